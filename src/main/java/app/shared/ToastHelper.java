/*
 * Shows custom-layout toasts on the main thread behind a throttle whose static fields all callers
 * share. showToast posts to the main looper of AppModuleApplication.currentApp rather than its
 * context argument, and does nothing when that app is null. showToastInternal then drops the
 * request or inflates wutsapper_toast and shows it.
 */
package app.shared;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.R;

import app.util.ErrorLogger;

public class ToastHelper {
    public static Boolean isToastShowing = Boolean.FALSE;
    public static int toastCount = 0;

    public static class ToastHelperHolder {
        public static final ToastHelper instance = new ToastHelper();
        public static ToastHelper getInstance() {
            return instance;
        }
    }

    public static synchronized ToastHelper getInstance() {
        return ToastHelperHolder.getInstance();
    }


    private void showToastInternal(String msg, final Context context) {
        // While a toast is visible, up to four further requests are dropped
        if (isToastShowing && toastCount < 4) {
            ++toastCount;
        } else {
            // Trace: after a toast shows, the next four calls within four seconds only raise
            // toastCount to 4. The fifth resets it and shows a toast although the flag is still
            // set.
            toastCount = 0;
            isToastShowing = true;

            LayoutInflater inflater = (LayoutInflater) AppGlobals.getAppContext().getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.wutsapper_toast, null);

            TextView text = layout.findViewById(R.id.tv_toast);
            text.setText(msg);

            Toast toast = new Toast(AppGlobals.getAppContext());
            // Gravity 17 is Gravity.CENTER and duration 1 is Toast.LENGTH_LONG.
            toast.setGravity(17, 0, 0);
            toast.setDuration(1);
            toast.setView(layout);
            toast.show();
            if (getMainHandler(context) != null) {
                // The delayed reset reopens the throttle after 4000 ms.
                getMainHandler(context).postDelayed(() -> ToastHelper.this.isToastShowing = false, 4000L);
            } else {
                ToastHelper.this.isToastShowing = false;
            }

        }
    }

    public Handler getMainHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    public void showToast(final Context context, final String msg) {
        try {
            final Context mainLooperContext = AppModuleApplication.currentApp;
            if(mainLooperContext == null) {
                return;
            } else {
                getMainHandler(mainLooperContext).post(() -> showToastInternal(msg, mainLooperContext));
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }
}
