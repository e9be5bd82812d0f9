// Replacement for FastImageLoader (com.theartofdev:fastimageloader, not served): a small working
// image loader. init() keeps the application and the image-service adapter; buildSpec() registers
// the image specs by key; target.TargetImageView / TargetImageViewHandler download and show images.
package com.theartofdev.fastimageloader;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class FastImageLoader {
    private static final FastImageLoader INSTANCE = new FastImageLoader();
    private static final Map<String, ImageLoadSpec> SPECS = new HashMap<>();
    static Application application;
    static ImageServiceAdapter adapter;

    private FastImageLoader() {}

    public static FastImageLoader init(Application app) {
        application = app;
        return INSTANCE;
    }

    public FastImageLoader setDefaultImageServiceAdapter(ImageServiceAdapter imageServiceAdapter) {
        adapter = imageServiceAdapter;
        return this;
    }

    /** This replacement writes no logs. */
    public FastImageLoader setWriteLogsToLogcat(boolean enabled) {
        return this;
    }

    /** This replacement writes no logs. */
    public FastImageLoader setLogLevel(int level) {
        return this;
    }

    /** This replacement draws no debug indicator. */
    public FastImageLoader setDebugIndicator(boolean enabled) {
        return this;
    }

    public static ImageLoadSpecBuilder buildSpec(String key) {
        return new ImageLoadSpecBuilder(key, application);
    }

    public static ImageLoadSpec getSpec(String key) {
        return SPECS.get(key);
    }

    static void addSpec(ImageLoadSpec spec) {
        SPECS.put(spec.getKey(), spec);
    }
}
