package app.billing;

import android.app.Activity;
import android.content.Intent;

import billing.core.VipNavigator;

/**
 * Opens the enhance purchase page for a screen and hands its answer back to that screen's
 * listener.
 */
public class VipResultHelper {
    /** Request code of the enhance purchase page; the preview screens use 145-148, 161 and 163. */
    public static final int REQUEST_VIP_ENHANCE = 162;

    public static void startVipEnhanceForResult(VipResultListener listener, Activity activity) {
        VipNavigator.startVipEnhanceActivityForResult(activity, REQUEST_VIP_ENHANCE);
    }

    /**
     * Results of other requests are left to the screen.
     */
    public static void handleActivityResult(VipResultListener listener, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VIP_ENHANCE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess();
        } else {
            listener.onCancelled();
        }
    }
}
