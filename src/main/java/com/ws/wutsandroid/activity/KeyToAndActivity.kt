package com.ws.wutsandroid.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.GsonUtils
import com.ws.wutsandroid.widget.PageType
import com.ws.wutsandroid.widget.ToAndroidStepView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import java.util.Locale
import java.util.Random

/**
 * The code step of the move to Android: asks the chat service for a login code by SMS or by a
 * voice call to the number of the phone step, checks the code the user types and hands the
 * logged-in request on to ParseKeyToAndActivity as "gson_str".
 */
class KeyToAndActivity : AppToAndBaseActivity() {
    companion object {
        /** Whether the last code was asked for by SMS (false: by a voice call). */
        @JvmStatic
        var hasCode = false

        /** Login codes of the chat service have six digits. */
        private const val CODE_LENGTH = 6
    }

    private lateinit var inj: gsonin
    private val mMainWhatsapp = MainWhatsapp()

    private lateinit var etCode: EditText
    private lateinit var tvKeyFailed: TextView
    private lateinit var nextBtn: Button

    override fun layoutId(): Int {
        return R.layout.activity_to_and_key
    }

    override fun initData() {
        inj = gsonin.newInstance(applicationContext, SaveUtils.isTransBusiness() == 1)
        inj.cc = SaveInstanceUtil.getInstance().phoneCode
        inj.phone = phoneNumber
        inj.businesstype = if (SaveUtils.isTransBusiness() == 1) 1 else 0
        inj.lg = Locale.getDefault().language
        inj.lc = Locale.getDefault().country
        inj.pid = (Random().nextInt(10000) + 1000).toString()
        // The same number as last time keeps the login the parse step saved; the parse step checks
        // it again with the service, so no new code is asked for.
        if (intent.getBooleanExtra(PhoneToAndActivity.KEY_EXTRA_SAME_PHONE, false)) {
            val saved = preferences.gsoninSuccessToAnd
            if (!TextUtils.isEmpty(saved)) {
                toParseKey(JSON.parseObject(saved, gsonin::class.java))
            }
        }
    }

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.key_to_and_title))
        findViewById<ToAndroidStepView>(R.id.viewStep).changePage(PageType.Login)
        findViewById<TextView>(R.id.tv_key_phone).text =
            UIUtils.getString(R.string.key_to_and_tip, "+" + inj.cc + " " + inj.phone)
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

    private fun requestCode(sms: Boolean) {
        if (NetUtils.isNetworkErrThenShowMsg(this)) {
            return
        }
        hasCode = sms
        inj.sendtype = if (sms) "sms" else "voice"
        showLoadingDialog()
        launch(Dispatchers.IO) {
            val result = mMainWhatsapp.requestcode(inj)
            KLog.d(TAG, "request code result: $result")
            // The service answers with JSON whose status is "sent" once the code is on its way.
            val sent = !TextUtils.isEmpty(result) && "sent" == GsonUtils.getMapForJson(result)["status"]
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (sent) {
                    tvKeyFailed.visibility = View.INVISIBLE
                    etCode.requestFocus()
                } else {
                    sendReportToAnd("login failed report", "send code failed, result is = $result")
                    showFailed(R.string.key_to_and_send_failed)
                }
            }
        }
    }

    private fun checkCode(code: String) {
        if (NetUtils.isNetworkErrThenShowMsg(this)) {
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
                    toParseKey(inj)
                } else {
                    sendReportToAnd("phone code verify failed", "check sms code fail, out2 is = $out2")
                    showFailed(R.string.key_to_and_code_wrong)
                }
            }
        }
    }

    private fun showFailed(textId: Int) {
        tvKeyFailed.text = UIUtils.getString(textId)
        tvKeyFailed.visibility = View.VISIBLE
    }

    private fun toParseKey(request: gsonin) {
        val intent = Intent(this, ParseKeyToAndActivity::class.java)
        intent.putExtra("gson_str", request)
        startActivity(intent)
        finish()
    }
}
