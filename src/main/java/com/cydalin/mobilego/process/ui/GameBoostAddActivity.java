/*
 * Screen for adding games to the boost list. onCreate sends analytics, registers the activity with
 * GlobalApp, sets the toolbar and calls setupListView, which opens a loading dialog and hands the
 * loading view and list to a GameListLoader. onDestroy cancels the dialog if it is still showing
 * and drops the static reference.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.boost.task.GameListLoader;
import app.clean.model.AppDetail;
import common.app.core.util.PrefUtils;
import app.ui.dialog.LoadingDialog;

import java.util.List;

/**
 * 游戏加速列表添加游戏
 */
public class GameBoostAddActivity extends BaseActivity {
    public final String tag = GameBoostAddActivity.class.getSimpleName();

    public ListView listView;
    public LoadingDialog loadingDialog;
    /**
     * Final and null; this screen has no tip line, so the loader gets no view for one.
     */
    public final List<AppDetail> speedApps = null;
    public static GameBoostAddActivity instance = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_game_add_speed_list);
        Analytics.count("click_add_speed_num");
        // The preference works as a one-time marker: while it is true the per-person event is
        // reported and the flag is cleared, so later visits skip it.
        if (PrefUtils.getBoolean("click_add_speed_person_num")) {
            Analytics.reportValue("click_add_app_person", 3333);
            PrefUtils.putBoolean(false, "click_add_speed_person_num");
        }
        GlobalApp.registerActivity(this);
        instance = this;
        initToolBar(this, R.string.process_game_add);
        setupListView();
    }

    /**
     * Each show call makes a new dialog and overwrites the field, so hiding only reaches the
     * latest one.
     */
    public void showLoading(boolean show) {
        if (show) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupListView() {
        View loadingView = findViewById(R.id.loading_view);
        listView = findViewById(R.id.game_add_speed_listview);
        // The loading dialog is opened before the loader is built from the loading view and list.
        showLoading(true);

        // The loader is not stored in a field; only the constructor call is made here.
        GameListLoader controller = new GameListLoader(loadingView, listView, null);
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
        // Cleared only while it still points to this activity, so a newer instance that replaced
        // it is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
