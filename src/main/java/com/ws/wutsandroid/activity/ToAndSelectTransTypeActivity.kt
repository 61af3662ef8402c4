/*
 * Shows a screen with two buttons that each open a different activity. initView sets the toolbar
 * and texts, reports the page view, and gives both buttons a shared ScaleTouchListener plus a
 * click listener. Pressing a button shrinks it and releasing restores it. Because the touch
 * listener does not consume the event, the click still fires. The click handler then waits 200 ms
 * in a coroutine before starting DesktopAppletActivity or ConnectToAndActivity on the main thread,
 * which lets the press animation play first.
 */
package com.ws.wutsandroid.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.ws.socialtransfer.activity.DesktopAppletActivity
import com.ws.wutsandroid.R

import kotlinx.android.synthetic.main.to_and_activity_select_type.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

import analytics.AnalyticsTracker

class ToAndSelectTransTypeActivity : AppToAndBaseActivity() {

    // Scales the touched button down on press and back up on release
    inner class ScaleTouchListener : View.OnTouchListener {
        /**
         * Returning false leaves the event unconsumed, so the view's normal click handling still
         * runs. Handling CANCEL as well as UP restores the scale when a gesture is aborted, for
         * example by sliding off the button.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> scaleDownView(v)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scaleUpView(v)
            }
            return false
        }
    }

    private fun scaleDownView(view: View) {
        // Four keyframes split the 120 ms into three 40 ms steps, so the scale reaches 0.97 at 40
        // ms and holds there for the remaining 80 ms.
        val scaleDownX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 0.97f, 0.97f, 0.97f)
        val scaleDownY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.97f, 0.97f, 0.97f)
        val scaleDown = AnimatorSet()
        scaleDown.playTogether(scaleDownX, scaleDownY)
        scaleDown.duration = 120
        scaleDown.start()
    }

    private fun scaleUpView(view: View) {
        // Mirrors scaleDownView: the scale goes from a fixed 0.97 back to 1.0 by 40 ms and then
        // holds.
        val scaleDownX = ObjectAnimator.ofFloat(view, "ScaleX", 0.97f, 1.0f, 1.0f, 1.0f)
        val scaleDownY = ObjectAnimator.ofFloat(view, "ScaleY", 0.97f, 1.0f, 1.0f, 1.0f)
        val scaleDown = AnimatorSet()
        scaleDown.playTogether(scaleDownX, scaleDownY)
        scaleDown.duration = 120
        scaleDown.start()
    }

    private fun jumpToDesktopApplet(view: View) {
        KLog.e(TAG, "onDesktopApplet: jump")
        //点击台式机传输
        AnalyticsTracker.reportDesktopAppletClick()

        val intent =
            Intent(context, DesktopAppletActivity::class.java)
        startActivity(intent)
    }

    private fun jumpToOtgCable(view: View) {
//        用户点击OTG线传输
        AnalyticsTracker.reportOtgCableClick()

        KLog.e(TAG, "onOtgCable: jump")
        val intent = Intent(context, ConnectToAndActivity::class.java)
        intent.putExtra("is_can_connect", true)
        startActivity(intent)
    }

    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
    }

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        val title = UIUtils.getString(R.string.conncet_device)
        initToolBar(this, title)
        val tvTitle = findViewById<TextView>(R.id.select_connect_title)
        tvTitle.text = UIUtils.getString(R.string.select_connect_title)
        val tvOtgDescription = findViewById<TextView>(R.id.select_connect_otg_description)
        tvOtgDescription.text = UIUtils.getString(R.string.select_connect_otg_description)

        val tvDesktopDescription = findViewById<TextView>(R.id.select_connect_desktop_description)
        tvDesktopDescription.text = UIUtils.getString(R.string.select_connect_desktop_description)

        FileUtils.saveIosBackupDir()
        //进入传送门页面，你点击【传到新设备】
        AnalyticsTracker.reportSelectTypePageShow()

        // Wait for the press animation before jumping
        btn_otg_cable.setOnClickListener {
            // Inside launch, `it` is still the clicked View from the click lambda, because
            // launch's block has a CoroutineScope receiver and no parameter of its own. The 200 ms
            // delay outlasts the 120 ms press animation.
            launch {
                delay(200)
                // Switches to the main thread for startActivity, whatever dispatcher launch used.
                withContext(Dispatchers.Main) {
                    jumpToOtgCable(it)
                }
            }
        }
        btn_desktop_applet.setOnClickListener {
            launch {
                delay(200)
                withContext(Dispatchers.Main) {
                    jumpToDesktopApplet(it)
                }
            }
        }
        // A single instance serves both buttons because it holds no state and animates whichever
        // view it receives.
        val onTouchListener = ScaleTouchListener()
        btn_otg_cable.setOnTouchListener(onTouchListener)
        btn_desktop_applet.setOnTouchListener(onTouchListener)
    }

    /**
     * The synthetic btn_otg_cable and btn_desktop_applet references are imported from this same
     * layout.
     */
    override fun layoutId(): Int {
        return R.layout.to_and_activity_select_type
    }
}
