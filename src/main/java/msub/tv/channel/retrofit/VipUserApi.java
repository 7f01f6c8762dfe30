/*
 * Retrofit call that fetches the list of VIP user records, decoded into VipUserItem objects.
 */
package msub.tv.channel.retrofit;

import java.util.ArrayList;

import msub.tv.channel.Item.VipUserItem;
import retrofit2.Call;
import retrofit2.http.GET;

public interface VipUserApi {

    @GET("vipusers")
    Call<ArrayList<VipUserItem>> getVipUsers();
}
