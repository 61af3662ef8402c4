/*
 * Turns the raw text returned by a send-verification-code request into UI state on a KeyActivity.
 * handleSendCodeResult first checks for an empty reply, then parses it into a ResponseWhatsapp
 * bean and picks a failure branch by searching the raw text for keywords, or a status branch on
 * the parsed fields. After any parsed reply it clamps the SMS and voice wait times, stores them on
 * the activity, and either schedules handler messages or re-enables the send buttons. All activity
 * state is read and written through KeyActivity's static accessors, and the two private suspend
 * helpers run in coroutines launched from this scope.
 */
package com.cydalin.billingwarper

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.bean.ResponseWhatsapp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.JSONUtils
import mt.cydalin.baselibrary.utils.NetErrToastUtil
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Must be called on the main thread, because every branch touches views directly. requestResult
 * holds the raw reply text in its element, and code is the image code the user typed, which may be
 * empty. Neither launch inside is awaited, so the function returns while those coroutines may
 * still be pending.
 */
internal fun CoroutineScope.handleSendCodeResult(
    activity: KeyActivity,
    requestResult: Ref.ObjectRef<String>,
    code: String,
) {
        activity.dismissLoadingDialog()
        // The key info is read before any branch runs, so the token check below applies whether
        // the request succeeded or failed.
        val inj = KeyActivity.getKeyInfoFromActivity(activity)
        // The flag is set before the coroutine is launched, so a second reply arriving before the
        // flow starts cannot launch it twice.
        if (inj.token1.startsWith("!!") && !KeyActivity.isShowTDialogFromActivity(activity)) {
            KeyActivity.setShowTDialog(activity, true)
            launch {
                showTDialogFlow(activity)
            }
        }

        KLog.d("send code result handle begin，requestCode result:" + requestResult.element.toString())

        // An empty or null reply is treated as a network failure: report code "1", a toast, both
        // send buttons enabled again and the network error text.
        if (TextUtils.isEmpty(requestResult.element)) {
            activity.sendReport(
                "login failed report",
                "send code failed, result is = ${requestResult.element}"
            )
            KeyActivity.reportSendFailFromActivity(activity, "1")
            NetErrToastUtil.getInstance(activity.getContext()).show()
            KeyActivity.enableSmsFromActivity(activity)
            KeyActivity.enableVoiceFromActivity(activity)
            val msg = UIUtils.getString(R.string.wutsapper_net_err)
            KeyActivity.showKeyFailedText(activity, msg,true)
        } else {
            try {
                // If parsing throws instead of returning null, control goes to the outer catch,
                // which shows the same network error text and re-enables both buttons.
                val responseWhatsapp = JSONUtils.parseObject(
                    requestResult.element, ResponseWhatsapp::class.java
                )
                if (responseWhatsapp == null) {
                    KLog.e("send code result handle：json string to data bean error, so get a empty data bean.")
                    // The failure reason depends on connectivity at this moment: "1" when no
                    // network is available, otherwise "2", which means the reply arrived but could
                    // not be mapped.
                    if (!NetUtils.isNetworkAvailable(activity.getContext())) {
                        KeyActivity.reportSendFailFromActivity(activity, "1")
                    } else {
                        KeyActivity.reportSendFailFromActivity(activity, "2")
                    }
                    activity.sendReport(
                        "login failed report",
                        "send code failed, result is = ${requestResult.element}"
                    )
                    NetErrToastUtil.getInstance(activity.requireContext().applicationContext)
                        .show()
                    KeyActivity.enableSmsFromActivity(activity)
                    KeyActivity.enableVoiceFromActivity(activity)
                    val msg = UIUtils.getString(R.string.wutsapper_net_err)
                    KeyActivity.showKeyFailedText(activity, msg, true)
                    // The web-link view is shown in every failure branch that has this check,
                    // except when isTransBusiness() returns 2.
                    if (SaveUtils.isTransBusiness() != 2) {
                        activity.getTvToLinkWeb().visibility = View.VISIBLE
                    }

                } else {
                    KLog.e("responseWhatsapp:$responseWhatsapp")

                    // Branch order matters. A reply holding captcha blobs is routed here before
                    // any "fail" keyword checks, and those keyword checks scan the raw text, not
                    // the parsed fields. A failure reply that names both "number" and "token" with
                    // "bad_param" always takes the number branch.
                    if (requestResult.element?.contains("audio_blob") == true
                        && responseWhatsapp.audio_blob != null && responseWhatsapp.image_blob != null
                    ) {
                        // A Base64.decode failure is caught here, so no captcha is set, yet the
                        // wait-time handling below still runs for this reply.
                        try {
                            val audioBytes = Base64.decode(responseWhatsapp.audio_blob, Base64.DEFAULT)
                            val imageBytes = Base64.decode(responseWhatsapp.image_blob, Base64.DEFAULT)
                            KeyActivity.getCaptchaDialogFromActivity(activity).setCaptcha(audioBytes, imageBytes)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (requestResult.element?.contains("fail") == true && requestResult.element!!.contains(
                            "number"
                        ) && requestResult.element!!.contains("bad_param")
                    ) {
                        // The reported reason joins reason and param with an underscore. For
                        // example, reason "bad_param" and param "number" give "bad_param_number".
                        KeyActivity.reportSendFailFromActivity(
                            activity,
                            responseWhatsapp.reason + "_" + responseWhatsapp.param
                        )
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = ${requestResult.element}"
                        )
                        KLog.e(
                            KeyActivity.getTagFromActivity(activity),
                            "number is wrong"
                        )
                        val noticeNumberWrong = UIUtils.getString(R.string.enter_wrong)
                        activity.showDialog(
                            noticeNumberWrong,
                            "",
                            UIUtils.getString(R.string.re_enter),
                            null
                        ) {
                            // This callback runs only when the user presses the re-enter button.
                            // It closes the dialog, stops the countdown and returns to the phone
                            // step with an empty Bundle.
                            val dialog = KeyActivity.getDialogFromActivity(activity)
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                            val handler = KeyActivity.getHandlerFromActivity(activity)
                            handler?.stopCountdown()
                            KeyActivity.navigateToNextPage(
                                activity,
                                AllStepActivity.StepPage.Phone,
                                Bundle()
                            )
                        }
                        // Passing false here differs from the generic failures, which pass true.
                        // The same wording as the dialog is also shown inline.
                        KeyActivity.showKeyFailedText(activity, noticeNumberWrong,false)
                    } else if (requestResult.element?.contains("fail") == true && requestResult.element!!.contains(
                            "token"
                        ) && requestResult.element!!.contains("bad_param")
                    ) {
                        KeyActivity.reportSendFailFromActivity(
                            activity,
                            responseWhatsapp.reason + "_" + responseWhatsapp.param
                        )
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = ${requestResult.element}"
                        )
                        // Unlike the other failure branches, this one does not re-enable the SMS
                        // or voice buttons. The only UI change is making the web-link view
                        // visible, both in the launched coroutine and just below.
                        launch {
                            retryWithNewToken(activity)
                        }

                        if (SaveUtils.isTransBusiness() != 2) {
                            activity.getTvToLinkWeb().visibility = View.VISIBLE
                        }
                    } else if (requestResult.element?.contains("fail") == true && requestResult.element!!.contains(
                            "no_routes"
                        )
                    ) {
                        KeyActivity.reportSendFailFromActivity(
                            activity, responseWhatsapp.reason
                        )
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = ${requestResult.element}"
                        )
                        // The loading dialog was already dismissed at the start. This call and the
                        // later one are repeats before the buttons are re-enabled.
                        activity.dismissLoadingDialog()
                        KeyActivity.enableSmsFromActivity(activity)
                        KeyActivity.enableVoiceFromActivity(activity)
                        val msg = UIUtils.getString(R.string.failed_send)
                        KeyActivity.showKeyFailedText(activity, msg,true)
                        if (SaveUtils.isTransBusiness() != 2) {
                            activity.getTvToLinkWeb().visibility = View.VISIBLE
                        }
                    } else if (requestResult.element?.contains("fail") == true && requestResult.element!!.contains(
                            "too_recent"
                        )
                    ) {
                        KeyActivity.reportSendFailFromActivity(
                            activity, responseWhatsapp.reason
                        )
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = ${requestResult.element}"
                        )
                        activity.dismissLoadingDialog()
                        KeyActivity.enableSmsFromActivity(activity)
                        KeyActivity.enableVoiceFromActivity(activity)
                        val msg = UIUtils.getString(R.string.account_been_limit)
                        KeyActivity.showKeyFailedText(activity, msg,true)
                        if (SaveUtils.isTransBusiness() != 2) {
                            activity.getTvToLinkWeb().visibility = View.VISIBLE
                        }
                    } else if (requestResult.element?.contains("fail") == true && requestResult.element!!.contains(
                            "old_version"
                        )
                    ) {
                        KeyActivity.reportSendFailFromActivity(
                            activity, responseWhatsapp.reason
                        )
                        activity.sendReport(
                            "login failed report",
                            "send code failed, result is = ${requestResult.element}"
                        )
                        activity.dismissLoadingDialog()
                        KeyActivity.enableSmsFromActivity(activity)
                        KeyActivity.enableVoiceFromActivity(activity)
                        val msg = UIUtils.getString(R.string.app_old_version)
                        // The old-version branch passes false, matching the blocked and
                        // wrong-number branches rather than the other send failures.
                        KeyActivity.showKeyFailedText(activity, msg,false)
                        if (SaveUtils.isTransBusiness() != 2) {
                            activity.getTvToLinkWeb().visibility = View.VISIBLE
                        }
                    } else {
                        // This point is reached only when the raw text matched none of the keyword
                        // branches above. From here on, choices come from the parsed status and
                        // reason.
                        KLog.e(
                            KeyActivity.getTagFromActivity(activity),
                            "requestCode: status--${responseWhatsapp.status}"
                        )
                        // A "sent" status is the only success path. It logs an analytics event
                        // with SMS or voice chosen by ToIosApplication.getSMSType(), clears the
                        // failure text, resets and enables the code inputs, and saves the send
                        // time under the phone number.
                        if (responseWhatsapp.status == "sent") {
                            SparrowAnalytics.getInstance().collectExperience(
                                AppAnalytics.Log_In,
                                AppAnalytics.Send_Verification_Code,
                                AppAnalytics.Send_Code_Type,
                                if (ToIosApplication.getSMSType()) AppAnalytics.Send_SMS else AppAnalytics.Send_Voice,
                                AppAnalytics.Send_Code_Result,
                                AppAnalytics.Send_Success
                            )
                            activity.getTv_key_failed().visibility = View.INVISIBLE
                            KeyActivity.onCodeInputResetFromActivity(activity)
                            KeyActivity.setInputsEnabledFromActivity(activity, true)
                            SaveUtils.savePhoneCodeSendSuccessTime(
                                activity.getPhoneNumber(),
                                System.currentTimeMillis()
                            )
                            // The image-code success event is sent only when the user had entered
                            // a captcha code for this request.
                            if (!TextUtils.isEmpty(code)) {
                                DataAnalyticsUtil.sendEvent(
                                    "Image_Code_Success", ""
                                )
                            }
                        } else if (responseWhatsapp.reason == "blocked") {
                            activity.sendReport(
                                "login failed report",
                                "send code failed, result is = ${requestResult.element}"
                            )
                            KeyActivity.reportSendFailFromActivity(
                                activity, responseWhatsapp.reason
                            )
                            val msg = UIUtils.getString(R.string.account_been_blocked)
                            KeyActivity.showKeyFailedText(activity, msg,false)
                            if (SaveUtils.isTransBusiness() != 2) {
                                activity.getTvToLinkWeb().visibility = View.VISIBLE
                            }
                        } else if (requestResult.element?.contains("bad_param") == true) {
                            KeyActivity.reportSendFailFromActivity(
                                activity,
                                responseWhatsapp.reason + "_" + responseWhatsapp.param
                            )
                            activity.sendReport(
                                "login failed report",
                                "send code failed, result is = ${requestResult.element}"
                            )
                            val msg = UIUtils.getString(R.string.failed_send)
                            KeyActivity.showKeyFailedText(activity, msg,true)
                            if (SaveUtils.isTransBusiness() != 2) {
                                activity.getTvToLinkWeb().visibility = View.VISIBLE
                            }
                        } else {
                            // Any other reason falls through to a generic failure report with the
                            // send-failed text.
                            KeyActivity.reportSendFailFromActivity(
                                activity, responseWhatsapp.reason
                            )
                            activity.sendReport(
                                "login failed report",
                                "send code failed, result is = ${requestResult.element}"
                            )
                            val msg = UIUtils.getString(R.string.failed_send)
                            KeyActivity.showKeyFailedText(activity, msg,true)
                            if (SaveUtils.isTransBusiness() != 2) {
                                activity.getTvToLinkWeb().visibility = View.VISIBLE
                            }
                        }
                    }

                    // Wait times are capped at one day (86400 seconds)
                    KeyActivity.setSmsTimeLeft(
                        activity, if (responseWhatsapp.sms_wait > 86400) 86400 else responseWhatsapp.sms_wait
                    )
                    // Every clamp in this block keeps a value at or below 86400. For example,
                    // sms_wait 90000 becomes 86400 and 30 stays 30. Negative values are not raised
                    // to zero.
                    KeyActivity.setVoiceTimeLeft(
                        activity, if (responseWhatsapp.voice_wait > 86400) 86400 else responseWhatsapp.voice_wait
                    )
                    // The same clamped values are written both as time-left and as wait, so the
                    // checks below read the clamped wait, while the zero tests below use the raw
                    // bean fields.
                    KeyActivity.setSmsWait(
                        activity, if (responseWhatsapp.sms_wait > 86400) 86400 else responseWhatsapp.sms_wait
                    )
                    KeyActivity.setVoiceWait(
                        activity, if (responseWhatsapp.voice_wait > 86400) 86400 else responseWhatsapp.voice_wait
                    )
                    KLog.e(
                        KeyActivity.getTagFromActivity(activity),
                        "requestCode: voiceWait--" + KeyActivity.getVoiceWait(activity) + "--smsWait--" + KeyActivity.getSmsWait(
                            activity
                        )
                    )
                    // This runs after every parsed reply, including the captcha and failure
                    // branches, so their wait times still drive the buttons.
                    activity.dismissLoadingDialog()
                    // A positive wait posts message 1001 to the activity's handler after 1000 ms.
                    // If the handler is null, nothing is scheduled.
                    if (KeyActivity.getSmsWait(activity) > 0) {
                        val handler = KeyActivity.getHandlerFromActivity(activity)
                        handler?.sendEmptyMessageDelayed(1001, 1000)
                    } else {
                        // A wait of exactly 0 enables the SMS button again. Any other value that
                        // is not positive, such as -5, hides the recent-SMS time view and calls
                        // the SMS countdown update instead.
                        if (responseWhatsapp.sms_wait == 0) {
                            KeyActivity.enableSmsFromActivity(activity)
                        } else {
                            KLog.e(
                                KeyActivity.getTagFromActivity(activity),
                                "requestCode: sms_wait--" + responseWhatsapp.sms_wait
                            )
                            activity.getTv_recent_sms_time().visibility = View.GONE
                            KeyActivity.updateSmsCountdownFromActivity(activity, true)
                        }
                    }
                    // The voice side mirrors the SMS side, using message 1008, the call-me time
                    // view and the voice countdown update.
                    if (KeyActivity.getVoiceWait(activity) > 0) {
                        val handler = KeyActivity.getHandlerFromActivity(activity)
                        handler?.sendEmptyMessageDelayed(1008, 1000)
                    } else {
                        if (responseWhatsapp.voice_wait == 0) {
                            KeyActivity.enableVoiceFromActivity(activity)
                        } else {
                            KLog.e(
                                KeyActivity.getTagFromActivity(activity),
                                "requestCode: voice_wait--" + responseWhatsapp.voice_wait
                            )
                            activity.getTv_call_me_time().visibility = View.GONE
                            KeyActivity.updateVoiceCountdownFromActivity(activity, true)
                        }
                    }
                }
            } catch (e: Exception) {
                // The catch covers the parse and every branch above, including the wait handling.
                // Any exception re-enables both buttons and sends the exception text in the
                // failure report.
                val msg = UIUtils.getString(R.string.wutsapper_net_err)
                KeyActivity.showKeyFailedText(activity, msg,true)
                KeyActivity.enableSmsFromActivity(activity)
                KeyActivity.enableVoiceFromActivity(activity)
                e.printStackTrace()
                KLog.e("send code result handle：handle error. error is:$e")
                activity.sendReport(
                    "login failed report",
                    "send code result handle：handle error. error is:$e"
                )
            }
        }
}

/**
 * The suspend helper does no suspending of its own. It only calls KeyActivity.invokeCheckSendTime,
 * from within the coroutine launched when the token check matches.
 */
private suspend fun showTDialogFlow(activity: KeyActivity) {
    KeyActivity.invokeCheckSendTime(activity)
}

/**
 * The helper only sets the web-link view to VISIBLE. It does not check isTransBusiness(), so in
 * the token branch the view is shown even when that value is 2.
 */
private suspend fun retryWithNewToken(activity: KeyActivity) {
    activity.getTvToLinkWeb().visibility = View.VISIBLE
}
