package com.ws.socialtransfer.activity

import c2.a_2
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity

// Requests access for the first WhatsApp folder that exists but has no granted root uri
internal fun checkRootWaUri(activity: BaseActivity,rootNewWAUri: a_2?,newWATempDir: File,channel: MainToIosChannel,rootOldWAUri: a_2?,oldWATempDir: File) {
    activity.dismissLoadingDialog()
    // The new folder is checked before the old one, so each call makes at most one permission
    // request.
    if(rootNewWAUri == null && newWATempDir.exists()){
        MainToIosChannel.forwardUriPermission(channel, activity, "app_new_uri")
    }else if(rootOldWAUri == null && oldWATempDir.exists()){
        MainToIosChannel.forwardUriPermission(channel, activity, "app_old_uri")
    }else{
        MainToIosChannel.showNoWhatsAppFlow(channel, activity)
    }
}
