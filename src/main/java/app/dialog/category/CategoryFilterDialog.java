/*
 * Shows a popup listing every media category, marks the one passed in as selected, and reports the
 * tapped category to the caller. The dialog builds a RecyclerView adapter in initData and gives it
 * dismissWithCategory as its click callback. A tap in a row goes from the adapter's listener to
 * the dialog, which closes itself and then forwards the category to the listener given to its
 * constructor. The enum at the bottom supplies both the row order and each row's label text.
 */
package app.dialog.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;

import app.base2.BasePopupWindow;
import app.callback.ResultCallback;
import app.ui.binding.RecyclerLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryFilterDialog extends BasePopupWindow<RecyclerLayoutBinding> {
    public final ResultCallback<MediaCategory> listener;
    public final MediaCategory selected;

    public CategoryFilterDialog(Activity activity, View anchor, ResultCallback<MediaCategory> listener, MediaCategory selected) {
        super(activity, anchor);
        this.listener = listener;
        this.selected = selected;
        // Kept last so that listener and selected are already assigned when any popup setup runs,
        // since initData reads selected.
        initPopup();
    }

    /**
     * Closes the popup before notifying the caller, so the callback runs with the popup already
     * dismissed.
     */
    private void dismissWithCategory(MediaCategory category) {
        dismiss();
        listener.onResult(category);
    }

    @Override
    public void initBinding() {
        binding = RecyclerLayoutBinding.inflate(getInflater());
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // The adapter gets this dialog's dismissing callback rather than the raw listener, so one
        // row tap both closes the popup and reports the choice.
        binding.recyclerView.setAdapter(new CategoryAdapter(this::dismissWithCategory, selected));
    }

    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public final ResultCallback<MediaCategory> listener;
        public final MediaCategory selectedCategory;
        public final List<MediaCategory> categories;

        public CategoryAdapter(ResultCallback<MediaCategory> listener, MediaCategory selected) {
            this.categories = new ArrayList<>();
            this.listener = listener;
            this.selectedCategory = selected;
            // Rows follow the enum's declaration order, All, Photos, Videos, Audios, Files, which
            // gives five items.
            Collections.addAll(categories, MediaCategory.values());
        }

        /**
         * The clicked view is ignored; only the category is passed on.
         */
        private void onCategoryClicked(MediaCategory category, View v) {
            listener.onResult(category);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            MediaCategory category = categories.get(position);
            holder.container.setOnClickListener(v -> onCategoryClicked(category, v));
            holder.labelView.setText(category.labelRes);

            // Enum constants compare by identity. For position 2 the row is Videos; if selected is
            // Videos, that row gets the check icon, bold label and highlight background.
            if (selectedCategory == category) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.labelView.getPaint().setFakeBoldText(true);
                holder.container.setBackgroundResource(R.drawable.ic_bg_image);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.labelView.getPaint().setFakeBoldText(false);
                holder.container.setBackgroundResource(0);
            }
        }

        @NonNull
        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pop_category_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public static class CategoryViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout container;
            public AppCompatTextView labelView;
            public AppCompatImageView checkIcon;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.container = itemView.findViewById(R.id.container);
                this.labelView = itemView.findViewById(R.id.tv_title);
                this.checkIcon = itemView.findViewById(R.id.iv_select);
            }
        }
    }

    /**
     * code is a number that record states are compared against: All is -1, and Photos through
     * Files are 0 to 3. labelRes is the string shown in the row.
     */
    public enum MediaCategory {
        All(-1, R.string.all_data),
        Photos(0, R.string.photos),
        Videos(1, R.string.videos),
        Audios(2, R.string.audios),
        Files(3, R.string.files);

        public final int code;
        public final int labelRes;

        MediaCategory(int code, int labelRes) {
            this.code = code;
            this.labelRes = labelRes;
        }
    }
}
