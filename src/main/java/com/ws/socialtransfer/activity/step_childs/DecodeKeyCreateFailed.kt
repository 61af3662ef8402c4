package com.ws.socialtransfer.activity.step_childs

suspend fun decodeKeyCreateFailed(viewModel: KeyImageChooseScanFragment, fromEnter: Boolean) {
    // The loading dialog is closed before the failure is reported.
    viewModel.dismissLoadingDialog()
    viewModel.chooseFileScanFail(
        "key create fail",
        fromEnter,
        false
    )
}
