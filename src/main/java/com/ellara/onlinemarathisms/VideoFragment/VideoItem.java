/*
 * Holds one video's id, stream URL and thumbnail URL; the adapter uses the id as the paging
 * cursor.
 */
package com.ellara.onlinemarathisms.VideoFragment;

public class VideoItem {
    String url;
    String imageUrl;
    long id;
    public VideoItem(long id, String url, String imageUrl) {
        this.id = id;
        this.url = url;
        this.imageUrl = imageUrl;
    }
    public long getId(){
        return this.id;
    }
}
