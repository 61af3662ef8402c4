package cn.mt.cydalin.mobiletrans.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cydalin.mobilego.account.signup.SignUpMainAct;

import mt.cydalin.baselibrary.R;
import mt.cydalin.baselibrary.utils.RequestCallBack;

/**
 * Dialogs of the transfer's pay step.
 */
public class ViewDialogUtils {

    private static final ViewDialogUtils INSTANCE = new ViewDialogUtils();

    public static ViewDialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * After an order made on the website: asks the user to create an account that keeps the
     * order; confirming opens sign-up and answers 1, cancelling answers an error.
     */
    public void showRegisterDialog(Activity activity, RequestCallBack<Integer> callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.account_register)
                .setMessage(R.string.tip_to_register_wsid)
                .setPositiveButton(R.string.login_sign_up, (dialog, which) -> {
                    activity.startActivity(new Intent(activity, SignUpMainAct.class));
                    callback.success(1);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onError("cancel", 0))
                .show();
    }
}
