/*
 * Lists the scanned videos in a sectioned grid where each video can be selected or unselected.
 * loadData copies the video list from ScanRecordChecker into dataList and builds a new adapter
 * over that same list. initViews attaches the adapter that loadData created, so loadData has to
 * run first. Tapping a video's select icon flips the isSelect flag on the shared bean and calls
 * onSelectionChanged. refresh redraws from dataList without rebuilding the adapter.
 */
package com.cydalin.drfoneapp.ui.telberel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.R;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.drfoneapp.utils.secret.ScanRecordChecker;
import com.cydalin.transmore.AppContext;
import com.cydalin.transmore.format.FileSizeFormatter;
import com.cydalin.transmore.display.DensityUtils;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;
import com.cydalin.transmore.widget.SectionedAdapter;

import java.util.List;

public class TelbeRelManageVideoActivity extends TelbeRelManageBaseActivity {
    /**
     * Starting for a result lets the caller receive this screen's result under its own
     * requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TelbeRelManageVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadData() {
        // Clearing before adding keeps a repeated load from duplicating entries; the adapter built
        // next keeps this same list, with the footer turned off.
        dataList.clear();
        dataList.addAll(ScanRecordChecker.INSTANCE.getVideoList());
        adapter = new VideoGridAdapter(dataList, false);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setAdapter(adapter);
        // 8 dp is converted to pixels once, and the same value is used for both spacing arguments
        // of the layout manager.
        int space = DensityUtils.dp2px(this, 8.0F);
        StickyHeaderGridLayoutManager manager = new StickyHeaderGridLayoutManager(1, space, space);
        manager.setHeaderMode(1);
        binding.recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void refresh() {
        // The adapter holds the same list object as dataList, so changes to dataList show up after
        // this notification.
        adapter.notifyDataChanged();
    }

    @Override
    protected String getTitleText() {
        return ScanRecordChecker.INSTANCE.getVideoTitle();
    }

    private class VideoGridAdapter extends SectionedAdapter {
        /**
         * Same reference as the activity's dataList, not a copy.
         */
        List<SecretDataBean> items;
        /**
         * loadData passes false, so the footer branches in getSpanSize and getItemCount do not
         * apply on this screen.
         */
        boolean showFooter;

        public VideoGridAdapter(List<SecretDataBean> items, boolean showFooter) {
            this.items = items;
            this.showFooter = showFooter;
        }

        @Override
        public int getHeaderCount() {
            // One section when there are videos; zero sections for an empty list, so the grid
            // shows nothing.
            return items.size() > 0 ? 1 : 0;
        }

        @Override
        public int getSpanSize(int position) {
            // With the footer on, the slot one past the last item spans two columns; for example,
            // with 5 items, position 5 gets span 2 and positions 0 to 4 get span 1.
            if (showFooter && position == items.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount(int section) {
            // With the footer on, sections at or past items.size() report no items; otherwise the
            // section reports the whole list.
            if (showFooter && section >= items.size()) {
                return 0;
            }
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindItemViewHolder(SectionItemHolder itemHolder, int section, int position) {
            if (itemHolder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) itemHolder;
                // Positions past the end of the list bind nothing and leave the holder as it was.
                if (position >= items.size()) {
                    return;
                }
                SecretDataBean item = items.get(position);
                // Loads the thumbnail from the item's file path into thumbView.
                Glide.with(AppContext.getContext()).load(item.path).b(2131232212).into(viewHolder.thumbView);
                // The listener is replaced on every bind, so a recycled holder toggles the item it
                // currently shows.
                viewHolder.selectView.setOnClickListener(v -> {
                    toggleSelect(viewHolder, item);
                });
                // The icon is set on every bind because holders are recycled; otherwise a reused
                // view could keep another item's selection state.
                if (item.isSelect) {
                    viewHolder.selectView.setBackgroundResource(2131231291);
                } else {
                    viewHolder.selectView.setBackgroundResource(2131231288);
                }
                viewHolder.nameView.setText(item.name);
                viewHolder.sizeView.setText(FileSizeFormatter.formatSize(item.size));
            }
        }

        private void toggleSelect(ItemViewHolder viewHolder, SecretDataBean item) {
            // The bean itself is changed, so the state survives rebinding and can be read through
            // dataList.
            item.isSelect = !item.isSelect;
            if (item.isSelect) {
                viewHolder.selectView.setBackgroundResource(2131231291);
            } else {
                viewHolder.selectView.setBackgroundResource(2131231288);
            }
            // Called after the icon is updated so the activity can react to the new selection.
            onSelectionChanged();
        }

        @Override
        public SectionHeaderHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            // Inflates the footer layout; onBindFooterViewHolder leaves it unchanged.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558735, parent, false);
            return new FooterViewHolder(view);
        }

        @Override
        public void onBindFooterViewHolder(SectionHeaderHolder holder, int section) {

        }

        @Override
        public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559007, parent, false);
            // The viewType is passed on so the holder knows whether to look up its child views.
            return new ItemViewHolder(view, viewType);
        }

        private class ItemViewHolder extends SectionItemHolder {
            private TextView nameView;
            private TextView sizeView;
            private ImageView thumbView;
            private ImageView selectView;

            public ItemViewHolder(View itemView, int viewType) {
                super(itemView);
                // Child views are looked up only for view type 0; for any other type these fields
                // stay null.
                if (viewType == 0) {
                    nameView = itemView.findViewById(2131363997);
                    sizeView = itemView.findViewById(2131364068);
                    thumbView = itemView.findViewById(R.id.icon);
                    selectView = itemView.findViewById(2131362128);
                }
            }

        }

        private class FooterViewHolder extends SectionHeaderHolder {

            public FooterViewHolder(View view) {
                super(view);
            }
        }
    }
}
