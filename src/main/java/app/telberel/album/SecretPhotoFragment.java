/*
 * Shows the photos returned by TelbeRelManager as one section of thumbnails in a four-span grid.
 * initData2 fills the inherited items list through reloadItems and gives the adapter that same
 * list instance. Each later clear and refill of items is therefore seen by the adapter without
 * reassigning it. refreshContent reloads and then notifies all sections. The scroll listener comes
 * from the base class's cache, bound to the manager built in initViews3.
 */
package app.telberel.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.activity.TelbeRelManagePhotoActivity;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import web.files.FileWebHandler;
import app.gallery.TelbeRelManager;
import app.ui.decoration.SectionAdapter;
import com.cydalin.transmore.util.DensityUtils;

import java.util.Collection;
import java.util.List;

/**
 * Fragment that visualizes secure photos using a simple square grid.
 * <p>
 * * 使用简单方形网格显示安全照片的片段。
 */
public class SecretPhotoFragment extends SecretBrowseFragment {

    /**
     * Null until initData2 runs; refreshContent does nothing before then.
     */
    public PhotoAdapter adapter;

    @Override
    public void initData2() {
        // Items are loaded before the adapter is created and set, so the first layout already sees
        // the current photos.
        reloadItems();
        adapter = new PhotoAdapter(items, false);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public Collection<? extends SecretDataBean> fetchItems() {
        return TelbeRelManager.INSTANCE.getPhotos();
    }

    @Override
    public void openManageScreen() {
        TelbeRelManagePhotoActivity.launch(requireActivity(), 151);
    }

    @Override
    public void refreshContent() {
        if (adapter != null) {
            reloadItems();
            adapter.notifyAllSectionsChanged();
        }
    }

    @Override
    public void initViews3() {
        final float paddingDp = 8.0F;
        // Four spans, with 8 dp converted to pixels and passed for both spacing arguments.
        final int fixedSpan = 4;
        final int spacingPx = DensityUtils.dp2px(requireContext(), paddingDp);
        StickyHeaderGridLayoutManager manager = new StickyHeaderGridLayoutManager(fixedSpan, spacingPx, spacingPx);
        manager.setHeaderMode(1);

        binding.recycler.setLayoutManager(manager);

        // createScrollListener returns the cached listener when one exists, still bound to the
        // manager it was first created with.
        binding.recycler.addOnScrollListener(createScrollListener(manager));
    }

    /**
     * Adapter that renders the photo grid.
     * <p>
     * * 呈现相片网格的适配器。
     */
    public static class PhotoAdapter extends SectionAdapter {
        public boolean showFooter = false;
        public List<SecretDataBean> photos;

        /**
         * Keeps a reference to the list, not a copy, so changes to the fragment's items appear
         * after a notify.
         */
        public PhotoAdapter(List<SecretDataBean> photos, boolean showFooter) {
            this.photos = photos;
            this.showFooter = showFooter;
        }

        @Override
        public int getSectionCount() {
            // All photos share a single section: any photo gives 1 section, none gives 0.
            final int hasChild = 1;
            return photos.size() > 0 ? hasChild : 0;
        }

        @Override
        public int getSectionType(int groupPosition) {
            if (showFooter && groupPosition == photos.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getSectionItemCount(int groupPosition) {
            // Outside the footer case, the single section holds every photo; for example, 9 photos
            // give 9 cells.
            if (showFooter && groupPosition == photos.size()) {
                return 0;
            } else {
                return photos.size();
            }
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
                if (childPosition >= photos.size()) {
                    return;
                }
                SecretDataBean item = photos.get(childPosition);
                // FileWebHandler.appContext is used because this static nested class has no
                // fragment to take a context from; no placeholder is set.
                Glide.with(FileWebHandler.appContext)
                        .load(item.path)
                        .into(itemHolder.thumbnail);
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secret_space_root_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        /**
         * ViewHolder for a single photo cell.
         * <p>
         * * 单个相片单元格的 ViewHolder。
         */
        public static class PhotoViewHolder extends SectionAdapter.SectionItemHolder {
            public final AppCompatImageView thumbnail;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.image);
            }
        }

        /**
         * ViewHolder for the empty group header row.
         * <p>
         * * 空白组标题行的 ViewHolder。
         */
        public static class FooterViewHolder extends SectionAdapter.SectionHeaderHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
