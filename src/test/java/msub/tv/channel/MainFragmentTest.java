/*
 * Drives the browse screen under Robolectric against a local stub API server to check both error
 * dialogs and the rows built after recovery. The first test hides the active network to get the
 * internet error, restores it and presses Refresh. It then compares each non-recent row header
 * with its item count. The second test starts with no server and expects the server error with
 * every other dialog closed, then starts the server and refreshes. Both treat the fragment's
 * adapter becoming non-null as the sign that rows are built.
 */
package msub.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import msub.tv.channel.Ui.LoginActivity;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Started inside each test that needs one, and the second test starts it late, so tearDown
     * stops it only when it exists.
     */
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    // Offline, browse offers Refresh; once online again, Refresh loads the server's movies and
    // series into the rows, each row with its share of them.
    @Test
    public void offlineRefreshThenRowsFromServer() throws Exception {
        server = TestSupport.startServer();
        // isVip is static and outlives a single test, so each test sets the non-VIP state
        // explicitly.
        LoginActivity.isVip = false;
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be restored below; a null active network is
        // what NetWorkCheck reports as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The newest alert dialog is taken to be the one the fragment showed for the missing
        // network.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error !", shadowOf(dialog).getTitle());

        // The network is restored before Refresh is pressed, so the retry finds a connection.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the fragment has an adapter, the point at which its rows exist.
        TestSupport.idleUntil(() -> fragment.getAdapter() != null);

        // A LinkedHashMap keeps row order, so comparing its text also checks the order of the
        // rows.
        Map<String, Integer> rows = new LinkedHashMap<>();
        for (int i = 0; i < fragment.getAdapter().size(); i++) {
            ListRow row = (ListRow) fragment.getAdapter().get(i);
            // The recent rows hold what earlier screens stored.
            if (!row.getHeaderItem().getName().startsWith("Recent")) {
                rows.put(row.getHeaderItem().getName(), row.getAdapter().size());
            }
        }
        // Seasons "0" (complete) and "99" (ongoing) are not new seasons; a movie without a language
        // is in no language's row.
        assertEquals("{Latest  (6)=6, 2020 Movies  (3)=3, 2019 Movies  (3)=3, Action & Adventure=3, "
                + "Comedy & Family=2, Horror & Thriller=1, Animation=1, Asia Movies=2, Super Hero=2, "
                + "Series (4)=4, New Season=2, Korea Series=1, English Series=3}", rows.toString());
    }

    // With the server down, browse says so and drops its spinner; Refresh asks the server again.
    @Test
    public void serverDownThenRefreshLoadsRows() throws Exception {
        // No server is running yet, so the fragment's first requests fail.
        LoginActivity.isVip = false;
        MainFragment fragment = (MainFragment) Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Connection Error !", shadowOf(dialog).getTitle());
        // Every dialog shown so far must be closed except the error dialog itself.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(shown == dialog, shown.isShowing());
        }

        // The server starts only now, so the Refresh below makes the first request that can
        // succeed.
        server = TestSupport.startServer();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> fragment.getAdapter() != null);
        // The first header shows the same six latest movies as the first test, so the retried load
        // reached the server.
        assertEquals("Latest  (6)", ((ListRow) fragment.getAdapter().get(0)).getHeaderItem().getName());
    }
}
