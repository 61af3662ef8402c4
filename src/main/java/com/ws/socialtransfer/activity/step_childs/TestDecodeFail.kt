package com.ws.socialtransfer.activity.step_childs

internal fun testDecodeFail(activity: KeyImageChooseScanActivity, fromEnter: Boolean) {
    // Same failure call as testDecodeFailReport, without the report or image upload.
    activity.chooseFileScanFail("Test decode fail", fromEnter, true)
}
