package com.ws.socialtransfer.activity.step_childs

/**
 * Dismisses the loading dialog before reporting failure; passes false as the third argument,
 * unlike the decode-fail paths.
 */
internal fun restore64ByteKeyFail(activity: KeyImageChooseScanActivity, fromEnter: Boolean) {
    activity.dismissLoadingDialog()
    activity.chooseFileScanFail("Restore 64ByteKey fail", fromEnter, false)
}
