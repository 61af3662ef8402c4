/*
 * Runs the document-repair home screen. It styles the system bars and binds a task view model
 * created with type "2", whose repairing, successful and failed lists appear as counts and whose
 * status list shows or hides the history block. While tasks are repairing, each repairing-list
 * update schedules a delayed status refresh, and the first such update also calls startRepair.
 * Adding a file is blocked during a repair; otherwise the document picker's URI is forwarded to
 * the upload screen. A matching EventBus string event closes the screen.
 */
package com.cydalin.filerepair

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.DisplayUtil
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.ToastUtil3
import com.cydalin.drfone.common.R

import databinding.ActivityFileRepairBinding

import handler.HandlerProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FileRepairActivity :
    CommonBaseViewBindActivity<ActivityFileRepairBinding>() {
    /**
     * Null until initBinding creates it, so the safe calls in onResume and the delayed job do
     * nothing before then.
     */
    var taskViewModel: FileRepairTaskViewModel? = null

    /**
     * Holds at most one pending delayed refresh, because loopForLocalRepairingTask cancels an
     * active job before launching a new one.
     */
    var loopJob: Job? = null

    var brand = ""

    /**
     * Set on the first non-empty repairing list, so startRepair runs once per activity instance
     * even though later refreshes fire the observer again.
     */
    var hasRefresh = false

    /**
     * Tracks whether the latest repairing list was non-empty; it blocks the file picker and gates
     * the delayed refresh.
     */
    var hasTaskRepairing = false

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val pickMedia =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            handlePickedUri(uri)
        }

    fun getHandler(): Handler = HandlerProvider.create(this)

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(android.R.color.white)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar
            .transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()
        binding = ActivityFileRepairBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)
        binding.llHistory.visibility = View.GONE

        taskViewModel = FileRepairTaskViewModel.create(application, this, "2")
        taskViewModel?.taskStatusList?.observe(this, Observer {
            // The history block is visible only when the status list has at least one entry.
            if (it.size > 0) {
                binding.llHistory.visibility = View.VISIBLE
            } else {
                binding.llHistory.visibility = View.GONE
            }
        })
        taskViewModel?.repairingTaskList?.observe(this, Observer {
            binding.tvRepairing.text = "${it.size}"
            if (it.size > 0) {
                // The job is launched before hasTaskRepairing is set, but it reads the flag only
                // after its 5 s delay, so it still sees true.
                loopForLocalRepairingTask()
                hasTaskRepairing = true
                // Later non-empty updates still restart the refresh loop but skip startRepair.
                if (hasRefresh) {
                    return@Observer
                }
                hasRefresh = true
                taskViewModel!!.startRepair()
            } else {
                hasTaskRepairing = false
            }
        })
        taskViewModel?.successfulTaskList?.observe(this, Observer {
            binding.tvSuccessful.text = "${it.size}"
        })
        taskViewModel?.failedTaskList?.observe(this, Observer {
            binding.tvFailed.text = "${it.size}"
        })

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // For example, a 1080 px screen at density 3 gives (1080 − 48) / 3 = 344 px per tile, and
        // integer division drops any remainder.
        val width = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 16f)) / 3

        (binding.flRepairing.layoutParams as LinearLayout.LayoutParams).apply {
            // Width and height get the same value, so each of the three tiles is square.
            height = width
            this.width = width
        }.run {
            // Assigning layoutParams back makes the view request a new layout with the changed
            // size.
            binding.flRepairing.layoutParams = this
        }
        (binding.flSuccessful.layoutParams as LinearLayout.LayoutParams).apply {
            height = width
            this.width = width
        }.run {
            binding.flSuccessful.layoutParams = this
        }
        (binding.flFailed.layoutParams as LinearLayout.LayoutParams).apply {
            height = width
            this.width = width
        }.run {
            binding.flFailed.layoutParams = this
        }
    }

    override fun initListeners() {
        binding?.ivBack?.setOnClickListener {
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

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSelectClick(view: View) {
        EventTracker.trackEvent("FileRepairAddFileClick", "")
        // While a repair runs, a toast is shown instead of the picker, so only one batch is
        // processed at a time.
        if (hasTaskRepairing){
            val string = getString(R.string.drfone_repair_in_progress_please_add_a_file_after_the_repair_is_completed)
            ToastUtil3.showToast(this@FileRepairActivity, string)
        }else{
            pickMedia.launch(
                arrayOf(
                    getMimeType("docx"),
                    getMimeType("doc"),
                    getMimeType("pdf"),
                    getMimeType("pptx"),
                    getMimeType("xlsx"),
                    getMimeType("xls"),
                )
            )
        }
    }

    fun getMimeType(extension: String): String {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getMimeTypeFromExtension(extension) ?: "*/*"
    }

    private fun onRepairingClick(view: View) {
        // Record type 0 opens the repairing list; the successful and failed handlers pass 1 and 2,
        // all with repair type "2".
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType,
            0,
            RepairRecordActivity.RepairTypeKey,
            "2"
        )
    }

    private fun onSuccessfulClick(view: View) {
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType,
            1,
            RepairRecordActivity.RepairTypeKey,
            "2"
        )
    }

    private fun onFailedClick(view: View) {
        startActivityWithArgs(
            RepairRecordActivity::class.java,
            RepairRecordActivity.RepairRecordType,
            2,
            RepairRecordActivity.RepairTypeKey,
            "2"
        )
    }

    private fun handlePickedUri(mediaUri: Uri?) {
        // OpenDocument delivers null when the user backs out without choosing a file.
        if (mediaUri != null) {
            // 尝试获取持久化权限
            try {
                val contentResolver = application.applicationContext.contentResolver
                // The persisted read grant keeps the URI readable after this activity ends; any
                // failure is ignored and the upload screen still opens.
                contentResolver.takePersistableUriPermission(
                    mediaUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
            }
            // The URI travels as a string under FilePathKey, together with process type "2".
            startActivityWithArgs(
                RepairUploadActivity::class.java,
                RepairUploadActivity.FilePathKey, mediaUri.toString(),
                RepairUploadActivity.ProcessTypeKey, "2"
            )
        } else {
            val string = getString(R.string.no_media_selected)
            ToastUtil3.showToast(this@FileRepairActivity, string)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initBinding so the bus stops delivering to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread so finish runs there; any string other than the finish signal
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (VideoRepairActivity.getRepairSubHomeActivityFinish() == event) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests a status refresh each time the screen returns to the foreground, alongside the
        // delayed job.
        taskViewModel?.fetchTaskStatus()
    }

    // Refreshes the task status once after 5 seconds while a repair is still running
    private fun loopForLocalRepairingTask() {
        // Cancelling first means rapid repairing-list updates restart the 5 s wait instead of
        // stacking refreshes; if a refresh publishes another non-empty list, the cycle repeats.
        if (loopJob?.isActive == true) {
            loopJob?.cancel()
        }
        // lifecycleScope cancels the job when the activity is destroyed, so no refresh runs after
        // that.
        loopJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(5000)
            if (hasTaskRepairing && isActive) {
                taskViewModel?.fetchTaskStatus()
            }
        }
    }
}
