/*
 * On success, whatever the Boolean value, it dismisses the custom dialog and shows the fragment's
 * guide. Errors are ignored and leave the dialog open.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.widget.ViewDialogUtils

class ShowGuideCallback(private val fragment: KeyImageChooseScanFragment) : RequestCallBack<Boolean> {
    override fun success(data: Boolean?) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
        fragment.showGuide()
    }

    override fun onError(errorMsg: String?, code: Int) {
    }
}
