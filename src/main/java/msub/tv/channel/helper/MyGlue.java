/*
 * Drives the Leanback playback controls for a single movie on top of an ExoPlayer instance. Its
 * row presenter fills the description area from the movie held statically by
 * PlaybackVideoFragment. It also registers the glue itself as key listener, so D-pad left and
 * right reach onKey, which seeks the player in 5-second steps or closes the page on a long left
 * press. When the glue is detached from its host it stops and releases the player.
 */
package msub.tv.channel.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.eqot.fontawesome.FontAwesome;
import com.google.android.exoplayer2.SimpleExoPlayer;

import msub.tv.channel.DetailsDescriptionPresenter;
import msub.tv.channel.PlaybackVideoFragment;
import msub.tv.channel.Ui.AbstractDetailsDescriptionPresenter;

public class MyGlue extends PlaybackTransportControlGlue {

    /**
     * Kept alongside the PlayerAdapter so onKey can seek it directly and onDetachedFromHost can
     * release it; it is null after release.
     */
    private SimpleExoPlayer exoPlayer;

    public MyGlue(Context context, PlayerAdapter impl, SimpleExoPlayer exoPlayer) {
        super(context, impl);
        this.exoPlayer = exoPlayer;
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        // DetailsDescriptionPresenter displays movie title and buttons when paused
        DetailsDescriptionPresenter descriptionPresenter = new DetailsDescriptionPresenter() {
            @Override
            protected void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder vh, Object item) {
                // Runs FontAwesome over every view under the description before the texts are set.
                FontAwesome.applyToAllViews(vh.view.getContext(), vh.view);

                // With no movie set, nothing is bound, and the views keep their current content.
                if (null != PlaybackVideoFragment.movie) {
                    vh.getTitle().setText(PlaybackVideoFragment.movie.getTitle() + " (" + PlaybackVideoFragment.movie.getYear() + ")");
                    vh.getmQuality().setText(PlaybackVideoFragment.movie.getQuality());
                    vh.getTxtDownloadCount().setText(PlaybackVideoFragment.movie.getCount());
                    vh.getTxtViewCount().setText(PlaybackVideoFragment.movie.getGetview());
                    vh.getTxtGenre().setText(PlaybackVideoFragment.movie.getGenres());
                    // Capitalises only the first letter, e.g. "ENGLISH" becomes "English". An
                    // empty or missing language shows nothing.
                    vh.getTxtLanguage().setText(TextUtils.isEmpty(PlaybackVideoFragment.movie.getLanguage()) ? "" : PlaybackVideoFragment.movie.getLanguage().substring(0, 1).toUpperCase() + PlaybackVideoFragment.movie.getLanguage().substring(1).toLowerCase());
                    if (PlaybackVideoFragment.movie.getImdb() != null) {
                        // Float.parseFloat throws NumberFormatException for text that is not a
                        // number; a value of "7.4" gives a rating of 3.7 stars.
                        vh.getMaterialRatingBar().setRating(Float.parseFloat(PlaybackVideoFragment.movie.getImdb()) / 2); // IMDb rating is out of 10, the bar shows 5 stars
                        vh.getTxtimdb().setText(" " + PlaybackVideoFragment.movie.getImdb());
                    } else {
                        // Without a rating, the bar and all three IMDb labels are hidden rather
                        // than left empty.
                        vh.getMaterialRatingBar().setVisibility(View.GONE);
                        vh.getTxtimdbRating().setVisibility(View.GONE);
                        vh.getTxtimdb().setVisibility(View.GONE);
                        vh.getTxtimdbMax().setVisibility(View.GONE);
                    }
                }
            }
        };

        PlaybackTransportRowPresenter rowPresenter = new PlaybackTransportRowPresenter() {
            @Override
            protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
                super.onBindRowViewHolder(vh, item);
                // Registering the glue here is what routes key presses on the controls row to
                // onKey below.
                vh.setOnKeyListener(MyGlue.this);
            }

            @Override
            protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
                super.onUnbindRowViewHolder(vh);
                // Cleared on unbind so a recycled holder does not keep sending keys to this glue.
                vh.setOnKeyListener(null);
            }
        };
        rowPresenter.setDescriptionPresenter(descriptionPresenter);

        return rowPresenter;
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter adapter) {
        super.onCreatePrimaryActions(adapter);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Seeks once a press, on its key-down. Apart from the long press, the event is still
        // passed on to the default handling below.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Seeks from the glue's current position; for example, 12,000 ms becomes 17,000
                // ms.
                exoPlayer.seekTo(getCurrentPosition() + 5000);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A held key keeps sending repeated ACTION_DOWN events, and each one seeks back 5
                // s until isLongPress() turns true. The page then closes and the event is not
                // passed on. The context must be an Activity for this cast.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    ((Activity) getContext()).finish(); // Close the page
                    return true; // Set the key as used
                }
                // For example, 12,000 ms becomes 7,000 ms.
                exoPlayer.seekTo(getCurrentPosition() - 5000);
                break;
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    protected void onDetachedFromHost() {
        super.onDetachedFromHost();

        // Release the player once the glue is detached from its host
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
