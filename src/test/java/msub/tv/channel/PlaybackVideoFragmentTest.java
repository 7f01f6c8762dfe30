package msub.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import msub.tv.channel.Item.MoviesItem;

@RunWith(RobolectricTestRunner.class)
public class PlaybackVideoFragmentTest {

    // J8: "Vip" picks the VIP stream (an .m3u8 goes to HLS), otherwise the free stream plays;
    // one press of D-pad right (down and up) moves the position 5 s on; a movie without a
    // language plays too.
    @Test
    public void picksStreamAndSeeksOnDpad() throws Exception {
        // The ad as the details screen left it.
        VideoDetailsFragment.mInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        MoviesItem movie = TestSupport.movies().get(2);
        // A TV has no touch screen: the player screen gets the D-pad focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);

        PlaybackVideoFragment vip = play(movie, true);
        MediaSource source = player(vip).getMediaSource();
        assertTrue(source instanceof HlsMediaSource);
        assertEquals(movie.getVstream(), source.getUri().toString());

        PlaybackVideoFragment free = play(movie, false);
        source = player(free).getMediaSource();
        assertTrue(source instanceof ProgressiveMediaSource);
        assertEquals(movie.getStream(), source.getUri().toString());

        long position = free.playerAdapter.getCurrentPosition();
        free.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        free.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The film plays on while the key is handled, so allow the few milliseconds that takes.
        assertEquals(position + 5000, free.playerAdapter.getCurrentPosition(), 100);

        // A movie without a language plays, its description naming none.
        PlaybackVideoFragment plain = play(TestSupport.movies().get(5), false);
        assertEquals("", ((TextView) plain.getActivity().findViewById(R.id.description_language)).getText().toString());
    }

    private static PlaybackVideoFragment play(MoviesItem movie, boolean vip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("Movie", movie).putExtra("Vip", vip);
        FragmentActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PlaybackVideoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static SimpleExoPlayer player(PlaybackVideoFragment fragment) throws Exception {
        Field field = PlaybackVideoFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        return (SimpleExoPlayer) field.get(fragment);
    }
}
