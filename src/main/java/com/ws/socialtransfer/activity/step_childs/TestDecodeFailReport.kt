package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService

internal fun testDecodeFailReport(activity: KeyImageChooseScanActivity, fromEnter: Boolean) {
    activity.chooseFileScanFail("Test decode fail", fromEnter, true)
    // The report and image upload run on the executor after the failure is shown. The upload reads
    // choose_image.jpg from the .backup folder under the storage dir.
    GlobalExecutorService.execute {
        activity.sendReport("image scan error report","Image scan decode fail")
        ImageUploadUtils.uploadFailImage("dec_err",FileUtils.getStorageDir() + "/.backup/choose_image.jpg")
    }
}
