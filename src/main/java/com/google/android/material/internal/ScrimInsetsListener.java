/*
 * Copies each system window inset dispatch into the frame layout's insets, turns its drawing on
 * only when there is something to paint, schedules a redraw and consumes the insets.
 */
package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * OnApplyWindowInsetsListener for use with {@link ScrimInsetsFrameLayout}.
 */
class ScrimInsetsListener implements OnApplyWindowInsetsListener {
    final ScrimInsetsFrameLayout frameLayout;

    ScrimInsetsListener(ScrimInsetsFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The Rect is created once and then overwritten on later dispatches.
        if (frameLayout.insets == null) {
            frameLayout.insets = new Rect();
        }
        frameLayout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
      frameLayout.onInsetsChanged(insets);
      // Drawing is switched off when there are no system window insets or no drawable to paint.
      frameLayout.setWillNotDraw(!insets.hasSystemWindowInsets() || frameLayout.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(frameLayout);
      // The insets are returned consumed, so they are not applied again below this view.
      return insets.consumeSystemWindowInsets();
  }
}
