package lib.app.base.util;

import android.widget.Toast;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * Short toasts shown with the application context, so no screen is kept alive by them.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String message) {
        Toast.makeText(AppModuleApplication.currentApp, message, Toast.LENGTH_SHORT).show();
    }

    /** A hint, and a finished action; the settings screen shows both as short toasts. */
    public static final int TYPE_TIP = 0;
    public static final int TYPE_DONE = 1;

    public static void show(int type, String message) {
        showToast(message);
    }
}
