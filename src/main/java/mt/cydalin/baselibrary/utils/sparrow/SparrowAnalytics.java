package mt.cydalin.baselibrary.utils.sparrow;

import android.os.Build;
import android.text.TextUtils;

import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Collects the transfer screens' page visits ("experience") and outcomes ("event") as a path of
 * AppAnalytics names and values. No analytics service is joined in this build, so each record
 * goes to the log.
 */
public class SparrowAnalytics {

    private static final String TAG = "SparrowAnalytics";

    private static final SparrowAnalytics instance = new SparrowAnalytics();

    private boolean initialized;

    public static SparrowAnalytics getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }

    /**
     * The device facts every later record is read against.
     */
    public void collectBaseInfo() {
        KLog.i(TAG, "base " + Build.BRAND + " / " + Build.MODEL + " / " + Build.VERSION.SDK_INT);
    }

    public void collectExperience(String... path) {
        KLog.i(TAG, "experience " + join(path));
    }

    public void collectEvent(String... path) {
        KLog.i(TAG, "event " + join(path));
    }

    private String join(String[] path) {
        if (!initialized) {
            return TextUtils.join(" / ", path) + " (before init)";
        }
        return TextUtils.join(" / ", path);
    }
}
