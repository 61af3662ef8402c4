/*
 * Creates the old and new directories, each with its Databases subfolder, then runs
 * OnGetStartCheckTask, which may start a permission request or a backup search.
 */
package com.ws.socialtransfer.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils

class OnGetStartDirTask(
    private val activity: BaseActivity,
    private val channel: MainToIosChannel
) {

    suspend fun run() {
        FileUtils.createDir(FileUtils.getWutsOldDir())
        FileUtils.createDir(FileUtils.getWutsOldDir() + "Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir())
        FileUtils.createDir(FileUtils.getWutsNewDir() + "Databases/")
        // The check runs on Dispatchers.Main whatever dispatcher called run, and only after all
        // four createDir calls.
        withContext(Dispatchers.Main) {
            OnGetStartCheckTask(activity, channel).run()
        }
    }
}
