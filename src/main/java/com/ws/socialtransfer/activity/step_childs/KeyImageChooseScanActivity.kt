/*
 * Runs the key-entry step of a backup transfer. The user either picks a screenshot that holds a
 * 64-character key or types the key into a segmented input. A picked image is copied to
 * .backup/choose_image.jpg and sent for text recognition; a 64-character result is shown through
 * formatCode and passed to decode64ByteKeyToDecodeKey, and any other result goes through
 * chooseFileScanFail to keyDecodeFail. keyDecodeFail chooses the error text and the dialog buttons
 * from a failure count that setUIArguments resets on each entry. tryToParseFile decrypts a local
 * copy of the stored backup into crypt15.db with a master key. The typed key is saved per business
 * mode and restored on entry, and keyboard detection shifts the root layout up while input is
 * open.
 */
package com.ws.socialtransfer.activity.step_childs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import docfile.CryptDocFile
import com.cydalin.getkey.MainWhatsapp
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.Crypt15CloseGuideActivity
import com.ws.socialtransfer.activity.GuideCrypt15ScreenShootActivity
import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.views.GjySerialnumberLayout
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.ScreenUtils
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import mt.cydalin.baselibrary.utils.NetErrToastUtil
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import mt.cydalin.baselibrary.widget.FAQPopupWindows
import mt.cydalin.baselibrary.widget.ViewDialogUtils
import java.io.File
import java.io.FileNotFoundException

/**
 * Implements OnLayoutChangeListener so that initData can register it on rootView and detect the
 * soft keyboard from height changes. Instances are built through newInstance so that the
 * hadParseDb argument is present.
 */
class KeyImageChooseScanActivity: BaseFragment(), View.OnLayoutChangeListener {

    val mainWhatsapp: MainWhatsapp = MainWhatsapp()
    /**
     * Stays true until the first setUIArguments call, or until initData finds hadParseDb set.
     * setUIArguments checks for the decoder_success file only while this is true.
     */
    private var isFirstIn = true
    /**
     * Last-modified time in ms of the most recently picked image. It stays at its previous value
     * when the URI cannot be resolved to a path. keyDecodeFail compares it with the backup file's
     * time.
     */
    private var chooseImageLastModifyTime = 0L

    /**
     * keyHeight is a third of screenHeight. onLayoutChange treats a bottom shift larger than this
     * as the keyboard opening or closing; for example, a 2400 px screen gives an 800 px threshold.
     */
    private var screenHeight = 0
    private var keyHeight = 0
    /**
     * Set by keyboardShow and keyboardHide. The focus listener reads it so that it does not shift
     * the layout a second time.
     */
    var isShowingInput = false
    /**
     * Counts album pickers closed with RESULT_CANCELED. From the third cancel on,
     * requestToChooseImage switches to an ACTION_GET_CONTENT chooser.
     */
    private var cancelTime = 0
    /**
     * In this file it is only reset to false, after a successful recognition.
     */
    var isUseServiceRetry = false

    /**
     * Recreated on each FAQ tap and dismissed in onPause so that it does not outlive the visible
     * page.
     */
    private var popup: FAQPopupWindows? = null

    //解析失败次数
    private var tryFailTime = 0

    /**
     * Makes sure the Input_Parse event is sent once per instance, on the first change to the
     * input.
     */
    private var isReport = false
    private var isFormating = false
    /**
     * Read from the arguments in initData. When true, setUIArguments does not redirect on a
     * decoder_success file.
     */
    private var hadParseDb = false
    var codeDealArFormat = false


    companion object {
        /**
         * REQUEST_CODE_ALBUM is used by every image picker variant. An OK result for
         * REQUEST_CODE_TO_REBACKUO, which comes from Crypt15CloseGuideActivity, finishes the host
         * activity.
         */
        const val REQUEST_CODE_ALBUM = 10001
        const val REQUEST_CODE_TO_REBACKUO = 52011

        @JvmStatic
        fun newInstance(hadParseDb: Boolean): KeyImageChooseScanActivity {
            val keyImageChooseScanActivity = KeyImageChooseScanActivity()
            val bundle = Bundle()
            bundle.putBoolean("hadParseDb", hadParseDb)
            keyImageChooseScanActivity.arguments = bundle
            return keyImageChooseScanActivity;
        }
    }



