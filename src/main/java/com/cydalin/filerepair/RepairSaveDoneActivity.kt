/*
 * Shows the screen after a repaired file has been saved, with a cover image or a file panel, a
 * play or preview action, and buttons that lead on to other tools or finish the flow. initData
 * reads the path, repair type and advanced flag from the launching Intent into fields, and
 * initListeners and initViews then branch on repairType: "1" for photo, "2" for file, and any
 * other value for video. The done, restore and enhance buttons post EventBus events so that other
 * repair screens close alongside this one. They then finish this screen.
 */
package com.cydalin.filerepair

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.jaltalor.ui.activity.JaltaLorNewbieGuideActivity
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.common.util.ClickUtil2
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.FileOpenUtil
import com.cydalin.common.util.LogUtil
import com.cydalin.common.util.ToastUtil3
import com.cydalin.drfone.common.R
import databinding.ActivityRepairSaveDoneBinding
import org.greenrobot.eventbus.EventBus
import handler.HandlerProvider
import rating.RateDialogHelper

class RepairSaveDoneActivity :
    com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity<ActivityRepairSaveDoneBinding>() {
    companion object {
        /**
         * Intent extra names that the launching screen must use; an extra that is absent leaves
         * the field's default in place.
         */
        val filePathKey = "file_path_key"
        val repairTypeKey = "RepairTypeKey"
        val isAdvancedRepairKey = "isAdvancedRepairKey"

        // The old photo restorer's tips screen is not part of this build; it is found by name, so
        // its absence only reaches the catch below.
        const val OLD_PHOTO_TIPS_ACTIVITY = "com.cydalin.aitools.AIToolsOldPhotoTipsActivity"
    }

    var brand = ""
    var filePath = ""
    /**
     * Kept as a string and compared with "1" and "2" throughout; the default "0" means video, so a
     * launch without the extra behaves as video repair.
     */
    var repairType = "0"
    var isAdvanced = false

    fun getHandler(): Handler {
        return HandlerProvider.create(this)
    }

    override fun initBinding() {
        //沉浸式状态栏、透明导航栏
        val immersionBar = ImmersionBar.with(this)
        // On Android 10 and later the navigation bar gets a white color; on older versions it is
        // made transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(android.R.color.white)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)//设置浅色状态栏(黑色)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()

        // The binding is inflated here, and initData and initViews read it without null checks, so
        // they depend on this having run first.
        binding = ActivityRepairSaveDoneBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)
    }

    override fun initData() {
        if (intent.hasExtra(filePathKey)) {
            filePath = intent.getStringExtra(filePathKey).toString()
        }

        if (intent.hasExtra(repairTypeKey)) {
            repairType = intent.getStringExtra(repairTypeKey).toString()
        }
        if (intent.hasExtra(isAdvancedRepairKey)) {
            isAdvanced = intent.getBooleanExtra(isAdvancedRepairKey, false)
        }

        // An empty path only triggers a toast; the method carries on and passes the empty path to
        // Glide and the log.
        if (filePath.isEmpty()) {
            ToastUtil3.showToast(this, "need set file path！")
        }
        Glide.with(this).load(filePath).into(binding.ivCover)
        LogUtil.debug("RepairSaveDoneActivity", "path:$filePath")
        // The event name follows the type and the parameter follows the flag; for example,
        // repairType "2" with isAdvanced true logs FileSavePageDisplay with source AdvancedRepair.
        AnalyticsTracker.logEvent(
            if (repairType == "1") "PhotoSavePageDisplay" else if (repairType == "2") "FileSavePageDisplay" else "VideoSavePageDisplay",
            "source",
            if (isAdvanced) "AdvancedRepair" else "QuickRepair"
        )
    }

    override fun initListeners() {
        // Back only finishes this screen and posts no event, so the repair result screen stays
        // open underneath.
        binding?.ivBack?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                //返回修复结果页面
                finish()
            }
        })

        // "0" shows the play button, "1" hides it, other types leave it unchanged
        if (repairType == "0") {
            binding?.ivPlay?.visibility = View.VISIBLE
        } else if (repairType == "1") {
            binding?.ivPlay?.visibility = View.GONE
        }
        // The play listener is set for every type, even when the button is hidden, and it has no
        // fast-click check.
        binding?.ivPlay?.setOnClickListener(View.OnClickListener {
            openFile(filePath)
        })
        binding?.llDone?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                // Any type other than "1" logs the video event name here, including "2".
                EventTracker.trackEvent(
                    if (repairType == "1") "PhotoSavePageDoneClick" else "VideoSavePageDoneClick",
                    ""
                )
                // Asks the repair result screen to close before this one finishes, so the user
                // does not return to it.
                EventBus.getDefault().post(RepairResultActivity.FinishRepairResultActivity)
                finish()
            }
        })
        binding?.rfAiOldPhoto?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                AnalyticsTracker.logEvent(
                    if (repairType == "1") "PhotoSavePageRestoreClick" else if (repairType == "2") "FileSavePageRestoreClick" else "VideoSavePageRestoreClick",
                    "source",
                    if (isAdvanced) "AdvancedRepair" else "QuickRepair"
                )
                // Class.forName throws when the class cannot be loaded; the catch swallows that,
                // so the tracking and the EventBus posts in this block are skipped, but finish
                // below still runs.
                try {
                    startActivity(
                        Intent(this, Class.forName(OLD_PHOTO_TIPS_ACTIVITY))
                    )
                    EventTracker.trackEventWithParam(
                        "RestorePageDisplay",
                        "Source",
                        if (repairType == "1") "PhotoRepair" else if (repairType == "2") "FileRepair" else "VideoRepair"
                    )

                    // 通知结束修复结果页和修复子首页
                    EventBus.getDefault().post(RepairResultActivity.FinishRepairResultActivity)
                    // Also closes the repair sub-home screen, because the user is leaving the
                    // repair flow for another tool.
                    EventBus.getDefault().post(VideoRepairActivity.getRepairSubHomeActivityFinish())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtil.log(e.toString())
                }
                finish()
            }
        })
        binding?.rfAiPhoto?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                EventTracker.trackEvent(
                    if (repairType == "1") "PhotoSavePageEnhanceClick" else if (repairType == "2") "FileSavePageEnhanceClick" else "VideoSavePageEnhanceClick",
                    ""
                )

                // Follows the same pattern as the restore button: if startActivity throws, the
                // EventBus posts are skipped and the screen still closes.
                try {
                    startActivity(
                        Intent(this, JaltaLorNewbieGuideActivity::class.java)
                    )
                    EventTracker.trackEventWithParam(
                        "EnhancePageDisplay",
                        "Source",
                        if (repairType == "1") "PhotoRepair" else if (repairType == "2") "FileRepair" else "VideoRepair"
                    )
                    // 通知结束修复结果页和修复子首页
                    EventBus.getDefault().post(RepairResultActivity.FinishRepairResultActivity)
                    EventBus.getDefault().post(VideoRepairActivity.getRepairSubHomeActivityFinish())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtil.log(e.toString())
                }
                finish()
            }
        })

        // Done button of the file panel; it posts the same close event as llDone but always logs
        // the file event name.
        binding?.llFileDone?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                EventTracker.trackEvent("FileSavePageDoneClick", "")
                EventBus.getDefault().post(RepairResultActivity.FinishRepairResultActivity)
                finish()
            }
        })
        // Unlike the play button, errors from opening the file are caught here.
        binding?.llFilePreview?.setOnClickListener(View.OnClickListener {
            if (!ClickUtil2.isFastClick()) {
                try {
                    openFile(filePath)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })

        // Exactly one of the two panels is visible: the file panel for type "2", and the cover
        // panel for every other type.
        binding?.clFile?.visibility =
            if (repairType == "2") View.VISIBLE else View.GONE
        binding?.clCoverInfo?.visibility = if (repairType != "2") View.VISIBLE else View.GONE
    }

    override fun initViews() {
        // The title comes from a fixed string resource, whatever the repair type.
        binding.tvTitle.text = currentTitle
        //评分
        RateDialogHelper.showRateDialog(
            this,
            if (repairType == "1") "PhotoRepair" else if (repairType == "2") "FileRepair" else "VideoRepair"
        ) { onRateDialogFinish() }
    }

    val currentTitle: String
        get() = getString(R.string.drfone_saved)


    private fun onRateDialogFinish() {
        // Only writes a log line; no other work happens after the dialog.
        LogUtil.log("Repair RateDialog ----------- finish")
    }

    /**
     * Opens the file from the path through FileOpenUtil, which needs this activity as a context;
     * the path may be null.
     */
    fun openFile(path: String?) {
        FileOpenUtil.openFile(this, path)
    }
}
