/*
 * Gives a fresh callback on each read that closes the ViewDialogUtils custom dialog on both
 * success and error, ignoring the flag, message and code.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.widget.ViewDialogUtils

val setUiArgumentsCallback: RequestCallBack<Boolean>
get() = object : RequestCallBack<Boolean> {
        override fun success(flag: Boolean) {
            ViewDialogUtils.getInstance().dismissCustomDialog()
        }

        override fun onError(string: String?, errorCode: Int) {
            ViewDialogUtils.getInstance().dismissCustomDialog()
        }
    }
