package msub.tv.channel.retrofit;

import msub.tv.channel.helper.MyApplication;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    // The pinned API host, unless the "msub.api.url" system property points elsewhere.
    private static final String BASE_URL = System.getProperty("msub.api.url", "https://api.video-service.example/");
    private static RetrofitClient mInstance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // One call at a time, so the answers come back in the order the calls were asked: the
        // browse and series details screens build their rows on the last answer.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .certificatePinner(MyApplication.certificatePinner)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public MovieApi getMovieApi() {
        return retrofit.create(MovieApi.class);
    }

    public SeriesApi getSeriesApi() {
        return retrofit.create(SeriesApi.class);
    }

    public VipUserApi getVipUserApi() {
        return retrofit.create(VipUserApi.class);
    }

    public EpisodesApi getEpisodesApi() {
        return retrofit.create(EpisodesApi.class);
    }

    public SeasonApi getSeasonApi() {
        return retrofit.create(SeasonApi.class);
    }

    public EpisodeCounterApi getEpisodeCounterApi() {
        return retrofit.create(EpisodeCounterApi.class);
    }
}
