/*
 * Shows the error page with the space tip text and the NoSpacesAndroid failure type.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.UIUtils

private fun TransferActivity.showNoSpaceErrorPage(){
    showErrorPage(
        UIUtils.getString(R.string.space_tips),
        TransferActivity.TransferFailType.NoSpacesAndroid
    )
}
