/*
 * Orders topics by ascending status by subtracting the two values. Status 2 against 5 gives -3,
 * which puts 2 first.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import java.util.Comparator;

class TopicStatusComparator implements Comparator<Topic>
{
    final TopicListFragment fragment;


    TopicStatusComparator(TopicListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int compare(Topic lhs, Topic rhs) {
        return lhs.getStatus()-rhs.getStatus();
    }
}
