/*
 * Renames the current key's temp iOS database directory to a timestamped name, then starts the
 * transfer on the main thread with that new path.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.SaveInstanceUtil

internal suspend fun TransferActivity.renameTmpIosDbAndStart() {
    val keyUuid = SaveInstanceUtil.getInstance().keyUuid
    //重命名文件名
    val newPath = getTmpIosDbPath() + keyUuid + "_" + System.currentTimeMillis()

    val srcPath = getTmpIosDbPath() + SaveInstanceUtil.getInstance().keyUuid
    val srcDir = File(srcPath)
    if (srcDir.exists()) {
        // If the source directory is absent, nothing is renamed but the new path is still passed
        // on.
        srcDir.renameTo(File(newPath))
    }
    // the transfer is started on the main thread
    withContext(Dispatchers.Main) {
        startDeletedTmpDbTransfer(newPath)
    }
}
