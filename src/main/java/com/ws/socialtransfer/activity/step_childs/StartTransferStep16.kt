/*
 * Handles step 16 by showing the error page with the space tips text and NoSpacesAndroid failure
 * type.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.UIUtils

internal suspend fun TransferActivity.startTransferStep16() {
    showErrorPage(UIUtils.getString(R.string.space_tips), TransferActivity.TransferFailType.NoSpacesAndroid)
}
