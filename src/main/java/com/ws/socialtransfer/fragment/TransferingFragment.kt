/*
 * Shows a data-transfer progress screen: a progress bar with a percent label, a remaining-time
 * line estimated from a stored size, and intro text whose FAQ icon span opens a popup. initView
 * binds the bar and label into nullable fields, shows the first time estimate, and sets progress
 * to 1%. Callers then push values through updateProgress and showTransferTime. The popup is built
 * on the first FAQ tap, reused on later taps, and dismissed in onPause.
 */
package com.ws.socialtransfer.fragment

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ws.socialtransfer.R
import com.ws.socialtransfer.util.TmpDirCleaner

import kotlinx.android.synthetic.main.to_ios_fragment_transfering.*

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.FAQPopupWindows

class TransferingFragment : BaseFragment() {

    private var mPbTransfer: ProgressBar? = null
    private var tvTransPro: TextView? = null
    /**
     * Last value shown. It is clamped by updateProgress, so inputs 0 and 100 or more never reach
     * the bar as they are.
     */
    var mProgress = 0
    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_transfering;
    }

    override fun initData() {
        // 设置字体高亮默认色
        tvTransferIntro.highlightColor = Color.WHITE
        //设置图标
        val faqImageDrawableSpan= UIUtils.getFAQImageDrawableSpan()
        // The click handler on the FAQ span logs an event and reads the text view's screen
        // position so the popup can be placed next to the icon.
        tvTransferIntro.text = UIUtils.getFaqTxtSpan(R.string.transfer_data_tip,faqImageDrawableSpan){ view ->
                sendEvent("Click_FAQ_Transferring", "")
                //单独设置点击事件
                val location = IntArray(2)
                tvTransferIntro.getLocationOnScreen(location)
                // The popup is created once and reused on later taps.
                if(popup == null){
                    popup = FAQPopupWindows(requireContext(), UIUtils.getString(R.string.transfer_faq_title),UIUtils.getString(R.string.transfer_faq_detail));
                }
                // When the span reports a non-negative x, the popup is anchored at that x plus
                // 16dp, using the view's screen y and the span's topX. Otherwise the popup's
                // default placement is used.
                if (faqImageDrawableSpan != null && faqImageDrawableSpan.showX>=0) {
                    popup?.showPopupWindowByXY(view, faqImageDrawableSpan.showX+UIUtils.dip2Px(16).toFloat(), UIUtils.dip2Px(42), location[1], faqImageDrawableSpan.topX)
                }else {
                    popup?.showPopupWindow(view)
                }
        }
        // Without LinkMovementMethod the clickable span would not receive taps.
        tvTransferIntro.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initView() {
        // The views are kept in nullable fields, so updateProgress only stores its value if called
        // before this point.
        mPbTransfer = pb_transfer
        tvTransPro = tv_trans_pro
        KLog.e(TAG, "initView: income")
        val language = ToolUtil.getLanguage()
        // Any language string containing "ar" right-aligns the time line.
        if (language.contains("ar")) {
            tvTransferTime.gravity = Gravity.RIGHT
        }
        // A time estimate is shown only when a positive size is stored. The size is turned into
        // seconds, formatted, and inserted into the remaining_time string.
        if (SaveUtils.getInstance(UIUtils.getContext()).guideStore > 0) {
            val totalTransS = TmpDirCleaner.estimateTransferSeconds(SaveUtils.getInstance(UIUtils.getContext()).guideStore)
            val timeStr = UIUtils.getString(R.string.remaining_time,TimeUtil.formatSecondToTimeStr(totalTransS))
            showTransferTime(timeStr);
        }
        // Shows 1% straight away rather than an empty bar.
        updateProgress(1)
    }

    private var popup : FAQPopupWindows?  = null

    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }

    override fun lazyLoad(view: View) {
    }

    fun updateProgress(progress: Int){
        // Clamps the value: 0 becomes 1 and 150 becomes 99, so the bar never shows 0% or 100%.
        // Other values, negatives included, are kept as they are.
        if (progress == 0) {
            mProgress = 1
        } else if (progress >= 100) {
            mProgress = 99
        } else {
            mProgress = progress
        }
        KLog.e(TAG, "showProcess: $progress")
        // Only the bar is checked, because initView assigns the bar and the label together.
        if (mPbTransfer != null) {
            tvTransPro!!.text = "$mProgress%"
            mPbTransfer!!.progress = mProgress
            KLog.e(TAG, "handleMessage: PROGRESS_SHOW--tvTransPro--$mProgress")
        }
    }

    fun showTransferTime(timeStr: String) {
        KLog.d("getTransTimeByTransferSize  $timeStr")
        // An empty string hides the time line instead of showing blank text.
        if (tvTransferTime != null&& !TextUtils.isEmpty(timeStr)) {
            tvTransferTime.visibility =View.VISIBLE
            tvTransferTime.text =  timeStr
        } else {
            if (tvTransferTime != null) {
                tvTransferTime.visibility = View.GONE
            }
        }
    }

    companion object {
        const val CHECK_PROGRESS = 1002
    }
}
