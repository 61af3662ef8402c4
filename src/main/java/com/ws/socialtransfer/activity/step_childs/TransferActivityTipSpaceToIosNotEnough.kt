/*
 * Shows the NoSpacesIphone error page with the space the user must free: saved guideStore plus 250
 * MiB, minus the iOS free capacity from baseInfo or, when that is null, from the saved
 * DataAvailableCapacity.
 */
package com.ws.socialtransfer.activity.step_childs

import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.util.TmpDirCleaner
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.tipSpaceToIosNotEnough(baseInfo: ConnectJNI.BaseInfo?) {
    var iosSpace: Long = SaveUtils.getInstance(context).getLong(
        "DataAvailableCapacity", 0)
    if (baseInfo != null) {
        iosSpace = baseInfo.DataAvailableCapacity
        KLog.d("getBaseInfo success ! iosSpace = $iosSpace")
    } else {
        KLog.d("getBaseInfo fail !")
    }

    TmpDirCleaner.cleanCache(hasStoragePermission())

    var needSpace = SaveUtils.getInstance(UIUtils.getContext()).guideStore
    needSpace += 250 * 1024 * 1024.toLong()
    KLog.d(TAG, "transStore =$needSpace ;iosSpace = $iosSpace")
    // A capacity of zero or less is not subtracted, so the full guideStore plus 250 MiB is shown.
    if (iosSpace > 0) {
        needSpace -= iosSpace
    }
    KLog.d(TAG, "needSpace1 = $needSpace ;")
    // Example: guideStore 1000 MiB and capacity 1300 MiB give -50, then 200 MiB here; capacity
    // 1600 MiB stays at -100 after this step, so the next block shows 250 MiB.
    if (needSpace < 0) {
        needSpace += 250 * 1024 * 1024.toLong()
        KLog.d(TAG, "needSpace2 = $needSpace ;")
    }
    if (needSpace < 0) {
        needSpace = 250 * 1024 * 1024.toLong()
        KLog.d(TAG, "needSpace3 = $needSpace ;")
    }
    showErrorPage(
        UIUtils.getString(R.string.device_space_transfer, FileUtils.fileLengthFormat(needSpace)),
        TransferActivity.TransferFailType.NoSpacesIphone
    )
}
