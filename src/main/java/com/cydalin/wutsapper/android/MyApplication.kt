/*
 * Sets up process-wide state from a host Android Application, installs a crash handler, and runs
 * startup housekeeping. initApplication must run first: it stores mInstance and context, records
 * the main thread in BaseApplication, chains the crash handler in front of whatever handler was
 * installed before, and starts the remote code-config fetch. startAppTask is a separate entry
 * point that runs initAppTask on a new thread, which deletes stale temp database folders, old
 * logs, log zips, aged tmp folders and the share folder. The fetch runs in a GlobalScope
 * coroutine, stores the result through WaCodeUtils and then reports the stored values to
 * analytics.
 */
package com.cydalin.wutsapper.android

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Process
import com.hjq.permissions.XXPermissions
import com.walogin.WaCodeUtils
import com.ws.socialtransfer.ToIosApplication
import java.io.File
import java.nio.charset.StandardCharsets
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.network_report.HttpsUtil
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.mail.MailSender
import okhttp3.Request
import org.json.JSONObject

/**
 * Not an Application subclass; a host Application drives it by calling initApplication.
 */
class MyApplication {

    /**
     * True only while initAppTask runs its cleanup; a startAppTask call during that time returns
     * early after connectManager.init.
     */
    private var bgTaskRunning = false

