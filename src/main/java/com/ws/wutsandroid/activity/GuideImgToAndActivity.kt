/*
 * Shows a guide screen with a toolbar title and four text views filled from HTML string resources,
 * one of them formatted with the saved dial code and phoneNumber.
 */
package com.ws.wutsandroid.activity

import android.text.Html
import android.text.Spanned
import android.widget.TextView

import com.ws.wutsandroid.R

import kotlinx.android.synthetic.main.activity_to_and_guide_img.*

import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.UIUtils

class GuideImgToAndActivity : AppToAndBaseActivity() {

    override fun isOptionsMenuEnabled() = false

    override fun initData() {

    }

    override fun initView() {
        val toolbarTitle = UIUtils.getString(R.string.tutor_guide)
        initToolBar(this, toolbarTitle)

        val tipOne = Html.fromHtml(UIUtils.getString(R.string.guide_tips_one))
        tv_tips_one.text = tipOne
        val tipFour = Html.fromHtml(UIUtils.getString(R.string.guide_tips_four))
        tv_tips_two.text = tipFour
        // This is the code CountryToAndActivity saves when a country is tapped; for "86" the
        // format argument becomes "+86 " followed by phoneNumber.
        val phoneCode = SaveInstanceUtil.getInstance().phoneCode
        val tipTwo = Html.fromHtml(UIUtils.getString(R.string.guide_tips_two,"+"+phoneCode + " " + phoneNumber))
        tv_tips_three.text = tipTwo
        val tipThree = Html.fromHtml(UIUtils.getString(R.string.guide_tips_three))
        tv_tips_four.text = tipThree
    }

    override fun layoutId() = R.layout.activity_to_and_guide_img
}
