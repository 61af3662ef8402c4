/*
 * Shared BaseView behavior: initAll runs initData, then initListeners, then initViews, and
 * shouldInterceptBack returns false for every view.
 */
package com.cydalin.common.base;

import androidx.annotation.NonNull;

public final class BaseViewHelper {

    public static void initAll(@NonNull final BaseView view) {
        view.initData();
        view.initListeners();
        view.initViews();
    }

    public static boolean shouldInterceptBack(@NonNull final BaseView view) {

        return false;
    }
}
