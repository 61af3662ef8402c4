/*
 * Shows the white-list guide and forwards the two app lists it was started with to
 * AdvancedAppListAct when the setting button is pressed. whiteData and whiteDbData are read from
 * the intent in onCreate and passed on under the same extra keys. The guide then finishes, so back
 * from the list does not return here.
 */
package com.cydalin.mobilego.advanced;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.clean.model.AppDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 白名单说明页
 */
public class AdvancedWhiteListGuideAct extends BaseActivity implements View.OnClickListener {

    Button settingButton;
    List<AppDetail> whiteData = new ArrayList<AppDetail>();
    List<AppDetail> whiteDbData = new ArrayList<AppDetail>();
    private final String TAG = "AdvancedWhiteListGuideAct";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_white_list_guide);
        settingButton = findViewById(R.id.setting);
        settingButton.setOnClickListener(this);
        // These overwrite the empty default lists, and either becomes null if its extra is
        // missing.
        whiteData = (List<AppDetail>) getIntent().getSerializableExtra("whiteData");
        whiteDbData = (List<AppDetail>) getIntent().getSerializableExtra("whiteDbData");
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
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Logs the click, then hands both lists to the list screen under the keys it reads in
            // initViews.
            case R.id.setting:
                Analytics.getInstance().logEvent("AdvancedBoost", "click_white_guide_person");
                Intent intent = new Intent(AdvancedWhiteListGuideAct.this, AdvancedAppListAct.class);
                intent.putExtra("whiteDbData", (Serializable) whiteDbData);
                intent.putExtra("whiteData", (Serializable) whiteData);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
}
