package com.ws.socialtransfer.activity

import docfile.CryptDocFile
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity

// Requests access for the first WhatsApp folder that exists but has no granted root uri
internal fun checkRootWaUri(activity: BaseActivity,rootNewWAUri: CryptDocFile?,newWATempDir: File,channel: MainToIosChannel,rootOldWAUri: CryptDocFile?,oldWATempDir: File) {
    activity.dismissLoadingDialog()
    // The new folder is checked before the old one, so each call makes at most one permission
    // request.
    if(rootNewWAUri == null && newWATempDir.exists()){
        channel.startUriPermissionActivity(activity, "app_new_uri")
    }else if(rootOldWAUri == null && oldWATempDir.exists()){
        channel.startUriPermissionActivity(activity, "app_old_uri")
    }else{
        channel.showNoWhatsApp(activity)
    }
}
