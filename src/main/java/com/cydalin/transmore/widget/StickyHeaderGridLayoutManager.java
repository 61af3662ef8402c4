package com.cydalin.transmore.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SectionAdapter;

/**
 * Grid for a SectionAdapter: each section header takes a whole row, items fill spanCount
 * columns, with the given spacing between cells.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    public static final int HEADER_MODE_SCROLL = 0;
    public static final int HEADER_MODE_STICKY = 1;

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private int headerMode = HEADER_MODE_SCROLL;
    private int headerBottomOverlapMargin;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (isHeader(position)) {
                // The first row of a section moves up under its header by the overlap.
                outRect.set(0, 0, 0, -headerBottomOverlapMargin);
                return;
            }
            // Half the gap on each side of a cell makes the gap between two cells whole.
            outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        }
    };

    public StickyHeaderGridLayoutManager(int spanCount, int horizontalSpacing, int verticalSpacing) {
        super(null, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? getSpanCount() : 1;
            }
        });
    }

    private boolean isHeader(int position) {
        return adapter instanceof SectionAdapter && ((SectionAdapter) adapter).isHeaderPosition(position);
    }

    /**
     * The mode callers ask for is kept and reported by getHeaderMode; this grid draws no pinned
     * header, so in both modes headers scroll with their rows.
     */
    public void setHeaderMode(int headerMode) {
        this.headerMode = headerMode;
    }

    /** How far a header's bottom edge lies over the first row of its section, in pixels. */
    public void setHeaderBottomOverlapMargin(int margin) {
        headerBottomOverlapMargin = margin;
    }

    public int getHeaderMode() {
        return headerMode;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        adapter = view.getAdapter();
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter;
    }
}
