/*
 * Turns a typed or scanned key string into a byte file, runs mainWhatsapp.crypt15hmac on it to
 * write a "decoder" file, and then checks that output with tryToParseFile. Each outcome is sent to
 * one of the fragment's decodeStep screens, inside withContext(Dispatchers.Main). All other work
 * runs on whatever dispatcher the caller uses. After a failed parse it may retry once with a
 * reformatted key, guarded by codeDealArFormat, or, for scanned keys, once by uploading the chosen
 * image, guarded by isUseServiceRetry. Analytics events record each stage along the way.
 */
package com.ws.socialtransfer.activity.step_childs

import android.text.TextUtils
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
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import java.io.File
import java.util.Locale

suspend fun KeyImageChooseScanFragment.decodeKeyInBackground(k: String, isFormEnterKey: Boolean) {
    // Deletes any file left at the "decoder_success" path before this attempt starts.
    val file = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
    if (file.exists()) {
        file.delete()
    }

    // This timestamp is handed to decodeStep6 together with the cleaned code when the parse
    // succeeds.
    val start = System.currentTimeMillis()
    // Lowercasing with Locale.US keeps the result independent of the device locale. Trimming and
    // stripping spaces and newlines then turns input such as " AB 12\nCD " into "ab12cd".
    var code = k.toLowerCase(Locale.US)
    code = code.trim()
        .replace(" ", "")
        .replace("\n", "")

    KLog.d("create key code=$code")

    // Writes the byte array that ByteAndStringUtils.str16DecodeToByteArray builds from the cleaned
    // string to the "code" path, which crypt15hmac reads below.
    FileUtils.writeAndFlush(
        FileUtils.getPath64ByteKeyToIos("code"),
        ByteAndStringUtils.str16DecodeToByteArray(code)
    )
    // If the "code" file is missing after the write, the attempt is abandoned before crypt15hmac
    // runs, and the UI returns to decodeStep1.
    if (!File(FileUtils.getPath64ByteKeyToIos("code")).exists()) {
        SparrowAnalytics.getInstance().collectEvent(
            "KeyImageChooseScanActivity",
            "start_parsing",
            "generate_code_file_error"
        )
        withContext(Dispatchers.Main) {
            decodeStep1(isFormEnterKey)
        }
        return
    }
    // Reads the "code" file and writes to the "decoder" path. A result of 0 together with an
    // existing decoder file is the only case that leads on to parsing.
    val res: Int = mainWhatsapp.crypt15hmac(
        FileUtils.getPath64ByteKeyToIos("code"),
        FileUtils.getPath64ByteKeyToIos("decoder")
    )
    SparrowAnalytics.getInstance().collectEvent(
        "KeyImageChooseScanActivity",
        "start_parsing",
        "crypt15hmac",
        res.toLong()
    )
    KLog.d("create key res=$res")

    val decoderFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))

    // The flag is inverted: 0 means the decoder file exists and 1 means it is missing. The
    // tryToParseFile event below follows the same convention.
    SparrowAnalytics.getInstance().collectEvent(
        "KeyImageChooseScanActivity",
        "start_parsing",
        "crypt15hmac_decoder",
        if (decoderFile.exists()) 0L else 1L
    )

    // If crypt15hmac returned non-zero or left no decoder file, control goes straight to
    // decodeStep7, with no reformat or upload retry.
    if (res == 0 && decoderFile.exists()) {
        val tryToParseFile = tryToParseFile(decoderFile.path)
        SparrowAnalytics.getInstance().collectEvent(
            "KeyImageChooseScanActivity",
            "start_parsing",
            "tryToParseFile",
            if (tryToParseFile) 0L else 1L
        )
        // Scanned keys show decodeStep5 and wait 2000 ms before decodeStep6. Typed keys go
        // straight to decodeStep6.
        if (tryToParseFile) {
            if (!isFormEnterKey) {
                sendEvent("Parse_Fail_Type", "Scan_Success_Parse_Success")
                withContext(Dispatchers.Main) {
                    decodeStep5()
                }
                delay(2000)
            } else {
                sendEvent("Parse_Fail_Type", "Enter_Success_Parse_Success")
            }
            withContext(Dispatchers.Main) {
                decodeStep6(code, start, isFormEnterKey)
            }
        } else {
            /**
             * 第一次解析失败，处理阿拉伯语密钥格式样式
             * 1、手机系统语言不时阿拉伯语
             * 2、当前选择的语言不是阿拉伯语
             * 3、没有格式化过
             */
            if (!ToolUtil.getLanguage().startsWith("ar")
                && !LanguageUtil.getAppLanguage(requireContext().applicationContext).language.startsWith(
                    "ar"
                )
                && !codeDealArFormat
            ) {
                /**
                 * 处理阿拉伯语密钥格式样式
                 */
                codeDealArFormat = true

                KLog.d("create ar key")

                // The reformat works on the raw input k, not the cleaned code. Because
                // codeDealArFormat is set first, a second failure skips both reformat branches.
                val dealArCodeStr = Image64BitKeyScanUtil.dealArCodeStr(k)

                decode64ByteKeyToDecodeKey(dealArCodeStr, isFormEnterKey)

                // Returning here skips the failure events below, so this attempt is not reported
                // as failed.
                return
            }

            /**
             * 第一次解析失败，处理阿拉伯语密钥格式样式
             * 1、手机系统语言是阿拉伯语 或者 当前选择的语言是阿拉伯语
             * 2、没有格式化过
             * 3、手动输入密钥
             */
            if ((ToolUtil.getLanguage().startsWith("ar") || LanguageUtil.getAppLanguage(
                    requireContext().applicationContext).language.startsWith("ar")) && !codeDealArFormat && isFormEnterKey
            ) {
                /**
                 * 处理阿拉伯语密钥格式样式
                 */
                codeDealArFormat = true

                KLog.d("create not ar key")

                // This branch runs only for typed keys. A scanned key on an Arabic-language device
                // skips reformatting and goes straight to the failure handling below.
                val dealArCodeStr = Image64BitKeyScanUtil.dealArCodeStr(k)

                decode64ByteKeyToDecodeKey(dealArCodeStr, isFormEnterKey)

                return
            }

            if (!isFormEnterKey) {
                sendEvent("Parse_Fail_Type", "Scan_Success_Parse_Fail")
            }

            if (!isFormEnterKey) {
                // The upload retry needs the previously chosen image at
                // <storage>/.backup/choose_image.jpg.
                val target = File(FileUtils.getStorageDir() + "/.backup/", "choose_image.jpg")
                if (target.exists() && !isUseServiceRetry) {
                    // The flag is set before the request. Any later failure that reaches this
                    // point while it is still true goes to decodeStep3 instead of uploading again.
                    isUseServiceRetry = true
                    ImageUploadUtils.requestNetwork(
                        phoneNumber,
                        target.path
                    ) { s, i ->
                        val key = s.replace(" ", "").replace("\n", "")
                        KLog.d("return key=$key")
                        // If the fragment has no activity when the response arrives, the result is
                        // dropped and no screen change happens.
                        activity?.runOnUiThread {
                            // Only a non-empty reply of exactly 64 characters, after removing
                            // spaces and newlines, is accepted; anything else ends in
                            // chooseFileScanFail.
                            if (!TextUtils.isEmpty(key) && key.length == 64) {
                                val codeOnLanguage =
                                    ByteAndStringUtils.getCodeOnLanguage(key)
                                /**
                                 * 密钥回填格式化
                                 */
                                formatCode(codeOnLanguage)

                                // Resetting the flag gives the server-returned key its own chance
                                // at one reformat retry.
                                codeDealArFormat = false

                                // The cleaned key is decoded, not codeOnLanguage, and it is marked
                                // as scanned (false).
                                decode64ByteKeyToDecodeKey(key, false)
                            } else {
                                chooseFileScanFail("Test decode fail", isFormEnterKey, true)
                            }
                        }
                    }
                    // The coroutine ends here while the request is still pending; the outcome is
                    // handled only in the callback above.
                    return
                }

                withContext(Dispatchers.Main) {
                    decodeStep3(isFormEnterKey)
                }
            } else {
                sendEvent("Parse_Fail_Type", "Enter_Success_Parse_Fail")
                withContext(Dispatchers.Main) {
                    decodeStep4(isFormEnterKey)
                }
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            decodeStep7(isFormEnterKey)
        }
    }
}
