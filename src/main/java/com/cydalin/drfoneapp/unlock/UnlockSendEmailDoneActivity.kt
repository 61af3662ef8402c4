/*
 * Confirmation screen reached from the guide's email button. The back icon and the done button
 * both just close it, and the contact text opens a support web page in another app.
 */
package com.cydalin.drfoneapp.unlock

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.transmore.R
import rb.UnlockSendEmailDoneBinding

class UnlockSendEmailDoneActivity : CommonBaseViewBindActivity<UnlockSendEmailDoneBinding>() {

    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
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
        // The bar styling runs before this inflation, and binding is assigned only here. The
        // listeners reach views only through binding.
        binding = UnlockSendEmailDoneBinding.inflate(layoutInflater)
    }

    override fun initViews() {}

    override fun initData() {}

    override fun initListeners() {
        binding?.ivLoginBack?.setOnClickListener {
            finish()
        }
        // Done behaves exactly like the back icon, so no result is returned to the caller.
        binding?.btnDone?.setOnClickListener {
            finish()
        }
        binding?.tvContact?.setOnClickListener {
            // 联系技术支持
            try {
                // An ACTION_VIEW intent with an https Uri asks the system for any app that can
                // show the page.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://help.example/support/")
                startActivity(intent)
            } catch (e: Throwable) {
                // If no such app exists, startActivity throws. The catch turns that into a printed
                // stack trace instead of a crash, and the user sees nothing.
                e.printStackTrace()
            }

        }
    }
}
