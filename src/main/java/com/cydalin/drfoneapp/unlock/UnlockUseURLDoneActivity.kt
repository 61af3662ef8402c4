/*
 * Confirmation screen reached from the guide's URL button. Its styling and controls match the
 * email confirmation: back and done close it, and the contact text opens a support page.
 */
package com.cydalin.drfoneapp.unlock

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.transmore.R
import rb.UnlockUseURLDoneBinding

class UnlockUseURLDoneActivity : CommonBaseViewBindActivity<UnlockUseURLDoneBinding>() {

    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
        // The Android 10 check picks a solid white-toned navigation bar; earlier versions fall
        // back to a transparent one.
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
        // Inflation must happen here because initListeners reads binding. A null binding would
        // silently leave every control inert.
        binding = UnlockUseURLDoneBinding.inflate(layoutInflater)
    }

    override fun initViews() {}

    override fun initData() {}

    override fun initListeners() {
        binding?.ivLoginBack?.setOnClickListener {
            finish()
        }
        binding?.btnDone?.setOnClickListener {
            finish()
        }
        binding?.tvContact?.setOnClickListener {
            // 联系技术支持
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://help.example/support/")
                // Launches whichever app handles web links. When none is installed, the exception
                // lands in the catch below and is only logged.
                startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
