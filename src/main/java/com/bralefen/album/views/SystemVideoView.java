package com.bralefen.album.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video preview's player: the system VideoView, telling a SystemVideoListener about playback. */
public class SystemVideoView extends VideoView {

    private SystemVideoListener listener;
    private boolean looping;

    public SystemVideoView(Context context) {
        this(context, null);
    }

    public SystemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> mp.setLooping(looping));
        setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    public void setVideoListener(SystemVideoListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoUri(Uri uri) {
        setVideoURI(uri);
    }

    public void play() {
        start();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    /** Pauses and rewinds; the player stays ready for play(). */
    public void stop() {
        super.pause();
        seekTo(0);
        if (listener != null) {
            listener.onStop();
        }
    }
}
