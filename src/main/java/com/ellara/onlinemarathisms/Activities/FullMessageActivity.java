/*
 * Shows one message full-screen with like, WhatsApp, share and download controls. onCreate looks
 * the message up by the "msgid" and "tablename" extras and falls back to an entry parsed from a
 * bundled text asset; a "msg" extra then overrides the text. The "position" extra picks both the
 * fallback entry and one of six background pairs. Type 1 messages appear as text over a drawable,
 * and other types appear as an image, cached or not; onImageDownloaded repeats that cache check
 * once a download finishes. Back and any menu item ask ApplicationLoader to show an interstitial
 * and then close the activity.
 */
package com.ellara.onlinemarathisms.Activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Support.ImageDownloadTask;
import com.ellara.onlinemarathisms.Support.ShareHelper;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.messages.main.model.CategoryLabels;
import app.messages.main.model.Message;

public class FullMessageActivity extends AppCompatActivity implements ImageDownloadTask.OnImageDownloadedListener {

    TextView messageText;
    ImageView messageBackground;
    RelativeLayout likeButton, whatsAppButton, shareButton;
    /**
     * Visible only while an image message has no cached bitmap.
     */
    ImageButton downloadButton;
    ImageView sideBackImage;
    /**
     * Assigned in onCreate and read by onImageDownloaded, so a download callback relies on
     * onCreate having run first.
     */
    Message message;

