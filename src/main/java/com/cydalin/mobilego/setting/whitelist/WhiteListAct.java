/*
 * Shows the whitelisted apps and adds more through WhiteAppAddListAct. LoadWhiteListTask loads the
 * installed apps and the whitelist into two static lists off the main thread, then builds the
 * adapter on the main thread. The picker reads those same static lists, so its returned positions
 * index into allApps. A result moves the picked apps from allApps to whiteApps and saves each one
 * through AppCleaner. The handler shows the loading dialog (what 1) and refreshes the count and
 * empty view (what 0).
 */
package com.cydalin.mobilego.setting.whitelist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.data.AppCleaner;
import app.ui.dialog.LoadingDialog;
import app.util3.ToastUtils;
import torrifen.whitelist.WhiteAppAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteListAct extends BaseActivity {
    public final String tag = "WhiteListAct";
    public ListView listView;
    public TextView tipsText;
    public Button operateButton;
    public LoadingDialog loadingDialog;
    public WhiteAppAdapter adapter;
    public View emptyView;
    public View contentView;
    public Animation loadingAnimation;
    /**
     * These lists are static so the picker activity can reach them, and the load task replaces
     * them wholesale rather than filling them.
     */
    public static List<AppDetail> allApps = new ArrayList<AppDetail>();
    public static List<AppDetail> whiteApps = new ArrayList<AppDetail>();
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // This handler is also passed to WhiteAppAdapter. It is created with no looper
            // argument, so it runs on the main thread even when the message is posted from the
            // background task.
            switch (msg.what) {
                case 0:
                    // Both branches set the same tip text; only the visibility of the empty view
                    // and the list differs.
                    if (whiteApps.size() > 0) {
                        tipsText.setText(getString(R.string.tips_bar_left) + whiteApps.size());
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        tipsText.setText(getString(R.string.tips_bar_left) + whiteApps.size());
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    break;
                case 1:

                    showLoading(true);
                    break;
            }

        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.white_app_list);
        GlobalApp.registerActivity(this);
        initViews();
    }

    public final void initViews() {
        initToolBar(this, R.string.ignore_list);
        operateButton = findViewById(R.id.whitelist_operate);
        listView = findViewById(R.id.white_list);
        emptyView = findViewById(R.id.empty);
        contentView = findViewById(R.id.content);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.process_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);
        operateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // allApps stays empty until the load task finishes, so a tap during loading shows
                // the toast instead of opening the picker.
                if (allApps.size() != 0) {
                    Intent addIntent = new Intent(getApplicationContext(),
                            WhiteAppAddListAct.class);
                    // Request code 10 is not checked on return; only the result code 10 set by the
                    // picker is.
                    startActivityForResult(addIntent, 10);
                } else {
                    ToastUtils.showToast(getString(R.string.no_app_can_add), Toast.LENGTH_SHORT);
                }
            }
        });
        tipsText = findViewById(R.id.tips_bar_left);
        new LoadWhiteListTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels a dialog that is still showing so its window does not outlive the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    public class LoadWhiteListTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... param) {
            // Posted rather than called directly, so the dialog is created on the main thread
            // while the lists load here.
            handler.sendEmptyMessage(1);
            allApps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
            whiteApps = AppCleaner.getInstance(GlobalApp.getContext()).getAppsByType(AppCleaner.WHITE_LIST);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            showLoading(false);
            contentView.setVisibility(View.VISIBLE);
            // The adapter wraps the whiteApps list object itself, so the later adds in
            // onActivityResult appear after notifyDataSetChanged.
            adapter = new WhiteAppAdapter(getApplicationContext(), whiteApps, handler);
            listView.setAdapter(adapter);
            if (whiteApps.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            tipsText.setText(getString(R.string.tips_bar_left) + whiteApps.size());
            Map<String, String> params = new HashMap<>();
            params.put("whiteListSize", String.valueOf(whiteApps.size()));
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            // Each call creates a new dialog, and only the latest one is kept for dismissal.
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.show();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10 only comes from the picker's confirm path, which always attaches the
        // positions extra.
        if (10 == resultCode) {
            List<Integer> positions = data.getIntegerArrayListExtra("postion");
            List<AppDetail> addApps = new ArrayList<AppDetail>();
            // Removal from allApps waits for the second loop because removing here would shift
            // indices. With positions [1, 3], removing index 1 first would move the app at 3 to 2.
            for (Integer position : positions) {
                AppDetail appInfo = allApps.get(position);
                addApps.add(appInfo);
                // Clears the checked flag that the picker left set when it confirmed.
                appInfo.setChecked(false);
                whiteApps.add(appInfo);
                AppCleaner.getInstance(GlobalApp.getContext()).addApp(appInfo, AppCleaner.WHITE_LIST);
            }
            for (AppDetail appInfo : addApps) {
                allApps.remove(appInfo);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Refreshes the count and the empty view for the grown whitelist.
            handler.sendEmptyMessage(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
