/*
 * Hosts a TransferIosUpFragment under the find-phone title and closes itself as soon as that
 * fragment reports back.
 */
package com.ws.wutsandroid.activity

import com.ws.wutsandroid.R
import com.ws.wutsandroid.fragment.TransferIosUpFragment

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.UIUtils

class FindMyPhoneToAndActivity : AppToAndBaseActivity(), BaseFragment.FragmentListener<TransferToAndActivity.TransferPage> {

    override fun isOptionsMenuEnabled() = false

    override fun initData() {

    }

    override fun initView() {
        val toolbarTitle = UIUtils.getString(R.string.find_phone)
        initToolBar(this, toolbarTitle)

        //添加查找手机的 fragment
        val transferIosUpFragment = TransferIosUpFragment()
        // The fragment goes into fragment_container of activity_to_and_connect, tagged with the
        // find_phone string.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, transferIosUpFragment, UIUtils.getString(R.string.find_phone)).commit()
    }

    override fun layoutId() = R.layout.activity_to_and_connect

    /**
     * Any callback ends the activity; neither the page nor the payload is inspected.
     */
    override fun onFragmentCallback(page: TransferToAndActivity.TransferPage, e: Any) {
        finish()
    }
}
