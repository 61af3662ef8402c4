/*
 * Loads the app_native library when the class is initialized, so the native checkAppS method is
 * linked before it is called.
 */
package mt.cydalin.baselibrary.base;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import mt.cydalin.baselibrary.utils.UIUtils;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class AppNativeJNI {
    static {
        try {
            // The recursive load also loads the libraries this one depends on.
            ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "app_native");
        } catch (UnsatisfiedLinkError e) {
            // ReLinker failed; fall back to the system loader
            KLog.e("osLoader", "app_native load fail," + e.getMessage());
            System.loadLibrary("app_native");
        }
    }

    public native String checkAppS(Context context);

}
