/*
 * Shared base for screens that list hidden photos or videos, let the user pick some, and then
 * delete them or save copies out. Subclasses fill items, create the adapter and set up the grid in
 * initData and initViews, which onCreate calls after inflating the layout. Subclasses also refresh
 * the adapter and name the save folder. Selection lives in each item's isSelect flag, and
 * selectedCount plus allSelected mirror it for the header. A successful delete or save shows a
 * success view, sets RESULT_OK and closes after a delay.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;

import com.cydalin.common.GlobalConfig;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.common.util.AlbumScanner;
import com.cydalin.common.util.NavigationBarUtils;
import com.cydalin.common.util.TaskRunner;
import com.cydalin.drfoneapp.DFBaseActivity;
import com.cydalin.drfoneapp.databinding.TelbeRelManageBinding;
import com.cydalin.drfoneapp.ui.dialog.TelbeRelDeleteDialog;
import com.cydalin.drfoneapp.utils.secret.VideoImporter;
import com.cydalin.transmore.widget.SectionAdapter;
import com.cydalin.cydalor.base.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class TelbeRelManageBaseActivity extends DFBaseActivity {
    protected TelbeRelManageBinding binding;
    protected boolean allSelected = false;
    protected SectionAdapter adapter;
    /**
     * Filled by the subclass and shared with its adapter. The list is locked while selection is
     * scanned or set.
     */
    protected final List<SecretDataBean> items = new ArrayList<>();
    /**
     * Cached count behind the header label and the empty-selection check, kept current by
     * toggleSelectAll and updateSelectionState.
     */
    private int selectedCount;

    /**
     * Clears every isSelect flag before closing, so no item leaves this screen still marked. The
     * flags live on the items, not in the adapter.
     */
    @Override
    public void finish() {
        for (SecretDataBean item : items) {
            item.isSelect = false;
        }
        super.finish();
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void refreshAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adapterStatusBarHeight(findViewById(2131363676));
        if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(2131363190));
        }

        super.onCreate(savedInstanceState);

        // initData runs before initViews, so the adapter already exists when initViews attaches it
        // to the list.
        inflateLayout();
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so delayed work such as finishAfterDelete can tell the views are gone.
        binding = null;
    }

    protected void inflateLayout() {
        binding = TelbeRelManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapterStatusBarHeight(findViewById(2131363676));
        if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(2131363190));
        }
    }

    protected void initListeners() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSelectAll.setOnClickListener(v -> {
            toggleSelectAll();
        });
        binding.btnDelete.setOnClickListener(v -> {
            showDeleteDialog();
        });
        binding.btnSave.setOnClickListener(v -> {
            saveSelected();
        });
    }

    /**
     * Flips allSelected and applies it to every item. The count is set directly to items.size() or
     * 0 rather than recounted; for example, 7 items give 7 when selecting all.
     */
    protected void toggleSelectAll() {
        try {
            allSelected = !allSelected;
            if (allSelected) {
                binding.tvSelectAll.setText(2131953910);
                selectedCount = items.size();
            } else {
                binding.tvSelectAll.setText(2131953539);
                selectedCount = 0;
            }
            synchronized (items) {
                for (SecretDataBean item : items) {
                    item.isSelect = allSelected;
                }
            }
            String currentSelectSize = "" + selectedCount;
            binding.tvSelectedCount.setText(currentSelectSize);
            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recounts from the flags after a single toggle. An empty list counts as all selected, since
     * the local flag only turns false on an unselected item.
     */
    protected void updateSelectionState() {
        selectedCount = 0;
        synchronized (items) {
            boolean allSelected = true;
            for (SecretDataBean item : items) {
                if (item.isSelect) {
                    selectedCount++;
                } else {
                    allSelected = false;
                }
            }
            this.allSelected = allSelected;
        }
        if (allSelected) {
            binding.tvSelectAll.setText(2131953910);
        } else {
            binding.tvSelectAll.setText(2131953539);
        }
        String currentSelectSize = "" + selectedCount;
        binding.tvSelectedCount.setText(currentSelectSize);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void showDeleteDialog() {
        // hasNoSelection also shows a toast when nothing is picked.
        if (hasNoSelection()) {
            return;
        }
        new TelbeRelDeleteDialog(this, action -> {
            if (action == CommonBaseDialog.DialogAction.save) {
                showLoading();
                // Deletion runs off the UI thread, and the list is only read here.
                TaskRunner.runAsync(() -> {
                    try {
                        boolean hasMoved = false;
                        List<SecretDataBean> removed = new ArrayList<>();
                        // The first item decides the branch for the whole list. A non-zero
                        // selectedCount means the list has at least one item.
                        if (items.get(0).isVideo) {
                            for (int i = 0; i < items.size(); i++) {
                                SecretDataBean item = items.get(i);
                                if (item.isSelect) {
                                    File file = new File(item.path);
                                    System.out.println(file.delete());
                                    VideoImporter.INSTANCE.removeVideo(item);
                                    // The list itself is changed later on the UI thread, where
                                    // the adapter reads it.
                                    removed.add(item);
                                    hasMoved = true;
                                }
                            }
                        } else {
                            for (int i = 0; i < items.size(); i++) {
                                SecretDataBean item = items.get(i);
                                if (item.isSelect) {
                                    File file = new File(item.path);
                                    System.out.println(file.delete());
                                    VideoImporter.INSTANCE.removePhoto(item);
                                    removed.add(item);
                                    hasMoved = true;
                                }
                            }
                        }
                        // When nothing was removed, only the loading state is dismissed and the
                        // screen stays open.
                        if (hasMoved) {
                            runOnUiThread(() -> {
                                items.removeAll(removed);
                                refreshAdapter();
                                finishAfterDelete();
                            });
                        } else {
                            runOnUiThread(() -> dismissLoading());
                        }
                    } catch (Throwable ignore) {
                    }
                });
            }
        }).show();
    }

    /**
     * Reads binding into a local, so a destroyed screen is skipped and the posted tasks keep a
     * fixed reference. Posting through the delete button also lets this be called from a
     * background thread, as saveSelected does.
     */
    private void finishAfterDelete() {
        TelbeRelManageBinding b = binding;
        if (b == null) {
            return;
        }
        b.btnDelete.post(() -> {
            dismissLoading();
            b.successView.setVisibility(View.VISIBLE);
            // Waits GlobalConfig.RESULT_DELAY so the success view is visible before the screen
            // closes with RESULT_OK.
            b.btnDelete.postDelayed(() -> {
                setResult(RESULT_OK);
                finish();
            }, GlobalConfig.RESULT_DELAY);
        });
    }

    private boolean hasNoSelection() {
        if (selectedCount == 0) {
            ToastManager.getInstance().show(this, getString(2131954098));
            return true;
        }
        return false;
    }

    protected void saveSelected() {
        if (hasNoSelection()) {
            return;
        }
        showLoading();

        // The whole list is passed to exportItems. On success the save folder is scanned so the
        // media store picks up the copies, and the screen closes through finishAfterDelete without
        // waiting for the scan.
        TaskRunner.runAsync(() -> VideoImporter.INSTANCE.exportItems(items, success -> {
            if (success) {
                String savePath = getSavePath();
                if (savePath != null) {
                    MediaScannerConnection.scanFile(TelbeRelManageBaseActivity.this,
                            new String[]{savePath}, null, (path, uri) -> {
                                AlbumScanner.INSTANCE.refresh(success1 -> {
                                });
                            });
                }
                finishAfterDelete();
            } else {
                runOnUiThread(() -> dismissLoading());
            }
        }));
    }

    /**
     * Folder scanned after a successful save. Returning null skips the scan but the screen still
     * closes.
     */
    protected abstract String getSavePath();
}
