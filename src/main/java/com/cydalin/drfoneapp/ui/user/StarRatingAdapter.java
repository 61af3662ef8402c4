/*
 * Adapter for a fixed row of five star icons used to pick a rating. Clicking a star sets
 * selectedIndex to that star's position plus one and redraws all five, so every star before that
 * count appears filled. getSelectedIndex returns the count, and 0 means no star has been picked
 * yet.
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

public class StarRatingAdapter extends RecyclerView.Adapter<StarRatingAdapter.StarViewHolder> {

    private final Context context;
    /**
     * Number of filled stars, from 0 to 5. It stays 0 until the first click.
     */
    private int selectedIndex = 0;

    public StarRatingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_star, parent, false);
        return new StarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always five stars, independent of any data.
        return 5;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull StarViewHolder holder, int position) {
        // Stars up to the selected one are shown filled.
        if (position < selectedIndex) {
            // Example: after a click on the third star selectedIndex is 3. Positions 0, 1 and 2
            // take this drawable, and positions 3 and 4 take the other.
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.iconsuggestions_icon_popupbox_x2));
        } else {
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.iconsuggestions_icon_popupbox_x));
        }
        // The listener captures the bound position. The full rebind after each click keeps every
        // listener current.
        holder.icon.setOnClickListener(v -> onStarClick(position, v));
    }

    private void onStarClick(int position, View view) {
        selectedIndex = position + 1;
        // Rebinds every row, so stars beyond the new count switch back to the unfilled drawable.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    protected static class StarViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView icon;

        public StarViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
        }
    }
}
