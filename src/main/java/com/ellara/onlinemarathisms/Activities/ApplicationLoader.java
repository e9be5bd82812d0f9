/*
 * Process-wide application object that other screens use through static methods. It stores itself
 * in instance when created, builds one Volley queue on first use, checks connectivity, and keeps a
 * single interstitial ad. That ad is created and loaded at startup, shown by showInterstitial, and
 * reloaded when it is not ready. Startup also registers the image loader's two named size specs
 * and an activity lifecycle tracker. Every static helper that reads instance works only after
 * onCreate has run.
 */
package com.ellara.onlinemarathisms.Activities;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.padmavati.tumkyajanoge.R;
import com.theartofdev.fastimageloader.FastImageLoader;
import com.theartofdev.fastimageloader.ImageLoadSpecBuilder;
import com.theartofdev.fastimageloader.adapter.IdentityAdapter;

public class ApplicationLoader extends Application {

    /**
     * Set in onCreate; getRequestQueue and isNetworkAvailable dereference it, so they cannot be
     * used before then.
     */
    public static ApplicationLoader instance;
    public static int counter = 0;

    public static String message = "\n\nतुम क्या जानोगे - " + "https://app.example/share";
    private static InterstitialAd interstitialAd;
    /**
     * Written only through markPaused and markResumed, which the list activities call from their
     * onPause and onResume.
     */
    private static boolean resumed;
    private RequestQueue requestQueue;

    /**
     * The one Volley queue of the app, started with the first request, so its worker threads are
     * not started again for every request.
     */
    public static synchronized RequestQueue getRequestQueue() {
        // The method is synchronized, so two threads asking at the same moment cannot each build a
        // queue.
        if (instance.requestQueue == null) {
            instance.requestQueue = Volley.newRequestQueue(instance);
        }
        return instance.requestQueue;
    }

    public static void markPaused() {
        resumed = false;
    }

    public static void markResumed() {
        resumed = true;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network at all, and also when the active one reports that
        // it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Shows the ad once it has loaded; otherwise starts a new load unless one is already running,
     * so a later call can show it. Errors are printed and dropped, so callers that finish right
     * after this still close.
     */
    public static void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {

                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest interstitialRequest = new AdRequest.Builder().build();

                    interstitialAd.loadAd(interstitialRequest);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void loadInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = createInterstitial();
        }

        // Requests only when the ad is neither loading nor loaded, so repeated calls never stack
        // requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        }
    }

    private InterstitialAd createInterstitial() {
        // Assigns the shared static field as well as returning it; the ad unit id comes from the
        // fullpage string resource.
        interstitialAd = new InterstitialAd(this);
        String adUnitId = getResources().getString(R.string.fullpage);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new ApplicationLoaderAdListener(this));
        return interstitialAd;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, so that static helpers called from here on find the application.
        instance = this;
        FastImageLoader.init(this).setDefaultImageServiceAdapter(new IdentityAdapter()).setWriteLogsToLogcat(false).setLogLevel(3).setDebugIndicator(false);

        ImageLoadSpecBuilder imageSpec = FastImageLoader.buildSpec("ImageSpec");
        // Specs are registered by name with sizes from dimension resources: ImageSpec here, and
        // ImageSpec_Small below, which uses one dimension for both sides.
        imageSpec.setDimensionByResource(R.dimen.imageWidth, R.dimen.image_height);
        imageSpec.build();

        ImageLoadSpecBuilder smallImageSpec = FastImageLoader.buildSpec("ImageSpec_Small");
        smallImageSpec.setDimensionByResource(R.dimen.image_small, R.dimen.image_small);
        smallImageSpec.build();

        interstitialAd = createInterstitial();
        // The field is already set by the line above, so this only issues the first load request.
        loadInterstitial();
        registerActivityCallbacks();
    }
}
