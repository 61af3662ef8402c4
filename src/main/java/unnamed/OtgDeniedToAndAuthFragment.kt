package unnamed

import com.ws.wutsandroid.R

/**
 * OTG转移 授权被拒绝: the iPhone did not trust this phone; plug it in again and tap Trust.
 */
class OtgDeniedToAndAuthFragment : BaseToAndConnectFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_to_and_otg_denied_auth
    }
}
