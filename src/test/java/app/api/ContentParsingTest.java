/*
 * Robolectric tests of the answer parsing in ContentTask and TopCategoryTask. fetch runs a full
 * request against StubServer and returns the first callback result. answer skips the network and
 * feeds a JSON string straight to MessageResponseListener. categories calls the TopCategoryTask
 * parsers and then onPostExecute by hand. Each helper collects callback results in a list: an
 * empty list means no callback was made, and a null element means the callback received null.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ellara.onlinemarathisms.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.messages.main.model.Category;
import app.messages.main.model.Message;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContentParsingTest {

    /**
     * Arguments map to ContentTask as activity, 0, itemId, requestType and keyword. Only the first
     * result is returned, and got.get(0) throws if waitUntil returns before any callback.
     */
    private static ArrayList<Object> fetch(int requestType, int itemId, String keyword) {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ArrayList<Object>> got = new ArrayList<>();
        ContentTask task = new ContentTask(activity, 0, itemId, requestType, keyword);
        task.setCallback(got::add);
        task.execute();
        TestSupport.waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Each call installs a fresh list as the callback, so one task can be fed several answers
     * without their results mixing.
     */
    private static List<ArrayList<Object>> answer(ContentTask task, String json) throws Exception {
        List<ArrayList<Object>> got = new ArrayList<>();
        task.setCallback(got::add);
        new MessageResponseListener(task).onResponse(new JSONObject(json));
        return got;
    }

    private static ArrayList<Category> categories(boolean topLevel, String body) {
        List<ArrayList<Category>> got = new ArrayList<>();
        // With a null context, only the parse methods and onPostExecute are called, so the task
        // never runs in the background.
        TopCategoryTask task = new TopCategoryTask(null, topLevel);
        task.setListener(got::add);
        if (topLevel) {
            task.parseTopCategories(body);
        } else {
            task.parseSubCategories(body);
        }
        // onPostExecute delivers whatever the parse step stored. This helper returns null both
        // when nothing was delivered and when null was delivered.
        task.onPostExecute(null);
        return got.isEmpty() ? null : got.get(0);
    }

    /** ContentTask rule: messages (type 0) with text or image and base64 thumbnail, sub-category (type 1) and search (type 3) tags; all requests share one queue. */
    @Test
    public void messageRequestsParseTheirAnswers() {
        ArrayList<Object> feed = fetch(0, 0, null);
        // The thread count is read after the first request, once the queue exists. The later
        // requests can then be checked for reusing it.
        long threads = TestSupport.volleyThreads();
        assertEquals(10, feed.size());
        Message text = (Message) feed.get(0);
        assertEquals(67, text.getId());
        assertEquals(1, text.getType());
        assertEquals("Be yourself, everyone else is already taken.", text.getText());
        assertEquals(0, text.getMsgTag());
        assertEquals("Priya", text.getUsername());
        assertEquals("u2", text.getUserId());
        Message image = (Message) feed.get(1);
        assertEquals(2, image.getType());
        assertEquals("https://image-server.example:8443/img/166.png", image.getImageUrlPath());
        // A width of 48 shows that the thumbnail was decoded into a Bitmap.
        assertEquals(48, image.getImage().getWidth());

        // Type 1 with item 7 gives tag 107, that is 100 plus the item id, and sub-category answers
        // carry no poster name.
        Message sub = (Message) fetch(1, 7, null).get(0);
        assertEquals(107, sub.getMsgTag());
        assertNull(sub.getUsername());

        // A search for Smile with id 5 gives tag 1005, that is 1000 plus the id, and three
        // results.
        ArrayList<Object> search = fetch(3, 5, "Smile");
        assertEquals(3, search.size());
        Message found = (Message) search.get(0);
        assertEquals(1005, found.getMsgTag());
        assertEquals(1, found.getType());
        assertEquals("Smile, it confuses people who want to see you sad.", found.getText());
        // The same count after three requests means no request started a queue of its own.
        assertEquals(threads, TestSupport.volleyThreads());
    }

    /** ContentTask rule: error answers, malformed entries and empty data of each request type; a picture without a usable thumbnail is kept. */
    @Test
    public void errorAnswersOfEachRequestType() throws Exception {
        // Types 2 and 4 are checked here besides the message types. Type 3 is left to the search
        // block below, because its error handling differs.
        for (int type : new int[]{0, 1, 2, 4}) {
            ContentTask task = new ContentTask(null, 0, 0, type, null);
            // An error of 1 makes no callback at all, and so does an entry lacking the needed
            // fields. Only a valid empty data array calls back, with an empty list.
            assertTrue(answer(task, "{\"error\":1,\"data\":[]}").isEmpty());
            assertTrue(answer(task, "{\"error\":0,\"data\":[{\"cid\":1}]}").isEmpty());
            assertEquals(0, answer(task, "{\"error\":0,\"data\":[]}").get(0).size());
        }
        ContentTask messages = new ContentTask(null, 0, 0, 0, null);
        // The first entry has an undecodable thumbnail and the second has none, yet both are
        // listed in order.
        ArrayList<Object> thumbless = answer(messages, "{\"error\":0,\"data\":[{\"did\":1,\"cid\":2,\"tid\":0,\"postby\":\"p\",\"uid\":\"u\",\"image_msg\":\"u\",\"base\":\"%%\"},"
                + "{\"did\":2,\"cid\":2,\"tid\":0,\"postby\":\"p\",\"uid\":\"u\",\"image_msg\":\"v\"}]}").get(0);
        assertEquals(2, thumbless.size());
        assertEquals("v", ((Message) thumbless.get(1)).getImageUrlPath());
        ContentTask pictures = new ContentTask(null, 0, 0, 4, null);
        // An entry with only url and id does not satisfy type 4, so no callback is made.
        assertTrue(answer(pictures, "{\"error\":0,\"data\":[{\"url\":\"u\",\"id\":3}]}").isEmpty());

        // Search answers on one task share state. Error 1 first calls back with null, a good
        // answer then gives a list, and a later error 2 calls back with that same list object.
        ContentTask search = new ContentTask(null, 0, 0, 3, "x");
        assertNull(answer(search, "{\"error\":1}").get(0));
        // The msg value with spaces around it is trimmed, so it becomes just a.
        ArrayList<Object> first = answer(search, "{\"error\":0,\"data\":[{\"msg\":\" a \",\"id\":9}]}").get(0);
        assertEquals("a", ((Message) first.get(0)).getText());
        assertSame(first, answer(search, "{\"error\":2}").get(0));
        // An answer without an error key calls back nothing, unlike the null of an error answer.
        assertTrue(answer(search, "{\"data\":[]}").isEmpty());
    }

    /** TopCategoryTask rule: names and sub-categories; error gives an empty list, malformed JSON none, a bad entry ends the list. */
    @Test
    public void categoryParsersAnswers() {
        // Top-level answers are plain name strings, and each becomes a search item, here Dil at
        // index 1.
        ArrayList<Category> names = categories(true, "{\"error\":0,\"data\":[\"Love\",\"Dil\"]}");
        assertEquals("Dil", names.get(1).getName());
        assertTrue(names.get(1).isSearchItem());
        // A nonzero error still calls back, with an empty list. Text that is not JSON makes the
        // helper return null.
        assertEquals(0, categories(true, "{\"error\":3,\"data\":[\"Love\"]}").size());
        assertNull(categories(true, "not json"));

        // The entry without sub_id ends parsing, so C after it is lost and only A with id 4
        // remains.
        ArrayList<Category> subs = categories(false, "{\"error\":0,\"data\":[{\"sub_id\":4,\"name\":\"A\"},{\"name\":\"B\"},{\"sub_id\":5,\"name\":\"C\"}]}");
        assertEquals(1, subs.size());
        assertEquals(4, subs.get(0).getId());
        assertFalse(subs.get(0).isSearchItem());
        // A sub-category error gives an empty list, but an answer lacking the error key gives
        // null, as malformed JSON does.
        assertEquals(0, categories(false, "{\"error\":1}").size());
        assertNull(categories(false, "{\"data\":[]}"));
    }
}
