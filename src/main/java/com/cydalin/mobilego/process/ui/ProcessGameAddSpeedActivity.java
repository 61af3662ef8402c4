/*
 * Screen that shows a loading dialog while a GameListLoader is created with the screen's loading
 * view, list view and tip view, and that records analytics when it opens. onCreate sets the layout
 * and toolbar, counts an event, reports a one-time value while a stored flag is set, registers
 * with GlobalApp, publishes itself through the static instance and then builds the views.
 * onDestroy cancels a dialog that is still showing before clearing the static reference.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.boost.task.GameListLoader;
import app.clean.model.AppDetail;
import common.app.core.util.PrefUtils;
import app.ui.dialog.LoadingDialog;

import java.util.List;

public class ProcessGameAddSpeedActivity extends BaseActivity {
    /**
     * Holds the most recently created instance, until it is destroyed, so other code can reach
     * this screen without a reference to it.
     */
    public static ProcessGameAddSpeedActivity instance = null;
    public final String TAG = ProcessGameAddSpeedActivity.class.getSimpleName();
    public final List<AppDetail> items = null;
    public LoadingDialog loadingDialog;
    public ListView listView;
    public TextView tipView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.process_game_add_speed_list);
        initToolBar(this, R.string.process_game_add);
        Analytics.count("click_add_speed_num");
        // The value is reported once and the flag is then cleared, so later openings skip this
        // until something sets the flag again.
        if (PrefUtils.getFlag("click_add_speed_person_num")) {
            Analytics.reportValue("click_add_app_person", 3333);
            PrefUtils.setFlag(false, "click_add_speed_person_num");
        }
        GlobalApp.registerActivity(this);
        instance = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        // A newer instance may already have replaced this one in the static field, so the field is
        // only cleared while it still points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        this.tipView = findViewById(R.id.tip);
        View loadingView = findViewById(R.id.loading_view);
        this.listView = findViewById(R.id.game_add_speed_listview);
        showLoading(true);
        new GameListLoader(loadingView, this.listView, this.tipView);
    }

    /**
     * With true, a new dialog is created and shown each time, replacing the field. With false,
     * only the dialog held in the field is dismissed, and only if it is showing.
     */
    public void showLoading(boolean show) {
        if (show) {
            this.loadingDialog = new LoadingDialog(this, 0);
            this.loadingDialog.show();
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}
