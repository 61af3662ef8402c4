package com.cydalin.billingwarper

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.google.gson.Gson
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.step_childs.phoneNumber
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.PhoneActivity
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * The code step of the move to an iPhone: asks the chat service for a login code by SMS or by a
 * voice call to the number of the phone step, checks the code the user types, keeps the login and
 * goes on to the parse step, which downloads the backup key with it.
 */
class KeyActivity : BaseFragment() {
    companion object {
        /** Login codes of the chat service have six digits. */
        private const val CODE_LENGTH = 6
    }

    private lateinit var inj: gsonin
    private val mMainWhatsapp = MainWhatsapp()

    private lateinit var etCode: EditText
    private lateinit var tvKeyFailed: TextView
    private lateinit var nextBtn: Button

    override fun layoutId() = R.layout.to_ios_activity_key

    override fun initView() {
        etCode = findViewById(R.id.et_code)
        tvKeyFailed = findViewById(R.id.tv_key_failed)
        nextBtn = findViewById(R.id.next_btn)
        nextBtn.isEnabled = false
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                nextBtn.isEnabled = editable != null && editable.trim().length == CODE_LENGTH
            }
        })
        findViewById<View>(R.id.btn_sms).setOnClickListener { requestCode(true) }
        findViewById<View>(R.id.btn_voice).setOnClickListener { requestCode(false) }
        nextBtn.setOnClickListener { checkCode(etCode.text.toString().trim()) }
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }

    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        val business = SaveUtils.isTransBusinessBoolean()
        inj = gsonin.newInstance(requireContext().applicationContext, business)
        inj.cc = SaveInstanceUtil.getInstance().phoneCode
        inj.phone = phoneNumber
        inj.businesstype = if (business) 1 else 0
        inj.lg = Locale.getDefault().language
        inj.lc = Locale.getDefault().country
        inj.pid = (Random().nextInt(10000) + 1000).toString()
        etCode.setText("")
        tvKeyFailed.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_key_phone).text =
            UIUtils.getString(R.string.key_to_and_tip, "+" + inj.cc + " " + inj.phone)
        // The same number as last time keeps the login saved then; the parse step downloads the
        // key with it, so no new code is asked for.
        if (arguments?.getBoolean(PhoneActivity.KEY_EXTRA_SAME_PHONE, false) == true &&
            !TextUtils.isEmpty(preferences.gsoninSuccess)
        ) {
            toParseKey()
        }
    }

    private fun requestCode(sms: Boolean) {
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) {
            return
        }
        inj.sendtype = if (sms) "sms" else "voice"
        showLoadingDialog()
        launch(Dispatchers.IO) {
            val result = mMainWhatsapp.requestcode(inj)
            KLog.d(TAG, "request code result: $result")
            // The service answers with JSON whose status is "sent" once the code is on its way.
            val sent = !TextUtils.isEmpty(result) &&
                    "sent" == Gson().fromJson(result, Map::class.java)?.get("status")
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (sent) {
                    tvKeyFailed.visibility = View.INVISIBLE
                    etCode.requestFocus()
                } else {
                    sendReport("login failed report", "send code failed, result is = $result")
                    showFailed(R.string.key_to_and_send_failed)
                }
            }
        }
    }

    private fun checkCode(code: String) {
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) {
            return
        }
        inj.inputcode = code
        showLoadingDialog()
        launch(Dispatchers.IO) {
            val answer = mMainWhatsapp.conectWa2(inj)
            val out2 = answer.out2
            // A login answers with its JSON in out2; a bare number there is the service's
            // failure code.
            val loggedIn = !TextUtils.isEmpty(out2) && out2.trim().toLongOrNull() == null
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (loggedIn) {
                    inj = answer
                    preferences.gsoninSuccess = Gson().toJson(inj)
                    toParseKey()
                } else {
                    sendReport("phone code verify failed", "check sms code fail, out2 is = $out2")
                    showFailed(R.string.key_to_and_code_wrong)
                }
            }
        }
    }

    private fun showFailed(textId: Int) {
        tvKeyFailed.text = UIUtils.getString(textId)
        tvKeyFailed.visibility = View.VISIBLE
    }

    private fun toParseKey() {
        val bundle = Bundle()
        bundle.putBoolean("has_decrypt", true)
        toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
    }
}
