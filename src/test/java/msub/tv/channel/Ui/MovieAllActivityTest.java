/*
 * Builds the all-movies grid from the movies in the stub data. The grid must hold as many items as
 * MainFragment.list, and clicking one must start DetailsActivity with that movie as the "Movie"
 * extra.
 */
package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ObjectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import msub.tv.channel.DetailsActivity;
import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.MainFragment;
import msub.tv.channel.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MovieAllActivityTest {

    // The grid holds every loaded movie, and a card opens that movie's details.
    @Test
    public void gridHoldsLoadedMoviesAndOpensDetails() throws Exception {
        // Set before the activity is built, because the grid's size is compared with this list
        // straight after setup.
        MainFragment.list = TestSupport.movies();
        MovieAllActivity activity = Robolectric.buildActivity(MovieAllActivity.class).setup().get();
        VerticalGridSupportFragment grid = (VerticalGridSupportFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        ObjectAdapter adapter = grid.getAdapter();
        assertEquals(MainFragment.list.size(), adapter.size());

        MoviesItem movie = (MoviesItem) adapter.get(2);
        // The listener is called directly with only the item, so no card view has to be rendered
        // or focused.
        grid.getOnItemViewClickedListener().onItemClicked(null, movie, null, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Titles are compared, not references, because the movie comes back out of an Intent
        // extra.
        assertEquals(movie.getTitle(), ((MoviesItem) intent.getSerializableExtra("Movie")).getTitle());
    }
}
