/*
 * Provides the same Leanback playback controls as the movie glue, for one episode of a series on
 * an ExoPlayer instance. Its description presenter reads the episode, series title and season from
 * static fields of EpisodePlaybackVideoFragment and hides the labels it does not fill. Key
 * handling and player release work the same way: D-pad left and right seek 5 seconds, a long left
 * press finishes the page, and detaching releases the player.
 */
package msub.tv.channel.helper;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.eqot.fontawesome.FontAwesome;
import com.google.android.exoplayer2.SimpleExoPlayer;

import msub.tv.channel.Ui.EpisodeDetailsDescriptionPresenter;
import msub.tv.channel.Ui.EpisodePlaybackVideoFragment;
import msub.tv.channel.Ui.SeriesAbstractDetailsDescriptionPresenter;

public class MySeriesGlue extends PlaybackTransportControlGlue {

    /**
     * Used directly for seeking and released on detach; null afterwards.
     */
    private SimpleExoPlayer exoPlayer;

    public MySeriesGlue(Context context, PlayerAdapter impl, SimpleExoPlayer exoPlayer) {
        super(context, impl);
        this.exoPlayer = exoPlayer;
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        // EpisodeDetailsDescriptionPresenter displays series title and buttons when paused
        EpisodeDetailsDescriptionPresenter descriptionPresenter = new EpisodeDetailsDescriptionPresenter() {
            @Override
            protected void onBindDescription(SeriesAbstractDetailsDescriptionPresenter.ViewHolder vh, Object item) {
                FontAwesome.applyToAllViews(vh.view.getContext(), vh.view);

                // Only the episode object is checked for null; strSeason is compared with equals,
                // so it must be non-null whenever movie is set.
                if (null != EpisodePlaybackVideoFragment.movie) {
                    vh.getTitle().setText(EpisodePlaybackVideoFragment.strSeriesTitle);
                    // Seasons "0" and "99" are shown without a season label. Season "2" with
                    // episode name "Episode 5" gives "Season 2 (Episode 5)", while season "0"
                    // gives just "Episode 5".
                    if (!EpisodePlaybackVideoFragment.strSeason.equals("0") && !EpisodePlaybackVideoFragment.strSeason.equals("99")) {
                        vh.getSubtitle().setText("Season " + EpisodePlaybackVideoFragment.strSeason + " (" + EpisodePlaybackVideoFragment.movie.getEpsname() + ")");
                    } else {
                        vh.getSubtitle().setText(EpisodePlaybackVideoFragment.movie.getEpsname());
                    }
                    // These four views are not filled for an episode, so they are hidden instead
                    // of left blank.
                    vh.getTxtEpComplete().setVisibility(View.GONE);
                    vh.getmQuality().setVisibility(View.GONE);
                    vh.getTxtGenre().setVisibility(View.GONE);
                    vh.getTxtLanguage().setVisibility(View.GONE);
                }
            }
        };

        PlaybackTransportRowPresenter rowPresenter = new PlaybackTransportRowPresenter() {
            @Override
            protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
                super.onBindRowViewHolder(vh, item);
                // Registering the glue here routes key presses on the controls row to onKey below.
                vh.setOnKeyListener(MySeriesGlue.this);
            }

            @Override
            protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
                super.onUnbindRowViewHolder(vh);
                // Cleared on unbind so a recycled holder stops sending keys to this glue.
                vh.setOnKeyListener(null);
            }
        };
        rowPresenter.setDescriptionPresenter(descriptionPresenter);

        return rowPresenter;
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
                // Seeks from the glue's current position; for example, 30,000 ms becomes 35,000
                // ms.
                exoPlayer.seekTo(getCurrentPosition() + 5000);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Held down, the key repeats ACTION_DOWN, and each repeat seeks back 5 s until
                // isLongPress() is true. The page then closes and the event is consumed. The
                // context must be an Activity for this cast.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    ((Activity) getContext()).finish(); // Close the page
                    return true; // Set the key as used
                }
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
