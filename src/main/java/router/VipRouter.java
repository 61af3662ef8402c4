package router;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the order page of the VIP flow, the sale offer shown to users who leave the VIP page. It
 * is found by name, so a build without it reports ClassNotFoundException to the caller.
 */
public class VipRouter {

    public static final String ORDER_ACTIVITY = "com.cydalin.billing.ui.activity.VipSaleActivity";

    public static Intent createOrderIntent(Activity activity) throws ClassNotFoundException {
        return new Intent(activity, Class.forName(ORDER_ACTIVITY));
    }
}
