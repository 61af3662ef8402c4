/*
 * Runs the screen shown once a transfer has finished. setUIArguments receives the temporary path,
 * marks the transfer as done, deletes leftover folders, records analytics and, one second later,
 * may show a rating prompt. initView sets up two buttons. The quit button may show a rate dialog
 * at most about once a day before closing the host activity. The trial button sends the host to
 * the Billing step. refreshUI picks which button and title to show from SaveUtils.getIsTry(), and
 * onDestroyView records a return event and clears the transfer flag.
 */
package com.ws.socialtransfer.activity.step_childs

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.RateDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.dialog.UserQuestionnaireDialog
import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class TransferDoneActivity : BaseFragment() {

    private var userQuestionnaireDialog: UserQuestionnaireDialog? = null
    /**
     * Set from the bundle in setUIArguments or through setTmpPath, and read back by getTmpPath. It
     * starts as an empty string and becomes null when the bundle lacks the "tmpPath" key.
     */
    private var tmpPath: String? = ""

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_transfer_done
    }

    override fun initData() {
        userQuestionnaireDialog = UserQuestionnaireDialog(requireContext());
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_done_title)!!.text = UIUtils.getString(R.string.wuts_transfer_done_iphone_lead_tips)
        // Builds the two-colour feedback text before refreshUI sets the buttons and title for the
        // current mode.
        refreshText()
        requireView().findViewById<Button>(R.id.btn_trans_done)!!.setOnClickListener {
            // isFastDoubleClick drops a quick second tap, so the rate dialog and finish() cannot
            // run twice for one gesture.
            if (!ClickUtil.isFastDoubleClick()) {
                getResult("Click_Quit")
                // The default of 0 makes the elapsed time huge on the first run, so the rate
                // dialog is offered when no show time is stored yet.
                val lastShowTime = SaveUtils.getInstance(mt.cydalin.baselibrary.utils.UIUtils.getContext()).getLong("show_rate_time", 0)
                // The limit is 1*24*3600*1000 = 86,400,000 ms, which still fits in an Int. For
                // example, a last show 20 hours ago is 72,000,000 ms, which is not greater, so the
                // activity just finishes.
                if (System.currentTimeMillis() - lastShowTime > (1 * 24 * 3600 * 1000)) {
                    // The callback handles three results. true opens the store listing, false
                    // opens the feedback screen, and null opens nothing. Every path, including
                    // onError, ends by finishing the host activity.
                    RateDialogHelper.getInstance().showRateDialog(activity, object : RequestCallBack<Boolean>{
                        override fun success(data: Boolean?) {
                            if (data != null) {
                                if (data) {
                                    if (FileUtils.checkAppInstalled(requireContext(), "com.android.vending")) {
                                        val intent = Intent(Intent.ACTION_VIEW).apply {
                                            this.data = Uri.parse("market://details?id=${mt.cydalin.baselibrary.utils.UIUtils.getPackageName()}")
                                        }
                                        if (intent.resolveActivity(requireActivity().packageManager) != null) {
                                            startActivity(intent)
                                        } else {
                                            intent.data = Uri.parse(
                                                "https://play.google.com/store/apps/details?id=${mt.cydalin.baselibrary.utils.UIUtils.getPackageName()}"
                                            )
                                            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                                                startActivity(intent)
                                            }
                                        }
                                    } else {
                                        // Without the Play Store, opening the listing is left to
                                        // launchAppDetail. A false return is only logged.
                                        if (!mt.cydalin.baselibrary.utils.UIUtils.launchAppDetail(requireActivity(), mt.cydalin.baselibrary.utils.UIUtils.getPackageName())) {
                                            KLog.d("can not open market!")
                                        }
                                    }
                                } else {
                                    // An implicit intent whose action is the app's own package
                                    // name plus ".action.FEEDBACK".
                                    startActivity(Intent(mt.cydalin.baselibrary.utils.UIUtils.getPackageName() + ".action.FEEDBACK"))
                                }
                            }
                            // Runs after any intent has been started, so the new screen opens
                            // while this one closes.
                            requireActivity().finish()
                        }

                        override fun onError(error: String?, code: Int) {
                            requireActivity().finish()
                        }
                    })
                } else {
                    requireActivity().finish()
                }
            }

        }

        requireView().findViewById<Button>(R.id.btn_trial_done)!!.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick()) {
                // Stores the "redirect buy" flag before asking the host to switch to the Billing
                // step with an empty bundle.
                SaveUtils.getInstance(mt.cydalin.baselibrary.utils.UIUtils.getContext()).putBoolean("redirect buy", true)
                toNextPage(AllStepActivity.StepPage.Billing, Bundle())
            }

        }
        refreshUI()
    }


    /**
     * Chooses the trial or authorized event set from SaveUtils.getIsTry(). An empty reason records
     * nothing, so the getResult("") call in setUIArguments has no effect.
     */
    private fun getResult(reason: String) {
        if (SaveUtils.getIsTry()) {
            if (!TextUtils.isEmpty(reason))
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Result_Page, AppAnalytics.Trial_Completed, AppAnalytics.Trial_Completed_Result_Success_Click, reason)
        } else {
            if (!TextUtils.isEmpty(reason))
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Result_Page, AppAnalytics.Authorized_Completed, AppAnalytics.Authorized_Completed_Result_Success_Click, reason)
        }
    }


    private fun refreshText() {
        // The trailing space belongs to the first part, so the first span covers 0 to
        // feedback1.length and the second starts right there. For example, if feedback1 is 11
        // characters with the space and feedback2 is 8, the spans cover 0–11 and 11–19.
        val feedback1 = UIUtils.getString(R.string.transfer_done_feedback1) + " "
        val feedback2 = UIUtils.getString(R.string.transfer_done_feedback2)

        val spannableString = SpannableString(feedback1 + feedback2)
        // If a span or the listener setup throws, the error is logged and the text is still set
        // below, without whatever was not applied.
        try {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#CC2F3136")),
                0,
                feedback1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_338DFC)),
                feedback1.length,
                feedback1.length + feedback2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.tv_feedback1)!!.setOnClickListener {  //触发跳转到反馈界面
                startActivity(Intent(mt.cydalin.baselibrary.utils.UIUtils.getPackageName() + ".action.FEEDBACK"))
            }
        }catch (e: Exception) {
            e.printStackTrace()
            KLog.e("e:$e");
        }
        // The spans only set colours, so the tap to open feedback comes from the click listener
        // set above.
        requireView().findViewById<TextView>(R.id.tv_feedback1)!!.text = spannableString
        requireView().findViewById<TextView>(R.id.tv_feedback1)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    fun getTmpPath(): String? {
        return tmpPath
    }

    override fun lazyLoad(view: View) {

    }

    override fun setUIArguments(bundle: Bundle?) {
        super.setUIArguments(bundle)
        KLog.e("TransferDoneActivity", "initView: isFree -- ${(SaveUtils.getIsTry())} tmpPath-- $tmpPath")
        // requireView throws if the view has not been created yet, so this call needs to happen
        // after the view exists.
        requireView()
        refreshUI()
        tmpPath = bundle?.getString("tmpPath")
        // Marks the transfer as done. onDestroyView sets it back to false.
        SaveUtils.saveTransStatus(true)
        // In effect, cleanup runs when the path is non-empty and has no "tmp/" in it. For example,
        // "/x/tmp" passes because it lacks "tmp/", while "/x/tmp/a" is skipped and only logged.
        if (!TextUtils.isEmpty(tmpPath) && (!tmpPath!!.contains("tmp") || !tmpPath!!.contains("tmp/"))) {
            ToIosApplication.mInstance.deleteFolderInBackground(tmpPath, TAG)
            ToIosApplication.mInstance.deleteFolderInBackground(BaseApplication.getBaseInstance().getAppCacheDataPath() + "/wss_app/", TAG)
            // The merge flag is cleared along with deleting the merge folder, so both are reset
            // together.
            SaveUtils.saveNeedMergeIosData(false)
            ToIosApplication.mInstance.deleteFolderInBackground(BaseApplication.getBaseInstance().getAppCacheDataPath() + "iosback_merge/", TAG)
        } else {
            KLog.e("TransferDoneActivity", "initView:tmpPath-- $tmpPath")
        }
        getResult("")
        // Records the completion event for the current mode.
        if (SaveUtils.getIsTry()) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Result_Page, AppAnalytics.Trial_Completed, AppAnalytics.Trial_Completed_Result, AppAnalytics.Trial_Completed_Result_Success)
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Result_Page, AppAnalytics.Authorized_Completed, AppAnalytics.Authorized_Completed_Result, AppAnalytics.Authorized_Completed_Result_Success)
        }
        // These three judgment events are sent with fixed values on every call, whatever the
        // device state.
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Authorize_Judgment, AppAnalytics.Start_Judgment_WhatsApp, AppAnalytics.If_Install_WhatsApp, "Installed")
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Authorize_Judgment, AppAnalytics.Start_Judgment_FindMy, AppAnalytics.If_ClosedFindMy, "Closed")
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Authorize_Judgment, AppAnalytics.Start_Judgment_Capacity, AppAnalytics.iOS_Capacity_Judgment, "Enough")

        // Waits one second, then checks isActive both before and after switching to the main
        // thread, so a cancellation during the wait or the switch skips the dialog.
        launch {
            delay(1000)
            if (isActive) {
                withContext(Dispatchers.Main) {
                    if (isActive) {
                        // If getRateDialogShow returns null, the safe call shows nothing.
                        mt.cydalin.baselibrary.utils.UIUtils.getRateDialogShow()?.showDialog(requireActivity(), object : RequestCallBack<Boolean> {
                            override fun success(isRate: Boolean?) {
                                // Only an explicit true closes the activity. false, null and
                                // onError leave the screen open.
                                if (isRate == true) {
                                    activity?.finish()
                                }
                            }

                            override fun onError(e: String?, code: Int) {
                            }
                        })
                    }
                }
            }
        }
    }


    /**
     * The quit button is shown only outside trial mode, the trial button only in trial mode, and
     * the title string follows the mode. When a view is not found, the safe call leaves it
     * unchanged.
     */
    private fun refreshUI() {
        if (requireView().findViewById<Button>(R.id.btn_trans_done) == null) {
            requireView().findViewById<View>(R.id.btn_trans_done)?.visibility = if (SaveUtils.getIsTry()) View.GONE else View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.btn_trans_done)?.visibility = if (SaveUtils.getIsTry()) View.GONE else View.VISIBLE
        }


        if (requireView().findViewById<Button>(R.id.btn_trial_done) == null) {
            requireView().findViewById<View>(R.id.btn_trial_done)?.visibility = if (!SaveUtils.getIsTry()) View.VISIBLE else View.GONE
        } else {
            requireView().findViewById<Button>(R.id.btn_trial_done)?.visibility = if (SaveUtils.getIsTry()) View.VISIBLE else View.GONE
        }
        if (requireView().findViewById<TextView>(R.id.tv_trans_title) == null) {
            requireView().findViewById<TextView>(R.id.tv_trans_title)?.text = mt.cydalin.baselibrary.utils.UIUtils.getString(if (SaveUtils.getIsTry()) R.string.trial_transfer_suceess else R.string.transfer_suceess)
        } else {
            requireView().findViewById<TextView>(R.id.tv_trans_title)?.text = mt.cydalin.baselibrary.utils.UIUtils.getString(if (SaveUtils.getIsTry()) R.string.trial_transfer_suceess else R.string.transfer_suceess)
        }
    }

    /**
     * Runs whenever the view is destroyed, so after a quit tap both "Click_Quit" and
     * "Click_Return" may be recorded.
     */
    override fun onDestroyView() {
        getResult("Click_Return")
        SaveUtils.saveTransStatus(false)
        super.onDestroyView()
    }

    /**
     * Only stores the value. Folder cleanup happens only in setUIArguments, from the bundle.
     */
    fun setTmpPath(tmpPath: String?) {
        this.tmpPath = tmpPath
    }
}
