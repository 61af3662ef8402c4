/*
 * Shows the error page with the space tips text and the NoSpacesAndroid failure type.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.UIUtils

fun TransferActivity.showSpaceTipsError() {
    showErrorPage(UIUtils.getString(R.string.space_tips), TransferActivity.TransferFailType.NoSpacesAndroid)
}
