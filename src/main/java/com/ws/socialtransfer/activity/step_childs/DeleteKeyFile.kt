/*
 * Deletes the given key file, ignoring whether the deletion succeeded.
 */
package com.ws.socialtransfer.activity.step_childs

import java.io.File

//删除key文件
fun deleteKeyFile(keyS: File) {
    keyS.delete()
}
