/*
 * Holds the rows of a RecyclerView list in one mutable list and tells RecyclerView what changed
 * after each set, add or clear. Subclasses supply the view types, holders and binding. When
 * hasFooter is set, the count reserves one extra slot. Rows of view type 1 span all columns in a
 * staggered grid. addItems hands off to setItems while the list is still empty, so the first batch
 * triggers a full refresh and later batches trigger a range insert.
 */
package com.cydalin.transmore.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.SpHelper;
import com.cydalin.transmore.listener.OnItemClickListener;

import com.cydalin.transmore.helper.AppLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    /**
     * the layout have footer
     */
    protected boolean hasFooter;

    protected OnItemClickListener itemClickListener;

    protected View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    /**
     * Returns the backing list itself, so edits made through it reach the adapter without any
     * notify call.
     */
    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        if (!SpHelper.isListEmpty(items)) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        int itemCount = items.size();
        // The footer takes the position after the last item: 5 items give a count of 6, and
        // position 5 has no item behind it.
        if (hasFooter) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        // Only stretches the row when its view type is 1 and the layout params are staggered-grid
        // params; rows under other layouts keep their params unchanged.
        if (getItemViewType(position) == 1
                && params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    public void addItems(List<T> list) {

        if (!SpHelper.isListEmpty(list)) {
            if (SpHelper.isListEmpty(items)) {
                setItems(list);
            } else {
                // The old size is the first inserted position: 3 items plus 2 new ones give
                // notifyItemRangeInserted(3, 2).
                int currentMaxSize = items.size();
                items.addAll(list);

                notifyItemRangeInserted(currentMaxSize, list.size());
            }
        }
    }

    /**
     * set List
     *
     * @param list List
     */
    public void setItems(List<T> list) {
        // An empty input leaves the current items in place, so clearItems is the way to empty the
        // adapter.
        if (!SpHelper.isListEmpty(list)) {
            items.clear();
            items.addAll(list);
            AppLogger.debug("POSTDEBUG", "setList: newItems--" + list.size() + "--mList--" + items.size());
            notifyDataSetChanged();
        }
    }
}
