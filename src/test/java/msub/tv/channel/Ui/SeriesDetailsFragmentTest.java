/*
 * Tests the series details screen against the stub API server. The first test waits for four rows
 * (overview, free episodes, VIP episodes, other seasons), then checks their headers and contents.
 * It then clicks a free episode and checks the playback intent. The second test opens the screen
 * with no series and checks that it starts MainActivity and that no thread throws an uncaught
 * exception.
 */
package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.MainActivity;
import msub.tv.channel.MainFragment;
import msub.tv.channel.TestSupport;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsFragmentTest {
    /**
     * Kept in a field so tearDown can stop the server even when an assertion fails midway.
     */
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        // Null when the test ran without starting the server, as withoutSeriesOpensBrowse does.
        if (server != null) {
            server.stop();
        }
    }

    // The episode rows hold the server's episodes of the series and "Other Seasons" its other
    // seasons; a free episode is counted and played.
    @Test
    public void rowsFromServerAndFreeEpisodePlays() throws Exception {
        // Started before the activity is built, because the screen fetches episodes and seasons as
        // it is set up.
        server = TestSupport.startServer();
        // The ad as the browse screen left it.
        MainFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        // The third stub series: its free row is expected to start with "e31" and its other
        // seasons with "s4".
        SerieItem serie = TestSupport.series().get(2);
        // The poster is a local file, so the overview image loads without a network download.
        serie.setPhoto(TestSupport.poster());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class)
                .putExtra("Movie", serie);
        FragmentActivity activity = Robolectric.buildActivity(SeriesDetailActivity.class, intent).setup().get();
        SeriesDetailsFragment fragment = (SeriesDetailsFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ObjectAdapter rows = fragment.getAdapter();
        // The rows arrive as server answers reach the main looper, so the test polls for up to 400
        // rounds of 25 ms each.
        TestSupport.idleUntil(() -> rows.size() == 4);
        // The overview shows the poster at a size one can see, not a pixel or two.
        assertTrue(TestSupport.overviewPosterHeight(rows) >= 200);

        // Rows by position: 0 is the overview, 1 the free episodes, 2 the VIP episodes, 3 the
        // other seasons.
        ListRow free = (ListRow) rows.get(1);
        ListRow seasons = (ListRow) rows.get(3);
        assertEquals("Watch Stream Free Server", free.getHeaderItem().getName());
        assertEquals("Watch Stream Vip Server", ((ListRow) rows.get(2)).getHeaderItem().getName());
        assertEquals("Other Seasons", seasons.getHeaderItem().getName());
        assertEquals(2, free.getAdapter().size());
        EpisodeItem episode = (EpisodeItem) free.getAdapter().get(0);
        assertEquals("e31", episode.getId());
        assertEquals("s4", ((SerieItem) seasons.getAdapter().get(0)).getId());

        // The listener is called with the episode and its row only, leaving the view holders null.
        fragment.getOnItemViewClickedListener().onItemClicked(null, episode, null, free);
        // Playback starts only after a server round trip. peek leaves the entry in place, so
        // getNextStartedActivity can still take it.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpisodePlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("e31", ((EpisodeItem) play.getSerializableExtra("Movie")).getId());
        assertEquals("Night Shift (2019)", play.getStringExtra("title"));
        assertEquals("1", play.getStringExtra("season"));
        // The default is true, so a missing "Vip" extra fails the check instead of passing.
        assertFalse(play.getBooleanExtra("Vip", true));
    }

    // Opened without a series, the screen hands over to the browse screen and looks nothing up.
    @Test
    public void withoutSeriesOpensBrowse() throws Exception {
        MainFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        // Thread-safe list, since the handler below may add to it from background threads while
        // this thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are recorded instead of ending the run. The finally
        // block puts the previous handler back for the other tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            FragmentActivity activity = Robolectric.buildActivity(SeriesDetailActivity.class).setup().get();
            // No looper is idled here; the sleep gives background work started during setup time
            // to throw before crashes is checked.
            Thread.sleep(500);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
