/*
 * Starts downloading a message's full image into the row's background image view when its download
 * button is pressed, and registers the adapter so its onImageDownloaded rebinds all rows
 * afterwards.
 */
package app.messages.ui;

import android.view.View;
import android.widget.Toast;

import app.messages.main.model.Message;
import com.ellara.onlinemarathisms.Support.ImageDownloadTask;

class DownloadClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;
    final MessageAdapter.MessageViewHolder holder;

    DownloadClickListener(MessageAdapter adapter, Message message, MessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ImageDownloadTask imageDownloader = new ImageDownloadTask(message.getImageUrlPath(), holder.backImage);
        imageDownloader.execute();
        imageDownloader.setListener(adapter);
        Toast.makeText(adapter.context, "Image Downloading started...", Toast.LENGTH_LONG).show();
        // Swaps the button for the progress bar; the next bind of this row hides the bar again.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.downloadButton.setVisibility(View.GONE);
    }
}
