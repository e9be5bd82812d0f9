/*
 * Shows one feed message full screen with copy, WhatsApp and share buttons and an optional banner
 * ad. onCreate takes the text from the "msg" extra or, if that is absent, from LiveFeedDatabase by
 * the "id" and "type" extras. The button listeners later read the text back from messageView. A
 * failure while wiring views is printed, and the ad setup still runs. The banner is only loaded
 * while a network is available, so adView may stay null, which the pause and resume hooks check.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

public class FullMessageLiveActivity extends AppCompatActivity {
    Button copyButton;
    Button whatsAppButton;
    Button shareButton;
    String message;
    TextView messageView;
    AdView adView;
    private TextView titleView;

    @Override
    public void onBackPressed() {
        // Leaving with back first asks ApplicationLoader for an interstitial.
        ApplicationLoader.showInterstitial();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_live_message);

        try {
            messageView = findViewById(R.id.messageTextView);
            titleView = findViewById(R.id.titleTextView);
            copyButton = findViewById(R.id.msgCopyButton);
            whatsAppButton = findViewById(R.id.msgWhatsAppButton);
            shareButton = findViewById(R.id.msgShareButton);

            // These are used only when no "msg" extra came; a missing id falls back to 0 and a
            // missing type to 1.
            long id = getIntent().getLongExtra("id", 0L);
            int type = getIntent().getIntExtra("type", 1);
            message = getIntent().getStringExtra("msg");

            if (message == null) {
                message = LiveFeedDatabase.getMessage(id, type);
            }

            // With no text from either source the views keep their layout text, and the buttons
            // act on that.
            if (message != null) {
                messageView.setText(message);
                titleView.setText(message);
            }

            copyButton.setOnClickListener(new CopyMessageListener(this));
            whatsAppButton.setOnClickListener(new WhatsAppMessageListener(this));
            shareButton.setOnClickListener(new ShareMessageListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ApplicationLoader.isNetworkAvailable()) {
            // Google AdMob Ads are being used. Load this ad.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new ActivityAdListener(this, adRequest));
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
