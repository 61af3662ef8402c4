/*
 * Computes where a sticky section header is drawn in a linear RecyclerView. Header ids from the
 * SectionIndexer group items into sections, and a negative id means no header. calculateHeaderRect
 * places a header just before its section's first visible item but clamps it to the list's leading
 * edge. updateHeaderBounds then, when the next section's header would collide, uses
 * findUnobstructedChild, isNextHeaderOverlapping and shiftHeaderRect to push the current header
 * back by the overlap. Header views come from the HeaderViewProvider and are compared by identity,
 * so the provider must return the same view for every item of a section.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderPositioner {

    public final SectionIndexer adapter;
    public final HeaderViewProvider headerProvider;
    public final OrientationProvider orientation;
    /**
     * headerInsets and stickyInsets are scratch rects shared by all methods. Each method refills
     * them through insetsHelper before reading, so a value is valid only right after the getInsets
     * call that filled it.
     */
    public final Rect headerInsets = new Rect();
    public final Rect stickyInsets = new Rect();
    public final InsetsHelper insetsHelper;

    public StickyHeaderPositioner(SectionIndexer adapter, HeaderViewProvider headerProvider,
                                  OrientationProvider orientation, InsetsHelper insetHelper) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientation = orientation;
        this.insetsHelper = insetHelper;
    }

    /**
     * find the top most visible view in the listview that hasn't been consumed by a header
     * this will be the view right below the header view
     */
    public final View findUnobstructedChild(RecyclerView parent, View curHeader) {
        // Scans from the leading end, which is the first child normally and the last child when
        // reversed. It returns the first child not covered by curHeader, or null when every child
        // is covered.
        boolean reverseLayout = orientation.isReverseLayout(parent);
        for (int i = reverseLayout ? parent.getChildCount() - 1 : 0;
             i >= 0 && i <= parent.getChildCount() - 1; i += reverseLayout ? -1 : 1) {
            View childAt = parent.getChildAt(i);
            // Children of another section never count as overlapping, so the scan stops at the
            // next section's first item at the latest.
            if (!isViewOverlapping(parent, childAt, curHeader, orientation.getOrientation2(parent))) {
                return childAt;
            }
        }
        return null;
    }

    public final int getLeftPadding(RecyclerView parent) {
        int leftMargin = 0;

        // Padding moves the sticky edge only when the list clips to padding; otherwise both
        // padding helpers return 0.
        if (parent.getLayoutManager().getClipToPadding()) {
            leftMargin = parent.getPaddingLeft();
        }
        return leftMargin;
    }

    public final int getTopPadding(RecyclerView parent){
        int topMargin = 0;
        if (parent.getLayoutManager().getClipToPadding()) {
            topMargin = parent.getPaddingTop();
        }
        return topMargin;
    }

    // Whether the item at the position starts a section different from its neighbour
    public boolean hasNewHeader(int itemPosition, boolean includeTop) {
        if (isInvalidPosition(itemPosition)) {
            return false;
        }
        long headerId = adapter.getItemId(itemPosition);
        if (headerId < 0) {
            return false;
        }
        long nextItemId = -1L;
        // includeTop, which callers pass as the reverse-layout flag, compares with the following
        // item instead of the preceding one and makes the last item the section edge instead of
        // the first.
        int nextItemPosition = itemPosition + (includeTop ? 1 : -1);
        if (!isInvalidPosition(nextItemPosition)) {
            nextItemId = adapter.getItemId(nextItemPosition);
        }
        // Example with header ids [5,5,7] and includeTop false: position 0 is the edge, so true;
        // position 1 matches its neighbour's 5, so false; position 2 differs from 5, so true.
        return itemPosition == (includeTop ? adapter.getItemCount() - 1 : 0) || headerId != nextItemId;
    }

    public boolean isChildBeyondEdge(View child, int orientation2, int position) {
        // The insets here are read from the child itself. The item counts as at or past the
        // leading edge when its top (or left) is at or before that inset and it has a header.
        insetsHelper.getInsets(headerInsets, child);
        int top = orientation2 == LinearLayout.VERTICAL ? child.getTop() : child.getLeft();
        int margin = orientation2 == LinearLayout.VERTICAL ? headerInsets.top : headerInsets.left;
        return top <= margin && adapter.getItemId(position) >= 0;
    }

    public final boolean isInvalidPosition(int itemPosition) {
        return itemPosition < 0 || itemPosition >= adapter.getItemCount();
    }

    /**
     * Places the header just before the child along the scroll axis and clamps it to the leading
     * edge. Vertical example with child top 120, header height 50 and no margin, insets or
     * padding: y=max(70,0)=70. With child top 30, y=max(-20,0)=0, so the header sticks at the top.
     */
    public final void calculateHeaderRect(Rect outRect, RecyclerView parent, View header, View child, int orientation) {
        insetsHelper.getInsets(headerInsets, header);

        int leftMargin = 0;
        int topMargin = 0;
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params leave both margins at 0.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            leftMargin = lp.leftMargin;
            topMargin = lp.topMargin;
        }

        int x;
        int y;
        if (orientation == LinearLayout.VERTICAL) {
            x = child.getLeft() - leftMargin + headerInsets.left;
            y = Math.max(child.getTop() - topMargin - header.getHeight() - headerInsets.bottom,
                    getTopPadding(parent) + headerInsets.top);
        } else {
            y = (child.getTop() - topMargin) + headerInsets.top;
            x = Math.max(child.getLeft() - leftMargin - header.getWidth() - headerInsets.right,
                    getLeftPadding(parent) + headerInsets.left);
        }
        outRect.set(x, y, x + header.getWidth(), y + header.getHeight());
    }

    public void updateHeaderBounds(Rect outRect, RecyclerView parent, View header, View firstView,
                                   boolean hasStickyHeader) {
        int orientation2 = orientation.getOrientation2(parent);
        calculateHeaderRect(outRect, parent, header, firstView, orientation2);
        // Only a sticky header is pushed, and only while the next section's header is close enough
        // to collide.
        if (hasStickyHeader && isNextHeaderOverlapping(parent, header)) {
            // Finds the same child that isNextHeaderOverlapping just found, then shifts the rect
            // from calculateHeaderRect in place.
            View nextSection = findUnobstructedChild(parent, header);
            int nextPosition = parent.getChildAdapterPosition(nextSection);
            View nextHeader = headerProvider.getHeaderView(parent, nextPosition);
            shiftHeaderRect(parent, orientation2, outRect, header, nextSection, nextHeader);
        }
    }

    /**
     * Whether the header of the next section would overlap the current sticky header
     */
    public final boolean isNextHeaderOverlapping(RecyclerView parent, View currentHeader) {
        View nextSection = findUnobstructedChild(parent, currentHeader);
        int nextPosition = parent.getChildAdapterPosition(nextSection);
        // A child with no adapter position gives no next section to collide with.
        if (nextPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean reverseLayout = orientation.isReverseLayout(parent);
        // Position 0 has no previous section, and the child must actually start a new section for
        // its header to push.
        if (nextPosition > 0 && hasNewHeader(nextPosition, reverseLayout)) {
            View nextHeader = headerProvider.getHeaderView(parent, nextPosition);
            insetsHelper.getInsets(headerInsets, nextHeader);
            insetsHelper.getInsets(stickyInsets, currentHeader);

            int orientation2 = orientation.getOrientation2(parent);
            if (orientation2 == LinearLayout.VERTICAL) {
                // This is where the next header's top would sit: the child's top minus that
                // header's height and insets. It overlaps when above the current header's bottom
                // plus raw top padding and sticky insets. Example: child top 80, header 50, no
                // insets or padding gives 30 < 50, so true. Headers from CachedHeaderViewProvider
                // are laid out at the origin, so their getBottom() equals their height.
                int top = nextSection.getTop() - headerInsets.bottom - (nextHeader.getHeight() + headerInsets.top);
                int bottomPadding = parent.getPaddingTop();
                return top < currentHeader.getBottom() + bottomPadding +
                        stickyInsets.top + stickyInsets.bottom;
            } else {
                int left = nextSection.getLeft() - headerInsets.right - (nextHeader.getWidth() + headerInsets.left);
                int rightPadding = parent.getPaddingLeft();
                return left < currentHeader.getRight() + rightPadding +
                        stickyInsets.left + stickyInsets.right;
            }

        }
        return false;
    }

    public final boolean isViewOverlapping(RecyclerView parent, View view, View header, int orientation2) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        insetsHelper.getInsets(headerInsets, header);
        int adapterPosition = parent.getChildAdapterPosition(view);
        // The identity comparison is true only when the child's section maps to this exact view
        // object, which relies on the provider returning one cached view per header id.
        if (adapterPosition != RecyclerView.NO_POSITION && headerProvider.getHeaderView(parent, adapterPosition) == header) {
            if (orientation2 == LinearLayout.VERTICAL) {
                // Compares the child's leading edge, including its margin, with the header's far
                // edge plus clipped padding and both insets.
                int top = view.getTop() - layoutParams.topMargin;
                int bottomPadding = getTopPadding(parent);
                return top < header.getBottom() + bottomPadding
                        + headerInsets.bottom + headerInsets.top;
            } else {
                int left = view.getLeft() - layoutParams.leftMargin;
                int rightPadding = getLeftPadding(parent);
                return left < header.getRight() + rightPadding
                        + headerInsets.right + headerInsets.left;
            }
        }
        return false;
    }

    public final void shiftHeaderRect(RecyclerView parent, int orientation2, Rect outRect,
                                      View currentHeader, View nextHeaderView, View nextHeader) {
        insetsHelper.getInsets(headerInsets, nextHeader);
        insetsHelper.getInsets(stickyInsets, currentHeader);
        // nextHeaderView is the next section's first visible item as passed from
        // updateHeaderBounds, and nextHeader is that section's header view.
        if (orientation2 == OrientationHelper.VERTICAL) {
            int topPadding = getTopPadding(parent) + stickyInsets.top + stickyInsets.bottom;
            int top = nextHeaderView.getTop() - nextHeader.getHeight();
            int bottom = top - headerInsets.bottom - headerInsets.top - currentHeader.getHeight();
            // shift is how far the current header must move back so its far edge meets the next
            // header. Example: item top 80, both headers 50, no insets or padding gives top 30,
            // bottom -20 and shift -20, so the rect moves from 0..50 to -20..30.
            int shift = bottom - topPadding;
            if (shift < topPadding) {
                outRect.top += shift;
                outRect.bottom = outRect.top + currentHeader.getHeight();
            }
        } else {
            int leftPadding = getLeftPadding(parent) + stickyInsets.left + stickyInsets.right;
            int left = nextHeaderView.getLeft() - nextHeader.getWidth();
            int right = left - headerInsets.right - headerInsets.left - currentHeader.getWidth();
            int shift = right - leftPadding;
            if (shift < leftPadding) {
                outRect.left += shift;
                outRect.right = outRect.left + currentHeader.getWidth();
            }
        }
    }
}
