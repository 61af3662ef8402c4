/*
 * Shows transfer progress as a bar and a percentage label, along with an intro text whose inline
 * FAQ icon opens a popup. initData builds the clickable span and the popup handling, and initView
 * looks up the progress views. setProcess then pushes each new value to both views, and the popup
 * is dismissed on pause.
 */
package com.ws.wutsandroid.fragment

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ws.wutsandroid.R

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.widget.FAQPopupWindows

class TransferingToAndFragment : BaseFragment() {
    /**
     * Holds the last value passed to setProcess, which is kept even when the views have not been
     * looked up yet.
     */
    private var mProgress: Int = 0
    private var mPbTransfer: ProgressBar? = null
    private var tvTransPro:TextView? = null
    private var popup: FAQPopupWindows? = null


    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvTransferIntro).highlightColor = -1
        val imageSpan = UIUtils.getFAQImageDrawableSpan();

        requireView().findViewById<TextView>(R.id.tvTransferIntro).setText(UIUtils.getFaqTxtSpan(R.string.transfer_data_tip,
            imageSpan,
            View.OnClickListener {
                sendEvent("Click_FAQ_Transferring", "")

                val location = IntArray(2)
                requireView().findViewById<TextView>(R.id.tvTransferIntro).getLocationOnScreen(location)

                // The popup is created on the first click and reused after that.
                if(popup==null){
                    popup = FAQPopupWindows(requireContext(),
                        UIUtils.getString(R.string.transfer_faq_title),
                        UIUtils.getString(R.string.transfer_faq_detail))

                }
                // When the span has recorded a non-negative x position, the popup is placed near
                // the icon using that x, the intro's screen y and the span's topX. Otherwise the
                // popup uses its default anchoring on the clicked view.
                if(imageSpan!=null && imageSpan.showX >=0f) {
                    popup?.showPopupWindowByXY(it, imageSpan.showX + UIUtils.dip2Px(16), UIUtils.dip2Px(42),location[1],
                        imageSpan.topX)
                }else{
                    popup?.showPopupWindow(it)
                }

            }))

        requireView().findViewById<TextView>(R.id.tvTransferIntro).movementMethod = LinkMovementMethod.getInstance()

    }

    override fun initView() {
        mPbTransfer = requireView().findViewById<ProgressBar>(R.id.pb_transfer)//进度条
        tvTransPro = requireView().findViewById<TextView>(R.id.tv_trans_pro)
        KLog.e("TransferPage.TransferingFragment")
    }

    override fun layoutId(): Int {
        return R.layout.fragment_transfering_to_and
    }

    override fun lazyLoad(view: View) {

    }

    fun setProcess(progress: Int) {
        mProgress = progress;
        // Before initView runs, the value is only stored and nothing is drawn. tvTransPro is
        // assumed set whenever mPbTransfer is, because initView assigns both. Example: 42 shows
        // "42%".
        if (mPbTransfer != null) {
            val text = String.format("%d", mProgress);
            tvTransPro!!.text = "$text%";
            mPbTransfer!!.progress = mProgress;
        }
    }

    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }
}
