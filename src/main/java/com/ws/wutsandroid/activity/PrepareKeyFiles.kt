package com.ws.wutsandroid.activity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.FileUtils

/**
 * Clears tmpDir before updating the key path, then reports completion on the main thread.
 */
internal suspend fun ParseKeyToAndActivity.prepareKeyFiles() {
    FileUtils.deleteFileSafely(tmpDir)
    FileUtils.safelyUpdate(File(FileUtils.getPathKeyToAndroid(phoneNumber)))
    withContext(Dispatchers.Main) {
        onKeyFilesPrepared()
    }
}
