package com.ws.socialtransfer.activity.step_childs

import android.os.Bundle
import android.view.View
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import mt.cydalin.baselibrary.base.BaseFragment

/**
 * The two-step verification step of the login pages: the number has a two-step PIN, which the key
 * library cannot answer, so the page asks to turn it off in the chat app and start from the phone
 * step again.
 */
class TwoStepActivity : BaseFragment() {

    override fun layoutId() = R.layout.to_ios_activity_two_step

    override fun initView() {
        findViewById<View>(R.id.btnTwoStepBack).setOnClickListener { onBackPress() }
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }

    override fun onBackPress(): Boolean {
        toNextPage(AllStepActivity.StepPage.Phone, Bundle())
        return true
    }
}
