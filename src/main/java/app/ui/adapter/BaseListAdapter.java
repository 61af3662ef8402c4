package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.log.Logger;
import app.ui.callback.ItemClickListener;
import app.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic list adapter that keeps its items in one list, changed in place. Subclasses supply the
 * view holders. View type 1 is treated as the footer row.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // when set, one extra footer row follows the items
    public boolean footerVisible;
    public List<T> items;

    public ItemClickListener itemListener;
    public int selectedPosition = -1;

    public BaseListAdapter() {
        items = new ArrayList<>();
    }

    public List<T> getItems() {
        return items;
    }

    public View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * The adapter is notified only when something was actually removed, so clearing an empty list
     * causes no redraw.
     */
    public void clearItems() {
        if (!SpHelper.isListEmpty(items)) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is ignored and the current items stay. A new list redraws the view.
     */
    public void setItems(List<T> newItems) {
        if (!SpHelper.isListEmpty(newItems)) {
            items.clear();
            items.addAll(newItems);
            Logger.d("POSTDEBUG", "setList: newItems--" + newItems.size() + "--mList--" + items.size());
            notifyDataSetChanged();
        }
    }

    /**
     * When the list is empty this goes through setItems. Otherwise only the new range is
     * announced: with 5 items, adding 3 reports an insert at 5 with count 3.
     */
    public void addItems(List<T> newItems) {
        if (!SpHelper.isListEmpty(newItems)) {
            if (SpHelper.isListEmpty(items)) {
                setItems(newItems);
            } else {
                int location = items.size();
                items.addAll(newItems);
                notifyItemRangeInserted(location, newItems.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // the footer row spans the full width in a staggered grid
        if (getItemViewType(position) == 1 && params != null &&
                params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one row, so 10 items give 11. A null list gives 0 even with the footer
        // flag set.
        if (items == null) return 0;
        int size = items.size();
        return (footerVisible ? (size + 1) : size);
    }

}