    companion object {

        /**
         * Assigned in initApplication; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mInstance: MyApplication
        /**
         * Delegates.notNull throws IllegalStateException on a read before initApplication assigns
         * it, and the private setter limits writes to this class.
         */
        var context: Context by Delegates.notNull()
            private set

        /**
         * The handler that was installed before crashHandler; crashes are forwarded to it when it
         * is set.
         */
        private var defaultHandler: Thread.UncaughtExceptionHandler? = null
        /**
         * Kept as one instance so initApplication can recognise it by identity and never store it
         * as the earlier handler.
         */
        private val crashHandler = Thread.UncaughtExceptionHandler { thread, ex -> onUncaughtException(thread, ex) }
        // Set while the earlier handler runs: one that hands the crash back here ends the chain.
        private val handing = ThreadLocal<Boolean>()

        fun onUncaughtException(thread: Thread?, throwable: Throwable?) {
            //未捕获的异常交给原有的默认处理器（Android 的会结束进程）；没有则像 JVM 一样打印
            KLog.e("crash", "uncaught exception = $throwable")
            val handler = defaultHandler
            // Forwarding needs a stored handler, no forward already in progress on this thread,
            // and non-null arguments; otherwise only the stack trace is printed.
            if (handler != null && handing.get() != true && thread != null && throwable != null) {
                handing.set(true)
                try {
                    handler.uncaughtException(thread, throwable)
                } finally {
                    // Reset in finally so a later crash on the same thread can be forwarded again.
                    handing.set(false)
                }
            } else {
                throwable?.printStackTrace()
            }
        }

        /**
         * Runs on the worker thread started by startAppTask; each cleanup step lists a folder and
         * tolerates a missing folder through the null-safe listFiles.
         */
        private fun initAppTask(mainApp: MyApplication) {
            KLog.d("initAppTask start")
            // Runs on every call, including when the cleanup below is skipped.
            ToIosApplication.mInstance.connectManager.init()
            if (mainApp.bgTaskRunning) {
                KLog.d("initAppTask old file task is running,end new task")
                return
            }

            if (SaveUtils.getInstance(UIUtils.getContext())
                    .getBoolean("need_send_crash_log", false)
            ) {
                // The flag is cleared before the mail is sent, so one stored flag leads to one
                // mail attempt, for the file named with the current formatted date.
                SaveUtils.getInstance(UIUtils.getContext())
                    .putBoolean("need_send_crash_log", false)
                //读取上次crash的文件并发送邮件
                val file =
                    FileUtils.getStorageLogDir() + "/crash_whutsapper_" + TimeUtil.getFormatDate() + ".txt"
                MailSender.getInstance().startDealCrash(file, "")
            }
            mainApp.bgTaskRunning = true
            //删除老的temp db文件夹
            val dbFile = File(SaveUtils.getMsgStoreDbPath()).parentFile
            val tempFile = File(FileUtils.getStorageTempDbDir())
            KLog.d("delete old dir=$tempFile")
            // Runs only when the temp db folder has more than one entry; every subfolder is then
            // removed except the one holding the current message store db. Example: entries A
            // (current) and B, so only B is deleted.
            if ((tempFile.list()?.size ?: 0) > 1) {
                tempFile.listFiles()?.forEach {
                    if (dbFile?.path != it.path && it.isDirectory) {
                        FileUtils.deleteFolderFile(it.path, true)
                    }
                }
            }
            val nowTime = System.currentTimeMillis()
            //每次冷启动时清空七天前的log和所有log zip
            val logChild = File(FileUtils.getStorageLogDir()).listFiles()
            KLog.d("log child size:${logChild?.size}")
            logChild?.forEach {
                // Age in milliseconds; 7 * 24 * 3600 * 1000 = 604,800,000, which still fits in
                // Int.
                val time = nowTime - NumberUtils.toLong(it.lastModified())
                if (it.isFile && time > 7 * 24 * 3600 * 1000 && (it.name.endsWith("txt") || it.name
                        .endsWith("log"))
                ) {
                    it.delete()
                }
            }
            KLog.d("log child clear finish ")
            val file = File(FileUtils.getStorageDir())
            KLog.d("log zip size:${file.listFiles()?.size}" + " ")
            // Log zips in the storage folder are removed at any age.
            file.listFiles()?.forEachIndexed { index, file ->
                if (file.isFile && file.name.contains("log") && file.name.endsWith(".zip")) {
                    file.delete()
                }
            }
            KLog.d("log zip clear finish ")
            //每次冷启动删除10小时以前的temp目录
            var tempDir = (BaseApplication.getBaseInstance().appCacheDataPath + "/tmp/")
                .replace("/wb/", "/")
            val tempFile6 = File(tempDir)
            if (tempFile6.exists()) {
                val tmpChildren = tempFile6.listFiles()
                KLog.d("tmp child size:${tmpChildren?.size}")
                val nowTime2 = System.currentTimeMillis()
                tmpChildren?.forEach {
                    val time = nowTime2 - NumberUtils.toLong(it.lastModified())
                    // 10 * 3600 * 1000 = 36,000,000 ms; the folder matching getToIosStepFirstPath
                    // is kept at any age.
                    if (it.exists() && it.isDirectory && it.path != SaveUtils.getToIosStepFirstPath() && time > 10 * 3600 * 1000) {
                        FileUtils.deleteFolderFile(it.path, true)
                    }
                }
            }
            tempDir = (BaseApplication.getBaseInstance().appCacheDataPath + "/")
                .replace("/wb/", "/") + "wb/tmp/"
            val tempFile7 = File(tempDir)
            if (tempFile7.exists()) {
                val tmpChildren = tempFile7.listFiles()
                KLog.d("tmp child size:${tmpChildren?.size}")
                val nowTime2 = System.currentTimeMillis()
                tmpChildren?.forEach {
                    val time = nowTime2 - NumberUtils.toLong(it.lastModified())
                    if (it.exists() && it.isDirectory && it.path != SaveUtils.getToIosStepFirstPath() && time > 10 * 3600 * 1000) {
                        FileUtils.deleteFolderFile(it.path, true)
                    }
                }
            }

            // Runs on every call with no age check.
            FileUtils.deleteFolderFile(FileUtils.getStorageDir() + "/share/", true)
            KLog.d("initAppTask end")
            mainApp.bgTaskRunning = false
        }
    }

    fun startAppTask() {
        val mainApp = this
        // A new plain thread per call; bgTaskRunning is the only guard against overlapping runs.
        Thread { initAppTask(mainApp) }.start()
    }

    fun initLog() {
        KLog.init(UIUtils.isDebug(), "Wutsapper")
    }


