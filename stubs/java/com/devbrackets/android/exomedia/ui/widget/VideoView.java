// Stand-in for ExoMedia's VideoView: a video player that is not rebuilt here. It decodes and plays
// nothing; setting a video only reports "prepared" (on the main thread), so the caller's start
// path runs. Completion is never reported.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private OnPreparedListener onPreparedListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * The listener is ignored here; ExoMedia's VideoView calls it when playback ends.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {}

    public void setVideoURI(Uri uri) {
        final OnPreparedListener listener = onPreparedListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onPrepared);
        }
    }

    public void start() {}

    public void pause() {}

    public void stopPlayback() {}

    public void release() {}
}
