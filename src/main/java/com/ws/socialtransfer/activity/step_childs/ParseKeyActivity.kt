package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.google.gson.Gson
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.genWsappDb
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.ProgressWheel

/**
 * The parse step of the login pages: takes the key of the chosen backup (the 64-digit key file
 * "decoder" when the key scan sent "CRYPT15_TYPE", else the phone number's key file, downloaded with
 * the kept login when it is missing), decrypts the backup with it into the message store of this
 * parse and goes on to the pay step. A backup that is not decrypted shows the failure and a retry.
 */
class ParseKeyActivity : BaseFragment() {

    /** The wheel's progress in tenths of a percent (999 is full). */
    var mProgress = 0

    /** While the page is paused it does not move on; onResume does once the parse has finished. */
    var activityOnPause = false

    /** Where the decrypted message store of this parse goes. */
    val dbPath: String
        get() = FileUtils.getMsgStoreDbPath()

    private var parseJob: Job? = null
    private var parseFinished = false

    override fun layoutId() = R.layout.to_ios_activity_parse_key

    override fun initView() {
        findViewById<View>(R.id.btnParseRetry).setOnClickListener { startParse() }
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }

    override fun setUIArguments(arguments: Bundle?) {
        super.setUIArguments(arguments)
        startParse()
    }

    private fun startParse() {
        if (parseJob?.isActive == true) {
            return
        }
        parseFinished = false
        mProgress = 0
        findViewById<ProgressWheel>(R.id.parse_progressbar).setProgress(0f)
        findViewById<View>(R.id.viewParseFailed).visibility = View.GONE
        val isCrypt15 = uiArguments?.getBoolean("CRYPT15_TYPE", false) == true
        parseJob = launch(Dispatchers.IO) {
            val keyPath = Ref.ObjectRef<String?>()
            keyPath.element = if (isCrypt15) FileUtils.getPath64ByteKeyToIos("decoder") else phoneKeyPath()
            val wutsFilePath = Ref.ObjectRef<String>()
            wutsFilePath.element = SaveUtils.getWutsFilePath() ?: ""
            val result = decryptDbStartAsTask(wutsFilePath, keyPath)
            KLog.d(TAG, "parse ${wutsFilePath.element} with ${keyPath.element}: $result")
            if ("0" == result) {
                val need = Ref.IntRef()
                need.element = 999 - mProgress
                parseFinished = true
                parseAllFinish(need)
            } else {
                withContext(Dispatchers.Main) { showParseFailed() }
            }
        }
    }

    /**
     * The phone number's key file; a missing one is downloaded with the login the code step kept.
     * Null when there is no key.
     */
    private fun phoneKeyPath(): String? {
        val keyFile = File(FileUtils.getPathKeyToIos(phoneNumber))
        if (keyFile.exists()) {
            return keyFile.path
        }
        val login = preferences.gsoninSuccess
        if (TextUtils.isEmpty(login)) {
            return null
        }
        val key = MainWhatsapp().getuploadkey(Gson().fromJson(login, gsonin::class.java)).key ?: return null
        keyFile.writeBytes(key)
        return keyFile.path
    }

    /**
     * Decrypts the backup with the key into dbPath, and makes the converted media database beside it;
     * "0" when the message store was written.
     */
    fun decryptMsgStoreDb(wutsFilePath: String, keyPath: String?, dbPath: String): String? {
        if (keyPath == null || !File(keyPath).exists()) {
            return null
        }
        if (!CryptDocUtil.decryptDb(wutsFilePath, keyPath, dbPath)) {
            return MainWhatsapp.RESULT_FAILED
        }
        genWsappDb.genWssAppDb(dbPath, FileUtils.getWssAppDbPath())
        return "0"
    }

    private fun showParseFailed() {
        sendReport("ios backup parse failed", "decrypt failed: ${SaveUtils.getWutsFilePath()}")
        findViewById<TextView>(R.id.tvParseFailed).setText(R.string.parse_key_fail_content)
        findViewById<View>(R.id.viewParseFailed).visibility = View.VISIBLE
    }

    fun goToNextPage() {
        toNextPage(AllStepActivity.StepPage.Billing, Bundle())
    }

    override fun onPause() {
        activityOnPause = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (activityOnPause && parseFinished && parseJob?.isActive != true) {
            activityOnPause = false
            goToNextPage()
        }
        activityOnPause = false
    }

    override fun onBackPress(): Boolean {
        parseJob?.cancel()
        toNextPage(AllStepActivity.StepPage.Phone, Bundle())
        return true
    }
}
