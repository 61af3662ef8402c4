package unnamed

import com.ws.wutsandroid.R

/**
 * OTG转移 等待设备插入: asks the user to plug the iPhone in with the OTG cable.
 */
class OtgWaitDeviceToAndFragment : BaseToAndConnectFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_to_and_otg_wait_device
    }
}
