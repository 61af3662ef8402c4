/*
 * Routes VIP page results to a VipResultCallback; launchVipForResult opens the enhance page with
 * request code 162 and logs any launch failure.
 */
package billing.core;

import android.app.Activity;
import android.content.Intent;

import app.util.ErrorLogger;

/**
 * 处理 requestCode、resultCode
 */
public final class ActivityResultHandler {

    /**
     * 以 requestCode 162 打开会员增强页面
     */
    public static void launchVipForResult(VipResultCallback callback, Activity activity) {
        try {
            VipNavigator.startVipEnhanceActivityForResult(activity, 162);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static void handleResult(VipResultCallback callback, int requestCode, int resultCode, Intent data) {
        // Code 162 counts as canceled whatever the result code is; 164 reports success only on
        // RESULT_OK, and every other code is ignored.
        if (requestCode == 162) {
            callback.onPaymentCanceled();
        } else if (requestCode == 164) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onPaymentSuccess();
            }
        }
    }

}
