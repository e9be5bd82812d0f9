/*
 * Full-screen picture viewer. open packs the URL and two spec keys into the intent, and onCreate
 * hands them with the progress bar to ZoomImageView. onCreate also wires the close, save and share
 * buttons and loads a banner ad. The banner's pause, resume and destroy follow the activity's own
 * lifecycle. Save and share reach ShareHelper only while write storage permission is held.
 */
package com.ellara.onlinemarathisms.zoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.StoragePermissionHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;

/**
 * Shows one picture zoomable, loaded from its URL with a progress bar, with close, save and share
 * buttons.
 */
public class ZoomActivity extends AppCompatActivity {

    AdView adView;

    /**
     * The keys url, specKey and altSpecKey must match the getStringExtra reads in onCreate. A null
     * argument arrives there as null.
     */
    public static void open(Activity activity, String url, String specKey, String altSpecKey) {
        Intent intent = new Intent(activity, ZoomActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("specKey", specKey);
        intent.putExtra("altSpecKey", altSpecKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);

        ZoomImageView imageView = (ZoomImageView) findViewById(R.id.zoom_image);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.zoom_progress);
        // A missing extra is passed on as null. The progress bar goes to loadImage together with
        // the three strings.
        imageView.loadImage(getIntent().getStringExtra("url"), getIntent().getStringExtra("specKey"),
                getIntent().getStringExtra("altSpecKey"), progressBar);

        findViewById(R.id.zoom_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.zoom_save).setOnClickListener(new SaveClickListener(this, imageView));
        findViewById(R.id.zoom_share).setOnClickListener(new ShareClickListener(this, imageView));

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdStatusListener(this, adRequest));
    }

    /**
     * Without write storage permission nothing is saved; the permission is asked for instead.
     */
    void saveImage(Bitmap bitmap) {
        // Nothing retries after the user grants permission, so they must tap save again.
        if (StoragePermissionHelper.checkWriteStoragePermission(this)) {
            ShareHelper.share(this, bitmap, ShareHelper.SAVE_PHOTO);
        }
    }

    /**
     * Sharing uses the same permission gate as saving, because ShareHelper first writes the
     * picture as a JPEG to public storage and shares that file.
     */
    void shareImage(Bitmap bitmap) {
        if (StoragePermissionHelper.checkWriteStoragePermission(this)) {
            ShareHelper.share(this, bitmap, ShareHelper.SHARE);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity's own pause and resumed only after super.onResume,
        // so it runs only while the screen is active.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, while the activity is still intact.
        adView.destroy();
        super.onDestroy();
    }
}
