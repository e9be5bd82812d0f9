// Stand-in for ExoMedia's OnCompletionListener: a video player that is not rebuilt here; the
// stand-in VideoView plays nothing, so it never completes.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
