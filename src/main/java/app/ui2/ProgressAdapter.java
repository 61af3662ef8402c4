/*
 * Shows a fixed row of five dot images: every position below selectedPosition uses the filled
 * drawable and the rest use the gray one. Tapping the dot at position p sets selectedPosition to p
 * + 1 and rebinds all rows, so that dot and every dot before it become filled.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ImageViewHolder> {
    public final Context context;
    /**
     * Number of filled dots, from 0 with all dots gray up to 5 with all dots filled.
     */
    public int selectedPosition = 0;

    public ProgressAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Example: with selectedPosition 3, positions 0, 1 and 2 are filled and positions 3 and 4
        // are gray.
        if (position < selectedPosition) {
            ImageViewHolder.getImageView(holder).setImageDrawable(
                    context.getDrawable(R.drawable.anim_sreen_point)
            );
        } else {
            ImageViewHolder.getImageView(holder).setImageDrawable(
                    context.getDrawable(R.drawable.anim_sreen_point_gray)
            );
        }

        ImageViewHolder.getImageView(holder).setOnClickListener(view -> {
            // Tapping the third dot (position 2) gives 3, so tapping a filled dot can also clear
            // the dots after it.
            selectedPosition = position + 1;
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recover_image_view, parent, false);

        return new ImageViewHolder(view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
        }

        public static AppCompatImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }
    }
}
