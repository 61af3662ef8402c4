package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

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
}
