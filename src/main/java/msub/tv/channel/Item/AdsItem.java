/*
 * Gson data holder that maps the JSON keys type, Finterstitial and Ginterstitial onto three public
 * string fields.
 */
package msub.tv.channel.Item;

import com.google.gson.annotations.SerializedName;

public class AdsItem {

    @SerializedName("type")
    public
    String type;

    @SerializedName("Finterstitial")
    public
    String Finterstitial;

    @SerializedName("Ginterstitial")
    public
    String Ginterstitial;


}
