/*
 * Shows a two-entry switcher, Video then Photo, as a RecyclerView list. Each TypeItem holds the
 * background and text colour for its row. A tap restyles both rows, redraws the list and reports
 * the chosen MediaType through the callback.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.camera.R;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CameraTypeAdapter extends RecyclerView.Adapter<CameraTypeAdapter.TypeViewHolder> {
    /**
     * Index order matches typeLabels and MediaType values: 0 is Video, 1 is Photo.
     */
    public final List<TypeItem> items = new ArrayList<>();
    public final Context context;
    public final String[] typeLabels;
    public final ResultCallback<MediaType> onSelectCallback;

    public CameraTypeAdapter(Context context, ResultCallback<MediaType> typeCallback) {
        this.context = context;
        this.onSelectCallback = typeCallback;
        this.typeLabels = new String[]{
                context.getString(R.string.Video),
                context.getString(R.string.Photo)
        };
        // Photo, at index 1, starts as the selected entry.
        items.add(new TypeItem(false));
        items.add(new TypeItem(true));
    }

    /**
     * Exactly one item carries the selected style after this; any position other than 0 selects
     * index 1.
     */
    private void selectType(int position, View view) {
        if (position == 0) {
            items.get(0).setSelectedStyle(true);
            items.get(1).setSelectedStyle(false);
        } else {
            items.get(1).setSelectedStyle(true);
            items.get(0).setSelectedStyle(false);
        }
        // Rebinding every row applies the new resources from both TypeItems.
        notifyDataSetChanged();
        // Position maps straight to a MediaType: 0 gives VIDEO, 1 gives PHOTO.
        onSelectCallback.onResult(MediaType.fromValue(position));
    }

    public final void bindClickListener(TypeViewHolder holder, TypeItem item, int position) {
        // The listener keeps the position it was bound with; the two rows never move, so it always
        // names the same entry.
        holder.getLabel().setOnClickListener(v -> selectType(position, v));
    }

    public final void bindItemView(TypeViewHolder holder, TypeItem item, int position) {
        holder.getLabel().setText(typeLabels[position]);
        // Resource ids come from the item's current style, as set by setSelectedStyle.
        holder.getLabel().setTextColor(context.getResources().getColor(item.textColorRes));
        holder.getLabel().setBackgroundResource(item.backgroundRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        // Guards against positions that have no label, so typeLabels is never indexed out of
        // range.
        if (position >= typeLabels.length) {
            return;
        }
        TypeItem item = items.get(position);
        if (item == null) {
            return;
        }
        bindItemView(holder, item, position);
        bindClickListener(holder, item, position);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_camera_type_change, parent, false);
        return new TypeViewHolder(view);
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView label;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv);
        }

        public AppCompatTextView getLabel() {
            return label;
        }
    }

    public static class TypeItem {
        @DrawableRes
        public int backgroundRes;
        @ColorRes
        public int textColorRes;

        public TypeItem(boolean isSelect) {
            setSelectedStyle(isSelect);
        }

        /**
         * true gives a white background with black text; false gives white text on the other
         * background.
         */
        public void setSelectedStyle(boolean selectedStyle) {
            if (selectedStyle) {
                backgroundRes = R.drawable.bg_white_16dp;
                textColorRes = R.color.black;
            } else {
                textColorRes = R.color.white;
                backgroundRes = R.drawable.bg_newbie_guide_bar_16dp;
            }
        }
    }
}
