/*
 * Probes the remote file's status code, then either waits and asks the activity to retry or
 * downloads the file into the cache on the main thread.
 */
package com.cydalin.filerepair

import com.cydalin.common.util.LogUtil
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Check the download path.
suspend fun retryDownloadCheck(
    activity: RepairUploadActivity,
    remoteShortUri: Ref.ObjectRef<String>,
    currentTaskId: Ref.ObjectRef<String>,
) {
    // Starts at 200, so if the probe throws, the code falls through to the download instead of
    // retrying.
    var responseCode = 200
    var connection: HttpURLConnection? = null
    try {
        val url = URL(remoteShortUri.element)
        connection = url.openConnection() as HttpURLConnection
        responseCode = connection.responseCode
        LogUtil.d("fileRemoteRepairedPath Response: $responseCode")
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }

    // A retry needs both a non-200 answer and fewer than three tries; otherwise the download runs
    // whatever the status was.
    if (responseCode != 200 && activity.downloadTryTime < 3) {
        delay(30000)
        activity.retryDownloadEdit(currentTaskId.element)
    } else {
        withContext(Dispatchers.Main) {
            activity.let {
                // The file is saved as cacheDir/<taskId>, the path UploadCallback later records.
                RepairFileUploader.downloadFile(it,
                    activity.let {
                    UploadCallback(it, currentTaskId)
                },
                    remoteShortUri.element,
                    activity.cacheDir.toString() + "/" + currentTaskId.element
                )
            }
        }
    }
}
