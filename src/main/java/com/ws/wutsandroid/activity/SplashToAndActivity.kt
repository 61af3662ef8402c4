/*
 * Splash screen with the options menu off: a coroutine waits one second, opens
 * ChooseTransferWayActivity, then finishes so back navigation skips the splash.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import com.cydalin.wutsapper.android.ChooseTransferWayActivity
import com.ws.wutsandroid.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashToAndActivity : AppToAndBaseActivity() {

    override fun isOptionsMenuEnabled(): Boolean {
        return false
    }

    override fun initView() {
        launch {
            delay(1000)
            val mainIntent = Intent(applicationContext, ChooseTransferWayActivity::class.java);
            startActivity(mainIntent)
            finish()
        }
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_to_and_splash
    }
}
