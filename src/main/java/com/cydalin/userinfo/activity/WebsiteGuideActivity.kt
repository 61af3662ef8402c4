package com.cydalin.userinfo.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.ws.wutsandroid.R
import com.ws.wutsandroid.activity.AppToAndBaseActivity

import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Shown when the store cannot take the payment and the user is signed out: how to buy the
 * transfer on the website instead, with a button that opens it.
 */
class WebsiteGuideActivity : AppToAndBaseActivity() {

    override fun isOptionsMenuEnabled() = false

    override fun layoutId() = R.layout.activity_website_guide

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.website_buy_title))
        findViewById<View>(R.id.btn_open_website).setOnClickListener { openWebsite() }
    }

    override fun initData() {
    }

    /**
     * Without a browser the address is copied to the clipboard instead, as the buy error dialog
     * does.
     */
    private fun openWebsite() {
        val url = ToolUtil.getMTHomeUrlByLanguage()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("", url))
            ToastUtil.getInstance().show(UIUtils.getString(R.string.complete))
        }
    }
}
