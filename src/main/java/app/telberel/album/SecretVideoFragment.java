/*
 * Lists the videos returned by TelbeRelManager in one section of single-span rows, each showing a
 * thumbnail, name and formatted size. initData2 fills the inherited items list through reloadItems
 * and passes that same list to the adapter. Later reloads are therefore visible to the adapter
 * once refreshContent calls notifyAllSectionsChanged. VideoAdapter is an inner, non-static class,
 * so it can call the fragment's requireContext when loading thumbnails.
 */
package app.telberel.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.activity.TelbeRelManageVideoActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import app.gallery.TelbeRelManager;
import app.ui.decoration.SectionAdapter;
import app.ui.toolbar.StorageUtils;
import com.cydalin.transmore.util.DensityUtils;

import java.util.Collection;
import java.util.List;

/**
 * Fragment that lists secure videos.
 * <p>
 * * 列出安全视频的片段。
 */
public class SecretVideoFragment extends SecretBrowseFragment {

    /**
     * Null until initData2 runs; refreshContent skips all work before then.
     */
    public VideoAdapter mAdapter;

    @Override
    public void initData2() {
        // Items are loaded before the adapter is built and set, so the first layout already sees
        // the current videos.
        reloadItems();
        mAdapter = new VideoAdapter(items, false);
        binding.recycler.setAdapter(mAdapter);
    }

    @Override
    public Collection<? extends SecretDataBean> fetchItems() {
        return TelbeRelManager.INSTANCE.getVideos();
    }

    @Override
    public void openManageScreen() {
        TelbeRelManageVideoActivity.launch(requireActivity(), 152);
    }

    @Override
    public void refreshContent() {
        if (mAdapter != null) {
            reloadItems();
            mAdapter.notifyAllSectionsChanged();
        }
    }

    @Override
    public void initViews3() {
        final float paddingDp = 8.0F;
        // One span, with 8 dp converted to pixels and passed for both spacing arguments.
        final int fixedSpan = 1;
        final int spacingPx = DensityUtils.dp2px(requireContext(), paddingDp);
        StickyHeaderGridLayoutManager manager = new StickyHeaderGridLayoutManager(fixedSpan, spacingPx, spacingPx);
        manager.setHeaderMode(1);

        binding.recycler.setLayoutManager(manager);

        // createScrollListener returns the cached listener when one exists, still bound to the
        // manager it was first created with.
        binding.recycler.addOnScrollListener(createScrollListener(manager));
    }

    /**
     * Adapter that lists secure video rows.
     * <p>
     * * 列出安全视频行的适配器。
     */
    public class VideoAdapter extends SectionAdapter {
        public List<SecretDataBean> videos;
        public boolean showFooter;

        /**
         * Shares the caller's list rather than copying it, so the fragment's reloads show up after
         * a notify.
         */
        public VideoAdapter(List<SecretDataBean> videos, boolean showFooter) {
            this.videos = videos;
            this.showFooter = showFooter;
        }

        @Override
        public int getSectionCount() {
            // @zh: 只显示一组
            return videos.size() > 0 ? 1 : 0;
        }

        @Override
        public int getSectionType(int groupPosition) {
            // Type 2 is returned only when showFooter is set and the position equals the video
            // count; every other position is type 1.
            if (showFooter && groupPosition == videos.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getSectionItemCount(int groupPosition) {
            // Positions at or past the video count hold no rows only when showFooter is set;
            // otherwise the single section holds every video, so 6 videos give 6 rows.
            if (showFooter && groupPosition >= videos.size()) {
                return 0;
            } else {
                return videos.size();
            }
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder itemHolder = (VideoViewHolder) holder;
                if (childPosition >= videos.size()) {
                    return;
                }
                SecretDataBean item = videos.get(childPosition);
                // requireContext throws if the fragment is not attached when a row is bound; the
                // video icon shows until the thumbnail loads.
                Glide.with(requireContext()).load(item.path).placeholder(R.drawable.icon40_videos_normal).into(itemHolder.thumbnail);
                itemHolder.nameText.setText(item.name);
                itemHolder.sizeText.setText(StorageUtils.formatSize(item.size));
            }
        }

        /**
         * The header row carries no data, so there is nothing to bind.
         */
        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder holder, int groupPosition) {
        }

        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // Every header type, including the footer type, gets the same empty header layout.
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_empty, parent, false);
            return new FooterViewHolder(footer);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secret_space_root_video, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * ViewHolder for the empty group header row.
         * <p>
         * * 空白组标题行的 ViewHolder。
         */
        public class FooterViewHolder extends SectionAdapter.SectionHeaderHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * ViewHolder that renders the thumbnail, title and size for each video entry.
         * <p>
         * * 为每个视频条目呈现缩略图、标题和大小的 ViewHolder。
         */
        public class VideoViewHolder extends SectionItemHolder {
            public final AppCompatTextView nameText;
            public final AppCompatTextView sizeText;
            public final AppCompatImageView thumbnail;

            /**
             * All three views are looked up on every holder, whatever the view type.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_name);
                sizeText = itemView.findViewById(R.id.tv_size);
                thumbnail = itemView.findViewById(R.id.icon);
            }
        }
    }
}
