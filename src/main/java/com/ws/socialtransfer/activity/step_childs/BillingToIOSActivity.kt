/*
 * Shows how many messages of each kind a message-store database holds, lets the user pick kinds
 * and a time range, and saves those choices before moving to the connect-select step. When the
 * page is shown, setUIArguments resets its state and calls prepareUserData, which leads to
 * searchDataFromDb. That method reads the counts on an IO coroutine, caches them in dataMap and
 * writes them to the views on the main thread. Every checkbox change goes through
 * checkIsAllChecked, which updates the select-all label and whether submit is enabled. Submit
 * leads to onSubmit and then goNext, which hands the selection to ToIosDataUploadUtil and
 * SaveUtils and takes one of three paths to the next page.
 */
package com.ws.socialtransfer.activity.step_childs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.mosect.ashadow.ShadowLayout
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.contacts.data.ContactManager
import com.ws.socialtransfer.activity.file_display.BigStickerListActivity
import com.ws.socialtransfer.activity.file_display.ImageAndVideoListActivity
import com.ws.socialtransfer.util.DataTypes
import com.ws.socialtransfer.util.DatabaseBackupHelper
import com.ws.socialtransfer.util.SelectTransDataPopupWindows
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.util.genWsappDb

import docfile.CryptDocFile

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.to_ios_activity_bill_and_show_data.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.R.drawable
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.config.ConstantStatus
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.FAQPopupWindows

//显示传输数据计费页面
// 支持上传联系人
class BillingToIOSActivity : BaseFragment() {

    /**
     * Built the first time the FAQ span is tapped and reused after that; onPause dismisses it.
     */
    private var popup: FAQPopupWindows? = null

    /**
     * Reset to false in onResume, setUIArguments and userStatusChange; in this class it is only
     * read by userStatusChange.
     */
    private var isPurchased = false
    /**
     * Holds the coroutine started by goNext's contact-only or default branch. It is cancelled on
     * every new submit and in onLivePageCall, so an older job cannot navigate after the user has
     * moved on.
     */
    private var dealDataJob: Job? = null

    /**
     * Starts as the current yearly SKU; initData replaces it based on the business-transfer flag.
     */
    private var mPayItem: String = AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()
    /**
     * Sum of the nine category counts for the selected time range. It stays 0 until the first
     * search succeeds, and while it is 0 a submit tap only shows a toast and prepareUserData shows
     * the spinners.
     */
    private var messageCount: Long = 0
    /**
     * goNext returns at once unless this is true, and clears it before doing any work, so one true
     * value lets exactly one submit through.
     */
    private var isClickSubmit: Boolean = false
    private var clickRegister: Boolean = false
    private var isBuyMobileTrans: Boolean = false

    /**
     * -1 is the reset value written by onResume, setUIArguments and userStatusChange.
     */
    private var isPurchasedWaOrWb = -1

    /**
     * Cache of count arrays. Key "msgStorePath + timeTag" holds the nine per-kind counts, and key
     * "wssAppPath" holds the size array. Every access is synchronized because searchDataFromDb
     * writes it on an IO thread while toDataList and getNeedDeleteCount read it on the main
     * thread.
     */
    private val dataMap = HashMap<String, LongArray?>()

