package com.cydalin.filerepair

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import app.net.api.HttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSink
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Client of the repair service: uploads the damaged file (and an advanced repair's sample) to the
 * service's storage, creates the repair task, follows its progress, reads its result and downloads
 * the repaired file. The service address is the setting SERVER_SETTING.
 * Every callback runs on the main thread.
 */
object RepairFileUploader {

    interface RepairTaskCallback<T> {
        /** Returns false when nobody listens any more; progress polling then stops. */
        fun onProgress(info: String): Boolean

        fun onSuccess(result: T)

        fun onError(error: Throwable)
    }

    private const val POLL_INTERVAL = 2000L
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Setting that holds the service address; R.string.file_repair_server when it is not set. */
    const val SERVER_SETTING = "file.repair.server"

    private fun server(context: Context): String {
        val url = System.getProperty(SERVER_SETTING) ?: context.getString(R.string.file_repair_server)
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * Uploads the file behind fileUri. The result is (storage key, storage url); samplePath marks
     * the upload of an advanced repair's sample.
     */
    fun uploadToOss(
        context: Context,
        callback: RepairTaskCallback<Pair<String, String>>,
        repairType: String,
        fileUri: String,
        samplePath: String,
    ) {
        val app = context.applicationContext
        val uri = Uri.parse(fileUri)
        val name = getFileNameFromUri(app, uri) ?: "file"
        val folder = if (samplePath.isEmpty()) "repair" else "sample"
        val key = "$folder/$repairType/${UUID.randomUUID()}_$name"
        val size = getFileSizeFromUri(app, uri)
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()

            override fun contentLength() = size

            override fun writeTo(sink: BufferedSink) {
                val input = app.contentResolver.openInputStream(uri)
                    ?: throw IOException("cannot read $fileUri")
                input.use {
                    val buffer = ByteArray(64 * 1024)
                    var sent = 0L
                    var lastPercent = -1
                    while (true) {
                        val read = it.read(buffer)
                        if (read < 0) break
                        sink.write(buffer, 0, read)
                        sent += read
                        val percent = if (size > 0) (sent * 100 / size).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            mainHandler.post { callback.onProgress(percent.toString()) }
                        }
                    }
                }
            }
        }
        val url = server(app) + "oss/" + key
        val request = Request.Builder().url(url).put(body).build()
        enqueue(app, request, callback) { Pair(key, url) }
    }

    /**
     * Creates the repair task on the uploaded file. A quick repair passes (file key, file url, "")
     * and gets (new task id, file url); an advanced repair passes (file url, task id, sample key)
     * and gets (task id, sample key).
     */
    fun createRepairTask(
        context: Context,
        callback: RepairTaskCallback<Pair<String, String>>,
        repairType: String,
        remotePath: String,
        second: String,
        third: String,
        isAdvanced: Boolean,
    ) {
        val json = JSONObject()
            .put("type", repairType)
            .put("file", remotePath)
        if (isAdvanced) {
            json.put("task_id", second).put("sample", third)
        }
        val request = Request.Builder()
            .url(server(context) + "repair/create")
            .post(json.toString().toRequestBody(JSON))
            .build()
        enqueue(context, request, callback) { body ->
            val taskId = JSONObject(body).getString("task_id")
            if (isAdvanced) Pair(taskId, third) else Pair(taskId, second)
        }
    }

    /**
     * Follows the task until the service reports it done (onSuccess with the task id) or failed
     * (onError). Each report hands the progress in percent to onProgress.
     */
    fun queryTaskProgress(
        context: Context,
        callback: RepairTaskCallback<String>,
        taskId: String,
        repairType: String,
    ) {
        val url = (server(context) + "repair/progress").toHttpUrl().newBuilder()
            .addQueryParameter("task_id", taskId)
            .addQueryParameter("type", repairType)
            .build()
        val request = Request.Builder().url(url).get().build()
        val poll = object : RepairTaskCallback<JSONObject> {
            override fun onProgress(info: String) = true

            override fun onSuccess(result: JSONObject) {
                val status = result.optInt("status")
                if (status == 2) {
                    callback.onError(IOException(result.optString("message", "repair failed")))
                    return
                }
                if (!callback.onProgress(result.optInt("progress").toString())) return
                if (status == 1) {
                    callback.onSuccess(taskId)
                } else {
                    mainHandler.postDelayed({ enqueue(context, request, this) { JSONObject(it) } }, POLL_INTERVAL)
                }
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        enqueue(context, request, poll) { JSONObject(it) }
    }

    /**
     * Reads the finished task's result paths.
     */
    fun queryTaskInfo(
        context: Context,
        callback: RepairTaskCallback<RepairBean>,
        taskId: String,
        repairType: String,
    ) {
        val url = (server(context) + "repair/result").toHttpUrl().newBuilder()
            .addQueryParameter("task_id", taskId)
            .addQueryParameter("type", repairType)
            .build()
        val request = Request.Builder().url(url).get().build()
        enqueue(context, request, callback) { body ->
            val json = JSONObject(body)
            val photos = mutableListOf<String>()
            json.optJSONArray("photos")?.let { array ->
                for (i in 0 until array.length()) photos.add(array.getString(i))
            }
            RepairBean(
                taskId = taskId,
                fileRemoteShortPath = json.optString("short_path"),
                fileRemoteRepairedPath = json.optString("repaired_path"),
                fileRemoteRepairedPhotoList = photos,
                fileRemoteCover = json.optString("cover"),
            )
        }
    }

    /**
     * Saves the repaired file under Download/Repair; the result is the saved file's path.
     */
    fun download(
        context: Context,
        callback: RepairTaskCallback<String>,
        url: String,
        taskId: String,
        repairType: String,
    ) {
        val extension = url.substringAfterLast('/').substringAfterLast('.', "")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Repair")
        val target = File(dir, if (extension.isEmpty()) taskId else "$taskId.$extension")
        val request = Request.Builder().url(url).get().build()
        HttpClient.getClient(context).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        dir.mkdirs()
                        target.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                    }
                    mainHandler.post { callback.onSuccess(target.absolutePath) }
                } catch (e: Exception) {
                    mainHandler.post { callback.onError(e) }
                }
            }
        })
    }

    private fun <T> enqueue(
        context: Context,
        request: Request,
        callback: RepairTaskCallback<T>,
        parse: (String) -> T,
    ) {
        HttpClient.getClient(context.applicationContext).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result: Result<T> = try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        Result.success(parse(it.body!!.string()))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
                mainHandler.post {
                    result.fold({ callback.onSuccess(it) }, { callback.onError(it) })
                }
            }
        })
    }

    fun getFileNameFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.lastPathSegment
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return uri.lastPathSegment
    }

    fun getFileSizeFromUri(context: Context, uri: Uri): Long {
        if (uri.scheme == "file") return File(uri.path ?: "").length()
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getLong(0)
        }
        return -1L
    }

    /**
     * Container, codec, bit rate, frame rate and size of a video; a missing value stays null.
     */
    fun parseVideoInfo(context: Context, uri: Uri): VideoInfo {
        val info = VideoInfo()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            info.format = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            info.bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            info.width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            info.height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        } finally {
            retriever.release()
        }
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(context, uri, null)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/")) {
                    info.encoding = mime
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        info.fps = format.getInteger(MediaFormat.KEY_FRAME_RATE).toString()
                    }
                    break
                }
            }
        } finally {
            extractor.release()
        }
        return info
    }
}
