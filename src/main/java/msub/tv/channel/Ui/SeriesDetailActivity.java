package msub.tv.channel.Ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/*
 * Loads {@link SeriesDetailsFragment} for the series in the "Movie" extra.
 */
public class SeriesDetailActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SeriesDetailsFragment())
                .commit();
    }
}
