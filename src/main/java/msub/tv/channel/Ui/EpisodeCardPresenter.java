/*
 * Leanback presenter that draws each EpisodeItem as a MySeriesCardView. onCreateViewHolder
 * resolves the card colors and builds a focusable card whose background follows its selection.
 * onBindViewHolder fills in the episode name and file size and loads the image. onUnbindViewHolder
 * clears the images so recycled cards release them. The two colors are static, so every instance
 * of this presenter shares them.
 */
package msub.tv.channel.Ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eqot.fontawesome.FontAwesome;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.R;

public class EpisodeCardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    private static final int CARD_WIDTH = 250;
    private static final int CARD_HEIGHT = 250;
    /**
     * Both colors are static and are assigned again on every onCreateViewHolder, so they hold the
     * values resolved from the most recent parent context.
     */
    private static int sSelectedBackgroundColor;
    private static int sDefaultBackgroundColor;
    private Drawable mDefaultCardImage;

    /**
     * Chooses the selected or default color from the static fields. It works only after
     * onCreateViewHolder has resolved them.
     */
    private static void updateCardBackgroundColor(MySeriesCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        // Color both the card and its info area
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        sDefaultBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.selected_background);

        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder);

        // The anonymous subclass hooks setSelected, so each focus change repaints the card before
        // the base class handles the selection.
        MySeriesCardView cardView = new MySeriesCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // Paints the unselected color at once, because setSelected has not been called yet on a
        // new card.
        updateCardBackgroundColor(cardView, false);

        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // The item must be an EpisodeItem, or the cast throws.
        EpisodeItem episodeItem = (EpisodeItem) item;
        MySeriesCardView episodeCardView = (MySeriesCardView) viewHolder.view;
        // FontAwesome is applied to every view under the card each time it is bound.
        FontAwesome.applyToAllViews(viewHolder.view.getContext(), viewHolder.view);
        Log.d(TAG, "onBindViewHolder");

        // The title shows the episode name, and the content line shows the file size string as
        // given.
        episodeCardView.setTitleText(episodeItem.getEpsname());
        episodeCardView.setContentText(episodeItem.getFilesize());
        episodeCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        // The URL is the static SeriesDetailsFragment.EpisodePhoto and not a field of this
        // episode, so every card bound from the same value shows the same picture. The mplace
        // drawable is used both while loading and on error.
        Glide.with(viewHolder.view.getContext())
                .load(SeriesDetailsFragment.EpisodePhoto)
                .fitCenter()
                .placeholder(R.drawable.mplace)
                .error(R.drawable.mplace)
                .into(episodeCardView.getMainImageView());

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        MySeriesCardView cardView = (MySeriesCardView) viewHolder.view;
        // Remove references to images
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }


}
