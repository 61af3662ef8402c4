/*
 * Only dismisses the shared custom dialog, both on success and on error, ignoring the Boolean
 * result and the error details.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.widget.ViewDialogUtils

class UiArgumentsCallback : RequestCallBack<Boolean> {
    override fun success(data: Boolean) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
    }

    override fun onError(errorMsg: String?, code: Int) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
    }
}
