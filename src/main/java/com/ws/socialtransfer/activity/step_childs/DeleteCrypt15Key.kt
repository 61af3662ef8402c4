/*
 * Deletes the file at the "decoder" key path, doing nothing when it is absent.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File

import mt.cydalin.baselibrary.utils.FileUtils

fun deleteCrypt15Key() {
    val deleteFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
    if (deleteFile.exists()) {
        deleteFile.delete()
    }
}
