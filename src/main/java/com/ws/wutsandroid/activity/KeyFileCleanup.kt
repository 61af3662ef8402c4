/*
 * Clears key files: deletes the activity's database file, passes the phone-number key path to
 * FileUtils.safelyUpdate, then notifies the activity.
 */
package com.ws.wutsandroid.activity

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.FileUtils

internal suspend fun clearKeyFiles(activity: ParseKeyToAndActivity) {
    FileUtils.deleteFileSafely(activity.getDbPath())
    FileUtils.safelyUpdate(File(FileUtils.getPathKeyToAndroid(activity.phoneNumber)))
    // The UI callback always runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        activity.showKeyFilesCleared()
    }
}
