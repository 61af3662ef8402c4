package common.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydalin.mobilego.GlobalApp;

import app.boost.AppConfig;

/**
 * The tool suite's stored settings, in the same "app_config" file that app.boost.AppConfig keeps,
 * so a setting written through either class reads the same through the other.
 */
public class PrefUtils {

    public static SharedPreferences getPrefs() {
        return GlobalApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * How often the online promotion config is fetched again, as the config itself gives it.
     */
    public static void setUpdateInterval(int interval) {
        getPrefs().edit().putInt("update_interval", interval).apply();
    }

    /**
     * A flag of the tool screens; a flag never set reads true (an event not yet counted for this
     * user, a question not yet turned off).
     */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public static void putBoolean(boolean value, String key) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    // The screens read and write the same once-only flags under other names.
    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static boolean isFirstTime(String key) {
        return getBoolean(key);
    }

    public static boolean hasKey(String key) {
        return getBoolean(key);
    }

    public static boolean contains(String key) {
        return getBoolean(key);
    }

    public static void setFlag(boolean value, String key) {
        putBoolean(value, key);
    }

    public static void setFirstTime(boolean value, String key) {
        putBoolean(value, key);
    }

    public static void setBoolean(boolean value, String key) {
        putBoolean(value, key);
    }

    /** Counters and limits; one never set reads 0. */
    public static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static void putInt(int value, String key) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * The Bluetooth and Wi-Fi state the float service follows: 0 or 1 flip on each user switch;
     * a level above 1 is left alone.
     */
    public static int getStateLevel() {
        return getInt("state_level");
    }

    public static void switchState() {
        putInt(getStateLevel() == 0 ? 1 : 0, "state_level");
    }

    /** Times in milliseconds; one never set reads 0. */
    public static long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void putLong(long value, String key) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static long getLastTime(String key) {
        return getLong(key);
    }

    public static void setLastTime(long time, String key) {
        putLong(time, key);
    }

    // The settings screens' switches, kept by app.boost.AppConfig under its own names.

    public static boolean isBoostEnabled() {
        return AppConfig.isPhoneBoostEnable();
    }

    public static void setBoostEnabled(boolean enabled) {
        AppConfig.setPhoneBoostEnable(enabled);
    }

    public static boolean isFloatWindowEnabled() {
        return AppConfig.isFloatingWindowEnable();
    }

    public static void setFloatWindowEnabled(boolean enabled) {
        AppConfig.setFloatingWindowEnable(enabled);
    }

    public static boolean isFloatLauncherOnly() {
        return AppConfig.isFloatingLauncherEnable();
    }

    public static void setFloatLauncherOnly(boolean enabled) {
        AppConfig.setFloatingLauncherEnable(enabled);
    }

    public static boolean isFloatDrStyle() {
        return AppConfig.isFwSettingIconType();
    }

    public static void setFloatDrStyle(boolean drStyle) {
        AppConfig.setFwSettingIconType(drStyle);
    }

    public static boolean isReminderOverEnabled() {
        return AppConfig.isRemindMemoryEnable();
    }

    public static void setReminderOverEnabled(boolean enabled) {
        AppConfig.setRemindMemoryEnable(enabled);
    }

    public static boolean isReminderLockEnabled() {
        return AppConfig.isLockAcceleratorEnable();
    }

    public static void setReminderLockEnabled(boolean enabled) {
        AppConfig.setLockAcceleratorEnable(enabled);
    }

    public static boolean isPhotoEnabled() {
        return AppConfig.isFloatingPhotoEnable();
    }

    public static void setPhotoEnabled(boolean enabled) {
        AppConfig.setFloatingPhotoEnable(enabled);
    }

    public static boolean isAppBoostEnabled() {
        return AppConfig.isAppBoostEnable();
    }

    public static void setAppBoostEnabled(boolean enabled) {
        AppConfig.setAppBoostEnable(enabled);
    }

    public static boolean isUnusedApkEnabled() {
        return AppConfig.isUnusedApkEnable();
    }

    public static void setUnusedApkEnabled(boolean enabled) {
        AppConfig.setUnusedApkEnable(enabled);
    }

    public static boolean isTorriFenEnabled() {
        return AppConfig.isTorriFenStatus();
    }

    public static void setTorriFenEnabled(boolean enabled) {
        AppConfig.setTorriFenStatus(enabled);
    }

    public static int getTriggerAreaPosition() {
        return AppConfig.getTorriFenPosition();
    }

    /**
     * The connect screens without the file-transfer menu; nothing turns this on, so it reads false
     * until set.
     */
    public static boolean isLiteMode() {
        return getPrefs().getBoolean("lite_mode", false);
    }

    public static boolean isMenuHidden() {
        return isLiteMode();
    }

    /** The box of the clean-up question; unticked until the user ticks it. */
    public static boolean isDialogChecked() {
        return getPrefs().getBoolean("dialog_checked", false);
    }

    public static void setDialogChecked(boolean checked) {
        putBoolean(checked, "dialog_checked");
    }

    /**
     * The white-list guide opens once, the first time the auto-start manager lists apps.
     */
    public static boolean shouldShowWhiteListGuide() {
        return getBoolean("white_list_guide");
    }

    public static void setWhiteListGuideNeeded(boolean needed) {
        putBoolean(needed, "white_list_guide");
    }
}
