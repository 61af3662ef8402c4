/*
 * Builds, measures and caches one header view per header id, so sticky-header code can draw
 * headers that are never attached to the list. Items that share an id share one view, and
 * invalidate empties the cache so the next request rebuilds the view from the adapter.
 */
package app.ui.decoration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

public class CachedHeaderViewProvider implements HeaderViewProvider {

    public final SectionIndexer adapter;
    public final OrientationProvider orientation;
    /**
     * Keyed by the adapter's header id, not by position. A cached view stays bound to whichever
     * position first built it until invalidate is called.
     */
    public final LongSparseArray<View> headerCache = new LongSparseArray<>();

    public CachedHeaderViewProvider(SectionIndexer adapter, OrientationProvider orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(RecyclerView listView, int position) {
        long headerId = adapter.getItemId(position);
        View header = headerCache.get(headerId);
        if (header == null) {
            // On a cache miss, a holder is created and bound for this position. Its itemView is
            // used on its own and is never added to listView.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(listView, headerId);
            adapter.bindViewHolder(holder, position);
            header = holder.itemView;
            int parentWidth = listView.getWidth();
            int parentHeight = listView.getHeight();

            // Default params make sure the getLayoutParams() reads below are never null.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;
            // The scrolling axis is UNSPECIFIED so the header takes its natural length, while the
            // cross axis is EXACTLY the list's size.
            if (orientation.getOrientation2(listView) == LinearLayout.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY);
            }
            // getChildMeasureSpec subtracts the list padding and applies the header's own params.
            // For example, a vertical list 1080 wide with 16+16 padding gives EXACTLY 1048 for a
            // MATCH_PARENT header and AT_MOST 1048 for WRAP_CONTENT.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    listView.getPaddingLeft() + listView.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    listView.getPaddingTop() + listView.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // The header is laid out at the origin, so getBottom() and getRight() equal its
            // measured size, and drawing code must translate the canvas to place it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(headerId, header);
        }
        return header;
    }

    @Override
    public void invalidate() {
        headerCache.clear();
    }
}
