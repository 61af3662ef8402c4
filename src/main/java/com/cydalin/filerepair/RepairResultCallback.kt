/*
 * Receives the result of one repair task query and writes it onto the given record. Success copies
 * the remote paths, photo list and cover and sets status 1; failure sets status 2. Both stamp the
 * current time and persist the record through the view model.
 */
package com.cydalin.filerepair

class RepairResultCallback(
    private val bean: RepairBean,
    private val model: FileRepairTaskViewModel,
) : RepairFileUploader.RepairTaskCallback<RepairBean> {
    override fun onProgress(info: String): Boolean {
        return true
    }

    override fun onSuccess(result: RepairBean) {
        bean.fileRemoteShortPath = result.fileRemoteShortPath
        bean.fileRemoteRepairedPath = result.fileRemoteRepairedPath
        bean.fileRemoteRepairedPhotoList = result.fileRemoteRepairedPhotoList

        bean.fileRemoteCover = result.fileRemoteCover
        bean.status = 1
        bean.updateTime = System.currentTimeMillis()
        model.updateOrInsertDataInfo(bean)
    }

    override fun onError(error: Throwable) {
        bean.status = 2
        bean.updateTime = System.currentTimeMillis()
        model.updateOrInsertDataInfo(bean)
    }
}
