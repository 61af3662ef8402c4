package com.cydalin.common.util;

import android.content.Context;
import android.content.Intent;

import com.cydalin.billing.ui.activity.VipEnhanceActivity;

/**
 * Intents the shared module opens in other modules.
 */
public class CommonUtils {

    /**
     * The image enhancer's VIP page.
     */
    public static Intent getJaltaLorVipIntent(Context context) {
        return new Intent(context, VipEnhanceActivity.class);
    }

    /**
     * The VIP page. It is looked up by name; callers handle a page that is not there.
     */
    public static Intent getVipIntent(Context context) throws ClassNotFoundException {
        return new Intent(context, Class.forName("com.cydalin.billing.ui.activity.VipActivity"));
    }
}
