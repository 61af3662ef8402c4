/*
 * Takes the outcome of the repair file download and sends the user to the result screen. On
 * success, it stores the cached path on the advanced record if advancedTaskId is non-empty,
 * otherwise on the plain record, and saves that record through the view model. Both success and
 * error then redirect with the task id, the repair type and a true flag, and finish the activity.
 * Progress is always accepted.
 */
package com.cydalin.filerepair

import kotlin.jvm.internal.Ref

class UploadCallback(
    private val activity: RepairUploadActivity,
    private val ref: Ref.ObjectRef<String>,
) : RepairFileUploader.RepairTaskCallback {
    override fun onProgress(info: String): Boolean {
        return true
    }

    override fun onSuccess(result: Any) {
        // The result must be a String, or the cast throws.
        handleResult(result as String)
    }

    override fun onError(error: Throwable) {
        // Does nothing once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.redirect(
                RepairResultActivity::class.java,
                RepairResultActivity.taskIdKey,
                ref.element,
                RepairResultActivity.repairTypeKey,
                activity.repairType,
                RepairResultActivity.formRepairKey,
                true
            )
            activity.finish()
        }
    }


    fun handleResult(result: String) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (activity.advancedTaskId.isNotEmpty()) {
                // The same cacheDir/<taskId> path the download was written to.
                activity.advancedRepairBean?.fileLocalShortPath = activity.cacheDir.toString() + "/" + ref.element
                activity.taskViewModel?.updateOrInsertDataInfo(activity.advancedRepairBean!!)
            } else {
                activity.repairBean?.fileLocalShortPath = activity.cacheDir.toString() + "/" + ref.element
                activity.taskViewModel?.updateOrInsertDataInfo(activity.repairBean!!)
            }
            activity.redirect(
                RepairResultActivity::class.java,
                RepairResultActivity.taskIdKey,
                ref.element,
                RepairResultActivity.repairTypeKey,
                activity.repairType,
                RepairResultActivity.formRepairKey,
                true
            )
            activity.finish()
        }
    }
}
