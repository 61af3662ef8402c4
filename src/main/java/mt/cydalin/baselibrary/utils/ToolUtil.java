package mt.cydalin.baselibrary.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the phone, the app and the user's language, as the screens and reports use them.
 */
public class ToolUtil {

    private static final String HOME_URL = "https://www.example.com/";

    /**
     * The app's language, e.g. "en" or "pt-BR".
     */
    public static String getLanguage() {
        Locale locale = UIUtils.getContext().getResources().getConfiguration().getLocales().get(0);
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The phone's own language, whatever the app shows.
     */
    public static String getDeviceDefaultLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getBuildLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The serial of the phone, or the build's id where the system keeps the serial back.
     */
    public static String getSerialNumber() {
        try {
            String serial = Build.getSerial();
            if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) return serial;
        } catch (SecurityException e) {
            // Reading the serial needs a privileged permission since Android 10.
        }
        return Build.ID;
    }

    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The store the app was installed from, "google" when unknown.
     */
    public static String getChannel(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            // not installed through the package manager
        }
        return TextUtils.isEmpty(installer) ? "google" : installer;
    }

    /**
     * The first Google account's name, "" when there is none or it may not be read.
     */
    public static String getAccountName(Context context) {
        Account[] accounts = googleAccounts(context);
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public static int getAccountsCount(Context context) {
        return googleAccounts(context).length;
    }

    private static Account[] googleAccounts(Context context) {
        try {
            return AccountManager.get(context).getAccountsByType("com.google");
        } catch (SecurityException e) {
            return new Account[0];
        }
    }

    public static String getMTHomeUrlByLanguage() {
        return HOME_URL + languagePath();
    }

    public static String getPolicyUrlByLanguage() {
        return "file:////android_asset/to_ios_privacy_policy.html";
    }

    public static String getUserUrlByLanguage() {
        return HOME_URL + languagePath() + "company/terms_conditions.html";
    }

    private static String languagePath() {
        String language = getLanguage();
        return language.startsWith("en") ? "" : language.substring(0, 2) + "/";
    }

    /**
     * A copy of the list that later changes of the original do not reach.
     */
    public static <T> List<T> depCopy(Collection<T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /**
     * Battery percentage points spent as the bucket the reports count it in; a negative figure
     * means the phone charged meanwhile.
     */
    public static String batteryFormatIntervalStr(float spent) {
        if (spent < 0) return "<0%";
        if (spent < 1) return "0-1%";
        if (spent < 5) return "1-5%";
        if (spent < 10) return "5-10%";
        if (spent < 20) return "10-20%";
        if (spent < 50) return "20-50%";
        return ">=50%";
    }

    /**
     * Text that runs left to right also in a right-to-left language (phone numbers, codes): it is
     * wrapped in a left-to-right embedding.
     */
    /**
     * The country of the SIM (ISO code, e.g. "US"), else of the phone's locale; empty when neither
     * says.
     */
    public static String getCountryByIms() {
        TelephonyManager tm = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    public static String forceL2R(String text) {
        return "\u202A" + text + "\u202C";
    }
}
