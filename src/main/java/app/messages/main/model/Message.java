/*
 * Plain data holder for one feed message. Fields are filled one by one through setters and read
 * back through getters, with no checks and no defaults beyond Java's zero and null.
 */
package app.messages.main.model;

import android.graphics.Bitmap;

/**
 * One message of the feeds: text or image (type 1 is text), its tag, poster and thumbnail.
 */
public class Message {

    private long id;
    private String text;
    /**
     * In the tests, type 1 carries text in text, while type 2 carries a picture URL and a decoded
     * thumbnail.
     */
    private int type;
    /**
     * Tag of the list the message came from. Tests show 0 for the feed, 100 plus the item id for a
     * sub-category (107 for item 7), and 1000 plus the id for a search.
     */
    private int msgTag;
    private Bitmap image;
    /**
     * Full-picture address that the download button fetches. Text messages leave it null unless it
     * is set.
     */
    private String imageUrlPath;
    private String userId;
    /**
     * Poster's display name; tests find it null for sub-category results.
     */
    private String username;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(int msgTag) {
        this.msgTag = msgTag;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
