/*
 * Lists the photos returned by SecretManager.INSTANCE.getPhotos() in a vertical
 * StickyHeaderGridLayoutManager, and each cell loads its image from the bean's path with Glide.
 * The base fragment's hooks drive it: initData installs the layout manager and scroll listener,
 * initListeners reloads the inherited items list and wraps it in PhotoAdapter, and refreshUi
 * reloads and notifies that adapter. The add action opens TelbeRelManagePhotoActivity.
 */
package com.cydalin.drfoneapp.ui.album;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.facebook.R;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.drfoneapp.binding.ManageBinding;
import com.cydalin.drfoneapp.ui.telberel.activity.TelbeRelManagePhotoActivity;
import com.cydalin.drfoneapp.utils.secret.SecretManager;
import com.cydalin.transmore.AppContext;
import com.cydalin.transmore.widget.BaseScanAdapter;
import com.cydalin.transmore.widget.BaseScanAdapter.BaseHolder;
import com.cydalin.transmore.widget.BaseScanAdapter.BaseItemHolder;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import java.util.Collection;
import java.util.List;

public class SecretPhotoListFragment extends SecretDataBaseFragment {

    /**
     * Null until initListeners runs, so refreshUi does nothing before then.
     */
    private PhotoAdapter adapter;

    @Override
    protected void initListeners() {
        // The reload comes first so the adapter is built over the current items. The adapter keeps
        // this same list object, so later refreshes reach the screen only through changes made to
        // that list.
        reloadItems();
        this.adapter = new PhotoAdapter(items, false);
        ((ManageBinding) binding).recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Converts 8 dp to pixels once and passes that value for both spacing arguments. The first
        // argument is 4 here and 1 in the video list.
        int space = DensityUtil.dpToPx(requireContext(), 8f);
        StickyHeaderGridLayoutManager staggeredLayoutManager = new StickyHeaderGridLayoutManager(4, space, space);
        staggeredLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        ((ManageBinding) binding).recycler.setLayoutManager(staggeredLayoutManager);
        ((ManageBinding) binding).recycler.addOnScrollListener(createScrollListener(staggeredLayoutManager));
    }

    @Override
    protected Collection<? extends SecretDataBean> loadItems() {
        return SecretManager.INSTANCE.getPhotos();
    }

    @Override
    protected void onAddClicked() {
        TelbeRelManagePhotoActivity.start(requireActivity(), 151);
    }

    @Override
    public void refreshUi() {
        if(adapter != null) {
            reloadItems();
            adapter.notifyDataChanged();
        }
    }

    /**
     * Static, so it holds no reference to the fragment, and image loading uses
     * AppContext.getContext() rather than a fragment context.
     */
    private static class PhotoAdapter extends BaseScanAdapter {
        List<SecretDataBean> items;
        boolean showFooter;

        public PhotoAdapter(List<SecretDataBean> items, boolean showFooter) {
            this.items = items;
            this.showFooter = showFooter;
        }

        @Override
        public BaseHolder createHeaderHolder(ViewGroup parent, int viewType) {
            // The header view is inflated into an EmptyHolder with no fields, and bindHeaderHolder
            // leaves it untouched.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558738, parent, false);
            return new EmptyHolder(view);
        }

        @Override
        public int getSectionCount() {
            // One section holds every photo, or there are no sections when the list is empty, so
            // an empty list renders neither a header nor any cells.
            return items.size() > 0 ? 1 : 0;
        }

        @Override
        public int getSectionType(int section) {
            // The fragment always passes showFooter false, so every section is type 1 and type 2
            // is never produced here.
            if (showFooter && section == items.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getSectionItemCount(int section) {
            // With showFooter false the single section reports the full list size; for example, 12
            // photos give 12 cells.
            if (showFooter && section == items.size()) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558795, parent, false);
            return new PhotoViewHolder(view);
        }



        @Override
        @SuppressLint("DefaultLocale")
        public void bindHeaderHolder(BaseHolder holder, int position) {

        }

        @Override
        public void bindItemHolder(BaseItemHolder holder, int section, int position) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
                // A position beyond the current list size returns early, and that cell's image
                // view keeps whatever it showed before.
                if(position >= items.size()) {
                    return;
                }
                SecretDataBean photo = items.get(position);

                // The Glide request is tied to AppContext.getContext() rather than to the
                // fragment, and the image goes into the view cached by the holder.
                Glide.with(AppContext.getContext()).load(photo.path).into(itemHolder.imageView);


            }
        }

        /**
         * Looks up the image view once per inflated cell, so each bind only sets its content.
         */
        private static class PhotoViewHolder extends BaseItemHolder {

            private final AppCompatImageView imageView;

            PhotoViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.image);
            }

        }

        private static class EmptyHolder extends BaseHolder {
            public EmptyHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
