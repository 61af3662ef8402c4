/*
 * Shows recovered photos in a four-column grid with sticky group headers, opens a chosen photo in
 * a preview activity, and removes it from the list after a successful delete. As in the audio and
 * video fragments, a static DeletedFileCache and isShowing flag are shared across instances and
 * reset by clearState. Preview and delete are linked through selectedItem: PhotoAdapter reports
 * the tapped result through its selectCallback before launching the preview. onDeleteResult later
 * takes that item and asks the cache to delete it; once the cache calls back, refreshAfterDelete
 * lowers the count and rebinds the groups.
 */
package app.recovery.scan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydalin.drfoneapp.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity;
import com.cydalin.drfoneapp.ui.recovery.service.PhotoScanService;
import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import billing.core.ChannelConfig;
import app.callback.ResultCallback;
import com.cydalin.transmore.util.DensityUtils;
import app.analytics.purchase.SensorsTracker;
import app.recovery.loader.LoaderState;
import app.ui.binding.RecoveryScanBinding;
import app.filter.video.BaseFileCache;
import app.filter.video.DeletedFileCache;
import app.recover.model.RecordBatch;
import app.recover.model.ScanCache;
import app.recover.model.ScanResult;
import app.ui.decoration.SectionAdapter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRecoveryFragment extends RecoveryScanFragment {

    /**
     * Shared by every instance; true from createBinding until clearState, and returned by
     * isScanRunning.
     */
    public static boolean isShowing = false;
    /**
     * Process-wide cache returned by createDataManager and also used directly for deletes and list
     * refreshes.
     */
    public static final DeletedFileCache presenter = new DeletedFileCache();
    /**
     * Last result opened for preview; onDeleteResult takes it and resets it to null.
     */
    public ScanResult selectedItem = null;

    public static void clearState() {
        isShowing = false;
        presenter.clear();
    }

    /**
     * Runs as the cache's completion callback after a delete: lowers the shown count by one (12
     * becomes 11), updates the label, and rebinds the adapter with the cache's current files. With
     * no adapter yet nothing changes, including the count.
     */
    private void refreshAfterDelete() {
        if (presenter != null && adapter != null) {
            itemCount--;
            updateCountLabel(itemCount);
            adapter.updateGroups(presenter.getCurrentFiles());
        }
    }

    @Override
    public void createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isShowing = true;
        super.createBinding(inflater, container, savedInstanceState);
    }

    @Override
    public RecoveryAdapter createAdapter(Map<String, RecordBatch> resultGroups) {
        // The first callback stores the tapped result for a later delete; the second notifies the
        // host listener when one is set and then re-checks select mode.
        return new PhotoAdapter(resultGroups, dataManager, requireActivity(), new ResultCallback<ScanResult>() {
            @Override
            public void onResult(ScanResult result) {
                selectedItem = result;
            }
        }, new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                if (callback != null) {
                    callback.onEvent();
                }
                observeSelectMode();
            }
        });
    }

    @Override
    public Class getScanServiceClass() {
        return PhotoScanService.class;
    }

    @Override
    public void setupLayoutManager() {
        // 6dp is converted to pixels for the screen density and passed as both values after the
        // column count of 4.
        int spacing = DensityUtils.dp2px(requireContext(), 6.0F);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(4, spacing, spacing);
        layoutManager.setHeaderMode(1);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean isScanRunning() {
        return isShowing;
    }

    public void onDeleteResult(boolean isSucc, ScanCache scanCache) {
        // The selection is cleared before the success check, so a failed delete also forgets the
        // item and a repeated call has nothing to act on.
        ScanResult result = selectedItem;
        selectedItem = null;
        if (!isSucc) return;
        if (presenter != null && adapter != null) {
            // The count and list are not touched here; that work waits for the cache to invoke the
            // callback.
            presenter.deleteFile(result, scanCache, () -> refreshAfterDelete());
        }
    }

    @Override
    public boolean isDeepScanEnabled() {
        return true;
    }

    @Override
    public DeletedFileCache createDataManager() {
        return presenter;
    }

    @Override
    public int getTitleResId() {
        return R.string.no_recover_photo_files;
    }

    /**
     * Photo adapter that also reports the tapped result back to the fragment before opening the
     * preview.
     */
    public static class PhotoAdapter extends RecoveryAdapter {

        public final FragmentActivity activity;
        public final ResultCallback<ScanResult> selectCallback;
        public PhotoAdapter(Map<String, RecordBatch> resultGroups, BaseFileCache presenter, FragmentActivity activity,
                            ResultCallback<ScanResult> selectCallback, ResultCallback<Void> callback) {
            super(resultGroups, presenter, callback);
            this.activity = activity;
            this.selectCallback = selectCallback;
        }

        @Override
        public void onItemPreview(int groupPosition, int childPosition, ScanResult result) {
            // The static preview state and channel are set before any early return, so they change
            // even when activity is null and no preview opens.
            LoaderState.currentScreen = LoaderState.Screen.RecoveryPhotoFragment;
            LoaderState.headerStartIndex = groupPosition;
            LoaderState.defaultPosition = childPosition;
            ChannelConfig.setChannel("ViewPhoto");
            // Reported before the launch, so the fragment already holds the item when the preview
            // returns a result.
            selectCallback.onResult(result);

            if (this.activity == null) return;
            Intent intent = new Intent(this.activity, PreviewPhotoActivity.class);
            // Started for a result with request code 95 on the hosting activity, so the result is
            // delivered to that activity, not to this adapter.
            this.activity.startActivityForResult(intent, 95);

            // Tracking has its own catch, so a JSON error skips only the event; unlike the audio
            // adapter there is no outer catch around the launch.
            try {
                JSONObject resultSensors = new JSONObject();
                resultSensors.put("docu_type", "Photo");
                resultSensors.put("source", "Select");
                SensorsTracker.trackEventWithProps("Preview", resultSensors);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onBindHeaderViewHolder(SectionAdapter.SectionHeaderHolder holder, int groupPosition) {
            // Only PhotoViewHolder is bound; a type-2 HeaderViewHolder has nothing to fill.
            if (holder instanceof PhotoAdapter.PhotoViewHolder photoHolder) {
                int pos = groupPosition;
                bindGroupHeader(pos, photoHolder.checkBox, photoHolder.sizeView, photoHolder.nameView);
            }
        }

        /**
         * A limit of 15 reported to the base adapter; the audio and video adapters shown here do
         * not override it.
         */
        @Override
        public int getMaxLimit() {
            return 15;
        }

        @Override
        public boolean isShowExtension() {
            return false;
        }

        @Override
        public void onBindItemViewHolder(SectionAdapter.SectionItemHolder holder, int groupPosition, int childPosition) {
            if (holder instanceof PhotoAdapter.AdViewHolder adHolder) {
                // Photo cells have no text views, so the last two bindItem arguments are null; all
                // four image views are looked up for every child type.
                bindItem(groupPosition, childPosition, adHolder.itemView,
                        adHolder.adView,
                        adHolder.imageView,
                        adHolder.coverView,
                        adHolder.checkBox,
                        null,
                        null);
            }
        }

        @Override
        public int getFileType() {
            return 0;
        }


        @Override
        public int getPlaceholder() {
            return 2131232473;
        }


        @Override
        public SectionAdapter.SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // View type 2 gets the bare header layout; any other type gets the row with name, size
            // and checkbox.
            if (viewType == 2) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(2131558687, parent, false);
                return new PhotoAdapter.HeaderViewHolder(view);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(2131558999, parent, false);
            return new PhotoAdapter.PhotoViewHolder(view, viewType);
        }

        @Override
        public SectionAdapter.SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558998, parent, false);
            // The view type is not passed on, since every photo cell has the same views.
            return new PhotoAdapter.AdViewHolder(view);
        }

        public static class HeaderViewHolder extends SectionAdapter.SectionHeaderHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

        }

        public static class PhotoViewHolder extends SectionAdapter.SectionHeaderHolder {

            public int viewType;
            public TextView nameView = null;
            public TextView sizeView = null;
            public ImageView checkBox = null;

            /**
             * Unlike the audio holder no view type is skipped; the three views are looked up for
             * every type.
             */
            public PhotoViewHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                nameView = itemView.findViewById(2131362576);
                sizeView = itemView.findViewById(2131364059);
                checkBox = itemView.findViewById(R.id.checkbox);
            }

        }
        public static class AdViewHolder extends SectionAdapter.SectionItemHolder {
            public NativeAdView adView = null;
            public ImageView coverView = null;
            public ImageView imageView = null;
            public ImageView checkBox = null;

            public AdViewHolder(View itemView) {
                super(itemView);
                adView = itemView.findViewById(2131363187);
                imageView = itemView.findViewById(R.id.image);
                checkBox = itemView.findViewById(R.id.checkbox);
                coverView = itemView.findViewById(2131362178);
            }

        }

    }
}
