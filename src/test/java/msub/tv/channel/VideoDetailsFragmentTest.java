package msub.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Ui.LoginActivity;
import msub.tv.channel.room.RecentDatabaseClient;
import msub.tv.channel.room.RecentRoomDao;

// A TV's screen, where the overview row has room for the poster and both actions.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class VideoDetailsFragmentTest {
    private MoviesItem movie;
    private RecentRoomDao dao;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The ad as the browse screen left it.
        MainFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        movie = TestSupport.movies().get(2);
        movie.setPhoto(TestSupport.poster());
        dao = RecentDatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().recentRoomDao();
        TestSupport.offMain(() -> {
            dao.deleteByTitle(movie.getTitle());
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        activity = Robolectric.buildActivity(DetailsActivity.class, intent.putExtra("Movie", movie)).setup().get();
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        LoginActivity.isVip = false;
    }

    // Free Server plays the free stream and stores the movie in the recent history once per
    // screen: a second click leaves the stored entry as it is.
    @Test
    public void freeServerPlaysAndStoresMovieOnce() throws Exception {
        // The overview shows the poster at a size one can see, not a pixel or two.
        VideoDetailsFragment fragment = (VideoDetailsFragment)
                ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(TestSupport.overviewPosterHeight(fragment.getAdapter()) >= 200);

        click("Free Server", false);
        TestSupport.idleUntil(() -> stored() != null);
        assertTrue(stored().getShowdate().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        MoviesItem old = stored();
        old.setShowdate("2020-01-01 10:00:00");
        TestSupport.offMain(() -> {
            dao.insert(old);
            return old;
        });
        click("Free Server", false);
        Thread.sleep(200);
        assertEquals("2020-01-01 10:00:00", stored().getShowdate());
    }

    // Vip Server asks a logged-out user to log in and a member without VIP to subscribe, and
    // plays the VIP stream for a VIP member.
    @Test
    public void vipServerNeedsLoginThenVip() {
        TestSupport.click(activity.getWindow().getDecorView(), "Vip Server");
        assertEquals("Need Login !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        AccessToken.setCurrentAccessToken(new AccessToken("token", "1001"));
        TestSupport.click(activity.getWindow().getDecorView(), "Vip Server");
        assertEquals("Vip Member Only !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        LoginActivity.isVip = true;
        click("Vip Server", true);
    }

    private void click(String action, boolean vip) {
        TestSupport.click(activity.getWindow().getDecorView(), action);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(movie.getTitle(), ((MoviesItem) intent.getSerializableExtra("Movie")).getTitle());
        assertEquals(vip, intent.getBooleanExtra("Vip", !vip));
    }

    private MoviesItem stored() {
        return TestSupport.offMain(() -> dao.getTitle(movie.getTitle()));
    }
}
