/*
 * Retrofit call that fetches the whole movie list as MoviesItem objects and takes no parameters.
 */
package msub.tv.channel.retrofit;

import java.util.ArrayList;

import msub.tv.channel.Item.MoviesItem;
import retrofit2.Call;
import retrofit2.http.GET;

public interface MovieApi {

    @GET("movies")
    Call<ArrayList<MoviesItem>> getMovies();
}
