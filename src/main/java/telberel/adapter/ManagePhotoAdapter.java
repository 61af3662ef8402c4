package telberel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.R;

import java.util.List;

import baseadapter.BaseRecyclerAdapter;

/**
 * Grid of hidden photos on the manage screen. A tap toggles the photo's selection and then runs
 * onSelectionChanged, so the screen can update its count.
 */
public class ManagePhotoAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    public final List<SecretDataBean> items;
    public final boolean showFooter;
    public final Runnable onSelectionChanged;

    public ManagePhotoAdapter(Activity activity, List<SecretDataBean> items, boolean showFooter,
                              Runnable onSelectionChanged) {
        this.activity = activity;
        this.items = items;
        this.showFooter = showFooter;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getSectionCount() {
        // All photos form one section; an empty list has none.
        return items.size() > 0 ? 1 : 0;
    }

    @Override
    public int getSectionItemCount(int section) {
        return items.size();
    }

    @Override
    public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_empty, parent, false);
        return new SectionHeaderHolder(view);
    }

    @Override
    public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secret_space_manage_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SectionHeaderHolder holder, int section) {
    }

    @Override
    public void onBindItemViewHolder(SectionItemHolder holder, int section, int offset) {
        if (!(holder instanceof PhotoHolder) || offset >= items.size()) {
            return;
        }
        PhotoHolder photoHolder = (PhotoHolder) holder;
        SecretDataBean item = items.get(offset);
        Glide.with(activity).load(item.path).into(photoHolder.image);
        photoHolder.checkbox.setImageResource(item.isSelect ? R.drawable.ico_common_list_item_check_on
                : R.drawable.ico_common_list_item_check_off);
        photoHolder.itemView.setOnClickListener(v -> {
            item.isSelect = !item.isSelect;
            photoHolder.checkbox.setImageResource(item.isSelect ? R.drawable.ico_common_list_item_check_on
                    : R.drawable.ico_common_list_item_check_off);
            onSelectionChanged.run();
        });
    }

    public static class PhotoHolder extends SectionItemHolder {
        public final ImageView image;
        public final ImageView checkbox;

        public PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }
}