    /**
     * Safe to call from a background callback, because all work is posted to the UI thread;
     * nothing happens if the fragment is detached. decodeError picks the Crypt15_Fail reason over
     * Photo_Fail with err as detail. Enter_Fail is sent only when isFromEnter is false. The call
     * then ends in the keyDecodeFail dialog.
     */
    fun chooseFileScanFail(err: String, isFromEnter: Boolean, decodeError: Boolean) {
        activity?.let {
            it.runOnUiThread {
                dismissLoadingDialog()
                sendEvent("Parse_Result", "Fail")
                if (decodeError) {
                    sendEvent("Parse_Fail_Reason", "Crypt15_Fail")
                } else {
                    sendEvent("Parse_Fail_Reason", "Photo_Fail", err)
                }
                if (!isFromEnter) {
                    sendEvent( "Enter_Fail", "")
                }
                keyDecodeFail(isFromEnter, decodeError)
            }
        }
    }


    //=============================选择图片========================
    private fun dealChooseResult(resultCode: Int, data: Intent?) {
        // Handles only an OK result that has an Intent; any other result does nothing here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            KLog.d("choose result=" + data.data)
            if (data.data != null) {
                // The loading dialog stays up until formatCode, chooseFileScanFail or the offline
                // branch dismisses it.
                showLoadingDialog()
                launch {
                    try {
                        // The resolved path is used only to read the image's timestamp. The copy
                        // below reads the URI through the content resolver, so an empty path does
                        // not stop the flow.
                        val realFilePath =
                            FileUtils.getUriPath(requireContext(), data.data!!)
                        if (!TextUtils.isEmpty(realFilePath)) {
                            //取出图片修改时间
                            val file = File(realFilePath)
                            chooseImageLastModifyTime = NumberUtils.toLong(file.lastModified())
                            KLog.d("chooseImageLastModifyTime :" + file.lastModified())
                        }
                        // Throws FileNotFoundException for an unreadable URI, which the catch
                        // below turns into a "Choose File Not Found" failure.
                        val ins = requireContext().contentResolver.openInputStream(data.data!!)
                        if (ins != null) {
                            // The fixed file name means each pick overwrites the previous one. The
                            // failure upload below reads the same path.
                            FileUtils.writeToLocal(FileUtils.getStorageDir().toString() + "/.backup/", "choose_image.jpg", ins)

                            // Checking that the copy exists confirms the write before the image is
                            // sent.
                            val testGallery = File(FileUtils.getStorageDir().toString() + "/.backup/", "choose_image.jpg")
                            if (testGallery.exists()) {
                                sendEvent("Start_Ocr", "")
                                // The returned key has its spaces and newlines removed and is
                                // accepted only at exactly 64 characters. For example, a
                                // 79-character result made of 64 characters and 15 spaces passes.
                                ImageUploadUtils.uploadImageScanKey(
                                    phoneNumber,
                                    testGallery.path
                                ) { key, decodeError ->
                                    val mKey = key!!.replace(" ", "").replace("\n", "")
                                    KLog.d("return key length=${mKey.length}")
                                    // The result callback may arrive off the main thread, so the
                                    // view work is posted to the UI thread.
                                    activity?.runOnUiThread {
                                        if (!TextUtils.isEmpty(mKey) && mKey.length == 64) {
                                            sendEvent("End_Ocr_Result", "Success")
                                            val nowCodeOnLanguage = ByteAndStringUtils.getCodeOnLanguage(mKey)
                                            // formatCode shows the key in the input and dismisses
                                            // loading; the decode call that follows shows loading
                                            // again. The OCR path passes isQrcode as false.
                                            formatCode(nowCodeOnLanguage)
                                            isUseServiceRetry = false
                                            decode64ByteKeyToDecodeKey(mKey, false)
                                        } else {
                                            // End_Ocr_Result Fail is sent only when the service
                                            // flagged decodeError. A short key without that flag
                                            // sends no OCR result event.
                                            if (decodeError) {
                                                sendEvent("End_Ocr_Result", "Fail")
                                            }
                                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                                            // When offline, only a toast is shown. No failure
                                            // dialog appears and tryFailTime is not increased.
                                            if (!NetUtils.isNetworkAvailable(context)) {
                                                sendEvent("Parse_Result", "Fail")
                                                dismissLoadingDialog()
                                                sendEvent("Parse_Fail_Reason", "Photo_Fail", "Network Error")
                                                NetErrToastUtil.getInstance(requireContext()).show()
                                            } else {
                                                // The failed image is uploaded on a background
                                                // executor while the failure dialog is shown at
                                                // once.
                                                GlobalExecutorService.execute {
                                                    ImageUploadUtils.uploadFailImage(
                                                        "err",
                                                        FileUtils.getStorageDir().toString() + "/.backup/choose_image.jpg"
                                                    )
                                                }
                                                chooseFileScanFail("Choose File Scan Error:$mKey", false, false)
                                            }
                                        }
                                    }
                                }
                            } else {
                                sendEvent("Parse_Fail_Type", "Scan_Fail")
                                chooseFileScanFail("Choose File Copy Error", false, false)
                            }
                        } else {
                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                            chooseFileScanFail("Choose File Open Error", false, false)
                        }
                    } catch (e: FileNotFoundException) {
                        sendEvent("Parse_Fail_Type", "Scan_Fail")
                        chooseFileScanFail("Choose File Not Found", false, false)
                    }
                }
            } else {
                // The result was OK but carried no URI.
                sendEvent("Parse_Fail_Type", "Scan_Fail")
                chooseFileScanFail("Choose Empty", false, false)
            }
        }
    }

    /**
     * Handles three cases: an OK album result starts processing, an OK result from the re-backup
     * guide closes the host activity, and a cancelled album pick counts toward cancelTime.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_ALBUM) && data != null) {
            KLog.d("choose result=" + data.data)
            dealChooseResult(resultCode, data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_REBACKUO
        ) {
            requireActivity().finish()
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_ALBUM) {
            cancelTime++
        }
    }

    // 解码64位key
     fun decode64ByteKeyToDecodeKey(mKey: String, isQrcode: Boolean) {
        // Shows loading and then runs decode64ByteKeyToDecodeKeyInternal in a coroutine with this
        // fragment. Manual entry passes isQrcode as true, and the image path passes false.
        showLoadingDialog()
        launch {
            decode64ByteKeyToDecodeKeyInternal(
                mKey,
                this@KeyImageChooseScanActivity,
                isQrcode
            )
        }
    }

    /**
     * Puts a key into the segmented input and dismisses the loading dialog. Next is enabled only
     * when the text has exactly 64 characters after trimming and removing spaces, so 64 characters
     * split into groups by spaces still enable it. The hint is shown only for blank text.
     */
    fun formatCode(nowCodeOnLanguage: String) {

        isFormating = true
        dismissLoadingDialog()

        requireView().findViewById<com.ws.socialtransfer.views.GjySerialnumberLayout>(R.id.viewBitKey)!!.setText(nowCodeOnLanguage)
        requireView().findViewById<Button>(R.id.btnNext)!!.isEnabled = nowCodeOnLanguage.trim().replace(" ", "").length == 64

        isFormating = false
        if (nowCodeOnLanguage.trim().length <= 0) {
            requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.GONE
        }
    }


    /**
     * Picks the failure text and then shows a dialog whose buttons and actions depend on
     * tryFailTime. errTrans stays -1 unless the failing image is judged not useful, in which case
     * a sample screenshot is attached.
     */
    private fun keyDecodeFail(isFromEnter: Boolean, decodeFail: Boolean) {
        var errTrans = -1
        var pailFailText: String
        if (isFromEnter) {
            pailFailText = UIUtils.getString(R.string.parse_key_fail_content_from_enter)
        } else {
            // When the isUsefulPic flag is false, the image-error text and a sample screenshot are
            // shown.
            if (!Image64BitKeyScanUtil.isUsefulPic) {
                pailFailText = UIUtils.getString(R.string.parse_key_image_error)
                errTrans = R.mipmap.wut_img_key_screen_shot_demo_1
            } else {
                var realErrorDetail = ""

                //判断是否是备份文件不同
                if (decodeFail) {
                    val backupFilePath = SaveUtils.getWutsFilePath()!!
                    var lastModify: Long
                    // A path that contains "content" is opened as a document URI, and a null
                    // document gives 0. Any other value is read as a plain file path.
                    if (backupFilePath.contains("content")) {
                        val doc = CryptDocFile.fromUri(
                            UIUtils.getContext(),
                            Uri.parse(backupFilePath)
                        )
                        lastModify = NumberUtils.toLong(doc?.lastModified() ?: 0L)
                    } else {
                        val file = File(backupFilePath)
                        lastModify = NumberUtils.toLong(file.lastModified())
                    }
                    KLog.d("db lastModified:$lastModify   chooseImageLastModifyTime:$chooseImageLastModifyTime")

                    // 备份文件早于所选图片时，提示图片与备份不匹配
                    if (lastModify > 0 && chooseImageLastModifyTime > 0 && lastModify < chooseImageLastModifyTime
                    ) {
                        realErrorDetail =
                            UIUtils.getString(R.string.parse_key_image_not_match_backup_error)
                    }
                }

                // tryFailTime is read here before the increment below. With a counter that starts
                // at 0, the "more time" text first appears on the fourth failure, while the
                // buttons change on the third.
                if (TextUtils.isEmpty(realErrorDetail)) {
                    if (tryFailTime >= 3) {
                        pailFailText = UIUtils.getString(R.string.parse_key_fail_content_more_time)
                    } else {
                        pailFailText = UIUtils.getString(R.string.parse_key_fail_content)
                    }
                } else {
                    pailFailText = realErrorDetail
                }
            }
        }
        // Increased before the dialog so that the button labels and the callback see the new
        // count. setUIArguments resets it to 0.
        tryFailTime++
        ViewDialogUtils.getInstance().showImageDialog(
            if (tryFailTime >= 3) UIUtils.getString(if (isFromEnter) R.string.re_enter else R.string.reupload) else UIUtils.getString(
                R.string.generate_key
            ),
            UIUtils.getString(if (tryFailTime >= 3) R.string.another_way else R.string.try_again),
            UIUtils.getString(R.string.parsing_failed),
            pailFailText,
            errTrans,
            requireActivity(),
            object : RequestCallBack<Boolean> {
                // An error only closes the dialog and takes no further action.
                override fun onError(error: String?, code: Int) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                }

                // true with 3 or more failures opens the re-backup guide. false with 3 or more
                // failures, or true with fewer than 3, retries. false with fewer than 3 opens the
                // screenshot guide.
                override fun success(responseBody: Boolean) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    if (responseBody && tryFailTime >= 3) {
                        sendEvent("Click_Crypt14_Backup", "")
                        startActivityForResult(
                            Intent(requireActivity(), Crypt15CloseGuideActivity::class.java),
                            REQUEST_CODE_TO_REBACKUO
                        )
                    } else if (!responseBody && tryFailTime >= 3 || responseBody && tryFailTime < 3) {
                        // A retry after an image failure opens the picker again. A retry after a
                        // typing failure puts focus back in the input.
                        if (!isFromEnter) {
                            sendEvent("Fail_Page", "Retry")
                            requestToChooseImage()
                        } else {
                            // Uses the focused cell of the input, or the last cell when no cell
                            // has focus.
                            var reEnterTarget =
                                requireView().findViewById<com.ws.socialtransfer.views.GjySerialnumberLayout>(R.id.viewBitKey)!!.getFocusedEditText()
                            if (reEnterTarget == null) {
                                reEnterTarget =
                                    requireView().findViewById<com.ws.socialtransfer.views.GjySerialnumberLayout>(R.id.viewBitKey)!!.getLastEditText()
                            }

                            reEnterTarget?.isFocusable = true
                            reEnterTarget?.isFocusableInTouchMode = true
                            reEnterTarget?.requestFocus()
                        }
                    } else {
                        startActivity(
                            Intent(
                                getActivity(),
                                GuideCrypt15ScreenShootActivity::class.java
                            )
                        )
                        sendEvent("Fail_Page", "Generate_Key")
                    }
                    // The check is for equality, so Three_Fail_Page is sent once between resets of
                    // the counter.
                    if (tryFailTime == 3) {
                        sendEvent("Three_Fail_Page", "")
                    }
                }
            },
            false
        )
    }


    /**
     * Resets the translation that keyboardShow applied.
     */
    private fun keyboardHide() {
        isShowingInput = false
        val rootView = view?.findViewById<LinearLayout>(R.id.phoneRootView)
        rootView?.translationY = 0f
    }

    /**
     * Moves the root layout up by 46 dp so that the input stays visible above the keyboard.
     */
    private fun keyboardShow() {
        isShowingInput = true
        val rootView = view?.findViewById<LinearLayout>(R.id.phoneRootView)
        rootView?.translationY = UIUtils.dip2Px(-46).toFloat()
    }

    /**
     * Below three cancels it opens ACTION_PICK on MediaStore images. After that it opens a
     * GET_CONTENT chooser and falls back to ACTION_PICK when no app can handle the chooser. Every
     * variant returns through REQUEST_CODE_ALBUM.
     */
    private fun requestToChooseImage() {
        if (cancelTime < 3) {
            val pictureIntent = Intent(Intent.ACTION_PICK)
            pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(pictureIntent, REQUEST_CODE_ALBUM)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(
                    Intent.createChooser(intent, UIUtils.getString(R.string.upload_key_sk)), REQUEST_CODE_ALBUM
                )
            } catch (ex: ActivityNotFoundException) {
                val pictureIntent = Intent(Intent.ACTION_PICK)
                pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(pictureIntent, REQUEST_CODE_ALBUM)
            }
        }
    }

    /**
     * Performs blocking file work and returns false on an empty backup path, a missing copy or any
     * exception. It returns true only when decrypt145 returns "0" and the output is at least 1
     * byte.
     */
    fun tryToParseFile(masterKey: String?): Boolean {
        // The permission flag is set before the refresh and copy steps, which run after it.
        CryptDocUtil.setHasStoragePermission(hasStoragePermission())
        CryptDocUtil.refreshLocalFile(
            requireActivity() as BaseActivity,
            SaveUtils.getWutsFilePath()
        )
        val backupFilePath = SaveUtils.getWutsFilePath()
        KLog.d("backupFilePath=$backupFilePath")
        if (!TextUtils.isEmpty(backupFilePath)) {
            val filePath = CryptDocUtil.copyToLocal(
                requireActivity() as BaseActivity,
                backupFilePath!!
            )
            KLog.d("copy filePath=$filePath")
            val decoderDbFile = FileUtils.getStorageDir().toString() + "/crypt15.db"
            // Any earlier output is deleted so that a file left from a previous run cannot pass
            // the size check.
            if (File(decoderDbFile).exists()) {
                File(decoderDbFile).delete()
            }
            try {
                if (File(filePath).exists()) {
                    val result: String = MainWhatsapp.getMainWhatsapp().decrypt145(
                        filePath,
                        masterKey,
                        decoderDbFile
                    )
                    val fileDbSize = FileUtils.getFileSize(decoderDbFile)
                    KLog.d("parseFile  =  $result fileDbSize=$fileDbSize")
                    return "0" == result && fileDbSize >= 1
                } else {
                    KLog.d("copy file not exit.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            KLog.d("refreshLocalCryptFile, file not exit")
        }
        return false
    }


    /**
     * Ignores layouts where either bottom is 0, such as the first pass. Example: with an 800 px
     * threshold, a bottom that moves from 2400 to 1500 (900 px) counts as the keyboard opening.
     */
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
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            KLog.i(TAG, "=======软键盘弹起")
            keyboardShow()
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            KLog.i(TAG, "=======软键盘关闭")
            keyboardHide()
        }
    }

    /**
     * Closes any open dialog and posts ShowTitleEvent(true). initView and setUIArguments post
     * false.
     */
    override fun onLivePageCall() {
        super.onLivePageCall()
        ViewDialogUtils.getInstance().dismissCustomDialog()
        RxBus.getInstance().post(ShowTitleEvent(true))
    }

    override fun onPause() {
        super.onPause()
        popup?.dismiss()
    }

    /**
     * Reads hadParseDb, registers this fragment for layout changes and derives keyHeight. It uses
     * the first value from ScreenUtils when the display cannot be reached.
     */
    override fun initData() {
        hadParseDb = arguments?.getBoolean("hadParseDb", false) ?: false
        if (hadParseDb){
            isFirstIn = false
        }

        rootView?.addOnLayoutChangeListener(this)
        screenHeight = activity?.windowManager?.defaultDisplay?.height
            ?: ScreenUtils.getScreenSize(context)[0]
        keyHeight = screenHeight / 3
    }


    /**
     * Wires the picker, the Next button, the help links, the FAQ span, and the focus and input
     * listeners of the segmented input.
     */
    override fun initView() {
        RxBus.getInstance().post(ShowTitleEvent(false))
        val mSelf = this

        // Reports the upload-photo parse type and opens the picker, which takes the route chosen
        // by cancelTime.
        requireView().findViewById<TextView>(R.id.tvChooseImage)!!.setOnClickListener {
            mSelf.sendEvent("Click_Start_Parse", "")
            mSelf.sendEvent("Click_Upload_Photo", "")
            mSelf.sendEvent("Parse_Type", "Upload_Photo")
            mSelf.requestToChooseImage()
        }

        // Empty input and input with the wrong length each show their own error tip. Valid input
        // is converted with getCodeOnLanguage and decoded with isQrcode true.
        requireView().findViewById<Button>(R.id.btnNext)!!.setOnClickListener {
            mSelf.sendEvent("Click_Start_Parse", "")
            mSelf.sendEvent("Parse_Type", "Manual")
            val decodeKey = requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey)!!.text.toString()
            if (!TextUtils.isEmpty(decodeKey)) {
                // Newlines are removed here as well as spaces, while the enable check in the input
                // listener removes only spaces.
                if (decodeKey.trim().replace(" ", "").replace("\n", "").length == 64) {
                    codeDealArFormat = false
                    val nowCodeOnLanguage = ByteAndStringUtils.getCodeOnLanguage(decodeKey)
                    mSelf.decode64ByteKeyToDecodeKey(nowCodeOnLanguage, true)
                } else {
                    SparrowAnalytics.getInstance()
                        .collectEvent("KeyImageChooseScanActivity", "start_parsing", "length_not_64")
                    requireView().findViewById<TextView>(R.id.tvKeyErrorTips)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvKeyErrorTips)!!.text =
                        UIUtils.getString(R.string.parse_key_enter_error)
                    inputErrorStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
                }
            } else {
                SparrowAnalytics.getInstance().collectEvent("KeyImageChooseScanActivity", "start_parsing", "input_null")
                requireView().findViewById<TextView>(R.id.tvKeyErrorTips)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvKeyErrorTips)!!.text =
                    UIUtils.getString(R.string.wuts_feedback_content_null)
                inputErrorStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
            }
        }

        // 提示tvKeySkHelper
        requireView().findViewById<TextView>(R.id.tvKeySkHelper)!!.setOnClickListener {
            sendEvent("Click_How_Key", "")
            startActivity(Intent(activity, GuideCrypt15ScreenShootActivity::class.java))
        }

        // A white highlight hides the tap flash on the clickable FAQ span.
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ)!!.highlightColor = Color.WHITE
        val span = UIUtils.getFAQImageDrawableSpan()
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ)!!.text = UIUtils.getFaqTxtSpan(
            R.string.please_enter_64_bit_key, span
        ) { faqView ->
            mSelf.sendEvent("Click_Key_FAQ", "")
            // The screen y position of the TextView places the popup. When the span has no
            // measured x (showX below 0), the popup falls back to its default anchor.
            val location = IntArray(2)
            requireView().findViewById<TextView>(R.id.tvKeyImageFAQ)!!.getLocationOnScreen(location)
            popup = FAQPopupWindows(requireContext(), "", UIUtils.getString(R.string.faq_enter_64bit_key))
            if (span != null && span.showX >= 0f) {
                popup?.showPopupWindowByXY(
                    faqView!!,
                    span.showX - UIUtils.dip2Px(15),
                    UIUtils.dip2Px(42),
                    location[1],
                    span.topX
                )
            } else {
                popup?.showPopupWindow(faqView!!)
            }
        }
        // LinkMovementMethod is needed for taps on the clickable span to be dispatched.
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ)!!.movementMethod = LinkMovementMethod.getInstance()


        // Returns early if the view is already gone. Otherwise it hides the error tip, styles the
        // input by focus and shifts the layout only when it is not already shifted.
        requireView().findViewById<com.ws.socialtransfer.views.GjySerialnumberLayout>(R.id.viewBitKey)!!.setOnInputFocusListener { isFocus: Boolean ->
            if (view?.findViewById<GjySerialnumberLayout>(R.id.viewBitKey) == null) {
                return@setOnInputFocusListener
            }
            requireView().findViewById<TextView>(R.id.tvKeyErrorTips)!!.visibility = View.GONE
            if (isFocus) {
                inputHasFocusedStatus(requireView().findViewById<LinearLayout>(R.id.viewContent), false)
                launch {
                    if (!isShowingInput) {
                        keyboardShow()
                    }
                }
            } else {
                inputNoFocusedStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
            }
            val inputText = requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey)!!.text!!
            // The hint shows only when the input is blank and has no focus.
            if (inputText.trim().isEmpty() && !isFocus) {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.GONE
            }
        }


        // 注册输入监听器
        requireView().findViewById<com.ws.socialtransfer.views.GjySerialnumberLayout>(R.id.viewBitKey)!!.setOnInputListener { code ->
            if (!isReport) {
                // Set before sending the event so that later input changes skip it.
                isReport = true
                sendEvent("Input_Parse", "", "")
            }
            // The key is saved on each change under the business or regular field, so that
            // setUIArguments can restore it through formatCode.
            if (SaveUtils.isTransBusinessBoolean()) {
                preferences.gsonin64BitKeySuccessWb = code
            } else {
                preferences.gsonin64BitKeySuccessWa = code
            }
            // The same 64-character rule as in formatCode keeps the Next button in step with what
            // the user types.
            requireView().findViewById<Button>(R.id.btnNext)!!.isEnabled = code!!.trim().replace(" ", "").length == 64

            if (code.trim().length > 0) {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit)!!.visibility = View.VISIBLE
            }
        }

        // Next starts disabled until the input reaches 64 characters.
        requireView().findViewById<Button>(R.id.btnNext)!!.isEnabled = false

        // A second keyboard detector in addition to onLayoutChange. Both call the same show and
        // hide methods, which only set a flag and a translation.
        EPSoftKeyBoardListener.setListener(rootView, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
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

    /**
     * Runs on each entry to this step. It resets the failure count so that the dialog thresholds
     * start over.
     */
    override fun setUIArguments(bundle: Bundle?) {
        super.setUIArguments(bundle)
        RxBus.getInstance().post(ShowTitleEvent(false))
        KLog.e(TAG, "viewIncome setUIArguments")
        sendEvent("Enter_Parse_key_Page", "")
        tryFailTime = 0
        isFormating = false
        
        // On the first entry, if a decoder_success file exists and hadParseDb is false, the file
        // is renamed to decoder and the flow jumps to ParseKey with CRYPT15_TYPE set. That skips
        // the key restore and the intro dialog.
        if (isFirstIn) {
            isFirstIn = false
            val fileDecode = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
            if (fileDecode.exists() && !hadParseDb){
                FileUtils.reName(fileDecode, FileUtils.getPath64ByteKeyToIos("decoder"))
                var bundleCrypt15 = Bundle()
                bundleCrypt15.putBoolean("CRYPT15_TYPE", true)
                toNextPage(AllStepActivity.StepPage.ParseKey, bundleCrypt15)
                return
            }
        }


        // Restores the last typed key for the current business mode, if one is stored.
        if (SaveUtils.isTransBusinessBoolean()) {
            val gsonin64BitKey = preferences.gsonin64BitKeySuccessWb
            if (gsonin64BitKey != null) {
                formatCode(gsonin64BitKey)
            }
        } else {
            val gsonin64BitKey = preferences.gsonin64BitKeySuccessWa
            if (gsonin64BitKey != null) {
                formatCode(gsonin64BitKey)
            }
        }
        
        // A one-time intro dialog. The flag is saved before the dialog is shown, so it does not
        // appear again even if the dialog is left without pressing OK.
        if (!SaveUtils.isFirstInToCrypt15()) {
            SaveUtils.saveIsFirstInToCrypt15(true)
            ViewDialogUtils.getInstance().showImageDialog(
                null,
                UIUtils.getString(R.string.ok),
                null,
                UIUtils.getString(R.string.faq_enter_64bit_key),
                R.mipmap.wut_img_key_screen_shot_demo_1,
                requireActivity(),
                object : RequestCallBack<Boolean> {
                    override fun onError(error: String?, code: Int) {
                        ViewDialogUtils.getInstance().dismissCustomDialog()
                    }

                    override fun success(responseBody: Boolean) {
                        ViewDialogUtils.getInstance().dismissCustomDialog()
                    }
                },
                true
            )
        }
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_key_image_choose_scan
    }

    override fun lazyLoad(view: View) {

    }
}
