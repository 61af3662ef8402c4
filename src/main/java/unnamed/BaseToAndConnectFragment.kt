package unnamed

import android.view.View

import com.ws.socialtransfer.util.DeviceConnectionStatus
import mt.cydalin.baselibrary.base.BaseFragment

/**
 * A page of the iPhone connection screen (waiting, connecting, trust asked, trust denied). The
 * pages only show where the connection stands; the screen itself drives the link.
 */
abstract class BaseToAndConnectFragment : BaseFragment() {

    /** Where the link stood when the screen put this page up, and the error it gave, if any. */
    var connectionStatus: DeviceConnectionStatus? = null
    var errorMsg: String = ""

    fun setStatus(connectionStatus: DeviceConnectionStatus?, errorMsg: String) {
        this.connectionStatus = connectionStatus
        this.errorMsg = errorMsg
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun lazyLoad(view: View) {
    }
}
