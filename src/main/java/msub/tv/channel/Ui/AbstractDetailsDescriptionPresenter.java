/*
 * Base presenter for the movie description panel. The ViewHolder looks up its eleven views once
 * when created, so subclasses fill them through getters instead of searching the view tree on
 * every bind. onBindViewHolder only casts the holder and passes it with the item to the subclass.
 * Unbinding does nothing, so a recycled holder keeps the previous item's values until the next
 * bind overwrites them.
 */
package msub.tv.channel.Ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import msub.tv.channel.R;

/**
 * Movie description (details screen and playback controls): inflates the description layout and
 * leaves the binding to onBindDescription.
 */
public abstract class AbstractDetailsDescriptionPresenter extends Presenter {

    /**
     * Each field is null if the inflated layout lacks that id, because findViewById returns null
     * on a missing id.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private final TextView mTitle;
        private final TextView mBody;
        private final TextView mQuality;
        private final TextView mTxtDownloadCount;
        private final TextView mTxtViewCount;
        private final TextView mTxtGenre;
        private final TextView mTxtLanguage;
        private final MaterialRatingBar mMaterialRatingBar;
        private final TextView mTxtimdb;
        private final TextView mTxtimdbRating;
        private final TextView mTxtimdbMax;

        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.description_title);
            mBody = view.findViewById(R.id.description_body);
            mQuality = view.findViewById(R.id.description_quality);
            mTxtDownloadCount = view.findViewById(R.id.description_download_count);
            mTxtViewCount = view.findViewById(R.id.description_view_count);
            mTxtGenre = view.findViewById(R.id.description_genre);
            mTxtLanguage = view.findViewById(R.id.description_language);
            // The rating bar is the one view that is not a TextView; it comes from the
            // MaterialRatingBar library.
            mMaterialRatingBar = view.findViewById(R.id.description_rating_bar);
            mTxtimdb = view.findViewById(R.id.description_imdb);
            mTxtimdbRating = view.findViewById(R.id.description_imdb_rating);
            mTxtimdbMax = view.findViewById(R.id.description_imdb_max);
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getBody() {
            return mBody;
        }

        public TextView getmQuality() {
            return mQuality;
        }

        public TextView getTxtDownloadCount() {
            return mTxtDownloadCount;
        }

        public TextView getTxtViewCount() {
            return mTxtViewCount;
        }

        public TextView getTxtGenre() {
            return mTxtGenre;
        }

        public TextView getTxtLanguage() {
            return mTxtLanguage;
        }

        public MaterialRatingBar getMaterialRatingBar() {
            return mMaterialRatingBar;
        }

        public TextView getTxtimdb() {
            return mTxtimdb;
        }

        public TextView getTxtimdbRating() {
            return mTxtimdbRating;
        }

        public TextView getTxtimdbMax() {
            return mTxtimdbMax;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it, since the leanback row adds it later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.details_description, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds only for holders made by this presenter's onCreateViewHolder; a holder
        // from any other presenter throws ClassCastException.
        onBindDescription((ViewHolder) viewHolder, item);
    }

    /**
     * There is nothing to release: the views are reused, and the next onBindDescription overwrites
     * them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Implementations should set every view they use on each call, because unbinding clears
     * nothing and a reused holder still shows the last item.
     */
    protected abstract void onBindDescription(ViewHolder vh, Object item);
}
