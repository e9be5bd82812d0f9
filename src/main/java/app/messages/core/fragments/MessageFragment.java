package app.messages.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.padmavati.tumkyajanoge.R;
import com.ellara.onlinemarathisms.Activities.ApplicationLoader;
import com.ellara.onlinemarathisms.LiveFeed.FeedItem;
import com.ellara.onlinemarathisms.LiveFeed.FetchMessagesTask;
import com.ellara.onlinemarathisms.LiveFeed.MessageAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the message list: the text messages of the live feed, shown by the feed adapter in its
 * text-only mode, paged from the last message of the newest page when the last row is shown.
 */
public class MessageFragment extends Fragment implements FetchMessagesTask.OnMessagesLoadedListener, MessageAdapter.PagingListener {

    /**
     * Kept by the fragment instance, so a re-created view shows the rows already loaded without
     * asking again.
     */
    ArrayList<Object> items = new ArrayList<>();
    MessageAdapter adapter;
    View progressBar;
    View loadingText;
    /**
     * Id of the last message of the newest page, image or text; the next request asks for the page
     * after it.
     */
    long nextId;
    /**
     * Starts at -1, so the first request, with id 0, always goes out.
     */
    long requestedId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_layout, container, false);
        progressBar = view.findViewById(R.id.progrssView);
        loadingText = view.findViewById(R.id.loadingTextView);
        // This list has no refresh, so the swipe gesture is turned off.
        view.findViewById(R.id.swiperefresh).setEnabled(false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.liveRecylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // true selects the text-only mode this class relies on, in which every bound row is
        // reported to onNearEndShown.
        adapter = new MessageAdapter(items, getActivity(), recyclerView, true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // An empty list asks for the first page; a list with rows only hides the loading views.
        if (items.size() == 0) {
            loadMessages(0L);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Asks for the page after messageId once; showing the same last row again asks nothing.
     */
    void loadMessages(long messageId) {
        // With no network nothing is requested and requestedId stays unchanged, so the same id can
        // be asked for again later.
        if (!ApplicationLoader.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "Check your internet connectivity", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            return;
        }
        // requestedId is set before the answer comes, so a page that fails or comes back empty is
        // not asked for again: an empty page leaves nextId as it was.
        if (messageId != requestedId) {
            requestedId = messageId;
            FetchMessagesTask task = new FetchMessagesTask(getActivity(), messageId, 0, 0);
            task.setListener(this);
            task.execute();
        }
    }

    @Override
    public void onMessagesLoaded(JSONArray messages) {
        try {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject object = messages.getJSONObject(i);
                // The next page starts below the last message of this one, image or text.
                nextId = object.getLong("id");
                // Type 0 is a picture URL; only text messages are listed.
                if (object.getInt("type") != 0) {
                    FeedItem item = new FeedItem();
                    item.setType(object.getInt("type"));
                    item.setId(object.getLong("id"));
                    item.setContent(object.getString("content").trim());
                    // Each text message goes in at index 1, so within a page later messages end up
                    // above earlier ones.
                    adapter.insertItem(1, item);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A missing key ends the loop; rows added before it stay in items, nextId holds the
            // last id read, and notifyDataSetChanged is skipped.
            e.printStackTrace();
        }
    }

    /**
     * In text-only mode the adapter reports the position of every row it binds.
     */
    @Override
    public void onNearEndShown(long position) {
        // Only the last row pages, for example row 19 of 20 items.
        if (position == items.size() - 1) {
            loadMessages(nextId);
        }
    }

    @Override
    public void onLastItemShown(long latestId) {
        // Not called in text-only mode.
    }
}
