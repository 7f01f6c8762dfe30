/*
 * Retrofit call that records a view of an episode, with the episode id placed in the path.
 */
package msub.tv.channel.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EpisodeCounterApi {

    @POST("episodeviews/{episodeId}")
    Call<Void> countView(@Path("episodeId") String episodeId);
}
