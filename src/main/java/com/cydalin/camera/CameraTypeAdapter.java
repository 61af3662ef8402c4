/*
 * Drives a two-row list for switching between video and photo capture. Each position indexes both
 * the labels array and a matching ItemStyle. Tapping a row marks it selected and the other
 * unselected, rebinds every row, and reports the matching CaptureMode to the callback. Photo
 * starts out selected.
 */
package com.cydalin.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.callback.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class CameraTypeAdapter extends RecyclerView.Adapter<CameraTypeAdapter.TypeViewHolder> {
    private final List<ItemStyle> items = new ArrayList<>();
    private final String[] labels;
    private final Context context;

    private final ValueCallback<CaptureMode> listener;

    public CameraTypeAdapter(Context context, ValueCallback<CaptureMode> listener) {
        this.context = context;
        this.listener = listener;
        // Label order must follow CaptureMode values, with index 0 for VIDEO and 1 for PHOTO,
        // because positions are passed straight to CaptureMode.fromValue.
        labels = new String[]{
                context.getString(R.string.Video),
                context.getString(R.string.Photo)
        };

        // There is one style per label, and position 1 (Photo) starts as the selected one.
        items.add(new ItemStyle(false));
        items.add(new ItemStyle(true));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        // Skips positions with no label, which guards the labels lookup in bindItemStyle.
        if (position >= labels.length) {
            return;
        }

        ItemStyle style = items.get(position);
        if (style == null) {
            return;
        }

        bindItemStyle(holder, style, position);
        bindClickListener(holder, style, position);
    }

    private void bindItemStyle(TypeViewHolder holder, ItemStyle style, int position) {
        holder.label.setText(labels[position]);
        holder.label.setTextColor(context.getResources().getColor(style.textColorRes));
        holder.label.setBackgroundResource(style.backgroundRes);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindClickListener(TypeViewHolder holder, ItemStyle style, int position) {
        // The lambda keeps the position it was bound with; the rebinding after each selection
        // replaces it.
        holder.label.setOnClickListener(v -> onItemSelected(position, v));
    }

    private void onItemSelected(final int clickedIndex, View view) {
        // This assumes exactly two rows: tapping 0 deselects 1, and tapping 1 deselects 0.
        int existingIndex = (clickedIndex == 0) ? 1 : 0;
        items.get(clickedIndex).applyState(true);
        items.get(existingIndex).applyState(false);

        // Both rows change look, so the whole list is rebound and each row rereads its updated
        // ItemStyle fields.
        notifyDataSetChanged(); // refresh items view.
        // For example, tapping position 0 gives fromValue(0), which is VIDEO, and position 1 gives
        // PHOTO.
        listener.onValue(CaptureMode.fromValue(clickedIndex));
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_type_change, parent, false);
        return new TypeViewHolder(view);
    }

    private static class ItemStyle {
        public int backgroundRes;
        public int textColorRes;

        public ItemStyle(boolean isSelected) {
            this.applyState(isSelected);
        }

        /**
         * A selected row gets black text on the white background; an unselected row gets white
         * text on the bar background.
         */
        public void applyState(boolean selected) {
            if (selected) {
                this.backgroundRes = R.drawable.bg_white_16dp;
                this.textColorRes = R.color.black;
            } else {
                this.textColorRes = R.color.white;
                this.backgroundRes = R.drawable.bg_newbie_guide_bar_16dp;
            }
        }
    }

    protected static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView label;

        public TypeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv);
        }
    }
}
