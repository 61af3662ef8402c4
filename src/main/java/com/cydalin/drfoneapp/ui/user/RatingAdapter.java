/*
 * Draws a fixed row of five rating icons and records how many of them are filled. Each icon's
 * click listener sets selectedPosition to its position plus one and redraws the whole row, so
 * every icon before that index shows the selected drawable. The count starts at 0, meaning nothing
 * is chosen until the first tap, and callers read it through getSelectedPosition.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ImageViewHolder> {

    private int selectedPosition = 0;
    private final Context  context;

    public RatingAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Items 0 to selectedPosition - 1 are filled; with selectedPosition 3, positions 0, 1 and
        // 2 get icon_select and positions 3 and 4 get icon_unselect.
        if (position < selectedPosition) {
            holder.imageView.setImageDrawable(context.getDrawable(R.drawable.icon_select));
        } else {
            holder.imageView.setImageDrawable(context.getDrawable(R.drawable.icon_unselect));
        }

        holder.imageView.setOnClickListener(view -> {
            // The value is a count rather than an index, so tapping position 2 stores 3.
            selectedPosition = position + 1;
            // Every icon's state can change, not just the tapped one, so the whole row is rebound.
            notifyDataSetChanged();
        });
    }

    /**
     * Ranges from 0 (no tap yet) to 5.
     */
    public int getSelectedPosition(){
        return selectedPosition;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row always has five icons, whatever the data.
        return 5;
    }

    protected static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
