/*
 * Verifies the entered SMS code through the activity's smsCodeVerify, retrying until inj.out2
 * parses into an Out2Bean or the attempts run out. On success the bean goes to
 * CheckSmsCodeResultBlock. On failure it reveals the link-web view, records an analytics failure,
 * schedules handler message 1005 and sends a report. UI steps are switched to Dispatchers.Main,
 * and the loading dialog is dismissed at every exit except when the activity is destroyed
 * mid-loop.
 */
package com.ws.socialtransfer.activity.step_childs

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.getkeepsafe.relinker.ReLinker
import com.google.gson.Gson
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.bean.Out2Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

internal class CheckSmsCodeBlock(
    private val smsCode: String,
    private val activity: KeyActivity
) {
    /**
     * Attempts left, so the loop runs at most twice; the log pre-decrements it, so the passes log
     * as times 2 and 3.
     */
    private var forCount = 2
    private var out2Bean: Out2Bean? = null
    suspend operator fun invoke() {
        // An empty code skips verification and only dismisses the loading dialog.
        if (TextUtils.isEmpty(smsCode)) {
            return withContext(Dispatchers.Main) { DismissLoadingBlock(activity).invoke() }
        }
        activity.inj.inputcode = smsCode
        KLog.d("checkKey json:" + Gson().toJson(activity.inj))
        while (forCount > 0 && out2Bean == null) {
            KLog.d("check sms code： ${3 - --forCount} time")
            // Returns without dismissing the loading dialog or reporting once the activity is
            // destroyed.
            if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            try {
                // If the native call throws UnsatisfiedLinkError, inj keeps its earlier value, so
                // the check below sees the old out2.
                activity.inj = activity.smsCodeVerify()
            } catch (e: UnsatisfiedLinkError) {
                // Native verification library is missing; try to load it again
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "connWa")
                BaseFragment.sendReport(
                    activity, "crypt_failed_report",
                    "smsCodeVerify: smsCodeVerify error::$e"
                )
            }
            // Counts as success only when out2 is non-empty and StringUtils.toInt with fallback -1
            // gives -1.
            if (!TextUtils.isEmpty(activity.inj.out2) && StringUtils.toInt(activity.inj.out2, -1) == -1) {
                out2Bean = Gson().fromJson(activity.inj.out2, Out2Bean::class.java)
                KLog.d("check sms code： ${3 - forCount} time，finish，success，content：${activity.inj.out2}")
            } else {
                KLog.d("check sms code： ${3 - forCount} time，finish，fail ;content：${activity.inj.out2}")
            }
        }
        out2Bean?.let { bean ->
            KLog.d("check sms code：finish，begin handle check result")
            withContext(Dispatchers.Main) { CheckSmsCodeResultBlock(activity, bean).invoke() }
            // Returning here skips the failure path below.
            return withContext(Dispatchers.Main) { DismissLoadingBlock(activity).invoke() }
        }

        withContext(Dispatchers.Main) { ShowLinkWebBlock(activity).invoke() }

        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.Log_In,
            AppAnalytics.Verify_Verification_Code,
            AppAnalytics.Verify_Fail_Type,
            if (ToIosApplication.isSmsVerify())
                AppAnalytics.Verify_Fail_Type_Fail_SMS
            else
                AppAnalytics.Verify_Fail_Type_Fail_Voice
        )
        // Posted after 500 ms only if the activity's handler is non-null.
        activity.mHandler?.sendEmptyMessageDelayed(1005, 500)
        KLog.e("check sms code：finish，fail 3 time ！！")
        BaseFragment.sendReport(
            activity, "phone code verify failed",
            "check sms code：finish，fail 3 time！mMainWhatsapp.conectWa2--out2Json is null, request ${3 - forCount} time；conectWa2downkey json is:${Gson().toJson(activity.inj)}"
        )
        withContext(Dispatchers.Main) { DismissLoadingBlock(activity).invoke() }
    }
}
