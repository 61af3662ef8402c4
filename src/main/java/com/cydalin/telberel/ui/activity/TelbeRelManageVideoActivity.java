/*
 * Video version of the manage screen. It loads the manager's videos into `items`, builds a
 * `ManageVideoAdapter` whose selection callback recounts the selection, and lists them in a
 * single-column sticky-header layout. Exports are scanned from the video directory.
 */
package com.cydalin.telberel.ui.activity;

import android.app.Activity;
import android.content.Intent;

import listadapter.ManageVideoAdapter;

import com.cydalin.transmore.widget.StickyHeaderGridLayoutManager;

import com.cydalin.transmore.util.DensityUtils;

import app.gallery.TelbeRelManager;

public class TelbeRelManageVideoActivity extends TelbeRelManageBaseActivity {

    /**
     * The caller gets `RESULT_OK` back after a successful delete or export.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TelbeRelManageVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void refreshAdapter() {
        adapter.refresh();
    }

    @Override
    public String getExportPath() {
        return TelbeRelManager.INSTANCE.getVideoDir();
    }

    @Override
    public void loadData() {
        items.clear();
        items.addAll(TelbeRelManager.INSTANCE.getVideos());

        // The callback runs `updateSelectionState`, keeping the counter and select-all label in
        // step with taps on single items.
        adapter = new ManageVideoAdapter(this, items, false, new Runnable() {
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
        // A single column, so each video takes a full row, with 8 dp spacing.
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(1, spacing, spacing);
        layoutManager.setHeaderMode(1);
        binding.rvList.setLayoutManager(layoutManager);
    }
}
