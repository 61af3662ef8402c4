package com.ws.socialtransfer.activity.step_childs

suspend fun decodeKeyRestoreFailed(
    viewModel: KeyImageChooseScanFragment,
    fromEnter: Boolean
) {
    // Dismisses the loading dialog first; the test-decode failure handlers never do.
    viewModel.dismissLoadingDialog()
    viewModel.chooseFileScanFail(
        "Restore 64ByteKey fail",
        fromEnter,
        false
    )
}
