/*
 * Plays the video given in the video_url extra and offers save, general share and WhatsApp share
 * buttons, each wired to a listener built for this activity. startDownload(mode) shows the
 * progress controls on the UI thread, then runs ApplyPlaybackModeRunnable on AsyncTask's executor.
 * downloadFile streams a URL to disk and reports through notifyDownloadFinished, which posts
 * DownloadCompleteRunnable to the UI thread. Type 1 writes a randomly named copy under a folder
 * named after the app in public Pictures, and other types overwrite the cache file
 * images/video.mp4 that shareVideo exposes through the FileProvider.
 */
package com.ellara.onlinemarathisms.VideoFragment;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class VideoPlayActivity extends AppCompatActivity {
    VideoView videoView;
    String videoUrl;
    String imageUrl;
    FloatingActionButton whatsAppButton;
    FloatingActionButton shareButton;
    FloatingActionButton saveButton;
    ProgressBar progressBar;
     TextView downloadTextView;
     RelativeLayout progressLayout;
    private int adsCount;
    private int retryCount = 1;
    private int position;
    /**
     * Shows the controls on the UI thread first, then hands the mode to a background runnable so
     * network work stays off the main thread.
     */
    final void startDownload(int mode)
   {
      try
       {
          runOnUiThread(new ShowControlsRunnable(this));

           AsyncTask.execute(new ApplyPlaybackModeRunnable(this,mode));
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
   }
    /**
     * Posts the result to the UI thread with the file and mode; a null file with mode 0 marks a
     * failed download.
     */
    private void notifyDownloadFinished(final File file,int mode){
        try
        {
         runOnUiThread(new DownloadCompleteRunnable(this,file,mode));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // type 1 saves a copy to the public pictures folder, any other type downloads to the shared cache file
    void downloadFile(final String urlpath, final int type) {
        try {
            FileOutputStream outputStream = null;
            URL videoURL = null;
            File dest = null;
            // The cache path is fixed, so each non-1 download overwrites the images/video.mp4 that
            // shareVideo reads.
            if (type != 1) {
                File cacheDir = new File(getCacheDir(), "images");
                if (!cacheDir.exists())
                    cacheDir.mkdirs();

                // This stream opens before the connection does, so the old cache file is truncated
                // even if the download then fails.
                outputStream = new FileOutputStream(cacheDir + "/video.mp4");

                videoURL = new URL(urlpath);
            } else {
                String extension;
                String tempDir = "/" + getString(R.string.app_name);
                Random generator = new Random();

                // A random int, possibly negative, names the file; for example, -42 with a URL
                // ending in .mp4 gives -42.mp4.
                int n = generator.nextInt();

                // Assign filename
                extension = MimeTypeMap.getFileExtensionFromUrl(urlpath);
                String fileName = n + "." + extension;

                //Create Main Directory

                File src = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String dirSrc = src.toString();
                src = new File(dirSrc + tempDir);
                if (!src.exists()) src.mkdirs();

                dest = new File(src, fileName);
                Log.v("LOG_TAG", "PATH: " + dest.getPath());
                videoURL = new URL(urlpath);

            }

            long startTime = System.currentTimeMillis();
            Log.i("ContentValues", "image download beginning: " + urlpath);
            URLConnection urlConnection = videoURL.openConnection();
            // A connect taking over 30 seconds or a read stall over 5 seconds throws an
            // IOException, which is reported as a failure.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(30000);

            // Download the file
            InputStream inputStream = urlConnection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 1024 * 5);
            // the saved copy is only created once the connection is open
            if (type == 1) {
                outputStream = new FileOutputStream(dest);
            }

            // Copies in 5 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024 * 5];
            int bufferLength = 0;


            // Write bytes to a File
            while ((bufferLength = bufferedInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufferLength);
            }

            //close the output stream when complete //
            outputStream.flush();
            outputStream.close();
            bufferedInputStream.close();
            Log.i("ContentValues", "download completed in "
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

            if (type != 1) {
                notifyDownloadFinished(new File(""),type);
            } else {
                notifyDownloadFinished(dest,type);
            }

        } catch (IOException e) {
            notifyDownloadFinished(null,0);
            e.printStackTrace();
        }
    }

    private void setupVideoView()
    {
        try {
            videoView = (VideoView) findViewById(R.id.video_view);
            // Start and stop listeners are attached before the URI is set, so they are in place
            // when preparation completes.
            videoView.setOnPreparedListener(new PlayerStartListener(this));
            videoView.setOnCompletionListener(new PlayerStopListener(this));
            // If the video_url extra is missing, parse throws on null; the exception is caught and
            // the view gets no video.
            Uri newuri = Uri.parse(videoUrl);
            videoView.setVideoURI(newuri);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void onFileSaved(File src) {
        // Asks the media scanner to index the saved file so gallery apps can list it, then tells
        // the user.
        MediaScannerConnection.scanFile(VideoPlayActivity.this, new String[] {
                        src.getPath() }, null,
                new MediaScanListener(this));

        Toast.makeText(VideoPlayActivity.this, "Video saved to your phone", Toast.LENGTH_LONG).show();
    }


    public void shareVideo(int type){
        try {
            File file = new File(getCacheDir(), "images");
            File videoPath = new File(file, "/video.mp4");
            // The authority must match the app's declared FileProvider; otherwise getUriForFile
            // throws and the catch skips the share.
            Uri uri = FileProvider.getUriForFile(this, "com.padmavati.tumkyajanoge.fileprovider", videoPath);
            if (uri != null) {
                Intent shareIntent = new Intent();
                // Type 2 pins the intent to WhatsApp; other types let the chooser offer any app
                // that accepts video.
                if (type == 2) {
                    shareIntent.setPackage("com.whatsapp");
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // The read grant lets the receiving app open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        try {
            // With the default adsCount of 1 no interstitial shows; even values show one before
            // the activity finishes.
            if (adsCount % 2 == 0) {
                ApplicationLoader.showInterstitial();
            }
            this.finish();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        progressBar = (ProgressBar)findViewById(R.id.downloadProgress);
        downloadTextView = (TextView)findViewById(R.id.downlaodTextView);
        progressLayout = (RelativeLayout) findViewById(R.id.progressBackground);
        downloadTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

        whatsAppButton = (FloatingActionButton)findViewById(R.id.whatsAppButtonShare);
        shareButton = (FloatingActionButton)findViewById(R.id.ButtonShare);
        saveButton = (FloatingActionButton)findViewById(R.id.ButtonSave);
        videoUrl = getIntent().getStringExtra("video_url");
        imageUrl = getIntent().getStringExtra("image_url");
        // Defaults to 1 when the extra is absent, which onBackPressed treats as odd.
        adsCount = getIntent().getIntExtra("adsCount",1);
        position = getIntent().getIntExtra("position",0);

        whatsAppButton.setOnClickListener(new PlaybackMode2ClickListener(this));
        saveButton.setOnClickListener(new PlaybackMode1ClickListener(this));
        shareButton.setOnClickListener(new PlaybackMode3ClickListener(this));

        setupVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources; onPause only pauses playback.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
