/*
 * Fills the details panel for one series. It applies the icon font and sets the title with the
 * year, plus a NotoSans review body with a collapsible READ MORE / LESS link. It also sets
 * quality, genre and language, and a season-and-episode line decoded from the season code.
 */
package msub.tv.channel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.devs.readmoreoption.ReadMoreOption;
import com.eqot.fontawesome.FontAwesome;

import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.Ui.SeriesAbstractDetailsDescriptionPresenter;
import msub.tv.channel.Ui.TypeFaceProvider;

public class SeriesDetailsDescriptionPresenter extends SeriesAbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        SerieItem movie = (SerieItem) item;
        FontAwesome.applyToAllViews(vh.view.getContext(), vh.view);
        Typeface NOTOSANS = TypeFaceProvider.getTypeFace(vh.view.getContext(), "NotoSans");
        // Configured to collapse the body beyond 800 characters, with red, non-underlined labels.
        ReadMoreOption readMoreOption = new ReadMoreOption.Builder(vh.view.getContext())
                .textLength(800)
                .moreLabel("READ MORE")
                .lessLabel("LESS")
                .moreLabelColor(Color.parseColor("#ff1744"))
                .lessLabelColor(Color.parseColor("#ff1744"))
                .labelUnderLine(false)
                .build();

        if (movie != null) {
            vh.getTitle().setText(movie.getTitle() +" ("+ movie.getYear() + ")");
            vh.getBody().setText(movie.getReview());
            vh.getBody().setTypeface(NOTOSANS);

            vh.getmQuality().setText(movie.getQuality());
            vh.getTxtGenre().setText(movie.getGenres());

            final String Language = movie.getLanguage();
            // Capitalises only the first letter, e.g. "hindi" becomes "Hindi". A null or empty
            // language leaves the label blank.
            vh.getTxtLanguage().setText(TextUtils.isEmpty(Language) ? "" : Language.substring(0, 1).toUpperCase() + Language.substring(1).toLowerCase());
            // Same season codes as the series cards: "0" reads "Complete (Episode 12)", "99" reads
            // "OnGoing (Episode 12)", and any other value reads "Season 2 (Episode 12)".
            if (movie.getSeason().equals("0")) {
                vh.getTxtEpComplete().setText("Complete" + " (Episode " + movie.getEpisode() + ")");
            }else if (movie.getSeason().equals("99")) {
                vh.getTxtEpComplete().setText("OnGoing" + " (Episode " + movie.getEpisode() + ")");
            }else {
                vh.getTxtEpComplete().setText("Season " + movie.getSeason() + " (Episode " + movie.getEpisode() + ")");
            }

            // Relies on the review having been set on the body earlier, and appends a newline
            // before handing it to the read-more helper.
            readMoreOption.addReadMoreTo(vh.getBody(), vh.getBody().getText().toString() + "\n");
        }
    }

}
