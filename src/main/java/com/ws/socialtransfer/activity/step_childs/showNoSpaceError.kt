/*
 * Builds the out-of-storage message from the formatted size and shows it as the Android no-space
 * error page.
 */
package com.ws.socialtransfer.activity.step_childs

import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.UIUtils

internal fun TransferActivity.showNoSpaceError(storageSize: Long) {
    val info = UIUtils.getString(R.string.out_storage, FileUtils.fileLengthFormat(storageSize))
    showErrorPage(info, TransferActivity.TransferFailType.NoSpacesAndroid)
}
