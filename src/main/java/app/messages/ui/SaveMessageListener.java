/*
 * Stores a message as liked through ShareMeDatabaseHelper, confirms with a toast, and then asks
 * the adapter's listener, if one is set, to refresh, which is how the screen can pick up the new
 * like icon.
 */
package app.messages.ui;

import android.view.View;
import android.widget.Toast;

import app.messages.main.model.Message;
import com.ellara.onlinemarathisms.Support.ShareMeDatabaseHelper;

class SaveMessageListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;

    SaveMessageListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ShareMeDatabaseHelper.getInstance().saveLike(message);
        Toast.makeText(adapter.context, "message saved successfully", Toast.LENGTH_LONG).show();
        if(adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }
}
