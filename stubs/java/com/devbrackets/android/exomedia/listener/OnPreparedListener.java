// Stand-in for ExoMedia's OnPreparedListener: a video player that is not rebuilt here.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
