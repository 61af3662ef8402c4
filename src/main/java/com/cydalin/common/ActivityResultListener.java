/*
 * Callbacks through which a component, once bound to an Activity, learns whether access was
 * granted and receives forwarded activity results.
 */
package com.cydalin.common;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener {
    /**
     * 拒绝授权打开权益
     */
    void onDenied();

    /**
     * 授权打开权益
     */
    void onAccepted();

    /**
     * 回调Activity.onActivityResult()
     */
    void onActivityResult2(int request, int result, Intent intent);

    /**
     * 绑定Activity
     */
    void bindActivity(Activity activity);
}
