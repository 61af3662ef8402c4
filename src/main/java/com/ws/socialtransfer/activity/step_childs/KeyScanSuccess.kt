package com.ws.socialtransfer.activity.step_childs

import android.view.Gravity

import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils

internal fun keyScanSuccess(activity: KeyImageChooseScanActivity) {
    activity.dismissLoadingDialog()
    // Only hides the dialog and shows a centred toast; no page change happens here.
    ToastUtil.getInstance().showSusscess(UIUtils.getString(R.string.key_scan_success),Gravity.CENTER)
}
