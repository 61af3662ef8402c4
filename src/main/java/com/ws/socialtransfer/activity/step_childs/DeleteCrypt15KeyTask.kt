/*
 * Deletes the key file kept under the "decoder" name, if it exists.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File

import mt.cydalin.baselibrary.utils.FileUtils

class DeleteCrypt15KeyTask {
    fun run() {
        val path = FileUtils.getPath64ByteKeyToIos("decoder")
        val keyS = File(path)
        // The existence check makes repeated runs harmless, and the result of delete is ignored.
        if (keyS.exists()) {
            keyS.delete()
        }
    }
}
