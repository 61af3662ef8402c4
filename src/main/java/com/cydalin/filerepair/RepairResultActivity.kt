/*
 * Shows the outcome of one repair task and lets the user save the repaired file. initData reads a
 * task id, a repair type and a from-repair flag from the launching intent, builds a
 * FileRepairTaskViewModel, observes its current item and then asks it to load that id. Each
 * emitted task redraws the preview: a looping local video or a remote cover for type "0", or a
 * horizontal thumbnail strip feeding a large image for type "1". The save button sends non-paying
 * users to the VIP screen with request code 1009 and paying users through a storage check into a
 * RepairFileUploader download, whose success opens RepairSaveDoneActivity. EventBus registration
 * in initBinding and removal in onDestroy let a posted FinishRepairResultActivity string close the
 * screen.
 */
package com.cydalin.filerepair

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.LogUtil
import com.cydalin.common.util.ToastUtil3
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.drfone.common.R
import databinding.ActivityRepairResultBinding
import handler.HandlerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.account.AccountManager2
import billing.core.ChannelConfig
import billing.core.VipNavigator
import java.io.File

class RepairResultActivity : CommonBaseViewBindActivity<ActivityRepairResultBinding?>() {
    var brand: String = ""
    var taskId: String = ""
    /**
     * Type codes: "0" video, "1" photo; any other value is handled by the file branches.
     */
    var repairType: String = "0"
    /**
     * Decides whether the save-and-done bar starts visible in initData.
     */
    var formRepair = false
    var taskViewModel: FileRepairTaskViewModel? = null
    var currentTask: RepairBean? = null
    private var photoAdapter: PhotoPreviewAdapter? = null
    /**
     * Image shown in photoCover and, for photos, the one downloaded on save; while null,
     * startDownloadAndSave does nothing for type "1".
     */
    private var selectedPhotoUrl: String? = null

