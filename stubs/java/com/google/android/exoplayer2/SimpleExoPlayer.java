// Stand-in for ExoPlayer 2.11's SimpleExoPlayer: keeps the media source, goes from buffering to ready,
// plays, pauses and seeks on the clock, and tells its listeners; it decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    // The position at positionTime; it moves on with the clock while playing.
    private long position;
    private long positionTime;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            setPosition(0);
        }
        setPlaybackState(STATE_BUFFERING);
        // Readiness comes on the next main-looper turn without loading anything in this stub,
        // while ExoPlayer reaches READY only after the media loads, or reports an error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_BUFFERING && SimpleExoPlayer.this.mediaSource == mediaSource) {
                    setPlaybackState(STATE_READY);
                }
            }
        });
    }

    /** The source given to prepare (what the stand-in plays). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        setPosition(Math.max(0, positionMs));
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            // The position grows with the clock without bound in this stub, so playback never
            // reaches STATE_ENDED, while ExoPlayer ends at the media's duration.
            return position + SystemClock.elapsedRealtime() - positionTime;
        }
        return position;
    }

    @Override
    public void stop() {
        setPosition(getCurrentPosition());
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        mediaSource = null;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setPosition(long positionMs) {
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
