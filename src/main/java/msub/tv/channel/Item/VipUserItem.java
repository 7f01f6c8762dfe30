/*
 * VIP status of one user, filled by Gson from the "userid", "vip" and "end_date" keys; it has
 * getters only and holds all three values as Strings.
 */
package msub.tv.channel.Item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipUserItem implements Serializable {

    @SerializedName("userid")
    private String userid;

    @SerializedName("vip")
    private String vip;

    @SerializedName("end_date")
    private String end_date;

    public String getUserid() {
        return userid;
    }

    public String getVip() {
        return vip;
    }

    public String getEnd_date() {
        return end_date;
    }
}
