/*
 * Shows the OTG authorization hint screen: layoutId names to_ios_fragment_otg_auth, and initView
 * fills its two hint lines from string resources rendered as HTML.
 */
package com.ws.socialtransfer.fragment

import android.text.Html
import android.view.View
import android.widget.TextView
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.UIUtils
import unnamed.BaseToAndConnectFragment

class OtgAuthFragment : BaseToAndConnectFragment() {
    override fun initData() {

    }

    override fun lazyLoad(view: View) {
    }

    override fun initView() {
        // Hint strings carry HTML markup, so Html.fromHtml renders their styling rather than
        // showing raw tags.
        requireView().findViewById<TextView>(R.id.tvConnectContent1)!!.text =
            Html.fromHtml(UIUtils.getString(R.string.conncet_ios_hint_content_1))

        requireView().findViewById<TextView>(R.id.tvConnectContent2)!!.text =
            Html.fromHtml(UIUtils.getString(R.string.conncet_ios_hint_content_2))

    }

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_otg_auth
    }
}
