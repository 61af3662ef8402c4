/*
 * Runs the settings screen, linking switches, radio buttons and text rows to values stored through
 * PrefUtils, and writes each change back in onCheckedChanged or onClick. The phone-boost switch
 * shows the inverse of the boost preference and goes through boostHandler, which turns the
 * float-window, launcher and reminder settings off or on and then re-syncs the switches with
 * updateSwitchStates. Float-window changes go through setFloatWindowState or setLauncherState,
 * both ending in updateFloatServices, which creates or removes the default floating window from
 * the stored preferences and whether the launcher is in front. initialMode holds the boost
 * preference seen at creation, so exitSettings can restart into a different main screen if it
 * changed. The memory-reminder threshold dialog is built by onCreateDialog and wired by
 * onPrepareDialog each time it is requested.
 */
package com.cydalin.mobilego.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.About;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.WifiScanner;
import com.cydalin.mobilego.appslock.LockerPasswordHintActivity;
import com.cydalin.mobilego.appslock.LockerViewActivity;
import com.cydalin.mobilego.custom.SwitchButton;
import com.cydalin.mobilego.floatwindow.FloatWindowService;
import com.cydalin.mobilego.main.MainActivity2;
import com.cydalin.mobilego.setting.whitelist.WhiteListAct;

import lib.shared.core.StatsManager;
import lib.core.app.dialog.ConfirmDialog;
import app.lock.AppLockPrefs;
import app.boost.SystemHelper;
import lib.shared.core.util.DeviceUtil;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import lib.shared.core.util.StatsUtil;
import lib.app.base.util.ToastUtil;
import app.floatwindow.FloatWindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own check-change and click listener; both handlers dispatch on the view id of the
 * sender.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public final String tag = "SettingActivity";

	/**
	 * Set in onCreate; the dialog option handlers read resources through it, and onClick passes it
	 * to shortcut creation.
	 */
	public static SettingActivity instance;

	public RadioGroup floatTypeGroup;

	public RadioButton floatDrRadio;

	public RadioButton floatMRadio;

	public SwitchButton phoneBoostSwitch;

	public SwitchButton floatSwitch;

	public SwitchButton floatLauncherSwitch;

	public TextView aboutView;

	public TextView updateView;

	public TextView ignoreListView;

	public TextView shortcutView;

	public TextView appLockerView;

	public TextView resetPwdView;

	/**
	 * Stays true until initViews has run its first updateSwitchStates, and is cleared again after
	 * every reminder-over callback.
	 */
	public boolean firstReminder = true;

	public SwitchButton reminderOverSwitch;

	public SwitchButton reminderLockSwitch;

	public TextView reminderText;

	public ConfirmDialog reminderDialog = null;

	public Context appContext;

	public SwitchButton unusedApkSwitch;

	public AppLockPrefs lockPrefs;

	public LinearLayout popupLayout;

	/**
	 * Boost preference captured in onCreate; exitSettings compares the current value against it to
	 * choose between a plain finish and restarting the main flow.
	 */
	public boolean initialMode;

	/**
	 * Starts true and becomes false once the float switch is turned off in this screen; a later
	 * turn-on while it is false is logged as a reopen.
	 */
	public boolean floatClosed = true;

	public SwitchButton photoSwitch;


	public SwitchButton appBoostSwitch;

	/**
	 * Message codes for boostHandler; BOOST_ON is sent when the phone-boost switch is unchecked,
	 * because the switch shows the opposite of the boost preference.
	 */
	private final static int BOOST_ON = 1;

	private final static int BOOST_OFF = 2;


	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity;
	 * onCheckedChanged queues the message and stores the new boost preference before the message
	 * is handled.
	 */
	public final Handler boostHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BOOST_OFF:
					Map<String, String> map_boostswith = new HashMap<String, String>();
					map_boostswith.put("boostSwitch", "close");
					// The tracking call is made only the first time boost is turned off, after
					// which that key's first-time flag is cleared.
					if ((PrefUtils.isFirstTime("close_booster"))) {
						StatsManager.getInstance().trackBoostSwitch("close_booster");
						PrefUtils.setFirstTime(false, "close_booster");
					}
					EventStats.logCountEvent("Event_Connect2PC", "OnlyUsePCConnect", "Only");
					EventStats.logPersonEvent("Event_Connect2PC", "OnlyUsePCConnect", "Only");

					// Turning boost off hides the popup options and disables both the floating
					// window and launcher-only mode; each setter refreshes the window through
					// updateFloatServices.
					popupLayout.setVisibility(View.GONE);
					setFloatWindowState(false);
					setLauncherState(false);

					// Both reminders are switched off together with boost.
					PrefUtils.setReminderOverEnabled(false);
					PrefUtils.setReminderLockEnabled(false);
					Message msg1 = new Message();
					msg1.what = 1;
					// The service is sent message code 1 and stopped only when its timer reports
					// running.
					if (FloatWindowService.isTimerRunning()) {
						FloatWindowService.instance.messageHandler.sendMessage(msg1);
						appContext.stopService(new Intent(appContext, FloatWindowService.class));
					}
					Toast.makeText(SettingActivity.this, getResources().getString(R.string.setting_phone_boost_toast), Toast.LENGTH_LONG).show();
					break;
				case BOOST_ON:
					Map<String, String> map_boost_on = new HashMap<String, String>();
					map_boost_on.put("boostSwitch", "close_open_booster");
					if ((PrefUtils.isFirstTime("close_open_booster"))) {
						StatsManager.getInstance().trackBoostSwitch("close_open_booster");
						PrefUtils.setFirstTime(false, "close_open_booster");
					}
					EventStats.logCountEvent("Event_Connect2PC", "OnlyUsePCConnect", "NotOnly");
					EventStats.logPersonEvent("Event_Connect2PC", "OnlyUsePCConnect", "NotOnly");

					// Turning boost back on shows the popup options and enables launcher-only mode
					// and the over-threshold reminder, but leaves the float-window preference as
					// it was; updateSwitchStates then brings the switches in line.
					popupLayout.setVisibility(View.VISIBLE);
					setLauncherState(true);
					PrefUtils.setReminderOverEnabled(true);
					updateSwitchStates();
					break;
				default:
					break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		GlobalApp.registerActivity(this);

		appContext = getApplicationContext();

		// Read before initViews, so it reflects the value from before any switch callback in this
		// screen.
		initialMode = PrefUtils.isBoostEnabled();

		initViews();
	}


	/**
	 * The preference is stored first because updateFloatServices reads it back.
	 */
	public final void setFloatWindowState(boolean enable) {
		setFloatWindowPref(enable);
		updateFloatServices();
	}

	public final void setLauncherState(boolean enable) {
		PrefUtils.setFloatLauncherOnly(enable);
		updateFloatServices();
	}

	public void setFloatWindowPref(boolean enable) {
		PrefUtils.setFloatWindowEnabled(enable);
	}

	/**
	 * With the float window enabled and no default window yet, one is created when the launcher is
	 * in front, or elsewhere only if launcher-only is off; with a window already present, it is
	 * removed only when away from the launcher in launcher-only mode. When disabled, an existing
	 * default window is removed. Example: enabled, launcher-only on, another app in front, no
	 * window yet: nothing is created.
	 */
	public void updateFloatServices() {
		if (PrefUtils.isFloatWindowEnabled()) {
			if (!FloatWindowManager.hasDefaultWindow())
			{
				if (DeviceUtil.isOnLauncher()) {
					FloatWindowManager.createFloatWindow(getApplicationContext());
				} else {
					if (!DeviceUtil.isOnLauncher() && !PrefUtils.isFloatLauncherOnly()) {
						FloatWindowManager.createFloatWindow(getApplicationContext());
					}
				}
			} else {
				if (!DeviceUtil.isOnLauncher() && PrefUtils.isFloatLauncherOnly()) {
					FloatWindowManager.removeDefaultWindowAndPlatform(getApplicationContext());
				}
			}
		} else {
			if (FloatWindowManager.hasDefaultWindow()) {
				FloatWindowManager.removeDefaultWindowAndPlatform(getApplicationContext());
			}
		}
	}

	/**
	 * All views are looked up before updateSwitchStates, which uses popupLayout, the switches and
	 * the radio group; listeners are attached first, so the initial setChecked calls there can
	 * reach onCheckedChanged.
	 */
	public final void initViews() {
		setContentView(R.layout.setting);

		initToolBar(this, R.string.settings);

		popupLayout = findViewById(R.id.popu_vis);
		unusedApkSwitch = findViewById(R.id.unused_apk_enable);
		phoneBoostSwitch = findViewById(R.id.phone_boost_enable);
		appBoostSwitch = findViewById(R.id.app_boost_enable);
		photoSwitch = findViewById(R.id.photo_enable);
		floatSwitch = findViewById(R.id.float_enable);
		floatLauncherSwitch = findViewById(R.id.settings_float_launcher);

		reminderOverSwitch = findViewById(R.id.acceleration_reminder_over);
		reminderLockSwitch = findViewById(R.id.acceleration_reminder_lock);

		reminderText = findViewById(R.id.acceleration_reminder);

		phoneBoostSwitch.setOnCheckedChangeListener(this);
		unusedApkSwitch.setOnCheckedChangeListener(this);
		// The listener is attached before setChecked, so the initial value may be written back to
		// the same preference through onCheckedChanged; the same holds for the two switches below.
		unusedApkSwitch.setChecked(PrefUtils.isUnusedApkEnabled());

		appBoostSwitch.setOnCheckedChangeListener(this);
		appBoostSwitch.setChecked(PrefUtils.isAppBoostEnabled());

		photoSwitch.setOnCheckedChangeListener(this);
		photoSwitch.setChecked(PrefUtils.isPhotoEnabled());

		floatSwitch.setOnCheckedChangeListener(this);
		floatLauncherSwitch.setOnCheckedChangeListener(this);

		appLockerView = findViewById(R.id.tv_setting_app_locker);
		appLockerView.setOnClickListener(this);

		resetPwdView = findViewById(R.id.tv_setting_reset_pwd);
		resetPwdView.setOnClickListener(this);
		// A stored threshold of 0 counts as unset and is replaced by the default 80 before being
		// formatted into the label, so on first run the label is formatted with 80.
		if (PrefUtils.getInt("remind_memory_size") == 0) {
			PrefUtils.putInt(80, "remind_memory_size");
		}
		String format = getResources().getString(R.string.acceleration_reminder_over);
		String reminder_over = String.format(format, PrefUtils.getInt("remind_memory_size"));
		reminderText.setText(reminder_over);

		reminderOverSwitch.setOnCheckedChangeListener(this);

		reminderLockSwitch.setOnCheckedChangeListener(this);

		ignoreListView = findViewById(R.id.ignore_list);
		ignoreListView.setOnClickListener(this);

		updateView = findViewById(R.id.update);
		updateView.setOnClickListener(this);

		aboutView = findViewById(R.id.about);
		aboutView.setOnClickListener(this);

		shortcutView = findViewById(R.id.settings_shortcut);
		shortcutView.setOnClickListener(this);

		floatTypeGroup = findViewById(R.id.rg_floatwindow_type);
		floatDrRadio = findViewById(R.id.rb_floatwindow_dr);
		floatMRadio = findViewById(R.id.rb_floatwindow_m);

		floatTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.rb_floatwindow_dr) {
					FloatWindowManager.setDefaultIconType(true);
					PrefUtils.setFloatDrStyle(true);
				} else if (checkedId == R.id.rb_floatwindow_m) {
					FloatWindowManager.setDefaultIconType(false);
					PrefUtils.setFloatDrStyle(false);
				}
			}
		});

		lockPrefs = new AppLockPrefs(this);

		// The reset-password row appears only when AppLockPrefs returns a non-null secret.
		resetPwdView.setVisibility(lockPrefs.getSecret() == null ? View.GONE : View.VISIBLE);

		updateSwitchStates();
		firstReminder = false;

	}

	/**
	 * @Title: showReminderDialog
	 * @Description: 显示再次加速参数选择对话框
	 * @return: void
	 */
	public final void showReminderDialog() {
		// Uses the activity-managed dialog id 1: onCreateDialog builds it on the first request,
		// and onPrepareDialog rebinds it on every request.
		showDialog(1);
	}


	/**
	 * If the boost preference differs from initialMode, all registered activities are finished and
	 * the app restarts with a fade, into MainActivity2 when boost is now on, or into WifiScanner
	 * after switching StatsManager out of boost mode when off; otherwise only this screen closes.
	 */
	public final void exitSettings() {
		if (initialMode != PrefUtils.isBoostEnabled()) {
			GlobalApp.finishAllActivities();

			if (PrefUtils.isBoostEnabled()) {
				startActivity(new Intent(this, MainActivity2.class));
			} else {
				StatsManager.getInstance().setBoostMode(false);
				startActivity(new Intent(this, WifiScanner.class));
			}
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			finish();
		}
	}

	// 根据各自的值来初始化各个开关
	public final void updateSwitchStates() {

		// The listener is detached around this call so syncing the inverted boost switch doesn't
		// post a boost message or rewrite the preference.
		phoneBoostSwitch.setOnCheckedChangeListener(null);
		phoneBoostSwitch.setChecked(!PrefUtils.isBoostEnabled());
		phoneBoostSwitch.setOnCheckedChangeListener(this);

		// Only hides the popup; making it visible again is done by boostHandler's BOOST_ON branch.
		if (!PrefUtils.isBoostEnabled()) {
			popupLayout.setVisibility(View.GONE);
		}
		// These setChecked calls keep their listeners attached, unlike the boost switch above.
		floatSwitch.setChecked(PrefUtils.isFloatWindowEnabled());

		floatLauncherSwitch.setChecked(PrefUtils.isFloatLauncherOnly());

		reminderOverSwitch.setChecked(PrefUtils.isReminderOverEnabled());

		reminderLockSwitch.setChecked(PrefUtils.isReminderLockEnabled());

		floatTypeGroup.setEnabled(PrefUtils.isFloatWindowEnabled());

		floatDrRadio.setEnabled(PrefUtils.isFloatWindowEnabled());

		floatMRadio.setEnabled(PrefUtils.isFloatWindowEnabled());
		// check() goes through the group listener, which writes the same style back to
		// FloatWindowManager and prefs.
		if (PrefUtils.isFloatDrStyle()) {
			floatTypeGroup.check(R.id.rb_floatwindow_dr);
		} else {
			floatTypeGroup.check(R.id.rb_floatwindow_m);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs exitSettings, and the event is still passed to super.onKeyDown afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitSettings();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar's up button leaves through the same exitSettings path as the back
				// key.
				exitSettings();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.unused_apk_enable) {
			Map<String, String> map_switch = new HashMap<String, String>();
			if (isChecked)
				map_switch.put("setting_switch", "setting_unusedapk_on");
			else
				map_switch.put("setting_switch", "setting_unusedapk_off");
			// Each of these three switches simply stores its checked state in its own preference.
			PrefUtils.setUnusedApkEnabled(isChecked);
		} else if (id == R.id.app_boost_enable) {
			Map<String, String> map_switch = new HashMap<String, String>();
			if (isChecked)
				map_switch.put("setting_switch", "setting_create_boost_folder_on");
			else
				map_switch.put("setting_switch", "setting_create_boost_folder_off");
			PrefUtils.setAppBoostEnabled(isChecked);
		} else if (id == R.id.photo_enable) {
			Map<String, String> map_switch = new HashMap<String, String>();
			if (isChecked)
				map_switch.put("setting_switch", "setting_photoalbum_on");
			else
				map_switch.put("setting_switch", "setting_photoalbum_off");
			PrefUtils.setPhotoEnabled(isChecked);
		} else if (id == R.id.float_enable) {
			// Turning off clears floatClosed and logs a one-time close stat; turning on logs the
			// one-time reopen stat only while that key's first-time flag is set and the switch was
			// turned off earlier in this activity.
			if (!isChecked) {

				/* close float window person */
				floatClosed = false;
				if ((PrefUtils.isFirstTime("close_float_window_person"))) {
					StatsManager.getInstance().trackEvent("NewFloatWindow", "openAndClose", "close_float_window_person");
					PrefUtils.setFirstTime(false, "close_float_window_person");
				}

			} /* open again float window person */
			else if ((PrefUtils.isFirstTime("close_open_float_window_person"))) {
				if (!floatClosed) {
					StatsManager.getInstance().trackEvent("NewFloatWindow", "openAndClose", "close_open_float_window_person");
					PrefUtils.setFirstTime(false, "close_open_float_window_person");
				}
			}


			// These StatsUtil events are logged on every toggle, not gated by a first-time flag.
			if (!isChecked) {
				floatClosed = false;
				// 悬浮窗关闭次数
				StatsUtil.trackEvent(SettingActivity.this, "floatwindow", "floatwindow_open_close", "floatwindow_closed");

			} else {
				if (!floatClosed) {
					// 悬浮窗再次打开次数
					StatsUtil.trackUserEvent(SettingActivity.this, "floatwindow", "floatwindow_open_close", "floatwindow_closed_but_open");
				}
			}
			// The style radios are usable only while the floating window is enabled.
			floatTypeGroup.setEnabled(isChecked);
			floatDrRadio.setEnabled(isChecked);
			floatMRadio.setEnabled(isChecked);

			setFloatWindowState(isChecked);
		} else if (id == R.id.settings_float_launcher) {
			setLauncherState(isChecked);
		} else if (id == R.id.acceleration_reminder_over) {
			// Switching the reminder off logs a stat only the first time it happens.
			if (!isChecked) {
				if ((PrefUtils.isFirstTime("close_80_person"))) {
					StatsManager.getInstance().trackPersonEvent("close_80_person", 0, null);
					PrefUtils.setFirstTime(false, "close_80_person");
				}
			} else {
				// Skips the threshold dialog for a callback from the initial updateSwitchStates.
				// Any later switch-on shows it.
				if (!firstReminder)
					showReminderDialog();
			}
			// The preference is stored whether or not the threshold dialog was shown.
			PrefUtils.setReminderOverEnabled(isChecked);
			firstReminder = false;
		} else if (id == R.id.acceleration_reminder_lock) {
			// Enabling shows a tip toast; both directions log a settings-state event.
			if (isChecked) {
				ToastUtil.show(ToastUtil.TYPE_TIP, getString(R.string.acceleration_reminder_lock_tip));
				StatsManager.getInstance().trackEvent("LockScreenAcceleration", "settingState", "open");

			} else {
				StatsManager.getInstance().trackEvent("LockScreenAcceleration", "settingState", "open_close");
			}
			PrefUtils.setReminderLockEnabled(isChecked);
		} else if (id == R.id.phone_boost_enable) {
			// The switch is checked when boost is off, so unchecking sends BOOST_ON and checking
			// sends BOOST_OFF; the preference is written before the queued message is handled.
			Message msg = new Message();
			if (!isChecked)
				msg.what = BOOST_ON;
			else
				msg.what = BOOST_OFF;
			boostHandler.sendMessage(msg);
			PrefUtils.setBoostEnabled(!isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		int id = v.getId();
		if (id == R.id.about) {
			intent.setClass(getApplicationContext(), About.class);
			startActivity(intent);
		} else if (id == R.id.ignore_list) {
			StatsManager.getInstance().trackPersonEvent("open_setting_person", 0, null);
			intent.setClass(getApplicationContext(), WhiteListAct.class);
			startActivity(intent);
		} else if (id == R.id.settings_shortcut) {
			// If a shortcut with the process_speed_up label already exists, only a toast is shown;
			// otherwise SystemHelper creates one.
			if (SystemHelper.hasShortcut(appContext, getResources().getString(R.string.process_speed_up))) {
				ToastUtil.show(ToastUtil.TYPE_DONE, getResources().getString(R.string.setting_create_hortcut_succ));
			} else {
				SystemHelper.createShortcut(appContext, getResources().getString(R.string.process_speed_up), instance);
			}
		} else if (id == R.id.tv_setting_app_locker) {
			// With a stored secret, the locker opens in compare mode and this screen finishes;
			// with none, it opens in create mode, flagged as coming from settings, and this screen
			// stays.
			if (!lockPrefs.isSecretEmpty()) {
				intent.setClass(getApplicationContext(), LockerViewActivity.class);
				intent.setAction(LockerViewActivity.ACTION_COMPARE);
				startActivity(intent);

				finish();
			} else {
				intent.setClass(getApplicationContext(), LockerViewActivity.class);
				intent.setAction(LockerViewActivity.ACTION_CREATE);
				intent.putExtra(LockerViewActivity.EXTRA_FROM_SETTING, true);
				startActivity(intent);
			}
		} else if (id == R.id.tv_setting_reset_pwd) {
			intent.setClass(getApplicationContext(), LockerPasswordHintActivity.class);
			intent.setAction(LockerPasswordHintActivity.ACTION_RESET);
			startActivity(intent);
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

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {

			case 1:
				// Id 1 inflates the threshold layout and id 2 builds a dialog without content
				// view; both assign reminderDialog, which onPrepareDialog reads.
				reminderDialog = new ConfirmDialog(this, getLayoutInflater().inflate(R.layout.dialog_boost_reminder, null), 8);
				dialog = reminderDialog;

				break;
			case 2:
				reminderDialog = new ConfirmDialog(this, null, 1);
				dialog = reminderDialog;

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
		Window dialogWindow = null;

		switch (id) {
			case 1:
				// The three threshold options are looked up inside the dialog's window.
				dialogWindow = reminderDialog.getWindow();
				final ImageView r80 = dialogWindow.findViewById(R.id.radio_dialog_80);
				final ImageView r85 = dialogWindow.findViewById(R.id.radio_dialog_85);
				final ImageView r90 = dialogWindow.findViewById(R.id.radio_dialog_90);

				// The stored threshold picks which option is drawn as selected; 0 is written back
				// as 80 and drawn like 80, and any other value leaves the images unchanged.
				int memorySize = PrefUtils.getInt("remind_memory_size");
				switch (memorySize) {
					case 0:
						PrefUtils.putInt(80, "remind_memory_size");
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						break;

					case 80:
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						break;

					case 85:
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						break;

					case 90:
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						break;
				}

				// Each option logs the choice, redraws the selection, stores the value, closes the
				// dialog and reformats the settings label; tapping 85, for instance, stores 85 and
				// the label is formatted with 85.
				r80.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsManager.getInstance().trackValueEvent("boost_reminder", 80, null);
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						PrefUtils.putInt(80, "remind_memory_size");
						reminderDialog.cancel();
						String format = getResources().getString(R.string.acceleration_reminder_over);
						String reminder_over = String.format(format, 80);
						reminderText.setText(reminder_over);
					}
				});

				r85.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsManager.getInstance().trackValueEvent("boost_reminder", 85, null);
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						PrefUtils.putInt(85, "remind_memory_size");
						reminderDialog.cancel();
						String format = getResources().getString(R.string.acceleration_reminder_over);
						String reminder_over = String.format(format, 85);
						reminderText.setText(reminder_over);
					}
				});

				r90.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsManager.getInstance().trackValueEvent("boost_reminder", 90, null);
						r80.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r85.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_off));
						r90.setImageDrawable(instance.getResources().getDrawable(R.drawable.radio_on));
						PrefUtils.putInt(90, "remind_memory_size");
						reminderDialog.cancel();
						String format = getResources().getString(R.string.acceleration_reminder_over);
						String reminder_over = String.format(format, 90);
						reminderText.setText(reminder_over);
					}
				});

				// Shows the dialog once its options are wired.
				reminderDialog.show();

				break;
		}
		super.onPrepareDialog(id, dialog);
	}
}
