package com.cydalin.billingwarper

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.getkeepsafe.relinker.ReLinker
import com.google.gson.Gson
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.phoneNumber
import com.ws.socialtransfer.bean.Out2Bean
import java.io.File
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.utils.JSONUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.StringUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * The code step of the move to an iPhone: asks the chat service for a login code by SMS or by a
 * voice call to the number of the phone step (the answer is handled by handleSendCodeResult),
 * counts down until a code may be asked for again, checks the code the user types, keeps the
 * login and goes on to the parse step, which downloads the backup key with it.
 */
class KeyActivity : BaseFragment() {
    companion object {
        /** Login codes of the chat service have six digits. */
        private const val CODE_LENGTH = 6

        fun invokeCheckSendTime(activity: KeyActivity) = activity.checkSendTime()

        fun getKeyInfoFromActivity(activity: KeyActivity) = activity.keyInfo

        fun setKeyInfo(activity: KeyActivity, inj: gsonin) {
            activity.keyInfo = inj
        }

        fun smsCodeVerifyFromActivity(activity: KeyActivity): gsonin =
            activity.mMainWhatsapp.conectWa2(activity.keyInfo)

        fun isShowTDialogFromActivity(activity: KeyActivity) = activity.isShowTDialog

        fun setShowTDialog(activity: KeyActivity, show: Boolean) {
            activity.isShowTDialog = show
        }

        /** The reason the service gave for sending no code, counted as the send's result. */
        fun reportSendFailFromActivity(activity: KeyActivity, reason: String?) {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Log_In, AppAnalytics.Send_Verification_Code, AppAnalytics.Send_Code_Type,
                if (ToIosApplication.getSMSType()) AppAnalytics.Send_SMS else AppAnalytics.Send_Voice,
                AppAnalytics.Send_Code_Result, reason
            )
        }

        fun enableSmsFromActivity(activity: KeyActivity) = activity.enableSms()

        fun enableVoiceFromActivity(activity: KeyActivity) = activity.enableVoice()

        /** Shows why no code came or the code was not taken; codeEntryOn says whether a code may still be typed. */
        fun showKeyFailedText(activity: KeyActivity, text: String, codeEntryOn: Boolean) {
            activity.tvKeyFailed.text = text
            activity.tvKeyFailed.visibility = View.VISIBLE
            activity.setInputsEnabled(codeEntryOn)
        }

        fun getCaptchaDialogFromActivity(activity: KeyActivity) = activity.captchaDialog

        fun getTagFromActivity(activity: KeyActivity) = activity.TAG

        fun getDialogFromActivity(activity: KeyActivity) = activity.mDialog

        fun getHandlerFromActivity(activity: KeyActivity) = activity.mHandler

        fun navigateToNextPage(activity: KeyActivity, page: AllStepActivity.StepPage, bundle: Bundle) =
            activity.toNextPage(page, bundle)

        fun onCodeInputResetFromActivity(activity: KeyActivity) = activity.onCodeInputReset()

        fun setInputsEnabledFromActivity(activity: KeyActivity, enabled: Boolean) = activity.setInputsEnabled(enabled)

        fun setSmsTimeLeft(activity: KeyActivity, seconds: Int) {
            activity.mSmsTimeLeft = seconds
        }

        fun setVoiceTimeLeft(activity: KeyActivity, seconds: Int) {
            activity.mVoiceTimeLeft = seconds
        }

        fun setSmsWait(activity: KeyActivity, seconds: Int) {
            activity.smsWait = seconds
        }

        fun setVoiceWait(activity: KeyActivity, seconds: Int) {
            activity.voiceWait = seconds
        }

        fun getSmsWait(activity: KeyActivity) = activity.smsWait

        fun getVoiceWait(activity: KeyActivity) = activity.voiceWait

        fun updateSmsCountdownFromActivity(activity: KeyActivity, noTime: Boolean) = activity.updateSmsCountdown(noTime)

