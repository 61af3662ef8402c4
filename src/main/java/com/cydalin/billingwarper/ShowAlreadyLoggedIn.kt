package com.cydalin.billingwarper

import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.bean.RestartAppEvent
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.UIUtils

internal fun KeyActivity.showAlreadyLoggedIn(scope: CoroutineScope) {
    // A cancelled scope shows nothing; confirming the dialog posts a restart event.
    if (scope.isActive) {
        showDialog(keyInfo.token1, "",
            UIUtils.getString(R.string.already_login), null) {
            RxBus.getInstance().post(RestartAppEvent(true, ""))
        }
    }
}
