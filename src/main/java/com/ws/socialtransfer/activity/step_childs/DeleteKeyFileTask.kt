/*
 * Deletes the given key file and ignores whether the delete succeeded.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File

class DeleteKeyFileTask(private val keyS: File) {
    fun run() {
        keyS.delete()
    }
}
