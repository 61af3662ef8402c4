/*
 * Guide screen offering two routes, email or URL. Either button opens its confirmation screen and
 * closes this one, while the back icon only closes it.
 */
package com.cydalin.drfoneapp.unlock

import android.os.Build
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.transmore.R
import rb.UnlockPcGuideBinding

class UnlockPcGuideActivity : CommonBaseViewBindActivity<UnlockPcGuideBinding>() {

    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
        // On API 29 (Android 10) and above the navigation bar gets a solid color; older versions
        // get a transparent bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(R.color.transmore_white_df)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()
        binding = UnlockPcGuideBinding.inflate(layoutInflater)
    }

    override fun initViews() {}

    override fun initData() {}

    override fun initListeners() {
        // The safe calls mean no listener is attached if binding is still null.
        binding?.ivLoginBack?.setOnClickListener {
            finish()
        }
        binding?.btnEmail?.setOnClickListener {
            startActivityWithArgs(UnlockSendEmailDoneActivity::class.java)
            // Finishing after the launch drops this guide from the back stack, so backing out of
            // the confirmation skips it.
            finish()
        }
        binding?.btnUrl?.setOnClickListener {
            startActivityWithArgs(UnlockUseURLDoneActivity::class.java)
            finish()
        }
    }
}
