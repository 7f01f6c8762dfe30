/*
 * Gson data holder that pairs a country code with its display name, read from the countrycode and
 * countryname JSON keys.
 */
package msub.tv.channel.Item;

import com.google.gson.annotations.SerializedName;

public class CountryItem {

    @SerializedName("countrycode")
    public
    String countrycode;

    @SerializedName("countryname")
    public
    String countryname;

}
