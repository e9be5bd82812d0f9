/*
 * Paints a drawable over the edges of the view that system windows cover. The constructor reads
 * that drawable from theme attributes and installs ScrimInsetsListener. The listener records the
 * system window insets in the insets field and turns drawing on. draw then paints four strips
 * around the content, and the drawable's callback points at this view only while it is attached to
 * a window.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R.style;
import com.google.android.material.R.styleable;

/**
 * A FrameLayout that paints its inset foreground drawable over the system window inset areas
 * around its content.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    Drawable insetForeground;

    /**
     * Null until the first inset dispatch; ScrimInsetsListener writes it, which is why it is
     * package-visible.
     */
    Rect insets;
    /**
     * Reused by draw for each strip, so no Rect is allocated per frame.
     */
    private Rect tempRect;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tempRect = new Rect();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        styleable.ScrimInsetsFrameLayout,
                        defStyleAttr,
                        style.Widget_Design_ScrimInsetsFrameLayout);

        insetForeground = a.getDrawable(styleable.ScrimInsetsFrameLayout_insetForeground);
        // The array is recycled as soon as the drawable has been read.
        a.recycle();

        // Drawing stays off until the listener finds nonzero insets and a drawable.
        setWillNotDraw(true);

        ViewCompat.setOnApplyWindowInsetsListener(this, new ScrimInsetsListener(this));
    }

    protected void onInsetsChanged(WindowInsetsCompat insets) {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && insetForeground != null) {
            int sc = canvas.save();
            // Shifting by the scroll offset keeps the strips on the view's visible edges while the
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempRect.set(0, 0, width, insets.top);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // Restores the canvas so the translation does not affect later drawing.
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // Lets the drawable's invalidations redraw this view; clearing it on detach stops the
            // drawable from referring to the view.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }
}
