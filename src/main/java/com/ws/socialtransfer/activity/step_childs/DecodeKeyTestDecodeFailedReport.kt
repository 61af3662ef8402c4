package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService

suspend fun decodeKeyTestDecodeFailedReport(
    viewModel: KeyImageChooseScanFragment,
    fromEnter: Boolean
) {
    viewModel.chooseFileScanFail(
        "Test decode fail",
        fromEnter,
        true
    )
    // Report and upload are queued on GlobalExecutorService; this handler leaves the loading
    // dialog showing.
    GlobalExecutorService.execute {
        viewModel.sendReport(
            "image scan error report",
            "Image scan decode fail"
        )
        // The failed image is read from this fixed backup path under the "dec_err" tag.
        ImageUploadUtils.uploadFailImage(
            "dec_err",
            FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
        )
    }
}
