package msub.tv.channel;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/*
 * Details activity class that loads {@link VideoDetailsFragment} for the movie in the "Movie" extra.
 */
public class DetailsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new VideoDetailsFragment())
                .commit();
    }
}
