/*
 * Stores and reads the app's settings and counters as key-value pairs in the "app_config"
 * preferences file, reached through the application context that GlobalApp supplies. Every
 * accessor fetches the preferences anew through getPreferences, and this class keeps no cached
 * state. When no context is available, setters do nothing and getters return a fixed fallback.
 * Writes go through Editor.apply, which updates the in-memory values at once and saves to disk in
 * the background. A getter and its setter must use the same key string and normally the same
 * default; a mismatch hides a stored value or reads back a different default.
 */
package app.boost;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydalin.mobilego.GlobalApp;

import app.common.log.Logger;

public class AppConfig {

    //返回Boolean
    public static boolean getBooleanFlag(String key) {
        // A key that was never written reads as true, and a missing context also gives true.
        // Callers can therefore use a key as a one-shot flag: act while it is true, then store
        // false with setBooleanValue, as RootManager does for its analytics markers.
        SharedPreferences record = getPreferences();
        if (record == null){
            return true;
        }
        return record.getBoolean(key, true);
    }

    /**
     * Defaults to true both for an unset key and when there is no context; setAdvancedShow writes
     * the same "is_advanced_show" key.
     */
    public static boolean isAdvancedShow() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        } else {
            return shared.getBoolean("is_advanced_show", true);
        }

    }

    /**
     * Takes the number as text and stores it as an int under "process_propo", which
     * getProcessPropo reads back. If Integer.parseInt rejects the string, as with "12a" or "", it
     * throws before putInt, the exception is swallowed, and the earlier stored value stays.
     */
    public static void setProcessPropo(String totalNumStr) {
        Logger.debug("============存储==========" + totalNumStr);
        SharedPreferences record = getPreferences();
        if (record == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor2 = record.edit();
            editor2.putInt("process_propo", Integer.parseInt(totalNumStr));
            // apply returns at once and does not report whether the disk write succeeded.
            editor2.apply();
        } catch (Exception e) {
        }
    }

    //保存数据
    public static void setAdvancedShow(boolean show) {

        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_advanced_show", show);
        editor.apply();
    }


    public static void setAppBoostEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("app_boost_enable", isto);
        editor.apply();
    }

    public static void setAppLockFirstSettingPsw(boolean show) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("app_lock_first_setting_psw", show);
        editor.apply();
    }


    /**
     * Adds value to the int already stored under key, except that a value of 0 writes 0 and so
     * resets the counter. Example: with 5 stored, addIntValue(3, k) stores 8, then addIntValue(0,
     * k) stores 0. The sum is plain int addition, so it wraps past Integer.MAX_VALUE.
     */
    public static void addIntValue(int value, String key) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        // An unset key reads as 0, so the first non-zero add stores value itself.
        int temp = shared.getInt(key, 0);
        SharedPreferences.Editor editor = shared.edit();
        if (value != 0) {
            editor.putInt(key, value + temp);
        } else {
            editor.putInt(key, value);
        }
        editor.apply();

    }

    /**
     * Writes a boolean under any key; it pairs with getBooleanFlag, which reads an unset key as
     * true.
     */
    public static void setBooleanValue(boolean flag, String key) {

        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }

    /**
     * isFwDefaultIconPosition reads this key back with a default of true.
     */
    public static void setFwDefaultIconPosition(boolean flag) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("fw_defaulticon_position", flag);
        editor.apply();
    }

    public static void setFwSettingIconType(boolean flag) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("fw_setting_icon_type", flag);
        editor.apply();
    }


    /**
     * Reads the current count through getFwPlatformArrow, where an unset key gives 0, and stores
     * that count plus one. The first call therefore stores 1.
     */
    public static void incrementFwPlatformArrow() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        int temp = getFwPlatformArrow();
        temp++;

        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("fw_platform_arrow", temp);
        editor.apply();
    }

    public static void setFloatingPhotoEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("floating_photo_enable", isto);
        editor.apply();
    }

    public static void setFloatingWindowEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("floating_window_enable", isto);
        editor.apply();
    }

    public static void setFloatingLauncherEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("floating_launcher_enable", isto);
        editor.apply();
    }


    /**
     * Overwrites the int under key, whereas addIntValue adds to it; read it back with getIntValue
     * or getStoredInt.
     */
    public static void setIntValue(int value, String key) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }


        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setCleanShow(boolean show) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_clean_show", show);
        editor.apply();
    }

    public static void setNeedCopyNewData2(boolean isNeed) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_need_copy_new_data_2", isNeed);
        editor.apply();
    }

    public static void setNeedInsertData(boolean isNeed) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_need_insert_data", isNeed);
        editor.apply();
    }

    public static void setSelectAllShow(boolean show) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("is_select_all_show", show);
        editor.apply();
    }

    public static void setLockAcceleratorEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("lock_accelerator_enable", isto);
        editor.apply();
    }

    /**
     * setLongValue, putLongValue and saveLongValue all behave the same way: each overwrites the
     * long under the given key. getLongValue and getStoredLong both read it back.
     */
    public static void setLongValue(long value, String key) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setPhoneBoostEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("phone_boost_enable", isto);
        editor.apply();
    }

    /**
     * The TorriFen position, splash count and status are kept under the keys
     * "quick_center_position", "quick_center_splash" and "quick_center_status". The key strings,
     * not the method names, decide which stored data these methods share.
     */
    public static void setTorriFenPosition(int position) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("quick_center_position", position);
        editor.apply();
    }

    /**
     * Uses the same read-plus-one-write pattern as incrementFwPlatformArrow: an unset count reads
     * as 0, so the first call stores 1.
     */
    public static void incrementTorriFenSplash() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        int temp = getTorriFenSplash();
        temp++;

        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("quick_center_splash", temp);
        editor.apply();
    }

    public static void setTorriFenStatus(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("quick_center_status", isto);
        editor.apply();
    }

    public static void setRemindMemoryEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("remind_memory_enable", isto);
        editor.apply();
    }

    public static boolean isAppBoostEnable() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }
        return shared.getBoolean("app_boost_enable", true);
    }

    public static void putLongValue(long value, String key) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean isAppLockFirstSettingPsw() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }

        return shared.getBoolean("app_lock_first_setting_psw", true);
    }

    public static void setTriggerAreaAdjustment(int num) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("trigger_area_adjustment", num);
        editor.apply();
    }

    /**
     * Returns 0 both for an unset key and for a missing context, so a stored 0 cannot be told
     * apart from no value. getStoredInt behaves the same.
     */
    public static int getIntValue(String key) {
        int value;
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        value = shared.getInt(key, 0);
        return value;
    }

    public static void saveLongValue(long value, String key) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }

        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean isFwDefaultIconPosition() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }
        return shared.getBoolean("fw_defaulticon_position", true);
    }

    public static void setUnusedApkEnable(boolean isto) {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return;
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("unused_apk_enable", isto);
        editor.apply();
    }

    /**
     * incrementFwPlatformArrow reads through this before each increment; returns 0 when the key is
     * unset or there is no context.
     */
    public static int getFwPlatformArrow() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        return shared.getInt("fw_platform_arrow", 0);
    }

    public static void setUpdateInterval(int time) {
        SharedPreferences sf = getPreferences();
        if (sf == null) {
            return;
        }
        SharedPreferences.Editor editor = sf.edit();
        editor.putInt("update_interval", time);
        editor.apply();
    }

    /**
     * The floating photo, window and launcher switches default to false, unlike the boost and
     * reminder switches. A fresh install therefore reports them off.
     */
    public static boolean isFloatingPhotoEnable() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return false;
        }
        return shared.getBoolean("floating_photo_enable", false);
    }

    public static boolean isFloatingWindowEnable() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return false;
        }
        return shared.getBoolean("floating_window_enable", false);
    }

    public static boolean isFloatingLauncherEnable() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return false;
        }
        return shared.getBoolean("floating_launcher_enable", false);
    }

    public static boolean isFwSettingIconType() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }
        return shared.getBoolean("fw_setting_icon_type", true);
    }

    /**
     * Performs the same lookup as getIntValue: the key is read with a default of 0, and 0 is
     * returned when there is no context.
     */
    public static int getStoredInt(String key) {
        int value;
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        value = shared.getInt(key, 0);
        return value;
    }

    public static boolean isCleanShow() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return false;
        }
        return shared.getBoolean("is_clean_show", false);
    }

    /**
     * Defaults to true, so this reports true until setNeedCopyNewData2(false) has stored false.
     */
    public static boolean isNeedCopyNewData2() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }
        return shared.getBoolean("is_need_copy_new_data_2", true);
    }

    public static boolean isNeedInsertData() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return true;
        }
        return shared.getBoolean("is_need_insert_data", true);
    }

    public static boolean isSelectAllShow() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return false;
        }
        return shared.getBoolean("is_select_all_show", false);
    }

    /**
     * Returns false both for an unset key and for a missing context.
     */
    public static boolean isLockAcceleratorEnable() {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return false;
        }
        return shared.getBoolean("lock_accelerator_enable", false);
    }

    /**
     * Returns 0 for an unset key or a missing context; getStoredLong performs the same read.
     */
    public static long getLongValue(String key) {
        long value;
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        value = shared.getLong(key, 0);
        return value;
    }

    /**
     * Defaults to true, as app boost and memory reminders do.
     */
    public static boolean isPhoneBoostEnable() {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return true;
        }
        return shared.getBoolean("phone_boost_enable", true);
    }

    /**
     * Reads the int that setProcessPropo parsed; returns 0 when the key is unset or there is no
     * context.
     */
    public static int getProcessPropo() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        return shared.getInt("process_propo", 0);
    }

    public static int getTorriFenPosition() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        return shared.getInt("quick_center_position", 0);
    }

    public static int getTorriFenSplash() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        return shared.getInt("quick_center_splash", 0);
    }

    /**
     * Defaults to true, while the position and splash count kept under the same "quick_center" key
     * prefix default to 0.
     */
    public static boolean isTorriFenStatus() {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return true;
        }
        return shared.getBoolean("quick_center_status", true);
    }

    public static boolean isRemindMemoryEnable() {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return true;
        }
        return shared.getBoolean("remind_memory_enable", true);
    }

    public static long getStoredLong(String key) {
        long value;
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        value = shared.getLong(key, 0);
        return value;
    }

    /**
     * Every accessor here goes through this method. It returns null when GlobalApp has no context,
     * and each caller checks for null before use. MODE_PRIVATE limits the file to this app.
     * CommonUtils reads and writes the same "app_config" file directly.
     */
    public static SharedPreferences getPreferences() {
        Context context = GlobalApp.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as 30, but a missing context returns 0, so the two fallbacks differ.
     * setTriggerAreaAdjustment writes the same "trigger_area_adjustment" key.
     */
    public static int getTriggerAreaAdjustment() {
        SharedPreferences shared = getPreferences();
        if (shared == null) {
            return 0;
        }
        return shared.getInt("trigger_area_adjustment", 30);
    }

    public static boolean isUnusedApkEnable() {
        SharedPreferences shared = getPreferences();
        if (null == shared) {
            return false;
        }
        return shared.getBoolean("unused_apk_enable", false);
    }


}
