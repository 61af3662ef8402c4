/*
 * Shows a connection guide screen with a toolbar whose title comes from a string resource. It pads
 * its root view for the system bars and records one analytics view event when its data is set up.
 */
package com.cydalin.billingwarper

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cydalin.drfoneapp.R
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class OTGConnectGuideActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.fragment_otg_connect_guide
    }

    override fun initData() {
        val root = findViewById<View>(R.id.viewRoot)
        // The listener runs on each insets dispatch, so the padding is recomputed whenever the
        // system bar sizes change.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            v.applyInsetsPadding(insets)
        }
        // A missing intent or a missing "from" extra counts as "A2I". Any other value logs the I2A
        // event name, and the app type is "WB" or "WA" depending on the saved boolean.
        val from = intent?.getStringExtra("from") ?: "A2I"
        SparrowAnalytics.getInstance().collectEvent(if (from == "A2I") "MS_A2I_USBConnectPage_guide_view" else "MS_I2A_USBConnectPage_guide_view",
            "MS_AppType", if (SaveUtils.isTransBusinessBoolean()) "WB" else "WA")
    }

    override fun initView() {
        val title = getString(R.string.connection_guide)
        initToolBar(this, title)
    }

    // Pads the view by the system bar insets, leaving the top edge unpadded.
    private fun View.applyInsetsPadding(insets: WindowInsetsCompat):WindowInsetsCompat {
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
            setPadding(left, 0, right, bottom)
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

}
