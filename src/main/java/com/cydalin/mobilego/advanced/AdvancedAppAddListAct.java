/*
 * Lets the user pick apps to add to the white list from the candidates in AdvancedAppListAct's
 * static whiteList, which this screen reads directly instead of receiving them through the intent.
 * SelectableAppAdapter reports each check and uncheck through handler, which keeps selectedCount
 * and the confirm button label in step. Confirming with at least one selection returns the
 * selected positions under "postion" with result code 10, which AdvancedAppListAct handles.
 * Leaving any other way unchecks the selection on the shared list in onDestroy.
 */
package com.cydalin.mobilego.advanced;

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

import app.advanced.adapter.SelectableAppAdapter;
import app.clean.model.AppDetail;
import app.util3.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化添加页面
 */
public class AdvancedAppAddListAct extends BaseActivity {

    private final String TAG = "AdvancedAppAddListAct";
    private View contentView;
    private TextView tipsView;
    private ListView listView;
    private Button operateButton;
    private View emptyView;
    private List<AppDetail> whiteList;
    private List<AppDetail> whiteDbList;
    private SelectableAppAdapter adapter;
    /**
     * Count of checked rows, changed only by adapter messages. It starts at zero, so the screen
     * expects no row to be checked when it opens.
     */
    private int selectedCount;
    /**
     * Set on confirm so onDestroy leaves the checked state alone; the caller unchecks those apps
     * itself when it takes them.
     */
    private boolean confirmed = false;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means a row was unchecked and 1 means a row was checked; other values are
            // ignored.
            switch (msg.what) {
                case 0:
                    selectedCount--;
                    updateButton();
                    break;
                case 1:
                    selectedCount++;
                    updateButton();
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
        // These are the caller's static list objects, so checked-state changes made through the
        // adapter are seen by AdvancedAppListAct too.
        whiteList = AdvancedAppListAct.whiteList;
        whiteDbList = AdvancedAppListAct.whiteDbList;

        contentView = findViewById(R.id.content);
        contentView.setVisibility(View.VISIBLE);

        operateButton = findViewById(R.id.whitelist_operate);
        listView = findViewById(R.id.white_list);
        emptyView = findViewById(R.id.empty);
        tipsView = findViewById(R.id.tips_bar_left);

        operateButton.setText(R.string.ensure);
        tipsView.setText(getString(R.string.advanced_whitelist_tip1));
        adapter = new SelectableAppAdapter(getApplicationContext(), whiteList, handler);
        listView.setAdapter(adapter);
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCount > 0) {
                    confirmed = true;
                    // Positions index into whiteList. The cast requires the adapter to return an
                    // ArrayList.
                    List<Integer> lists = adapter.getSelectedPositions();
                    Intent data = new Intent();
                    data.putIntegerArrayListExtra("postion", (ArrayList<Integer>) lists);
                    // Result code 10 is the value the caller's onActivityResult checks; it does
                    // not look at the request code.
                    setResult(10, data);
                    AdvancedAppAddListAct.this.finish();
                } else {
                    ToastUtils.show(getString(R.string.clear_white_list_add_tips));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving without confirming: clear the selection made on the shared list
        if (selectedCount > 0 && !confirmed) {
            List<Integer> pos = adapter.getSelectedPositions();
            for (int i : pos){
                whiteList.get(i).setChecked(false);
            }
        }
    }

    private void updateButton() {
        if (selectedCount > 0) {
            // The label shows the count; three selections give the ensure text followed by "(3)".
            operateButton.setText(String.format("%s(%d)", getString(R.string.ensure), selectedCount));
        } else {
            operateButton.setText(R.string.ensure);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
