/*
 * Stand-in for the sticky-headers RecyclerView library's adapter interface
 * (com.timehop.stickyheadersrecyclerview). The served build (library 0.4.3) can't be used: it is
 * built against the old support RecyclerView (android.support.v7.widget), not androidx, and its
 * header factory takes only the parent, while the app's adapter's takes the header id too.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows fall into groups under a header: the group of each row (rows of one
 * group are next to each other) and the header's view.
 */
public interface StickyRecyclerHeadersAdapter {
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, long headerId);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemCount();
}
