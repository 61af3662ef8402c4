/*
 * Runs one repair job on screen: the chosen file is uploaded, a repair task is created on the
 * server, its progress is polled, and the page then opens the result or shows a failure. Control
 * passes through four callback objects in a chain: upload, then task creation, then (after a 5 s
 * delay) progress, then task info. Each callback first checks that the activity is still alive. A
 * non-empty advancedTaskId makes every step update the record observed from the view model instead
 * of building a new RepairBean. setUIStatus turns the current stage into texts, icons and buttons,
 * and its flag decides whether back press asks for confirmation.
 */
package com.cydalin.filerepair

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.ToastUtil3
import app.util.PathUtils2
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.drfone.common.R
import callback.DialogEventConsumer
import com.cydalin.common.base.DialogEvent
import handler.HandlerProvider
import databinding.RepairUploadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepairUploadActivity :
    CommonBaseViewBindActivity<RepairUploadBinding>() {

    /**
     * Intent extra keys read by initData; other screens must use the same constants when starting
     * this one.
     */
    companion object {
        val ProcessTypeKey = "ProcessTypeKey"
        val FilePathKey = "FilePathKey"
        val TaskIdKey = "task_id_key"
        val SamplePathKey = "SamplePathKey"
    }

    /**
     * Start time for the analytics Used_time field; startOssUpload resets it, so a retried upload
     * restarts the clock.
     */
    var beginUpdateTime = System.currentTimeMillis()

    /**
     * Set by setUIStatus: false only while uploading (status 0), so onBackPressed asks for
     * confirmation then and passes straight through in every other state.
     */
    var hasReturnNotNeedTips = false
    var networkError : Boolean = false
    /**
     * Empty means a quick repair; non-empty selects advanced mode in every callback, title,
     * failure layout and analytics Source value.
     */
    var advancedTaskId = ""
    var fileUploading = false
    var brand = ""
    /**
     * "0", "1" and "2" select the video, photo and file texts and icons; any other value falls to
     * the file strings but to the Video analytics events.
     */
    var repairType = "0"
    private var samplePath = ""
    var fileName = ""
    var fileSize = 0L
    /**
     * Receives progress polls for the created task, then hands over to taskInfoCallback once the
     * server reports success.
     */
    var taskProcessCallback = object : RepairFileUploader.RepairTaskCallback<String> {
        override fun onProgress(info: String): Boolean {
            // The false return is what the uploader receives when the page is gone.
            if (isFinishing || isDestroyed){
                return false
            }
            // info must be a decimal integer string, because toInt throws otherwise; the same
            // value goes to the bar and to the stored record, so a reopened task list shows the
            // same percent.
            binding?.progressBar?.progress = info.toInt()
            currentTaskInfo?.process = info.toInt()
            taskViewModel?.updateOrInsertDataInfo(currentTaskInfo)
            return true
        }

        override fun onSuccess(result: String) {
            if (isFinishing || isDestroyed){
                return
            }
            // The local taskId shadows the property: in advanced mode the existing task id is
            // queried, otherwise the id saved by createTaskCallBack.
            val taskId = if (advancedTaskId.isNotEmpty()) {
                advancedTaskId
            } else {
                taskId
            }

            // Resets the counter that retryDownload increments, so each successful progress run
            // starts its info queries from zero.
            downloadTryTime = 0
            RepairFileUploader.queryTaskInfo(applicationContext, taskInfoCallback, taskId, repairType)
        }

        override fun onError(error: Throwable) {
            if (isFinishing || isDestroyed){
                return
            }
            logRepairFailed(error.message)
            // Only one record is live per mode: the new quick-repair record or the advanced record
            // observed from the view model; status 2 is the failed state this class writes.
            if(advancedTaskId.isEmpty()) {
                currentTaskInfo?.status = 2
                currentTaskInfo?.updateTime = System.currentTimeMillis()
                taskViewModel?.updateOrInsertDataInfo(currentTaskInfo)
            }else{
                advancedTaskInfo?.status = 2
                advancedTaskInfo?.updateTime = System.currentTimeMillis()
                taskViewModel?.updateOrInsertDataInfo(advancedTaskInfo)
            }
            setUIStatus(2)
        }
    }

    /**
     * Receives the server's answer to createRepairTask; result.first and result.second are stored
     * as shown below, and onProgress is ignored.
     */
    val createTaskCallBack = object : RepairFileUploader.RepairTaskCallback<Pair<String,String>> {
        override fun onProgress(info: String)= true

        override fun onSuccess(result: Pair<String, String>) {
            if (isFinishing || isDestroyed){
                return
            }
            logRepairingPage()
            var taskId = ""
            // Advanced mode keeps its task id and only records the sample paths on the existing
            // record, then saves everything through the view model.
            if (advancedTaskId.isNotEmpty()) {
                taskId = advancedTaskId
                advancedTaskInfo?.fileRemoteSimpleFilePath = result.second
                advancedTaskInfo?.fileLocalSimpleFilePath = filePath
                advancedTaskInfo?.status = 0
                advancedTaskInfo?.updateTime = System.currentTimeMillis()
                taskViewModel?.saveAllData()
            } else {
                // Quick mode saves the new id on the activity too, because later callbacks and
                // onRepairFailedClick read it from there.
                taskId = result.first
                this@RepairUploadActivity.taskId = taskId
                // A new record starts with status 0 and carries the name and size filled in by the
                // background lookup in initData.
                currentTaskInfo = RepairBean().apply {
                    this.taskId = result.first
                    fileLocalPath = filePath
                    fileRemotePath = result.second
                    status = 0
                    updateTime = System.currentTimeMillis()
                    fileName = this@RepairUploadActivity.fileName
                    fileSize = this@RepairUploadActivity.fileSize
                }
                taskViewModel?.updateOrInsertDataInfo(currentTaskInfo!!)
            }
            // Give the server time to register the task before polling its progress
            progressHandler = handler
            // The handler is stored because each read of handler calls HandlerProvider.create;
            // onDestroy must remove the runnable from the same instance it was posted to.
            progressRunnable = Runnable {
                RepairFileUploader.queryTaskProgress(
                    applicationContext,
                    taskProcessCallback,
                    taskId,
                    repairType
                )
                // The screen switches to the repairing state only when the delayed query actually
                // fires, not when the task is created.
                setUIStatus(1)
            }
            progressHandler?.postDelayed(progressRunnable!!, 5000)
        }

        override fun onError(error: Throwable) {
            if (isFinishing || isDestroyed){
                return
            }
            // A task-creation failure is shown as an upload failure (status 3), so the retry
            // button re-runs the whole upload.
            ToastUtil3.showToast(this@RepairUploadActivity,getString(R.string.network_error))
            setUIStatus(3)
        }
    }

    /**
     * Receives the file upload started by startOssUpload and, on success, asks the server to
     * create the repair task.
     */
    val ossFileCallback = object : RepairFileUploader.RepairTaskCallback<Pair<String,String>> {
        override fun onProgress(info: String): Boolean {
            if (isFinishing || isDestroyed){
                return false
            }
            binding?.progressBar?.progress =  info.toInt()
            // Becomes false once userCancel is set, and false too when the page is finishing.
            return !userCancel
        }

        override fun onSuccess(result: Pair<String, String>) {
            if (isFinishing || isDestroyed){
                return
            }
            // Logs the uploading-page analytics event only once the upload has finished.
            uploadingPageDisplay()
            if (advancedTaskId.isNotEmpty()) {
                // Advanced mode passes the remote path of the earlier upload, the existing task id
                // and result.first from this upload, with true as the last flag; quick mode passes
                // both result values, an empty id and false.
                val shortpath = advancedTaskInfo!!.fileRemotePath
                RepairFileUploader.createRepairTask(
                    applicationContext,
                    createTaskCallBack,
                    repairType,
                    shortpath,
                    advancedTaskId,
                    result.first,
                    advancedTaskId.isNotEmpty()
                )
            } else {
                RepairFileUploader.createRepairTask(
                    applicationContext,
                    createTaskCallBack,
                    repairType,
                    result.first,
                    result.second,
                    "",
                    advancedTaskId.isNotEmpty()
                )
            }
        }

        override fun onError(error: Throwable) {
            if (isFinishing || isDestroyed){
                return
            }
            // The failure state is applied through a posted runnable rather than directly in the
            // callback.
            handler.post{
                showUploadFailed()
            }
        }
        private fun showUploadFailed(){
            setUIStatus(3)
        }
    }
    var filePath = ""
    var taskId = ""
    /**
     * Routed through onBackPressed so the upload-exit confirmation still applies.
     */
    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onLaterClick(v: View) {
        // The Source parameter is "AdvancedRepair" when advancedTaskId is set, else "QuickRepair";
        // the same rule is used by every analytics call here.
        AnalyticsTracker.logEvent(when(repairType) {
            "1" -> "PhotoRepairingViewLaterClick"
            "2" -> "FileRepairingViewLaterClick"
            else -> "VideoRepairingViewLaterClick"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair")
        finish()
    }

    private fun onCancelClick(v: View) {
        AnalyticsTracker.logEvent(when(repairType) {
            "1" -> "PhotoFailedCancelClick"
            "2" -> "FileFailedCancelClick"
            else -> "VideoFailedCancelClick"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair")
        finish()
    }

    /**
     * Opens the advanced-repair screen for the current task (the advanced id when set, else the
     * quick task id) with "FailedPage" as its origin, then closes this page.
     */
    private fun onRepairFailedClick(v: View) {
        val taskId = if (advancedTaskId.isNotEmpty()) {
            advancedTaskId
        } else {
            taskId
        }
        startActivityWithArgs(
            AdvancedRepairActivity::class.java,
            AdvancedRepairActivity.TaskIdKey,
            taskId,
            AdvancedRepairActivity.repairTypeKey,
            repairType,
            AdvancedRepairActivity.FormKey,
            "FailedPage"
        )
        AnalyticsTracker.logEvent(when(repairType) {
            "1" -> "PhotoFailedAdvancedRepairClick"
            "2" -> "FileFailedAdvancedRepairClick"
            else -> "VideoFailedAdvancedRepairClick"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair")
        finish()
    }

    /**
     * Retries from the start: a new upload, a reset timer and the uploading state.
     */
    private fun onOssFailedClick(v: View) {
        startOssUpload()
        setUIStatus(0)
    }
    var userCancel = false
    /**
     * Each read calls HandlerProvider.create again, so two reads may not return the same instance.
     */
    val handler: Handler
        get() = HandlerProvider.create(this)

    override fun initBinding() {
        // On API 29 and above the navigation bar is painted white, below it is made transparent;
        // both then get dark icons and a full-screen layout.
        val immersionBar = ImmersionBar.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(android.R.color.white)
        }else{
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar()
            .statusBarDarkFont(true,0.2f)
            .navigationBarDarkIcon(true,0.2f)
            .fullScreen(true)
            .init()
        // Bar settings are applied before the binding is inflated; the status and navigation
        // spacer views are then sized to the system bars.
        binding = RepairUploadBinding.inflate(layoutInflater)
        this.adapterStatusBarHeight(binding.statusBar)
        this.adapterNavigationBarHeight(binding.navigationBar)
    }


    /**
     * The text getters below are read on each call, so changes to repairType or advancedTaskId
     * show up on the next setUIStatus.
     */
    val currentTitle: String
        get() {
            val title = when (repairType) {
                "0" -> getString(R.string.drfone_video_repair)
                "1" -> getString(R.string.drfone_photo_repair)
                else -> getString(R.string.drfone_file_repair)
            }
            return title
        }
    val repairingTitle: String
        get() {
            val tips = when (repairType) {
                "0" -> getString(R.string.drfone_repairing_video)
                "1" -> getString(R.string.drfone_repairing_photo)
                else -> getString(R.string.drfone_repairing_file)
            }
            return tips
        }

    val repairingTips: String
        get() {
            val tips = getString(R.string.drfone_the_repair_process_will_take_some_time)
            return tips
        }

    val repairFailedTitle: String
        get() {
            return if (advancedTaskId.isNotEmpty()) {
                getString(R.string.drfone_advanced_repair_failed)
            } else {
                getString(R.string.drfone_repair_failed)
            }
        }

    /**
     * The advanced-failure tips tell the user the item could not be repaired (or, for photos, to
     * pick a better sample); the quick-failure tips point to advanced repair, except for files.
     */
    val repairFailedTips: String
        get() {
            return if (advancedTaskId.isNotEmpty()) {
                val tips = when (repairType) {
                    "0" -> getString(R.string.drfone_sorry_this_video_could_not_be_repaired)
                    "1" -> getString(R.string.drfone_please_change_a_more_accurate_sample_photo_for_advanced_repair)
                    else -> getString(R.string.drfone_sorry_this_file_could_not_be_repaired_as_it_is_severely_damaged)
                }
                tips
            } else {
                val tips = when (repairType) {
                    "0" -> getString(R.string.drfone_please_use_advanced_repair_to_fix_this_video)
                    "1" -> getString(R.string.drfone_please_use_advanced_repair_to_fix_this_photo)
                    else -> getString(R.string.drfone_sorry_this_file_could_not_be_repaired_as_it_is_severely_damaged)
                }
                tips
            }
        }

    val uploadingTitle: String
        get() {
            val tips = when (repairType) {
                "0" -> getString(R.string.drfone_uploading_video)
                "1" -> getString(R.string.drfone_uploading_photo)
                else -> getString(R.string.drfone_uploading_file)
            }
            return tips
        }

    val uploadingTips: String
        get() {
            val tips = when (repairType) {
                "0" -> getString(R.string.drfone_the_video_is_uploading_please_do_not_leave_the_page)
                "1" -> getString(R.string.drfone_the_photo_is_uploading_please_do_not_leave_the_page)
                else -> getString(R.string.drfone_the_file_is_uploading_please_do_not_leave_the_page)
            }
            return tips
        }

    val uploadingFailedTitle: String
        get() {
            return getString(R.string.drfone_upload_failed)
        }

    val uploadingFailedTips: String
        get() {
            return getString(R.string.drfone_the_network_is_unstable__or_the_server_is_busy_please_try_again_later)
        }

    override fun initData() {
        if (intent.hasExtra(FilePathKey)) {
            // If the extra exists but holds null, toString gives the text "null", not an empty
            // string, so the check below does not catch it.
            filePath = intent.getStringExtra(FilePathKey).toString()
        }
        // Name and size are looked up off the main thread; the rest of initData goes on without
        // waiting, and they are read later by analytics and when the quick-repair record is built.
        lifecycleScope.launch(Dispatchers.IO) {
            val uri = Uri.parse(filePath)
            fileName = RepairFileUploader.getFileNameFromUri(applicationContext,uri).toString()
            fileSize = RepairFileUploader.getFileSizeFromUri(applicationContext,uri)
        }
        if (intent.hasExtra(ProcessTypeKey)) {
            repairType = intent.getStringExtra(ProcessTypeKey).toString()
        }
        if (intent.hasExtra(SamplePathKey)) {
            samplePath = intent.getStringExtra(SamplePathKey).toString()
        }
        // finish() does not end this method, so the remaining setup below still runs.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil3.showToast(this@RepairUploadActivity,getString(R.string.no_media_selected))
            finish()
        }
        if (intent.hasExtra(TaskIdKey)) {
            advancedTaskId = intent.getStringExtra(TaskIdKey).toString()
        }
        // The view model is created per repair type and kept for all later record updates.
        taskViewModel = FileRepairTaskViewModel.create(
            application,
            this,
            repairType
        )
        // The observer is registered before setCurrentItem so the record for advancedTaskId
        // reaches advancedTaskInfo when it is published; with an empty id the callbacks use
        // currentTaskInfo instead.
        taskViewModel!!.currentItem.observe(
            this@RepairUploadActivity,
            Observer {
                advancedTaskInfo = it
            }
        )
        taskViewModel!!.setCurrentItem(advancedTaskId)
    }

    private var currentTaskInfo : RepairBean?=null
    private var advancedTaskInfo : RepairBean?=null
    var taskViewModel : FileRepairTaskViewModel? = null

    override fun initListeners() {
        binding?.ivBack?.setOnClickListener { v: View -> this.onBackClick(v) }
        binding?.llViewLater?.setOnClickListener { v: View -> this.onLaterClick(v) }
        binding?.llCancel?.setOnClickListener { v: View -> this.onCancelClick(v) }
        binding?.llRepairFailed?.setOnClickListener { v: View -> this.onRepairFailedClick(v) }
        binding?.llOssFailed?.setOnClickListener { v: View -> this.onOssFailedClick(v) }
    }

    /**
     * The upload starts as soon as the views are set up; there is no separate start button.
     */
    override fun initViews() {
        binding?.tvTitle?.text = currentTitle
        startOssUpload()
        setUIStatus(0)
    }

    override fun onBackPressed() {
        if(isFinishing || isDestroyed){
            return
        }
        // Outside the uploading state the back press goes through at once; while uploading,
        // ExitConfirmDialog gets a per-type warning and a consumer that finishes the page.
        if(hasReturnNotNeedTips){
            super.onBackPressed()
        }else {
            ExitConfirmDialog(this, when(repairType){
                "0" -> getString(R.string.drfone_the_video_is_uploading__exiting_the_page_will_cause_the_upload_to_fail)
                "1" -> getString(R.string.drfone_the_photo_is_uploading__exiting_the_page_will_cause_the_upload_to_fail)
                else -> getString(R.string.drfone_the_file_is_uploading__exiting_the_page_will_cause_the_upload_to_fail)
            }, DialogEventConsumer<DialogEvent> { finish() })
        }
    }
    private fun logRepairingPage() {
        AnalyticsTracker.logEvent(when (repairType) {
            "1" -> "PhotoRepairingPageDisplay"
            "2" -> "FileRepairingPageDisplay"
            else -> "VideoRepairingPageDisplay"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair")
    }

    /**
     * The size parameter is whole megabytes by integer division, e.g. 5,500,000 bytes gives
     * 5,500,000/1024 = 5371, then 5371/1024 = 5; Used_time is whole seconds, e.g. 83,400 ms gives
     * 83.
     */
    private fun logRepairDone() {
        AnalyticsTracker.logEvent(when (repairType) {
            "1" -> "PhotoRepairingDone"
            "2" -> "FileRepairingDone"
            else -> "VideoRepairingDone"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair", "format", PathUtils2.getExtension(fileName)
            ,"size",(fileSize / 1024 / 1024).toInt().toString(),"Used_time",((System.currentTimeMillis() - beginUpdateTime)/1000).toString(),"result","Successful")
    }

    /**
     * Uses the same event names as logRepairDone; only the result value "Failed" and the added
     * Failed_reason tell the two apart.
     */
    private fun logRepairFailed(error: String?) {
        AnalyticsTracker.logEvent(when (repairType) {
            "1" -> "PhotoRepairingDone"
            "2" -> "FileRepairingDone"
            else -> "VideoRepairingDone"
        },"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair", "format", PathUtils2.getExtension(fileName)
            ,"size",(fileSize / 1024 / 1024).toInt().toString(),"Used_time",((System.currentTimeMillis() - beginUpdateTime)/1000).toString(),"result","Failed","Failed_reason",error)
    }

    private fun uploadingPageDisplay(){
        AnalyticsTracker.logEvent(when (repairType) {
            "1" -> "PhotoUploadingPageDisplay"
            "2" -> "FileUploadingPageDisplay"
            else -> "VideoUploadingPageDisplay"
        }, "format", PathUtils2.getExtension(fileName),"Source",if (advancedTaskId.isNotEmpty()) "AdvancedRepair" else "QuickRepair",
            "size",(fileSize / 1024 / 1024).toInt().toString(),"Used_time",((System.currentTimeMillis() - beginUpdateTime)/1000).toString())
    }
    /**
     * Re-issues the task-info query and counts the attempt in downloadTryTime.
     */
    private fun retryDownload(taskId:String){
        downloadTryTime++
        RepairFileUploader.queryTaskInfo(applicationContext, taskInfoCallback, taskId, repairType)
    }
    var downloadTryTime = 0
    /**
     * Receives the finished task: copies the server's result fields into the live record, marks it
     * status 1 and opens the result screen.
     */
    var taskInfoCallback = object : RepairFileUploader.RepairTaskCallback<RepairBean> {
        override fun onProgress(info: String): Boolean {
            return true
        }

        override fun onSuccess(result: RepairBean) {
            if (isFinishing || isDestroyed){
                return
            }
            logRepairDone()
            var shortPath = result.fileRemoteShortPath
            val taskId = if (advancedTaskId.isNotEmpty()) {
                advancedTaskId.also {
                    // The advanced record must already have been delivered by the view model
                    // observer; the quick record is the one built in createTaskCallBack.
                    advancedTaskInfo!!.apply {
                        fileRemoteCover = result.fileRemoteCover
                        fileRemoteShortPath = result.fileRemoteShortPath
                        fileRemoteRepairedPath = result.fileRemoteRepairedPath
                        fileRemoteRepairedPhotoList = result.fileRemoteRepairedPhotoList
                        status = 1
                        updateTime = System.currentTimeMillis()
                    }
                    taskViewModel?.updateOrInsertDataInfo(advancedTaskInfo!!)
                }
            } else {
                taskId.also {
                    currentTaskInfo!!.apply {
                        fileRemoteCover = result.fileRemoteCover
                        fileRemoteShortPath = result.fileRemoteShortPath
                        fileRemoteRepairedPath = result.fileRemoteRepairedPath
                        fileRemoteRepairedPhotoList = result.fileRemoteRepairedPhotoList
                        status = 1
                        updateTime = System.currentTimeMillis()
                    }
                    taskViewModel?.updateOrInsertDataInfo(currentTaskInfo!!)
                }
            }
            // For photos the first repaired photo, when there is one, replaces the short path as
            // the check below.
            if (repairType == "1") {
                if (!result.fileRemoteRepairedPhotoList.isNullOrEmpty()) {
                    shortPath = result.fileRemoteRepairedPhotoList!!.first()
                }
            }
            // Video and photo results with a non-empty path open the result screen through a
            // coroutine that rechecks, on the main thread, that the page is still alive; any other
            // case opens it at once.
            if ((repairType == "0" || repairType == "1") && shortPath.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        if (!isFinishing && !isDestroyed) {
                            startActivityWithArgs(RepairResultActivity::class.java, RepairResultActivity.TaskIdKey,taskId,RepairResultActivity.RepairTypeKey,repairType,RepairResultActivity.FormRepairKey,true)
                            finish()
                        }
                    }
                }
            } else {
                startActivityWithArgs(RepairResultActivity::class.java, RepairResultActivity.TaskIdKey,taskId,RepairResultActivity.RepairTypeKey,repairType,RepairResultActivity.FormRepairKey,true)
                finish()
            }
        }

        // A failed info query counts as a repair failure: the live record is marked status 2 and
        // the repair-failed state is shown.
        override fun onError(error: Throwable) {
            if (isFinishing || isDestroyed){
                return
            }
            ToastUtil3.showToast(this@RepairUploadActivity,getString(R.string.network_error))
            if(advancedTaskId.isEmpty()) {
                currentTaskInfo?.status = 2
                currentTaskInfo?.updateTime = System.currentTimeMillis()
                taskViewModel?.updateOrInsertDataInfo(currentTaskInfo)
            }else{
                advancedTaskInfo?.status = 2
                advancedTaskInfo?.updateTime = System.currentTimeMillis()
                taskViewModel?.updateOrInsertDataInfo(advancedTaskInfo)
            }
            setUIStatus(2)
        }
    }
    var networkCallback : ConnectivityManager.NetworkCallback? = null
    var connectivityManager : ConnectivityManager? = null

    var ossTask: OSSAsyncTask<*>?=null
    private var progressHandler: Handler? = null
    private var progressRunnable: Runnable? = null
    /**
     * Cancels a progress poll still waiting in its delay so it cannot fire after destruction, and
     * unregisters the network callback if one was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressRunnable?.let { progressHandler?.removeCallbacks(it) }
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }

    // 0: uploading, 1: repairing, 2: repair failed, 3: upload failed
    fun setUIStatus(status: Int) {
        val tvProgressTitle = binding?.tvProcessTitle
        val tvProgressTips = binding?.tvProcessTips
        val progressBar = binding?.progressBar
        val llViewLater = binding?.llViewLater
        val llCancel = binding?.llCancel
        val llRepairFailed = binding?.llRepairFailed
        val llOssFailed = binding?.llOssFailed
        val ivStatus = binding?.ivStatus
        // Every branch sets the back-press flag, the title and tips, the icon and which of the
        // four action rows are shown; only status 0 brings back the exit confirmation.
        when (status) {
            0 -> {
                hasReturnNotNeedTips = false
                tvProgressTitle?.text = uploadingTitle
                tvProgressTips?.text = uploadingTips
                when(repairType){
                    "0" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_video)
                    "1" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_photo)
                    else -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_files)
                }
                progressBar?.visibility = View.VISIBLE
                llViewLater?.visibility = View.GONE
                llCancel?.visibility = View.GONE
                llRepairFailed?.visibility = View.GONE
                llOssFailed?.visibility = View.GONE
            }
            1 -> {
                hasReturnNotNeedTips = true
                tvProgressTitle?.text = repairingTitle
                tvProgressTips?.text = repairingTips
                when(repairType){
                    "0" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_video)
                    "1" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_photo)
                    else -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_files)
                }
                progressBar?.visibility = View.VISIBLE
                llViewLater?.visibility = View.VISIBLE
                llCancel?.visibility = View.GONE
                llRepairFailed?.visibility = View.GONE
                llOssFailed?.visibility = View.GONE
            }
            2 -> {
                hasReturnNotNeedTips = true
                // Advanced failures change the layout by type: video hides every action row, while
                // photo and other types offer cancel and advanced repair again.
                if (advancedTaskId.isNotEmpty()) {
                    tvProgressTitle?.text = repairFailedTitle
                    tvProgressTips?.text = repairFailedTips
                    when(repairType){
                        "0" ->  {
                            progressBar?.visibility = View.GONE
                            llViewLater?.visibility = View.GONE
                            llCancel?.visibility = View.GONE
                            llRepairFailed?.visibility = View.GONE
                            llOssFailed?.visibility = View.GONE
                            ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repair_failed)
                        }
                        "1" ->  {
                            ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_photo_failed)
                            progressBar?.visibility = View.GONE
                            binding.llViewLater.visibility = View.GONE
                            llCancel?.visibility = View.VISIBLE
                            llRepairFailed?.visibility = View.VISIBLE
                            llOssFailed?.visibility = View.GONE
                        }
                        else  ->  {
                            ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_files_failed)
                            progressBar?.visibility = View.GONE
                            binding.llViewLater.visibility = View.GONE
                            llCancel?.visibility = View.VISIBLE
                            llRepairFailed?.visibility = View.VISIBLE
                            llOssFailed?.visibility = View.GONE
                        }
                    }

                } else {
                    // Quick failures show cancel and advanced repair for every type except "2",
                    // where both are hidden again just below and no action row is left.
                    tvProgressTitle?.text = repairFailedTitle
                    tvProgressTips?.text = repairFailedTips
                    when(repairType){
                        "0" ->  binding.ivStatus.setImageResource(com.cydalin.filerepair.R.drawable.image128_repair_failed)
                        "1" ->  binding.ivStatus.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_photo_failed)
                        else  ->  binding.ivStatus.setImageResource(com.cydalin.filerepair.R.drawable.image128_repairing_files_failed)
                    }
                    progressBar?.visibility = View.GONE
                    llViewLater?.visibility = View.GONE
                    llCancel?.visibility = View.VISIBLE
                    llRepairFailed?.visibility = View.VISIBLE
                    llOssFailed?.visibility = View.GONE
                    if (repairType == "2" ){
                        llCancel?.visibility = View.GONE
                        llRepairFailed?.visibility = View.GONE
                    }
                }

                // Logged each time the repair-failed state is entered, so repeated calls log
                // repeated events.
                AnalyticsTracker.logEvent(when(repairType) {
                    "1" -> "PhotoRepairFailedPageDisplay"
                    "2" -> "FileRepairFailedPageDisplay"
                    else -> "VideoRepairFailedPageDisplay"
                }, "Source", if (advancedTaskId.isEmpty()) "QuickRepair" else "AdvancedRepair")
            }

            // Upload failure shows only the retry row, which calls onOssFailedClick.
            3 -> {
                hasReturnNotNeedTips = true
                tvProgressTitle?.text = uploadingFailedTitle
                tvProgressTips?.text = uploadingFailedTips
                when(repairType){
                    "0" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_video_failed)
                    "1" -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_photo_failed)
                    else -> ivStatus?.setImageResource(com.cydalin.filerepair.R.drawable.image128_uploading_files_failed)
                }
                progressBar?.visibility = View.GONE
                llViewLater?.visibility = View.GONE
                llCancel?.visibility = View.GONE
                llRepairFailed?.visibility = View.GONE
                llOssFailed?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passes the file and the sample path (empty unless the sample extra was given) to the
     * uploader; progress and results come back through ossFileCallback.
     */
    private fun startOssUpload() {
        beginUpdateTime = System.currentTimeMillis()
        RepairFileUploader.uploadToOss(applicationContext, ossFileCallback, repairType, filePath, samplePath)
    }
}
