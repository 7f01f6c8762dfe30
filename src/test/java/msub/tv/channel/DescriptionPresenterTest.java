/*
 * Binds a movie and a series through their details description presenters and checks the resulting
 * text. The movie test covers the title format, capitalisation of the language, the 800-character
 * cut of a long review with a READ MORE tail, and an empty language. The series test checks the
 * season and episode line for the special season codes.
 */
package msub.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.Ui.AbstractDetailsDescriptionPresenter;
import msub.tv.channel.Ui.SeriesAbstractDetailsDescriptionPresenter;

@RunWith(RobolectricTestRunner.class)
public class DescriptionPresenterTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static String repeat(char c, int n) {
        // new char[n] is filled with '\0', so replacing that character yields n copies of c:
        // repeat('a', 3) gives "aaa".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void movieDescriptionCapitalisesLanguageAndCutsLongReview() {
        DetailsDescriptionPresenter presenter = new DetailsDescriptionPresenter();
        // The holder is reused for each bind below, so every bind must overwrite the text the
        // previous one set.
        AbstractDetailsDescriptionPresenter.ViewHolder vh = presenter.onCreateViewHolder(parent);
        MoviesItem movie = new MoviesItem();
        movie.setTitle("Inception");
        movie.setYear("2010");
        // Mixed case on purpose: the expected "English" shows the first letter is raised and the
        // rest lowered.
        movie.setLanguage("eNGLISH");
        movie.setImdb("8.8");

        // The presenter adds a line break, so 799 characters make 800 and stay whole.
        movie.setReview(repeat('a', 799));
        presenter.onBindViewHolder(vh, movie);
        assertEquals("Inception (2010)", vh.getTitle().getText().toString());
        assertEquals("English", vh.getTxtLanguage().getText().toString());
        assertEquals(repeat('a', 799) + "\n", vh.getBody().getText().toString());

        // 900 characters plus the added line break is past 800, so the cut applies.
        String review = repeat('b', 900);
        movie.setReview(review);
        presenter.onBindViewHolder(vh, movie);
        String body = vh.getBody().getText().toString();
        // Only the ends are checked: the body keeps the first 800 characters and ends in READ
        // MORE, whatever lies between; the body is the failure message.
        assertTrue(body, body.startsWith(review.substring(0, 800)) && body.endsWith("READ MORE"));
        // Being shorter than the review proves characters were dropped, not only a tail appended.
        assertTrue(body, body.length() < review.length());

        // A movie without a language shows none.
        movie.setLanguage("");
        presenter.onBindViewHolder(vh, movie);
        assertEquals("", vh.getTxtLanguage().getText().toString());
    }

    @Test
    public void seriesDescriptionNamesSeasonAndEpisodes() {
        SeriesDetailsDescriptionPresenter presenter = new SeriesDetailsDescriptionPresenter();
        SeriesAbstractDetailsDescriptionPresenter.ViewHolder vh = presenter.onCreateViewHolder(parent);
        SerieItem serie = new SerieItem();
        serie.setTitle("Dark");
        serie.setYear("2017");
        serie.setLanguage("german");
        serie.setReview("Time travel.");
        serie.setEpisode("10");
        // The episode count follows the same season label the cards use: "2" with episode "10"
        // gives "Season 2 (Episode 10)".
        String[][] seasons = {{"0", "Complete (Episode 10)"}, {"99", "OnGoing (Episode 10)"}, {"2", "Season 2 (Episode 10)"}};
        for (String[] season : seasons) {
            serie.setSeason(season[0]);
            presenter.onBindViewHolder(vh, serie);
            assertEquals(season[1], vh.getTxtEpComplete().getText().toString());
        }
    }
}