    override fun layoutId() = R.layout.to_ios_activity_bill_and_show_data

    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
        // With the business flag set, the gold yearly SKU is used; otherwise the current yearly
        // SKU is kept.
        mPayItem =
            if (SaveUtils.isTransBusinessBoolean()) AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY() else AppKeyAndIdConfig.getInstance().getSKU_CURRENT_YEARLY()

    }

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        // One grey progress colour shared by all nine count spinners.
        val circleProgresscolor = Color.parseColor("#cccccc")
        cp_trans_text.setProgressColor(circleProgresscolor)
        cp_transfer_photo.setProgressColor(circleProgresscolor)
        cp_transfer_audio.setProgressColor(circleProgresscolor)
        cp_transfer_video.setProgressColor(circleProgresscolor)
        cp_transfer_file.setProgressColor(circleProgresscolor)
        cp_transfer_emoji.setProgressColor(circleProgresscolor)
        cp_transfer_location.setProgressColor(circleProgresscolor)
        cp_transfer_animated_gif.setProgressColor(circleProgresscolor)
        cp_transfer_voice_notes.setProgressColor(circleProgresscolor)
        btn_submit.setOnClickListener {
            // messageCount is still 0 before the first search finishes or when the database has no
            // messages, so a tap then never reaches onSubmit.
            if (messageCount == 0L) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.share_message_empty_tip))
                return@setOnClickListener
            }
            onSubmit(it)
        }
        viewWaBigGif.setOnClickListener {
            // The sticker list opens only once hasStickerDB has been set by setUIArguments.
            if (hasStickerDB) {
                sendEvent("Check_Sticker", "")
                startActivity(Intent(context, BigStickerListActivity::class.java))
            }
        }
        tvSelectAll.setOnClickListener {
            // Checks all nine kind boxes if any one is unchecked, and clears them all if all nine
            // are checked. The sticker and contacts boxes are not touched. Each box that changes
            // also fires its own listener, so checkIsAllChecked runs several times.
            val isAllCheck = !isAllBeCheck()
            cbCheckWaTxt.isChecked = isAllCheck
            cbCheckWaPhoto.isChecked = isAllCheck
            cbCheckWaAudios.isChecked = isAllCheck
            cbCheckWaVideos.isChecked = isAllCheck
            cbCheckWaFiles.isChecked = isAllCheck
            cbCheckWaEmojis.isChecked = isAllCheck
            cbCheckWaLocation.isChecked = isAllCheck
            cbCheckWaGif.isChecked = isAllCheck
            cbCheckWaVoice.isChecked = isAllCheck
            checkIsAllChecked()
        }
        selectTransDataPopupWindows =
            SelectTransDataPopupWindows(object : SelectTransDataPopupWindows.TransDataTimeListener {
                override fun chooseTime(tag: Int) {
                    // While a search is running, the popup is set back to the previous tag and
                    // nothing changes, so selectTimeTag keeps matching the counts on screen.
                    if (isSearching) {
                        selectTransDataPopupWindows.selectTime(selectTimeTag)
                        ToastUtil.getInstance().show(getString(R.string.loading))
                        return
                    }
                    showMsgLoading()
                    // Tag mapping as shown below: 1 is three years, 2 is one year, 3 is three
                    // months, and any other value (0 by default) is all time. The tag is saved
                    // before the search starts.
                    selectTimeTag = tag
                    SaveUtils.saveToIosDataTimeLimit(selectTimeTag)
                    tvChooseTime.text = when (tag) {
                        1 -> getString(R.string.select_3_year)
                        2 -> getString(R.string.select_1_year)
                        3 -> getString(R.string.select_3_month)
                        else -> getString(R.string.all)
                    }
                    KLog.d(
                        "SelectTransDataTime",
                        "selectTimeTag:$selectTimeTag  = ${tvChooseTime.text}"
                    )
                    tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.wutsapper_ic_app_choose_draw_down,
                        0
                    )
                    // The cache key includes the tag, so switching back to a range already read
                    // reuses its counts instead of querying again.
                    searchDataFromDb(tag)
                }

                override fun onDismiss() {
                    // Puts the field back to its unfocused look and turns the arrow down again
                    // when the popup closes.
                    inputNoFocusedStatus(tvChooseTime)
                    tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.wutsapper_ic_app_choose_draw_down,
                        0
                    )
                }
            })
        tvChooseTime.setOnClickListener {
            // Opening the popup flips the arrow up and applies the focused style; onDismiss undoes
            // both.
            selectTransDataPopupWindows.show(it)
            tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.wutsapper_ic_app_choose_draw_up,
                0
            )

            billingHasFocusedStatus(tvChooseTime)
        }

        // All ten kind boxes, the sticker box included, refresh the select-all label and the
        // submit state.
        cbCheckWaTxt.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaPhoto.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaAudios.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaVideos.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaFiles.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaEmojis.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaLocation.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaGif.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaVoice.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }
        cbCheckWaBigGif.setOnCheckedChangeListener { _, _ -> checkIsAllChecked() }

        // Each tile logs its kind and opens the list, unless toDataList finds a cached count of
        // zero.
        viewPhotos.setOnClickListener {
            sendEvent("Click_Data", "Photos")
            toDataList(DataTypes.Data_Type_Photos)
        }
        viewAudios.setOnClickListener {
            sendEvent("Click_Data", "Audios")
            toDataList(DataTypes.Data_Type_Audios)
        }
        viewVideos.setOnClickListener {
            sendEvent("Click_Data", "Videos")
            toDataList(DataTypes.Data_Type_Videos)
        }
        viewFiles.setOnClickListener {
            sendEvent("Click_Data", "Files")
            toDataList(DataTypes.Data_Type_Files)
        }
        viewEmojis.setOnClickListener {
            sendEvent("Click_Data", "Emojis")
            toDataList(DataTypes.Data_Type_Emojis)
        }
        viewGif.setOnClickListener {
            sendEvent("Click_Data", "GIF")
            toDataList(DataTypes.Data_Type_Gifs)
        }
        viewVoice.setOnClickListener {
            sendEvent("Click_Data", "Vioce")
            toDataList(DataTypes.Data_Type_Voice)
        }
        // A white highlight keeps the tapped FAQ span from showing a coloured selection.
        bill_tips.highlightColor = Color.WHITE
        val src = UIUtils.getFAQImageDrawableSpan()
        bill_tips.text = UIUtils
            .getFaqTxtSpan(R.string.bill_tips, src) {
                sendEvent("Click_FAQ_Data_View", "")
                // The label's on-screen y position goes to the popup as its vertical reference.
                val locationImg = IntArray(2)
                bill_tips.getLocationOnScreen(locationImg)
                if (popup == null) {
                    popup = FAQPopupWindows(
                        requireContext(), "",
                        UIUtils.getString(R.string.billing_faq_detail)
                    )
                }
                // When the span reports where its icon is drawn (showX >= 0), the popup is placed
                // beside the icon; otherwise it uses the default anchor.
                if (src != null && src.showX >= 0f) {
                    popup?.showPopupWindowByXY(
                        it, src.showX + UIUtils.dip2Px(1),
                        UIUtils.dip2Px(41),
                        locationImg[1],
                        src.topX
                    )
                } else {
                    popup?.showPopupWindow(it)
                }
            }
        // Without LinkMovementMethod the clickable FAQ span would never receive taps.
        bill_tips.movementMethod = LinkMovementMethod.getInstance()
        viewTransContacts.setOnClickListener {
            //获取通讯录权限
            XXPermissions.with(this).permission(PERMISSION).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    cbCheckTransContacts.isChecked = !cbCheckTransContacts.isChecked
                }
            })
        }
        cbCheckTransContacts.setOnCheckedChangeListener { _, isSelected ->
            if (isSelected && !readContactPermission()) {
                XXPermissions.with(this).permission(PERMISSION).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        checkIsAllChecked()
                    }
                })
            } else if (readContactPermission()) {
                checkIsAllChecked()
            }
        }
    }

    // Highlights the time selector while its popup is showing
    private fun billingHasFocusedStatus(editView: View) {
        // Tag 0 marks the view as already focused, so the style is applied only once until the tag
        // changes.
        if (editView.tag == null || editView.tag != 0) {
            val params = editView.layoutParams as ShadowLayout.LayoutParams
            params.shadowKey.shadowColor = 858182004
            editView.layoutParams = params
            editView.setBackgroundResource(drawable.wutsapper_shape_time_select_focused)
            editView.tag = 0
        }
    }

    /**
     * Checks against the app context, so it gives the same answer whatever the fragment's attach
     * state.
     */
    private fun readContactPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            UIUtils.getContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun toDataList(dataType: String) {
        // Indexes 1–5, 7 and 8 are the photo, audio, video, file, emoji, gif and voice counts, in
        // the same order searchDataFromDb fills them. For example, Photos with dataList[1] == 0
        // shows the empty toast instead of opening. With no cached array yet, the list opens
        // without any check.
        val dataList = synchronized(dataMap) { dataMap[SaveUtils.getMsgStoreDbPath() + selectTimeTag] }
        if (dataList != null &&
            ((dataType == DataTypes.Data_Type_Photos && dataList[1] == 0L) ||
                    (dataType == DataTypes.Data_Type_Audios && dataList[2] == 0L) ||
                    (dataType == DataTypes.Data_Type_Videos && dataList[3] == 0L) ||
                    (dataType == DataTypes.Data_Type_Files && dataList[4] == 0L) ||
                    (dataType == DataTypes.Data_Type_Emojis && dataList[5] == 0L) ||
                    (dataType == DataTypes.Data_Type_Gifs && dataList[7] == 0L) ||
                    (dataType == DataTypes.Data_Type_Voice && dataList[8] == 0L))
        ) {
            ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
            return
        }
        startActivity(
            Intent(
                context,
                ImageAndVideoListActivity::class.java
            ).putExtra(
                Key_Data_Type, dataType
            )
        )
    }


    /**
     * Called from onResume. It only clears the "redirect buy" flag if it is set; no purchase
     * starts here.
     */
    private fun prepareOrCheckPayInfoAndTranslateData() {
        KLog.e(TAG, "onResume: income")
        if (SaveUtils.getInstance(UIUtils.getContext()).getBoolean("redirect buy", false)) {
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("redirect buy", false)
            KLog.e(TAG, "onResume: lanchPay")
        }
    }


    /**
     * Set true inside the search coroutine, and cleared on the main thread after success and again
     * in finally. prepareUserData and chooseTime refuse to start a second search while it is true.
     */
    private var isSearching = false
    /**
     * Set true by the coroutine in setUIArguments. It gates the sticker list, the submit rule in
     * checkIsAllChecked and the sticker flags passed on in goNext.
     */
    private var hasStickerDB = false

    /**
     * 0 means all time and 1 to 3 are shorter ranges. It is part of the dataMap key, saved with
     * saveToIosDataTimeLimit and passed on as ToIosDataUploadUtil.timeLimit.
     */
    private var selectTimeTag: Int = 0

    /**
     * Created in initView. setUIArguments calls selectTime on it when it gets a refresh argument,
     * so initView must have run first.
     */
    private lateinit var selectTransDataPopupWindows: SelectTransDataPopupWindows

    /**
     * Spinners are shown only when no count exists yet; a later reload keeps the old numbers
     * visible until the new ones arrive.
     */
    private fun prepareUserData(tag: Int = 0) {
        if (isSearching) {
            return
        }
        if(messageCount==0L){
            showMsgLoading()
        }
        searchDataFromDb(tag)
    }

    private fun searchDataFromDb(tag: Int = 0) {
        launch(Dispatchers.IO) {
            isSearching = true
            // Waits 200 ms on the IO thread before touching either database.
            delay(200)
            try {
                try {
                    val dbLastTimePath = SaveUtils.getMsgStoreDbPath()
                    val wsAppPath = SaveUtils.getWssAppDbPath()
                    KLog.d("read $dbLastTimePath ")
                    // A missing or empty cached array triggers readMsgStoreCounts for this path
                    // and tag; the result is then cached under the same key.
                    var dataList: LongArray? = synchronized(dataMap) { dataMap["${dbLastTimePath}${tag}"] }
                    if (dataList == null || dataList.isEmpty()) {
                        dataList = genWsappDb.readMsgStoreCounts(dbLastTimePath, tag)
                    }
                    synchronized(dataMap) { dataMap["${dbLastTimePath}${tag}"] = dataList }
                    KLog.d("read $wsAppPath ")
                    // Sizes are cached by path alone, not by tag, so changing the time range never
                    // re-reads them.
                    var wsDataList: LongArray? = synchronized(dataMap) { dataMap[wsAppPath] }
                    if (wsDataList == null || wsDataList.isEmpty()) {
                        wsDataList = genWsappDb.readWssAppSizes(wsAppPath)
                    }
                    synchronized(dataMap) { dataMap[wsAppPath] = wsDataList }

                    KLog.d("read finish ")

                    // Entries 1, 3, 5 and 7 of the size array hold the video, audio, photo and
                    // file sizes. They are only formatted for the analytics events below.
                    val videoSize = wsDataList[1]
                    val audioSize = wsDataList[3]
                    val photoSize = wsDataList[5]
                    val fileSize = wsDataList[7]

                    KLog.e(
                        "Billing",
                        ("gendbcount--BillingActivity--tv_transfer_text:" + dataList[0]
                                + "--tv_transfer_photo--" + dataList[1]
                                + "--tv_transfer_audio--" + dataList[2]
                                + "--tv_transfer_video--" + dataList[3]
                                + "--tv_transfer_file--" + dataList[4]
                                + "--tv_transfer_emoji--" + dataList[5]
                                + "--tv_transfer_location--" + dataList[6]
                                + "--tv_transfer_git--" + dataList[7]
                                + "--tv_transfer_voice--" + dataList[8])
                    )

                    // One analytics event per kind, pairing the count for the selected range with
                    // the formatted size where one exists.
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Backup_Content,
                        AppAnalytics.Texts,
                        AppAnalytics.Texts_Amount,
                        dataList[0].toString()
                    )

                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Backup_Content,
                        AppAnalytics.Photos,
                        AppAnalytics.Photos_Amount,
                        dataList[1].toString(),
                        AppAnalytics.Photos_Texts_Size,
                        FileUtils.fileLengthFormat(photoSize)
                    )

                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Backup_Content,
                        AppAnalytics.Audios,
                        AppAnalytics.Audios_Amount,
                        dataList[2].toString(),
                        AppAnalytics.Audios_Size,
                        FileUtils.fileLengthFormat(audioSize)
                    )

                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Backup_Content,
                        AppAnalytics.Videos,
                        AppAnalytics.Videos_Amount,
                        dataList[3].toString(),
                        AppAnalytics.Videos_Size,
                        FileUtils.fileLengthFormat(videoSize)
                    )

                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Backup_Content,
                        AppAnalytics.Files,
                        AppAnalytics.Files_Amount,
                        dataList[4].toString(),
                        AppAnalytics.Files_Size,
                        FileUtils.fileLengthFormat(fileSize)
                    )
                    // For example, counts [10,5,0,2,0,1,0,0,3] give 21. A short array throws here
                    // and ends in the catch branch.
                    messageCount =
                        dataList[0] +
                                dataList[1] +
                                dataList[2] +
                                dataList[3] +
                                dataList[4] +
                                dataList[5] +
                                dataList[6] +
                                dataList[7] +
                                dataList[8]
                    // Only the all-time search sets the baseline that getNeedDeleteCount subtracts
                    // from.
                    if(selectTimeTag==0){
                        allMessageCount= messageCount
                    }
                    KLog.d(TAG, "messageCount:${messageCount}")
                    // Views may only be changed on the main thread; the spinners stop and hide,
                    // and each count fills its matching text.
                    withContext(Dispatchers.Main) {
                        isSearching = false
                        cp_trans_text.setIntermediateMode(false)
                        cp_transfer_photo.setIntermediateMode(false)
                        cp_transfer_audio.setIntermediateMode(false)
                        cp_transfer_video.setIntermediateMode(false)
                        cp_transfer_file.setIntermediateMode(false)
                        cp_transfer_emoji.setIntermediateMode(false)
                        cp_transfer_location.setIntermediateMode(false)
                        cp_transfer_animated_gif.setIntermediateMode(false)
                        cp_transfer_voice_notes.setIntermediateMode(false)
                        cp_trans_text.visibility = View.GONE
                        cp_transfer_photo.visibility = View.GONE
                        cp_transfer_audio.visibility = View.GONE
                        cp_transfer_video.visibility = View.GONE
                        cp_transfer_file.visibility = View.GONE
                        cp_transfer_emoji.visibility = View.GONE
                        cp_transfer_location.visibility = View.GONE
                        cp_transfer_animated_gif.visibility = View.GONE
                        cp_transfer_voice_notes.visibility = View.GONE
                        tv_trans_text.text = "${dataList[0]}"
                        tv_transfer_photo.text = "${dataList[1]}"
                        tv_transfer_audio.text = "${dataList[2]}"
                        tv_transfer_video.text = "${dataList[3]}"
                        tv_transfer_file.text = "${dataList[4]}"
                        tv_transfer_emoji.text = "${dataList[5]}"
                        tv_transfer_location.text = "${dataList[6]}"
                        tv_transfer_animated_gif.text = "${dataList[7]}"
                        tv_transfer_voice_notes.text = "${dataList[8]}"
                    }
                } catch (e: Exception) {
                    // Any failure, such as an unreadable database or a short array, hides the
                    // spinners and shows "--". messageCount keeps whatever value it had before.
                    KLog.e(e.printStackTrace())
                    withContext(Dispatchers.Main) {
                        cp_trans_text.setIntermediateMode(false)
                        cp_transfer_photo.setIntermediateMode(false)
                        cp_transfer_audio.setIntermediateMode(false)
                        cp_transfer_video.setIntermediateMode(false)
                        cp_transfer_file.setIntermediateMode(false)
                        cp_transfer_emoji.setIntermediateMode(false)
                        cp_transfer_location.setIntermediateMode(false)
                        cp_transfer_animated_gif.setIntermediateMode(false)
                        cp_transfer_voice_notes.setIntermediateMode(false)
                        cp_trans_text.isVisible = false
                        cp_transfer_photo.isVisible = false
                        cp_transfer_audio.isVisible = false
                        cp_transfer_video.isVisible = false
                        cp_transfer_file.isVisible = false
                        cp_transfer_emoji.isVisible = false
                        cp_transfer_location.isVisible = false
                        cp_transfer_animated_gif.isVisible = false
                        cp_transfer_voice_notes.isVisible = false

                        tv_trans_text.text = "--"
                        tv_transfer_photo.text = "--"
                        tv_transfer_audio.text = "--"
                        tv_transfer_video.text = "--"
                        tv_transfer_file.text = "--"
                        tv_transfer_emoji.text = "--"
                        tv_transfer_location.text = "--"
                        tv_transfer_animated_gif.text = "--"
                        tv_transfer_voice_notes.text = "--"
                    }
                }
            } finally {
                // Cleared here as well, so an exception or a cancellation cannot leave the screen
                // locked in the searching state.
                isSearching = false
            }
        }
    }

    /**
     * Must run on the main thread. The spinners go indeterminate and visible and the counts are
     * blanked until searchDataFromDb replaces them.
     */
    private fun showMsgLoading() {
        cp_trans_text.setIntermediateMode(true)
        cp_transfer_photo.setIntermediateMode(true)
        cp_transfer_audio.setIntermediateMode(true)
        cp_transfer_video.setIntermediateMode(true)
        cp_transfer_file.setIntermediateMode(true)
        cp_transfer_emoji.setIntermediateMode(true)
        cp_transfer_location.setIntermediateMode(true)
        cp_transfer_animated_gif.setIntermediateMode(true)
        cp_transfer_voice_notes.setIntermediateMode(true)
        cp_trans_text.isVisible = true
        cp_transfer_photo.isVisible = true
        cp_transfer_audio.isVisible = true
        cp_transfer_video.isVisible = true
        cp_transfer_file.isVisible = true
        cp_transfer_emoji.isVisible = true
        cp_transfer_location.isVisible = true
        cp_transfer_animated_gif.isVisible = true
        cp_transfer_voice_notes.isVisible = true

        tv_trans_text.text = ""
        tv_transfer_photo.text = ""
        tv_transfer_audio.text = ""
        tv_transfer_video.text = ""
        tv_transfer_file.text = ""
        tv_transfer_emoji.text = ""
        tv_transfer_location.text = ""
        tv_transfer_animated_gif.text = ""
        tv_transfer_voice_notes.text = ""
    }

    override fun lazyLoad(view: View) {
        KLog.e(TAG, "viewIncome lazyLoad")
    }

    /**
     * A fast double tap skips only the analytics event; the earlier job is still cancelled and
     * goNext still runs.
     */
    fun onSubmit(view: View) {
        if (!ClickUtil.isFastDoubleClick()) {
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Purchase_Judgment, AppAnalytics.Click_Next)
        }
        dealDataJob?.cancel()
        goNext(false)
    }

    private fun goNext(isTry: Boolean) {
        // The try flag is stored before the isClickSubmit check, so it is saved even when goNext
        // returns early.
        SaveUtils.setIsTry(isTry)
        if (!isClickSubmit) {
            return
        }
        // The box states are copied on the main thread before any coroutine starts, so later taps
        // cannot change what the job hands on.
        val transText = cbCheckWaTxt.isChecked
        val tranPhoto = cbCheckWaPhoto.isChecked
        val tranAudios = cbCheckWaAudios.isChecked
        val tranVideos = cbCheckWaVideos.isChecked
        val tranFiles = cbCheckWaFiles.isChecked
        val tranEmojis = cbCheckWaEmojis.isChecked
        val tranLocation = cbCheckWaLocation.isChecked
        val tranGifs = cbCheckWaGif.isChecked
        val tranVoice = cbCheckWaVoice.isChecked
        val tranStickers = cbCheckWaBigGif.isChecked
        isClickSubmit = false
        KLog.e(TAG, "goNextTest: $isTry")
        // The sticker choice counts only when hasStickerDB is true; the same combined value is
        // saved with saveNeedTransStickerData below.
        ToIosDataUploadUtil.apply {
            timeLimit = selectTimeTag
            setTransData(
                transText,
                tranPhoto,
                tranAudios,
                tranVideos,
                tranFiles,
                tranEmojis,
                tranLocation,
                tranGifs,
                tranVoice,
                tranStickers && hasStickerDB
            )
        }
        // The contacts flag is always reset to false here; the contact-only case is recorded by a
        // separate flag.
        SaveUtils.saveIsTransContacts(false)

        val isCheckTransContactOnly = isCheckTransContactOnly()
        SaveUtils.saveIsTransContactOnly(isCheckTransContactOnly)
        KLog.d("isCheckTransContactOnly = $isCheckTransContactOnly")
        SaveUtils.saveNeedTransStickerData(tranStickers && hasStickerDB)
        sendEvent("Select_Contact", if (cbCheckTransContacts.isChecked) "Yes" else "No")
        // All nine kinds over all time skips any preparation: the database path is saved and the
        // page moves on at once.
        if (isAllBeCheck() && selectTimeTag == 0) {
            SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
            dismissLoadingDialog()
            toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
        }else if(isCheckTransContactOnly){
            // Contact-only path: it loads the contacts and shows a preparing dialog only when
            // there are more than 200, then runs a database backup.
            dealDataJob = launch {
                SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
                val contacts = ContactManager(UIUtils.getContext()).getContacts(false)
                if(contacts.size>200){
                    withContext(Dispatchers.Main) {
                        showLoadingDialog(getString(R.string.preparing_data))
                    }
                }
                try {
                    // A backup failure is only printed, and navigation still goes ahead.
                    DatabaseBackupHelper.backup()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // If onSubmit or onLivePageCall cancelled the job during the backup, it stops here
                // instead of navigating.
                ensureActive()
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
                }
            }
        }else {
            // Any other selection: the dialog opens right away, and the job saves the sticker-only
            // flag and the database path before moving on.
            dismissLoadingDialog()
            showLoadingDialog(getString(R.string.preparing_data))
            // GlobalScope is not tied to this fragment; only cancelling dealDataJob stops it.
            dealDataJob = GlobalScope.launch {
                KLog.d(
                    TAG,
                    "prepare data: $transText $tranPhoto $tranAudios $tranVideos $tranFiles $tranEmojis $tranLocation $tranGifs $tranVoice, needDeleteCount:${getNeedDeleteCount()}"
                )
                SaveUtils.saveOnlyTransStickerData(isCheckTransStickerOnly())
                SaveUtils.saveNeedTransDataDb(SaveUtils.getMsgStoreDbPath())
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    toNextPage(AllStepActivity.StepPage.ConnectSelect, Bundle())
                }
            }
        }

    }


    /**
     * The label depends only on the nine kind boxes. With the sticker database present, submit is
     * enabled if any kind or contact is chosen, or else if the sticker box is checked. Without it,
     * at least one kind or contact is needed. Whichever of this and refreshContinueBtn runs last
     * decides btn_submit.isEnabled.
     */
    private fun checkIsAllChecked() {
        if (isAllBeCheck()) {
            tvSelectAll.text = UIUtils.getString(R.string.unselect_all)
        } else {
            tvSelectAll.text = UIUtils.getString(R.string.select_all)
        }
        if (hasStickerDB) {
            btn_submit.isEnabled = if (isAllNotCheck()) cbCheckWaBigGif.isChecked else true
        } else {
            btn_submit.isEnabled = !isAllNotCheck()
        }

    }

    /**
     * The all-time total, filled only by searches with selectTimeTag 0.
     */
    private var allMessageCount = 0L
    /**
     * Excluded messages are the ones outside the chosen range plus the unchecked kinds inside it.
     * For example, all = 100 and range = 60 with 10 unchecked photos gives 40 + 10 = 50. Returns
     * -1 with no cached counts or no views. It is only used in a log line.
     */
    private fun getNeedDeleteCount(): Long {
        val dbLastTimePath = SaveUtils.getMsgStoreDbPath()
        val dataList: LongArray? = synchronized(dataMap) { dataMap["${dbLastTimePath}${selectTimeTag}"] }
        if(dataList!=null&&cbCheckWaTxt!=null) {
            var deleteMsgCount = allMessageCount - messageCount
            deleteMsgCount += if (cbCheckWaTxt.isChecked) 0L else dataList[0]
            deleteMsgCount += if (cbCheckWaPhoto.isChecked) 0L else dataList[1]
            deleteMsgCount += if (cbCheckWaAudios.isChecked) 0L else dataList[2]
            deleteMsgCount += if (cbCheckWaVideos.isChecked) 0L else dataList[3]
            deleteMsgCount += if (cbCheckWaFiles.isChecked) 0L else dataList[4]
            deleteMsgCount += if (cbCheckWaEmojis.isChecked) 0L else dataList[5]
            deleteMsgCount += if (cbCheckWaLocation.isChecked) 0L else dataList[6]
            deleteMsgCount += if (cbCheckWaGif.isChecked) 0L else dataList[7]
            deleteMsgCount += if (cbCheckWaVoice.isChecked) 0L else dataList[8]
            return deleteMsgCount
        }else{
            return -1
        }
    }

    private fun isAllNotCheck(): Boolean {
        // A null synthetic view means the layout's views are not available, and the method then
        // answers false.
        if(cbCheckWaTxt!=null){
            // Contacts count as a choice only when their row is not GONE and the box is checked;
            // the sticker box is not considered here.
            return !cbCheckWaTxt.isChecked && !cbCheckWaPhoto.isChecked &&
                    !cbCheckWaAudios.isChecked && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked &&
                    !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked && !cbCheckWaGif.isChecked&& !cbCheckWaVoice.isChecked
                    && !(viewTransContacts.visibility != View.GONE && cbCheckTransContacts.isChecked)
        }else{
            return false
        }
    }

    private fun isAllBeCheck(): Boolean {
        // Only the nine kind boxes count. With no views it answers true.
        if(cbCheckWaTxt!=null){
            return cbCheckWaTxt.isChecked&&cbCheckWaPhoto.isChecked&&cbCheckWaAudios.isChecked&&cbCheckWaVideos.isChecked&&
                    cbCheckWaFiles.isChecked&&cbCheckWaEmojis.isChecked&&cbCheckWaLocation.isChecked&&cbCheckWaGif.isChecked&&
                    cbCheckWaVoice.isChecked
        }else{
            return true
        }
    }


    private fun isCheckTransContactOnly(): Boolean {
        if(cbCheckWaTxt!=null){
            // True when no kind is checked, stickers are unchecked or unavailable, and the visible
            // contacts box is checked.
            return !cbCheckWaTxt.isChecked && !cbCheckWaPhoto.isChecked &&
                    !cbCheckWaAudios.isChecked && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked &&
                    !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked && !cbCheckWaGif.isChecked&& !cbCheckWaVoice.isChecked&&
                    (!cbCheckWaBigGif.isChecked||!hasStickerDB) &&
                    (viewTransContacts.isVisible&&cbCheckTransContacts.isChecked)
        }else{
            return false
        }
    }

    private fun isCheckTransStickerOnly():Boolean{
        if(cbCheckWaTxt!=null){
            // True when no kind is checked, stickers are available and checked, and contacts are
            // not chosen. The result is saved as the sticker-only flag in goNext.
            return !cbCheckWaTxt.isChecked && !cbCheckWaPhoto.isChecked &&
                    !cbCheckWaAudios.isChecked && !cbCheckWaVideos.isChecked && !cbCheckWaFiles.isChecked &&
                    !cbCheckWaEmojis.isChecked && !cbCheckWaLocation.isChecked && !cbCheckWaGif.isChecked&& !cbCheckWaVoice.isChecked&&
                    cbCheckWaBigGif.isChecked&&hasStickerDB &&
                    !(viewTransContacts.visibility != View.GONE && cbCheckTransContacts.isChecked)
        }else{
            return false
        }
    }

    /**
     * Runs each time the page is shown with arguments. It resets the per-visit flags, applies an
     * optional refresh, and starts refreshContinueBtn and then the count search.
     */
    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        sendEvent(AppAnalytics.Home_Action, "BillingShow")
        SaveUtils.saveOnlyTransStickerData(false)
        // hasStickerDB is set in a coroutine, and the view change and the submit re-check are
        // posted to the main thread.
        launch {
            hasStickerDB = true
            withContext(Dispatchers.Main){
                viewWaBigGif.isVisible = hasStickerDB
            }
            withContext(Dispatchers.Main){
                checkIsAllChecked()
            }
        }
        tvWAContactDetail.text = UIUtils.getString(R.string.whatsapp_contacts)
        if (!hasStickerDB) {
            sendEvent("No_Sticker", "")
        }
        //返回重新扫描手机数据
        if (!SaveUtils.getIsWsidUserHasOrder()) {
            // Only when the user has no order: a "refresh" argument clears the cache so counts are
            // read again, re-checks every kind and sticker, unchecks contacts and resets the range
            // to all.
            if (arguments != null && arguments.getBoolean("refresh")) {
                synchronized(dataMap) { dataMap.clear() }
                cbCheckWaTxt.isChecked = true
                cbCheckWaPhoto.isChecked = true
                cbCheckWaAudios.isChecked = true
                cbCheckWaVideos.isChecked = true
                cbCheckWaFiles.isChecked = true
                cbCheckWaEmojis.isChecked = true
                cbCheckWaLocation.isChecked = true
                cbCheckWaGif.isChecked = true
                cbCheckWaVoice.isChecked = true
                cbCheckWaBigGif.isChecked = true
                cbCheckTransContacts.isChecked = false
                tvSelectAll.text = UIUtils.getString(R.string.unselect_all)
                btn_submit.isEnabled = true
                tvChooseTime.text = getString(R.string.all)
                selectTimeTag = 0
                selectTransDataPopupWindows.selectTime(selectTimeTag)
            }
        }
        tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.wutsapper_ic_app_choose_draw_down,
            0
        )
        // Purchase flags and the search guard are reset for each new visit, and the current range
        // is saved again.
        isPurchased = false
        isSearching = false
        isPurchasedWaOrWb = -1
        SaveUtils.saveToIosDataTimeLimit(selectTimeTag)
        KLog.e(TAG, "viewIncome setUIArguments")
        SparrowAnalytics.getInstance()
            .collectExperience(
                AppAnalytics.Backup_Content,
                AppAnalytics.Enter_whatsapp_Data_Page
            )

        tv_wa_big_gif.text = UIUtils.getString(R.string.whatsapp_sticker)

        // Enables submit based on the database file size first; the search then follows with the
        // current range.
        refreshContinueBtn()
        prepareUserData(selectTimeTag)
        // Clears the interrupt flags that onLivePageCall sets, so file and thread tasks can run
        // again when the page comes back.
        launch {
            DocumentFileHelper.setNeedInterrupt(false)
            ConstantStatus.setThreadTaskNeedInterrupted(false)
        }
    }

    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        KLog.e("Billing", "Destroying helper.")
        super.onDestroyView()
    }

    override fun onLivePageCall() {
        // Leaving this page cancels the pending job, closes the dialog and raises the interrupt
        // flags for running file and thread tasks.
        super.onLivePageCall()
        dealDataJob?.cancel()
        dismissLoadingDialog()
        DocumentFileHelper.setNeedInterrupt(true)
        ConstantStatus.setThreadTaskNeedInterrupted(true)
    }

    override fun onBackPress(): Boolean {
        return super.onBackPress()
    }

    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "viewIncome onResume")
        // Purchase flags start clean on each resume, before the "redirect buy" flag is checked.
        isPurchased = false
        isBuyMobileTrans = false
        isPurchasedWaOrWb = -1
        prepareOrCheckPayInfoAndTranslateData()
    }

    override fun onPause() {
        // The FAQ popup is closed whenever the page pauses.
        popup?.dismiss()
        super.onPause()
    }

    /**
     * Opens the file read-only if it exists. It answers true only when an installed_sticker_packs
     * table exists and has at least one row. Any exception, including a null name, gives false,
     * and the database is closed in finally on every path.
     */
    fun isStickerDbExit(dbname: String?): Boolean {
        var contactdb: SQLiteDatabase? = null
        try {
            val contactDbFile = File(dbname)
            if (contactDbFile.exists()) {
                contactdb = SQLiteDatabase.openDatabase(
                    dbname!!, null, SQLiteDatabase.OPEN_READONLY
                )
                val msgCount = genWsappDb.queryCount(
                    contactdb,
                    "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='installed_sticker_packs';"
                )
                if (msgCount > 0) {
                    val messageCount =
                        genWsappDb.queryCount(contactdb, "SELECT count(*) FROM installed_sticker_packs;")
                    return messageCount > 0
                }
            }
        } catch (e: Exception) {
            KLog.e("dbcheckerr", "gen db count error:$e\r\n")
            return false
        } finally {
            contactdb?.close()
        }
        return false
    }

    override fun userStatusChange(isLogin: Boolean) {
        // Logging out while marked as purchased clears all three purchase flags; other changes do
        // nothing.
        KLog.d("billing","isLogin=$isLogin and isPurchased=$isPurchased")
        if(!isLogin &&isPurchased){
            isPurchased = false
            isPurchasedWaOrWb = -1
            isBuyMobileTrans = false
        }
    }

    /**
     * A content URI is measured through CryptDocFile and a plain path through FileUtils. Submit is
     * enabled only above 6 * 1024 = 6144 bytes, so a 5000-byte or unreadable (0) file leaves it
     * disabled.
     */
    private fun refreshContinueBtn() {
        val tmpWsDb = SaveUtils.getMsgStoreDbPath()
        if (tmpWsDb.startsWith("content")) {
            val cFile = CryptDocFile.fromUri(requireContext(), Uri.parse(tmpWsDb))
            val fileLenght = cFile?.length() ?: 0L
            btn_submit.isEnabled = NumberUtils.toLong(fileLenght) > 6 * 1024
        } else {
            val wsDbFile = File(tmpWsDb)
            val fs = FileUtils.getFileSize(wsDbFile)
            btn_submit.isEnabled = fs > 6 * 1024
        }
    }

    companion object {
        const val ADD_CONTACT_BY_USER = 110011
        const val OPEN_APP_DETAIL_PAGE = 110012
        /**
         * The permission set requested by both contacts handlers in initView.
         */
        val PERMISSION = arrayOf(Manifest.permission.READ_CONTACTS)
        /**
         * Intent extra key that carries the data type to ImageAndVideoListActivity.
         */
        val Key_Data_Type = "dataType"
    }
}
