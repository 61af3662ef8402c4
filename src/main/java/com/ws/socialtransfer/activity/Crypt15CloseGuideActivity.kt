/*
 * Shows a five-page swipeable guide with an image and a step text per page, then routes the user
 * onward once a backup has been made. initView wires LeadImageAdapter into the ViewPager2, and
 * every page change goes through updateGuidePage, which shifts paddings so neighbouring pages peek
 * out and highlights one of five indicator tabs. onSubmit has two stages kept in hadClickBackup:
 * the first press opens the transfer app or a store page, and later presses ask MainToIosChannel
 * for a backup. Its callbacks lead either to showNoWhatsApp or to toNextPage. toNextPage parses
 * the database off the main thread and then picks a dialog or starts AllStepActivity or
 * GuideCrypt15ScreenShootActivity.
 */
package com.ws.socialtransfer.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import docfile.CryptDocFile

import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.views.ChooseDialog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

import html.HtmlUtil

/**
 * Relies on chooseDialog being created in initData before the second onSubmit stage can reach
 * toNextPage.
 */
class Crypt15CloseGuideActivity : AppBaseActivity() {

    /**
     * One instance serves every later onSubmit press, and initialize is called on it again before
     * each onGetStart.
     */
    private val mainToIosChannel = MainToIosChannel()

    /**
     * Assigned in initData. Reading it earlier throws UninitializedPropertyAccessException, and
     * toNextPage reads it on the crypt15 path.
     */
    private lateinit var chooseDialog: ChooseDialog

    /**
     * False until the first onSubmit and never reset here. It switches the button from opening the
     * app to checking for a backup.
     */
    private var hadClickBackup:Boolean = false

