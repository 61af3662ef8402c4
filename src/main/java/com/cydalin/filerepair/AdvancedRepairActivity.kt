/*
 * Lets the user attach an undamaged sample file to an existing repair task before it goes to
 * advanced repair. initData reads the task id, repair type and source from the intent. It adapts
 * texts and icons, and observes the ViewModel's current item to show the corrupted file's name and
 * thumbnail. A sample picked through pickMedia or pickFile reaches procesFile, which parses the
 * sample and the task file on the IO dispatcher. Back on the main thread, video samples go to the
 * compatibility dialog, while other types enable the repair button at once. Confirming starts
 * RepairUploadActivity with the sample uri and closes this screen.
 */
package com.cydalin.filerepair

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.ToastUtil3
import com.cydalin.drfone.common.R as CommonR
import handler.HandlerProvider
import databinding.AdvancedRepairBinding
import dialog.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvancedRepairActivity : CommonBaseViewBindActivity<AdvancedRepairBinding>() {
    /**
     * Uri of the chosen sample, set only by procesFile; its string form is what
     * RepairUploadActivity receives as FilePathKey.
     */
    var selectUri: Uri? = null

    /**
     * The bars are drawn full screen with dark icons: a white navigation bar from Android Q on, a
     * transparent one below it.
     */
    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(android.R.color.white)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar().statusBarDarkFont(true, .2f).navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true).init()
        val inflated = AdvancedRepairBinding.inflate(layoutInflater)
        // binding must be assigned here, before adapterNavigationBarHeight reads
        // binding.navigationBar.
        binding = inflated
        adapterStatusBarHeight(inflated.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)
    }

    var taskViewModel: FileRepairTaskViewModel? = null
    var currentTaskId = ""
    /**
     * "0" means video and "1" means photo; any other value is handled as a generic file, picked
     * through OpenDocument with any MIME type.
     */
    var repairType: String = "0"

    fun getHandler(): Handler = HandlerProvider.create(this)

    override fun initData() {
        if (intent.hasExtra(TaskIdKey)) {
            currentTaskId = intent.getStringExtra(TaskIdKey).toString()
        }
        if (intent.hasExtra(repairTypeKey)) {
            repairType = intent.getStringExtra(repairTypeKey).toString()
        }

        // Used as the analytics Source when the caller passes no FormKey.
        var formView = "SuccessfilPage"
        if (intent.hasExtra(FormKey)) {
            formView = intent.getStringExtra(FormKey).toString()
        }
        // The event name follows the type: "1" gives Photo, "2" gives File, and any other value,
        // the default "0" included, gives Video.
        AnalyticsTracker.logEvent(
            if (repairType == "1") "PhotoAdvancedRepairPageDisplay"
            else if (repairType == "2") "FileAdvancedRepairPageDisplay"
            else "VideoAdvancedRepairPageDisplay",
            "Source", formView
        )

        // Only photo mode replaces these texts; video and file modes keep the texts from the
        // layout.
        if (repairType == "1") {
            binding.tvTopTitle.text =
                getString(CommonR.string.drfone_adding_a_sample_photo_for_advanced_repair_improves_the_success)
            binding.tvViewLater.text = getString(CommonR.string.drfone_corrupted_photo)
            binding.tvSampleTitle.text = getString(CommonR.string.drfone_add_a_sample_photo_to_repair)
            binding.tvSampleTips.text = getString(CommonR.string.drfone_sample_photos_should_be_undamaged_photos)
            binding.tvSampleChange.text = getString(CommonR.string.drfone_change_sample_photo)
            binding.tvHowToGet.text = getString(CommonR.string.drfone_how_to_get_a_sample_photo)
        }
        // Type "2" keeps whatever icon the layout defines.
        if (repairType == "1") {
            binding.ivSampleIcon.setImageResource(R.drawable.file_repair_photo_icon)
        } else if (repairType == "0") {
            binding.ivSampleIcon.setImageResource(R.drawable.advanced_video_icon)
        }

        // An empty id only raises a toast; setup continues and the ViewModel is still asked for
        // "".
        if (currentTaskId.isEmpty()) {
            ToastUtil3.showToast(this, "No find task id!")
        }
        // 初始化ViewModel
        taskViewModel = FileRepairTaskViewModel.create(application, this, repairType)
        // Each emission replaces currentTaskInfo, whose fileLocalPath procesFile later parses as
        // the reference for the sample comparison.
        taskViewModel!!.currentItem.observe(this) {
            this.currentTaskInfo = it
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val fileUri = Uri.parse(currentTaskInfo?.fileLocalPath)
                    withContext(Dispatchers.Main) {
                        // If the emitted item is null, the !! throws here; the Throwable catch
                        // logs it and the views keep their previous content.
                        binding?.tvCorruptedVideo?.text = currentTaskInfo!!.fileName
                        // Photos show a fixed icon, videos load a thumbnail from the task file's
                        // uri with the video icon as placeholder and fallback, and type "2" leaves
                        // ivIcon untouched.
                        if (repairType == "1") {
                            Glide.with(this@AdvancedRepairActivity)
                                .load(R.drawable.file_repair_photo_icon)
                                .into(binding.ivIcon)
                        } else if (repairType == "0") {
                            Glide.with(this@AdvancedRepairActivity)
                                .load(fileUri)
                                .placeholder(R.drawable.advanced_video_icon)
                                .error(R.drawable.advanced_video_icon)
                                .into(binding.ivIcon)
                        }

                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // The observer is registered first, so the item this lookup produces is delivered to it.
        taskViewModel!!.setCurrentItem(currentTaskId)
    }

    override fun initListeners() {
        binding?.ivBack?.setOnClickListener {
            finish()
        }
        // Adding a sample and changing it both go through pickSampleMedia; they differ only in the
        // tracked event.
        binding?.ivAddSampleVideo?.setOnClickListener {
            if(repairType == "1"){
                EventTracker.trackEvent("AdvancedRepairAddSamplePhotoClick", "")
            } else {
                EventTracker.trackEvent("AdvancedRepairAddSampleVideoClick", "")
            }
            pickSampleMedia()
        }
        binding?.llReselectedVideo?.setOnClickListener {
            if(repairType == "1"){
                EventTracker.trackEvent("ChangeSamplePhotoClick", "")
            } else {
                EventTracker.trackEvent("ChangeSampleVideoClick", "")
            }
            pickSampleMedia()
        }
        // This button stays disabled until procesFile or showCheckDialog enables it. The screen
        // finishes after launching, so Back does not return here.
        binding?.llCheck?.setOnClickListener {
            startActivityWithArgs(
                RepairUploadActivity::class.java,
                RepairUploadActivity.FilePathKey, selectUri.toString(),
                RepairUploadActivity.ProcessTypeKey, repairType,
                RepairUploadActivity.TaskIdKey, currentTaskId,
                RepairUploadActivity.SamplePathKey, "sample"
            )
            if(repairType == "1"){
                EventTracker.trackEvent("PhotoAdvancedRepairClick", "")
            } else {
                EventTracker.trackEvent("VideoAdvancedRepairClick", "")
            }
            finish()
        }
        binding?.tvHowToGet?.setOnClickListener {
            if(repairType == "1"){
                EventTracker.trackEvent("HowToGetSamplePhotoClick", "")
            } else {
                EventTracker.trackEvent("HowToGetSampleVideoClick", "")
            }
            // The dialog layout follows the type; its close and confirm controls both just dismiss
            // it.
            val view = DialogHelper.getInstance().show(this, if(repairType == "1") R.layout.dialog_repair_advanced_how_to_get_photo_sample else R.layout.dialog_repair_advanced_how_to_get_video_sample)
            view.findViewById<View>(R.id.iv_close).setOnClickListener {
                DialogHelper.getInstance().dismiss()
            }
            view.findViewById<View>(R.id.ll_check).setOnClickListener {
                DialogHelper.getInstance().dismiss()
            }
        }
    }

    override fun initViews() {
        // Disabled until a sample has been accepted, so the repair cannot start without one.
        binding.llCheck.isEnabled = false;
    }

    var currentTaskInfo: RepairBean? = null

    /**
     * videoInfo holds the parsed sample and orgVideoInfo the parsed task file; showCheckDialog
     * compares the two.
     */
    var videoInfo: VideoInfo? = null
    var orgVideoInfo: VideoInfo? = null
    var brand: String = ""

    fun pickSampleMedia() {
        // Types "0" and "1" use the system photo picker filtered to video or image; every other
        // type opens the document picker for any MIME type.
        if(repairType == "0"){
            pickMedia.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.VideoOnly
                )
            )
        } else if(repairType == "1"){
            pickMedia.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else {
            pickFile.launch(arrayOf("*/*"))
        }
    }

    fun procesFile(uri: Uri) {
        try {
            application.applicationContext.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            // the permission could not be persisted; the uri is still used for this session
        }
        // The new sample replaces any earlier one.
        this.selectUri = uri
        // Cleared first, so a failed parse leaves null, which showCheckDialog treats as a failed
        // check.
        this.videoInfo = null
        // The selected-sample row replaces the add button before parsing finishes.
        binding.llSelectedVideo.visibility = View.VISIBLE
        binding.ivAddSampleVideo.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            // Stays "" if reading the name throws, so the label is then blank.
            var name = ""
            try {
                name =
                    "${RepairFileUploader.getFileNameFromUri(applicationContext, uri)}"
                this@AdvancedRepairActivity.videoInfo = RepairFileUploader.parseVideoInfo(applicationContext, uri)
                // The task file is parsed again on every pick. If this call throws after the
                // sample parsed, orgVideoInfo keeps its previous value, which is null on the first
                // pick.
                this@AdvancedRepairActivity.orgVideoInfo = RepairFileUploader.parseVideoInfo(this@AdvancedRepairActivity, Uri.parse(currentTaskInfo?.fileLocalPath))
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                withContext(Dispatchers.Main) {
                    binding.tvSampleVideo.text = name
                    if(repairType == "1"){
                        Glide.with(this@AdvancedRepairActivity)
                            .load(R.drawable.file_repair_photo_icon)
                            .into(binding.ivSampleIcon)
                    } else if (repairType == "0") {
                        Glide.with(this@AdvancedRepairActivity)
                            .load(uri)
                            .placeholder(R.drawable.advanced_video_icon)
                            .error(R.drawable.advanced_video_icon)
                            .into(binding.ivSampleIcon)
                    }
                    // Only video samples are checked against the task file; photo and file samples
                    // enable the repair button directly.
                    if(repairType == "0"){
                        showCheckDialog()
                    } else {
                        EventTracker.trackEvent("AdvancedRepairAddSamplePhotodone", "")
                        binding.llCheck.isEnabled = true;
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showCheckDialog() {
        EventTracker.trackEvent("CheckingSampleWindowDisplay", "")
        val dialogView = DialogHelper.getInstance().show(this, R.layout.dialog_repair_advanced_check)
        setOrgInfo(dialogView)
        val tvNext = dialogView.findViewById<TextView>(R.id.tv_next)
        val tvCheckInfo = dialogView.findViewById<TextView>(R.id.tv_check_info)
        val ivCheckStatus = dialogView.findViewById<ImageView>(R.id.iv_checking_satatus)

        // A match needs parsed sample info and a true isSameAs against the task file's info; how
        // fields are compared is left to VideoInfo.
        if(this.videoInfo != null && this.videoInfo!!.isSameAs(orgVideoInfo)){
            ivCheckStatus.setImageResource(R.drawable.image96_successfully_advanced_checking)
            tvCheckInfo.text = getString(CommonR.string.drfone_checking_successfully)
            binding.llCheck.isEnabled = true;
            tvNext.text = getString(CommonR.string.drfone_advanced_repair)
            AnalyticsTracker.logEvent("CheckingSampleDone", "result", "Successful")
        } else {
            ivCheckStatus.setImageResource(R.drawable.icon80_video_warning_advanced_checking)
            tvCheckInfo.text =
                getString(CommonR.string.drfone_checking_failed_please_change_the_sample_video)
            // A mismatch disables the button even if an earlier sample had enabled it.
            binding.llCheck.isEnabled = false;
            tvNext.text = getString(CommonR.string.drfone_change_sample_video)
            AnalyticsTracker.logEvent("CheckingSampleDone", "result", "Failed")
        }

        val tvFormat = dialogView.findViewById<TextView>(R.id.tv_format)
        tvFormat.text = this.videoInfo?.format
        val tvEncoding = dialogView.findViewById<TextView>(R.id.tv_encoding)
        tvEncoding.text = this.videoInfo?.encoding
        val tvBitrate = dialogView.findViewById<TextView>(R.id.tv_bitrate)
        tvBitrate.text = this.videoInfo?.bitrate
        val tvFps = dialogView.findViewById<TextView>(R.id.tv_fps)
        tvFps.text = this.videoInfo?.fps
        val tvResolution = dialogView.findViewById<TextView>(R.id.tv_resolution)
        // Shows "width*height", for example "1920*1080" for width "1920" and height "1080". If
        // either value is empty or missing it shows "/".
        if(!TextUtils.isEmpty(this.videoInfo?.width) && !TextUtils.isEmpty(this.videoInfo?.height)){
            tvResolution.text = "${this.videoInfo?.width}*${this.videoInfo?.height}"
        } else {
            tvResolution.text = "/"
        }

        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener {
            DialogHelper.getInstance().dismiss()
        }
        // The same match test is evaluated again on click. On success the dialog starts the repair
        // like llCheck; on failure it reopens the picker for another sample.
        dialogView.findViewById<View>(R.id.ll_check).setOnClickListener {
            DialogHelper.getInstance().dismiss()
            if(this.videoInfo != null && this.videoInfo!!.isSameAs(orgVideoInfo)){
                startActivityWithArgs(
                    RepairUploadActivity::class.java,
                    RepairUploadActivity.FilePathKey, selectUri.toString(),
                    RepairUploadActivity.ProcessTypeKey, repairType,
                    RepairUploadActivity.TaskIdKey, currentTaskId,
                    RepairUploadActivity.SamplePathKey, "sample"
                )
                EventTracker.trackEvent("CheckingSampleAdvancedRepairClick", "")
                finish()
            } else {
                EventTracker.trackEvent("ChangeSampleVideoClick", "")
                pickSampleMedia()
            }
        }
    }

    /**
     * Writes the task file's parsed values into the tv_org_* fields, with the same null and
     * resolution handling as the sample column.
     */
    fun setOrgInfo(dialog: View) {
        val tvFormat = dialog.findViewById<TextView>(R.id.tv_org_format)
        tvFormat.text = this.orgVideoInfo?.format
        val tvEncoding = dialog.findViewById<TextView>(R.id.tv_org_encoding)
        tvEncoding.text = this.orgVideoInfo?.encoding
        val tvBitrate = dialog.findViewById<TextView>(R.id.tv_org_bitrate)
        tvBitrate.text = this.orgVideoInfo?.bitrate
        val tvFps = dialog.findViewById<TextView>(R.id.tv_org_fps)
        tvFps.text = this.orgVideoInfo?.fps
        val tvResolution = dialog.findViewById<TextView>(R.id.tv_org_res)
        if(!TextUtils.isEmpty(this.orgVideoInfo?.width) && !TextUtils.isEmpty(this.orgVideoInfo?.height)){
            tvResolution.text = "${this.orgVideoInfo?.width}*${this.orgVideoInfo?.height}"
        } else {
            tvResolution.text = "/"
        }
    }

    /**
     * Both launchers are registered as property initializers, while the activity is being
     * constructed, because the Activity Result API requires registration before the activity is
     * started.
     */
    val pickFile =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) {
                ToastUtil3.showToast(
                    this, getString(CommonR.string.no_media_selected)
                )
                return@registerForActivityResult
            }
            procesFile(uri)
    }

    val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri == null) {
                ToastUtil3.showToast(
                    this, getString(CommonR.string.no_media_selected)
                )
                return@registerForActivityResult
            }
            procesFile(uri)
        }

    /**
     * Extra keys callers put in the Intent; initData reads the task id, repair type and source
     * through them.
     */
    companion object {
        val TaskIdKey = "task_id_key"
        val repairTypeKey = "repairTypeKey"
        val FormKey = "form_key"
    }

}
