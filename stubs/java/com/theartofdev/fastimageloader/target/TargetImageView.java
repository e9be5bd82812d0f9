// Replacement for FastImageLoader's TargetImageView: an ImageView that shows its placeholder until
// the image of the URL it was last asked for has been downloaded.
package com.theartofdev.fastimageloader.target;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TargetImageView extends ImageView {
    private final TargetImageViewHandler handler = new TargetImageViewHandler(this);
    private Drawable placeholder;

    public TargetImageView(Context context) {
        super(context);
    }

    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public String getUrl() {
        return handler.mUrl;
    }

    public void loadImage(String url, String specKey) {
        if (!TextUtils.equals(url, handler.mUrl)) {
            setImageDrawable(placeholder);
        }
        handler.loadImage(url, specKey, null, false);
    }
}
