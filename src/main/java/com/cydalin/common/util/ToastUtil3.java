package com.cydalin.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the tool screens.
 */
public final class ToastUtil3 {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
