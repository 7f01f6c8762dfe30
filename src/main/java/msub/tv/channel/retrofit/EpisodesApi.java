/*
 * Retrofit call that fetches the episodes of one series by its id, with the JSON list decoded into
 * EpisodeItem objects.
 */
package msub.tv.channel.retrofit;

import java.util.ArrayList;

import msub.tv.channel.Item.EpisodeItem;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EpisodesApi {

    @GET("episodes/{seriesId}")
    Call<ArrayList<EpisodeItem>> getEpisodes(@Path("seriesId") String seriesId);
}
