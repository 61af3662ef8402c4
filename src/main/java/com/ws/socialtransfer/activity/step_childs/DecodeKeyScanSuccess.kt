package com.ws.socialtransfer.activity.step_childs

import android.view.Gravity

import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils

suspend fun decodeKeyScanSuccess(viewModel: KeyImageChooseScanFragment) {
    // Only closes the dialog and shows a toast; no key is stored and no page opens.
    viewModel.dismissLoadingDialog()
    ToastUtil.getInstance().showSusscess(UIUtils.getString(R.string.key_scan_success), Gravity.CENTER)
}
