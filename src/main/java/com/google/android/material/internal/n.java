package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import b.g.h.D;

/**
 * OnApplyWindowInsetsListener for use with {@link ScrimInsetsFrameLayout}.
 */
class n implements b.g.h.o {
    final ScrimInsetsFrameLayout a;

    n(ScrimInsetsFrameLayout frameLayout) {
        this.a = frameLayout;
    }

  @Override
  public D a(View v, D insets) {
        if (a.insets == null) {
            a.insets = new Rect();
        }
        // Copies left, top, right and bottom into the view's rect, which the draw method reads to
        // size the four bands.
        a.insets.set(insets.c(), insets.e(), insets.d(), insets.b());
      a.onInsetsChanged(insets);
      // Drawing stays off unless the insets are non-empty and a foreground exists, so the draw
      // pass is skipped when there is nothing to paint.
      a.setWillNotDraw(!insets.f() || a.insetForeground == null);
        b.g.h.t.A(a);
      // Returns consumed insets, so child views do not apply the same system window padding again.
      return insets.a();
  }
}
