/*
 * Runs the shared screen for picking, deleting and exporting hidden photos or videos. Subclasses
 * fill `items` and create `adapter`, and this class wires the close, select-all, delete and export
 * buttons. `selectedCount` gates both actions. Delete and export run on a `ThreadPools` worker
 * after the progress dialog is shown, and their results come back through `runOnUiThread`. On
 * success the screen shows `tvToast`, then finishes with `RESULT_OK` after 1500 ms.
 */
package com.cydalin.telberel.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.telberel.binding.TelbeRelManageBinding;

import com.cydalin.common.base.ui.activity.CommonBaseActivity;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.R;
import com.cydalin.telberel.ui.dialog.TelbeRelDeleteDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AlbumScanner;
import app.util.NavigationBarUtils;
import app.util.ThreadPools;
import app.util3.ToastUtils;

import app.gallery.TelbeRelManager;

import baseadapter.BaseRecyclerAdapter;

public abstract class TelbeRelManageBaseActivity extends CommonBaseActivity {

    public TelbeRelManageBinding binding;
    /**
     * Shared between the adapter, the selection code and the delete worker. Loops that flip or
     * count flags lock on it, and removals happen only on the UI thread.
     */
    public final List<SecretDataBean> items = new ArrayList<>();
    public BaseRecyclerAdapter adapter;
    public boolean allSelected = false;
    /**
     * Read by `isSelectionEmpty`, so it must be kept in step with the `isSelect` flags by
     * `toggleSelectAll` or `updateSelectionState`.
     */
    public int selectedCount;

    public abstract void initViews();

    /**
     * Must assign `adapter`, because `initViews` and the refresh calls use it right after.
     */
    public abstract void loadData();

    public abstract void refreshAdapter();

    /**
     * Directory handed to the media scanner after a successful export; returning null skips the
     * scan.
     */
    public abstract String getExportPath();

