/*
 * On an OK result, hands the data to the URI permission channel under request code 9011. If that
 * succeeds it posts message 1006, and otherwise it reports that permission is missing.
 */
package com.ws.wutsandroid.activity

import android.app.Activity
import android.content.Intent
import mt.cydalin.baselibrary.base.ILaunchActivityResultCallback

class LaunchResultCallback(private val activity: ParseCrypt15ToAndActivity): ILaunchActivityResultCallback{

    override fun onResult(resultCode: Int, data: Intent?) {
        // Any other result code is ignored.
        if (resultCode == Activity.RESULT_OK){
            if (activity.openUriPermissionChannel.handleResult(9011,
                    resultCode, data, activity)){
                activity.mHandler.sendEmptyMessage(1006)
            }else{
                activity.callNoPermission()
            }
        }
    }
}
