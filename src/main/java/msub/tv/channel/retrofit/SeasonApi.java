/*
 * Retrofit call that fetches the seasons of one series by its id, with each season decoded as a
 * SerieItem.
 */
package msub.tv.channel.retrofit;

import java.util.ArrayList;

import msub.tv.channel.Item.SerieItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SeasonApi {

    @GET("seasons/{seriesId}")
    Call<ArrayList<SerieItem>> getSeason(@Path("seriesId") String seriesId);
}
