/*
 * Lists save-space categories one row per entry, setting icon, title and formatted size from the
 * row position, and opens a detail screen on click. Position is the only link between the icon and
 * title arrays, the sizes and counts lists and the categories list, so all must keep the same
 * order. The click picks the target activity by position and passes position plus two as "type",
 * the category list as "data" for most rows, and the count as "total" when one exists.
 */
package app.savespace.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.photomgr.SaveSpacePicturesActivity;
import com.cydalin.mobilego.savespace.SaveSpaceMediaListActivity;
import com.cydalin.mobilego.savespace.SaveSpaceSocialAppActivity;

import app.boost.LogUtil;
import app.boost.SystemUtil;
import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * save space data adapt
 *
 */
public class SaveSpaceAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Read with get(position) for each of the first five rows, so it needs at least as many
     * entries as rows shown with an icon.
     */
    public ArrayList<Long> sizes;
    public ArrayList<Integer> counts;
    public final ArrayList<List<FileGroup>> categories;

    /**
     * Overwritten on every getView call; it holds whichever row was bound last.
     */
    public SaveSpaceViewHolder holder;

    /**
     * Indexed by row position together with titleIds; rows past the fifth get blank icon, title
     * and size.
     */
    public final int[] iconIds = {
            R.drawable.ic_savespace_main_video,
            R.drawable.ic_savespace_main_photo,
            R.drawable.ic_savespace_main_music,
            R.drawable.ic_savespace_main_folder,
            R.drawable.ic_savespace_main_socialapp
    };
    public final int[] titleIds = {
            R.string.save_space_video,
            R.string.save_space_image,
            R.string.save_space_music,
            R.string.save_space_largefile,
            R.string.social_app};

    public SaveSpaceAdapter(
            Context context,
            ArrayList<Long> sizes,
            ArrayList<Integer> counts,
            ArrayList<List<FileGroup>> categories) {
        this.context = context;
        this.sizes = sizes;
        this.counts = counts;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // A view is reused only when it carries a holder tag; otherwise a new row is inflated
        // without a parent, so the layout root's parent-based layout params are not applied.
        if (contentView != null && contentView.getTag() != null) {
            holder = (SaveSpaceViewHolder) contentView.getTag();
        } else {
            holder = new SaveSpaceViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_list_savespace_main, null);
            holder.setIcon((ImageView) contentView.findViewById(R.id.iv_item_savespace_main));//缩略图
            holder.setNameView((TextView) contentView.findViewById(R.id.tv_item_spacespace_main_name));
            holder.setSizeView((TextView) contentView.findViewById(R.id.tv_item_spacespace_main_size));
            holder.setHotBadge((ImageView) contentView.findViewById(R.id.iv_item_savespace_hot));
            contentView.setTag(holder);
        }

        // Icon, title and size are set for every row, whether the view is inflated or reused.
        if (position < iconIds.length) {
            holder.getIcon().setImageResource(iconIds[position]);
            holder.getNameView().setText(titleIds[position]);
            holder.getSizeView().setText(FileSizeFormatter.formatSize(sizes.get(position)));
        } else {
            holder.getIcon().setImageDrawable(null);
            holder.getNameView().setText("");
            holder.getSizeView().setText("");
        }

        // Row 1 turns the badge on; every other row turns it off.
        if (position == 1) {
            holder.getHotBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getHotBadge().setVisibility(View.GONE);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The last-row test runs first, so with only two categories row 1 goes to the
                // social app screen, not the pictures screen.
                if (position == categories.size() - 1) {
                    //统计点击了社交文件
                    LogUtil.logWarning("Event_SaveSpace", "SS_SubFunc_Count", "SS_social_click");
                    LogUtil.logInfo("Event_SaveSpace", "SS_SubFunc_Person", "SS_social_click");
                    // The cast throws ClassCastException if the list's runtime class is not
                    // Serializable.
                    intent.putExtra("data", (Serializable) categories.get(position));
                    intent.setClass(context, SaveSpaceSocialAppActivity.class);
                } else if (position == 1) {
                    //打点，whatsAPP
                    SystemUtil.recordClick(context, "SaveSpace", "saveSpaceWhatsapp", "click_whatsapp_person", "click_whatsapp_num");
                    // Row 1 opens the pictures screen without any "data" extra.
                    intent.setClass(context, SaveSpacePicturesActivity.class);
                    //照片打点，照片的点击事件
                    SystemUtil.recordClick(context, "SaveSpace", "saveSpacePicture", "click_save_space_picture_person", "click_save_space_picture_num");
                    //统计点击了图片事件
                    LogUtil.logWarning("Event_SaveSpace", "SS_SubFunc_Count", "SS_photo_click");
                    LogUtil.logInfo("Event_SaveSpace", "SS_SubFunc_Person", "SS_photo_click");
                } else {
                    intent.setClass(context, SaveSpaceMediaListActivity.class);
                    intent.putExtra("data", (Serializable) categories.get(position));
                }
                // Row 0 sends type 2, row 3 sends type 5.
                intent.putExtra("type", position + 2);
                // "total" is left out when counts is null or shorter than the row position.
                if (counts != null) {
                    if (position < counts.size()) {
                        intent.putExtra("total", counts.get(position).intValue());
                    }
                }
                context.startActivity(intent);
            }
        });
        return contentView;
    }

    /**
     * Caches the four row views as the row's tag; each setter stores and returns the view it is
     * given.
     */
    public class SaveSpaceViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public ImageView hotBadge;

        SaveSpaceViewHolder() {
        }

        ImageView getIcon() {
            return this.icon;
        }

        ImageView setIcon(ImageView imageView) {
            this.icon = imageView;
            return imageView;
        }

        TextView getNameView() {
            return this.nameView;
        }

        TextView setNameView(TextView textView) {
            this.nameView = textView;
            return textView;
        }

        TextView getSizeView() {
            return this.sizeView;
        }

        TextView setSizeView(TextView textView) {
            this.sizeView = textView;
            return textView;
        }

        ImageView getHotBadge() {
            return this.hotBadge;
        }

        ImageView setHotBadge(ImageView imageView) {
            this.hotBadge = imageView;
            return imageView;
        }
    }
}
