/*
 * Plays the stream of the movie passed in the launching intent inside a Leanback video fragment.
 * onCreate reads the movie and VIP flag, shows an interstitial ad to non-VIP users if one is
 * loaded, then builds an ExoPlayer with an HLS or progressive source and hands it to MyGlue for
 * the transport controls. onPause and onResume pause and resume through the glue. onDestroy
 * releases the player, detaches the glue and finishes the hosting activity, so leaving playback
 * closes that screen too.
 */
package msub.tv.channel;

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

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Ui.LoginActivity;
import msub.tv.channel.helper.MyGlue;

public class PlaybackVideoFragment extends VideoSupportFragment {

    /**
     * Static, so the last movie opened stays reachable from other classes after this fragment is
     * gone.
     */
    public static MoviesItem movie;
    LeanbackPlayerAdapter playerAdapter;
    String EnCString,p2pUrl;
    private String strStreamUrl,strEpisode;
    private PlaybackTransportControlGlue<LeanbackPlayerAdapter> mTransportControlGlue;
    private PlaybackControlsRow.FastForwardAction fastForwardAction;
    private InterstitialAd fInterstitialAd;
    private boolean isVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movie = (MoviesItem) getActivity().getIntent().getSerializableExtra("Movie");
        // The field is still false here, so a missing "Vip" extra means the standard stream.
        isVip = getActivity().getIntent().getBooleanExtra("Vip", isVip);

        fastForwardAction = new PlaybackControlsRow.FastForwardAction(getActivity());

        // This check uses the static flag in LoginActivity, not the intent extra read above.
        if (!LoginActivity.isVip) {
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            if (VideoDetailsFragment.mInterstitialAd.isLoaded()) {
                VideoDetailsFragment.mInterstitialAd.show();
            }
        }

        // VIP viewers get the movie's Vstream URL; everyone else gets the regular stream URL.
        if (isVip) {
            strStreamUrl = movie.getVstream();
        }else {
            strStreamUrl = movie.getStream();
        }
        Log.d("Test Me Test", strStreamUrl);

        setControlsOverlayAutoHideEnabled(true);
        // The player field is still null on a fresh fragment, so the whole player setup runs once
        // per instance.
        if (player == null) {
            VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
            player = ExoPlayerFactory.newSimpleInstance(getActivity());
            player.addListener(new PlaybackStateListener());
            // The adapter refreshes the Leanback controls from the player every 16 ms, and repeat
            // is turned off.
            playerAdapter = new LeanbackPlayerAdapter(getActivity(), player, 16);
            playerAdapter.setRepeatAction(PlaybackControlsRow.RepeatAction.INDEX_NONE);

            // URLs containing ".m3u8" are treated as HLS playlists; every other URL goes through
            // buildMediaSource as a progressive download.
            if (strStreamUrl.contains(".m3u8")) {
                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getActivity(), "msub.tv.channel 1.3"));
                // Each request carries the app's package name as its Referer header alongside the
                // app user agent.
                dataSourceFactory.getDefaultRequestProperties().set("Referer", BuildConfig.APPLICATION_ID);
                HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(strStreamUrl));

                player.setPlayWhenReady(true);
                // Playback starts as soon as the source is ready. The two false flags keep the
                // player's current position and state instead of resetting them.
                player.prepare(mediaSource, false, false);
            }else {
                MediaSource mediaSource = buildMediaSource(Uri.parse(strStreamUrl));
                player.setPlayWhenReady(true);
                player.prepare(mediaSource, false, false);
            }

            mTransportControlGlue = new MyGlue(getActivity(), playerAdapter, player);
            mTransportControlGlue.setHost(glueHost);
            // The glue must have its host before playWhenPrepared so the controls attach to this
            // fragment.
            mTransportControlGlue.playWhenPrepared();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View root = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the root black so nothing shows behind the video while it loads or letterboxes.
        root.setBackgroundResource(android.R.color.black);
        return root;
    }

    /**
     * Builds a progressive (non-adaptive) source with the same user agent and Referer header as
     * the HLS path.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getActivity(), "msub.tv.channel 1.3"));
        dataSourceFactory.getDefaultRequestProperties().set("Referer", BuildConfig.APPLICATION_ID);

        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The glue is null after onDestroy or if setup was skipped, hence the checks here and in
        // onResume.
        if (mTransportControlGlue != null) {
            mTransportControlGlue.pause();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTransportControlGlue != null) {
            mTransportControlGlue.play();
        }
    }

    @Override
    public void onDestroy() {

        // Detaches the adapter first, then stops and releases the player and clears the field, so
        // no later callback touches a released player.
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


        // Finishing the activity here ends the playback screen whenever this fragment is
        // destroyed.
        getActivity().finish();
        super.onDestroy();
    }

    private SimpleExoPlayer player;

    /**
     * Logs each player state change and hides the controls overlay, animated, once the player
     * reaches READY.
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