    /**
     * The navigation-bar spacer is only sized when the device reports a navigation bar.
     */
    public void setupContentView() {
        binding = TelbeRelManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapterStatusBarHeight(findViewById(R.id.status_bar));
        if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(R.id.navigation_bar));
        }
    }

    public void showDeleteDialog() {
        if (isSelectionEmpty()) {
            return;
        }
        // The dialog's choice is passed to `handleDeleteDialogResult`.
        new TelbeRelDeleteDialog(this, this::handleDeleteDialogResult).show();
    }

    /**
     * Only OK starts deletion; any other action leaves the items untouched. The progress dialog is
     * shown before the worker starts so it covers the whole run.
     */
    private void handleDeleteDialogResult(CommonBaseDialog.DialogAction action) {
        if (action == CommonBaseDialog.DialogAction.OK) {
            showDialog();
            ThreadPools.execute(this::performDelete);
        }
    }

    /**
     * Runs on a worker thread. Each selected item has its file deleted and is removed from the
     * manager. Removal happens even when `File.delete` prints false.
     */
    private void performDelete() {
        try {
            boolean hasChanges = false;
            List<SecretDataBean> removed = new ArrayList<>();
            // The first item decides the branch for the whole list, which works because each
            // subclass loads only photos or only videos.
            if (items.get(0).isVideo) {
                for (int i = 0; i < items.size(); i++) {
                    SecretDataBean item = items.get(i);
                    if (item.isSelect) {
                        File videoFile = new File(item.path);
                        System.out.println(videoFile.delete());
                        TelbeRelManager.INSTANCE.removeVideo(item);
                        // The list itself is changed on the UI thread, where the adapter reads it.
                        removed.add(item);
                        hasChanges = true;
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    SecretDataBean item = items.get(i);
                    if (item.isSelect) {
                        File photoFile = new File(item.path);
                        System.out.println(photoFile.delete());
                        TelbeRelManager.INSTANCE.removePhoto(item);
                        removed.add(item);
                        hasChanges = true;
                    }
                }
            }
            if (hasChanges) {
                // Both this removal and `showResultAndFinish` post to the UI queue from this
                // worker in that order. The adapter refresh therefore already sees the pruned
                // list.
                runOnUiThread(() -> items.removeAll(removed));
                showResultAndFinish();
            } else {
                runOnUiThread(this::dismissDialog);
            }
        } catch (Throwable throwable) {
            // Deletion errors are ignored.
        }
    }

    /**
     * Same empty-selection gate as delete: nothing happens beyond the toast when no item is
     * selected.
     */
    public void startExport() {
        if (isSelectionEmpty()) {
            return;
        }
        showDialog();
        ThreadPools.execute(this::runExport);
    }

    private void runExport() {
        // Passes the whole list, not a filtered copy, along with the completion callback.
        TelbeRelManager.INSTANCE.exportSelected(items, this::onExportFinished);
    }

    /**
     * May be called off the UI thread, so the failure path posts `dismissDialog`. On success the
     * export directory is scanned before the result flow starts.
     */
    private void onExportFinished(Boolean success) {
        if (success) {
            String exportPath = getExportPath();
            if (exportPath != null) {
                MediaScannerConnection.scanFile(this, new String[]{exportPath}, null,
                        TelbeRelManageBaseActivity::onFileScanned);
            }
            showResultAndFinish();
        } else {
            runOnUiThread(this::dismissDialog);
        }
    }

    /**
     * The path and URI are ignored; any finished scan triggers a full background album rescan.
     */
    public static void onFileScanned(String path, Uri uri) {
        AlbumScanner.INSTANCE.scanAllInBackground(TelbeRelManageBaseActivity::onScanFinished);
    }

    /**
     * Empty completion for the album rescan; its result is not used.
     */
    public static void onScanFinished(Boolean result) {
    }

    /**
     * Returns at once if the activity is already finishing. Otherwise the UI thread dismisses
     * progress, refreshes the list and shows the toast, then closes 1500 ms later. If any step
     * throws, the exception is printed and the delayed close is never posted.
     */
    public final void showResultAndFinish() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissDialog();
                    adapter.refresh();
                    binding.tvToast.setVisibility(View.VISIBLE);
                    binding.btnDelete.postDelayed(this::closeWithResult, 1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Calls the enclosing activity's `setResult` and `finish`, so the caller receives
            // `RESULT_OK`.
            private void closeWithResult() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shows the "nothing selected" toast as a side effect whenever it returns true.
     */
    public final boolean isSelectionEmpty() {
        if (selectedCount == 0) {
            ToastUtils.show(getString(R.string.you_have_not_selected_any_photos_or_videos));
            return true;
        }
        return false;
    }

    /**
     * Flips `allSelected` and sets the count without recounting. Select-all gives the list size
     * and unselect gives 0. Every bean is then marked under the list lock.
     */
    public void toggleSelectAll() {
        try {
            allSelected = !allSelected;
            if (allSelected) {
                binding.tvSelectAll.setText(R.string.unselect_all);
                selectedCount = items.size();
            } else {
                binding.tvSelectAll.setText(R.string.select_all);
                selectedCount = 0;
            }

            synchronized (items) {
                for (SecretDataBean bean : items) {
                    bean.isSelect = allSelected;
                }
            }

            binding.tvNum.setText(selectedCount + "");
            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recounts from the beans. For example, 3 of 5 selected gives `selectedCount` 3 and
     * `allSelected` false. An empty list leaves `allChecked` true, so the label reads "unselect
     * all" with a count of 0.
     */
    public void updateSelectionState() {
        selectedCount = 0;
        boolean allChecked = true;

        synchronized (items) {
            for (SecretDataBean bean : items) {
                if (bean.isSelect) {
                    selectedCount++;
                } else {
                    allChecked = false;
                }
            }
        }

        allSelected = allChecked;
        if (allChecked) {
            binding.tvSelectAll.setText(R.string.unselect_all);
        } else {
            binding.tvSelectAll.setText(R.string.select_all);
        }

        binding.tvNum.setText(selectedCount + "");
    }

    @Override
    public void finish() {
        // Clears every `isSelect` flag on these bean objects so no selection outlives this screen.
        for (SecretDataBean bean : items) {
            bean.isSelect = false;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        adapterStatusBarHeight(findViewById(R.id.status_bar));
        if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(R.id.navigation_bar));
        }
        // `super.onCreate` runs before the content view is set. `loadData` must come before
        // `initViews`, which attaches the adapter that `loadData` creates.
        super.onCreate(savedInstanceState);
        setupContentView();
        loadData();
        initViews();
        initListeners();
    }

    public void initListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.tvSelectAll.setOnClickListener(this::onSelectAllClicked);
        binding.btnDelete.setOnClickListener(this::onDeleteClicked);
        binding.btnDownload.setOnClickListener(this::onExportClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onSelectAllClicked(View view) {
        toggleSelectAll();
    }

    private void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    private void onExportClicked(View view) {
        startExport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped here, so nothing that runs after this point may use it.
        binding = null;
    }
}
