/*
 * Routes an activity result back into ParseKeyToAndActivity's permission flow.
 */
package com.ws.wutsandroid.activity

import android.app.Activity
import android.content.Intent
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback

class ResultCallback(
    val activity: ParseKeyToAndActivity
) : ILaunchActivityResultCallback {
    override fun onResult(resultCode: Int, intent: Intent?) {
        // Non-OK results are ignored; on OK, a grant accepted by the channel posts message 1006,
        // otherwise runNoPermission runs.
        if (resultCode == Activity.RESULT_OK) {
            if (activity.openUriPermissionChannel
                    .handleActivityResult(9011, resultCode, intent, activity)
            ) {
                activity.mHandler.sendEmptyMessage(1006)
            } else {
                activity.runNoPermission()
            }
        }
    }
}
