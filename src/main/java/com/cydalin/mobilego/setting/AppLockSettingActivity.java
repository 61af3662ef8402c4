/*
 * Provides the app-lock settings screen: four switches and two clickable rows, all backed by
 * AppLockPrefs. onCreate inflates the views and may offer the security-hint prompt, and onResume
 * syncs switch states, content visibility and the interval label from prefs through
 * refreshSettings. Each switch change writes its pref and applies it; three of them then call
 * AppsLockService.applySettings, while turning the lock off stops a running AppsLockService and
 * hides the option rows. Dialogs use the showDialog, onCreateDialog and onPrepareDialog lifecycle,
 * with id 1 for the delay interval and id 2 for the hint prompt.
 */
package com.cydalin.mobilego.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appslock.AppsLockService;
import com.cydalin.mobilego.appslock.LockerPasswordHintActivity;
import com.cydalin.mobilego.appslock.LockerViewActivity;
import com.cydalin.mobilego.appslock.MonitorService;
import com.cydalin.mobilego.custom.SwitchButton;

import lib.core.app.util.EventStats;
import lib.core.app.util.Analytics;
import app.lock.AppLockPrefs;
import lib.core.app.dialog.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AppLockSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public SwitchButton appLockSwitch;
    public SwitchButton screenOffSwitch;
    public SwitchButton unlockAllOnceSwitch;
    public SwitchButton unlockWithBoostSwitch;
    public RelativeLayout changeTimeLayout;
    public RelativeLayout resetPwdLayout;
    public TextView lockIntervalText, securityQuestionText;
    public LinearLayout settingContent;

    /**
     * Created in onCreate before initViews, which reads it, and shared by all handlers.
     */
    public AppLockPrefs prefs;
    /**
     * Both dialogs are built in onCreateDialog; onPrepareDialog dereferences them, so it relies on
     * the framework creating a dialog before preparing it.
     */
    public ConfirmDialog pswHintDialog = null;
    public ConfirmDialog delayTimeDialog = null;
    /**
     * Counts presses of the hint prompt's second button and is stored as a string pref. The prompt
     * is offered only while the count is below 3.
     */
    public int pswHintCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApp.registerActivity(this);
        prefs = new AppLockPrefs(this);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.activity_app_lock_setting);
        initToolBar(AppLockSettingActivity.this, R.string.lock_options);
        settingContent = findViewById(R.id.ll_appslock_setting_content);
        // 是否启用app Lock
        appLockSwitch = findViewById(R.id.sw_app_lock_enable);
        appLockSwitch.setOnCheckedChangeListener(this);
        // 屏幕关闭后重新锁定应用
        screenOffSwitch = findViewById(R.id.sw_app_lock_screenoff);
        screenOffSwitch.setOnCheckedChangeListener(this);
        // 解锁所有一次
        unlockAllOnceSwitch = findViewById(R.id.sw_unlock_all_once);
        unlockAllOnceSwitch.setOnCheckedChangeListener(this);
        // 解锁应用时,一键清理内存
        unlockWithBoostSwitch = findViewById(R.id.sw_unlock_with_boost);
        unlockWithBoostSwitch.setOnCheckedChangeListener(this);
        // 改变时间间隔
        changeTimeLayout = findViewById(R.id.rl_app_lock_change_time);
        changeTimeLayout.setOnClickListener(this);
        lockIntervalText = changeTimeLayout.findViewById(R.id.tv_lock_interval);

        // security question
        securityQuestionText = findViewById(R.id.tv_security_question);

        // 重置密码
        resetPwdLayout = findViewById(R.id.rl_app_lock_resetpwd);
        resetPwdLayout.setOnClickListener(this);

        // The count is written as a string, as pswHintCount + "", and read back here as an int,
        // falling back to a string default resource.
        pswHintCount = prefs.getIntPrefOrDefault(
                R.string.pref_key_appslock_pswhintdialog,
                R.string.pref_def_appslock_pswhintdialog);

        // The prompt appears only when no security hint exists and it has been declined fewer than
        // three times, for example after counts of 0, 1 and 2.
        if (prefs.isHintEmpty() == true) {
            if (pswHintCount < 3) {
                showDialog(2);
            }
        }
    }

    /**
     * Called from onResume and when the lock is switched on, so the controls reflect the stored
     * prefs.
     */
    public final void refreshSettings() {

        appLockSwitch.setChecked(prefs.getBooleanPref(
                R.string.pref_key_appslock_enable,
                R.bool.pref_def_appslock_enable));
        screenOffSwitch.setChecked(prefs.getBooleanPref(
                R.string.pref_key_relock_after_screenoff,
                R.bool.pref_def_relock_after_screenoff));

        unlockAllOnceSwitch.setChecked(prefs.getBooleanPref(
                R.string.pref_key_appslock_lockall,
                R.bool.pref_def_appslock_lockall));
        unlockWithBoostSwitch.setChecked(prefs.getBooleanPref(
                R.string.pref_key_appslock_lockboost,
                R.bool.pref_def_appslock_enable));

        int lockIntervel = prefs.getIntPrefOrDefault(R.string.pref_key_delay_time,
                R.string.pref_def_delay_time);
        Resources res = getResources();

        // The stored interval is in seconds and maps to a label and an analytics state code "1" to
        // "5"; 60 shows "1" plus the minutes string and reports "4". Any other value leaves the
        // label unchanged and reports nothing.
        switch (lockIntervel) {
            case 0:
                Analytics.reportState(this,"AppLock","AppLock_app_lock_setting","1" );
                lockIntervalText.setText(res.getString(R.string.immediately));
                break;

            case 10:
                Analytics.reportState(this,"AppLock","AppLock_app_lock_setting","2" );
                lockIntervalText.setText("10" + res.getString(R.string.seconds));
                break;

            case 30:
                Analytics.reportState(this,"AppLock","AppLock_app_lock_setting","3" );
                lockIntervalText.setText("30" + res.getString(R.string.seconds));
                break;

            case 60:
                Analytics.reportState(this, "AppLock", "AppLock_app_lock_setting", "4");
                lockIntervalText.setText("1" + res.getString(R.string.minutes));
                break;

    		case 300:
                Analytics.reportState(this, "AppLock", "AppLock_app_lock_setting", "5");
                lockIntervalText.setText("5" + res.getString(R.string.minutes));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the reset-password branch.
        Intent intent = new Intent();
        int id = v.getId();

        if (id == R.id.rl_app_lock_change_time) {
            showDialog(1);
        } else if (id == R.id.rl_app_lock_resetpwd) {
            // If a password is already stored, the hint screen opens with the compare action;
            // otherwise it opens with the change action.
            String newDataPwd = (new AppLockPrefs(this)).getStringPref(R.string.pref_key_password);
            intent.setClass(this, LockerPasswordHintActivity.class);

            if (null != newDataPwd && !"".equals(newDataPwd)) {
                intent.setAction("Setting.action.compare");
            } else {
                intent.setAction(LockerPasswordHintActivity.actionChange);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();

        if (id == R.id.sw_app_lock_enable) {
            prefs.putValue(R.string.pref_key_appslock_enable,
                    isChecked);
            prefs.applyChanges();

            // Switching off stops AppsLockService through the application context, but only if
            // MonitorService reports it running.
            if (isChecked == false) {
                Context ctx = GlobalApp.getContext();
                if (MonitorService.isServiceRunning(ctx,
                        AppsLockService.class)) {
                    stopService(new Intent(ctx, AppsLockService.class));
                }
            }

            // Hides the remaining options while the lock is disabled.
            settingContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            // On enable, reloads every control from prefs.
            if (isChecked) {
                refreshSettings();
            }

        } else if (id == R.id.sw_unlock_all_once) {
            // The unlock-all-once and relock-after-screen-off branches each save the pref, report
            // to two analytics APIs, then call AppsLockService.applySettings.
            prefs.putValue(R.string.pref_key_appslock_lockall, isChecked);
            prefs.applyChanges();
            Analytics.reportAction(this, "AppLock", "AppLock_app_lock_setting",
                    "Applock_unlock_all_once");
            EventStats.logCount("Event_AppLock","AL_Count","AL_unlock_all_once");
            EventStats.logPerson("Event_AppLock","AL_Person","AL_unlock_all_once");
            AppsLockService.applySettings(this);

        } else if (id == R.id.sw_app_lock_screenoff) {
            prefs.putValue(R.string.pref_key_relock_after_screenoff, isChecked);
            prefs.applyChanges();
            Analytics.reportAction(this, "AppLock", "AppLock_app_lock_setting",
                    "Applock_auto_lock_person");
            EventStats.logCount("Event_AppLock","AL_Count","AL_auto_lock_person");
            EventStats.logPerson("Event_AppLock","AL_Person","AL_auto_lock_person");
            AppsLockService.applySettings(this);

        } else if (id == R.id.sw_unlock_with_boost) {
            prefs.putValue(R.string.pref_key_appslock_lockboost,
                    isChecked);
            prefs.applyChanges();
            // The boost switch saves and applies but logs no analytics.
            AppsLockService.applySettings(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the label updates after returning from the hint screen. It reads
        // "question" when no hint is set and "update" otherwise.
        securityQuestionText.setText(prefs.isHintEmpty() ? R.string.appslock_pswpro_title_question
                : R.string.update_security_question);

        // Content visibility follows the stored enable flag, matching the switch handler.
        settingContent.setVisibility(prefs.getBooleanPref(
                R.string.pref_key_appslock_enable,
                R.bool.pref_def_appslock_enable) ? View.VISIBLE : View.GONE);

        refreshSettings();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Each dialog is kept in a field for onPrepareDialog. Any id other than 1 or 2 returns
        // null, which is logged.
        switch (id) {
            case 1:
                delayTimeDialog = new ConfirmDialog(this, null,
                        14);

                dialog = delayTimeDialog;
                break;
            case 2:
                pswHintDialog = new ConfirmDialog(this, null,
                        3);
                dialog = pswHintDialog;
                break;
        }

        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }


    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // The app name and tip text are the title and message of the hint prompt.
        String AppName = getResources().getString(R.string.app_name);
        String title = getResources().getString(R.string.appslock_tips_pswpro_dialog);

        switch (id) {
            case 1:
                // The interval dialog is handed the label so it can update the shown interval.
                delayTimeDialog.bindIntervalView(lockIntervalText);
                break;
            case 2:

                // The first listener opens hint setup; the second records a decline and closes the
                // prompt.
                pswHintDialog.showConfirm(this, AppName, title,
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent();
                                // Forwards EXTRA_FROM_SECRET from this activity's own launching
                                // intent, defaulting to false.
                                intent.putExtra(
                                        LockerViewActivity.EXTRA_FROM_SECRET,
                                        getIntent().getBooleanExtra(
                                                LockerViewActivity.EXTRA_FROM_SECRET,
                                                false));
                                intent.setAction(LockerPasswordHintActivity.actionChange);
                                intent.setClass(AppLockSettingActivity.this, LockerPasswordHintActivity.class);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The incremented count is persisted, so initViews stops offering
                                // the prompt once it reaches 3; a stored 2 becomes 3.
                                pswHintCount += 1;
                                prefs.putValue(
                                        R.string.pref_key_appslock_pswhintdialog,
                                        (pswHintCount + ""));
                                prefs.applyChanges();
                                // A daemon Timer dismisses the prompt about 500 ms later on its
                                // own thread. timer.cancel ends that thread after this single run.
                                final Timer timer = new Timer(true);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        pswHintDialog.dismiss();
                                    }
                                }, 500);
                            }
                        });

                break;
        }


        // The superclass call comes after both cases are handled.
        super.onPrepareDialog(id, dialog);
    }

}