        fun updateVoiceCountdownFromActivity(activity: KeyActivity, noTime: Boolean) = activity.updateVoiceCountdown(noTime)
    }

    /** The login request, made as soon as the page has its view, so a tap never finds it missing. */
    private lateinit var keyInfo: gsonin
    private val mMainWhatsapp = MainWhatsapp()
    private var isShowTDialog = false
    private var mHandler: CountdownHandler? = null
    private val captchaDialog = CaptchaDialog()

    /** Seconds the service asked to wait before the next code by SMS or by a call, and what is left of them. */
    private var smsWait = 0
    private var voiceWait = 0
    private var mSmsTimeLeft = 0
    private var mVoiceTimeLeft = 0

    private lateinit var etCode: EditText
    private lateinit var tvKeyFailed: TextView
    private lateinit var nextBtn: Button
    private lateinit var btnSms: Button
    private lateinit var btnVoice: Button
    private lateinit var tvRecentSmsTime: TextView
    private lateinit var tvCallMeTime: TextView
    private lateinit var tvToLinkWeb: TextView

    override fun layoutId() = R.layout.to_ios_activity_key

    override fun initView() {
        etCode = findViewById(R.id.et_code)
        tvKeyFailed = findViewById(R.id.tv_key_failed)
        nextBtn = findViewById(R.id.next_btn)
        btnSms = findViewById(R.id.btn_sms)
        btnVoice = findViewById(R.id.btn_voice)
        tvRecentSmsTime = findViewById(R.id.tv_recent_sms_time)
        tvCallMeTime = findViewById(R.id.tv_call_me_time)
        tvToLinkWeb = findViewById(R.id.tvToLinkWeb)
        mHandler = CountdownHandler()
        keyInfo = newKeyInfo()
        nextBtn.isEnabled = false
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                nextBtn.isEnabled = etCode.isEnabled && editable != null && editable.trim().length == CODE_LENGTH
            }
        })
        btnSms.setOnClickListener { askAgain(true) }
        btnVoice.setOnClickListener { askAgain(false) }
        nextBtn.setOnClickListener { checkCode(etCode.text.toString().trim()) }
        tvToLinkWeb.setOnClickListener {
            (activity as? BaseActivity)?.openWithWeb(requireActivity(), R.string.key_link_web, ToolUtil.getMTHomeUrlByLanguage())
        }
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }

    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        keyInfo = newKeyInfo()
        etCode.setText("")
        setInputsEnabled(true)
        tvKeyFailed.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_key_phone).text =
            UIUtils.getString(R.string.key_to_and_tip, "+" + keyInfo.cc + " " + keyInfo.phone)
        launch { startDecryptKey(this@KeyActivity) }
    }

    override fun onDestroyView() {
        mHandler?.stopCountdown()
        mHandler = null
        super.onDestroyView()
    }

    private fun newKeyInfo(): gsonin {
        val business = SaveUtils.isTransBusinessBoolean()
        val inj = gsonin.newInstance(requireContext().applicationContext, business)
        inj.cc = SaveInstanceUtil.getInstance().phoneCode
        inj.phone = phoneNumber
        inj.businesstype = if (business) 1 else 0
        inj.lg = Locale.getDefault().language
        inj.lc = Locale.getDefault().country
        inj.pid = (Random().nextInt(10000) + 1000).toString()
        return inj
    }

    fun getTvToLinkWeb() = tvToLinkWeb

    fun getTv_key_failed() = tvKeyFailed

    fun getTv_recent_sms_time() = tvRecentSmsTime

    fun getTv_call_me_time() = tvCallMeTime

    fun getPhoneNumber() = phoneNumber

    private fun askAgain(sms: Boolean) {
        ToIosApplication.setSMSType(sms)
        launch { retryDecryptKey(this@KeyActivity) }
    }

    /**
     * Asks for a code the way chosen last, unless a request is under way or the wait the service
     * set for that way still runs (its button is off then); a token the service marked with "!!"
     * is instead its notice that the number is in use.
     */
    private fun checkSendTime() {
        if (keyInfo.token1.startsWith("!!")) {
            showAlreadyLoggedIn(this)
            return
        }
        val sms = ToIosApplication.getSMSType()
        if ((if (sms) btnSms else btnVoice).isEnabled) {
            requestCode(sms, "")
        }
    }

    /** Asks the service for a code; code answers the picture puzzle it set, empty before it set one. */
    private fun requestCode(sms: Boolean, code: String) {
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) {
            return
        }
        keyInfo.sendtype = if (sms) "sms" else "voice"
        keyInfo.inputcode = code
        keyInfo.out2 = null
        btnSms.isEnabled = false
        btnVoice.isEnabled = false
        showLoadingDialog()
        launch(Dispatchers.IO) {
            val result = Ref.ObjectRef<String>()
            result.element = mMainWhatsapp.requestcode(keyInfo)
            withContext(Dispatchers.Main) {
                // A number the service logs in at once answers with the login in out2.
                if (TextUtils.isEmpty(keyInfo.out2)) {
                    handleSendCodeResult(this@KeyActivity, result, code)
                } else {
                    dismissLoadingDialog()
                    checkLoginResult()
                }
            }
        }
    }

    private fun checkCode(code: String) {
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) {
            return
        }
        lockInputs()
        showLoadingDialog()
        launch(Dispatchers.IO) { runSmsCodeCheck(code) }
    }

    /**
     * A login is kept for the parse step; a number with a two-step PIN goes to its notice;
     * anything else is a code the service did not take.
     */
    internal fun handleCheckCodeResult(bean: Out2Bean) {
        when {
            "ok" == bean.status -> {
                preferences.gsoninSuccess = Gson().toJson(keyInfo)
                toParseKey()
            }
            "security_code" == bean.reason -> toNextPage(AllStepActivity.StepPage.TwoStep, Bundle())
            else -> mHandler?.sendEmptyMessage(1005)
        }
    }

    /**
     * A null parse of out2 is only logged; no result is handled.
     */
    internal fun checkLoginResult() {
        val inj = JSONUtils.parseObject(keyInfo.out2, Out2Bean::class.java)
        if (inj == null) {
            KLog.e("requestCode json had login success result,so check result, but inj.out2 is null")
        } else {
            handleCheckCodeResult(inj)
        }
    }

    /**
     * An empty code skips verification but still dismisses the loading dialog on the main thread.
     */
    internal suspend fun runSmsCodeCheck(smsCode: String) {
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
                ReLinker.force().recursively()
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
                if (ToIosApplication.getSMSType()) AppAnalytics.Verify_Fail_Type_Fail_SMS
                else AppAnalytics.Verify_Fail_Type_Fail_Voice)

            // The handler may be null, in which case message 1005 is not sent.
            getHandlerFromActivity(this)?.sendEmptyMessageDelayed(1005, 500)
            KLog.e("check sms code：finish，fail 3 time ！！")
            sendReport("phone code verify failed", "check sms code：finish，fail 3 time！mMainWhatsapp.conectWa2--out2Json is null, request ${3 - t} time；conectWa2downkey json is:$keyInfo")
        }

        // Reached on both success and failure.
        withContext(Dispatchers.Main) { dismissLoadingDialog() }
    }

    /**
     * Disables every input through the activity's helper.
     */
    internal fun lockInputs() = setInputsEnabledFromActivity(this, false)

    internal fun showAlreadyLoggedIn(scope: CoroutineScope) {
        // A cancelled scope shows nothing; confirming the dialog posts a restart event.
        if (scope.isActive) {
            showDialog(keyInfo.token1, "",
                UIUtils.getString(R.string.already_login), null) {
                RxBus.getInstance().post(RestartAppEvent(true, ""))
            }
        }
    }

    /** The code field and the button that sends it. */
    private fun setInputsEnabled(enabled: Boolean) {
        etCode.isEnabled = enabled
        nextBtn.isEnabled = enabled && etCode.text.trim().length == CODE_LENGTH
    }

    private fun onCodeInputReset() {
        etCode.setText("")
        etCode.requestFocus()
    }

    private fun enableSms() {
        btnSms.isEnabled = true
        tvRecentSmsTime.visibility = View.GONE
    }

    private fun enableVoice() {
        btnVoice.isEnabled = true
        tvCallMeTime.visibility = View.GONE
    }

    /** No code by SMS for now; the seconds left show unless the service gave no time. */
    private fun updateSmsCountdown(noTime: Boolean) {
        btnSms.isEnabled = false
        if (!noTime) {
            tvRecentSmsTime.text = UIUtils.getString(R.string.code_time_left, mSmsTimeLeft)
            tvRecentSmsTime.visibility = View.VISIBLE
        }
    }

    private fun updateVoiceCountdown(noTime: Boolean) {
        btnVoice.isEnabled = false
        if (!noTime) {
            tvCallMeTime.text = UIUtils.getString(R.string.code_time_left, mVoiceTimeLeft)
            tvCallMeTime.visibility = View.VISIBLE
        }
    }

    private fun toParseKey() {
        val bundle = Bundle()
        bundle.putBoolean("has_decrypt", true)
        toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
    }

    /** Ticks the waits for a new code by SMS (1001) and by a call (1008); 1005 shows a code the service did not take. */
    inner class CountdownHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> if (--mSmsTimeLeft > 0) {
                    updateSmsCountdown(false)
                    sendEmptyMessageDelayed(1001, 1000)
                } else {
                    enableSms()
                }
                1008 -> if (--mVoiceTimeLeft > 0) {
                    updateVoiceCountdown(false)
                    sendEmptyMessageDelayed(1008, 1000)
                } else {
                    enableVoice()
                }
                1005 -> {
                    showKeyFailedText(this@KeyActivity, UIUtils.getString(R.string.key_to_and_code_wrong), true)
                    onCodeInputReset()
                }
            }
        }

        fun stopCountdown() = removeCallbacksAndMessages(null)
    }

    /** The picture and sound puzzle the service sets before it sends a code; its answer asks for the code again. */
    inner class CaptchaDialog {
        fun setCaptcha(audio: ByteArray, image: ByteArray) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.wutsapper_dialog_user_captcha, null)
            view.findViewById<ImageView>(R.id.iv_captcha).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.size))
            view.findViewById<View>(R.id.btn_captcha_audio).setOnClickListener {
                val file = File(requireContext().cacheDir, "captcha_audio")
                file.writeBytes(audio)
                MediaPlayer().apply {
                    setDataSource(file.path)
                    setOnCompletionListener { release() }
                    prepare()
                    start()
                }
            }
            AlertDialog.Builder(requireContext()).setView(view)
                .setPositiveButton(R.string.continues) { _, _ ->
                    requestCode(ToIosApplication.getSMSType(), view.findViewById<EditText>(R.id.et_captcha).text.toString().trim())
                }
                .show()
        }
    }
}
