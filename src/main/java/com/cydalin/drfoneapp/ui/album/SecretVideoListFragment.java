/*
 * Lists the secret videos returned by SecretManager.INSTANCE.getVideos() in a vertical
 * StickyHeaderGridLayoutManager. Each row shows a Glide thumbnail loaded from the bean's path, its
 * name and a formatted size. Setup follows the base fragment's hooks: initData installs the layout
 * manager and scroll listener, initListeners reloads the inherited items and wraps them in
 * VideoAdapter, and refreshUi reloads and notifies once the adapter exists. The add action opens
 * TelbeRelManageVideoActivity, and the fragment's own onClick does nothing.
 */
package com.cydalin.drfoneapp.ui.album;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.facebook.R;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.drfoneapp.binding.ManageBinding;
import com.cydalin.drfoneapp.ui.telberel.activity.TelbeRelManageVideoActivity;
import com.cydalin.drfoneapp.utils.secret.SecretManager;
import com.cydalin.transmore.format.FormatUtil;
import com.cydalin.transmore.widget.BaseScanAdapter;
import com.cydalin.transmore.widget.BaseScanAdapter.BaseHolder;
import com.cydalin.transmore.widget.BaseScanAdapter.BaseItemHolder;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.util.Collection;
import java.util.List;

public class SecretVideoListFragment extends SecretDataBaseFragment {

    /**
     * Stays null until initListeners runs, so a refreshUi call made earlier is skipped.
     */
    private VideoAdapter adapter;

    @Override
    protected void initListeners() {
        // Reloading before construction hands the adapter the refreshed list. The constructor
        // stores that list object itself, not a copy, so the later reload-and-notify in refreshUi
        // depends on the same list being updated.
        reloadItems();
        this.adapter = new VideoAdapter(items, false);
        ((ManageBinding) binding).recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        int space = DensityUtil.dpToPx(requireContext(), 8f);
        // Uses the same 8 dp value for both spacing arguments as the photo grid, but passes 1
        // where the photo list passes 4.
        StickyHeaderGridLayoutManager staggeredLayoutManager = new StickyHeaderGridLayoutManager(1, space, space);
        staggeredLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ((ManageBinding) binding).recycler.setLayoutManager(staggeredLayoutManager);
        ((ManageBinding) binding).recycler.addOnScrollListener(createScrollListener(staggeredLayoutManager));
    }

    @Override
    protected Collection<? extends SecretDataBean> loadItems() {
        return SecretManager.INSTANCE.getVideos();
    }

    @Override
    protected void onAddClicked() {
        TelbeRelManageVideoActivity.start(requireActivity(), 152);
    }

    @Override
    public void refreshUi() {
        if(adapter != null) {
            reloadItems();
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A non-static inner class, because bindItemHolder calls the fragment's requireContext(). That
     * call throws IllegalStateException if a row is bound while the fragment is detached.
     */
    private class VideoAdapter extends BaseScanAdapter {
        List<SecretDataBean> items;
        boolean showFooter;

        public VideoAdapter(List<SecretDataBean> items, boolean showFooter) {
            this.items = items;
            this.showFooter = showFooter;
        }

        @Override
        public BaseHolder createHeaderHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558738, parent, false);
            return new EmptyHolder(view);
        }

        @Override
        public int getSectionCount() {
            // One section for a non-empty list and none for an empty one, so an empty list draws
            // nothing.
            return items.size() > 0 ? 1 : 0;
        }

        @Override
        public int getSectionType(int section) {
            // Always returns 1 here, because the fragment constructs the adapter with showFooter
            // false.
            return showFooter && section == items.size() ? 2 : 1;
        }

        @Override
        public int getSectionItemCount(int section) {
            // With showFooter false the one section holds every video; for example, 5 videos give
            // 5 rows.
            return showFooter && section >= items.size() ? 0 : items.size();
        }

        @Override
        public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558796, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bindItemHolder(BaseItemHolder holder, int section, int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder itemHolder = (VideoViewHolder) holder;

                // Positions past the end of the list return early, leaving the row with whatever
                // it last displayed.
                if(position >= items.size()) {
                    return;
                }

                SecretDataBean video = items.get(position);

                // The thumbnail is requested from the video file path itself, with the load bound
                // to the fragment's context.
                Glide.with(requireContext()).load(video.path)
                        .b(2131232227).into(itemHolder.thumbView);

                itemHolder.titleView.setText(video.name);

                // The raw size is passed through FormatUtil.formatSize before display.
                itemHolder.sizeView.setText(FormatUtil.formatSize(video.size));
            }
        }

        @Override
        public void bindHeaderHolder(BaseHolder holder, int position) {

        }

        /**
         * Finds the title, size and thumbnail views once when the row is inflated; bindItemHolder
         * only fills them.
         */
        private class VideoViewHolder extends BaseItemHolder {
            private final AppCompatTextView titleView;
            private final AppCompatTextView sizeView;
            private final AppCompatImageView thumbView;

            public VideoViewHolder(View view) {
                super(view);
                titleView = view.findViewById(2131364018);
                sizeView = view.findViewById(2131364090);
                thumbView = view.findViewById(R.id.icon);
            }
        }

        private class EmptyHolder extends BaseHolder {
            public EmptyHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
