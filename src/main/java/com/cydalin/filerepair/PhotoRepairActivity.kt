/*
 * Runs the photo repair home screen, where the user picks an image to repair and sees counts of
 * repairing, successful and failed tasks. initBinding creates a FileRepairTaskViewModel for type
 * "1" and observes its four task lists. The repairing list sets hasTaskRepairing, which blocks
 * adding photos and gates a 3-second poll that calls fetchTaskStatus again. onResume also calls
 * fetchTaskStatus. A picked image URI goes to RepairUploadActivity, and each count tile opens
 * RepairRecordActivity with record type 0, 1 or 2.
 */
package com.cydalin.filerepair

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.DisplayUtil
import com.cydalin.common.util.ToastUtil3
import databinding.PhotoRepairBinding
import handler.HandlerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoRepairActivity : CommonBaseViewBindActivity<PhotoRepairBinding>(){
    var taskViewModel: FileRepairTaskViewModel? =null
    /**
     * Set by the first non-empty repairing list, so startRepair runs at most once per activity
     * instance even though that list may update many times.
     */
    var hasRefresh = false
    /**
     * True while the latest repairing list is non-empty; read by the add-photo click and by the
     * delayed poll.
     */
    var hasTaskRepairing = false
    /**
     * Holds the pending poll so that a newer repairing update can cancel it before scheduling
     * another.
     */
    var loopJob: Job? = null

    var brand: String = ""

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                // 持久化访问权限，避免后续处理时访问失败
                try {
                    // A failure to persist the permission is ignored, and the URI is still passed
                    // on.
                    application.applicationContext.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (_: Exception) {
                }

                // 跳转到 RepairUploadActivity
                startActivityWithArgs(
                    RepairUploadActivity::class.java,
                    RepairUploadActivity.FilePathKey, uri.toString(),
                    RepairUploadActivity.ProcessTypeKey, "1"
                )
            } else {
                // A null URI means the picker closed without a selection.
                ToastUtil3.showToast(this, getString(com.cydalin.drfone.common.R.string.no_media_selected))
            }
        }

    override fun initData() {

    }

    override fun initBinding() {
        ImmersionBar.with(this@PhotoRepairActivity).apply {
            // From Android Q up the navigation bar is white; older versions make it transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                navigationBarColor(android.R.color.white)
            } else {
                transparentNavigationBar()
            }

        }
            .transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()
        binding = PhotoRepairBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)
        // The same "1" is sent as ProcessTypeKey and RepairTypeKey when navigating below.
        taskViewModel = FileRepairTaskViewModel.create(application, this, "1")
        // Hidden until the status list arrives, and shown only when it has at least one entry.
        binding.llHistory.visibility = View.GONE
        taskViewModel?.taskStatusList?.observe(this,Observer{ taskTypes ->
            binding.apply {
                if (taskTypes.size > 0){
                    llHistory.visibility = View.VISIBLE
                }else{
                    llHistory.visibility = View.GONE
                }
            }
        })
        taskViewModel?.repairingTaskList?.observe(this,Observer{ taskTypes ->
            binding.apply {
                tvRepairing.text = taskTypes.size.toString()
                if (taskTypes.size > 0){
                    // Every non-empty update restarts the poll. The poll reads hasTaskRepairing
                    // only after its 3-second delay, so setting the flag on the next line is still
                    // in time.
                    startRepairingLoop()
                    hasTaskRepairing = true
                    if (hasRefresh)return@Observer
                    hasRefresh = true
                    taskViewModel!!.startRepair()
                }else{
                    hasTaskRepairing = false
                }
            }
        })

        taskViewModel?.successfulTaskList?.observe(this,Observer{ taskTypes ->
            binding.apply {
                tvSuccessful.text = taskTypes.size.toString()
            }
        })
        taskViewModel?.failedTaskList?.observe(this,Observer{ taskTypes ->
            binding.apply {
                tvFailed.text = taskTypes.size.toString()
            }
        })
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // Tile side equals the screen width minus 16dp, divided by three. For example, a 1080px
        // screen at density 3 gives (1080 - 48) / 3 = 344px.
        val width = (DisplayUtil.getScreenWidth(this@PhotoRepairActivity) - DisplayUtil.dp2px(this@PhotoRepairActivity, 16f))/3
        // The cast needs each tile's parent to be a LinearLayout, or it throws ClassCastException.
        binding.flRepairing.layoutParams = (binding.flRepairing.layoutParams as LinearLayout.LayoutParams).apply {
            height = width
            this.width = width
        }
        binding.flSuccessful.layoutParams = (binding.flSuccessful.layoutParams as LinearLayout.LayoutParams).apply {
            height = width
            this.width = width
        }
        binding.flFailed.layoutParams = (binding.flFailed.layoutParams as LinearLayout.LayoutParams).apply {
            height = width
            this.width = width
        }

    }

    override fun initViews() {


    }

    override fun initListeners() {
        binding?.ivBack?.setOnClickListener { finish() }
        binding?.llSelect?.setOnClickListener {
            EventTracker.trackEvent("PhotoRepairAddPhotoClick", "")
            // No new photo can be added while any task is repairing.
            if (hasTaskRepairing){
                ToastUtil3.showToast(this, getString(com.cydalin.drfone.common.R.string.drfone_repair_in_progress_please_add_a_photo_after_the_repair_is_completed))
                return@setOnClickListener
            }

            // 使用系统图片选择器
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding?.llRepairing?.setOnClickListener {
            // The record type matches the tile tapped: 0 repairing, 1 successful, 2 failed.
            startActivityWithArgs(RepairRecordActivity::class.java, RepairRecordActivity.RepairRecordType, 0, RepairRecordActivity.RepairTypeKey, "1")
        }
        binding?.llSuccessful?.setOnClickListener {
            startActivityWithArgs(RepairRecordActivity::class.java, RepairRecordActivity.RepairRecordType, 1, RepairRecordActivity.RepairTypeKey, "1")
        }
        binding?.llFailed?.setOnClickListener {
            startActivityWithArgs(RepairRecordActivity::class.java, RepairRecordActivity.RepairRecordType, 2, RepairRecordActivity.RepairTypeKey, "1")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in initBinding, so the bus drops this activity when it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    //收到关闭修复子页面的事件时结束本界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only the matching string finishes this screen; other string events are ignored.
        if (VideoRepairActivity.getRepairSubHomeActivityFinish() == event){
            this.finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counts each time the screen returns to the foreground, for example after
        // coming back from an upload.
        taskViewModel?.fetchTaskStatus()

    }

    fun getHandler(): Handler {
        return HandlerProvider.create(this)
    }


    /**
     * 启动修复状态轮询（3秒后若仍有修复中的任务，则主动获取repair状态）
     */
    private fun startRepairingLoop() {
        // 取消之前的任务
        if (loopJob?.isActive == true) {
            // Cancelling first means that several quick updates leave only one pending poll.
            loopJob?.cancel()
        }

        // lifecycleScope cancels the job when the activity is destroyed, and the isActive check
        // skips the fetch if cancellation happened during the delay.
        loopJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            // 仍有修复中的任务且协程未取消时获取状态
            if (this@PhotoRepairActivity.hasTaskRepairing && isActive) {
                taskViewModel?.fetchTaskStatus()
            }
        }
    }
}
