/*
 * Holds one picture's URL, which may be null, and the id the adapter sends when requesting more.
 */
package app.messages.gallery;

public class ImageItem {

    private String url;
    private long id;

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }
}
