/*
 * Works out how much more storage the iPhone would need and shows the NoSpacesIphone error page
 * with that amount formatted. Free space comes from baseInfo when it is given, otherwise from the
 * cached DataAvailableCapacity value. The requirement is guideStore plus a 250 MB margin.
 */
package com.ws.socialtransfer.activity.step_childs

import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.util.ContactUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

fun TransferActivity.tipSpaceNotEnough(baseInfo: ConnectJNI.BaseInfo?) {
    // 优先使用设备返回的可用空间，否则使用缓存值
    var iosSpace: Long
    // The cached value is only the fallback; its default of 0 counts as unknown free space.
    iosSpace = SaveUtils.getInstance(context).getLong("DataAvailableCapacity", 0L)
    val result = baseInfo
    if (result != null) {
        iosSpace = result.DataAvailableCapacity
        KLog.d("getBaseInfo success ! iosSpace = $iosSpace")
    } else {
        KLog.d("getBaseInfo fail !")
    }

    ContactUtils.updateStoragePermission(hasStoragePermission())
    //所需空间计算
    val transStore: Long =
        SaveUtils.getInstance(UIUtils.getContext()).guideStore + 250 * 1024 * 1024
    KLog.d(TAG, "transStore =$transStore ;iosSpace = $iosSpace")
    var needSpace: Long
    // If free space is unknown (0 or negative), the whole requirement is shown.
    needSpace = if (iosSpace > 0) {
        transStore - iosSpace
    } else {
        transStore
    }
    KLog.d(TAG, "needSpace1 = $needSpace ;")
    // A negative result means free space already covers the requirement, so the margin is added
    // back. For example, a requirement of 1250 MB with 1300 MB free gives -50 MB, then 200 MB.
    if (needSpace < 0) {
        needSpace += 250 * 1024 * 1024
        KLog.d(TAG, "needSpace2 = $needSpace ;")
    }
    // If the result is still negative, a fixed 250 MB is shown, so the shown amount is never
    // negative. For example, 2000 MB free gives -750 + 250 = -500 MB, then 250 MB.
    if (needSpace < 0) {
        needSpace = 250L * 1024 * 1024
        KLog.d(TAG, "needSpace3 = $needSpace ;")
    }
    showErrorPage(
        UIUtils.getString(
            R.string.device_space_transfer,
            FileUtils.fileLengthFormat(needSpace)
        ), TransferActivity.TransferFailType.NoSpacesIphone
    )
}
