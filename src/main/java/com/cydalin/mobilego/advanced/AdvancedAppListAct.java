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

import lib.app.core.Analytics;
import lib.app.core.adapter.AdvancedAppAdapter;
import lib.app.core.boost.AppBoostManager;
import lib.app.core.data.model.AppInfo;
import lib.app.core.util.PrefUtils;
import lib.app.core.util.ToastUtil;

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
     * Public and static so AdvancedAppAddListAct works on the same instances. initViews replaces
     * both with the lists from the intent extras.
     */
    public static List<AppInfo> whiteList = new ArrayList<AppInfo>();
    public static List<AppInfo> whiteDbList = new ArrayList<AppInfo>();
    private AdvancedAppAdapter adapter;
    /**
     * Message 0, sent by the adapter or after adding apps, shows the empty view only when
     * whiteDbList has no entries.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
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
        // Both extras are required. Everything below uses these lists without null checks.
        whiteList = (List<AppInfo>) getIntent().getSerializableExtra("whiteData");
        whiteDbList = (List<AppInfo>) getIntent().getSerializableExtra("whiteDbData");

        operateButton = (Button) findViewById(R.id.whitelist_operate);
        listView = (ListView) findViewById(R.id.white_list);
        emptyView = findViewById(R.id.empty);
        contentView = findViewById(R.id.content);

        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().sendEvent("AdvancedBoost", "click_white_add");
                if (PrefUtils.getFlag("click_white_add_person")) {
                    Analytics.getInstance().sendEvent("AdvancedBoost", "click_white_add_person");
                    PrefUtils.setFlag(false, "click_white_add_person");
                }
                // With no apps left to add, a toast is shown instead of opening the picker.
                if (whiteList.size() == 0) {
                    ToastUtil.show(ToastUtil.context, "0 apps" + getString(R.string.advanced_can_optimized));
                } else {
                    Intent intent = new Intent(getApplicationContext(), AdvancedAppAddListAct.class);
                    // Request code 10 is not checked on return; only the result code is.
                    AdvancedAppListAct.this.startActivityForResult(intent, 10);
                }
            }
        });
        tipsView = (TextView) findViewById(R.id.tips_bar_left);


        contentView.setVisibility(View.VISIBLE);
        adapter = new AdvancedAppAdapter(getApplicationContext(), whiteDbList, handler);
        listView.setAdapter(adapter);
        if (whiteDbList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        tipsView.setText(getString(R.string.advanced_guide_tip));
    }

    @Override
    public void onDestroy() {
        // Reports how many apps are on the list and each of their names when the screen closes.
        Analytics.sendEventCount("AdvancedBoost", "autorun_app_number", whiteDbList.size());
        for (AppInfo info : whiteDbList) {
            Analytics.getInstance().sendEventLabel("AdvancedBoost", "white_boost_app_name", info.getName());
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
        // 10 is the result AdvancedAppAddListAct sets on confirm. Backing out of the picker brings
        // no data and skips this block.
        if (10 == resultCode && null != context) {
            final List<Integer> lists = data.getIntegerArrayListExtra("postion");
            List<AppInfo> list = new ArrayList<AppInfo>();
            // Positions index whiteList as it stood when the picker closed. Removal waits for the
            // second loop because removing inside this one would shift later items: after removing
            // index 2, the item at 5 would move to 4.
            for (int i : lists) {
                AppInfo info = whiteList.get(i);
                list.add(info);
                // Clears the picker's check mark before the app moves to the boost list.
                info.setChecked(false);
                whiteDbList.add(info);
                AppBoostManager.getInstance(context).addApp(info,AppBoostManager.SOURCE);
            }
            // Removes by object, so indexes no longer matter at this point.
            for (AppInfo info:list) {
                whiteList.remove(info);
            }
            adapter.notifyDataSetChanged();
            // Updates the empty view now that whiteDbList has grown.
            handler.sendEmptyMessage(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
