/*
 * Downloads an image from a URL off the main thread and shows it in an ImageView. doInBackground
 * opens the connection and decodes the stream into the bitmap field. Then onPostExecute, on the UI
 * thread, displays the bitmap, caches it in ShareMeDatabaseHelper keyed by the URL, and calls the
 * listener.
 */
package com.ellara.onlinemarathisms.Support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

public class ImageDownloadTask extends AsyncTask<Objects,Objects,Objects> {

    private Bitmap bitmap;
    private String url;
    private ImageView imageView;
    private OnImageDownloadedListener listener;

    public interface OnImageDownloadedListener{
        void onImageDownloaded();
    }

    public ImageDownloadTask(String link,ImageView imageView){
        url = link;
        this.imageView = imageView;
    }

    @Override
    protected Objects doInBackground(Objects[] objects) {
        // The stream is closed after the download, whether it succeeds or not.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
             bitmap = BitmapFactory.decodeStream(in);
        }
        catch (Exception ex){

        }
        return null;

    }

    public void setListener(OnImageDownloadedListener onCompleteListener){
            listener = onCompleteListener;
    }


    @Override
    protected void onPostExecute(Objects result) {
        super.onPostExecute(result);
        if(bitmap != null){
        imageView.setImageBitmap(bitmap);
        Log.e("Image","Image Downloaded Successfuly");
        ShareMeDatabaseHelper.getInstance().saveImage(bitmap,url);
            // Called with no null check, so setListener must be used before a download succeeds.
            listener.onImageDownloaded();
        }



    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }
}
