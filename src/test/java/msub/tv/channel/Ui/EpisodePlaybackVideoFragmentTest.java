package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.R;

@RunWith(RobolectricTestRunner.class)
public class EpisodePlaybackVideoFragmentTest {

    // The player's description names the series, and the season with the episode, except
    // for a complete series (season "0"), which shows the episode name alone.
    @Test
    public void descriptionShowsSeasonAndEpisode() {
        // The ad as the details screen left it.
        SeriesDetailsFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        EpisodeItem episode = new EpisodeItem();
        episode.setEpsname("Pilot");
        episode.setStream("https://cdn.video-service.example/s4/e1.mp4");

        Activity activity = play(episode, "Night Shift (2020)", "2");
        assertEquals("Night Shift (2020)", text(activity, R.id.description_title));
        assertEquals("Season 2 (Pilot)", text(activity, R.id.description_subtitle));

        assertEquals("Pilot", text(play(episode, "River Town (2020)", "0"), R.id.description_subtitle));
    }

    // One press of D-pad right (down and up) moves the episode 5 s on.
    @Test
    public void dpadPressSeeksFiveSeconds() {
        SeriesDetailsFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        EpisodeItem episode = new EpisodeItem();
        episode.setStream("https://cdn.video-service.example/s4/e1.mp4");
        // A TV has no touch screen: the player screen gets the D-pad focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = play(episode, "Night Shift (2020)", "2");
        EpisodePlaybackVideoFragment fragment = (EpisodePlaybackVideoFragment)
                ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);

        long position = fragment.playerAdapter.getCurrentPosition();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The episode plays on while the key is handled, so allow the few milliseconds that takes.
        assertEquals(position + 5000, fragment.playerAdapter.getCurrentPosition(), 100);
    }

    private static Activity play(EpisodeItem episode, String title, String season) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodePlaybackActivity.class)
                .putExtra("Movie", episode).putExtra("Vip", false)
                .putExtra("title", title).putExtra("season", season);
        Activity activity = Robolectric.buildActivity(EpisodePlaybackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
