/*
 * Shows the apps already on the white list and adds more from the candidates picked on
 * AdvancedAppAddListAct. Both lists arrive as serializable intent extras and are stored in public
 * static fields, which the add screen reads directly, so this screen must set them before the add
 * screen opens. Picked positions come back through onActivityResult, move from whiteList to
 * whiteDbList, and are saved through AppCleaner under its white list. onDestroy reports the final
 * white-list size and each app name to Analytics.
 */
package com.cydalin.mobilego.advanced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.advanced.adapter.AdvancedAppAdapter;
import app.data.AppCleaner;
import app.clean.model.AppDetail;
import common.app.core.util.PrefUtils;
import app.util3.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单列表页面，展示、加载页
 */
public class AdvancedAppListAct extends BaseActivity {


    private final String TAG = "AdvancedAppListAct";
    private ListView listView;
    private TextView tipsView;
    private Button operateButton;
    private View contentView;
    private View emptyView;
    /**
     * Apps that can still be added; the positions returned by the add screen index into this list.
     */
    public static List<AppDetail> whiteList = new ArrayList<AppDetail>();
    /**
     * Apps already on the white list, shown by adapter and counted for the empty view.
     */
    public static List<AppDetail> whiteDbList = new ArrayList<AppDetail>();
    /** Apps taken off the white list on this screen, by the adapter's row buttons. */
    public static List<AppDetail> removedApps = new ArrayList<AppDetail>();
    private AdvancedAppAdapter adapter;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 syncs the empty view with whiteDbList's size. It is sent after
                    // additions here, and the adapter holds this handler as well.
                    if (whiteDbList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_app_list);
        initToolBar(this, R.string.ignore_list);
        GlobalApp.registerActivity(this);
        initViews();
    }

    private void initViews() {
        // Replaces the static lists with those from the intent; getSerializableExtra returns null
        // for a missing extra.
        whiteList = (List<AppDetail>) getIntent().getSerializableExtra("whiteData");
        whiteDbList = (List<AppDetail>) getIntent().getSerializableExtra("whiteDbData");

        operateButton = findViewById(R.id.whitelist_operate);
        listView = findViewById(R.id.white_list);
        emptyView = findViewById(R.id.empty);
        contentView = findViewById(R.id.content);

        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logEvent("AdvancedBoost", "click_white_add");
                // The extra event fires only while the flag reads true, and the flag is then
                // written back as false.
                if (PrefUtils.getBoolean("click_white_add_person")) {
                    Analytics.getInstance().logEvent("AdvancedBoost", "click_white_add_person");
                    PrefUtils.putBoolean(false, "click_white_add_person");
                }
                // With no candidates the add screen is not opened, and a toast reports zero apps
                // instead.
                if (whiteList.size() == 0) {
                    ToastUtils.show("0 apps" + getString(R.string.advanced_can_optimized));
                } else {
                    Intent intent = new Intent(getApplicationContext(), AdvancedAppAddListAct.class);
                    AdvancedAppListAct.this.startActivityForResult(intent, 10);
                }
            }
        });
        tipsView = findViewById(R.id.tips_bar_left);


        contentView.setVisibility(View.VISIBLE);
        adapter = new AdvancedAppAdapter(getApplicationContext(), whiteDbList, handler);
        listView.setAdapter(adapter);
        // Only shows the empty view here; hiding it later is left to handler message 0.
        if (whiteDbList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        tipsView.setText(getString(R.string.advanced_guide_tip));
    }

    @Override
    public void onDestroy() {
        Analytics.recordNumber("AdvancedBoost", "autorun_app_number", whiteDbList.size());
        for (AppDetail info : whiteDbList) {
            Analytics.getInstance().logEvent("AdvancedBoost", "white_boost_app_name", info.getAppName());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 白名单添加界面返回页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = GlobalApp.getContext();
        // Matches on result code 10 set by the add screen, not on requestCode. A back press gives
        // a different result code and changes nothing.
        if (10 == resultCode && null != context) {
            final List<Integer> lists = data.getIntegerArrayListExtra("postion");
            List<AppDetail> list = new ArrayList<AppDetail>();
            // Each picked app is unchecked, appended to whiteDbList and saved in AppCleaner before
            // any removal from whiteList.
            for (int i : lists) {
                AppDetail info = whiteList.get(i);
                list.add(info);
                info.setChecked(false);
                whiteDbList.add(info);
                AppCleaner.getInstance(context).addApp(info, AppCleaner.WHITE_LIST);
            }
            // Removal waits until all positions are read, because removing by index in the first
            // loop would shift later entries. With positions 1 and 3, removing index 1 first would
            // move the old index 3 to 2.
            for (AppDetail info:list) {
                whiteList.remove(info);
            }
            // Refreshes the list first, then message 0 updates the empty view.
            adapter.notifyDataSetChanged();
            handler.sendEmptyMessage(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
