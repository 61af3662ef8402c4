/*
 * Shows a dialog that guides the user through numbered install steps, each made of a text and an
 * image. initView fills the title and the three step texts and wires the OK button. appHasNoApk
 * then switches the dialog to a two-step variant, and appHasWhatsAppApk switches it to the
 * three-step one. Both methods share step1Image, which holds the first step's image saved before
 * appHasNoApk replaces it.
 */
package com.ws.wutsandroid.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ws.wutsandroid.R
import html.HtmlUtil
import mt.cydalin.baselibrary.dialog.BaseDialog
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

class Android12InstallAppDialog(context: Context) : BaseDialog(context, R.layout.wuts_to_and_dialog_android12_install) {
    /**
     * Stays null until the first appHasNoApk call saves the step-1 image. While it is null,
     * appHasWhatsAppApk leaves the step-1 image as it is.
     */
    private var step1Image: Drawable? = null

    override fun initView(containView: View) {
        findViewById<TextView>(R.id.tvAndroid12DialogTitle).text = UIUtils.getString(R.string.download_whatsapp_without_logging_in)
        findViewById<TextView>(R.id.tvTipsStep1).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_1_enable_wutsapper),
                2)
        findViewById<TextView>(R.id.tvTipsStep2).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_2_click_install),
                2)
        findViewById<TextView>(R.id.tvTipsStep3).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_3_click_done_and_don_t_log_into_whatsapp),
                2)
        // onConfirm runs before dismiss, so the confirm handling happens before the dialog is
        // dismissed.
        findViewById<View>(R.id.btnDialogOk).setOnClickListener { onConfirm();dismiss() }
    }

    /**
     * Undoes appHasNoApk: it shows the step-2 image and step 3 again, restores the saved step-1
     * image and rewrites all three step texts.
     */
    fun appHasWhatsAppApk() {
        findViewById<View>(R.id.ivTipsStep2).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.tvTipsStep3).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.ivTipsStep3).setVisibility(View.VISIBLE)

        step1Image?.let { findViewById<ImageView>(R.id.ivTipsStep1).setImageDrawable(it) }
        // When SaveUtils.isTransBusinessBoolean() is true, the _wb images are used for steps 2 and
        // 3; when it is false, the plain images are used.
        findViewById<ImageView>(R.id.ivTipsStep2).setImageResource(if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wuts_to_and_android12_install_step2_wb else R.mipmap.wuts_to_and_android12_install_step2)
        findViewById<ImageView>(R.id.ivTipsStep3).setImageResource(if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wuts_to_and_android12_install_step3_wb else R.mipmap.wuts_to_and_android12_install_step3)
        findViewById<TextView>(R.id.tvTipsStep1).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_1_enable_wutsapper),
                2)
        findViewById<TextView>(R.id.tvTipsStep2).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_2_click_install),
                2)
        findViewById<TextView>(R.id.tvTipsStep3).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.step_3_click_done_and_don_t_log_into_whatsapp),
                2)

    }

    /**
     * Builds the two-step variant: a styled step-1 text, a different step-1 image and new step-2
     * text, with the step-2 image and step 3 hidden.
     */
    fun appHasNoApk() {
        val step1 = UIUtils.getString(R.string.auto_start_step_1)
        val noGoogle = UIUtils.getString(R.string.no_google)
        val step1Spannable = SpannableString("$step1$noGoogle")
        val start = 0
        // Only the step1 part is colored and bolded. For example, with a 12-character step1 and an
        // 8-character noGoogle, characters 0–11 are styled and 12–19 stay plain.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from spreading over text inserted at their
        // edges.
        val end = step1.length
        step1Spannable.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.wutsapper_toast_success)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1Spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        findViewById<TextView>(R.id.tvTipsStep1).text = step1Spannable
        // The image is saved only once, so a repeat call cannot overwrite the original with the
        // image set on the next line.
        if (step1Image == null) step1Image = findViewById<ImageView>(R.id.ivTipsStep1).drawable
        findViewById<ImageView>(R.id.ivTipsStep1).setImageResource(if (SaveUtils.isTransBusinessBoolean()) R.mipmap.img_to_android_done_wb_step1 else R.mipmap.img_to_android_done_step2)
        findViewById<TextView>(R.id.tvTipsStep2).text = HtmlUtil.fromHtml(UIUtils.getString(R.string.android12_guide_google_play_step2),
                2)

        findViewById<View>(R.id.ivTipsStep2).setVisibility(View.GONE)
        findViewById<View>(R.id.tvTipsStep3).setVisibility(View.GONE)
        findViewById<View>(R.id.ivTipsStep3).setVisibility(View.GONE)
    }
}
