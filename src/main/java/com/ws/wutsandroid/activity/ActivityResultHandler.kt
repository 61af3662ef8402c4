/*
 * Handles the result of a launched activity: on RESULT_OK it asks the activity's
 * uriPermissionHelper whether the grant succeeded, then either sends message 1006 to mHandler or
 * shows the no-permission prompt.
 */
package com.ws.wutsandroid.activity

import android.app.Activity
import android.content.Intent
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback

class ActivityResultHandler(private val activity: ParseKeyToAndActivity) :
        ILaunchActivityResultCallback {
    override fun onResult(resultCode: Int, intent: Intent?) {
        // Any other result code is ignored silently.
        if (resultCode == Activity.RESULT_OK) {
            // 响应授权结果
            val isGetAndroid11 =
                    activity.uriPermissionHelper.handlePermissionResult(
                            9011,
                            resultCode, intent, activity
                    )
            if (isGetAndroid11) {
                activity.mHandler.sendEmptyMessage(1006)
            } else {
                activity.callShowNoPermission()
            }
        }
    }
}