    override fun initBinding() {
        ImmersionBar.with(this)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    navigationBarColor(android.R.color.white)
                } else {
                    transparentNavigationBar()
                }
            }
            .navigationBarDarkIcon(true, 0.2f)
            .transparentStatusBar().statusBarDarkFont(true, 0.2f)
            .fullScreen(true)
            .init()

        binding = ActivityRepairResultBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding?.statusBar)
        adapterNavigationBarHeight(binding?.navigationBar)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    val currentTitle: String
        get() = getString(R.string.drfone_repair_result)

    val handler: Handler
        get() = HandlerProvider.create(this)

    override fun initData() {
        val intent = intent
        if (intent.hasExtra(TaskIdKey)) {
            // Concatenating with "" turns a null extra into the text "null", not an empty string.
            taskId = "" + intent.getStringExtra(TaskIdKey)
        }
        if (intent.hasExtra(RepairTypeKey)) {
            // 0视频、1照片、2文件
            repairType = "" + intent.getStringExtra(RepairTypeKey)
        }
        if (intent.hasExtra(FormRepairKey)) {
            formRepair = intent.getBooleanExtra(FormRepairKey, false)
        }
        // An empty id only shows a toast; setup continues with it.
        if (TextUtils.isEmpty(taskId)) {
            ToastUtil3.showToast(this, "task id is null!")
        }
        taskViewModel = FileRepairTaskViewModel.create(application, this@RepairResultActivity, repairType)
        val taskObserver = taskViewModel!!.currentItem
        // Runs on every emission, so the preview and photo adapter are rebuilt each time the task
        // changes.
        taskObserver.observe(this@RepairResultActivity) { t ->
            currentTask = t
            if (repairType == "0") {
                binding!!.videoCover.visibility = View.GONE
                binding!!.videoView.visibility = View.GONE
                // Local playback needs a non-empty path to an existing file ending in .mp4, case
                // ignored: "/a/clip.MP4" plays, while a missing file falls back to the remote
                // cover.
                if (currentTask!!.fileLocalShortPath.length > 0 && File(
                        currentTask!!.fileLocalShortPath
                    ).exists() && currentTask!!.fileLocalShortPath.endsWith(".mp4", true)
                ) {
                    binding?.previewTips?.text = getPreviewTextFor(true)
                    binding?.videoView?.visibility = View.VISIBLE
                    LogUtil.log("video path:" + currentTask?.fileLocalShortPath)
                    binding?.videoView?.setVideoURI(Uri.parse(currentTask?.fileLocalShortPath))
                    // Restarting on completion makes the preview loop.
                    binding?.videoView?.setOnCompletionListener { mp ->
                        binding?.videoView?.start() //重新开始,循环播放
                    }
                    binding?.videoView?.start()
                } else {
                    binding?.previewTips?.text = getPreviewTextFor(false)
                    binding!!.videoCover.visibility = View.VISIBLE
                    Glide.with(binding!!.videoCover)
                        .load(currentTask!!.fileRemoteCover).into(binding!!.videoCover)
                }
            } else if (repairType == "1") {
                // Returning here also skips the display analytics event below.
                if (currentTask == null || currentTask!!.fileRemoteRepairedPhotoList == null) {
                    return@observe
                }
                photoAdapter = PhotoPreviewAdapter(
                    this,
                    currentTask!!.fileRemoteRepairedPhotoList
                )
                binding!!.photoList.adapter = photoAdapter
                binding!!.photoList.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // The position indexes the list of whatever task is current when tapped.
                photoAdapter?.setClickLCallback { position ->
                    selectedPhotoUrl =
                        currentTask!!.fileRemoteRepairedPhotoList.get(position)
                    displaySelectedPhoto(binding!!.photoCover, selectedPhotoUrl)
                }
                // The first photo shown is the task's repaired cover, not necessarily the first
                // list item.
                selectedPhotoUrl = currentTask!!.getFileRemoteRepairedCover()
                displaySelectedPhoto(binding!!.photoCover, selectedPhotoUrl)
            }
            // The source is AdvancedRepair when fileRemoteSimpleFilePath is non-empty, otherwise
            // QuickRepair; an empty path gives QuickRepair.
            AnalyticsTracker.logEvent(
                if (repairType == "1") "PhotoRepairSuccessfulPageDisplay" else if (repairType == "2") "FileRepairSuccessfulPageDisplay" else "VideoRepairSuccessfulPageDisplay",
                "source",
                if (currentTask!!.fileRemoteSimpleFilePath.length > 0) "AdvancedRepair" else "QuickRepair"
            )
        }
        // Called after the observer is attached, so the loaded task reaches it.
        taskViewModel!!.setCurrentItem(taskId)
        //修复完成后展示"save and done"按钮
        if (formRepair) {
            binding?.rllSaveDone?.visibility = View.VISIBLE
        } else {
            binding?.rllSaveDone?.visibility = View.GONE
        }
        binding?.tvAdvanced?.visibility = View.VISIBLE
        // For video and photo a visible save-and-done bar is hidden 3000 ms later; the file branch
        // hides it and the Advanced button at once.
        if (repairType == "0") {
            binding?.clVideoSuccessful?.visibility = View.VISIBLE
            binding?.clPhotoSuccessful?.visibility = View.GONE
            binding?.llFileSuccessful?.visibility = View.GONE
            //控制"save and done"按钮的展示
            binding?.root?.postDelayed({ binding?.rllSaveDone?.visibility = View.GONE }, 3000)
        } else if (repairType == "1") {
            binding?.clVideoSuccessful?.visibility = View.GONE
            binding?.clPhotoSuccessful?.visibility = View.VISIBLE
            binding?.llFileSuccessful?.visibility = View.GONE
            //控制"save and done"按钮的展示
            binding?.root?.postDelayed({ binding?.rllSaveDone?.visibility = View.GONE }, 3000)
        } else {
            binding?.clVideoSuccessful?.visibility = View.GONE
            binding?.clPhotoSuccessful?.visibility = View.GONE
            binding?.llFileSuccessful?.visibility = View.VISIBLE
            binding?.rllSaveDone?.visibility = View.GONE
            binding?.tvAdvanced?.visibility = View.GONE
        }
    }

    override fun initViews() {
        binding?.tvTitle?.text = currentTitle
    }

    override fun initListeners() {
        binding?.ivBack?.setOnClickListener({ v: View? -> finish() })

        binding?.llOk?.setOnClickListener({ v: View? ->
            lifecycleScope.launch(Dispatchers.IO) {
                AnalyticsTracker.logEvent(
                    if (repairType == "1") "PhotoSuccessfulSaveClick" else if (repairType == "2") "FileSuccessfulSaveClick" else "VideoSuccessfulSaveClick",
                    "source",
                    if ((currentTask?.fileRemoteSimpleFilePath?.length ?: 0) > 0) "AdvancedRepair" else "QuickRepair"
                )
            }
            // Non-paying users get a channel tag and the VIP screen; onActivityResult resumes
            // saving for request 1009 if they are now paid.
            if (!isPro) {
                ChannelConfig.setChannel(
                    if (repairType == "1") "PhotoRepairPreviewSaveClick" else if (repairType == "2") "FileRepairPreviewSaveClick" else "VideoRepairPreviewSaveClick"
                )
                VipNavigator.startVipActivityForResult(this@RepairResultActivity, 1009)
                return@setOnClickListener
            }
            startDownloadAndSave()
        })
        // Any type except "1" logs the video event.
        binding?.tvAdvanced?.setOnClickListener({ v: View? ->
            if (repairType == "1") {
                EventTracker.trackEvent(
                    "PhotoSuccessfulAdvancedRepairClick", "source",
                    if ((currentTask?.fileRemoteSimpleFilePath
                            ?.length ?: 0) > 0
                    ) "AdvancedRepair" else "QuickRepair"
                )
            } else {
                EventTracker.trackEvent(
                    "VideoSuccessfulAdvancedRepairClick", "source",
                    if ((currentTask?.fileRemoteSimpleFilePath
                            ?.length ?: 0) > 0
                    ) "AdvancedRepair" else "QuickRepair"
                )
            }
            // Passes the same task id and type on, with "SuccessfilPage" as the source form.
            startActivityWithArgs(
                AdvancedRepairActivity::class.java,
                AdvancedRepairActivity.TaskIdKey,
                taskId,
                AdvancedRepairActivity.repairTypeKey,
                repairType,
                AdvancedRepairActivity.FormKey,
                "SuccessfilPage"
            )
        })

        // Tapping the video pauses it and shows the play icon; tapping the icon resumes and hides
        // itself.
        binding!!.videoView.setOnClickListener { v: View? ->
            binding!!.videoView.pause()
            binding!!.ivPlay.visibility = View.VISIBLE
        }
        binding!!.ivPlay.setOnClickListener({ v: View? ->
            binding!!.videoView.start()
            binding!!.ivPlay.visibility = View.GONE
        })
    }

    private fun startDownloadAndSave() {
        // From Android R, all-files access is required; without it the settings screen opens and
        // the save stops, and request code 1 is not handled in onActivityResult, so the user must
        // tap save again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                openAllFilesAccessSettings()
                return
            }
        } else {
            // Before R, the legacy write permission is requested and this attempt ends.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    0x77
                )
                return
            }
        }
        // Needs a loaded task and, for photos, a selected image.
        if (currentTask == null || (repairType == "1" && selectedPhotoUrl == null)) return
        //下载加保存
        binding?.clDownloading?.visibility = View.VISIBLE
        val downloadUrl: String
        // Photos download the selected image; other types use the repaired path, and the !! throws
        // if it is null.
        if (repairType == "1") {
            downloadUrl = selectedPhotoUrl!!
        } else {
            downloadUrl = currentTask!!.fileRemoteRepairedPath!!
        }
        // The overlay shown above stays until either callback hides it.
        RepairFileUploader.download(
            applicationContext, object : RepairFileUploader.RepairTaskCallback<String> {
                override fun onSuccess(result: String) {
                    // Hands over the saved result path, the type, and whether this was an advanced
                    // repair by the same non-empty-path rule as the analytics.
                    startActivityWithArgs(
                        RepairSaveDoneActivity::class.java,
                        RepairSaveDoneActivity.filePathKey,
                        result,
                        RepairSaveDoneActivity.repairTypeKey,
                        repairType,
                        RepairSaveDoneActivity.isAdvancedRepairKey,
                        currentTask!!.fileRemoteSimpleFilePath.length > 0
                    )
                    binding?.clDownloading?.visibility = View.GONE
                }

                override fun onError(e: Throwable) {
                    ToastUtil3.showToast(this@RepairResultActivity, "File download error try again later!")
                    binding?.clDownloading?.visibility = View.GONE
                }

                // Always returns true to the uploader.
                override fun onProgress(info: String): Boolean {
                    return true
                }
            }, downloadUrl, taskId, repairType
        )
    }

    private fun getPreviewTextFor(canPlay: Boolean): String {
        return if (canPlay) getString(R.string.drfone_video_segments_preview_only_save_to_preview_all) else getString(
            R.string.drfone_video_cover_preview_only_save_to_preview_all
        )
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4; Int.MIN_VALUE is Glide's
     * SIZE_ORIGINAL, so the image loads at full size; loading times out after 5000 ms.
     */
    private fun displaySelectedPhoto(imageView: ImageView, imagePath: String?) {
        Glide.with(imageView)
            .load(imagePath)
            .apply(
                RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Int.MIN_VALUE, Int.MIN_VALUE)
            )
            .timeout(
                5000
            )
            .into(imageView)
    }

    /**
     * True only for users without paid features.
     */
    fun openScreenSaver(): Boolean {
        return !isPro
    }

    override fun onDestroy() {
        if (binding != null) {
            // Playback is suspended only if the video preview was shown; exceptions are ignored.
            if (binding!!.videoView.visibility == View.VISIBLE) {
                try {
                    binding?.videoView?.suspend()
                } catch (e: Exception) {
                }
            }
        }
        super.onDestroy()
        // Unregistering stops further finish events from reaching this destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (FinishRepairResultActivity == event) {
            finish()
        }
    }

    override fun onStop() {
        // Playback is stopped only when the video is visible and can pause; onResume restarts it
        // under the same visibility check.
        if (binding != null && binding!!.videoView.visibility == View.VISIBLE && binding!!.videoView.canPause()) {
            try {
                binding?.videoView?.stopPlayback()
            } catch (e: Exception) {
            }
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the video preview after it was stopped in onStop.
        if (binding != null && binding!!.videoView.visibility == View.VISIBLE) {
            try {
                binding?.videoView?.start()
            } catch (e: Exception) {
            }
        }
    }

    private fun openAllFilesAccessSettings() {
        // This action string is the system all-files-access settings screen; the package URI opens
        // it for this app.
        val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
        intent.data = Uri.parse("package:" + packageName)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Saving resumes only for the VIP request and only if the user now has paid features.
        if (requestCode == 1009 && isPro) {
            startDownloadAndSave()
        }
    }

    // Paid features are open for this user.
    val isPro: Boolean
        get() = AccountManager2.getInstance(this).isAvailable()

    companion object {
        // Intent extra keys read in initData.
        val TaskIdKey = "task_id_key"
        val RepairTypeKey = "repairTypeKey" // 0视频、1照片、2文件
        val FormRepairKey = "FormRepairKey"
        // EventBus message that finishes this activity.
        val FinishRepairResultActivity = "FinishRepairResultActivity"
    }
}
