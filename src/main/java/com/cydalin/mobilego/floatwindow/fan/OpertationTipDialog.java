/*
 * Builds the operation-tip panel by inflating its layout into itself and wiring three controls.
 * The settings button closes the tip and the fan, then opens the quick-center settings. The close
 * button only closes the tip, and the checkbox records whether the tip should appear again. Texts
 * come from string resources after inflation.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.setting.SettingQucikCenterActivity;

import app.fan.toolbox.FanPreferences;
import app.floatwindow.FloatWindowManager;

/**
 * Tip panel offering to open the quick-center settings. Both buttons dismiss it through
 * FloatWindowManager.
 */
public class OpertationTipDialog extends LinearLayout {

    /**
     * Kept for inflation, for the FloatWindowManager calls that remove the panel, and for starting
     * the activity.
     */
    private final Context context;
    private Button noButton;
    private CheckBox nextTimeCheckBox;
    private TextView promptView;
    private final FanPreferences tipPrefs;
    private TextView titleView;
    private Button yesButton;

    public OpertationTipDialog(Context context) {
        super(context);
        this.context = context;
        this.tipPrefs = new FanPreferences(context);
        initViews();
    }

    /**
     * The inflated layout must provide yes_btn, no_btn, prompt_msg, dialog_title and tip_nexttime,
     * since each is used without a null check.
     */
    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.dialog_float_operation_tip, this);
        this.yesButton = findViewById(R.id.yes_btn);
        this.noButton = findViewById(R.id.no_btn);
        this.promptView = findViewById(R.id.prompt_msg);
        this.titleView = findViewById(R.id.dialog_title);
        this.nextTimeCheckBox = findViewById(R.id.tip_nexttime);
        // Shown whatever visibility the layout file gives it.
        this.nextTimeCheckBox.setVisibility(View.VISIBLE);
        this.yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order here: the tip is dismissed, the fan is closed, and only then is the
                // settings screen started.
                FloatWindowManager.removeOperationTipDialog(OpertationTipDialog.this.context);
                FloatWindowManager.removeFanLayout(OpertationTipDialog.this.context);
                Intent getInform = new Intent(OpertationTipDialog.this.context, SettingQucikCenterActivity.class);
                // NEW_TASK is required when the context passed in is not an Activity.
                getInform.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                OpertationTipDialog.this.context.startActivity(getInform);
            }
        });
        this.noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.removeOperationTipDialog(OpertationTipDialog.this.context);
            }
        });
        // The preference is written on every click rather than on dismissal, so it always matches
        // the box's last state. Checked stores false for needing the tip, so ticking then
        // unticking leaves it true.
        this.nextTimeCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test", "setOnClickListener " + OpertationTipDialog.this.nextTimeCheckBox.isChecked());
                OpertationTipDialog.this.tipPrefs.setNeedOperationTip(!OpertationTipDialog.this.nextTimeCheckBox.isChecked());
            }
        });
        // Setting the texts here replaces whatever the layout file holds for these four views.
        String title = getResources().getString(R.string.app_name);
        String message = getResources().getString(R.string.floatwindow_operation_tip_msg);
        String yesStr = getResources().getString(R.string.settings);
        String noStr = getResources().getString(R.string.clean_dialog_close);
        this.titleView.setText(title);
        this.promptView.setText(message);
        this.yesButton.setText(yesStr);
        this.noButton.setText(noStr);
    }
}
