/*
 * Decides whether to show a registration reminder and records each display. The static show
 * methods check isPurchased and the static flags, set source and isVip, then construct the dialog,
 * whose ContentDialog constructor starts initialisation. initViews stamps the display time and
 * sends a tracking event carrying those two statics. When a reminder is skipped, the callback
 * receives CANCEL at once.
 */
package app.ui.dialog.wsid;

import android.content.Context;

import com.cydalin.common.R;
import com.cydalin.common.module.app.AppModuleApplication;

import app.account.AccountManager2;
import app.ui.DialogResult;
import app.callback.ResultCallback;
import app.util.DateUtil;
import app.analytics.purchase.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class WsidReminderDialog extends ContentDialog {

    /**
     * Set only by showPurchaseReminder. Nothing here resets it, so from then on showWsidReminder
     * cancels for the rest of the process.
     */
    public static boolean reminderShown = false;
    /**
     * source and isVip are statics read in initViews, so each show method sets them before calling
     * the constructor.
     */
    public static String source;
    public static boolean isVip=false;

    public WsidReminderDialog(Context context, ResultCallback<DialogResult> cb) {
        super(context, cb, R.string.tip_to_register_wsid, R.string.Continue);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Stamps the key that showWsidReminder checks with isShownToday whenever initViews runs,
        // so VIP and purchase reminders also use up the daily slot for non-VIP callers.
        DateUtil.resetTime("lastShowRegisterWsid");
        JSONObject value = new JSONObject();
        try {
            value.put("source", source);
            // Sent as the text "True" or "False", not as a JSON boolean.
            value.put("is_vip", isVip? "True":"False");
            SensorsTracker.trackEventWithProps("WsidReminderDisplay", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void showWsidReminder(Context context, ResultCallback<DialogResult> cb, boolean vip, String theSource){
        // Checked first, so a logged-in account or an earlier purchase reminder cancels both VIP
        // and non-VIP requests.
        if(isPurchased() || reminderShown){
            cb.onResult(DialogResult.CANCEL);
            return;
        }
        if (vip){
            isVip = true;
            source=theSource;
            new WsidReminderDialog(context,cb);
        }else {
            // Only non-VIP requests are limited to one display per day; VIP requests skip this
            // check.
            if (DateUtil.isShownToday("lastShowRegisterWsid")){
                cb.onResult(DialogResult.CANCEL);
                return;
            }
            isVip = false;
            source=theSource;
            new WsidReminderDialog(context,cb);
        }

    }
    public static void showPurchaseReminder(Context context, ResultCallback<DialogResult> cb){
        if (isPurchased()){
            cb.onResult(DialogResult.CANCEL);
            return;
        }
        isVip = true;
        source="PurchaseDisplay";
        new WsidReminderDialog(context,cb);
        // Set after construction, so it blocks later showWsidReminder calls but not further
        // purchase reminders.
        reminderShown = true;
    }

    public static boolean isPurchased(){
        // Returns true exactly when the account manager reports a logged-in account.
        boolean loggedIn = AccountManager2.getInstance(AppModuleApplication.instance).isLoggedIn();
        if (loggedIn){
            return true;
        }
        return false;
    }

}
