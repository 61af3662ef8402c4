/*
 * Photo version of the manage screen. It loads the manager's photos into `items`, builds a
 * `ManagePhotoAdapter` whose selection callback recounts the selection, and shows them in a
 * four-column sticky-header grid. Exports are scanned from the photo directory.
 */
package com.cydalin.telberel.ui.activity;

import android.app.Activity;
import android.content.Intent;

import telberel.adapter.ManagePhotoAdapter;

import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import com.cydalin.transmore.util.DensityUtils;

import app.gallery.TelbeRelManager;

public class TelbeRelManagePhotoActivity extends TelbeRelManageBaseActivity {

    /**
     * The caller gets `RESULT_OK` back after a successful delete or export.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TelbeRelManagePhotoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void refreshAdapter() {
        adapter.refresh();
    }

    @Override
    public String getExportPath() {
        return TelbeRelManager.INSTANCE.getPhotoDir();
    }

    @Override
    public void loadData() {
        items.clear();
        items.addAll(TelbeRelManager.INSTANCE.getPhotos());

        // The callback runs `updateSelectionState`, keeping the counter and select-all label in
        // step with taps on single items.
        adapter = new ManagePhotoAdapter(this, items, false, new Runnable() {
            @Override
            public void run() {
                updateSelectionState();
            }
        });
    }

    @Override
    public void initViews() {
        binding.rvList.setAdapter(adapter);
        int spacing = DensityUtils.dp2px(this, 8.0F);
        // Four columns, with 8 dp converted to pixels used for both spacing arguments.
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(4, spacing, spacing);
        layoutManager.setHeaderMode(1);
        binding.rvList.setLayoutManager(layoutManager);
    }
}
