/*
 * Lifecycle callbacks that forward every activity's resume and pause to ApplicationLoader's static
 * markResumed and markPaused. The other lifecycle events do nothing.
 */
package com.ellara.onlinemarathisms.Activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the application when any of its screens is resumed or paused.
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final ApplicationLoader loader;

    ActivityLifecycleTracker(ApplicationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Android pauses the old activity before it resumes the new one. So after a switch between
        // screens, markResumed is the last call made, not markPaused.
        ApplicationLoader.markResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ApplicationLoader.markPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
