/*
 * Selection screen for hidden photos. It loads the importer's photo list into the shared items and
 * shows them in a four-column grid with one section. Tapping a cell toggles that item's flag,
 * after which the base class recounts the selection. Deletion and saving come from the base class,
 * with the photo save folder as the scan target.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.R;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.drfoneapp.utils.secret.VideoImporter;
import com.cydalin.transmore.App;
import com.cydalin.transmore.display.DensityUtils;
import com.cydalin.transmore.widget.SectionAdapter;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.util.List;

public class TelbeRelManagePhotoActivity extends TelbeRelManageBaseActivity {
    public static void start(Activity ctx, int requestCode) {
        Intent intent = new Intent(ctx, TelbeRelManagePhotoActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Clearing first keeps a repeated call from duplicating entries. The adapter gets the same
     * list object, so removals made in the base class show after refreshAdapter.
     */
    @Override
    protected void initData() {
        items.clear();
        items.addAll(VideoImporter.INSTANCE.getPhotos());
        adapter = new PhotoAdapter(items, false);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setAdapter(adapter);

        // 8 dp converted to pixels is used for both grid spacings.
        int dimem = DensityUtils.dpToPx(this, 8);
        StickyHeaderGridLayoutManager gridLayoutManager = new StickyHeaderGridLayoutManager(4, dimem, dimem);
        gridLayoutManager.setHeaderMode(1);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataChanged();
    }

    @Override
    protected String getSavePath() {
        return VideoImporter.INSTANCE.getPhotoSavePath();
    }

    private class PhotoAdapter extends SectionAdapter {
        List<SecretDataBean> items;
        boolean showFooter;

        public PhotoAdapter(List<SecretDataBean> items, boolean showFooter) {
            this.items = items;
            this.showFooter = showFooter;
        }

        /**
         * All photos sit in one section, and an empty list yields no sections at all.
         */
        @Override
        public int getSectionCount() {
            return items.size() > 0 ? 1 : 0;
        }

        /**
         * With showFooter false, as initData passes, every section is type 1 and holds the full
         * list.
         */
        @Override
        public int getItemType(int section) {
            if (showFooter && section == items.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount(int section) {
            if (showFooter && section == items.size()) {
                return 0;
            }
            return items.size();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bindFooter(FooterHolder holder, int section) {
        }

        @Override
        public FooterHolder createFooterHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558734, parent, false);
            return new PhotoFooterHolder(view);
        }

        @Override
        public ItemHolder createItemHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558996, parent, false);
            return new PhotoHolder(view);
        }

        @Override
        public void bindItem(ItemHolder holder, int section, int pos) {
            if (holder instanceof PhotoHolder) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                // Skips a position past the end of the list, which can occur after items are
                // removed but before the adapter refreshes.
                if (pos >= items.size()) {
                    return;
                }
                SecretDataBean item = items.get(pos);
                Glide.with(App.getContext()).load(item.path).into(photoHolder.image);
                // Each bind sets a fresh listener, so a recycled cell toggles the item it now
                // shows.
                photoHolder.container.setOnClickListener(v -> toggleSelection(photoHolder, item));
                // The checkbox background is set from the flag on every bind, because a recycled
                // view may still carry the previous item's state.
                if (item.isSelect) {
                    photoHolder.checkbox.setBackgroundResource(2131231290);
                } else {
                    photoHolder.checkbox.setBackgroundResource(2131231287);
                }
            }
        }

        private class PhotoFooterHolder extends FooterHolder {

            public PhotoFooterHolder(View itemView) {
                super(itemView);
            }
        }

        private class PhotoHolder extends ItemHolder {
            ImageView image;
            ImageView container;
            ImageView checkbox;

            PhotoHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                checkbox = view.findViewById(R.id.checkbox);
                container = view.findViewById(2131362167);
            }
        }

        /**
         * Updates the flag and this checkbox in place instead of rebinding, then lets the base
         * class recount and update the header.
         */
        private void toggleSelection(PhotoHolder holder, SecretDataBean item) {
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
