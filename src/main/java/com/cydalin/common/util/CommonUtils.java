package com.cydalin.common.util;

import android.content.Context;
import android.content.Intent;

import com.cydalin.billing.ui.activity.VipEnhanceActivity;

import billing.core.VipNavigator;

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
     * The app's VIP page, the one the purchase launchers open.
     */
    public static Intent getVipIntent(Context context) throws ClassNotFoundException {
        return new Intent(context, VipNavigator.getVipActivityClass());
    }
}
