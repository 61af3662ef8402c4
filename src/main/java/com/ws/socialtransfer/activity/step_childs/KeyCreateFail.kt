package com.ws.socialtransfer.activity.step_childs

internal fun keyCreateFail(activity: KeyImageChooseScanActivity, fromEnter: Boolean) {
    activity.dismissLoadingDialog()
    // Same steps as restore64ByteKeyFail: dismiss the dialog, then report failure with false.
    activity.chooseFileScanFail("key create fail", fromEnter, false)
}
