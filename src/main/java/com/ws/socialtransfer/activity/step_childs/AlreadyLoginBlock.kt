/*
 * Shows the already-logged-in dialog, titled by inj.token1, only while the calling coroutine scope
 * is still active, so invoke must be called inside a CoroutineScope.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.UIUtils

internal class AlreadyLoginBlock(private val activity: KeyActivity) {
    operator fun CoroutineScope.invoke() {
        if (isActive) {
            activity.showDialog(
                activity.inj.token1, "",
                UIUtils.getString(R.string.already_login), null
            ) {
                // The trailing callback posts a RestartAppEvent on the RxBus.
                RxBus.getInstance().post(RestartAppEvent(true, ""))
            }
        }
    }
}
