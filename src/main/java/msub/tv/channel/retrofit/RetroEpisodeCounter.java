/*
 * Sends an episode view count to the API asynchronously, then opens the episode player with the
 * episode, series title, season and VIP flag as intent extras. Retrofit calls onResponse for any
 * HTTP reply, error codes included, so playback opens whatever status the count returns. The
 * caller shows the progress HUD before calling, and both callbacks dismiss it.
 */
package msub.tv.channel.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.Ui.EpisodePlaybackActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetroEpisodeCounter {

    /**
     * Counts one view of the episode on the API, then opens its playback screen. A failed request
     * only dismisses the progress HUD.
     */
    public static void insert(final Context context, String episodeId, final String seriesTitle, final String season,
                              final EpisodeItem episodeItem, final KProgressHUD progressHUD, final boolean vip) {
        // enqueue runs the request off the caller's thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so starting an activity there is allowed.
        RetrofitClient.getInstance().getEpisodeCounterApi().countView(episodeId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressHUD.dismiss();
                Intent intent = new Intent(context, EpisodePlaybackActivity.class);
                intent.putExtra("Movie", episodeItem);
                intent.putExtra("Vip", vip);
                intent.putExtra("title", seriesTitle);
                intent.putExtra("season", season);
                // A context that is not an activity, such as the application context, cannot start
                // an activity without FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its
                // own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressHUD.dismiss();
            }
        });
    }
}
