package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import com.ws.socialtransfer.activity.AllStepActivity
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Turns the 64-digit key into the backup's key file "decoder" through the key library and tries it
 * on the chosen backup; a key that opens it goes on to the parse step, any other is a failed parse
 * of a typed (isFromEnter) or a scanned key.
 */
internal suspend fun decode64ByteKeyToDecodeKeyInternal(
    inputKey: String,
    page: KeyImageChooseScanActivity,
    isFromEnter: Boolean
) {
    val opened = withContext(Dispatchers.IO) {
        // Spaces and newlines of the grouped display are dropped: "AB CD\n" is "abcd".
        val codeDeal = inputKey.lowercase(Locale.US).trim().replace(" ", "").replace("\n", "")
        val onlyCode = FileUtils.getPath64ByteKeyToIos("code")
        val onlyDecode = FileUtils.getPath64ByteKeyToIos("decoder")
        File(onlyDecode).delete()
        FileUtils.writeAndFlush(onlyCode, ByteAndStringUtils.str16DecodeToByteArray(codeDeal))
        val res = page.mainWhatsapp.crypt15hmac(onlyCode, onlyDecode)
        KLog.d("create key res=$res")
        res == 0 && File(onlyDecode).exists() && page.tryToParseFile(onlyDecode)
    }
    if (opened) {
        page.dismissLoadingDialog()
        val bundle = Bundle()
        bundle.putBoolean("CRYPT15_TYPE", true)
        page.toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
    } else {
        page.chooseFileScanFail("Test decode fail", isFromEnter, true)
    }
}
