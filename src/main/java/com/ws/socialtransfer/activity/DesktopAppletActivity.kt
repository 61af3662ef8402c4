/*
 * Shows a help screen with three tips rendered from HTML string resources, under a toolbar and
 * with the main menu turned off. Trial users, as reported by SaveUtils.getIsTry, see an underlined
 * button. Tapping it stores a "redirect buy" flag, opens BillingActivity and closes this screen.
 * For other users the button is hidden. Long-pressing the first tip copies a fixed text to the
 * clipboard and confirms with a toast.
 */
package com.ws.socialtransfer.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.TextView

import com.cydalin.billingwarper.BillingActivity
import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.utils.ClickUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils

class DesktopAppletActivity : AppBaseActivity() {

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_desktop_applet
    }

    override fun allowMainMenu(): Boolean {
        return false
    }

    override fun initData() {}


    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.desktop_applet_title))

        // Html.fromHtml turns the markup in each string resource into styled text before it is set
        // on its TextView.
        val desTipsOne = Html.fromHtml(UIUtils.getString(R.string.desktop_tips_one))
        findViewById<TextView>(R.id.tv_tips_one).text = desTipsOne

        val desTipsTwo = Html.fromHtml(UIUtils.getString(R.string.desktop_tips_two))
        findViewById<TextView>(R.id.tv_tips_two).text = desTipsTwo

        val desTipsThree = Html.fromHtml(UIUtils.getString(R.string.desktop_tips_three))
        findViewById<TextView>(R.id.tv_tips_three).text = desTipsThree

        // Trial users get an underlined link that leads to the purchase page
        if (SaveUtils.getIsTry()) {
            findViewById<TextView>(R.id.btn_trial_done).visibility = View.VISIBLE
            // Assigning the flags replaces the paint's whole flag set with the underline flag
            // alone.
            findViewById<TextView>(R.id.btn_trial_done).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.btn_trial_done).setOnClickListener {
                // Taps that ClickUtil.isFastDoubleClick reports are ignored, so a quick double tap
                // cannot start the billing screen twice.
                if (!ClickUtil.isFastDoubleClick()) {
                    SaveUtils.getInstance(UIUtils.getContext()).putBoolean("redirect buy", true)
                    context.startActivity(Intent(context, BillingActivity::class.java))
                    // Finishing here takes this screen off the back stack, so going back from
                    // billing does not return to it.
                    finish()
                }
            }
        } else {
            findViewById<TextView>(R.id.btn_trial_done).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_tips_one).setOnLongClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has an empty label and always holds the same fixed string.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "desktop-applet.example"))
            ToastUtil.getInstance().show(
                UIUtils.getString(
                    R.string.complete
                )
            )
            // Returning true consumes the long press, so no normal click is delivered after it.
            true
        }
    }
}
