/*
 * Orders topics by ascending status by subtraction. Status 5 against 2 gives 3, which puts 2
 * first.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import java.util.Comparator;

class TopicStatusSortComparator implements Comparator<Topic>
{
    final TopicListFragment2 fragment;


    TopicStatusSortComparator(TopicListFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int compare(Topic lhs, Topic rhs) {
        return lhs.getStatus()-rhs.getStatus();
    }
}
