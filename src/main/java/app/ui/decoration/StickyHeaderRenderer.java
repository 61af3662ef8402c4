/*
 * Draws a detached header view, laid out at the origin, at a given offset on the list's canvas.
 * When the list clips to padding, the header is clipped to the padded interior.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderRenderer {

    public final OrientationProvider orientation;
    public final InsetsHelper insetsHelper;
    /**
     * Reused clip rectangle, overwritten on each drawHeader call.
     */
    public final Rect clipBounds = new Rect();

    public StickyHeaderRenderer(OrientationProvider orientationHelper) {
        this(orientationHelper, new InsetsHelper());
    }

    public StickyHeaderRenderer(OrientationProvider orientation, InsetsHelper insetsHelper) {
        this.orientation = orientation;
        this.insetsHelper = insetsHelper;
    }

    public void drawHeader(RecyclerView parent, Canvas c, View header, Rect headerOffset) {
        // save and restore bracket the clip and translate so they do not affect anything drawn
        // afterwards.
        c.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            calculateClipBounds(clipBounds, parent, header);
            c.clipRect(clipBounds);
        }
        c.translate(headerOffset.left, headerOffset.top);
        header.draw(c);
        c.restore();
    }

    public final void calculateClipBounds(Rect bounds, RecyclerView list, View header) {
        // bounds first holds the header insets. The set calls below read bounds.right or
        // bounds.bottom as arguments before overwriting them, trimming the trailing edge; for
        // example, width 1080, no padding and right inset 20 give a right clip of 1060.
        insetsHelper.getInsets(bounds, header);
        if (orientation.getOrientation2(list) == LinearLayout.VERTICAL) {
            bounds.set(list.getPaddingLeft(), list.getPaddingTop(),
                    list.getWidth() - list.getPaddingRight() - bounds.right,
                    list.getHeight() - list.getPaddingBottom());
        } else {
            bounds.set(list.getPaddingLeft(), list.getPaddingTop(),
                    list.getWidth() - list.getPaddingRight(),
                    list.getHeight() - list.getPaddingBottom() - bounds.bottom);
        }
    }
}
