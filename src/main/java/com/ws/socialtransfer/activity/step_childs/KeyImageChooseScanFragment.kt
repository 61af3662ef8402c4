/*
 * Collects a 64-character key on one page by typing, pasting from the clipboard, or picking an
 * image that is uploaded and scanned for the key text, and then starts decoding with it. initView
 * wires all listeners, and setUIArguments runs on each page entry to restore the last typed key or
 * jump ahead. An image pick flows from onActivityResult to dealChooseResult, whose scan callback
 * fills the field through formatCode; btnNext hands the field text to decode64ByteKeyToDecodeKey.
 * Every failure path ends in chooseFileScanFail and keyDecodeFail, which choose the failure dialog
 * from the shared counters tryFailTime and cancelTime and the timestamp chooseImageLastModifyTime.
 */
package com.ws.socialtransfer.activity.step_childs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import b2.getDiffColorSpan

import com.cydalin.getkey.MainWhatsapp
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.GuideCrypt1564keyActivity
import com.ws.socialtransfer.activity.GuideCrypt15Retrieve64keyActivity
import com.ws.socialtransfer.activity.step_home.StepWALoginFragment
import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import com.ws.socialtransfer.util.BackupFileHelper
import com.ws.socialtransfer.util.ClipboardReader
import com.ws.socialtransfer.views.FaqTipPopupWindow
import com.ws.socialtransfer.views.GjySerialnumberLayout

import java.io.File
import java.io.FileNotFoundException

import kotlinx.android.synthetic.main.to_ios_activity_key_image_choose_scan.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.ScreenUtils

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import mt.cydalin.baselibrary.utils.NetErrToastUtil
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import mt.cydalin.baselibrary.widget.ViewDialogUtils

/**
 * Soft-keyboard visibility is detected twice: through this View.OnLayoutChangeListener on rootView
 * and through EPSoftKeyBoardListener in initView. Both paths call keyboardShow and keyboardHide,
 * which set absolute values, so a double call leaves the same state.
 */
class KeyImageChooseScanFragment : BaseFragment(), View.OnLayoutChangeListener {
    /**
     * Recreated on each tap of the FAQ icon and dismissed in onPause.
     */
    private var popup: FaqTipPopupWindow? = null
    var isShowingInput = false
    /**
     * Pixel threshold for treating a change in bottom as the keyboard; set to screenHeight / 3 in
     * initData. For example, a 2400 px screen gives 800.
     */
    private var keyHeight: Int = 0
    private var screenHeight: Int = 0
    /**
     * When true, initView clears isFirstIn, so setUIArguments skips the decoder_success redirect.
     */
    private var hadParseDb: Boolean = false
    /**
     * Counts RESULT_CANCELED returns from the album picker; from the third cancel on,
     * requestToChooseImage offers the GET_CONTENT chooser instead.
     */
    private var cancelTime: Int = 0
    /**
     * Incremented by every keyDecodeFail and reset to 0 on each setUIArguments; a value of 3 or
     * more selects the repeated-failure message.
     */
    var tryFailTime: Int = 0
    /**
     * Set true only for the duration of formatCode's UI block and reset in setUIArguments.
     */
    private var isFormating = false
    /**
     * Lets the decoder_success check in setUIArguments run at most once per fragment instance.
     */
    private var isFirstIn = true
    private var mainEnterCrypt15 = false
    var isUseServiceRetry = false
    /**
     * Cleared before each manual decode started from btnNext.
     */
    var codeDealArFormat = false
    /**
     * Makes the "Input_Parse" event fire only for the first edit in this instance.
     */
    private var isReport = false
    /**
     * True after formatCode fills the field, and false after typing or clipboard paste; btnNext
     * passes its negation as fromEnter, so a scanned or restored key is decoded as not entered by
     * hand.
     */
    private var codeFromScanFormat = false
    /**
     * Read from arguments in initView. When true, the title bar is hidden, the retrieve guide is
     * used and alternate title and helper texts are shown.
     */
    var needSendKeyboardEvent = false


