/*
 * Base presenter for the series and episode description panel, built like the movie one but with
 * seven text views: title, subtitle, body, quality, genre, language and episode-complete. It has
 * no rating bar or counts. The holder looks up its views once, binding goes to the subclass, and
 * unbinding clears nothing.
 */
package msub.tv.channel.Ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import msub.tv.channel.R;

/**
 * Series and episode description: inflates the series description layout and leaves the binding
 * to onBindDescription.
 */
public abstract class SeriesAbstractDetailsDescriptionPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        private final TextView mTitle;
        private final TextView mSubtitle;
        private final TextView mBody;
        private final TextView mQuality;
        private final TextView mTxtGenre;
        private final TextView mTxtLanguage;
        private final TextView mTxtEpComplete;

        /**
         * A view whose id is missing from the layout is left null, since findViewById returns null
         * for unknown ids.
         */
        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.description_title);
            mSubtitle = view.findViewById(R.id.description_subtitle);
            mBody = view.findViewById(R.id.description_body);
            mQuality = view.findViewById(R.id.description_quality);
            mTxtGenre = view.findViewById(R.id.description_genre);
            mTxtLanguage = view.findViewById(R.id.description_language);
            mTxtEpComplete = view.findViewById(R.id.description_ep_complete);
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getSubtitle() {
            return mSubtitle;
        }

        public TextView getBody() {
            return mBody;
        }

        public TextView getmQuality() {
            return mQuality;
        }

        public TextView getTxtGenre() {
            return mTxtGenre;
        }

        public TextView getTxtLanguage() {
            return mTxtLanguage;
        }

        public TextView getTxtEpComplete() {
            return mTxtEpComplete;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent's layout params but not attached; the leanback row adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_details_description, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds for holders created by this presenter; a holder from another presenter
        // throws ClassCastException.
        onBindDescription((ViewHolder) viewHolder, item);
    }

    /**
     * Nothing is released here, so a reused holder shows its old values until the next bind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Implementations should set each view they use on every call, because stale text is not
     * cleared between items.
     */
    protected abstract void onBindDescription(ViewHolder vh, Object item);
}
