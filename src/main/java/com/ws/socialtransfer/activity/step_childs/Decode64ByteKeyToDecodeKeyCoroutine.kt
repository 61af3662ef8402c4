/*
 * Turns a typed or scanned key string into bytes, runs mainWhatsapp.crypt15hmac on them and checks
 * the output with tryToParseFile, then updates the key screen on the main thread. When the check
 * fails, it retries once through Image64BitKeyScanUtil.dealArCodeStr, guarded by codeDealArFormat.
 * For scans it may also upload the saved image once, guarded by isUseServiceRetry, and feed any
 * 64-character reply back into decode64ByteKeyToDecodeKey. codeType false marks a scanned key and
 * true a typed one, which picks the event names and the failure screen. File work runs on the
 * caller's dispatcher, and view changes go through Dispatchers.Main.
 */
package com.ws.socialtransfer.activity.step_childs

import android.text.TextUtils
import android.view.View
import com.ws.socialtransfer.R
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import mt.cydalin.baselibrary.utils.LanguageUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.klog.KLog

internal suspend fun KeyImageChooseScanActivity.decode64ByteKeyToDecodeKeyCoroutine(
    inputKey: String,
    codeType: Boolean
) {
    // Clears any decoder_success file left from an earlier run before this attempt starts.
    val file = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
    if (file.exists()) {
        file.delete()
    }
    // Lowercases, trims and strips spaces and newlines before hex decoding, e.g. " AB 12\n34"
    // becomes "ab1234".
    val codeDeal: String =
        inputKey.lowercase(Locale.US).trim().replace(" ", "")
            .replace("\n", "")
    KLog.d("create key code length=${codeDeal.length}")
    val byteArray = ByteAndStringUtils.str16DecodeToByteArray(codeDeal)
    val onlyCode = FileUtils.getPath64ByteKeyToIos("code")
    val onlyDecode = FileUtils.getPath64ByteKeyToIos("decoder")
    FileUtils.writeAndFlush(onlyCode, byteArray)
    // If the code file was not written, decoding is skipped and the tip2 dialog is shown instead.
    if (File(onlyCode).exists()) {
        // A result of 0 together with an existing decoder file counts as a successful run, and
        // tryToParseFile must then also accept the output.
        val res = mainWhatsapp.crypt15hmac(onlyCode, onlyDecode)
        KLog.d("create key res=$res")
        val file = File(onlyDecode)
        if (res == 0 && file.exists()) {
            if (tryToParseFile(file.path)) {
                // Scanned keys show the success views for two seconds before the key field
                // changes, while typed keys skip that pause.
                if (!codeType) {
                    sendEvent(
                        "Parse_Fail_Type",
                        "Scan_Success_Parse_Success"
                    )
                    // 解析成功提示动画
                    withContext(Dispatchers.Main) {
                        viewDecodeErrMsg.visibility = View.GONE
                        viewDecodeErrMsgTip.visibility = View.GONE
                        viewDecodeRight.visibility = View.VISIBLE
                    }
                    delay(2000)
                } else {
                    sendEvent(
                        "Parse_Fail_Type",
                        "Enter_Success_Parse_Success"
                    )
                }
                withContext(Dispatchers.Main) {
                    val rawKey = codeDeal
                    decodeKey = rawKey
                    // Only a 48-character key fills viewBitKey and sets the finish listener; a key
                    // of any other length is still stored in decodeKey but is only logged.
                    if (rawKey.length == 48) {
                        viewDecodeKeyEdit.visibility = View.GONE
                        viewBitKey.visibility = View.VISIBLE
                        val key48: String = ByteAndStringUtils.getCodeOnLanguage(rawKey)
                        viewBitKey.getmET().setHint(key48)
                        setFinishListener(key48)
                    } else {
                        KLog.e("解码秘钥成功，但是长度不为48位")
                    }
                }
            } else {
                // Retry once with the key passed through dealArCodeStr
                if (!ToolUtil.getLanguage().contains("ar") && !LanguageUtil.getAppLanguage(
                        requireContext().applicationContext
                    ).language.contains("ar") && !codeDealArFormat
                ) {
                    // Setting the flag before recursing limits this to one retry; outside an ar
                    // device or app locale the retry runs for scanned and typed keys alike.
                    codeDealArFormat = true
                    KLog.d("create ar key")
                    val arStr: String = Image64BitKeyScanUtil.dealArCodeStr(inputKey)
                    decode64ByteKeyToDecodeKey(arStr, codeType)
                    return
                }
                if (ToolUtil.getLanguage().contains("ar") || LanguageUtil.getAppLanguage(
                        requireContext().applicationContext
                    ).language.contains("ar")
                ) {
                    // In an ar locale only typed keys get the dealArCodeStr retry, and only while
                    // codeDealArFormat is still false.
                    if (!codeDealArFormat && codeType) {
                        codeDealArFormat = true
                        KLog.d("create not ar key")
                        val arStr: String = Image64BitKeyScanUtil.dealArCodeStr(inputKey)
                        decode64ByteKeyToDecodeKey(arStr, codeType)
                        return
                    }
                }
                if (!codeType) {
                    sendEvent(
                        "Parse_Fail_Type",
                        "Scan_Success_Parse_Fail"
                    )
                    val file = File(FileUtils.getStorageDir() + "/.backup/", "choose_image.jpg")
                    // The saved image is uploaded only while isUseServiceRetry is false; without
                    // the image, or after one upload, the manual entry screen is shown instead.
                    if (file.exists() && isUseServiceRetry == false) {
                        isUseServiceRetry = true
                        ImageUploadUtils.requestNetwork(
                            phoneNumber,
                            file.path
                        ) { hex, validHex ->
                            val hex =  hex.replace(" ", "")
                            .replace("\n", "");
                            KLog.d("return key length=${hex.length}")
                            // If activity is null the reply is dropped. A 64-character reply is
                            // formatted, codeDealArFormat is cleared so the returned key gets its
                            // own retry, and the reply is decoded as a scanned key; anything else
                            // ends in chooseFileScanFail.
                            activity?.runOnUiThread {
                                if (!TextUtils.isEmpty(hex) && hex.length == 64) {
                                    var code: String = ByteAndStringUtils.getCodeOnLanguage(hex)
                                    formatCode(code)
                                    codeDealArFormat = false
                                    decode64ByteKeyToDecodeKey(hex, false)
                                } else {
                                    chooseFileScanFail("Test decode fail", codeType, true)
                                }
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            viewBitKey.visibility = View.VISIBLE
                            viewStepFailVideo.visibility = View.GONE
                            viewDecode.visibility = View.GONE
                            viewDecodeSet.visibility = View.VISIBLE

                            viewBitKey.getmET().setHint("")

                            // When keyboardusage is set, it prefills viewDecodeKeyEdit with the
                            // earlier entry.
                            keyboardusage?.let {
                                viewDecodeKeyEdit.setText(
                                    it
                                )
                            }
                        }
                    }
                } else {
                    sendEvent(
                        "Parse_Fail_Type",
                        "Enter_Success_Parse_Fail"
                    )
                    // 输入界面
                    withContext(Dispatchers.Main) {
                        // The first typed failure opens viewInputRetry with an emptied field and
                        // hint; a failure while that view is already visible goes to
                        // chooseFileScanFail.
                        if (viewInputRetry.visibility == View.GONE) {
                            viewInputRetry.visibility = View.VISIBLE
                            viewBitKey.getmET().setText("")
                            viewBitKey.getmET().setHint("")
                        } else {
                            chooseFileScanFail("Test decode fail", codeType, false)
                        }
                    }
                }
            }
        } else {
            // Reached when crypt15hmac returns non-zero or leaves no decoder file behind.
            withContext(Dispatchers.Main) {
                DialogPluTrack().showDialog(
                    requireContext(),
                    lavFail,
                    toastLayout,
                    getString(R.string.common_alert),
                    getString(R.string.step_keys_select_keys_tip4)
                )
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            DialogPluTrack().showDialog(
                requireContext(),
                lavFail,
                toastLayout,
                getString(R.string.common_alert),
                getString(R.string.step_keys_select_keys_tip2)
            )
        }
    }
}
