package listadapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.R;

import java.util.List;

import baseadapter.BaseRecyclerAdapter;

/**
 * List of hidden videos on the manage screen: thumbnail, name and size. A tap toggles the
 * video's selection and then runs onSelectionChanged, so the screen can update its count.
 */
public class ManageVideoAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    public final List<SecretDataBean> items;
    public final boolean showFooter;
    public final Runnable onSelectionChanged;

    public ManageVideoAdapter(Activity activity, List<SecretDataBean> items, boolean showFooter,
                              Runnable onSelectionChanged) {
        this.activity = activity;
        this.items = items;
        this.showFooter = showFooter;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getSectionCount() {
        // All videos form one section; an empty list has none.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secret_space_manage_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SectionHeaderHolder holder, int section) {
    }

    @Override
    public void onBindItemViewHolder(SectionItemHolder holder, int section, int offset) {
        if (!(holder instanceof VideoHolder) || offset >= items.size()) {
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        SecretDataBean item = items.get(offset);
        Glide.with(activity).load(item.path).into(videoHolder.icon);
        videoHolder.name.setText(item.name);
        videoHolder.size.setText(Formatter.formatFileSize(activity, item.size));
        videoHolder.checkbox.setImageResource(item.isSelect ? R.drawable.ico_common_list_item_check_on
                : R.drawable.ico_common_list_item_check_off);
        videoHolder.itemView.setOnClickListener(v -> {
            item.isSelect = !item.isSelect;
            videoHolder.checkbox.setImageResource(item.isSelect ? R.drawable.ico_common_list_item_check_on
                    : R.drawable.ico_common_list_item_check_off);
            onSelectionChanged.run();
        });
    }

    public static class VideoHolder extends SectionItemHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final ImageView checkbox;

        public VideoHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.tv_name);
            size = view.findViewById(R.id.tv_size);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }
}
