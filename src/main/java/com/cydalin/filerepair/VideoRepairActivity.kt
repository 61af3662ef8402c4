/*
 * Runs the video repair home screen, which lets the user pick a photo or video and hands its URI
 * to RepairUploadActivity, and shows counts of repairing, successful and failed tasks from
 * FileRepairTaskViewModel. initBinding builds the binding, subscribes to the view model's lists,
 * registers with EventBus and sizes three square tiles; initListeners then wires the click
 * handlers. While the repairing list is non-empty, new picks are refused and a delayed coroutine
 * re-fetches task status, with hasRefresh gating calls to startRepair. onResume fetches status
 * each time, and a matching EventBus string closes the screen.
 */
package com.cydalin.filerepair

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.DisplayUtil
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.ToastUtil3
import com.cydalin.drfone.common.R
import databinding.ActivityVideoRepairBinding
import handler.HandlerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoRepairActivity : CommonBaseViewBindActivity<ActivityVideoRepairBinding>() {

    /**
     * The picker returns null when the user backs out without choosing, so onPickMedia handles
     * both cases.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onPickMedia(uri)
    }

    var taskViewModel: FileRepairTaskViewModel? = null

    /**
     * Set once startRepair has run for the current fetch cycle; the delayed re-fetch clears it so
     * the next non-empty repairing list starts repair again.
     */
    var hasRefresh = false

    /**
     * Mirrors whether the last repairing list was non-empty; onSelectClick refuses new picks while
     * it is true.
     */
    var hasTaskRepairing = false

    /**
     * Holds the single pending delayed re-fetch.
     */
    var loopJob:Job? = null

    var brand: String = ""

    private fun onPickMedia(uri: Uri?) {
        if (uri != null) {
            try {
                // A persistable grant keeps read access to the URI after this screen ends; any
                // failure is ignored and the URI is still passed on.
                application.applicationContext.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (_: Exception) {
            }
            // The URI travels as a string extra, with process type "0", the same type string given
            // to FileRepairTaskViewModel.create.
            startActivityWithArgs(
                RepairUploadActivity::class.java,
                RepairUploadActivity.FilePathKey, uri.toString(),
                RepairUploadActivity.ProcessTypeKey, "0"
            )
        } else {
            ToastUtil3.showToast(this, getString(R.string.no_media_selected))
        }
    }

    fun onBackClick(view: View){
        finish()
    }

    fun onSelectClick(view: View){
        EventTracker.trackEvent("VideoRepairAddVideoClick", "")

        if(hasTaskRepairing){
            ToastUtil3.showToast(this, getString(R.string.drfone_repair_in_progress_please_add_a_video_after_the_repair_is_completed))
            return
        }

        // ImageAndVideo lets photos be chosen as well as videos.
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    fun onRepairingClick(view: View){
        // Record type 0 opens repairing records; the successful and failed handlers pass 1 and 2.
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType, 0
        )
    }

    fun onSuccessfulClick(view: View){
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType, 1
        )
    }

    fun onFailedClick(view: View){
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType, 2
        )
    }

    /**
     * 开始页面逻辑
     */
    override fun initViews() {

    }

    /**
     * Handler消息
     */
    fun getHandler(): Handler {
        return HandlerProvider.create(this)
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 绑定页面视图
     */
    override fun initBinding() {
        // From Android Q the navigation bar is solid white, below it transparent; both cases use a
        // transparent status bar, dark icons and full screen.
        ImmersionBar.with(this).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                navigationBarColor(android.R.color.white)
            } else {
                transparentNavigationBar()
            }
        }.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true).init()
        binding = ActivityVideoRepairBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)

        taskViewModel = FileRepairTaskViewModel.create(
            application,
            this,
            "0"
        )

        // History stays hidden until taskStatusList emits a non-empty list.
        binding.llHistory.visibility = View.GONE

        taskViewModel?.taskStatusList?.observe(this, Observer<List<RepairBean>>{
            if(it.size > 0){
                binding.llHistory.visibility = View.VISIBLE
            } else {
                binding.llHistory.visibility = View.GONE
            }
        })
        // Each non-empty emission reschedules the 6 s re-fetch, but startRepair runs only if
        // hasRefresh was false. Example: two emissions within 6 s call startRepair once; after the
        // re-fetch clears hasRefresh, the next emission calls it again.
        taskViewModel?.repairingTaskList?.observe(this,Observer<List<RepairBean>>{
            binding.tvRepairing.text = it.size.toString()
            if(it.size > 0){
                loopForLocalRepairingTask()
                hasTaskRepairing = true
                if (hasRefresh) {
                    return@Observer
                } else {
                    hasRefresh = true
                }
                // Non-null here because this observer was attached through the same view model.
                taskViewModel!!.startRepair()
            } else {
                hasTaskRepairing = false
            }
        })
        taskViewModel?.successfulTaskList?.observe(this,Observer<List<RepairBean>>{
            binding.tvSuccessful.text = it.size.toString()
        })
        taskViewModel?.failedTaskList?.observe(this,Observer<List<RepairBean>>{
            binding.tvFailed.text = it.size.toString()
        })

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // One third of the screen width less 16 dp; on a 1080 px screen at density 3 that is (1080
        // - 48) / 3 = 344 px per square tile.
        val width = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this,16f)) / 3
        // The cast assumes each tile sits in a LinearLayout and fails otherwise.
        var param = binding.flRepairing.layoutParams as LinearLayout.LayoutParams
        param.height = width
        param.width = width
        binding.flRepairing.layoutParams = param

        param = binding.flSuccessful.layoutParams as LinearLayout.LayoutParams
        param.height = width
        param.width = width
        binding.flSuccessful.layoutParams = param

        param = binding.flFailed.layoutParams as LinearLayout.LayoutParams
        param.height = width
        param.width = width
        binding.flFailed.layoutParams = param

    }

    /**
     * 绑定监听器
     */
    override fun initListeners() {
        binding?.ivBack?.setOnClickListener{
            onBackClick(it)
        }
        binding?.llSelect?.setOnClickListener {
            onSelectClick(it)
        }
        binding?.llRepairing?.setOnClickListener {
            onRepairingClick(it)
        }
        binding?.llSuccessful?.setOnClickListener {
            onSuccessfulClick(it)
        }
        binding?.llFailed?.setOnClickListener {
            onFailedClick(it)
        }
    }

    companion object{
        private const val RepairSubHomeActivityFinish = "RepairSubHomeActivityFinish"
        /**
         * Other screens post this string to EventBus to close this one.
         */
        fun getRepairSubHomeActivityFinish(): String {
            return RepairSubHomeActivityFinish
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread so finish runs there; other string events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if(RepairSubHomeActivityFinish == event){
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches on every return to the foreground so the counts reflect changes made on other
        // screens.
        taskViewModel?.fetchTaskStatus()
    }

    private fun loopForLocalRepairingTask(){
        // Cancels any earlier pending job so only the newest delay is ever waiting.
        loopJob?.apply {
            if(this.isActive){
                this.cancel()
            }
        }

        // Re-fetch the task status once after a delay while a repair is still running
        loopJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(6000L)

            // hasTaskRepairing is re-checked because the repairing list may have emptied during
            // the wait.
            if(hasTaskRepairing && isActive){
                hasRefresh = false
                taskViewModel?.fetchTaskStatus()
            }
        }
    }


}
