/*
 * Runs the activity's message store decryption, reading both paths from shared references at call
 * time.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlin.jvm.internal.Ref

class DecryptMsgStoreDbTask(
    private val activity: ParseKeyActivity,
    private val wutsFilePath: Ref.ObjectRef<String>,
    private val keyPath: Ref.ObjectRef<String>
) {
    /**
     * wutsFilePath.element must be set before run, or the !! throws; keyPath.element is passed as
     * is.
     */
    suspend fun run() = activity.decryptMsgStoreDb(wutsFilePath.element!!, keyPath.element, activity.dbPath)
}
