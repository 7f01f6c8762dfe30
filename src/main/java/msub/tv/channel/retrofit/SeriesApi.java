/*
 * Retrofit call that fetches the complete series list as SerieItem objects and takes no
 * parameters.
 */
package msub.tv.channel.retrofit;

import java.util.ArrayList;

import msub.tv.channel.Item.SerieItem;
import retrofit2.Call;
import retrofit2.http.GET;

public interface SeriesApi {

    @GET("series")
    Call<ArrayList<SerieItem>> getSeries();
}
