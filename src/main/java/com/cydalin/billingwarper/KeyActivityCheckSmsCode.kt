package com.cydalin.billingwarper

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import com.getkeepsafe.relinker.ReLinker
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.bean.Out2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.JSONUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * An empty code skips verification but still dismisses the loading dialog on the main thread.
 */
internal suspend fun KeyActivity.runSmsCodeCheck(smsCode: String) {
    if (TextUtils.isEmpty(smsCode)) {
        withContext(Dispatchers.Main) { dismissLoadingDialog() }
        return
    }

    keyInfo.inputcode = smsCode
    KLog.d("checkKey json:${JSONUtils.toJSONString(keyInfo)}")

    val out2Bean: Out2Bean? = null
    // At most two native attempts run; the logged count 3 - t reads 2, then 3.
    var t = 2
    var loopOut2Bean = out2Bean

    // Retry the native verification until it yields a result or the attempts run out
    while (t > 0 && loopOut2Bean == null) {
        t--
        KLog.d("check sms code： ${3 - t} time")
        // A destroyed activity ends the check at once, leaving the loading dialog in place.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        // UnsatisfiedLinkError means the native library is not loaded; reload "connWa", report it,
        // and let the loop retry.
        val e = try {
            val inj = smsCodeVerifyFromActivity(this)
            setKeyInfo(this, inj)
            null
        } catch (err: UnsatisfiedLinkError) {
            err
        }
        e?.let {
            ReLinker.a().k()
                .loadLibrary(UIUtils.getContext(), "connWa")
            sendReport("crypt_failed_report", "smsCodeVerify: smsCodeVerify error::$e")
        }

        if (!TextUtils.isEmpty(keyInfo.out2)) {
            // A purely numeric out2 is a failure code; only non-numeric content is parsed as
            // Out2Bean.
            if (StringUtils.toInt(keyInfo.out2, -1) == -1) {
                loopOut2Bean = JSONUtils.parseObject(keyInfo.out2, Out2Bean::class.java)
                KLog.d("check sms code： ${3-t} time，finish，success，content：${keyInfo.out2}")
            } else {
                KLog.d("check sms code： ${3-t} time，finish，fail ;content：${keyInfo.out2}")
            }
        } else {
            KLog.d("check sms code： ${3-t} time，finish，fail ;content：${keyInfo.out2}")
        }
    }

    // The result handling touches the UI, so it runs on the main thread.
    if (loopOut2Bean != null) {
        KLog.d("check sms code：finish，begin handle check result")
        withContext(Dispatchers.Main) {
            handleCheckCodeResult(loopOut2Bean)
        }
    } else {
        withContext(Dispatchers.Main) {
            if (SaveUtils.isTransBusiness() != 2) {
                tvToLinkWeb.visibility = View.VISIBLE
            }
        }

        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, AppAnalytics.Verify_Verification_Code,
            AppAnalytics.Verify_Fail_Type,
            if (ToIosApplication.isSmsType()) AppAnalytics.Verify_Fail_Type_Fail_SMS
            else AppAnalytics.Verify_Fail_Type_Fail_Voice)

        // The handler may be null, in which case message 1005 is not sent.
        getHandlerFromActivity(this)?.sendEmptyMessageDelayed(1005, 500)
        KLog.e("check sms code：finish，fail 3 time ！！")
        sendReport("phone code verify failed", "check sms code：finish，fail 3 time！mMainWhatsapp.conectWa2--out2Json is null, request ${3 - t} time；conectWa2downkey json is:$keyInfo")
    }

    // Reached on both success and failure.
    withContext(Dispatchers.Main) { dismissLoadingDialog() }
}
