/*
 * Selection screen for hidden videos, built like the photo screen but laid out as a single-column
 * list. Each row shows the video's thumbnail, name and formatted size. The screen loads the
 * importer's video list into the shared items and toggles selection through the checkbox.
 * Deletion, saving and selection counting are handed to the base class, with the video save folder
 * as the scan target.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.drfoneapp.utils.secret.VideoImporter;
import com.cydalin.transmore.App;
import com.cydalin.transmore.display.DensityUtils;
import com.cydalin.transmore.file.FileSizeFormatter;
import com.cydalin.transmore.widget.SectionAdapter;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.util.List;

public class TelbeRelManageVideoActivity extends TelbeRelManageBaseActivity {
    public static void start(Activity ctx, int requestCode) {
        Intent intent = new Intent(ctx, TelbeRelManageVideoActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Clearing first keeps a repeated call from duplicating entries, and the adapter shares the
     * items list with the base class.
     */
    @Override
    protected void initData() {
        items.clear();
        items.addAll(VideoImporter.INSTANCE.getVideos());
        adapter = new VideoAdapter(items, false);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setAdapter(adapter);

        int dimen = DensityUtils.dpToPx(this, 8);
        // One column makes each video a full-width row, with 8 dp spacing on both axes.
        StickyHeaderGridLayoutManager gridLayoutManager = new StickyHeaderGridLayoutManager(1, dimen, dimen);
        gridLayoutManager.setHeaderMode(1);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    protected void refreshAdapter() {
        adapter.notifyDataChanged();
    }

    @Override
    protected String getSavePath() {
        return VideoImporter.INSTANCE.getVideoSavePath();
    }

    private class VideoAdapter extends SectionAdapter {
        List<SecretDataBean> items;
        boolean showFooter;

        public VideoAdapter(List<SecretDataBean> items, boolean showFooter) {
            this.items = items;
            this.showFooter = showFooter;
        }

        /**
         * One section holds every video, and no videos means no sections.
         */
        @Override
        public int getSectionCount() {
            return items.size() > 0 ? 1 : 0;
        }

        @Override
        public int getItemType(int section) {
            // With showFooter false, as initData passes, the footer checks here and in
            // getItemCount are skipped, and the section holds the full list.
            if (showFooter && section == items.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount(int section) {
            if (showFooter && section >= items.size()) {
                return 0;
            }
            return items.size();
        }

        @Override
        public FooterHolder createFooterHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558734, parent, false);
            return new VideoFooterHolder(view);
        }

        @Override
        public ItemHolder createItemHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558998, parent, false);
            return new VideoHolder(view, type);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindItem(ItemHolder holder, int section, int pos) {
            if (holder instanceof VideoHolder) {
                VideoHolder videoHolder = (VideoHolder) holder;
                // Skips a position past the end of the list, which can occur between a removal and
                // the next refresh.
                if (pos >= items.size()) {
                    return;
                }
                SecretDataBean item = items.get(pos);
                Glide.with(App.getContext())
                        .load(item.path).b(2131232201)
                        .into(videoHolder.thumbnail);
                // Only the checkbox toggles selection here, whereas on the photo grid the whole
                // cell's container does.
                videoHolder.checkbox.setOnClickListener(v -> toggleSelection(videoHolder, item));
                // The background is set from the flag on every bind, so a recycled row never shows
                // the previous item's state.
                if (item.isSelect) {
                    videoHolder.checkbox.setBackgroundResource(2131231290);
                } else {
                    videoHolder.checkbox.setBackgroundResource(2131231287);
                }
                videoHolder.name.setText(item.name);
                videoHolder.size.setText(FileSizeFormatter.format(item.size));
            }
        }

        @Override
        public void bindFooter(FooterHolder holder, int section) {
        }

        private class VideoFooterHolder extends FooterHolder {

            public VideoFooterHolder(View itemView) {
                super(itemView);
            }
        }

        private class VideoHolder extends ItemHolder {
            private TextView name;
            private TextView size;
            private ImageView thumbnail;
            private ImageView checkbox;

            public VideoHolder(View view, int category) {
                super(view);
                if (category == 0) {
                    name = view.findViewById(2131363985);
                    size = view.findViewById(2131364056);
                    thumbnail = view.findViewById(R.id.icon);
                    checkbox = view.findViewById(2131362123);
                }
            }
        }

        /**
         * Flips the flag, redraws only this checkbox, then has the base class recount and update
         * the header label and count.
         */
        private void toggleSelection(VideoHolder holder, SecretDataBean item) {
            item.isSelect = !item.isSelect;
            if (item.isSelect) {
                holder.checkbox.setBackgroundResource(2131231290);
            } else {
                holder.checkbox.setBackgroundResource(2131231287);
            }
            updateSelectionState();
        }
    }
}
