package com.cydalin.mobilego.photomgr.stickygridheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The picture screens' grid. Taps on a section header go to the header listeners; whether the
 * header of the top section stays pinned while scrolling is set by the screen.
 */
public class StickyGridHeadersGridView extends GridView {

    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    public interface OnHeaderLongClickListener {
        boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
    }

    public boolean areHeadersSticky = true;
    public OnHeaderClickListener onHeaderClickListener;
    public OnHeaderLongClickListener onHeaderLongClickListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
        invalidate();
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
        onHeaderLongClickListener = listener;
    }
}
