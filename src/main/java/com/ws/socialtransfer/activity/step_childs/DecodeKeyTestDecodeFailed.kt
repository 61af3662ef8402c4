package com.ws.socialtransfer.activity.step_childs

suspend fun decodeKeyTestDecodeFailed(
    viewModel: KeyImageChooseScanFragment,
    fromEnter: Boolean
) {

    // Same failure call as the reporting variant, with no report or image upload.
    viewModel.chooseFileScanFail(
        "Test decode fail",
        fromEnter,
        true
    )
}
