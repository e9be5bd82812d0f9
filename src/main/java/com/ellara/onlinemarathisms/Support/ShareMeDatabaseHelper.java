/*
 * Keeps the app's local SQLite store: message tables, a like table and an image cache keyed by
 * URL. A single shared instance, reached through getInstance, creates its tables on first open.
 * The three message tables share one column layout, so every reader maps columns by position:
 * userid 1, message 2, msgtype 3, msgtag 4, username 5, imageurlpath 6, msgId 7, imagedata 8.
 * Images are stored as PNG bytes and decoded back into Bitmaps on read. saveMessage, saveLike and
 * saveImage close the database after writing; the query methods leave it open.
 */
package com.ellara.onlinemarathisms.Support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.messages.main.model.Message;

import com.ellara.onlinemarathisms.Activities.ApplicationLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareMeDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Built when the class loads, so ApplicationLoader.instance must already hold a context by
     * then.
     */
    private static ShareMeDatabaseHelper instance=new ShareMeDatabaseHelper(ApplicationLoader.instance);

    public static ShareMeDatabaseHelper getInstance()
    {
        return instance;
    }

    public ShareMeDatabaseHelper(Context mainContext)
    {
        // Database file ShareMeDB at schema version 1; the cursor factory is null, so the default
        // one is used.
        super(mainContext, "ShareMeDB", null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet; IF NOT
        // EXISTS also lets a direct call pass over tables that are already present.
        String CREATE_TABLE_USER_PROFILE = "CREATE TABLE IF NOT EXISTS UserProfile (username VARCHAR, phonenumber VARCHAR, profilepicpath VARCHAR, userid VARCHAR,userstatus VARCHAR,followerscount VARCHAR,followingcount VARCHAR);";
        db.execSQL(CREATE_TABLE_USER_PROFILE);
        String CREATE_TABLE_APP_USER_PROFILE = "CREATE TABLE IF NOT EXISTS AppUserProfile (username VARCHAR,  profilepicpath VARCHAR, userid VARCHAR,userstatus VARCHAR);";
        db.execSQL(CREATE_TABLE_APP_USER_PROFILE);
        // The column order here fixes the positions read in getAllMessages, getMessagesByTag,
        // getLikes and getMessage; adding or reordering columns shifts those indexes.
        String CREATE_TABLE_MESSAGE = "CREATE TABLE IF NOT EXISTS Messages (rowindex INTEGER PRIMARY KEY AUTOINCREMENT,userid VARCHAR, message Text, msgtype VARCHAR,msgtag VARCHAR,username Text,imageurlpath Text,msgId VARCHAR, imagedata blob);";
        db.execSQL(CREATE_TABLE_MESSAGE);
        // LikeTable and MYSMSTable repeat the Messages layout, which lets getMessage read any of
        // the three.
        String CREATE_TABLE_LIKEMESSAGE = "CREATE TABLE IF NOT EXISTS LikeTable(rowindex INTEGER PRIMARY KEY AUTOINCREMENT,userid VARCHAR, message Text, msgtype VARCHAR,msgtag VARCHAR,username Text,imageurlpath Text,msgId VARCHAR, imagedata blob)";
        db.execSQL(CREATE_TABLE_LIKEMESSAGE);
        String CREATE_MYSMSTABLE = "CREATE TABLE IF NOT EXISTS MYSMSTable(rowindex INTEGER PRIMARY KEY AUTOINCREMENT,userid VARCHAR, message Text, msgtype VARCHAR,msgtag VARCHAR,username Text,imageurlpath Text,msgId VARCHAR, imagedata blob);";
        db.execSQL(CREATE_MYSMSTABLE);
        // There is no key or unique constraint, so one URL can appear in several rows.
        String CREATE_TABLE_IMAGES = "CREATE TABLE IF NOT EXISTS ImageDataTable(imageurl Text, imagedata blob);";
        db.execSQL(CREATE_TABLE_IMAGES);

        Log.e("T", "Tables Created");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // onUpgrade runs only if the version passed to the super constructor is raised above 1;
        // the onCreate call that follows skips any table that still exists, so that table keeps
        // its rows.
        String DROP_TABLE = "DROP TABLE IF EXISTS " + null;


        db.execSQL(DROP_TABLE);

        // Create tables again
        onCreate(db);

    }


    /**
     * Appends one row to Messages with no duplicate check on msgId, so saving the same message
     * twice gives two rows.
     */
    public void saveMessage(Message message)
    {

        SQLiteDatabase db=getWritableDatabase();
        Bitmap bitmap =message.getImage();
        // Stays null when the message has no image, which stores SQL NULL in imagedata and later
        // makes the readers skip decoding.
        byte[] imageBytes = null;
        if(bitmap!=null)
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 does not change the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes= stream.toByteArray();
        }

        try
        {
            ContentValues cv = new ContentValues();
            cv.put("username", message.getUsername());
            cv.put("userid", message.getUserId());
            cv.put("message", message.getText());
            cv.put("msgtype", message.getType());
            cv.put("imageurlpath",message.getImageUrlPath());
            cv.put("msgtag",message.getMsgTag());
            cv.put("imagedata",imageBytes);
            cv.put("msgId",message.getId());


            // insert reports a failed row by returning -1 instead of throwing.
            db.insert("Messages", null, cv);
            db.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public ArrayList<Object> getAllMessages()
    {
        ArrayList<Object> result = new ArrayList<Object>();
        try {

            SQLiteDatabase db = getWritableDatabase();
            // Newest rows come first because rowindex increases with each insert.
            Cursor c = db.rawQuery("SELECT * FROM Messages order by rowindex DESC", null);
            if (c != null) {
                while (c.moveToNext()) {


                    Message message = new Message();
                    message.setUserId(c.getString(1));
                    message.setText(c.getString(2));
                    message.setType(c.getInt(3));
                    message.setMsgTag(c.getInt(4));
                    message.setUsername(c.getString(5));
                    message.setImageUrlPath(c.getString(6));
                    // msgId is read as a long and narrowed to int, so an id above 2147483647 wraps
                    // to a negative value.
                    message.setId((int)c.getLong(7));
                    byte[] inputData = c.getBlob(8);
                    // Rows saved without an image leave the Message image unset.
                    if (inputData != null) {
                        ByteArrayInputStream imageStream = new ByteArrayInputStream(inputData);
                        Bitmap theImage=	BitmapFactory.decodeStream(imageStream);
                        message.setImage(theImage);
                    }
                    result.add(message);
                }
                c.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // After an exception, the rows read so far are still returned; an empty table yields an
        // empty list.
        return result;

    }

    public ArrayList<Object> getMessagesByTag(int msgTag)
    {



        ArrayList<Object> result = new ArrayList<Object>();
        try {

            SQLiteDatabase db = getWritableDatabase();
            // msgtag has text affinity from its VARCHAR type, so stored tags are kept as text and
            // compare equal to the quoted literal; for example, tag 3 matches '3'. There is no
            // ORDER BY, so the row order is not fixed.
            Cursor c = db.rawQuery("SELECT * FROM Messages Where msgtag = '" + msgTag + "'", null);
            if (c != null) {
                while (c.moveToNext()) {


                    Message message = new Message();
                    message.setUserId(c.getString(1));
                    message.setText(c.getString(2));
                    message.setType(c.getInt(3));
                    message.setMsgTag(c.getInt(4));
                    message.setUsername(c.getString(5));
                    message.setImageUrlPath(c.getString(6));
                    message.setId((int)c.getLong(7));
                    byte[] inputData = c.getBlob(8);
                    if (inputData != null) {
                        ByteArrayInputStream imageStream = new ByteArrayInputStream(inputData);
                        Bitmap theImage=	BitmapFactory.decodeStream(imageStream);
                        message.setImage(theImage);
                    }
                    result.add(message);
                }
                c.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;

    }
    public void saveLike(Message message)
    {

        // Toggles a like: getLikeId returns 0 when no row has this msgId, so the message is
        // inserted; otherwise every LikeTable row with that msgId is deleted. A message whose id
        // is 0 also comes back as 0 when found, so it is inserted again on each call.
        int id = getLikeId(message.getId());
        if(id == 0){
            SQLiteDatabase db=getWritableDatabase();
            Bitmap bitmap =message.getImage();
            byte[] imageBytes = null;
            if(bitmap!=null)
            {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes= stream.toByteArray();
        }

        try
        {
            ContentValues cv = new ContentValues();
            cv.put("username", message.getUsername());
            cv.put("userid", message.getUserId());
            cv.put("message", message.getText());
            cv.put("msgtype", message.getType());
            cv.put("imageurlpath",message.getImageUrlPath());
            cv.put("msgtag",message.getMsgTag());
            cv.put("imagedata",imageBytes);
            cv.put("msgId",message.getId());

            db.insert("LikeTable", null, cv);
            db.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        }else{
            try{
                SQLiteDatabase db=getWritableDatabase();
                db.execSQL("Delete from LikeTable where msgId = '" + message.getId() + "'");
                db.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every Messages row whose msgtag text equals the tag; unlike the save methods, it
     * does not close the database.
     */
    public void deleteMessagesByTag(int tag){
        try{
            SQLiteDatabase db=getWritableDatabase();
            db.execSQL("Delete from Messages where msgtag = '" + tag + "'");
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns the matching msgId itself, not a row index, or 0 when no row matches or the query
     * fails; with several matches, the last one read wins.
     */
    public int getLikeId(long msgId){
        int result = 0;
        try{
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery("SELECT msgId From LikeTable WHERE msgId = '" + msgId + "' ", null);
            if (c != null) {
                while (c.moveToNext()) {
                    result = c.getInt(0);
                    Log.e("e","Like Id = "+result);
                }
                c.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<Object> getLikes()
    {



        ArrayList<Object> result = new ArrayList<Object>();
        try {

            SQLiteDatabase db = getWritableDatabase();
            // The most recently liked messages come first.
            Cursor c = db.rawQuery("SELECT * FROM LikeTable order by rowindex DESC", null);
            if (c != null) {
                while (c.moveToNext()) {


                    Message message = new Message();
                    message.setUserId(c.getString(1));
                    message.setText(c.getString(2));
                    message.setType(c.getInt(3));
                    message.setMsgTag(c.getInt(4));
                    message.setUsername(c.getString(5));
                    message.setImageUrlPath(c.getString(6));
                    message.setId((int)c.getLong(7));
                    byte[] inputData = c.getBlob(8);
                    if (inputData != null) {
                        ByteArrayInputStream imageStream = new ByteArrayInputStream(inputData);
                        Bitmap theImage=	BitmapFactory.decodeStream(imageStream);
                        message.setImage(theImage);
                    }

                    result.add(message);
                }
                c.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;

    }




    /**
     * Appends a cache row that pairs the URL with PNG bytes; a null bitmap still adds a row, with
     * a NULL blob that getCachedImage skips.
     */
    public void saveImage(Bitmap bitmap, String imageUrl)
    {

        SQLiteDatabase db=getWritableDatabase();
        byte[] imageBytes = null;
        if(bitmap!=null)
        {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        imageBytes= stream.toByteArray();
        }

        try
        {
            ContentValues cv = new ContentValues();
            cv.put("imagedata",imageBytes);
            cv.put("imageurl",imageUrl);
            db.insert("ImageDataTable", null, cv);
            db.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public Bitmap getCachedImage(String imageUrl){

        try{
            SQLiteDatabase db = getWritableDatabase();
            // The URL is bound as a query argument. Rows are scanned until one has image bytes,
            // and with duplicate URLs the first such row is used. The cursor is closed before
            // decoding, and null is returned when no row has data or the query fails.
            String query = "SELECT * FROM ImageDataTable Where imageurl = ?";
            Cursor c = db.rawQuery(query, new String[]{imageUrl});
            if(c != null)
            {
                while (c.moveToNext())
                {
                    // Column 1 is imagedata, since ImageDataTable stores imageurl first.
                    byte[] imageData = c.getBlob(1);
                    if (imageData != null)
                    {
                        ByteArrayInputStream imageStream = new ByteArrayInputStream(imageData);
                        c.close();
                        return BitmapFactory.decodeStream(imageStream);

                    }
                }
                c.close();
            }


        }
        catch (Exception  e){
            e.printStackTrace();
        }
       return null;
    }


    public Message getMessage(long msgId,String tableName) {
        Message message = new Message();
        try
        {
            // tableName goes into the SQL text as is, so callers pass one of the three tables with
            // the Messages layout; the method returns null when no row matches or on error.
            String query = "SELECT * FROM " + tableName + " WHERE msgId = '" + msgId+ "' ";
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery(query, null);
            // Only the first matching row is used.
            if (c != null && c.moveToNext())
            {
                message.setUserId(c.getString(1));
                message.setText(c.getString(2));
                message.setType(c.getInt(3));
                message.setMsgTag(c.getInt(4));
                message.setUsername(c.getString(5));
                message.setImageUrlPath(c.getString(6));
                message.setId((int)c.getLong(7));
                byte[] inputData = c.getBlob(8);
                if (inputData != null) {
                    ByteArrayInputStream imageStream = new ByteArrayInputStream(inputData);
                    Bitmap theImage=	BitmapFactory.decodeStream(imageStream);
                    message.setImage(theImage);
                }
                c.close();
                return message;
            }
            if (c != null) {
                c.close();
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;

    }
}
