package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Settings of the transfer modules, kept in one SharedPreferences file. The static members are
 * the named settings the screens share; the instance members read and write any key.
 */
public class SaveUtils {

    private static final String PREFS_NAME = "baselibrary_settings";

    private static final String KEY_IS_CONNECTED = "is_connected";
    private static final String KEY_TRANS_BUSINESS = "is_trans_business";

    private static SaveUtils instance;

    private final SharedPreferences sp;

    private SaveUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SaveUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SaveUtils(context);
        }
        return instance;
    }

    private static SaveUtils get() {
        return getInstance(UIUtils.getContext());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Whether the other phone is connected over USB now.
     */
    public static void setIsConnected(boolean isConnected) {
        get().putBoolean(KEY_IS_CONNECTED, isConnected);
    }

    public static boolean getIsConnected() {
        return get().getBoolean(KEY_IS_CONNECTED, false);
    }

    /**
     * Which app's data is transferred: 0 the personal app, 1 the business app.
     */
    public static void saveIsTransBusiness(int transBusiness) {
        get().putInt(KEY_TRANS_BUSINESS, transBusiness);
    }

    public static int isTransBusiness() {
        return get().getInt(KEY_TRANS_BUSINESS, 0);
    }

    public static boolean isTransBusinessBoolean() {
        return isTransBusiness() == 1;
    }

    // ---- the run of a transfer ----

    private static String str(String key) {
        return get().getString(key, "");
    }

    private static void putStr(String key, String value) {
        get().putString(key, value == null ? "" : value);
    }

    private static boolean bool(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    private static void putBool(String key, boolean value) {
        get().putBoolean(key, value);
    }

    private static long lng(String key) {
        return get().getLong(key, 0L);
    }

    private static void putLng(String key, long value) {
        get().putLong(key, value);
    }

    /**
     * Which way the data goes: to an iPhone, or from an iPhone to this phone.
     */
    public static void setIsToIos(boolean isToIos) {
        putBool("is_to_ios", isToIos);
    }

    public static boolean isToIos() {
        return bool("is_to_ios", false);
    }

    /**
     * A trial run transfers part of the data without payment.
     */
    public static void setIsTry(boolean isTry) {
        putBool("is_try", isTry);
    }

    public static boolean getIsTry() {
        return bool("is_try", false);
    }

    /**
     * The last result of a transfer and the device uuid it belonged to, as "result,uuid".
     */
    public static void saveTransResult(boolean result, String uuid) {
        putStr("trans_result", result + "," + (uuid == null ? "" : uuid));
    }

    public static String readTransResult() {
        return str("trans_result");
    }

    public static void saveMergeToAndTransResult(boolean result, String uuid) {
        putStr("merge_to_and_trans_result", result + "," + (uuid == null ? "" : uuid));
    }

    public static String getMergeToAndTransResult() {
        return str("merge_to_and_trans_result");
    }

    /**
     * Marks that the desktop conversion finished its data, and whether it ran as a trial.
     */
    public static void saveParseProgress(boolean isTry) {
        putBool("parse_progress_try", isTry);
    }

    public static void saveTransStatus(boolean isTransSuccess) {
        putBool("trans_status", isTransSuccess);
    }

    public static boolean getIsTransSuccess() {
        return bool("trans_status", false);
    }

    /**
     * Version tag of the iPhone-to-Android data format, e.g. "A3".
     */
    public static void saveToAndroidVersion(String version) {
        putStr("to_android_version", version);
    }

    public static String getToAndroidVersion() {
        return str("to_android_version");
    }

    /**
     * The connected iPhone's major iOS version.
     */
    public static void saveDeviceVersion(int version) {
        get().putInt("device_version", version);
    }

    public static void setDeviceVersion(int version) {
        saveDeviceVersion(version);
    }

    public static int getDeviceVersion() {
        return get().getInt("device_version", 0);
    }

    public static void saveToAndroidIosBackupPath(String path) {
        putStr("to_android_ios_backup_path", path);
    }

    public static String getToAndroidIosBackupPath() {
        return str("to_android_ios_backup_path");
    }

    public static void saveMergeToAndroidIosBackupPath(String path) {
        putStr("merge_to_android_ios_backup_path", path);
    }

    public static String getMergeToAndroidIosBackupPath() {
        return str("merge_to_android_ios_backup_path");
    }

    public static void saveNeedMergeIosData(boolean need) {
        putBool("need_merge_ios_data", need);
    }

    public static boolean isNeedMergeIosData() {
        return bool("need_merge_ios_data", false);
    }

    /**
     * The chat app's backup file the run works from, and the folder it lies in.
     */
    public static void saveWutsFilePath(String path) {
        putStr("wuts_file_path", path);
    }

    public static String getWutsFilePath() {
        return str("wuts_file_path");
    }

    public static void saveWutsFileRootPath(String path) {
        putStr("wuts_file_root_path", path);
    }

    public static String getWutsFileRootPath() {
        return str("wuts_file_root_path");
    }

    /**
     * Storage the transfer is expected to need, in bytes (a multiple of the backup's size).
     */
    public long getGuideStore() {
        return lng("guide_store");
    }

    public void setGuideStore(long guideStore) {
        putLng("guide_store", guideStore);
    }

    /**
     * Battery level when the merge on this phone started, for the battery spent in the report.
     */
    public static void saveMergeBattery(float battery) {
        get().sp.edit().putFloat("merge_battery", battery).apply();
    }

    public static float getMergeBattery() {
        return get().sp.getFloat("merge_battery", 0f);
    }

    /**
     * How long, in milliseconds, the backup password input stays locked after wrong tries.
     */
    public static void setWhatsAppCrypt15PswErrorWaitTime(long waitTime) {
        putLng("whatsapp_crypt15_psw_error_wait_time", waitTime);
    }

    /**
     * Storage the transfer needs once the data to move is chosen, in bytes (a multiple of the
     * prepared databases' size).
     */
    public long getSelectStore() {
        return lng("select_store");
    }

    public void setSelectStore(long selectStore) {
        putLng("select_store", selectStore);
    }

    /** The connection log folder that FileUtils.saveConnLogPath keeps. */
    public static String getConnectLogPath() {
        return str("conn_log_path");
    }

    /** Kept once the user granted the chat app's media folder on the crypt15 parse page. */
    public static void putIsCrypt15ToAndGrantUri(boolean granted) {
        putBool("is_crypt15_to_and_grant_uri", granted);
    }

    /** Whether the crypt15 key page's intro picture was shown once already. */
    public static void saveIsFirstInToCrypt15(boolean shown) {
        putBool("is_first_in_to_crypt15", shown);
    }

    public static boolean isFirstInToCrypt15() {
        return bool("is_first_in_to_crypt15", false);
    }

    public static void setWhatsAppCryptTime(long time) {
        putLng("whatsapp_crypt_time", time);
    }

    public static long getWhatsAppCryptTime() {
        return lng("whatsapp_crypt_time");
    }

    public static void setWhatsAppCryptTimeWithLogin(long time) {
        putLng("whatsapp_crypt_time_with_login", time);
    }

    public static long getWhatsAppCryptTimeWithLogin() {
        return lng("whatsapp_crypt_time_with_login");
    }

    /**
     * Databases of the current parse, in the temp folder FileUtils.reCreateAllDbPath made.
     */
    public static void saveMsgStoreDbPath(String path) {
        putStr("msg_store_db_path", path);
    }

    public static String getMsgStoreDbPath() {
        if (TextUtils.isEmpty(str("msg_store_db_path"))) FileUtils.reCreateAllDbPath();
        return str("msg_store_db_path");
    }

    public static void saveWssAppDbPath(String path) {
        putStr("wss_app_db_path", path);
    }

    public static String getWssAppDbPath() {
        if (TextUtils.isEmpty(str("wss_app_db_path"))) FileUtils.reCreateAllDbPath();
        return str("wss_app_db_path");
    }

    public static void saveStickerParseDbPath(String path) {
        putStr("sticker_parse_db_path", path);
    }

    public static String getStickerParseDbPath() {
        if (TextUtils.isEmpty(str("sticker_parse_db_path"))) FileUtils.reCreateAllDbPath();
        return str("sticker_parse_db_path");
    }

    /**
     * The database that is transferred: the whole message store, or a copy cut to a time range.
     */
    public static void saveNeedTransDataDb(String path) {
        putStr("need_trans_data_db", path);
    }

    public static String getNeedTransDataDb() {
        return str("need_trans_data_db");
    }

    public static void saveToIosDataTimeLimit(int tag) {
        get().putInt("to_ios_data_time_limit", tag);
    }

    public static int getToIosDataTimeLimit() {
        return get().getInt("to_ios_data_time_limit", 0);
    }

    public static void setToIosStepFirstPath(String path) {
        putStr("to_ios_step_first_path", path);
    }

    public static String getToIosStepFirstPath() {
        return str("to_ios_step_first_path");
    }

    public static void saveOnlyTransStickerData(boolean only) {
        putBool("only_trans_sticker_data", only);
    }

    public static boolean isOnlyTransStickerData() {
        return bool("only_trans_sticker_data", false);
    }

    public static void saveNeedTransStickerData(boolean need) {
        putBool("need_trans_sticker_data", need);
    }

    public static boolean isNeedTransStickerData() {
        return bool("need_trans_sticker_data", false);
    }

    /**
     * Wallpapers and chat settings parsed from the backup sit beside the sticker database of the
     * same parse.
     */
    public static String getWallpapersParseDbPath() {
        return getStickerParseDbPath() + "wallpapers";
    }

    public static String getChatSettingsParseDbPath() {
        return getStickerParseDbPath() + "chatsettings.db";
    }

    public static boolean isTransferChatSetting() {
        return bool("is_transfer_chat_setting", false);
    }

    /** Whether steps 2 and 3 of an earlier transfer to the iPhone finished, so their data is reused. */
    public static void saveIsTransFinishStep2(boolean finished) {
        putBool("is_trans_finish_step2", finished);
    }

    public static boolean isTransFinishStep2() {
        return bool("is_trans_finish_step2", false);
    }

    public static void saveIsTransFinishStep3(boolean finished) {
        putBool("is_trans_finish_step3", finished);
    }

    public static boolean isTransFinishStep3() {
        return bool("is_trans_finish_step3", false);
    }

    public static void saveIsTransContacts(boolean trans) {
        putBool("is_trans_contacts", trans);
    }

    public static boolean isTransContacts() {
        return bool("is_trans_contacts", false);
    }

    public static void saveIsTransContactOnly(boolean only) {
        putBool("is_trans_contact_only", only);
    }

    public static boolean isTransContactOnly() {
        return bool("is_trans_contact_only", false);
    }

    // ---- times of the steps ----

    public static void setStartTransTime(long time) {
        putLng("start_trans_time", time);
    }

    public static long getStartTransTime() {
        return lng("start_trans_time");
    }

    public static void setStartParseTime(long time) {
        putLng("start_parse_time", time);
    }

    public static long getStartParseTime() {
        return lng("start_parse_time");
    }

    public static void setStartClearTime(long time) {
        putLng("start_clear_time", time);
    }

    public static long getStartClearTime() {
        return lng("start_clear_time");
    }

    /**
     * The time the limits are measured against; this build has no time server, so it is the
     * phone's clock.
     */
    public static long getServiceTime() {
        return System.currentTimeMillis();
    }

    public static void savePhoneCodeSendSuccessTime(String phoneNumber, long time) {
        putLng("phone_code_send_success_time_" + phoneNumber, time);
    }

    // ---- account, purchase and storage access ----

    public static void setIsWsidUserHasOrder(boolean hasOrder) {
        putBool("is_wsid_user_has_order", hasOrder);
    }

    public static boolean getIsWsidUserHasOrder() {
        return bool("is_wsid_user_has_order", false);
    }

    public static void saveIsBuySku(boolean isBuy) {
        putBool("is_buy_sku", isBuy);
    }

    /**
     * The discount the user was offered when leaving the payment page (-1: none).
     */
    public static void saveLeaveCouponPercent(int percent) {
        get().putInt("leave_coupon_percent", percent);
    }

    public static void saveHadReceiveCouponPercent(int percent) {
        get().putInt("had_receive_coupon_percent", percent);
    }

    public static int hadReceiveCouponPercent() {
        return get().getInt("had_receive_coupon_percent", -1);
    }

    /**
     * The user granted access to the chat app's folder through the document picker.
     */
    public static void saveHasStoragePermission(boolean has) {
        putBool("has_storage_permission", has);
    }

    public static boolean hasStoragePermission() {
        return bool("has_storage_permission", false);
    }

    public static boolean isListEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
