package app.group.select;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * ListAdapterWrapper lets you combine any list adapter with a grouping view.
 * It reports no headers. If the wrapped list adapter is null, getCount()
 * returns 0 and getItem() returns null.
 */
public class ListAdapterWrapper extends BaseAdapter implements SectionAdapter {

    /**
     * A ListAdapter to wrap
     */
    public final ListAdapter wrapped;

    /**
     * ListAdapterWrapper constructor
     *
     * @param wrapped A ListAdapter to wrap
     */
    public ListAdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // A null adapter gets no observer, so no change events are forwarded from it.
        if (wrapped != null) {
            // The observer field is initialized before this constructor body runs, so it is not
            // null here.
            wrapped.registerDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return wrapped == null ? 0 : wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped == null ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getHeaderCount() {
        // Always zero, so no header position is valid for getHeaderView or getHeaderViewType.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getHeaderViewType(int position) {
        return 0;
    }

    /**
     * Forward the notification events.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        // Repeats the wrapped adapter's events to this adapter's own observers, so views on the
        // wrapper refresh.
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
}
