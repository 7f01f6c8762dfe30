/*
 * Binds movie and series items through their leanback card presenters and reads back the card
 * views. The movie test checks the title format and the rating bar and text. It then checks that a
 * card bound without a rating hides those views and shows them again when rebound. The series test
 * rebinds one holder across three season codes.
 */
package msub.tv.channel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.Ui.MyCardView;

@RunWith(RobolectricTestRunner.class)
public class CardPresenterTest {
    /**
     * Serves only as the parent argument to onCreateViewHolder, letting cards inflate on the
     * application context without an activity.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void movieCardShowsTitleAndImdbRatingOrHidesTheRating() {
        CardPresenter presenter = new CardPresenter();
        MoviesItem movie = new MoviesItem();
        movie.setTitle("Inception");
        movie.setYear("2010");
        movie.setImdb("8.8");
        Presenter.ViewHolder rated = presenter.onCreateViewHolder(parent);
        presenter.onBindViewHolder(rated, movie);
        MyCardView card = (MyCardView) rated.view;
        // The title is the name followed by the year in parentheses: "Inception" and "2010" give
        // "Inception (2010)".
        assertEquals("Inception (2010)", text(card, R.id.title_text));
        // The bar holds half the IMDb score, so 8.8 / 2 = 4.4, within 0.01 for float rounding.
        assertEquals(4.4f, card.getImdbBar().getRating(), 0.01f);
        assertEquals("8.8", card.getTxtImdb().getText().toString());
        assertEquals(View.VISIBLE, card.getTxtImdbMax().getVisibility());

        // A null rating must hide the bar, the score text and the maximum text together.
        movie.setImdb(null);
        // A fresh holder is created so this check does not depend on views left over from the
        // rated bind.
        Presenter.ViewHolder unrated = presenter.onCreateViewHolder(parent);
        presenter.onBindViewHolder(unrated, movie);
        card = (MyCardView) unrated.view;
        assertEquals(View.GONE, card.getImdbBar().getVisibility());
        assertEquals(View.GONE, card.getTxtImdb().getVisibility());
        assertEquals(View.GONE, card.getTxtImdbMax().getVisibility());

        // The same card, recycled for a rated movie, shows the rating again.
        movie.setImdb("8.8");
        presenter.onBindViewHolder(unrated, movie);
        assertEquals(View.VISIBLE, card.getImdbBar().getVisibility());
        assertEquals(View.VISIBLE, card.getTxtImdb().getVisibility());
        assertEquals(View.VISIBLE, card.getTxtImdbMax().getVisibility());
    }

    @Test
    public void seriesCardNamesTheSeason() {
        SeriesCardPresenter presenter = new SeriesCardPresenter();
        Presenter.ViewHolder vh = presenter.onCreateViewHolder(parent);
        SerieItem serie = new SerieItem();
        serie.setTitle("Dark");
        serie.setYear("2017");
        // Season codes map to labels: "0" reads Complete, "99" reads OnGoing, and any other number
        // n reads "Season n".
        String[][] seasons = {{"0", "Complete"}, {"99", "OnGoing"}, {"3", "Season 3"}};
        for (String[] season : seasons) {
            serie.setSeason(season[0]);
            // The same holder is rebound on each pass, so a label left over from the previous
            // season would fail the next assertion.
            presenter.onBindViewHolder(vh, serie);
            assertEquals("Dark (2017)", text(vh.view, R.id.title_text));
            assertEquals(season[1], text(vh.view, R.id.content_text));
        }
    }
}
