/*
 * Plain holder for one live-feed entry: a type code, a numeric id and text content, filled through
 * setters and read back through the matching getters.
 */
package com.ellara.onlinemarathisms.LiveFeed;

public class FeedItem {

    private int type;
    private long id;
    private String content;

    public long getId(){
        return id;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setId(long id){
        this.id = id;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public int getType(){
        return type;
    }
}
