package unnamed

import android.view.View

import mt.cydalin.baselibrary.base.BaseFragment

/**
 * A page of the iPhone connection screen (waiting, connecting, trust asked, trust denied). The
 * pages only show where the connection stands; the screen itself drives the link.
 */
abstract class BaseToAndConnectFragment : BaseFragment() {

    override fun initView() {
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }
}
