/*
 * Unwraps both Ref holders' current values and passes them, with dbPath, to decryptMsgStoreDb,
 * returning its result.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlin.jvm.internal.Ref

suspend fun ParseKeyActivity.decryptDbStartAsTask(
    wutsFilePath: Ref.ObjectRef<String>,
    keyPath: Ref.ObjectRef<String?>
): String? = decryptMsgStoreDb(wutsFilePath.element, keyPath.element, dbPath)
