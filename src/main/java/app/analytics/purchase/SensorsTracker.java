/*
 * Sends analytics to the Sensors Data SDK through one shared instance. init starts the SDK with
 * its flush settings. It then queues on the instance's executor the registration of common event
 * properties and the user profile, followed by the start and user information events. The static
 * track methods also post to that executor and put a fixed prefix in front of every event name.
 * Calls to init within 500 ms of the last accepted one are dropped.
 */
package app.analytics.purchase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import com.cydalin.common.account.AccountManager;
import app.language.LocaleHelper;
import app.util.ChannelUtils;
import app.util.ExecutorFactory;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策
 */

public class SensorsTracker {

    /**
     * Tracking runs on the executor, so this returns before the event is recorded and the caller
     * does not wait on the SDK call.
     */
    public static void trackEvent(String event) {
        final SensorsTracker sensorsTracker = SensorsTracker.getInstance();
        sensorsTracker.executor.execute(() -> SensorsDataAPI.sharedInstance().track(sensorsTracker.eventPrefix + event));
    }

    public static void trackActionEvent(String event, String action, String value) {

        final SensorsTracker sensorsTracker = SensorsTracker.getInstance();

        sensorsTracker.executor.execute(() -> {
            String key = action;
            String mValue = value;

            // Fills whichever of key and value is missing: (empty, "x") gives Action=x, ("tap",
            // empty) gives Action=tap, and ("tap", "x") stays tap=x. (empty, empty) falls through
            // to Action=value below.
            if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(mValue)) {
                key = "Action";
            } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(mValue)) {
                mValue = key;
                key = "Action";
            }
            if (TextUtils.isEmpty(key)) {
                key = "Action";
            }
            if (TextUtils.isEmpty(mValue)) {
                mValue = "value";
            }

            try {
                JSONObject properties = new JSONObject();
                properties.put(key, mValue);
                SensorsDataAPI.sharedInstance().track(sensorsTracker.eventPrefix + event, properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * props is read later on the executor, so changes the caller makes after this returns may
     * reach the event.
     */
    public static void trackEventWithProps(String event, JSONObject props) {
        final SensorsTracker sensorsTracker = SensorsTracker.getInstance();
        sensorsTracker.executor.execute(() -> SensorsDataAPI.sharedInstance().track(sensorsTracker.eventPrefix + event, props));
    }

    /**
     * Built once through InstanceHolder. sdkVersion is reported as the lib_version property, and
     * locale is the default language code at creation. language starts as the saved language or
     * that locale.
     */
    public SensorsTracker() {
        this.sdkVersion = "5.2.2";
        this.executor = ExecutorFactory.create(1, "AppAnalytics");

        eventPrefix = "DrFone";
        locale = Locale.getDefault().getLanguage();
        // A null context is passed here; initTrackingAsync reads the saved language again with a
        // real context.
        language = LocaleHelper.getSavedLanguageOr(null, locale);
    }

    /**
     * Time of the last accepted init call, in milliseconds, used for the 500 ms debounce.
     */
    public long lastInitTime;
    public final String sdkVersion;
    public final ExecutorService executor;
    public static SensorsTracker getInstance() {
        return SensorsTracker.InstanceHolder.get();
    }

    public final String eventPrefix;


    public final String locale;
    public String language;

    /**
     * The JVM creates INSTANCE when this holder class is first used, so getInstance defers
     * construction and always yields the same instance.
     */
    public static class InstanceHolder {

        public static final SensorsTracker INSTANCE = new SensorsTracker();

        public static SensorsTracker get() {
            return INSTANCE;
        }

    }

    /**
     * Runs on the executor after init has started the SDK, and waits one second first; an
     * interrupt only cuts the wait short. Super properties are registered before the profile and
     * before AppStart is sent, so that event already carries them.
     */
    private void initTrackingAsync(Context context, String uid, String tid, String pid, boolean isVip) {

        try {
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.registerSuperProperties2(context, uid, tid, pid);
        this.registerProfileProperties(context, uid, isVip, tid, pid);
        SensorsDataAPI.sharedInstance().track("AppStart");

        try {
            JSONObject properties = new JSONObject();
            // Refreshes language with the real context, so the user information event and later
            // readers see the saved choice.
            language = LocaleHelper.getSavedLanguageOr(context, locale);
            properties.put("language", language);
            // is_vip comes from AccountManager here, not from the isVip argument.
            properties.put("is_vip", AccountManager.getInstance(context).isPro2());
            String event = eventPrefix + "userinformation";
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * The SDK is started synchronously here. Property registration and the first events follow
     * later on the executor.
     */
    public void init(final Context context, final String serverUrl, String uid, boolean isVip, String tid, final String pid) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated initialisation within 500 ms
        if (currentTimeMillis - lastInitTime < 500L) {
            return;
        }
        // Recorded before the SDK is started. For example, calls at 1000 ms and 1400 ms run once,
        // and a call at 1600 ms runs again.
        lastInitTime = currentTimeMillis;
        SAConfigOptions options = new SAConfigOptions(serverUrl)
                .enableVisualizedAutoTrack(true)
                .enableLog(false)
                .setAutoTrackEventType(15);

        SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(14);

        // Sends a flush once 5 events are queued, or every 3000 ms.
        options.setFlushBulkSize(5);
        options.setFlushInterval(3000);
        options.enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(context, options);
        executor.execute(() -> initTrackingAsync(context, uid, tid, pid, isVip));
    }

    /**
     * The SDK attaches super properties to every later event. The version lookup has its own
     * catch, so a missing package only leaves out pver and the rest is still registered.
     */
    public final void registerSuperProperties2(Context context, String uid, String tid, String pid) {
        try {
            JSONObject properties = new JSONObject();
            try {
                properties.put("pver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            properties.put("lib_version", sdkVersion);
            // The raw offset becomes whole hours, truncated toward zero. +8:00 gives 28800000 /
            // 3600 / 1000 = "8", and -3:30 gives -12600000 → -3500 → "-3". Daylight saving is not
            // included.
            properties.put("oszone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600 / 1000));
            properties.put("pbrand", Build.BRAND);
            // The source is fixed here, while the profile reads it from the build channel.
            properties.put("psource", "GP");
            properties.put("oslang", locale);
            properties.put("plang", locale);
            properties.put("$os", "Android");
            properties.put("osbit", getCpuAbi());
            properties.put("os_version", Build.VERSION.RELEASE);
            properties.put("ostype", "Android");
            properties.put("uid", uid);
            properties.put("tid", tid);
            properties.put("pid", pid);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            SensorsDataAPI.sharedInstance().unregisterSuperProperty("$ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the same device fields on the user profile. It adds user_type and is_vip from isVip,
     * takes the source from the build channel instead of a fixed value, and uses the key os in
     * place of $os.
     */
    public final void registerProfileProperties(Context context, String uid, boolean isVip, String tid, String pid) {
        try {
            JSONObject properties = new JSONObject();
            try {
                properties.put("pver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            properties.put("psource", ChannelUtils.getChannel(context, "channelName"));
            properties.put("lib_version", sdkVersion);
            properties.put("oszone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600 / 1000));
            properties.put("pbrand", Build.BRAND);
            properties.put("oslang", locale);
            properties.put("plang", locale);
            properties.put("os", "Android");
            properties.put("osbit", getCpuAbi());
            properties.put("os_version", Build.VERSION.RELEASE);
            properties.put("ostype", "Android");
            properties.put("uid", uid);
            // user_type and is_vip both follow isVip: true gives Paid_User and true, false gives
            // Free and false.
            properties.put("user_type", isVip ? "Paid_User" : "Free");
            properties.put("tid", tid);
            properties.put("pid", pid);
            properties.put("is_vip", isVip);
            SensorsDataAPI.sharedInstance().profileSet(properties);
            SensorsDataAPI.sharedInstance().profileUnset("$ip");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
