/*
 * Handles the outcome of a media read for one repair task. On success it sets that task's cache
 * path, saves it through the view model and opens the result screen. On error it opens the same
 * screen without saving. Both paths then close the upload activity.
 */
package com.cydalin.filerepair

class RedirectResultCallback(private val activity: RepairUploadActivity, private val currentTaskId: String) :
    MediaInfoReader.ResultCallback<String, Void> {
    /**
     * Ignores the progress value and returns true for every update.
     */
    override fun onProgress(it: String): Boolean {
        return true
    }

    override fun onSuccess(it: String) {
        // Skips all work once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A non-empty taskId selects repairTask, an empty one selects quickRepairTask.
        if (activity.taskId.isNotEmpty()) {
            // For example, cacheDir "/c" and id "7" give "/c/7".
            activity.repairTask?.localPath = "${activity.cacheDir}/$currentTaskId"
            // The !! throws if repairTask is null, so it must be set here.
            activity.viewModel?.updateOrInsertDataInfo(activity.repairTask!!)
        } else {
            activity.quickRepairTask?.localPath = "${activity.cacheDir}/$currentTaskId"
            activity.viewModel?.updateOrInsertDataInfo(activity.quickRepairTask!!)
        }
        activity.redirect(
            RepairResultActivity::class.java,
            RepairResultActivity.getTaskIdKey(),
            currentTaskId,
            RepairResultActivity.getFormRepairKey(),
            activity.processType,
            RepairResultActivity.getRepairTypeKey(),
            true
        )
        activity.finish()
    }

    override fun onError(error: Throwable) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Same redirect as success, but the task is not updated.
        activity.redirect(
            RepairResultActivity::class.java,
            RepairResultActivity.getTaskIdKey(),
            currentTaskId,
            RepairResultActivity.getFormRepairKey(),
            activity.processType,
            RepairResultActivity.getRepairTypeKey(),
            true
        )
        activity.finish()
    }
}
