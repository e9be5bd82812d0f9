// Replacement for FastImageLoader's TargetHelper: draws the download progress of an image over its
// view, as a pie in the middle, while the download is under way and its length is known.
package com.theartofdev.fastimageloader.target;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class TargetHelper {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setColor(Color.argb(160, 255, 255, 255));
    }

    private TargetHelper() {}

    public static void drawProgressIndicator(Canvas canvas, long downloaded, long contentLength) {
        if (contentLength > 0 && downloaded < contentLength) {
            float cx = canvas.getWidth() / 2f;
            float cy = canvas.getHeight() / 2f;
            float sweep = 360f * downloaded / contentLength;
            canvas.drawArc(cx - 30, cy - 30, cx + 30, cy + 30, -90, sweep, true, PAINT);
        }
    }
}
