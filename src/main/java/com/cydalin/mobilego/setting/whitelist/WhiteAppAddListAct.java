/*
 * Runs a picker screen for adding apps to the whitelist, working directly on the static app lists
 * owned by WhiteListAct. The handler given to CheckableAppAdapter keeps a running count of checked
 * rows, and that count drives both the confirm button's label and whether confirming is allowed.
 * Confirming returns the checked positions with result code 10. Leaving without confirming clears
 * the checked flags, because the AppDetail objects are shared with the caller.
 */
package com.cydalin.mobilego.setting.whitelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;
import app.util3.ToastUtils;
import torrifen.whitelist.CheckableAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class WhiteAppAddListAct extends BaseActivity {
    public final String tag = "WhiteAppAddListAct";
    public ListView listView;
    public TextView tipsText;
    public Button operateButton;
    public View emptyView;
    public View contentView;
    public CheckableAppAdapter adapter;
    public List<AppDetail> candidateApps;
    public List<AppDetail> whiteApps;
    /**
     * Changed only through handler messages, so it is only as accurate as the adapter's what 0 and
     * what 1 messages.
     */
    public int selectedCount;
    /**
     * Set just before finishing with a result, so onDestroy keeps the checked flags. WhiteListAct
     * clears them itself when it consumes the positions.
     */
    public boolean resultOk = false;
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // What 1 means one more row is checked and what 0 means one fewer. For example, three
            // checks and one uncheck leave 2, and any other what is ignored.
            switch (msg.what) {
                case 0:
                    selectedCount--;
                    updateButtonText();
                    break;
                case 1:
                    selectedCount++;
                    updateButtonText();
                    break;
                default:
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
        super.onDestroy();
        // Selection was abandoned: clear the checked state of the picked apps
        if (selectedCount > 0 && !resultOk) {
            for (int position : adapter.getSelectedPositions()) {
                AppDetail appInfo = candidateApps.get(position);
                appInfo.setChecked(false);
            }
        }
    }

    public final void initViews() {
        // Both fields point at WhiteListAct's static lists rather than copies, so the returned
        // positions index straight into the caller's allApps.
        candidateApps = WhiteListAct.allApps;
        whiteApps = WhiteListAct.whiteApps;
        contentView = findViewById(R.id.content);
        contentView.setVisibility(View.VISIBLE);
        operateButton = findViewById(R.id.whitelist_operate);
        operateButton.setText(R.string.ensure);
        initToolBar(this, R.string.process_game_add);
        listView = findViewById(R.id.white_list);
        emptyView = findViewById(R.id.empty);
        tipsText = findViewById(R.id.tips_bar_left);
        tipsText.setText(getString(R.string.app_can_add) + candidateApps.size());
        adapter = new CheckableAppAdapter(getApplicationContext(), candidateApps, handler);
        listView.setAdapter(adapter);
        operateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedCount > 0) {
                    resultOk = true;
                    List<Integer> selectedPositions = adapter.getSelectedPositions();
                    Intent intent = new Intent();
                    // The key "postion" must match the one WhiteListAct reads, or the caller gets
                    // null positions.
                    intent.putIntegerArrayListExtra("postion", (ArrayList<Integer>) selectedPositions);
                    // WhiteListAct acts only on result code 10. Finishing any other way, such as
                    // pressing back, leaves the default cancelled result, which it ignores.
                    setResult(10, intent);
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.clear_white_list_add_tips), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public final void updateButtonText() {
        if (selectedCount > 0) {
            // With 3 selected this shows the ensure text followed by "(3)".
            String text = String.format("%s(%d)", getString(R.string.ensure), selectedCount);
            operateButton.setText(text);
        } else {
            operateButton.setText(R.string.ensure);
        }
    }

}
