/*
 * Subclasses ConfirmDialog unchanged, only narrowing the owning activity to a
 * RepairUploadActivity.
 */
package com.cydalin.filerepair

import callback.DialogEventConsumer
import com.cydalin.common.base.DialogEvent

class ExitConfirmDialog(activity: RepairUploadActivity, message: String, callback: DialogEventConsumer<DialogEvent>) :
    ConfirmDialog(activity, message, callback) {
}
