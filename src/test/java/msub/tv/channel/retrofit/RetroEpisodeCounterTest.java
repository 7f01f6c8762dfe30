/*
 * Calls RetroEpisodeCounter.insert against the stub API server. Success is checked by reading
 * episode "e12" back through RetrofitClient's episodes API and seeing its view count rise by one.
 * The server is then stopped, so the second call cannot connect, and the test expects the shown
 * HUD to be dismissed and no activity to start.
 */
package msub.tv.channel.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.TestSupport;
import msub.tv.channel.Ui.EpisodePlaybackActivity;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RetroEpisodeCounterTest {

    // A watched episode is counted on the API, then its playback opens with the four extras;
    // when the API cannot be reached only the progress HUD goes away.
    @Test
    public void countsTheViewThenOpensPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = TestSupport.startServer();
        EpisodeItem episode = episode("e12");
        // The view count before the call, kept as the baseline for the check after playback opens.
        String views = episode.getview();
        RetroEpisodeCounter.insert(app, "e12", "River Town (2020)", "0", episode, KProgressHUD.create(app), true);

        TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EpisodePlaybackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("e12", ((EpisodeItem) intent.getSerializableExtra("Movie")).getId());
        assertTrue(intent.getBooleanExtra("Vip", false));
        assertEquals("River Town (2020)", intent.getStringExtra("title"));
        assertEquals("0", intent.getStringExtra("season"));
        // The start comes from the application context, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Views are stored as text, so both sides are parsed. For example, "15" before the call
        // must read "16" afterwards.
        assertEquals(Integer.parseInt(views) + 1, Integer.parseInt(episode("e12").getview()));
        // Stopped here so the next insert's request fails to connect.
        server.stop();

        KProgressHUD hud = KProgressHUD.create(app);
        // Shown first so that its dismissal can be observed through the latest dialog.
        hud.show();
        RetroEpisodeCounter.insert(app, "e12", "River Town (2020)", "0", episode, hud, false);
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Null confirms that the failed call started no playback.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static EpisodeItem episode(String id) throws IOException {
        // execute() runs the request synchronously on the test thread. "e12" is looked up among
        // the episodes of series "s1".
        for (EpisodeItem item : RetrofitClient.getInstance().getEpisodesApi().getEpisodes("s1").execute().body()) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
