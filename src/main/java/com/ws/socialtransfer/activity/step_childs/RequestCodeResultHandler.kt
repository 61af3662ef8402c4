/*
 * Turns the raw text reply to a verification-code request into screen state on KeyActivity: error
 * reports, failure messages, captcha data, and the SMS and voice resend buttons. execute reads the
 * reply from the shared Ref, which must be filled before the call. An empty reply, a reply that
 * parses to null, and any exception all end in a network-error message with both send buttons
 * re-enabled. Otherwise the raw string is matched by substring in a fixed order, and only then is
 * the parsed status field checked. Every branch that does not return early then applies the
 * reply's wait values to the resend timers.
 */
package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.kanyun.kace.AndroidExtensionsBase
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.bean.ResponseWhatsapp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.NetErrToastUtil
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

// Handles the server response to a verification code request.
internal class RequestCodeResultHandler(
    private val activity: KeyActivity,
    private val requestResult: Ref.ObjectRef<String?>,
    private val code: String,
) {

    /**
     * Views and dialogs are touched directly here, while the token dialog and bad-token handling
     * are launched on Dispatchers.IO in the given scope.
     */
    fun execute(scope: CoroutineScope) {
        activity.dismissLoadingDialog()

        val token1 = activity.inj.token1
        // The flag is set before launching, so later calls with the same token1 do not open a
        // second token dialog.
        if (token1.startsWith("!!") && !activity.isShowTDialog) {
            activity.isShowTDialog = true
            scope.launch(Dispatchers.IO) {
                showTokenDialog(activity)
            }
        }

        KLog.d("send code result handle begin，requestCode result:" + requestResult.element)
    
        // TextUtils.isEmpty is true for both null and "", so either reply is reported as error "1"
        // with no parsing attempt.
        if (TextUtils.isEmpty(requestResult.element)) {
            activity.sendReport(
                "login failed report",
                "send code failed, result is = " + requestResult.element
            )
            activity.sendErr("1")
            NetErrToastUtil.getInstance(activity.context).show()
            activity.enableSms()
            activity.enableVoice()
            val s = UIUtils.getString(R.string.wutsapper_net_err)
            activity.setSendKeyOrVerifyKeyFailTxt(s, true)
            return
        }
    
        // This try covers parsing, every branch and the timer updates; any exception skips to the
        // catch at the end, so the wait values are then not applied.
        try {
            val responseWhatsapp: ResponseWhatsapp? =
                Gson().fromJson(requestResult.element, ResponseWhatsapp::class.java)
            // Gson gives null rather than throwing for a blank reply, such as one of only spaces,
            // which passes the isEmpty check above. Here error "1" means no network and "2" means
            // the network is up.
            if (responseWhatsapp == null) {
                KLog.e("send code result handle：json string to data bean error, so get a empty data bean.")
                if (!NetUtils.isNetworkAvailable(activity.context)) {
                    activity.sendErr("1")
                } else {
                    activity.sendErr("2")
                }
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                NetErrToastUtil.getInstance(activity.requireContext().applicationContext)
                    .show()
                activity.enableSms()
                activity.enableVoice()
                val s = UIUtils.getString(R.string.wutsapper_net_err)
                activity.setSendKeyOrVerifyKeyFailTxt(s, true)
                (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
                return
            }
            KLog.e("responseWhatsapp:$responseWhatsapp")
            // Both blobs must be present. A Base64 decode error is caught locally, so the wait
            // values below are still applied.
            if (requestResult.element?.contains("audio_blob") == true && responseWhatsapp.audio_blob != null && responseWhatsapp.image_blob != null
            ) {
                try {
                    val audio: ByteArray =
                        Base64.decode(responseWhatsapp.audio_blob, Base64.DEFAULT)
                    val image: ByteArray =
                        Base64.decode(responseWhatsapp.image_blob, Base64.DEFAULT)
                    activity.captchaDialog.setCaptchaData(audio, image)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestResult.element?.contains("fail") == true
                && requestResult.element?.contains("number") == true
                && requestResult.element?.contains("bad_param") == true
            ) {
                // Reason and param are joined by an underscore, so reason r with param p is sent
                // as "r_p".
                activity.sendErr(responseWhatsapp.reason + "_" + responseWhatsapp.param)
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                KLog.e(activity.TAG, "number is wrong")
                val string = UIUtils.getString(R.string.enter_wrong)
                // The dialog's button clears pending handler messages, which stops any countdown
                // ticks, and returns to the Phone step with an empty bundle.
                activity.showDialog(
                    string,
                    "",
                    UIUtils.getString(R.string.re_enter),
                    null
                ) { v: View? ->
                    activity.mDialog?.dismiss()
                    activity.mHandler?.clear()
                    val bundle = Bundle()
                    activity.toNextPage(AllStepActivity.StepPage.Phone, bundle)
                }
                activity.setSendKeyOrVerifyKeyFailTxt(string, false)
            } else if (requestResult.element?.contains("fail") == true
                && requestResult.element?.contains("token") == true
                && requestResult.element?.contains("bad_param") == true
            ) {
                activity.sendErr(responseWhatsapp.reason + "_" + responseWhatsapp.param)
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                // Neither send button is re-enabled in this branch; their state comes only from
                // the wait values applied below.
                scope.launch(Dispatchers.IO) {
                    handleBadToken(activity)
                }
                (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
            } else if (requestResult.element?.contains("fail") == true
                && requestResult.element?.contains("no_routes") == true
            ) {
                activity.sendErr(responseWhatsapp.reason)
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                activity.dismissLoadingDialog()
                activity.enableSms()
                activity.enableVoice()
                val s = UIUtils.getString(R.string.failed_send)
                activity.setSendKeyOrVerifyKeyFailTxt(s, true)
                (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
            } else if (requestResult.element?.contains("fail") == true
                && requestResult.element?.contains("too_recent") == true
            ) {
                activity.sendErr(responseWhatsapp.reason)
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                activity.dismissLoadingDialog()
                activity.enableSms()
                activity.enableVoice()
                // A "too_recent" failure shows the account-limited message, not the generic send
                // failure.
                val s = UIUtils.getString(R.string.account_been_limit)
                activity.setSendKeyOrVerifyKeyFailTxt(s, true)
                (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
            } else if (requestResult.element?.contains("fail") == true
                && requestResult.element?.contains("old_version") == true
            ) {
                activity.sendErr(responseWhatsapp.reason)
                activity.sendReport(
                    "login failed report",
                    "send code failed, result is = " + requestResult.element
                )
                activity.dismissLoadingDialog()
                activity.enableSms()
                activity.enableVoice()
                val s = UIUtils.getString(R.string.app_old_version)
                activity.setSendKeyOrVerifyKeyFailTxt(s, false)
                (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
            } else {
                KLog.e(activity.TAG, "requestCode: status--" + responseWhatsapp.status)
                // Only the exact status "sent" counts as success. The analytics entry records SMS
                // or voice according to ToIosApplication.isSendSms().
                if (responseWhatsapp.status == "sent") {
                    SparrowAnalytics.getInstance().collectExperience(
                        AppAnalytics.Log_In, AppAnalytics.Send_Verification_Code,
                        AppAnalytics.Send_Code_Type,
                        if (ToIosApplication.isSendSms()) AppAnalytics.Send_SMS else AppAnalytics.Send_Voice,
                        AppAnalytics.Send_Code_Result, AppAnalytics.Send_Success
                    )

                    (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tv_key_failed, TextView::class.java).setVisibility(View.INVISIBLE)
                    activity.onCodeInputReset()
                    activity.setCodeEnterEnabled(true)
                    // The send time is stored per phone number.
                    SaveUtils.savePhoneCodeSendSuccessTime(
                        activity.phoneNumber,
                        System.currentTimeMillis()
                    )
                    // The image-code event fires only when a non-empty code was passed in with
                    // this request.
                    if (!TextUtils.isEmpty(code)) {
                        DataAnalyticsUtil.sendEvent("Image_Code_Success", "")
                    }

                } else {
                    // A "blocked" reason shows the blocked message and leaves the link-to-web view
                    // visible.
                    if (responseWhatsapp.reason == "blocked") {
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = " + requestResult.element
                        )
                        activity.sendErr(responseWhatsapp.reason)
                        val s = UIUtils.getString(R.string.account_been_blocked)
                        activity.setSendKeyOrVerifyKeyFailTxt(s, false)
                        (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
                    } else {
                        // A "bad_param" reply that matched none of the earlier cases still sends
                        // reason and param joined. Any other reason is sent alone.
                        if (requestResult.element?.contains("bad_param") == true) {
                            activity.sendErr(responseWhatsapp.reason + "_" + responseWhatsapp.param)
                        } else {
                            activity.sendErr(responseWhatsapp.reason)
                        }
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = " + requestResult.element
                        )
                        val s = UIUtils.getString(R.string.failed_send)
                        activity.setSendKeyOrVerifyKeyFailTxt(s, true)
                        (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
                    }
                }
            }
            // These run for every branch that reaches this point, including the captcha and
            // failure branches. The reply's values overwrite both the countdown fields and the
            // wait fields.
            activity.mSmsTimeLeft = responseWhatsapp.sms_wait
            activity.mVoiceTimeLeft = responseWhatsapp.voice_wait
            activity.smsWait = responseWhatsapp.sms_wait
            activity.voiceWait = responseWhatsapp.voice_wait
            KLog.e(
                activity.TAG, "requestCode: voiceWait--" + activity.voiceWait + "--smsWait--" + activity.smsWait
            )
            activity.dismissLoadingDialog()
            // A positive wait posts message 1001 to the handler after 1000 ms. If mHandler is
            // null, nothing is scheduled.
            if (activity.smsWait > 0) {
                activity.mHandler?.sendEmptyMessageDelayed(1001, 1000)
            } else {
                // Here the wait is zero or less. Zero enables SMS. A negative value, such as -1,
                // hides the SMS time label and disables the button.
                if (responseWhatsapp.sms_wait == 0) {
                    activity.enableSms()
                } else {
                    KLog.e(activity.TAG, "requestCode: sms_wait--" + responseWhatsapp.sms_wait)
                    (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tv_recent_sms_time, TextView::class.java).setVisibility(View.GONE)
                    activity.disableSms(true)
                }
            }
            // Voice follows the same rule as SMS, using message 1008.
            if (activity.voiceWait > 0) {
                activity.mHandler?.sendEmptyMessageDelayed(
                    1008, 1000
                )
            } else {
                // Zero enables voice. A negative value hides the call-me time label and disables
                // voice.
                if (responseWhatsapp.voice_wait == 0) {
                    activity.enableVoice()
                } else {
                    KLog.e(activity.TAG, "requestCode: voice_wait--" + responseWhatsapp.voice_wait)
                    (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tv_call_me_time, TextView::class.java).setVisibility(View.GONE)
                    activity.disableVoice(true)
                }
            }
        } catch (e: Exception) {
            // Whatever failed, the user sees the network-error text and can retry by SMS or voice.
            // The exception text goes into the report.
            val string2 = UIUtils.getString(R.string.wutsapper_net_err)
            activity.setSendKeyOrVerifyKeyFailTxt(string2, true)
            activity.enableSms()
            activity.enableVoice()
            e.printStackTrace()
            KLog.e("send code result handle：handle error. error is:$e")
            activity.sendReport("login failed report", "send code result handle：handle error. error is:$e")
        }
    }
}