    /**
     * Holds the single ImageView of one guide page.
     */
    inner class LeadImageViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        var imageView: ImageView = itemView.findViewById(R.id.ivImageView)
    }

    /**
     * Serves a fixed set of five guide images, chosen by position and by the business-mode flag.
     */
    inner class LeadImageAdapter :
        RecyclerView.Adapter<LeadImageViewHolder>() {

        fun bindImage(holder: LeadImageViewHolder, position: Int) {
            // The business flag selects the wb image set instead of the regular one. In both sets
            // position 4 shows the step6 image.
            val imgId = if (SaveUtils.isTransBusinessBoolean()) {
                when (position) {
                    0 -> R.mipmap.img_wb_backup_step1
                    1 -> R.mipmap.img_wb_backup_step2
                    2 -> R.mipmap.img_wb_backup_step3
                    3 -> R.mipmap.img_wb_backup_step4
                    4 -> R.mipmap.img_wb_backup_step6
                    else -> R.mipmap.img_wb_backup_step1
                }
            } else {
                when (position) {
                    0 -> R.mipmap.img_backup_step1
                    1 -> R.mipmap.img_backup_step2
                    2 -> R.mipmap.img_backup_step3
                    3 -> R.mipmap.img_backup_step4
                    4 -> R.mipmap.img_backup_step6
                    else -> R.mipmap.img_backup_step1
                }
            }
            holder.imageView.setImageResource(imgId)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LeadImageViewHolder {
            // Inflates with attachToRoot false because the RecyclerView inside ViewPager2 attaches
            // each item itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.wutsapper_view_lead_image, parent, false)
            return LeadImageViewHolder(view)
        }

        /**
         * Must stay at five to match the tabs vPage1 to vPage5 and the page cases in
         * updateGuidePage. With this count, the else branches in bindImage are never reached.
         */
        override fun getItemCount() = 5

        override fun onBindViewHolder(holder: LeadImageViewHolder, position: Int) {
            bindImage(holder, position)
        }
    }


    override fun layoutId() = R.layout.to_ios_activity_crypt15_close_guide

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.crypt15_guide))
        // Records that the guide was opened for the crypt15 path.
        sendEvent(
            AppAnalytics.Backup_WhatsApp,
            AppAnalytics.Crypt_Path,
            AppAnalytics.Crypt15
        )

        // Initial label. onSubmit replaces it with the completed text after the first press.
        findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.backup_str)

        // Keeps all five pages laid out, so updateGuidePage can usually find the current page and
        // the next two with findViewByPosition.
        findViewById<ViewPager2>(R.id.viewPager2)!!.offscreenPageLimit = 5
        findViewById<ViewPager2>(R.id.viewPager2)!!.adapter = LeadImageAdapter()
        // Every swipe re-runs updateGuidePage, so the paddings, tab states and step text always
        // follow the visible page.
        findViewById<ViewPager2>(R.id.viewPager2)!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateGuidePage(position)
            }
        })
        // Sets the tabs and text for the first page right away. At this point the pages may not be
        // laid out yet, so findViewByPosition can return null, which the view?. calls allow.
        updateGuidePage(0)
    }

    override fun initData() {
        chooseDialog = ChooseDialog(this)
    }

    /**
     * Makes the next pages peek out by padding the inner RecyclerView, and swaps the left and
     * right values when the language contains ar. For example, on page 2 in a left-to-right
     * language, the list gets a 100dp right padding, item 2 gets a 16dp left padding, and items 3
     * and 4 get 8dp each.
     */
    private fun updateGuidePage(page: Int) {
        val vp2 = findViewById<ViewPager2>(R.id.viewPager2)
        // ViewPager2 holds its pages in an internal RecyclerView as its first child. The type
        // check keeps the cast below from failing.
        val rv: View? = vp2.getChildAt(0)
        if (rv != null && rv is RecyclerView) {
            // side paddings are mirrored for Arabic (right-to-left) layouts
            if (page == 4) {
                // On the last page the list is padded 100dp on the leading side and 16dp on the
                // trailing side, so the previous page shows at the edge instead of a next one.
                rv.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        16
                    ) else UIUtils.dip2Px(100),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        100
                    ) else UIUtils.dip2Px(16),
                    0
                )
                // On the last page only the current item gets an 8dp inner padding.
                var view = (rv.layoutManager as LinearLayoutManager).findViewByPosition(page)
                view?.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        8
                    ) else 0, 0
                )

            } else {
                rv.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        100
                    ) else 0,
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(
                        100
                    ), 0
                )
                // The current page gets 16dp of leading padding, and the next two get 8dp below.
                var view = (rv.layoutManager as LinearLayoutManager).findViewByPosition(page)
                view?.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(16),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        16
                    ) else 0, 0
                )
                // Near the end, page + 1 or page + 2 can reach past item 4. findViewByPosition
                // then returns null, and that padding is skipped.
                view = (rv.layoutManager as LinearLayoutManager).findViewByPosition(page + 1)
                view?.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        8
                    ) else 0, 0
                )

                view = (rv.layoutManager as LinearLayoutManager).findViewByPosition(page + 2)
                view?.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(
                        8
                    ) else 0, 0
                )
            }

            // Lets items draw inside the list padding. Without this, the peeking neighbours would
            // be clipped away.
            rv.clipToPadding = false
        }
        // Exactly one tab is selected, the one whose index equals page.
        findViewById<TextView>(R.id.vPage1)!!.isSelected = page == 0
        findViewById<TextView>(R.id.vPage2)!!.isSelected = page == 1
        findViewById<TextView>(R.id.vPage3)!!.isSelected = page == 2
        findViewById<TextView>(R.id.vPage4)!!.isSelected = page == 3
        findViewById<TextView>(R.id.vPage5)!!.isSelected = page == 4

        // The selected tab takes the enable colour and the others the alpha-99 grey, matching the
        // isSelected states above.
        findViewById<TextView>(R.id.vPage1)!!.setTextColor(
            UIUtils.getColor(
                if (page == 0) R.color.wutsapper_enable_color
                else R.color.color_2F3136_alpha_99
            )
        )
        findViewById<TextView>(R.id.vPage2)!!.setTextColor(
            UIUtils.getColor(
                if (page == 1) R.color.wutsapper_enable_color
                else R.color.color_2F3136_alpha_99
            )
        )
        findViewById<TextView>(R.id.vPage3)!!.setTextColor(
            UIUtils.getColor(
                if (page == 2) R.color.wutsapper_enable_color
                else R.color.color_2F3136_alpha_99
            )
        )
        findViewById<TextView>(R.id.vPage4)!!.setTextColor(
            UIUtils.getColor(
                if (page == 3) R.color.wutsapper_enable_color
                else R.color.color_2F3136_alpha_99
            )
        )
        findViewById<TextView>(R.id.vPage5)!!.setTextColor(
            UIUtils.getColor(
                if (page == 4) R.color.wutsapper_enable_color
                else R.color.color_2F3136_alpha_99
            )
        )

        // page 1-5
        val txtIdStep = when (page) {
            0 -> R.string.backup_guide_step1
            1 -> R.string.backup_guide_step2
            2 -> R.string.backup_guide_step3
            3 -> R.string.backup_guide_step4
            // The fifth step uses a crypt15-specific text instead of a generic fifth step.
            4 -> R.string.backup_guide_step5_for_crypt15
            else -> R.string.backup_guide_step1
        }
        // The step string holds HTML markup, which HtmlUtil turns into styled text before display.
        findViewById<TextView>(R.id.tvBackupGuideStep)!!.text =
            HtmlUtil.fromHtml(
                UIUtils.getString(txtIdStep),
                2
            )
    }

    /**
     * Tries the paths in this order: launch the transfer app if it is installed; otherwise, if the
     * store app is installed, open a market: link and then the https store page; otherwise fall
     * back to launchAppDetail. The no_google toast shows when none of these works.
     */
    private fun openTransAppOrStore() {
        if (FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())) {
            UIUtils.launchWhatsApp(this)
        } else if (FileUtils.checkAppInstalled(this, "com.android.vending")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("market://details?id=${FileUtils.getTransAppPackageName()}")
            // resolveActivity guards each startActivity so that a missing handler never throws
            // ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                intent.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=${FileUtils.getTransAppPackageName()}")
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                }
            }
        } else {
            if (!UIUtils.launchAppDetail(this, FileUtils.getTransAppPackageName())) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
            }
        }
    }

    /**
     * Called when the first pass of toNextPage meets a crypt15 path. Continue re-enters toNextPage
     * with isParseCrypt15 true, which skips this branch, so the dialog cannot loop.
     */
    private fun showCrypt15WhatsApp(activity: BaseActivity, docFile: CryptDocFile?) {
        launch(Dispatchers.Main) {
            try {
                dismissLoadingDialog()
                showBackupDialog(
                    UIUtils.getString(R.string.crypt15_support_remind)!!,
                    UIUtils.getString(R.string.cancel),
                    UIUtils.getString(R.string.continues),
                    null
                ) {
                    mDialog?.dismiss()
                    toNextPage(activity, docFile, true)
                }
            } catch (e: Exception) {
                // If the dialog cannot be shown, the user gets the no-backup dialog instead.
                KLog.e(TAG, "showNoWhatsApp: ${e.localizedMessage}")
                showNoWhatsApp()
            }
        }
    }

    /**
     * Reached from the channel's isBackupFound callback or as the fallback from
     * showCrypt15WhatsApp. It logs two no-backup analytics events.
     */
    private fun showNoWhatsApp() {
        launch(Dispatchers.Main) {
            try {
                dismissLoadingDialog()
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page,
                    AppAnalytics.Backup_Done,
                    AppAnalytics.Backup_Type,
                    AppAnalytics.Backup_Type_NO_Backup
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_WhatsApp,
                    AppAnalytics.Click_Completed,
                    AppAnalytics.If_Have_Backup,
                    "No"
                )
                // The cancel text is empty, and the button sends the user back to the transfer app
                // or store through openTransAppOrStore.
                showBackupDialog(
                    UIUtils.getString(R.string.no_whatsapp_file)!!,
                    "",
                    UIUtils.getString(R.string.backup_str), null
                ) {
                    mDialog?.dismiss()
                    openTransAppOrStore()
                }
            } catch (e: Exception) {
                KLog.e(TAG, "showNoWhatsApp: ${e.localizedMessage}")
            }
        }
    }

    /**
     * All work runs in a main-thread coroutine on the given activity. Only the database check
     * switches to the IO dispatcher.
     */
    private fun toNextPage(
        activity: BaseActivity,
        cryptDocFile: CryptDocFile?,
        isParseCrypt15: Boolean
    ) {
        // AllStepActivity
        var intent = Intent(activity, AllStepActivity::class.java)
        // The intent is built before the coroutine starts, so extras added during parsing and
        // during branch selection all reach the started activity.
        intent.putExtra("fromUser", true)
        activity.launch(Dispatchers.Main) {
            var hadParseDb = false
            // Parsing happens only when a phone number is known. Otherwise hadParseDb stays false,
            // and a crypt15 path leads to the choose dialog.
            if (!TextUtils.isEmpty(activity.phoneNumber)) {
                if (cryptDocFile != null) {
                    hadParseDb = false
                    // Parses the given file on IO and awaits a Boolean. On success, it stores the
                    // path storage dir + "/backup/" + file name, and name!! throws if the name is
                    // null.
                    val task = async(Dispatchers.IO) {
                        CryptDocUtil.parseDb(cryptDocFile)
                    }
                    if (task.await()) {
                        hadParseDb = true
                        SaveUtils.saveWutsFilePath(FileUtils.getStorageDir() + "/backup/" + cryptDocFile.name!!)
                        intent.putExtra("hadParseDb", true)
                    }
                    // The file time is saved whether parsing succeeded or not.
                    SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(cryptDocFile.lastModified()))
                } else {
                    hadParseDb = false
                    // Without a file, asks whether an earlier parse result already exists.
                    val task = async(Dispatchers.IO) {
                        CryptDocUtil.hasParseDb()
                    }
                    if (task.await()) {
                        hadParseDb = true
                        intent.putExtra("hadParseDb", true)
                    }
                }
            }

            if (SaveUtils.isTransBusinessBoolean()) {
                ToIosDataUploadUtil.reportBackupStart()
            }

            // A saved path must exist here, or !! throws a NullPointerException inside the
            // coroutine.
            val wutsFilePath = SaveUtils.getWutsFilePath()!!
            when {
                // First pass on a crypt15 path: show the reminder dialog and return.
                // showCrypt15WhatsApp dismisses the loading dialog itself.
                wutsFilePath.endsWith("crypt15") && !isParseCrypt15 -> {
                    showCrypt15WhatsApp(activity, cryptDocFile)
                    return@launch
                }
                else -> {
                    // A path not ending in crypt15 starts nothing here and only reaches the
                    // loading-dialog dismissal below.
                    if (wutsFilePath.endsWith("crypt15")) {

                        // Stops repeated presses from stacking a second choose dialog or starting
                        // a second screen.
                        if (chooseDialog.isShowing) {
                            return@launch
                        }
                        // With a parsed database, the presence of decoder_success or decoder
                        // decides the isCrypt15 extra and the flag stored in ToIosApplication.
                        // Both outcomes start AllStepActivity and close this screen with
                        // RESULT_OK.
                        if (hadParseDb) {
                            val decoderSuccess =
                                File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                            val decoderFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                            if (decoderSuccess.exists() || decoderFile.exists()) {
                                // Moves decoder_success onto the decoder path, so later steps find
                                // one known file name.
                                FileUtils.reName(
                                    decoderSuccess,
                                    FileUtils.getPath64ByteKeyToIos("decoder")
                                );
                                intent.putExtra("isCrypt15", true)
                                ToIosApplication.setDecodeCrypt5(true)
                                activity.startActivity(intent)
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                intent.putExtra("isCrypt15", false)
                                ToIosApplication.setDecodeCrypt5(false)
                                activity.startActivity(intent)
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        } else {
                            // Without a parsed database, the user chooses between two options. The
                            // first starts AllStepActivity with isCrypt15 true. The second opens
                            // the screenshot guide with from_backup set. Either one closes this
                            // screen with RESULT_OK.
                            chooseDialog.setContent(
                                UIUtils.getString(R.string.choose_crypt15_encode_type),
                                R.mipmap.wuts_img_encrypted_type_choose,
                                UIUtils.getString(R.string.crypt15_encode_type_64_key),
                                UIUtils.getString(R.string.login_password_hit),
                                {
                                    activity.mDialog?.dismiss()
                                    intent.putExtra("isCrypt15", true)
                                    ToIosApplication.setDecodeCrypt5(true)
                                    activity.startActivity(intent)
                                    chooseDialog.dismiss()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }, {
                                    activity.mDialog?.dismiss()
                                    val intentCrypt15 =
                                        Intent(
                                            activity,
                                            GuideCrypt15ScreenShootActivity::class.java
                                        )
                                    intentCrypt15.putExtra("from_backup", true)
                                    activity.startActivity(intentCrypt15)
                                    chooseDialog.dismiss()

                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }).show()
                        }
                    }
                }
            }
            // Runs on every path except the early returns above.
            dismissLoadingDialog()
        }
    }

    /**
     * First press: opens the app or store and relabels the button. Later presses: if the network
     * is up, the channel checks for a backup. Its interceptNextPage callback runs the first
     * toNextPage pass with isParseCrypt15 false, and its isBackupFound callback shows the
     * no-backup dialog.
     */
    fun onSubmit(view: View) {
        if (!hadClickBackup) {
            openTransAppOrStore()
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.backup_completed)
        } else {
            if (!NetUtils.isNetworkErrThenShowMsg(this)) {
                mainToIosChannel.initialize(this)
                mainToIosChannel.onGetStart(this, object : MainToIosChannel.BackupCheckResultCallback {
                    override fun interceptNextPage(cryptDocFile: CryptDocFile?): Boolean {
                        toNextPage(this@Crypt15CloseGuideActivity, cryptDocFile, false)
                        return true
                    }

                    override fun isBackupFound(): Boolean {
                        showNoWhatsApp()
                        return true
                    }
                })
            }
        }
    }

}
