package analytics

import mt.cydalin.baselibrary.utils.DataAnalyticsUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * What the iPhone-to-Android screens report as the user goes through them: the page, the step
 * and, for each step, whether it is the paid run or the trial.
 */
object AnalyticsTracker {

    private var isTry = false

    fun setIsTry(isTry: Boolean) {
        this.isTry = isTry
    }

    private fun run(): String =
        if (isTry) AppAnalytics.Authorize_Transfer_Trial else AppAnalytics.Authorize_Transfer

    private fun report(page: String, action: String) {
        SparrowAnalytics.getInstance().collectExperience(page, action)
    }

    fun trackEvent(event: String, key: String, value: String) {
        DataAnalyticsUtil.sendEvent(event, key, value)
    }

    // ---- the way chooser ----

    fun reportSelectTypePageShow() = report("Select_Transfer_Type", "Page_Show")

    fun reportOtgCableClick() = report("Select_Transfer_Type", "OTG_Cable")

    fun reportDesktopAppletClick() = report("Select_Transfer_Type", "Desktop_Applet")

    // ---- connecting the iPhone ----

    fun trackConnectPageEnter() = report(AppAnalytics.Device_Connect, "Page_Enter")

    fun trackDeviceAttached() = report(AppAnalytics.Device_Connect, "Device_Attached")

    fun trackUsbPermissionGranted() = report(AppAnalytics.Device_Connect, "Usb_Permission_Granted")

    fun trackStartConnect() = report(AppAnalytics.Device_Connect, "Start_Connect")

    fun trackConnectSuccess() = report(AppAnalytics.Device_Connect, "Connect_Success")

    fun trackStartTransferClick() = report(run(), "Start_Transfer_Click")

    fun trackCompletion() = report(run(), "Completed")

    // ---- the transfer ----

    fun reportTransferStart() = report(run(), "Transfer_Start")

    fun reportTransferSuccess() = report(run(), "Transfer_Success")

    fun reportTransferDuration(millis: Long) =
        SparrowAnalytics.getInstance().collectExperience(run(), "Transfer_Duration", "Seconds", (millis / 1000).toString())

    fun reportFailReason(reason: String) =
        SparrowAnalytics.getInstance().collectExperience(run(), "Transfer_Fail", "Reason", reason)

    fun reportBackupReadError() = report(run(), "Backup_Read_Error")

    fun reportDeviceLost() = report(run(), "Device_Lost")

    fun reportRestartIphone() = report(run(), "Restart_iPhone")

    // ---- phone number and key ----

    fun trackPhonePageShow() = report(AppAnalytics.Log_In, "Phone_Page_Show")

    fun trackPhoneSubmit() = report(AppAnalytics.Log_In, "Phone_Submit")

    fun trackPhoneConfirm() = report(AppAnalytics.Log_In, "Phone_Confirm")

    fun onKeyDownloadStart() = report(AppAnalytics.Log_In, "Key_Download_Start")

    fun onKeyDownloadSuccess() = report(AppAnalytics.Log_In, "Key_Download_Success")

    fun onConvertStart() = report(run(), "Convert_Start")

    fun onConvertFinish(dbPath: String) = report(run(), "Convert_Finish")

    // ---- the payment page ----

    fun onPageShow() = report(AppAnalytics.Purchase_Judgment, "Page_Show")

    fun onBillingDialogShow() = report(AppAnalytics.Purchase_Judgment, "Dialog_Show")

    fun onPlanSelected(both: Boolean) =
        report(AppAnalytics.Purchase_Judgment, if (both) "Plan_WA_WB" else "Plan_Single")

    fun onBuyClick() = report(AppAnalytics.Purchase_Judgment, "Buy_Click")

    fun onSubmitClick() = report(AppAnalytics.Purchase_Judgment, "Submit_Click")

    fun onPurchaseSuccess() = report(
        AppAnalytics.Purchase_Judgment,
        if (SaveUtils.isTransBusinessBoolean()) AppAnalytics.wb_Purchase_Done else AppAnalytics.wa_Purchase_Done
    )
}
