/*
 * Handles pull-to-refresh on the category grid. While the shared category list is empty it calls
 * loadTopics. Otherwise it only stops the spinner, so a filled list is not fetched again from
 * here.
 */
package com.ellara.onlinemarathisms.TopicCategory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final TopicListFragment fragment;


    TopicRefreshListener(TopicListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        if(TopicListFragment2.categories.size()==0)
        {
            fragment.loadTopics();
        }
        else
        {
            fragment.refreshLayout.setRefreshing(false);

        }
    }
}
