package msub.tv.channel.Ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/*
 * Loads {@link EpisodePlaybackVideoFragment}, which plays the episode in the "Movie" extra.
 */
public class EpisodePlaybackActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EpisodePlaybackVideoFragment())
                .commit();
    }
}
