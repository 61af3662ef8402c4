/*
 * Shows the transfer failure screen and reports what the user taps on it. initView takes the temp
 * path that newInstance put in the arguments and passes it to TmpDirCleaner. It then shrinks the
 * image on short screens, styles the feedback line and wires both buttons. A failure message may
 * come through setFailMsg before or after the view exists, so it is kept in failMsg and also
 * applied from initView.
 */
package com.ws.socialtransfer.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.step_childs.TransferActivity
import com.ws.socialtransfer.util.TmpDirCleaner
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class TransferFailFragment : BaseFragment() {
    private var tmpPath: String? = null
    /**
     * Holds the last message from setFailMsg. While it is null, initView leaves the layout's own
     * text, and an empty message falls back to transfer_fail_title.
     */
    private var failMsg: String? = null

    /**
     * Sends one analytics event for a click on this page, using the trial event set when
     * SaveUtils.getIsTry() is true and the authorized set otherwise; click is the label, such as
     * Click_Retry.
     */
    fun getResult(click: String) {
        if (SaveUtils.getIsTry()) {
            SparrowAnalytics.getInstance()
                .collectExperience(
                    AppAnalytics.Result_Page,
                    AppAnalytics.Trial_Completed,
                    AppAnalytics.Trial_Completed_Result,
                    AppAnalytics.Trial_Completed_Result_Fail,
                    AppAnalytics.Trial_Completed_Result_Fail_Click,
                    click
                )

        } else {
            SparrowAnalytics.getInstance()
                .collectExperience(
                    AppAnalytics.Result_Page,
                    AppAnalytics.Authorized_Completed,
                    AppAnalytics.Authorized_Completed_Result,
                    AppAnalytics.Authorized_Completed_Result_Fail,
                    AppAnalytics.Authorized_Completed_Result_Fail_Click,
                    click
                )

        }
    }

    override fun initData() {

    }

    override fun lazyLoad(view: View) {
    }

    override fun initView() {

        // 根据屏幕高度调整界面布局
        val dm: DisplayMetrics = resources.displayMetrics
        // Screen height in dp: 1080 px at density 2.0 gives 540, which is below 600, so the image
        // is resized, while 1600 px at 2.0 gives 800 and the layout is left as it is.
        val densityDpi = dm.heightPixels / dm.density
        if (densityDpi < 600) {

            val layoutParams = requireView().findViewById<ImageView>(R.id.iv_fail)!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = UIUtils.dip2Px(192).toFloat()
            layoutParams.height = UIUtils.dip2Px(192)
            requireView().findViewById<ImageView>(R.id.iv_fail)!!.layoutParams = layoutParams
        }


        tmpPath = arguments?.getString("tmpPath")
        TmpDirCleaner.clean(tmpPath ?: "")


        // The parent fragment must implement FragmentListener<TransferActivity.TransferPage>, or
        // the cast in this handler throws; the retry is logged to analytics before the parent is
        // told.
        requireView().findViewById<Button>(R.id.btn_try_fail)!!.setOnClickListener {
            KLog.e("TransferFailFragment", "Click_Retry")

            getResult("Click_Retry")

            (parentFragment as BaseFragment.FragmentListener<TransferActivity.TransferPage>).onFragmentCallback(
                TransferActivity.TransferPage.Failed,
                ""
            )
        }
        refreshText()
        requireView().findViewById<TextView>(R.id.tv_feedback1_fail)!!.setOnClickListener {
            KLog.e("TransferFailFragment", "Click_Retry")

            getResult("Click_Feedback")

            // The feedback screen is reached by an implicit action built from the package name, so
            // startActivity throws ActivityNotFoundException unless some component declares it.
            startActivity(Intent(UIUtils.getPackageName() + ".action.FEEDBACK"))
        }

        if (failMsg != null) {
            requireView().findViewById<TextView>(R.id.tv_fail_msg)!!
                .setText(if (!TextUtils.isEmpty(failMsg)) failMsg else UIUtils.getString(R.string.transfer_fail_title))
        }
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_transfer_fail
    }

    /**
     * Builds the feedback line as two colored runs, feedback1 plus a space and then feedback2. A
     * 10-character feedback1 (space included) and an 8-character feedback2 give spans over 0–10
     * and 10–18.
     */
    fun refreshText() {
        val feedback1 = UIUtils.getString(R.string.transfer_done_feedback1) + " "
        val feedback2 = UIUtils.getString(R.string.transfer_done_feedback2)
        val builder = SpannableString(feedback1 + feedback2)
        // Color.parseColor and requireContext can both throw, and the catch only logs, so the text
        // is still set with one span or none.
        try {
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                0,
                feedback1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)),
                feedback1.length,
                feedback1.length + feedback2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            KLog.e("e:$e")
        }
        requireView().findViewById<TextView>(R.id.tv_feedback1_fail)!!.text = builder

        requireView().findViewById<TextView>(R.id.tv_feedback1_fail)!!.movementMethod =
            LinkMovementMethod.getInstance()
    }


    /**
     * 设置iPhone 迁移失败提示信息
     */
    fun setFailMsg(msg: String) {
        // The lookups are null-safe because this can run before the view is created or after it is
        // gone; in either case the message is stored for initView.
        KLog.d("transfer fail:$msg")
        if (view?.findViewById<TextView>(R.id.tv_fail_msg) != null) {

            view?.findViewById<TextView>(R.id.tv_fail_msg)
                ?.setText(if (!TextUtils.isEmpty(msg)) msg else UIUtils.getString(R.string.transfer_fail_title))
        }
        this.failMsg = msg
    }


    companion object {
        /**
         * Stores the path under the key initView reads, and arguments survive fragment recreation.
         */
        fun newInstance(tmpPath: String): TransferFailFragment {
            val fragment = TransferFailFragment()
            val arguments = Bundle()
            arguments.putString("tmpPath", tmpPath)
            fragment.arguments = arguments
            return fragment
        }
    }
}
