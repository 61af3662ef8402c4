/*
 * Splash screen that waits one second, then opens MainActivity and finishes itself, so it does not
 * stay on the back stack.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.os.Handler
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.dialog.AppDialog

class SplashToIosActivity : AppBaseActivity() {
    // Always null; setting it has no effect
    var dialog: AppDialog?
        get() = null
        set(value) {}

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_to_ios_splash
    }

    private var handler: Handler? = null

    override fun getMenuLayoutId(): Int {
        return 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun initView() {
        handler = Handler()
        handler?.postDelayed({
            // The isFinishing check stops the launch if the user left during the delay.
            if (!isFinishing) startMainActivity()
        },1000)
    }

    override fun onDestroy() {
        // Clearing the handler drops a still-pending launch when the activity is destroyed early.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun startMainActivity() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
        finish()
    }


    override fun initData() {
    }
}
