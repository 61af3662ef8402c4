package com.cydalin.filerepair

/**
 * One repair task as the repair screens keep it (saved as JSON per repair type).
 * status: 0 repairing, 1 successful, 2 failed; process: repair progress in percent.
 */
data class RepairBean(
    var taskId: String = "",
    var status: Int = 0,
    var process: Int = 0,
    var updateTime: Long = 0L,
    var fileName: String = "",
    var fileSize: Long = 0L,
    var fileLocalPath: String = "",
    var fileRemotePath: String = "",
    var fileLocalSimpleFilePath: String = "",
    var fileRemoteSimpleFilePath: String = "",
    var fileLocalShortPath: String = "",
    var fileRemoteShortPath: String = "",
    var fileRemoteRepairedPath: String = "",
    var fileRemoteRepairedPhotoList: MutableList<String> = mutableListOf(),
    var fileRemoteCover: String = "",
) {
    /**
     * The photo shown first on the result page: the first repaired photo, else the cover.
     */
    fun getFileRemoteRepairedCover(): String {
        return fileRemoteRepairedPhotoList.firstOrNull() ?: fileRemoteCover
    }

    fun update(item: RepairBean) {
        taskId = item.taskId
        status = item.status
        process = item.process
        updateTime = item.updateTime
        fileName = item.fileName
        fileSize = item.fileSize
        fileLocalPath = item.fileLocalPath
        fileRemotePath = item.fileRemotePath
        fileLocalSimpleFilePath = item.fileLocalSimpleFilePath
        fileRemoteSimpleFilePath = item.fileRemoteSimpleFilePath
        fileLocalShortPath = item.fileLocalShortPath
        fileRemoteShortPath = item.fileRemoteShortPath
        fileRemoteRepairedPath = item.fileRemoteRepairedPath
        fileRemoteRepairedPhotoList = item.fileRemoteRepairedPhotoList
        fileRemoteCover = item.fileRemoteCover
    }
}
