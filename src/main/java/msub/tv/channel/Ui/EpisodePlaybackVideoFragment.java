/*
 * Leanback video fragment that plays one episode with ExoPlayer. onCreate reads the episode and
 * the flags from the activity's intent. It may show an interstitial ad, picks the stream URL,
 * builds an HLS or progressive source with a custom User-Agent and Referer, and wires the player
 * to the on-screen controls through MySeriesGlue. onPause and onResume pause and resume through
 * the glue. onDestroy detaches the adapter, releases the player and finishes the host activity.
 */
package msub.tv.channel.Ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.PlaybackControlsRow;

import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import msub.tv.channel.BuildConfig;
import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.R;
import msub.tv.channel.helper.MySeriesGlue;

public class EpisodePlaybackVideoFragment extends VideoSupportFragment {


    private boolean isVip;
    private String strStreamUrl;
    /**
     * These are static, so the most recently opened episode, title and season are visible to other
     * classes and are replaced on each onCreate.
     */
    public static EpisodeItem movie;

    public static String strSeriesTitle, strSeason;

    private InterstitialAd fInterstitialAd;
    LeanbackPlayerAdapter playerAdapter;
    String p2pUrl;

    private PlaybackTransportControlGlue<LeanbackPlayerAdapter> mTransportControlGlue;
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        movie = (EpisodeItem) getActivity().getIntent().getSerializableExtra("Movie");
        Intent mIntent = getActivity().getIntent();
        // On a new fragment the default passed here is false, so a missing Vip extra means the
        // regular stream.
        isVip = mIntent.getBooleanExtra("Vip", isVip);
        strSeriesTitle = mIntent.getStringExtra("title");
        strSeason = mIntent.getStringExtra("season");

        fInterstitialAd = new InterstitialAd(getActivity(), getString(R.string.FInterstitialAd));

        // Showing ads depends on the static LoginActivity.isVip, while the stream choice below
        // depends on this intent's Vip extra; the two flags are separate.
        if (LoginActivity.isVip == false) {

            // The initialization callback is empty, so its status is ignored and playback setup
            // goes on at once.
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            // The shared interstitial is shown only if it has already loaded; nothing waits for it
            // to load.
            if (SeriesDetailsFragment.mInterstitialAd.isLoaded()) {
                SeriesDetailsFragment.mInterstitialAd.show();
            }

        }

        // For example, a Vip extra of true plays vstream, and a missing or false extra plays
        // stream. The chosen URL must not be null, because contains is called on it next.
        if (isVip)
            strStreamUrl = movie.getVstream();
        else
            strStreamUrl = movie.getStream();
        setControlsOverlayAutoHideEnabled(true);
        // A new fragment always has a null player, so this block runs once per instance.
        if (player == null) {
            // 1. Create a glue to bind the controls to the media player.
            final VideoSupportFragmentGlueHost glueHost =
                    new VideoSupportFragmentGlueHost(this);

            // Initialize the player.
            player = ExoPlayerFactory.newSimpleInstance(getActivity());
            player.addListener(new PlaybackStateListener());

            // The third argument is the update period in milliseconds, so the progress shown in
            // the controls refreshes every 16 ms.
            playerAdapter = new LeanbackPlayerAdapter(getActivity(), player, 16);
            playerAdapter.setRepeatAction(PlaybackControlsRow.RepeatAction.INDEX_NONE);

            // 2. Load the Media.
            if (strStreamUrl.contains(".m3u8")) {
                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getActivity(), "msub.tv.channel 1.3"));
                // Every request from this factory carries the application id as its Referer
                // header.
                dataSourceFactory.getDefaultRequestProperties().set("Referer", BuildConfig.APPLICATION_ID);

                HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(strStreamUrl));
                player.setPlayWhenReady(true);
                // The false flags keep the player's current position and state when it prepares
                // the source.
                player.prepare(videoSource, false, false);
            } else {
                MediaSource mediaSource = buildMediaSource(Uri.parse(strStreamUrl));
                player.setPlayWhenReady(true);
                player.prepare(mediaSource, false, false);
            }

            // 3. Create the glue
            mTransportControlGlue = new MySeriesGlue(getActivity(), playerAdapter, player);
            mTransportControlGlue.setHost(glueHost);
            mTransportControlGlue.playWhenPrepared();
        }
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Black behind the video so no theme color shows around the picture.
        view.setBackgroundResource(android.R.color.black);
        return view;
    }
    /**
     * Builds a progressive source with the same User-Agent and Referer as the HLS path, for any
     * URL without ".m3u8".
     */
    private MediaSource buildMediaSource(Uri uri) {

        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getActivity(), "msub.tv.channel 1.3"));
        httpDataSourceFactory.getDefaultRequestProperties().set("Referer", BuildConfig.APPLICATION_ID);
        return new ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTransportControlGlue != null) {
            mTransportControlGlue.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the player is released, so it stops polling a player that
        // is about to go.
        playerAdapter.onDetachedFromHost();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mTransportControlGlue != null) {
            mTransportControlGlue.setHost(null);
            mTransportControlGlue = null;
        }
        // Destroying the fragment also finishes its activity, so leaving playback closes the
        // screen.
        getActivity().finish();
        super.onDestroy();
    }
    /**
     * Runs after onCreate as well as after a pause, so play is also requested on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTransportControlGlue != null) {
            mTransportControlGlue.play();
        }
    }
    /**
     * Logs each playback state change, and hides the controls overlay once the player is ready so
     * they do not cover the video.
     */
    private class PlaybackStateListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    hideControlsOverlay(true);
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d("TestMe", "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);


        }
    }

}
