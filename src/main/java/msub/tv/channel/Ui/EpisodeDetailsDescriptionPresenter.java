/*
 * Details description presenter for an episode that hides the title, body, quality, genre and
 * language views, so the description area shows no text for the bound EpisodeItem.
 */
package msub.tv.channel.Ui;

import android.view.View;

import com.eqot.fontawesome.FontAwesome;

import msub.tv.channel.Item.EpisodeItem;

public class EpisodeDetailsDescriptionPresenter extends SeriesAbstractDetailsDescriptionPresenter  {

    @Override
    protected void onBindDescription(ViewHolder seriesItemViewHolder, Object item) {
        EpisodeItem episode = (EpisodeItem) item;
        // FontAwesome is applied before the null check, so it runs even when there is no episode.
        FontAwesome.applyToAllViews(seriesItemViewHolder.view.getContext(), seriesItemViewHolder.view);
        // With a null item nothing is hidden, and the views keep the base presenter's default
        // visibility.
        if (episode != null) {
            // title
            seriesItemViewHolder.getTitle().setVisibility(View.GONE);
            seriesItemViewHolder.getBody().setVisibility(View.GONE);
            seriesItemViewHolder.getmQuality().setVisibility(View.GONE);
            seriesItemViewHolder.getTxtGenre().setVisibility(View.GONE);
            seriesItemViewHolder.getTxtLanguage().setVisibility(View.GONE);

        }

    }
}
