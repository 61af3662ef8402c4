package unnamed

import com.ws.wutsandroid.R

/**
 * OTG转移 连接中: the iPhone is plugged in and the link is being set up.
 */
class OtgConnectToAndFragment : BaseToAndConnectFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_to_and_otg_connect
    }
}
