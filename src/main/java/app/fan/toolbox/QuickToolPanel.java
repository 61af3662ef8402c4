/*
 * Handles taps on the items of a fan-shaped quick-tool panel and paints each item's current state.
 * onItemClick dispatches on the ToolBoxItem to a toggle method that changes a system setting
 * (Wi‑Fi, Bluetooth, ringer, vibration, brightness, rotation, airplane mode, mobile data,
 * flashlight) or opens another screen, then logs the tap. updateItemState reads the same settings
 * back and picks a background: the "up" drawable for off, "down" for on, and "gray" while Wi‑Fi or
 * Bluetooth is changing. Several toggles finish with showQuickToast, which turns an action code
 * into an icon, a label and an on/off badge for a floating toast. Boosting is rate-limited through
 * lastBoostTime and reports back through TipHandler, which shows the returned tip and schedules
 * its removal.
 */
package app.fan.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.floatwindow.DummyBrightnessActivity;
import com.cydalin.mobilego.floatwindow.fan.FanShapeItemView;

import lib.core.app.util.Analytics;
import app.boost.task.ProcessKiller;
import app.floatwindow.FloatWindowManager;
import app.core.main.state.QuickFlags;
import app.boost.LogUtil;
import app.boost.AppConfig;
import app.boost.SystemHelper;
import app.boost.SystemUtil;

import java.lang.reflect.Method;

public class QuickToolPanel {

    /**
     * Background drawables for an item's switch state. updateItemState and the toggles use up for
     * off or idle, down for on, and gray for a radio that is turning on or off.
     */
    public static final int stateUpIcon = R.drawable.fan_quick_show_state_up;
    public static final int stateDownIcon = R.drawable.fan_quick_show_state_down;
    public static final int stateGrayIcon = R.drawable.fan_quick_show_state_gray;

    /**
     * Action codes for showQuickToast. Codes between these constants are reached by offsets:
     * action_brightness+0..+4 gives 2..6 and action_ring_vibrate+0..+3 gives 7..10. Together they
     * fill 0..13 without overlap, so changing one value can make two switch cases collide.
     */
    private static final int action_wifi = 0;
    private static final int action_3g = 1;
    private static final int action_brightness = 2;
    private static final int action_ring_vibrate = 7;
    private static final int action_air_plane = 11;
    private static final int action_bluetooth = 12;
    private static final int action_rotate = 13;


    /**
     * System services are looked up once, in the constructor. bluetoothAdapter is null on a device
     * with no Bluetooth adapter, which is why toggleBluetooth checks for null and
     * getBluetoothState catches the exception.
     */
    public final AudioManager audioManager;
    public final WifiManager wifiManager;
    public final BluetoothAdapter bluetoothAdapter;

    public final Context context;
    /**
     * Wall-clock time of the last boost that actually ran; 0 means no boost has run yet, so the
     * first tap is never throttled.
     */
    public long lastBoostTime = 0L;
    /**
     * Last tip text read from a message-0 Bundle by TipHandler.
     */
    public String tips;
    /**
     * Item view that boost stores before killing processes; TipHandler calls completeSpeedUp on it
     * when the tip message arrives.
     */
    public FanShapeItemView fanView;
    /**
     * Handed to ProcessKiller and FloatWindowManager.showToast so that results and dismissals come
     * back as messages 0, 1 and 17.
     */
    public final Handler handler = new TipHandler();

