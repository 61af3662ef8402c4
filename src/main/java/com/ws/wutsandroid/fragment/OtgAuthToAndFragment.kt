/*
 * Shows the OTG transfer authentication screen. Its only work is in initView, which fills two text
 * views with hint strings rendered as HTML.
 */
package com.ws.wutsandroid.fragment

import android.text.Html
import android.view.View
import android.widget.TextView

import com.ws.wutsandroid.R

import mt.cydalin.baselibrary.utils.UIUtils

import unnamed.BaseToAndConnectFragment

/**
 *
 * OTG转移 认证界面
 */
class OtgAuthToAndFragment : BaseToAndConnectFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_to_and_otg_auth
    }

    override fun initData() {
    }

    override fun initView() {
        // Html.fromHtml turns tags in the string resource into styled spans, so the markup shows
        // as formatting instead of raw text.
        findViewById<TextView>(R.id.tvConnectContent1).text= Html.fromHtml(UIUtils.getString(R.string.conncet_ios_hint_content_1))
        findViewById<TextView>(R.id.tvConnectContent2).text=Html.fromHtml(UIUtils.getString(R.string.conncet_ios_hint_content_2))
    }

    override fun lazyLoad(view: View) {
    }
}
