/*
 * Shows an empty-result screen with a title, a retry button and a two-colored feedback line. Retry
 * hands TransferPage.Failed with an empty payload to the parent fragment, which must implement
 * FragmentListener<TransferActivity.TransferPage>. Tapping the feedback line starts an activity by
 * an action string built from the package name. The two colors come from initData, which joins two
 * string resources and gives each part its own span.
 */
package com.ws.socialtransfer.activity.step_childs.merge_data

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.step_childs.TransferActivity

import kotlinx.android.synthetic.main.to_ios_fragment_iostemp_empty.*

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class TempEmptyToAndFragment : BaseFragment() {
    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_iostemp_empty
    }

    override fun initView() {
        //设置无数据
        tv_fail_title.text = UIUtils.getString(R.string.no_ios_tmp)

        btn_retry.setOnClickListener {
            onRetryClicked(it)
        }

        tv_feedback1_fail.setOnClickListener {
            onFeedbackClicked(it)
        }
    }

    /**
     * The unchecked cast throws if there is no parent fragment or it does not implement the
     * listener.
     */
    private fun onRetryClicked(view: View?) {
        (parentFragment as BaseFragment.FragmentListener<TransferActivity.TransferPage>).onFragmentCallback(
            TransferActivity.TransferPage.Failed,
            ""
        )
    }

    override fun lazyLoad(view: View) {

    }
    /// 跳转到 反馈界面
    private fun onFeedbackClicked(view: View?) {
        // This is an implicit intent resolved by action alone; startActivity throws
        // ActivityNotFoundException when nothing handles it.
        val mIntent = Intent(UIUtils.getPackageName() + ".action.FEEDBACK")
        startActivity(mIntent)
    }

    override fun initData() {
        // The trailing space keeps the two texts apart, and it falls inside the first span. For
        // example, a 10-char first text gives length 11, so the first span is 0..11 and the second
        // starts at 11.
        val trans_feedback = 		UIUtils.getString(R.string.copy_failed_tips)+ " "
        val trans_feedback2 = 		UIUtils.getString(R.string.transfer_done_feedback2)
        var highlightText = SpannableString(trans_feedback + trans_feedback2)
        try {
            var startIndex = 0
            var endIndex = trans_feedback.length

            highlightText.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

             // The second span starts right after the space and ends at the combined length, so
             // together the spans cover the whole text.
             startIndex = trans_feedback.length
            endIndex = startIndex + trans_feedback2.length

            // requireContext throws if the fragment is detached; the catch still lets the text be
            // set below.
            highlightText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.color_338DFC)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:" + e)
        }
        // The text is assigned outside the try, so it is shown even if coloring fails part way.
        tv_feedback1_fail.text = highlightText
        tv_feedback1_fail.movementMethod = LinkMovementMethod.getInstance()

    }
}
