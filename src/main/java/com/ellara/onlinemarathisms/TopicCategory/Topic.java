/*
 * Holds one category as a plain bean: an id, a name, an icon string, and the two ints status and
 * rank, each with a getter and a setter.
 */
package com.ellara.onlinemarathisms.TopicCategory;

/**
 * Category entry; the JSON "status" goes into status and "rank" into
 * rank.
 */
public class Topic
{
    private String name;
    /**
     * Sort key: both Topic comparators order topics by ascending status.
     */
    private int status;
    /**
     * TopicListFragment keeps only topics whose rank is 1.
     */
    private int rank;
    private String icon;
    private int id;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getRank()
    {
        return rank;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setId(int id) {this.id=id;}

    public int getId() {return id;}
}
