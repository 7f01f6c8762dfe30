/*
 * Presents movie entries as focusable cards in a Leanback row. onCreateViewHolder loads the normal
 * and selected colours into static fields, builds a card whose setSelected override repaints it,
 * and starts it unselected. onBindViewHolder fills the card from a MoviesItem: title with year,
 * optional IMDb rating and a poster loaded by Glide. onUnbindViewHolder clears the images when the
 * card is recycled. The colour fields are static and shared by every instance, so they must be
 * loaded before any card is recoloured.
 */
package msub.tv.channel;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.eqot.fontawesome.FontAwesome;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Ui.MyCardView;

public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    private static int sDefaultBackgroundColor;
    private static int sSelectedBackgroundColor;
    private Drawable mDefaultCardImage;

    private static final int CARD_WIDTH = 350;
    private static final int CARD_HEIGHT = 390;

    /**
     * Chooses between the two shared static colours, which stay 0 until onCreateViewHolder has
     * loaded them.
     */
    private static void updateCardBackgroundColor(MyCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        // Color both the card and its info area
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        // Reloaded each time a holder is created, so every new card overwrites the shared values
        // from the same colour resources.
        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(),
                R.drawable.placeholder);

        MyCardView cardView = new MyCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                // Repaints the card and its info area on every selection change, then lets the
                // base view record the new state.
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Paints the fresh card in the default colour, since nothing has selected it yet.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MoviesItem movie = (MoviesItem) item;
        MyCardView cardView = (MyCardView) viewHolder.view;
        FontAwesome.applyToAllViews(viewHolder.view.getContext(), viewHolder.view);
        Log.d(TAG, "onBindViewHolder");

        // Title reads "Title (Year)", e.g. "Heat (1995)", and the year alone goes into the content
        // line.
        cardView.setTitleText(movie.getTitle() +" ("+ movie.getYear() + ")");
        cardView.setContentText(movie.getYear());
        cardView.setMainImageDimensions(CARD_WIDTH,CARD_HEIGHT);

        // A null IMDb value hides the bar and both rating labels. Because holders are recycled,
        // the first branch switches them back on for a rated movie.
        if (movie.getImdb() != null) {
            cardView.getImdbBar().setVisibility(View.VISIBLE);
            cardView.getTxtImdb().setVisibility(View.VISIBLE);
            cardView.getTxtImdbMax().setVisibility(View.VISIBLE);
            // Halves the rating, so "7.4" draws as 3.7 on the bar. A value that is not a number
            // makes parseFloat throw NumberFormatException.
            cardView.setImdbBar(Float.parseFloat(movie.getImdb()) / 2);
            cardView.getTxtImdb().setText(""+ movie.getImdb());
        }else {
            cardView.getImdbBar().setVisibility(View.GONE);
            cardView.getTxtImdb().setVisibility(View.GONE);
            cardView.getTxtImdbMax().setVisibility(View.GONE);
        }

        // Glide fits the poster inside the image view and shows the mplace drawable while loading
        // and when the load fails.
        Glide.with(viewHolder.view.getContext())
                .load(movie.getPhoto())
                .fitCenter()
                .placeholder(R.drawable.mplace)
                .error(R.drawable.mplace)
                .into(cardView.getMainImageView());

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        MyCardView cardView = (MyCardView) viewHolder.view;
        // Remove references to images
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }

}
