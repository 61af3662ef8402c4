/*
 * Routes the user when no readable backup was found. It asks for the new location's uri first,
 * then the old one's, each only when its uri is missing and its directory exists; otherwise it
 * calls showNoWhatsApp.
 */
package com.ws.socialtransfer.activity

import docfile.CryptDocFile
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity

    internal fun submitAndroid11RootCheck(
        activity: BaseActivity,
        rootNewWAUri: CryptDocFile?,
        file1: File,
        channel: MainToIosChannel,
        rootOldWAUri: CryptDocFile?,
        file2: File,
    ) {
        activity.dismissLoadingDialog()
        if (rootNewWAUri == null && file1.exists()){
            channel.startUriPermissionActivity(activity, "app_new_uri");
        } else if (rootOldWAUri == null && file2.exists()){
            channel.startUriPermissionActivity(activity, "app_old_uri");
        }else{
            // 没有Whatsapp
            channel.showNoWhatsApp(activity)
        }
    }
