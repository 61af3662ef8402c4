/*
 * Creates the old and new WhatsApp directories and their Databases subdirectories, then runs
 * onGetStartCheck on the main dispatcher and waits for it to finish.
 */
package com.ws.socialtransfer.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils

suspend fun onGetStartFlow(channel : MainToIosChannel, activity : BaseActivity) {
    FileUtils.createDir(FileUtils.getWutsOldDir())
    FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
    FileUtils.createDir(FileUtils.getWutsNewDir())
    FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
    withContext(Dispatchers.Main) {
        onGetStartCheck(channel, activity)
    }
}