    fun initWaWbCode() {
        // Runs on GlobalScope, so it is not tied to any lifecycle; execute blocks the coroutine's
        // thread until the response arrives.
        GlobalScope.launch {
            try {
                // Every path through the body ends in break, so a single request is made.
                while (true) {
                    val request: Request = Request.Builder()
                        .url("https://config.example/whatsapp/2023/wusapper-version.json")
                        .build()
                    //更新wa,wb code配置
                    val response = HttpsUtil
                        .getHttpsOkHttpClient(UIUtils.getContext())
                        .newCall(request)
                        .execute()

                    val responseBody = response.body
                    // With no body the response is closed here, and the analytics events below are
                    // still sent.
                    if (responseBody == null) {
                        response.close()
                        break
                    }

                    try {
                        val source = responseBody.source()
                        //获取内容
                        source.request(Long.MAX_VALUE) //内容保存到Buffer上
                        val buffer = source.buffer
                        val charset = StandardCharsets.UTF_8
                        val json = buffer.clone().readString(charset)
                        KLog.d("wawb config", json)
                        val configJson = JSONObject(json)
                        // A missing key becomes an empty string, and saveCodeConfig is called with
                        // all four values either way.
                        val wa_md5_base64 = if (configJson.has("wa_md5_base64"))
                            configJson.getString("wa_md5_base64") else ""
                        val wa_version = if (configJson.has("wa_version"))
                            configJson.getString("wa_version") else ""
                        val wb_md5_base64 = if (configJson.has("wb_md5_base64"))
                            configJson.getString("wb_md5_base64") else ""
                        val wb_version = if (configJson.has("wb_version"))
                            configJson.getString("wb_version") else ""
                        WaCodeUtils.saveCodeConfig(
                            context,
                            wa_md5_base64, wb_md5_base64, wa_version, wb_version
                        )
                        break
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                            KLog.e("config", "wawb config error = $e")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        break
                    } finally {
                        response.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reads back the stored values, false for wa and true for wb, and sends four events
            // whether or not the fetch succeeded.
            val wawaCodeVersion = WaCodeUtils.getVersionCode(UIUtils.getContext(), false)
            DataAnalyticsUtil.sendEvent("Code_Version_Wa", wawaCodeVersion)
            val wawaCodeBase64 = WaCodeUtils.getBase64Code(UIUtils.getContext(), false)
            DataAnalyticsUtil.sendEvent("Code_Base64_Wa", wawaCodeBase64)
            val wawbCodeVersion = WaCodeUtils.getVersionCode(UIUtils.getContext(), true)
            DataAnalyticsUtil.sendEvent("Code_Version_Wb", wawbCodeVersion)
            val wawbCodeBase64 = WaCodeUtils.getBase64Code(UIUtils.getContext(), true)
            DataAnalyticsUtil.sendEvent("Code_Base64_Wb", wawbCodeBase64)
        }

    }

    /**
     * Must be called on the main thread, because the current thread, its thread id and the
     * no-argument Handler's looper are recorded as the main thread.
     */
    fun initApplication(application: Application) {
        mInstance = this
        context = application.applicationContext
        BaseApplication.getBaseInstance().setMainThreadHandler(Handler())
        BaseApplication.getBaseInstance().setMainThreadLooper(application.mainLooper)
        BaseApplication.getBaseInstance().setMainThread(Thread.currentThread())
        BaseApplication.getBaseInstance().setMMainThreadId(Process.myTid())
        ToIosApplication.initialize()
        ToIosApplication.mInstance.init(application)
        //捕获全局异常
        // A second call must not keep this app's own handler as the original, or it calls itself.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Example: on the first call, previous is the platform handler and is stored; on a second
        // call, previous is crashHandler and the stored handler stays unchanged.
        if (previous !== crashHandler) defaultHandler = previous
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        initLog()
        //分区存储设置全局true
        XXPermissions.setScopedStorage(true)
        // Started last, after context is assigned, because the coroutine reads context when saving
        // the config.
        initWaWbCode()
    }
}
