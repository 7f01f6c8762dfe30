/*
 * Drives the search screen over the stub movies and series, which are placed in MainFragment's
 * static lists. Each query is set in code and submitted, then the result rows are read from the
 * fragment's results adapter. A rendered card is then clicked by its visible text to check which
 * details screen opens.
 */
package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import msub.tv.channel.DetailsActivity;
import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.MainFragment;
import msub.tv.channel.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    // A query lists the loaded movies and series whose titles hold it, whatever the case, and a
    // result opens its details.
    @Test
    public void queryListsMatchesAndOpensDetails() throws Exception {
        MainFragment.list = TestSupport.movies();
        MainFragment.serieItems = TestSupport.series();
        FragmentActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity.SearchFragment search = (SearchActivity.SearchFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // "NIGHT" in capitals matches titles such as "Night Corridor", which shows the match
        // ignores case.
        search.setSearchQuery("NIGHT", true);
        ObjectAdapter rows = search.getResultsAdapter();
        // One movie row comes first, then one series row: the stub data has one movie and two
        // series with "night" in the title.
        assertEquals(2, rows.size());
        ObjectAdapter movies = ((ListRow) rows.get(0)).getAdapter();
        assertEquals(1, movies.size());
        assertEquals("Night Corridor", ((MoviesItem) movies.get(0)).getTitle());
        assertEquals(2, ((ListRow) rows.get(1)).getAdapter().size());

        View screen = activity.getWindow().getDecorView();
        // Idling for a second lets the result rows be drawn as views, so that click can find the
        // card text in the view tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.click(screen, "Night Corridor (2019)");
        assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without a matching movie only the series row is listed.
        search.setSearchQuery("shift", true);
        // The same rows adapter is reused by the new query, so the reference taken earlier shows
        // the new results.
        assertEquals(1, rows.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.click(screen, "Night Shift (2019)");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), intent.getComponent().getClassName());
        // In the stub data the series titled "Night Shift" has id "s3", so this ties the clicked
        // card to the extra passed on.
        assertEquals("s3", ((SerieItem) intent.getSerializableExtra("Movie")).getId());
    }
}
