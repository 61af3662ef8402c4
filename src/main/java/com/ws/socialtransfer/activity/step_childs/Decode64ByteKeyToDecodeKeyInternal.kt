package com.ws.socialtransfer.activity.step_childs

import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Turns the 64-digit key into the backup's key file "decoder" through the key library and tries it
 * on the chosen backup, then goes on through the page's steps: the parse step for a key that opens
 * the backup, else the failure of a typed (isFromEnter) or a scanned key.
 */
internal suspend fun decode64ByteKeyToDecodeKeyInternal(
    inputKey: String,
    page: KeyImageChooseScanActivity,
    isFromEnter: Boolean
) = coroutineScope {
    // Spaces and newlines of the grouped display are dropped: "AB CD\n" is "abcd".
    val codeDeal = inputKey.lowercase(Locale.US).trim().replace(" ", "").replace("\n", "")
    val onlyCode = FileUtils.getPath64ByteKeyToIos("code")
    val onlyDecode = FileUtils.getPath64ByteKeyToIos("decoder")
    val step = withContext(Dispatchers.IO) {
        File(onlyDecode).delete()
        FileUtils.writeAndFlush(onlyCode, ByteAndStringUtils.str16DecodeToByteArray(codeDeal))
        when {
            !File(onlyCode).exists() -> DecodeStep.RestoreFail
            page.mainWhatsapp.crypt15hmac(onlyCode, onlyDecode) != 0 || !File(onlyDecode).exists() -> DecodeStep.CreateFail
            page.tryToParseFile(onlyDecode) -> DecodeStep.Parsed
            else -> DecodeStep.TestFail
        }
    }
    KLog.d("decode 64 byte key: $step")
    when (step) {
        DecodeStep.RestoreFail -> restore64ByteKeyFail(page, isFromEnter)
        DecodeStep.CreateFail -> keyCreateFail(page, isFromEnter)
        // A scanned key's picture goes with the report; a typed one has none.
        DecodeStep.TestFail -> if (isFromEnter) testDecodeFail(page, true) else testDecodeFailReport(page, false)
        DecodeStep.Parsed -> {
            if (!isFromEnter) {
                keyScanSuccess(page)
            }
            keyParseSuccess(this, page, inputKey, isFromEnter)
        }
    }
}

private enum class DecodeStep { RestoreFail, CreateFail, TestFail, Parsed }