    /**
     * The passed context is kept for settings, resources and starting activities. The services
     * themselves come from GlobalApp's context, and Wi‑Fi is taken from its application context.
     */
    public QuickToolPanel(Context context) {
        this.context = context;
        audioManager = (AudioManager)GlobalApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        wifiManager = (WifiManager) GlobalApp.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The three showState methods only swap the view's background; they never read or change
     * system state.
     */
    public final void showStateUp(View view) {
        view.setBackgroundResource(stateUpIcon);
    }

    public final void showStateDown(View view) {
        view.setBackgroundResource(stateDownIcon);
    }

    public final void showStateGray(View view) {
        view.setBackgroundResource(stateGrayIcon);
    }

    /**
     * Runs on the Looper of the thread that built the panel. Message 0 carries tip text under the
     * "tips" Bundle key; messages 1 and 17 remove the toast window.
     */
    public class TipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bd = msg.getData();
                    tips = bd.getString("tips");
                    // A message without a "tips" string is dropped: the speed-up is not completed
                    // and no toast is shown.
                    if(tips == null) {
                        return ;
                    }
                    fanView.completeSpeedUp();
                    FloatWindowManager.showToast(context, tips, handler);
                    // Schedules automatic removal of the tip toast after 3280 ms. onItemClick
                    // cancels this message, so any tap on an item before then keeps the toast from
                    // being removed on that timer.
                    handler.sendEmptyMessageDelayed(17, 3280);
                    break;
                case 17:
                case 1:
                    FloatWindowManager.removeToastWindow(context);
                    break;
            }
        }
    }

    /**
     * Every recognised item runs its action and then logs two events whose last argument names the
     * item. The Bluetooth, Wi‑Fi and airplane items also set QuickFlags.radioToggled before they
     * toggle.
     */
    public void onItemClick(FanShapeItemView itemView, ToolBoxItem item) {
        // Cancels any pending auto-dismissal (message 17) left over from a boost tip.
        handler.removeMessages(17);
        switch (item) {
            case ToolBoxItemBluetooth:
                QuickFlags.radioToggled = true;
                toggleBluetooth();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_bluetooth");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_bluetooth");
                break;
            case ToolBoxItem3G:
                // While AIRPLANE_MODE_ON reads as the string "1", the mobile-data tap returns
                // early: there is no toggle and no logging.
                if(Settings.System.getString(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON).equals("1")) {
                    return;
                }
                toggleMobileData();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_mobiledata");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_mobiledata");
                break;

            case ToolBoxItemWIFI:
                QuickFlags.radioToggled = true;
                toggleWifi();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_wifi");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_wifi");
                break;

            case ToolBoxItemLuminosity:
                toggleBrightness(itemView);
                LogUtil.logWarning("Event_TorriFen", "QC_ToolPanel_Count", "QC_brightness");
                LogUtil.logInfo("Event_TorriFen", "QC_ToolPanel_Person", "QC_brightness");
                break;

            case ToolBoxItemVibrate:
                toggleVibrate();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_vibrate");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_vibrate");
                break;

            case ToolBoxItemRing:
                toggleRingtone();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_ringtone");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_ringtone");
                break;

            case ToolBoxItemRotate:
                toggleRotation(itemView);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_rotate");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_rotate");
                break;

            case ToolBoxItemFly:
                QuickFlags.radioToggled = true;
                toggleAirplaneMode();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_flightmode");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_flightmode");
                break;

            case ToolBoxItemFlashLight:
                toggleFlashlight();
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_flashlight");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_flashlight");
                break;

            // Hands the item view to boost so that the speed-up animation and the later tip can
            // both reach it.
            case ToolBoxItemSqeedUp:
                boost(itemView);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_boost");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_boost");
                break;

            // GPS, settings, calculator, scanner, clock, camera and system settings open other
            // screens through TorriFenLauncher instead of changing a setting here.
            case ToolBoxItemGPS:
                TorriFenLauncher.openLocationSettings(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_gps");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_gps");
                break;

            case ToolBoxItemGoSetting:
                TorriFenLauncher.openSettings(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_setting_mginit");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_setting_mginit");
                break;

            case ToolBoxItemCalculator:
                TorriFenLauncher.openCalculator(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_calculator");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_calculator");
                break;

            case ToolBoxItemQRCode:
                TorriFenLauncher.openWifiScanner(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_scanning");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_scanning");
                break;

            case ToolBoxItemTime:
                TorriFenLauncher.openClock(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_clock");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_clock");
                break;

            case ToolBoxItemCamera:
                TorriFenLauncher.openCamera(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_camera");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_camera");
                break;

            case ToolBoxItemSetting:
                TorriFenLauncher.openSystemSettings(context);
                LogUtil.logWarning("Event_TorriFen","QC_ToolPanel_Count","QC_setting_sysinit");
                LogUtil.logInfo("Event_TorriFen","QC_ToolPanel_Person","QC_setting_sysinit");
                break;

            // Unlisted items do nothing and log nothing.
            default:
                break;
        }
    }

    /**
     * The item is first reset to the up background. Branches that only change iconView
     * (brightness, ringer), or that change nothing, therefore leave the item in the up state.
     */
    public void updateItemState(FanShapeItemView itemView, ToolBoxItem item) {
        showStateUp(itemView);

        switch (item) {
            case ToolBoxItemFlashLight:
                if(QuickFlags.flashlightOn) {
                    showStateDown(itemView);
                } else {
                    showStateUp(itemView);
                }
                break;

            case ToolBoxItemLuminosity:
                // A missing brightness mode counts as automatic, which shows the plain brightness
                // icon.
                int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness);
                } else {
                    int currnetValue = Settings.System.getInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 0xFF);
                    // Maps the raw 0–255 brightness to a percentage with integer division. The
                    // values toggleBrightness sets land in successive buckets: 63→24 (25% icon),
                    // 127→49 (50%), 191→74 (75%), 255→100 (100%). A raw value of 0 gives 0, which
                    // matches no bucket, so the icon stays as it was.
                    int currentProgress = currnetValue * 100 / 255;
                    if (currentProgress > 0 && currentProgress <= 25) {
                        itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_25);
                    } else if (currentProgress > 25 && currentProgress <= 50) {
                        itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_50);
                    } else if (currentProgress > 50 && currentProgress <= 75) {
                        itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_75);
                    } else if (currentProgress > 75 && currentProgress <= 100) {
                        itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_100);
                    }
                }
                break;

            case ToolBoxItemWIFI:
                updateWifiState(itemView);
                break;

            case ToolBoxItem3G:
                // Mobile data shows as on only if the reflective read reports it enabled and the
                // airplane flag reads "0"; otherwise it shows as off.
                if (isMobileDataEnabled() && Settings.System.getString(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON).equals("0")) {
                    showStateDown(itemView);
                } else {
                    showStateUp(itemView);
                }
                break;
            case ToolBoxItemGPS:
                ContentResolver cr = context.getContentResolver();
                // LOCATION_PROVIDERS_ALLOWED holds the enabled providers as text. The item shows
                // on when that text contains "gps", and off when the value is null or lacks it.
                String providers = Settings.Secure.getString(cr, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (providers != null && providers.contains("gps")) {
                    showStateDown(itemView);
                } else {
                    showStateUp(itemView);
                }
                break;

            case ToolBoxItemVibrate:
                if (isVibrateOn()) {
                    showStateDown(itemView);
                } else {
                    showStateUp(itemView);
                }
                break;

            case ToolBoxItemRing:
                // Normal and silent each get their own icon. Vibrate mode matches neither branch,
                // so the ring icon keeps whatever it showed before.
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_ring);
                } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_ring_quiet);
                }
                break;

            case ToolBoxItemRotate:
                // A missing ACCELEROMETER_ROTATION value reads as 0 here, so the item shows the up
                // (locked) state.
                int rockModel = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
                if (rockModel == 0) {
                    // 锁屏
                    showStateUp(itemView);
                } else {
                    // 旋转
                    showStateDown(itemView);
                }
                break;

            case ToolBoxItemFly:
                // The airplane item shows off only when the flag reads exactly "0"; any other
                // value shows on.
                if (Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON)
                        .equals("0")) {
                    showStateUp(itemView);
                } else {
                    showStateDown(itemView);
                }
                break;

            case ToolBoxItemBluetooth:
                updateBluetoothState(itemView);
                break;

            case ToolBoxItemSqeedUp:
                // Speed-up shows a progress value from AppConfig on a transparent background instead
                // of the state drawables.
                itemView.setProgress(AppConfig.getProcessPropo());
                itemView.setBackgroundColor(Color.TRANSPARENT);
                break;

            default:
                break;
        }
    }

    /**
     * From Lollipop onward this opens the data-usage screen and toggles nothing. Before Lollipop
     * it flips the current state through ConnectivityManager's setMobileDataEnabled, reached by
     * reflection.
     */
    public final void toggleMobileData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openDataUsageSettings();
        } else {
            boolean enabled = isMobileDataEnabled();

            ConnectivityManager connectivityManager = (ConnectivityManager) GlobalApp.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // getDeclaredMethod looks only at methods declared on the runtime class itself. If
                // that class does not declare the method, the exception is swallowed and nothing
                // changes.
                Method setMobileDataEnabledMethod = Class.forName(connectivityManager.getClass().getName())
                        .getDeclaredMethod("setMobileDataEnabled", boolean.class);
                setMobileDataEnabledMethod.setAccessible(true);

                setMobileDataEnabledMethod.invoke(connectivityManager, !enabled);
            } catch (Exception e) {
                // hidden API, ignore when unavailable
            }
            // The toast and events follow the state read before the call. For example,
            // enabled=true invokes setMobileDataEnabled(false) and shows "off", whether or not the
            // reflective call succeeded.
            if (enabled) {
                showQuickToast(action_3g, false);
                Analytics.getInstance().trackEvent("quick_center_panel_mobiledata_off");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_mobiledata_off");
            } else {
                showQuickToast(action_3g, true);
                Analytics.getInstance().trackEvent("quick_center_panel_mobiledata_on");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_mobiledata_on");
            }
        }
    }

    /**
     * The behaviour depends on the API level. Above ICE_CREAM_SANDWICH with a normal ringer it
     * flips VIBRATE_WHEN_RINGING. With a non-normal ringer, Lollipop and later move silent or
     * vibrate to normal, while earlier levels swap silent and vibrate. At ICE_CREAM_SANDWICH and
     * below it uses AudioManager's ringer vibrate setting instead.
     */
    public final void toggleVibrate() {
        int ringerMode = audioManager.getRingerMode();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // An unset VIBRATE_WHEN_RINGING reads as 0 and is treated as off, so the first tap
            // turns ring vibration on.
            int vibrateWhenRinging = Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                    0);
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (vibrateWhenRinging == 0) {
                    //当前设置为关闭来电振动，需要打开
                    Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
                    SystemHelper.vibratePattern(context, -1);
                    // action_ring_vibrate + 3 is code 10, which shows the ring-and-vibrate icon
                    // with the vibrate label and an on/off badge.
                    showQuickToast(action_ring_vibrate + 3, true);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                } else {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
                    showQuickToast(action_ring_vibrate + 3, false);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // From silent, the ringer goes to normal with VIBRATE_WHEN_RINGING forced to 1, so
                // the tap gives a ringing and vibrating phone.
                if (ringerMode == AudioManager.RINGER_MODE_SILENT) {//当前是静音模式，设置为铃声模式
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
                    showQuickToast(action_ring_vibrate + 3, true);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {//当前是 震动模式，设置为铃声模式
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    // From vibrate, the ringer goes to normal without touching
                    // VIBRATE_WHEN_RINGING, and the toast uses code 7: ring icon, ringtone label,
                    // on badge.
                    showQuickToast(action_ring_vibrate, true);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                }
            } else {
                // Between ICE_CREAM_SANDWICH and Lollipop, a non-normal ringer toggles between
                // silent and vibrate instead of going to normal.
                if (ringerMode == AudioManager.RINGER_MODE_SILENT) {//当前是静音模式，设置为震动模式
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    SystemHelper.vibratePattern(context, -1);
                    showQuickToast(action_ring_vibrate + 3, true);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {//当前是 震动模式，设置为静音
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    showQuickToast(action_ring_vibrate + 3, false);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                }
            }
        } else {
            // At ICE_CREAM_SANDWICH and below, the ringer's vibrate setting is read and written
            // through AudioManager rather than Settings.System.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                    SystemHelper.vibratePattern(context, -1);
                    showQuickToast(action_ring_vibrate + 3, true);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                } else {
                    // Turning ring vibration off on this path shows no toast; only the events are
                    // sent.
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                    Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
                }
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                SystemHelper.vibratePattern(context, -1);
                showQuickToast(action_ring_vibrate + 3, true);
                Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                showQuickToast(action_ring_vibrate + 3, false);
                Analytics.getInstance().trackEvent("quick_center_panel_vibrate_on");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_vibrate_on");
            }
        }
    }

    /**
     * Normal mode goes to silent, or to vibrate below Lollipop when isVibrateOn is true. Silent
     * and vibrate both go back to normal with an on toast.
     */
    public final void toggleRingtone() {
        //如果当前模式是铃声模式
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                showQuickToast(action_ring_vibrate, false);
                Analytics.getInstance().trackEvent("quick_center_panel_ringtone_off");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_ringtone_off");
            } else {
                // Below Lollipop the choice follows isVibrateOn. With a normal ringer that reads
                // VIBRATE_WHEN_RINGING above ICE_CREAM_SANDWICH, and the AudioManager vibrate
                // setting at or below it.
                if (isVibrateOn()) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    showQuickToast(action_ring_vibrate, false);
                    Analytics.getInstance().trackEvent("quick_center_panel_ringtone_off");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_ringtone_off");
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    showQuickToast(action_ring_vibrate, false);
                    Analytics.getInstance().trackEvent("quick_center_panel_ringtone_off");
                    Analytics.getInstance().reportEvent(context,"quick_center_panel_ringtone_off");
                }
            }

        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            showQuickToast(action_ring_vibrate, true);
            Analytics.getInstance().trackEvent("quick_center_panel_ringtone_on");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_ringtone_on");
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            showQuickToast(action_ring_vibrate, true);
            Analytics.getInstance().trackEvent("quick_center_panel_ringtone_on");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_ringtone_on");
            // When leaving vibrate mode, ring vibration is also switched on if it was off, using
            // the same API split as toggleVibrate.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                int vibrateWhenRinging = Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                        0);
                if (vibrateWhenRinging == 0) {
                    //当前设置为关闭来电振动，需要打开
                    Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
                }

            } else {
                if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                }
            }
        }
    }

    /**
     * Builds the toast in three separate switches on the same code: the icon and, for brightness,
     * a level text; the feature label; and the state badge with toastType. toastType is 2 for an
     * on/off badge, 1 for brightness (no badge) and 0 otherwise. turnOn matters only for type 2,
     * so the false that brightness callers pass is ignored.
     */
    public final void showQuickToast(int action, boolean turnOn) {
        // Stays null except for the five brightness codes, which put their level text here.
        String stateTi = null;
        String typeTi;
        int funcRes;
        int stateResId;
        int toastType;

        // 1.图标与亮度文字
        switch (action) {
            case action_wifi:
                funcRes = R.drawable.ic_quick_toast_wifi;
                break;
            case action_3g:
                funcRes = R.drawable.ic_quick_toast_mobiledata;
                break;
            case action_brightness:
                funcRes = R.drawable.ic_quick_toast_bright_25;
                stateTi = context.getResources().getString(R.string.quick_brightness_25p);
                break;
            case action_brightness + 1:
                funcRes = R.drawable.ic_quick_toast_bright_50;
                stateTi = context.getResources().getString(R.string.quick_brightness_50p);
                break;
            case action_brightness + 2:
                funcRes = R.drawable.ic_quick_toast_bright_75;
                stateTi = context.getResources().getString(R.string.quick_brightness_75p);
                break;
            case action_brightness + 3:
                funcRes = R.drawable.ic_quick_toast_bright_100;
                stateTi = context.getResources().getString(R.string.quick_brightness_100p);
                break;
            case action_brightness + 4:
                funcRes = R.drawable.ic_quick_toast_bright_auto;
                stateTi = context.getResources().getString(R.string.quick_brightness_auto);
                break;
            case action_ring_vibrate:
                funcRes = R.drawable.ic_quick_toast_ring;
                break;
            case action_ring_vibrate + 1:
                funcRes = R.drawable.ic_quick_toast_ring_vibrate;
                break;
            case action_ring_vibrate + 2:
                funcRes = R.drawable.ic_quick_toast_ring_slience;
                break;
            case action_ring_vibrate + 3:
                funcRes = R.drawable.ic_quick_toast_ring_vibrate;
                break;
            case action_air_plane:
                funcRes = R.drawable.ic_quick_toast_filghtmode;
                break;
            case action_bluetooth:
                funcRes = R.drawable.ic_quick_toast_bluetooth;
                break;
            case action_rotate:
                funcRes = R.drawable.ic_quick_toast_rotate;
                break;
            // An unknown code gets no icon (0), no state text, the memory_zero_tip text as its
            // label and toastType 0.
            default:
                stateTi = null;
                funcRes = 0;
                break;
        }

        // 2.功能名称
        switch (action) {
            case action_wifi:
                // Every feature label ends with U+FF1A, the fullwidth colon, so the state badge or
                // level text reads after it.
                typeTi = context.getResources().getString(R.string.quick_wifi) + "\uff1a";
                break;
            case action_3g:
                typeTi = context.getResources().getString(R.string.quick_mobiledata) + "\uff1a";
                break;
            case action_brightness:
            case action_brightness + 1:
            case action_brightness + 2:
            case action_brightness + 3:
            case action_brightness + 4:
                typeTi = context.getResources().getString(R.string.quick_brightness) + "\uff1a";
                break;
            case action_ring_vibrate:
            case action_ring_vibrate + 2:
                typeTi = context.getResources().getString(R.string.quick_ringtone) + "\uff1a";
                break;
            case action_ring_vibrate + 1:
                typeTi = context.getResources().getString(R.string.quick_vibrate) + "\uff1a";
                break;
            case action_ring_vibrate + 3:
                typeTi = context.getResources().getString(R.string.quick_vibrate) + "\uff1a";
                break;
            case action_air_plane:
                typeTi = context.getResources().getString(R.string.quick_airplanemode) + "\uff1a";
                break;
            case action_bluetooth:
                typeTi = context.getResources().getString(R.string.quick_bluetooth) + "\uff1a";
                break;
            case action_rotate:
                typeTi = context.getResources().getString(R.string.quick_rotate) + "\uff1a";
                break;
            default:
                typeTi = context.getString(R.string.memory_zero_tip);
                break;
        }

        // 3.开关的状态
        switch (action) {
            case action_wifi:
            case action_3g:
            case action_ring_vibrate:
            case action_ring_vibrate + 1:
            case action_ring_vibrate + 2:
            case action_ring_vibrate + 3:
            case action_air_plane:
            case action_bluetooth:
            case action_rotate:
                if (turnOn) {
                    stateResId = R.drawable.ic_quick_toast_turn_on;
                } else {
                    stateResId = R.drawable.ic_quick_toast_turn_off;
                }
                // Switch-type codes use toast layout 2, which shows the on/off badge chosen just
                // above.
                toastType = 2;
                break;

            case action_brightness:
            case action_brightness + 1:
            case action_brightness + 2:
            case action_brightness + 3:
            case action_brightness + 4:
                // Brightness codes use layout 1 with no badge; the level is carried by stateTi and
                // the icon.
                toastType = 1;
                stateResId = 0;
                break;
            default:
                stateResId = 0;
                toastType = 0;
                break;
        }

        // Any earlier panel toast is removed before the new one is shown.
        FloatWindowManager.removeTorriFenToast(context);
        FloatWindowManager.showTorriFenItem(context, funcRes, typeTi, stateTi, stateResId, toastType);
    }

    /**
     * At API levels 15–20, a normal ringer reports VIBRATE_WHEN_RINGING, vibrate reports true and
     * silent reports false. From Lollipop on, only VIBRATE_WHEN_RINGING counts, so vibrate mode
     * with that setting at 0 reports false. At ICE_CREAM_SANDWICH and below, normal uses the
     * AudioManager ringer vibrate setting, silent reports false, and any other mode reports true.
     */
    public final boolean isVibrateOn() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int currentRingMode = audioManager.getRingerMode();
            if (currentRingMode == AudioManager.RINGER_MODE_NORMAL) {
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 0) {
                    return false;
                } else {
                    return true;
                }
            } else if (currentRingMode == AudioManager.RINGER_MODE_VIBRATE) {
                return true;
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 0) {
                return false;
            } else {
                return true;
            }

        } else {
            int currentRingMode = audioManager.getRingerMode();
            if (currentRingMode == AudioManager.RINGER_MODE_NORMAL) {
                if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                    return false;
                } else {
                    return true;
                }
            } else if (currentRingMode == AudioManager.RINGER_MODE_SILENT) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Reads the state through ConnectivityManager's getMobileDataEnabled, reached by reflection.
     * Any exception on the way leaves the result at false, so updateItemState then shows mobile
     * data as off.
     */
    public final boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        ConnectivityManager connManager = (ConnectivityManager) GlobalApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = Class.forName(connManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (Boolean) method.invoke(connManager);
        } catch (Exception e) {
            // hidden API, report disabled when unavailable
        }

        return mobileDataEnabled;
    }

    /**
     * Transitional Wi‑Fi states show gray; unknown is treated like disabled. Any other value
     * leaves the background as it was.
     */
    public void updateWifiState(View itemView) {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                showStateUp(itemView);
                break;
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
                showStateGray(itemView);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                showStateDown(itemView);
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                showStateUp(itemView);
                break;
        }
    }

    /**
     * These match BluetoothAdapter's public state values: STATE_OFF 10, STATE_TURNING_ON 11,
     * STATE_ON 12, STATE_TURNING_OFF 13.
     */
    private static final int BLUETOOTH_ADAPTER_STATE_ON = 12;
    private static final int BLUETOOTH_ADAPTER_STATE_OFF = 10;
    private static final int BLUETOOTH_ADAPTER_STATE_TURNING_ON = 11;
    private static final int BLUETOOTH_ADAPTER_STATE_TURNING_OFF = 13;

    /**
     * Off shows up, on shows down, and both transitions show gray. A state outside these four
     * leaves the background unchanged.
     */
    public void updateBluetoothState(View itemView) {
        switch (getBluetoothState()) {
            case BLUETOOTH_ADAPTER_STATE_OFF:
                showStateUp(itemView);
                break;
            case BLUETOOTH_ADAPTER_STATE_TURNING_ON:
            case BLUETOOTH_ADAPTER_STATE_TURNING_OFF:
                showStateGray(itemView);
                break;
            case BLUETOOTH_ADAPTER_STATE_ON:
                showStateDown(itemView);
                break;
        }
    }

    /**
     * With no adapter, getState on null throws, the exception is caught, and the method reports
     * BLUETOOTH_ADAPTER_STATE_OFF.
     */
    public final int getBluetoothState() {
        int bluetoothState = BLUETOOTH_ADAPTER_STATE_OFF;
        try {
            bluetoothState = bluetoothAdapter.getState();
        } catch (NullPointerException e) {
            // no bluetooth adapter, treat as off
        }

        return bluetoothState;
    }

    /**
     * Without a flash camera the tap does nothing. Turning on is also skipped while the camera is
     * in use. Otherwise a broadcast asks for the new state, and QuickFlags.flashlightOn is flipped
     * right away without waiting for the receiver; updateItemState later reads that flag.
     */
    public final void toggleFlashlight() {
        if (!SystemHelper.hasFlashCamera(context)) {
            return ;
        }

        if (QuickFlags.flashlightOn) {
            Intent i = new Intent("message_flashlight_turn_off");
            context.sendBroadcast(i);
        } else {
            if(SystemHelper.isCameraInUse()) {
                return ;
            }
            Intent i = new Intent("message_flashlight_turn_on");
            context.sendBroadcast(i);
        }
        QuickFlags.flashlightOn = !QuickFlags.flashlightOn;
    }


    /**
     * Chooses the direction from isWifiEnabled. The toast and events show the requested state; the
     * result of setWifiEnabled is not checked.
     */
    public final void toggleWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            showQuickToast(action_wifi, false);
            Analytics.getInstance().trackEvent("quick_center_panel_wifi_off");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_wifi_off");
        } else {
            wifiManager.setWifiEnabled(true);
            showQuickToast(action_wifi, true);
            Analytics.getInstance().trackEvent("quick_center_panel_wifi_on");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_wifi_on");
        }

    }


    /**
     * Returns before any adapter call when the device has no adapter, so enable and disable are
     * never called on null.
     */
    public final void toggleBluetooth() {
        if (bluetoothAdapter == null) {
            return ;
        }

        switch (getBluetoothState()) {
            case BLUETOOTH_ADAPTER_STATE_OFF:
                bluetoothAdapter.enable();
                showQuickToast(action_bluetooth, true);
                Analytics.getInstance().trackEvent("quick_center_panel_blutooth_on");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_blutooth_on");
                break;
            case BLUETOOTH_ADAPTER_STATE_ON:
                bluetoothAdapter.disable();
                showQuickToast(action_bluetooth, false);
                Analytics.getInstance().trackEvent("quick_center_panel_bluetooth_off");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_bluetooth_off");
                break;
            // A tap during a transition reverses it, with no toast or events: turning on is
            // answered with disable, and turning off with enable.
            case BLUETOOTH_ADAPTER_STATE_TURNING_ON:
                bluetoothAdapter.disable();
                break;
            case BLUETOOTH_ADAPTER_STATE_TURNING_OFF:
                bluetoothAdapter.enable();
                break;
        }
    }


    /**
     * An unset rotation setting reads as 1 here, so the first tap writes 0. The stored value is
     * then flipped (1→0, any other value→1) and the change is announced on the setting's URI. The
     * toast describes the new state: a previous value of 0 means rotation is now on.
     */
    public final void toggleRotation(View itemView) {
        int rockModel = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);

        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rockModel == 1 ? 0 : 1);
        context.getContentResolver().notifyChange(uri, null);
        if (rockModel == 0) {
            // 锁屏
            showStateDown(itemView);
            showQuickToast(action_rotate, true);
            Analytics.getInstance().trackEvent("quick_center_panel_rotate_on");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_rotate_on");

        } else {
            // 旋转
            showStateUp(itemView);
            showQuickToast(action_rotate, false);
            Analytics.getInstance().trackEvent("quick_center_panel_rotate_off");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_rotate_off");
        }

    }

    /**
     * Steps brightness through a fixed cycle: automatic → manual 63 (25%) → 127 (50%) → 191 (75%)
     * → 255 (100%) → automatic. Manual levels are applied by starting DummyBrightnessActivity;
     * this method does not write SCREEN_BRIGHTNESS. For example, a raw value of 127 gives
     * 12700/255 = 49, which falls in the 26–50 bucket, so the next level is 191 with the 75% icon.
     */
    public final void toggleBrightness(FanShapeItemView itemView) {
        // 自动亮度时，点击后切换为手动模式并设为25%
        int mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            // 63 is the raw 0–255 level for the first manual step; it maps back to 24%, which
            // updateItemState shows as the 25% icon.
            launchBrightnessActivity(63);
            itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_25);
            showQuickToast(action_brightness, false);
            Analytics.getInstance().trackEvent("quick_center_panel_brightness_25");
            Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness_25");

        } else {
            int currnetValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0xFF);
            // Same integer percentage as updateItemState. A raw value of 0 gives 0 and matches no
            // branch, so only the final events are sent.
            int currentProgress = currnetValue * 100 / 255;
            if (currentProgress > 0 && currentProgress <= 25) {
                launchBrightnessActivity(127);
                itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_50);
                showQuickToast(action_brightness + 1, false);
                Analytics.getInstance().trackEvent("quick_center_panel_brightness_50");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness_50");

            } else if (currentProgress > 25 && currentProgress <= 50) {
                launchBrightnessActivity(191);
                itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_75);
                showQuickToast(action_brightness + 2, false);
                Analytics.getInstance().trackEvent("quick_center_panel_brightness_75");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness_75");

            } else if (currentProgress > 50 && currentProgress <= 75) {
                launchBrightnessActivity(255);
                itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness_100);
                showQuickToast(action_brightness + 3, false);
                Analytics.getInstance().trackEvent("quick_center_panel_brightness_100");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness_100");
            } else if (currentProgress > 75 && currentProgress <= 100){
                // 当前亮度大于75时，切换回自动亮度
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                itemView.iconView.setBackgroundResource(R.drawable.fan_quick_show_brightness);

                showQuickToast(action_brightness+4,false);
                Analytics.getInstance().trackEvent("quick_center_panel_brightness_auto");
                Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness_auto");

            }
        }
        // These events are sent on every tap, in addition to the level-specific ones above.
        Analytics.getInstance().trackEvent("quick_center_panel_brightness");
        Analytics.getInstance().reportEvent(context,"quick_center_panel_brightness");
    }

    /**
     * From API 17 this opens the airplane-mode settings screen. Below that it flips
     * AIRPLANE_MODE_ON between "0" and "1" and broadcasts ACTION_AIRPLANE_MODE_CHANGED with a
     * boolean "state" extra. The flightmode events are sent on both paths.
     */
    public final void toggleAirplaneMode() {
        //在api 17及以上,直接打开飞行模式设置界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            openAirplaneSettings();
        } else {
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            if (Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON)
                    .equals("0")) {
                Settings.System.putString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "1");
                intent.putExtra("state", true);
                context.sendBroadcast(intent);
                showQuickToast(action_air_plane, true);
            } else {
                Settings.System.putString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "0");
                intent.putExtra("state", false);
                context.sendBroadcast(intent);
                showQuickToast(action_air_plane, false);
            }
        }
        Analytics.getInstance().trackEvent("quick_center_panel_flightmode");
        Analytics.getInstance().reportEvent(context,"quick_center_panel_flightmode");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context. The requested
     * level travels in the "brightness value" extra, a key that contains a space.
     */
    public final void launchBrightnessActivity(int brightness) {
        Intent intent = new Intent(context, DummyBrightnessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("brightness value", brightness);
        context.startActivity(intent);
    }

    /**
     * After the settings screen is started, the fan layout is removed from the screen.
     */
    public final void openAirplaneSettings() {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        FloatWindowManager.removeFanLayout(context);
    }

    /**
     * From Lollipop it targets the settings app's data-usage activity by explicit component name;
     * earlier levels use the data-roaming settings action. Any failure to start is swallowed, and
     * the fan layout is removed in either case.
     */
    public final void openDataUsageSettings() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
            } else {
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore when the settings screen cannot be opened
        }
        FloatWindowManager.removeFanLayout(context);
    }

    /**
     * A boost within 30,000 ms of the last one only shows the memory_zero_tip toast. Otherwise the
     * animation starts, the time is recorded and ProcessKiller runs with this panel's handler,
     * which later gets message 0 with the tip. For example, after a boost at time T, a tap at
     * T+20000 only shows the tip, while a tap at T+31000 boosts again. The events are sent on both
     * paths.
     */
    public final void boost(FanShapeItemView itemView) {
        fanView = itemView;

        long now = System.currentTimeMillis();
        SystemUtil.refresh(context);
        long timeDiff = now - lastBoostTime;
        // boosting again within 30 seconds only shows a tip
        if(lastBoostTime != 0 && timeDiff <= 30 * 1000) {
            FloatWindowManager.removeToastWindow(context);
            // This tip is shown with a null handler, unlike the TipHandler path, which schedules
            // its own removal with message 17.
            FloatWindowManager.showToast(context, context.getString(R.string.memory_zero_tip), null);
        } else {
            itemView.startSpeedUp();
            // The stored time comes from a fresh currentTimeMillis call after the animation
            // starts, not from now, so the 30-second window runs from this moment.
            lastBoostTime = System.currentTimeMillis();
            ProcessKiller.getInstance().killProcessesWithHandler(8, null, null, handler);
        }
        Analytics.getInstance().trackEvent("quick_center_panel_boost");
        Analytics.getInstance().reportEvent(context,"quick_center_panel_boost");
    }
}
