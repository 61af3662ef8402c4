package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.AlbumDataHeader;
import com.cydalin.jaltalor.R;

import java.util.LinkedHashMap;
import java.util.Set;

import app.ui.decoration.SectionAdapter;
import callback.Callback;

/**
 * Photo grid of the image enhancer. One section per album group; at most one photo is selected
 * across all sections, held as (selectedGroup, selectedItem), where -1 means none. The listener
 * gets VISIBLE when a photo gets selected and GONE when the selection is cleared, so the enhance
 * bar shows only with a selection.
 */
public class AlbumAdapter extends SectionAdapter {
    private final Activity activity;
    private final LinkedHashMap<String, AlbumDataHeader> groups;
    private final Callback<Integer> itemListener;
    private int selectedItem = -1;
    private int selectedGroup = -1;

    public AlbumAdapter(Activity activity, LinkedHashMap<String, AlbumDataHeader> groups, Callback<Integer> listener) {
        this.activity = activity;
        this.groups = groups;
        this.itemListener = listener;
    }

    /**
     * Returns the key at this position in insertion order, or "" when the position has no key.
     */
    private String getGroupKey(int position) {
        int i = 0;
        Set<String> keys = groups.keySet();
        for (String key : keys) {
            if (i++ == position) {
                return key;
            }
        }
        return "";
    }

    private AlbumDataBean getSelected() {
        if (selectedItem == -1 || selectedGroup == -1) {
            return null;
        }
        AlbumDataHeader group = groups.get(getGroupKey(selectedGroup));
        if (group == null || selectedItem >= group.subAlbum.size()) {
            return null;
        }
        return group.subAlbum.get(selectedItem);
    }

    /**
     * Returns "" when nothing is selected; the enhance flow treats an empty path as no selection.
     */
    public String getSelectedPath() {
        AlbumDataBean selected = getSelected();
        return selected == null ? "" : selected.path;
    }

    /**
     * Unmarks the selected photo, since the beans outlive this adapter, and reports GONE.
     */
    public void release() {
        AlbumDataBean selected = getSelected();
        if (selected != null) {
            selected.isSelect = false;
        }
        selectedItem = -1;
        selectedGroup = -1;
        itemListener.callback(View.GONE);
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        AlbumDataHeader group = groups.get(getGroupKey(section));
        return group == null ? 0 : group.subAlbum.size();
    }

    @Override
    public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Groups carry no title here; the header row is an empty spacer.
        return new SectionHeaderHolder(new View(parent.getContext()));
    }

    @Override
    public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_enhance_album, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SectionHeaderHolder holder, int section) {
    }

    @Override
    public void onBindItemViewHolder(SectionItemHolder holder, int section, int offset) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        AlbumDataHeader group = groups.get(getGroupKey(section));
        if (group == null || offset >= group.subAlbum.size()) {
            return;
        }
        AlbumDataBean item = group.subAlbum.get(offset);
        Glide.with(activity).load(item.path).into(itemViewHolder.thumbnail);
        itemViewHolder.checkBox.setSelected(item.isSelect);
        // Tapping the selected photo deselects it. Tapping another one moves the selection: the
        // old photo is unmarked before the new indices are stored.
        itemViewHolder.itemView.setOnClickListener(v -> {
            if (item.isSelect) {
                item.isSelect = false;
                selectedItem = -1;
                selectedGroup = -1;
                itemListener.callback(View.GONE);
            } else {
                AlbumDataBean old = getSelected();
                if (old != null) {
                    old.isSelect = false;
                }
                item.isSelect = true;
                selectedItem = offset;
                selectedGroup = section;
                itemListener.callback(View.VISIBLE);
            }
            notifyDataSetChanged();
        });
    }

    private static class ItemViewHolder extends SectionItemHolder {
        private final AppCompatImageView thumbnail;
        private final AppCompatImageView checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            checkBox = itemView.findViewById(R.id.check);
        }
    }
}
