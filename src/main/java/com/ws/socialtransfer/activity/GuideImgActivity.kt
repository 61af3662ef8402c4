/*
 * Shows a tutorial layout under a toolbar titled with the graphic tutorials string, returns 0 as
 * its menu layout id and loads no data.
 */
package com.ws.socialtransfer.activity

import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.utils.UIUtils

class GuideImgActivity : AppBaseActivity() {
    override fun layoutId(): Int {
        return R.layout.to_ios_activity_guide_img
    }

    override fun getMenuLayoutId(): Int {
        return 0
    }

    override fun initData() {}

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.graphic_tutorials))
    }

}
