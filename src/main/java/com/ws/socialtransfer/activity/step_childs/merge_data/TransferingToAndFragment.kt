/*
 * Shows transfer progress as a bar and a percent label. initView caches both views. setProcess
 * records the value and updates the views only once the bar is cached, so an earlier call just
 * stores the number. initData resets the bar to zero and needs initView to have run first.
 */
package com.ws.socialtransfer.activity.step_childs.merge_data

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ws.socialtransfer.R

import kotlinx.android.synthetic.main.to_ios_fragment_transfering_to_and.*

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.klog.KLog

class TransferingToAndFragment : BaseFragment() {

    private var mPbTransfer: ProgressBar? = null
    private var tvTransPro: TextView? = null
    private var mProgress: Int = 0

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_transfering_to_and
    }

    override fun initView() {

        KLog.e("TransferPage.TransferingFragment")
        mPbTransfer = pb_transfer
        tvTransPro = tv_trans_pro
    }

    override fun lazyLoad(view: View) {

    }

    fun setProcess(mProgress: Int) {
        this.mProgress = mProgress
        if (mPbTransfer != null) {
            // For example, 42 becomes "42%".
            tvTransPro!!.setText(String.format("%d", mProgress) + "%")
            mPbTransfer!!.progress = this.mProgress
        }
    }

    override fun initData() {
        mPbTransfer!!.progress = 0;
    }
}
