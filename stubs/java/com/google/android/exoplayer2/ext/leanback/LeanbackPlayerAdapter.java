// Stand-in for ExoPlayer 2.11's leanback extension: a leanback PlayerAdapter over the stand-in player.
package com.google.android.exoplayer2.ext.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class LeanbackPlayerAdapter extends PlayerAdapter implements Player.EventListener {
    private final SimpleExoPlayer player;
    private final int updatePeriodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            getCallback().onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            getCallback().onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            handler.postDelayed(this, updatePeriodMs);
        }
    };

    public LeanbackPlayerAdapter(Context context, SimpleExoPlayer player, int updatePeriodMs) {
        this.player = player;
        this.updatePeriodMs = updatePeriodMs;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        player.addListener(this);
        notifyStateChanged();
    }

    @Override
    public void onDetachedFromHost() {
        player.removeListener(this);
        setProgressUpdatingEnabled(false);
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        handler.removeCallbacks(updateProgress);
        if (enabled) {
            handler.post(updateProgress);
        }
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return player.getPlayWhenReady() && (state == Player.STATE_READY || state == Player.STATE_BUFFERING);
    }

    @Override
    public boolean isPrepared() {
        int state = player.getPlaybackState();
        // Buffering counts as not prepared in this stub, while the extension treats every state
        // but IDLE as prepared, given a surface where the host needs one.
        return state == Player.STATE_READY || state == Player.STATE_ENDED;
    }

    // Nothing is decoded, so the length of the media is unknown.
    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        // The play position stands in for the buffered one, while the extension asks the player
        // for its buffered position.
        return player.getCurrentPosition();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        notifyStateChanged();
        if (playbackState == Player.STATE_ENDED) {
            getCallback().onPlayCompleted(this);
        }
    }

    @Override
    public void onSeekProcessed() {
        getCallback().onCurrentPositionChanged(this);
    }

    private void notifyStateChanged() {
        Callback callback = getCallback();
        callback.onBufferingStateChanged(this, player.getPlaybackState() == Player.STATE_BUFFERING);
        callback.onPreparedStateChanged(this);
        callback.onPlayStateChanged(this);
        callback.onDurationChanged(this);
        callback.onCurrentPositionChanged(this);
    }
}
