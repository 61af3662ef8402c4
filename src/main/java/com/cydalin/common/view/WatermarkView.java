/*
 * Overlay that fills a non-scrolling vertical RecyclerView with five copies of a watermark row
 * layout. The constructor inflates the binding, then wires in WatermarkAdapter and a
 * ScrollToggleLayoutManager with scrolling turned off, so the rows stay fixed in place.
 */
package com.cydalin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.R;

import ui.binding.WatermarkViewBinding;

public class WatermarkView extends FrameLayout {

    public WatermarkViewBinding binding;

    public WatermarkView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binding is cleared on detach; nothing in this class reads it afterwards.
        binding = null;
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WatermarkView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        binding = WatermarkViewBinding.inflate(LayoutInflater.from(context), this, true);
        final ScrollToggleLayoutManager manager = new ScrollToggleLayoutManager(context);
        // Scrolling is switched off before the manager is attached, so canScrollVertically returns
        // false from the first layout.
        manager.setScrollEnabled(false);
        binding.rvWatermark.setAdapter(new WatermarkAdapter());
        binding.rvWatermark.setLayoutManager(manager);
    }

    public static class ScrollToggleLayoutManager extends LinearLayoutManager {

        public boolean scrollEnabled = true;

        public ScrollToggleLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Both must hold: a LinearLayoutManager built from a context alone is vertical, so
            // super returns true and scrollEnabled alone decides; false blocks vertical scroll
            // gestures.
            return scrollEnabled && super.canScrollVertically();
        }
    }

    public static class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.WatermarkViewHolder> {

        @Override
        @NonNull
        public WatermarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to parent itself.
            return new WatermarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watermark_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WatermarkViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Fixed count: always five rows, independent of any data.
            return 5;
        }

        public static class WatermarkViewHolder extends RecyclerView.ViewHolder {

            public WatermarkViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
