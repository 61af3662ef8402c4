/*
 * Moves the current key's temp database aside off the main thread, then continues on the main
 * dispatcher with the timestamped path.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.SaveInstanceUtil

suspend fun TransferActivity.renameAndStart() {
    // Move the existing temp db aside under a timestamped name before starting again
    val newFileName = getTmpIosDbPath() + SaveInstanceUtil.getInstance().getKeyUuid() + "_" + System.currentTimeMillis()
    val oldFile = File(getTmpIosDbPath() + SaveInstanceUtil.getInstance().getKeyUuid())
    val newFile = File(newFileName)
    if (oldFile.exists()) {
        oldFile.renameTo(newFile)
    }
    // The path is passed on even when no old file existed to rename.
    withContext(Dispatchers.Main) {
        startIosToAndroidAfterRename(newFileName)
    }
}
