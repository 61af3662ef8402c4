package analytics

import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * Reports the backup-password step: whether the iPhone asks for one, and how entering, forgetting
 * and clearing it went.
 */
object PasswordTracker {

    private const val PAGE = "Backup_Password"

    private fun report(vararg path: String) {
        SparrowAnalytics.getInstance().collectExperience(PAGE, *path)
    }

    /** The iPhone's iOS version decides which clearing guide the page shows. */
    fun trackPageShow(isIos14OrLater: Boolean) = report("Page_Show", if (isIos14OrLater) "iOS14+" else "iOS13-")

    fun trackNeedPassword(needPassword: Boolean) = report("Need_Password", needPassword.toString())

    fun trackNeedPwd(needPassword: Boolean) = trackNeedPassword(needPassword)

    fun trackWrongPassword() = report("Wrong_Password")

    fun trackVerifySuccess() = report("Verify_Success")

    fun trackForgetPasswordClick() = report("Forget_Password_Click")

    fun trackClearPassword() = report("Clear_Password")

    fun trackClearPasswordFinish() = report("Clear_Password_Finish")

    fun trackClearTime(millis: Long) = report("Clear_Time", TimeUtil.timeFormatIntervalStr(millis))
}