    companion object {
        const val REQUEST_CODE_ALBUM = 10001
        /**
         * Result code for a re-backup screen; an OK result for it finishes the host activity.
         */
        const val REQUEST_CODE_TO_REBACKUO = 52011
        /**
         * Packs the three flags into arguments. Two use StepWALoginFragment keys and keyboardEvent
         * uses a literal key that initView reads back the same way.
         */
        @JvmStatic
        fun newInstance(
            hadParseDb: Boolean, keyboardEvent: Boolean, mainEnterCrypt15: Boolean = false
        ): KeyImageChooseScanFragment {
            val fragment = KeyImageChooseScanFragment()
            val args = Bundle()
            args.putBoolean(StepWALoginFragment.hadParseDb_Key, hadParseDb)
            args.putBoolean("keyboardEvent_key", keyboardEvent)
            args.putBoolean(StepWALoginFragment.mainEnterCrypt15_key, mainEnterCrypt15)
            fragment.arguments = args
            return fragment
        }
    }

    val mainWhatsapp = MainWhatsapp()

    /**
     * Registers a one-shot listener that runs after the first layout pass, when tvChooseImage has
     * measured its line count.
     */
    private fun changeUploadBtn() {
        tvChooseImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the layout change below, which triggers another pass, does not
                // re-run this block.
                tvChooseImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // If the upload label wraps, the buttons are stacked vertically: start margin
                // removed and a 12 dp top margin added.
                if (tvChooseImage.lineCount > 1) {
                    llBtn.apply {
                        orientation = LinearLayout.VERTICAL
                    }
                    val layoutParams = tvChooseImage.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = 0
                    layoutParams.topMargin = UIUtils.dip2Px(12)
                    tvChooseImage.layoutParams = layoutParams
                }
            }
        })
    }

    /**
     * 点击选择图片
     */
    internal fun requestToChooseImage() {
        // cancelTime values 0, 1 and 2 use the plain gallery pick; from 3 on, a titled GET_CONTENT
        // chooser is shown, and ACTION_PICK is used again only if no activity handles it.
        if(cancelTime < 3) {
            Intent(Intent.ACTION_PICK).apply {
                setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(this, REQUEST_CODE_ALBUM)
            }
        }else {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    startActivityForResult(Intent.createChooser(this, UIUtils.getString(R.string.upload_key_sk)), REQUEST_CODE_ALBUM)
                } catch (ex: ActivityNotFoundException) {
                    Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        startActivityForResult(this, REQUEST_CODE_ALBUM)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Feeds onLayoutChange, the layout-based keyboard detection.
        rootView?.addOnLayoutChangeListener(this)
        val manager = activity?.windowManager
        // Uses the default display height; with no activity it falls back to element 0 of
        // ScreenUtils.getScreenSize.
        this.screenHeight = manager?.defaultDisplay?.height ?: ScreenUtils.getScreenSize(context)[0]
        keyHeight = screenHeight / 3
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            KLog.i(TAG, "=======软键盘弹起")
            keyboardShow()
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            KLog.i(TAG, "=======软键盘关闭")
            keyboardHide()
        }
    }

    private fun keyboardHide() {
        isShowingInput = false
        // Resets the lift applied by keyboardShow.
        phoneRootView?.translationY = 0F
    }

    private fun keyboardShow() {
        isShowingInput = true
        // Lifts the input area by 90 dp so it stays above the keyboard.
        phoneRootView?.translationY = UIUtils.dip2Px(-90).toFloat()
    }

    override fun initView() {
        // Reads the flag with a literal key, false when arguments are absent.
        hadParseDb = arguments?.getBoolean("hadParseDb", false) ?: false
        this.needSendKeyboardEvent =
            arguments?.getBoolean("keyboardEvent_key", false) ?: false
        if (hadParseDb) {
            isFirstIn = false
        }
        if (this.needSendKeyboardEvent) {
            // Hides the host title in retrieve mode; onLivePageCall posts the reverse.
            RxBus.getInstance().post(ShowTitleEvent(false))
        }
        mainEnterCrypt15 =
            arguments?.getBoolean(StepWALoginFragment.mainEnterCrypt15_key, false) ?: false
        // Image path: logs the start events, then opens a picker whose result arrives in
        // onActivityResult.
        tvChooseImage.setOnClickListener {
            sendEvent("Click_Start_Parse", "")
            sendEvent("Click_Upload_Photo", "")
            sendEvent("Parse_Type", "Upload_Photo")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_Input", "Upload_Screenshot")
            requestToChooseImage()
        }
        tvPasteKey.setOnClickListener {
            val text = ClipboardReader.getClipboardText(requireContext())
            // Normalises by trimming and removing spaces and newlines; the 64-character check uses
            // this form. For example, 80 characters with 16 spaces pass.
            val myText = text?.trim()?.replace(" ", "")?.replace("\n", "")
            // Empty or wrong-length clipboard text only offers the guide dialog; the field is left
            // unchanged.
            if (TextUtils.isEmpty(text) || myText?.length != 64) {
                ViewDialogUtils.getInstance().showCommonDialog(
                    requireActivity(),
                    getString(R.string.can_follow_guide_get_key),
                    getString(R.string.btn_view_guide),
                    object : ViewDialogUtils.CommonDialogButtonClickCallback<DialogInterface> {
                        override fun onCancelButtonClicked(dialog: DialogInterface) {
                            //关闭弹窗，处于正常逻辑
                        }
                        override fun onNextButtonClicked(dialog: DialogInterface) {
                            showGuide()
                        }
                    })
            } else {
                // The raw clipboard text is set, not the normalised form; the key counts as
                // entered and the button is enabled directly.
                viewBitKey.setText(text)
                tvClear.visibility = View.VISIBLE
                llBtn.visibility = View.GONE
                ToastUtil.getInstance().showSusscess(getString(R.string.paste_successful), Gravity.CENTER)
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_Input", "Paste_Key")
                codeFromScanFormat = false
                btnNext.isEnabled = true
            }
        }
        btnNext.setOnClickListener {
            SparrowAnalytics.getInstance().collectEvent("KeyImageChooseScanActivity", "start_parsing", "click")
            SparrowAnalytics.getInstance().collectEvent("Click_StartParse", "")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_Input", "Click_StartParse")
            sendEvent("Click_Start_Parse", "")
            sendEvent("Parse_Type", "Manual")
            val textContent = viewBitKey.text.toString()
            if (!TextUtils.isEmpty(textContent)) {
                // The length test uses the normalised text, but getCodeOnLanguage receives the raw
                // field text.
                val content = textContent.trim().replace(" ", "").replace("\n", "")
                if (content.length == 64) {
                    codeDealArFormat = false
                    val code = ByteAndStringUtils.getCodeOnLanguage(textContent)
                    // fromEnter is true unless the current value came from formatCode.
                    decode64ByteKeyToDecodeKey(code, !codeFromScanFormat)
                } else {
                    SparrowAnalytics.getInstance().collectEvent("KeyImageChooseScanActivity", "start_parsing", "length_not_64")
                    tvKeyErrorTips.visibility = View.VISIBLE
                    tvKeyErrorTips.text = UIUtils.getString(R.string.parse_key_enter_error)
                    // Both error branches show a tip and mark viewContent as an error, without
                    // starting a decode.
                    inputErrorStatus(viewContent)
                }
            } else {
                SparrowAnalytics.getInstance().collectEvent("KeyImageChooseScanActivity", "start_parsing", "input_null")
                tvKeyErrorTips.visibility = View.VISIBLE
                tvKeyErrorTips.text = UIUtils.getString(R.string.wuts_feedback_content_null)
                inputErrorStatus(viewContent)
            }
        }
        if (this.needSendKeyboardEvent) {
            // Retrieve mode replaces the helper text with a span built by getDiffColorSpan(2) and
            // a dimmer colour.
            tvKeySkHelper.text = UIUtils.getString(R.string.lost_the_encryption_key_go_retrieve).getDiffColorSpan(2)
            tvKeySkHelper.setTextColor(UIUtils.getColor(R.color.color_2F3136_alpha_99))
        }
        llKeySkHelper.setOnClickListener {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Log_In,
                "Digit64_Key_Input",
                "Click_How_To_Guide"
            )
            sendEvent("Click_How_Key", "")
            showGuide()
        }
        // The title and FAQ styling switch to the verification variant in retrieve mode.
        var titleStrId = R.string.please_enter_64_bit_key_title
        if (this.needSendKeyboardEvent) {
            titleStrId = R.string.please_enter_64_bit_key_for_verification
            tvKeyImageFAQ.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_12121D))
            tvKeyImageFAQ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        val fAQImageDrawableSpan = UIUtils.getFAQImageDrawableSpan()
        tvKeyImageFAQ.text =
            UIUtils.getFaqTxtSpan(
                titleStrId,
                fAQImageDrawableSpan
            ) {
                // Runs when the FAQ image span is tapped; it builds a new popup from the span's
                // screen location.
                sendEvent("Click_Key_FAQ", "")
                val location = IntArray(2)
                tvKeyImageFAQ.getLocationOnScreen(location)
                popup = FaqTipPopupWindow(
                    requireContext(), UIUtils.getString(
                        R.string.new_pop_window_faq_enter_64bit_key
                    )
                )
                // A non-negative showX anchors the popup at the icon, shifted left by 15 dp, with
                // the view's screen y and the span's topX; otherwise it falls back to showing
                // below the view.
                if (fAQImageDrawableSpan != null && fAQImageDrawableSpan.showX >= 0) {
                    popup?.showAt(
                        it,
                        fAQImageDrawableSpan.showX - UIUtils.dip2Px(15),
                        UIUtils.dip2Px(42),
                        location[1],
                        fAQImageDrawableSpan.topX
                    )
                } else {
                    popup?.showBelow(it)
                }
            }
        // Needed so the clickable span in tvKeyImageFAQ receives taps.
        tvKeyImageFAQ.movementMethod = LinkMovementMethod.getInstance()
        viewBitKey.setOnInputFocusListener { hasFocus ->
            if (viewBitKey == null) {
                return@setOnInputFocusListener
            }
            // Any focus change clears a previous error tip.
            tvKeyErrorTips.visibility = View.GONE
            if (hasFocus) {
                inputHasFocusedStatus(viewContent, false)
                // inputFocusJob runs on the IO dispatcher each time the field gains focus.
                launch(Dispatchers.IO) {
                    inputFocusJob()
                }
            } else {
                inputNoFocusedStatus(viewContent)
            }
            val edValue = viewBitKey.text
            // The hint shows only when the field is both empty and unfocused.
            if (edValue.trim().isNotEmpty()||hasFocus) {
                tvBitKeyHit.visibility = View.GONE
            } else if (!hasFocus) {
                tvBitKeyHit.visibility = View.VISIBLE
            }
        }
        viewBitKey.setOnInputListener { contentString ->
            if (!isReport) {
                isReport = true
                sendEvent("Input_Parse", "", "")
            }
            // Every edit is persisted, so setUIArguments can restore it through formatCode on the
            // next entry.
            preferences.setGsonin64bitKey(contentString)
            codeFromScanFormat = false
            // Enabled exactly when the trimmed, space-free text has 64 characters; newlines are
            // not stripped here, unlike in paste and btnNext.
            btnNext.isEnabled = contentString.trim().replace(" ", "").length == 64
            if (contentString.trim().isNotEmpty()) {
                tvBitKeyHit.visibility = View.GONE
                llBtn.visibility = View.GONE
                tvClear.visibility = View.VISIBLE
            } else {
                llBtn.visibility = View.VISIBLE
                tvClear.visibility = View.GONE
            }
        }

        tvClear.setOnClickListener {
            // Swaps the clear action back to the upload and paste buttons.
            viewBitKey.clear()
            llBtn.visibility = View.VISIBLE
            tvClear.visibility = View.GONE
        }

        viewBitKey.setOnPasteListener {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_Input", "Paste_Key")
            // Swaps in the clear action only for a 64-character paste; the button state is not
            // changed here.
            if (it.length == 64) {
                tvClear.visibility = View.VISIBLE
                llBtn.visibility = View.GONE
            }
        }
        changeUploadBtn()
        // Starts disabled until a 64-character value arrives from typing, paste or formatCode.
        btnNext.isEnabled = false
        // Second keyboard detection path, alongside onLayoutChange.
        EPSoftKeyBoardListener.setListener(rootView,
            object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow() {
                    KLog.d("============keyBoardShow")
                    keyboardShow()
                }

                override fun keyBoardHide() {
                    KLog.d("============keyBoardHide")
                    keyboardHide()
                }
            })
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_key_image_choose_scan
    }


    override fun lazyLoad(view: View) {
    }

    /**
     * 图片选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An album result with data goes to parsing, an OK from the re-backup screen closes the
        // host activity, and an album cancel feeds the cancelTime threshold; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALBUM && data != null) {
            KLog.d("choose result=" + data.data)
            isFragmentRunning = true
            dealChooseResult(resultCode, data)
        } else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_REBACKUO){
            requireActivity().finish()
        }else if(resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_ALBUM) {
            cancelTime++
        }
    }

    /**
     * Records the picked image's timestamp, copies it into app storage, uploads the copy for
     * scanning and handles the result on the UI thread; every error path ends in
     * chooseFileScanFail.
     */
    private fun dealChooseResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            KLog.d("choose result=" + data.data)
            if (data.data != null) {
                // Dismissed by formatCode on success or by chooseFileScanFail and the offline
                // branch on failure.
                showLoadingDialog()
                CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                    try {
                        val filePath = FileUtils.getUriPath(requireContext(), data.data!!)
                        // The timestamp is updated only when the URI resolves to a path; otherwise
                        // the earlier value, initially 0, remains.
                        if (!TextUtils.isEmpty(filePath)) {
                            val chooseImageFile = File(filePath)
                            chooseImageLastModifyTime = NumberUtils.toLong(chooseImageFile.lastModified())
                            KLog.d("chooseImageLastModifyTime :" + chooseImageFile.lastModified())
                        }
                        val file =  requireContext().contentResolver.openInputStream(data.data!!)
                        if (file != null) {
                            // Uses a fixed file name, so each pick overwrites the previous copy;
                            // the failure upload below reads the same path.
                            FileUtils.writeToLocal(FileUtils.storageDir + "/.backup/", "choose_image.jpg", file)
                            val backupFile = File(FileUtils.storageDir + "/.backup/", "choose_image.jpg")
                            if (backupFile.exists()) {
                                sendEvent("Start_Ocr", "")
                                ImageUploadUtils.uploadImageScanKey(phoneNumber, backupFile.path) { scanbackupkey, fail ->
                                    val key = scanbackupkey
                                        .replace(" ", "")
                                        .replace("\n", "")
                                    KLog.d("return key=$key")
                                    activity?.runOnUiThread {
                                        if (!TextUtils.isEmpty(key) && key.length == 64) {
                                            sendEvent("End_Ocr_Result", "Success")
                                            val code = ByteAndStringUtils.getCodeOnLanguage(key)
                                            // formatCode fills the field and dismisses the loading
                                            // dialog; decoding still waits for btnNext.
                                            formatCode(code)
                                            isUseServiceRetry = false
                                        } else {
                                            if (fail) {
                                                // "End_Ocr_Result" Fail is reported only when the
                                                // callback's fail flag is set, while the
                                                // scan-failure type is reported for every rejected
                                                // result.
                                                sendEvent("End_Ocr_Result", "Fail")
                                            }
                                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                                            // Offline, only a network toast is shown: no failure
                                            // dialog and no tryFailTime increment.
                                            if (!NetUtils.isNetworkAvailable(context)) {
                                                sendEvent("Parse_Result", "Fail")
                                                dismissLoadingDialog()
                                                sendEvent("Parse_Fail_Reason", "Photo_Fail", "Network Error")
                                                NetErrToastUtil.getInstance(requireContext()).show()
                                            } else {
                                                // Online, the rejected image is uploaded in the
                                                // background before the failure dialog is shown.
                                                GlobalExecutorService.execute {
                                                    ImageUploadUtils.uploadFailImage(
                                                        "err",
                                                        FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
                                                    )
                                                }
                                                chooseFileScanFail("Choose File Scan Error:$key", fromDecode = false, fromEnter = false)
                                            }
                                        }
                                    }
                                }
                            } else {
                                sendEvent("Parse_Fail_Type", "Scan_Fail")
                                chooseFileScanFail("Choose File Copy Error", fromDecode = false, fromEnter = false)
                            }
                        } else {
                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                            chooseFileScanFail("Choose File Open Error", fromDecode = false, fromEnter = false)
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        sendEvent("Parse_Fail_Type", "Scan_Fail")
                        chooseFileScanFail("Choose File Not Found", fromDecode = false, fromEnter = false)
                    }
                }
            } else {
                sendEvent("Parse_Fail_Type", "Scan_Fail")
                chooseFileScanFail("Choose Empty", fromDecode = false, fromEnter = false)
            }
        }
    }

    /**
     * Safe to call from the IO coroutine because all work is posted to the UI thread. Callers pass
     * named arguments because the parameter order (fromEnter, fromDecode) differs from theirs.
     */
    internal fun chooseFileScanFail(errorTxt: String, fromEnter: Boolean, fromDecode: Boolean) {
        activity?.runOnUiThread {
            dismissLoadingDialog()
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_Input", "Parse_Fail")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Parse_Fail_Reason")
            sendEvent("Parse_Result", "Fail")
            // A decode failure and a photo failure report different reasons; only the photo reason
            // carries errorTxt.
            if (fromDecode) {
                sendEvent("Parse_Fail_Reason", "Crypt15_Fail")
            } else {
                sendEvent("Parse_Fail_Reason", "Photo_Fail", errorTxt)
            }
            if (!fromEnter) {
                sendEvent("Enter_Fail", "")
            }
            keyDecodeFail(fromEnter, fromDecode)
        }
    }

    /**
     * Picks one message. Entered keys get the enter message; an unusable picture gets the image
     * error with a demo screenshot; a decode failure on a backup older than the picked image gets
     * the mismatch message; otherwise the generic or repeated-failure text.
     */
    private fun keyDecodeFail(fromEnter: Boolean, fromDecode: Boolean) {
        var resId = -1
        var tips = ""
        if (fromEnter) {
            tips = UIUtils.getString(R.string.parse_key_fail_content_from_enter)
        } else if (!Image64BitKeyScanUtil.isUsefulPic) {
            tips = UIUtils.getString(R.string.parse_key_image_error)
            resId = R.mipmap.wut_img_key_screen_shot_demo_1
        } else {
            var backupTimeTips = ""
            if (fromDecode) {
                val filePath = SaveUtils.getWutsFilePath()
                // A content path takes its time from h2.a_2.f(...).j(), or 0 when the lookup is
                // null; a file path uses File.lastModified.
                val lastModified: Long = if (filePath.startsWith("content")) {
                    val documentFile = h2.a_2.f(UIUtils.getContext(), Uri.parse(filePath))
                    NumberUtils.toLong(documentFile?.j() ?: 0)
                } else {
                    val existFile = File(filePath)
                    NumberUtils.toLong(existFile.lastModified())
                }
                KLog.d("db lastModified:" + lastModified + "   chooseImageLastModifyTime:" + chooseImageLastModifyTime)
                // Both times must be known (positive). For example, backup 1000 and image 2000
                // means the backup predates the screenshot, which selects the mismatch tip.
                if (lastModified > 0 && (chooseImageLastModifyTime > 0) && lastModified < chooseImageLastModifyTime) {
                    backupTimeTips = UIUtils.getString(R.string.parse_key_image_not_match_backup_error)
                }
            }
            if (TextUtils.isEmpty(backupTimeTips)) {
                // Compared before the increment below. For example, an entry value of 3 shows the
                // repeated-failure text and leaves 4.
                if (tryFailTime >= 3) {
                    tips = UIUtils.getString(R.string.parse_key_fail_content_more_time)
                } else tips =
                    UIUtils.getString(R.string.parse_key_fail_content)
            } else {
                tips = backupTimeTips
            }
        }
        tryFailTime++
        ViewDialogUtils.getInstance().showImageDialog(
            UIUtils.getString(R.string.generate_key),
            UIUtils.getString(R.string.try_again),
            UIUtils.getString(R.string.parsing_failed),
            tips,
            resId, requireActivity(), KeyDecodeFailCallback(fromEnter, this@KeyImageChooseScanFragment), true
        )
    }

    /**
     * 0 means unknown and disables the backup-age comparison in keyDecodeFail.
     */
    private var chooseImageLastModifyTime: Long = 0

    fun decode64ByteKeyToDecodeKey(key: String, fromEnter: Boolean) {
        // Shown on the caller's thread; the actual work runs in decode64ByteKeyToDecodeKeyOnIo on
        // the IO dispatcher.
        showLoadingDialog()
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            this@KeyImageChooseScanFragment.decode64ByteKeyToDecodeKeyOnIo(key, fromEnter)
        }
    }

    /**
     * Blocking: it refreshes the local crypt file, copies it into app storage and decrypts it with
     * keyPath into crypt15.db. It returns true only for a result of "0" and a non-empty output,
     * and false on a missing path, a missing copy or any exception.
     */
    fun tryToParseFile(keyPath: String): Boolean {
        BackupFileHelper.setStoragePermission(hasStoragePermission())
        BackupFileHelper.refreshLocalCryptFile(requireContext(), SaveUtils.getWutsFilePath())
        val backupFilePath = SaveUtils.getWutsFilePath()
        KLog.d("backupFilePath=$backupFilePath")
        SparrowAnalytics.getInstance().collectEvent(
            "KeyImageChooseScanActivity",
            "start_parsing",
            "backupFilePath",
            if (TextUtils.isEmpty(backupFilePath)) 1L else 0
        )
        if (!TextUtils.isEmpty(backupFilePath)) {
            val filePath = BackupFileHelper.copyCryptFile200KToAppDir(
                requireContext(),
                backupFilePath
            )
            KLog.d("copy filePath=$filePath")
            val dbNewPath = FileUtils.getStorageDir() + "/crypt15.db"
            // Removes the previous output so the size check below reflects only this attempt.
            if (File(dbNewPath).exists()) {
                File(dbNewPath).delete()
            }
            try {
                if (File(filePath).exists()) {
                    SparrowAnalytics.getInstance().collectEvent(
                        "KeyImageChooseScanActivity",
                        "start_parsing",
                        "copyCryptFile200KToAppDir",
                        0
                    )
                    //参数是copy文件，密钥，保存解密文件地址
                    val parseFile = MainWhatsapp.getMainWhatsapp().decrypt145(filePath, keyPath, dbNewPath)
                    val fileDbSize = FileUtils.getFileSize(dbNewPath)
                    KLog.d("parseFile  =  $parseFile fileDbSize=$fileDbSize")
                    SparrowAnalytics.getInstance().collectExperience(
                        "KeyImageChooseScanActivity",
                        "tryToParseFile",
                        "decrypt145_result", parseFile,
                        "fileDbSize", fileDbSize.toString()
                    )
                    // For example, a result of "0" with a 0-byte output still returns false.
                    return parseFile == "0" && fileDbSize >= 1
                } else {
                    KLog.d("copy file not exit.")
                    SparrowAnalytics.getInstance().collectEvent(
                        "KeyImageChooseScanActivity",
                        "start_parsing",
                        "copyCryptFile200KToAppDir",
                        1
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SparrowAnalytics.getInstance().collectExperience(
                    "KeyImageChooseScanActivity", "tryToParseFile",
                    "decrypt145_error", e.message
                )
            }
        } else {
            KLog.d("refreshLocalCryptFile, file not exit")
        }
        return false
    }

    internal fun showGuide() {
        // Retrieve mode opens the retrieve guide; otherwise the standard key guide opens.
        if (this@KeyImageChooseScanFragment.needSendKeyboardEvent) {
            startActivity(
                Intent(
                    activity,
                    GuideCrypt15Retrieve64keyActivity::class.java
                )
            )
        } else {
            startActivity(Intent(activity, GuideCrypt1564keyActivity::class.java))
        }
    }

    internal fun formatCode(code: String) {
        // Trims and removes spaces but not newlines, so the length test below counts only the
        // remaining characters.
        val myCode = code.trim().replace(" ", "")
        activity?.runOnUiThread {
            isFormating = true
            dismissLoadingDialog()
            // Set before the field is filled, so btnNext treats this value as not typed by hand.
            codeFromScanFormat = true
            rootView?.findViewById<GjySerialnumberLayout>(R.id.viewBitKey)
                ?.setText(myCode)
            // Enabled only for exactly 64 characters, like the input listener.
            rootView?.findViewById<Button>(R.id.btnNext)?.isEnabled = myCode.length == 64
            isFormating = false
            // Mirrors the input listener: a non-empty value shows the clear action and hides the
            // hint and the upload and paste buttons.
            if (myCode.isNotEmpty()) {
                rootView?.findViewById<View>(R.id.tvBitKeyHit)?.visibility = View.GONE
                llBtn.visibility = View.GONE
                tvClear.visibility = View.VISIBLE
            } else {
                rootView?.findViewById<View>(R.id.tvBitKeyHit)?.visibility = View.VISIBLE
                llBtn.visibility = View.VISIBLE
                tvClear.visibility = View.GONE
            }

        }
    }
    /**
     * Runs on each page entry. It resets tryFailTime and, on the first entry only, may redirect;
     * otherwise it restores the saved key and may show the first-time tip.
     */
    override fun setUIArguments(args: Bundle?) {
        super.setUIArguments(args)
        if (this.needSendKeyboardEvent) {
            RxBus.getInstance().post(ShowTitleEvent(false))
        }
        KLog.e(TAG, "viewIncome setUIArguments")
        sendEvent("Enter_Parse_key_Page", "")
        tryFailTime = 0
        isFormating = false
        if (isFirstIn) {
            isFirstIn = false
            val fileName =
                FileUtils.getPath64ByteKeyToIos("decoder_success")
            // A decoder_success file without hadParseDb is renamed to decoder, and the page moves
            // to ParseKey with CRYPT15_TYPE; the early return skips the restore and tip below.
            if (File(fileName).exists() && !this.hadParseDb) {
                FileUtils.reName(
                    File(fileName),
                    FileUtils.getPath64ByteKeyToIos("decoder")
                )
                val bundle = Bundle()
                bundle.putBoolean("CRYPT15_TYPE", true)
                toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
                return
            }
        }
        val keyCode = preferences.getGsonin64bitKey()
        // Restores the key saved by the input listener into the field through formatCode.
        if (keyCode != null) {
            formatCode(keyCode)
        }
        // The flag is saved before the dialog is shown, so the screenshot tip appears once across
        // launches.
        if (!SaveUtils.isFirstInToCrypt15()) {
            SaveUtils.saveIsFirstInToCrypt15(true)
            ViewDialogUtils.getInstance().showImageDialog(
                UIUtils.getString(R.string.ok),
                null,
                null,
                UIUtils.getString(R.string.faq_enter_64bit_key),
                R.mipmap.wut_img_key_screen_shot_demo_1,
                requireActivity(),
                SaveCrypt15TipCallback(),
                true
            )
        }
    }

    fun getMainEnterCrypt15(): Boolean {
        return mainEnterCrypt15
    }

    fun setMainEnterCrypt15(mainEnterCrypt15: Boolean) {
        this.mainEnterCrypt15 = mainEnterCrypt15
    }

    override fun onLivePageCall() {
        super.onLivePageCall()
        // Closes any custom dialog left open by this page.
        ViewDialogUtils.getInstance().dismissCustomDialog()
        // Undoes the ShowTitleEvent(false) posted in initView and setUIArguments.
        if (this.needSendKeyboardEvent) {
            RxBus.getInstance().post(ShowTitleEvent(true))
        }

    }

    override fun onPause() {
        super.onPause()
        // Dismisses the FAQ popup so it does not stay over the next screen.
        popup?.dismiss()
    }
}
