/*
 * Shows a transfer result screen whose title comes from the no_ios_tmp string, with a retry button
 * and a feedback link. Retry reports TransferPage.Failed to the host activity. Tapping the
 * feedback text starts an implicit FEEDBACK intent, and refreshText colors that same text in two
 * parts. initData and lazyLoad are empty.
 */
package com.ws.wutsandroid.fragment

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ws.wutsandroid.R
import com.ws.wutsandroid.activity.TransferToAndActivity

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 *转移结果 其他无实际意义
 */
class TempEmptyToAndFragment : BaseFragment(){
    override fun layoutId(): Int {
       return R.layout.fragment_to_and_iostemp_empty
    }

    override fun initData() {
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_fail_title).text=
            UIUtils.getString(R.string.no_ios_tmp)
        // The host activity must implement FragmentListener, or this cast throws
        // ClassCastException on tap; the empty string is passed as the callback's second argument.
        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            (activity as FragmentListener<TransferToAndActivity.TransferPage>).onFragmentCallback(
                TransferToAndActivity.TransferPage.Failed, "")
        }


        findViewById<TextView>(R.id.tv_feedback1_fail).setOnClickListener {
            // The action name is built from the app's package name, and startActivity throws
            // ActivityNotFoundException if no activity declares that action.
            val intent = Intent(UIUtils.getPackageName() + ".action.FEEDBACK")
            startActivity(intent)
        }

        refreshText()
    }

    private fun refreshText(){
        val tips = UIUtils.getString(R.string.copy_failed_tips) + " "
        val feedback = UIUtils.getString(R.string.transfer_done_feedback2)
        // Both parts are joined so the spans below index into one string. For example, a
        // 10-character tips (space included) and a 4-character feedback give a first span of 0 to
        // 10 and a second of 10 to 14.
        val text = SpannableString(tips + feedback)
        try {
            // Color.parseColor reads this eight-digit hex string as alpha followed by RGB.
            text.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC" + "2F3136")),
                0, tips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)),
                tips.length, tips.length + feedback.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // If parseColor, setSpan or requireContext throws, the error is only logged, and the
            // text below is still set with whatever spans were already applied.
            e.printStackTrace()
            KLog.e("e:$e")
        }
        findViewById<TextView>(R.id.tv_feedback1_fail)?.text = text
        findViewById<TextView>(R.id.tv_feedback1_fail)?.movementMethod =
            LinkMovementMethod.getInstance()
    }


    override fun lazyLoad(view: View) {

    }
}
