package msub.tv.channel;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/*
 * Loads {@link PlaybackVideoFragment}, which plays the movie in the "Movie" extra.
 */
public class PlaybackActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PlaybackVideoFragment())
                .commit();
    }
}
