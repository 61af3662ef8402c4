/*
 * Shows the transfer-failure screen and clears leftover transfer files. initView first shrinks the
 * failure image on short screens and then hands file cleanup to GlobalExecutorService. That
 * cleanup deletes the tmp folder under the run files directory, and it removes the whole cached
 * iosback folder when the current backup's data file or Manifest.db has no size. initView also
 * wires the retry and feedback controls, colors the feedback text and shows failMsg. The failure
 * reason can arrive through setFailMsg before or after the views exist.
 */
package com.ws.wutsandroid.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ws.wutsandroid.R
import com.ws.wutsandroid.activity.TransferToAndActivity

import java.io.File

import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * 数据转移 失败
 */
class TransferFailToAndFragment : BaseFragment() {

    override fun layoutId(): Int {
        return R.layout.fragment_to_and_transfer_fail
    }

    /**
     * Holds the last reason passed to setFailMsg so initView can show it if the message came
     * before the views; when null, the layout's own text stays.
     */
    private var failMsg: String?=null
    /**
     * Only logs the given label under TAG, recording which button was tapped.
     */
    private fun getResult(result: String) {
        KLog.d(TAG, result)
    }

    override fun initData() {
    }

    override fun initView() {
        val displayMetrics = resources.displayMetrics
        // Pixel height divided by density gives dp. For example, 1080 px at density 2.0 is 540 dp,
        // below 600, so the image is resized; 1280 px at 2.0 is 640 dp and keeps its layout size.
        if (displayMetrics.heightPixels / displayMetrics.density < 600) {
            val linearLayout = findViewById<ImageView>(R.id.iv_fail).layoutParams
            // This cast assumes the image's parent is a LinearLayout; any other parent makes it
            // throw.
            val layoutParams = linearLayout as LinearLayout.LayoutParams
            layoutParams.weight = UIUtils.dip2Px(192).toFloat()
            layoutParams.height = UIUtils.dip2Px(192)
            findViewById<ImageView>(R.id.iv_fail).layoutParams = layoutParams
        }
        // The file work runs off the main thread, and any exception thrown directly in this block
        // is caught and logged.
        GlobalExecutorService.execute {
            try {
                val toAndFileDir = FileUtils.getToAndStorageRunFilesDir() + "tmp/"
                if (!TextUtils.isEmpty(toAndFileDir)) {
                    KLog.e(
                        "TransferFailFragment",
                        "initView:deleteFileFolder-- $toAndFileDir"
                    )
                    FileUtils.deleteFileFolder(File(toAndFileDir))
                }
                launch {
                    // Both paths combine the cache path, the current keyUuid and a file name, so
                    // the check looks only at this backup, but the delete below removes every
                    // backup under iosback.
                    val manifestDbPath: String =
                        BaseApplication.getBaseInstance().appCacheDataPath + "iosback/" + SaveInstanceUtil.getInstance().keyUuid + "/Manifest.db"
                    val iosDataPath: String =
                        BaseApplication.getBaseInstance().appCacheDataPath + "iosback/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
                    KLog.d(TAG, "manifestDb = $manifestDbPath")
                    KLog.d(TAG, "iosBackDir = $iosDataPath")
                    val iosDataSize = FileUtils.getFileSize(iosDataPath)
                    val manifestSize = FileUtils.getFileSize(manifestDbPath)
                    KLog.d(TAG, "iosBackDirSize = $iosDataSize")
                    KLog.d(TAG, "manifestDbSize = $manifestSize")
                    // The backup counts as complete only when both sizes are above zero; a 0-byte
                    // Manifest.db, for example, makes flag false.
                    val flag = iosDataSize > 0 && manifestSize > 0
                    if (!flag) { //备份数据不完整时删除缓存的备份文件
                        FileUtils.deleteFileFolder(File(BaseApplication.getBaseInstance().appCacheDataPath + "iosback/"))
                    }
                }
                launch {
                    val manifestDbPath: String =
                        BaseApplication.getBaseInstance().appCacheDataPath + "iosback/" + SaveInstanceUtil.getInstance().keyUuid + "/Manifest.db"
                    val iosDataPath: String =
                        BaseApplication.getBaseInstance().appCacheDataPath + "iosback/" + SaveInstanceUtil.getInstance().keyUuid + "/" + WBNameHelper.getIosDataName()
                    KLog.d(TAG, "manifestDb = $manifestDbPath")
                    KLog.d(TAG, "iosBackDir = $iosDataPath")
                    val iosDataSize = FileUtils.getFileSize(iosDataPath)
                    val manifestSize = FileUtils.getFileSize(manifestDbPath)
                    KLog.d(TAG, "iosBackDirSize = $iosDataSize")
                    KLog.d(TAG, "manifestDbSize = $manifestSize")
                    val flag = iosDataSize > 0 && manifestSize > 0
                    if (!flag) { //备份数据不完整时删除缓存的备份文件
                        FileUtils.deleteFileFolder(File(BaseApplication.getBaseInstance().appCacheDataPath + "iosback/"))
                    }
                }
                KLog.e(TAG, "initView: delete end ")
            } catch (e: java.lang.Exception) {
                KLog.e(TAG, "initView: " + e.localizedMessage)
            }
        }
        // Retry reports TransferPage.Failed with an empty string to the host activity, which must
        // implement FragmentListener or the cast throws.
        findViewById<Button>(R.id.btn_try_fail).setOnClickListener {
            getResult("Click_Retry")
            (activity as FragmentListener<TransferToAndActivity.TransferPage>).onFragmentCallback(
                TransferToAndActivity.TransferPage.Failed,
                ""
            )
        }
        findViewById<TextView>(R.id.tv_feedback1_fail).setOnClickListener {
            getResult("Click_Feedback")
            val intent = Intent(UIUtils.getPackageName() + ".action.FEEDBACK")
            startActivity(intent)
        }
        // Applies a reason that setFailMsg stored before the view was built.
        if (failMsg!=null){
            findViewById<TextView>(R.id.tv_fail_msg)?.text=failMsg
        }
        refreshText()
    }

    override fun lazyLoad(view: View) {
    }

    /**
     * Builds a two-color text from the tips and feedback strings. If setSpan, parseColor or
     * requireContext throws, the error is logged and the text is still set without the colors that
     * failed.
     */
    private fun refreshText(){
        val tips = UIUtils.getString(R.string.copy_failed_tips) + " "
        val feedback: String = UIUtils.getString(R.string.transfer_done_feedback2)
        val text: Spannable = SpannableString(tips + feedback)
        try {
            text.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC"+"2F3136")),
                0,tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)),
                tips.length,tips.length + feedback.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            KLog.e("e:$e")
        }
        findViewById<TextView>(R.id.tv_feedback1_fail)?.text = text
        findViewById<TextView>(R.id.tv_feedback1_fail)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * 传递失败原因信息进来
     */
    fun setFailMsg(msg:String){
        // The null check lets this run before initView: the message is shown now when the view
        // exists and is kept in failMsg either way.
        if (findViewById<TextView>(R.id.tv_fail_msg)!=null){
            findViewById<TextView>(R.id.tv_fail_msg).text=msg
        }
        failMsg=msg
    }

}
