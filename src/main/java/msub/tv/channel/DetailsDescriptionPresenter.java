/*
 * Fills the details panel for one movie. It applies the icon font, sets the title with the year,
 * and gives the review body a NotoSans typeface plus a collapsible READ MORE / LESS link. It also
 * fills quality, download count, view count, genre and language, and either shows the IMDb rating
 * or hides every rating view.
 */
package msub.tv.channel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.devs.readmoreoption.ReadMoreOption;
import com.eqot.fontawesome.FontAwesome;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Ui.AbstractDetailsDescriptionPresenter;
import msub.tv.channel.Ui.TypeFaceProvider;

public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        MoviesItem movie = (MoviesItem) item;
        FontAwesome.applyToAllViews(vh.view.getContext(), vh.view);
        Typeface NOTOSANS = TypeFaceProvider.getTypeFace(vh.view.getContext(), "NotoSans");
        // Configured to collapse bodies at 800 characters, with red labels and no underline.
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
            vh.getTxtDownloadCount().setText(movie.getCount());
            vh.getTxtViewCount().setText(movie.getGetview());
            vh.getTxtGenre().setText(movie.getGenres());

            final String Language = movie.getLanguage();
            // Normalises the language to an initial capital, e.g. "ENGLISH" or "english" becomes
            // "English". A null or empty value shows an empty label.
            vh.getTxtLanguage().setText(TextUtils.isEmpty(Language) ? "" : Language.substring(0, 1).toUpperCase() + Language.substring(1).toLowerCase());

            readMoreOption.addReadMoreTo(vh.getBody(), vh.getBody().getText().toString() + "\n");

            if (movie.getImdb() != null) {
                // The rating bar gets half the IMDb score, e.g. "8.0" gives 4 stars, while the
                // label keeps the raw score with a leading space.
                vh.getMaterialRatingBar().setRating(Float.parseFloat(movie.getImdb()) / 2);
                vh.getTxtimdb().setText(" " + movie.getImdb());
            }else {
                vh.getMaterialRatingBar().setVisibility(View.GONE);
                vh.getTxtimdbRating().setVisibility(View.GONE);
                vh.getTxtimdb().setVisibility(View.GONE);
                vh.getTxtimdbMax().setVisibility(View.GONE);
            }
        }
    }

}
