package com.cydalin.filerepair

import callback.DialogCallback
import kotlin.jvm.internal.Ref

// Task started with the current task id and the activity's callback.
class RepairUploadActivityTask(
    activity: RepairUploadActivity,
    currentTaskId: Ref.ObjectRef<String>,
    callback: DialogCallback,
) : UploadRepairTask(activity, currentTaskId.element, callback)