    /**
     * Reads the whole asset into memory one byte at a time and then splits it into Message
     * entries. ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
     */
    private ArrayList<Object> loadMessages(String fileAsset) {
        String delimeter = ":::";
        ArrayList<Object> jokes = new ArrayList<Object>();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(fileAsset);
            while (true) {
                int thisByte = inputStream.read();
                if (thisByte == -1) break; // EOF
                outputStream.write(thisByte);
            }

            inputStream.close();

            // Uses ":::" if it appears anywhere in the file and ";;;" otherwise, so only one
            // separator applies per file. For example, "a;;;b" gives two entries, while
            // "a:::b;;;c" gives "a" and "b;;;c".
            if (outputStream.toString().contains(":::")) {
                delimeter = ":::";
            } else {
                delimeter = ";;;";
            }
            String[] messages = outputStream.toString().split(delimeter);
            for (int i = 0; i < messages.length; i++) {
                String message = messages[i].trim();
                Message msg = new Message();
                // Entries that are blank after trimming are skipped, such as the empty piece after
                // a trailing separator.
                if (!(message.length() > 0)) continue;
                msg.setText(message);
                // Every parsed entry gets id 0, tag 0 and type 1, so it renders as a text message.
                msg.setId(0l);
                msg.setMsgTag(0);
                msg.setType(1);
                jokes.add(msg);

            }

        } catch (IOException e) {
            // On a read error the exception is only printed. The returned list is then empty,
            // because splitting happens only after the full read.
            e.printStackTrace();
        }
        return jokes;
    }


    /**
     * Hands the text to ShareHelper in its SHARE mode; any exception is printed and the screen
     * stays open.
     */
    public void shareMessageDefault(Message msg) {

        try {
            ShareHelper.share(this, msg.getText(), ShareHelper.SHARE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as shareMessageDefault but with ShareHelper's WHATSAPP mode.
     */
    public void shareMessageAlternate(Message msg) {

        try {
            ShareHelper.share(this, msg.getText(), ShareHelper.WHATSAPP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageDownloaded() {
        // A cache hit replaces the background and hides the download button. A miss keeps the
        // message's own bitmap and shows the button.
        Bitmap img = ShareMeDatabaseHelper.getInstance().getCachedImage(message.getImageUrlPath());
        if (img == null) {
            messageBackground.setImageBitmap(message.getImage());
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
            messageBackground.setImageBitmap(img);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks ApplicationLoader to show its interstitial before this screen closes.
        ApplicationLoader.showInterstitial();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_message);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);

        String tablename = getIntent().getStringExtra("tablename");
        // A missing "msgid" extra defaults to 0.
        long msgId = getIntent().getLongExtra("msgid", 0);

        // A null result means no row matched, which triggers the asset fallback below.
        this.message = ShareMeDatabaseHelper.getInstance().getMessage(msgId, tablename);

        String msg = getIntent().getStringExtra("msg");

        if (this.message == null) {
            int pos = getIntent().getIntExtra("position", 0);
            int i = 0;
            ArrayList<Object> msgs = loadMessages("attitude_status.txt");
            // An out-of-range position falls back to the first entry. For example, position 12
            // with 10 parsed entries picks index 0, while position 4 picks index 4.
            i = pos > msgs.size() - 1 ? 0 : pos;
            this.message = (Message) msgs.get(i);
        }

        // Runs after the fallback, so a passed-in text also shows for a message not in the table.
        if (msg != null) {
            this.message.setText(msg);
        }

        TextView userNameTextView = (TextView) findViewById(R.id.userNameTextView);
        messageText = (TextView) findViewById(R.id.messageTextView);
        ImageView userIconImageView = (ImageView) findViewById(R.id.userIconImageView);
        messageBackground = (ImageView) findViewById(R.id.backImageView);
        sideBackImage = (ImageView) findViewById(R.id.backImageView2);

        userNameTextView.setText(message.getText());
        messageText.setText(message.getText());

        TextView hashtags = (TextView) findViewById(R.id.hashTagTextView);
        // The label resource comes from the message tag; entries from the asset fallback carry tag
        // 0.
        hashtags.setText(getString(CategoryLabels.getLabelRes(message.getMsgTag())));

        // A passed-in text clears the hashtag line.
        if (msg != null) {
            hashtags.setText("");
        }

        // make messageTextView scrollable
        messageText.setMovementMethod(new ScrollingMovementMethod());

        likeButton = (RelativeLayout) findViewById(R.id.likeMessageButton);
        whatsAppButton = (RelativeLayout) findViewById(R.id.whatsMessageButton);
        shareButton = (RelativeLayout) findViewById(R.id.shareMessageButton);
        downloadButton = (ImageButton) findViewById(R.id.imagedownloadbutton);

        // Picks one of six background and side-image pairs. For example, position 8 gives 8 % 6 =
        // 2, which is bg3 with s6. A negative position gives a negative remainder, reaches default
        // and keeps the layout's own images.
        int backNo = getIntent().getIntExtra("position", 0) % 6;
        switch (backNo) {
            case 0:
                messageBackground.setImageResource(R.drawable.bg1);
                sideBackImage.setImageResource(R.drawable.s4);
                break;
            case 1:
                messageBackground.setImageResource(R.drawable.bg2);
                sideBackImage.setImageResource(R.drawable.s1);
                break;
            case 2:
                messageBackground.setImageResource(R.drawable.bg3);
                sideBackImage.setImageResource(R.drawable.s6);
                break;
            case 3:
                messageBackground.setImageResource(R.drawable.bg4);
                sideBackImage.setImageResource(R.drawable.s2);
                break;
            case 4:
                messageBackground.setImageResource(R.drawable.bg5);
                sideBackImage.setImageResource(R.drawable.s5);
                break;
            case 5:
                messageBackground.setImageResource(R.drawable.bg6);
                sideBackImage.setImageResource(R.drawable.s3);
                break;
            default:
                break;
        }

        // Type 1 is shown as text; every other type is treated as an image message, with the text
        // view hidden.
        if (message.getType() == 1) {
            messageText.setText(message.getText());
            messageText.setVisibility(View.VISIBLE);
            sideBackImage.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
        } else {

            userNameTextView.setText("फोटो डाउनलोड करुन पहा");
            messageText.setVisibility(View.GONE);
            message.setImage(message.getImage());
            Bitmap cachedImage = ShareMeDatabaseHelper.getInstance().getCachedImage(message.getImageUrlPath());

            // Same cache check as onImageDownloaded: without a cached bitmap the download button
            // is offered.
            if (cachedImage == null) {
                messageBackground.setImageBitmap(message.getImage());
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
                messageBackground.setImageBitmap(cachedImage);
            }

            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            messageBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            sideBackImage.setVisibility(View.GONE);
        }

        // The view has not been measured before the first layout pass, so this normally logs 0.
        Log.e("H", "Height " + messageText.getHeight());
        ImageView likeImageView = (ImageView) findViewById(R.id.likeMessageButton2);

        int likeId = ShareMeDatabaseHelper.getInstance().getLikeId(message.getId());

        // A non-zero like id means the message is already liked and selects the filled icon.
        likeImageView.setImageResource(likeId != 0 ? R.drawable.liked_msg : R.drawable.like_icon);

        // Each click listener is handed this activity.
        likeButton.setOnClickListener(new FullMessageLikeClickListener(this));

        whatsAppButton.setOnClickListener(new FullMessageWhatsAppClickListener(this));

        shareButton.setOnClickListener(new FullMessageShareClickListener(this));

        downloadButton.setOnClickListener(new FullMessageDownloadClickListener(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, closes the screen the same way back
        // does, and the event is reported as handled.
        ApplicationLoader.showInterstitial();
        finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Layout normally runs after onResume, so the height can still read 0 here.
        Log.e("H", "Height " + messageText.getHeight());
    }
}
