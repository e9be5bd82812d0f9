/*
 * Local SQLite cache of feed messages in one LiveFeed table with three text columns: message id,
 * message string and type. One shared helper is built when the class loads, from
 * ApplicationLoader.instance, so that must be set before any static method runs. saveMessage
 * stores entries from two JSON shapes, getMessage fetches one text by id and type, and
 * clearMessages empties the table. Each of these catches and prints its exceptions.
 */
package com.ellara.onlinemarathisms.LiveFeed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import org.json.JSONObject;

public class LiveFeedDatabase extends SQLiteOpenHelper {
    private static LiveFeedDatabase instance;

    public LiveFeedDatabase(Context context) {
        super(context, "LiveFeed.db", null, 1);
    }

    static {
        instance = new LiveFeedDatabase(ApplicationLoader.instance);
    }

    public static void clearMessages() {
        try {
            SQLiteDatabase db = instance.getWritableDatabase();
            db.execSQL("Delete from LiveFeed");
            Log.e("d","Deleted Data");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveMessage(JSONObject elementMap, boolean direct) {
        try {
            int type, msgId;
            String msgString;
            if(direct) {
                // Direct entries always get type 2 and use the "did" and "text_msg" keys instead
                // of "type", "id" and "content".
                type = 2;
                msgId = elementMap.getInt("did");
                msgString = elementMap.getString("text_msg");
            } else {
                type = elementMap.getInt("type");
                msgId = elementMap.getInt("id");
                msgString = elementMap.getString("content");
            }
            // Text is trimmed before storage. A missing key throws JSONException, which skips the
            // row. Values are bound as strings to match the varchar columns.
            msgString = msgString.trim();
            instance.getWritableDatabase().execSQL("Insert into LiveFeed values(?,?,?)",
                    new Object[]{String.valueOf(msgId), msgString, String.valueOf(type)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row matches.
     */
    public static String getMessage(long id, int type) {
        String msg = null;

        try {
            SQLiteDatabase db = instance.getWritableDatabase();
            // The numbers are quoted so they compare against the text values that saveMessage
            // stores.
            String sql = "Select msgstring from LiveFeed WHERE msgid = '"+id+"' AND msgtype ='"+type+"'";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
                msg = cursor.getString(cursor.getColumnIndex("msgstring"));
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS LiveFeed (msgid varchar,msgstring varchar,msgtype varchar)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
