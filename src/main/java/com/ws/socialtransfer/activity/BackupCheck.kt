/*
 * Decides what follows a backup lookup. With no backup file it shows the no-WhatsApp screen.
 * Otherwise it logs analytics, then takes one of three paths: an out-of-storage dialog with a
 * retry, a rebackup prompt when the backup is over two hours old, or going straight on. Every move
 * to the next page first passes channel.checkBatteryLevel. Both dialogs close the activity's
 * loading dialog first and are closed through activity.mDialog.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import docfile.CryptDocFile
import com.ws.socialtransfer.R
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A null cryptLastFile means no backup was found. totalSize only changes the analytics label, a
 * positive storeageSize stops progress, and last is the backup time in epoch milliseconds.
 */
fun backupCheck(
    cryptLastFile: CryptDocFile?, channel: MainToIosChannel,
    activity: BaseActivity,
    totalSize: Long,
    storeageSize: Long,
    last: Long,

    ) {
    if (cryptLastFile == null) {
        channel.showNoWhatsApp(activity)
    } else {
        // A zero or negative totalSize still counts as a found backup; only the reported value
        // changes to Size_0.
        if (totalSize > 0) {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Backup_WhatsApp,
                AppAnalytics.Click_Completed,
                AppAnalytics.If_Have_Backup, "Yes"
            )
        } else {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Backup_WhatsApp,
                AppAnalytics.Click_Completed,
                AppAnalytics.If_Have_Backup, "Size_0"
            )
        }

        // Any positive value counts as not enough space and is shown in the dialog as formatted by
        // fileLengthFormat. Zero or less falls through to the age check.
        if (storeageSize > 0) {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Backup_WhatsApp,
                AppAnalytics.Backup_Completed_Capacity,
                AppAnalytics.Android_Capacity_Judgment, "NoEnough"
            )
            val outStorageFormat = UIUtils.getString(R.string.out_storage)
            val outStorageText = String.format(outStorageFormat, FileUtils.fileLengthFormat(storeageSize))
            KLog.e(
                "MainToIosChannel",
                "out_storage--${storeageSize}--${FileUtils.fileLengthFormat(storeageSize)}"
            )
            // The loading dialog is closed before the prompt opens. Try again hands control to
            // channel.fixWutsappSize, and Cancel only closes the dialog.
            activity.dismissLoadingDialog()
            activity.showDialog(
                outStorageText,
                UIUtils.getString(R.string.cancel),
                UIUtils.getString(R.string.try_again),
                leftListener = {
                    activity.mDialog?.dismiss()

                },
                rightListener = {
                    channel.fixWutsappSize(activity)
                    activity.mDialog?.dismiss()

                })
        } else {
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Backup_WhatsApp,
                AppAnalytics.Backup_Completed_Capacity,
                AppAnalytics.Android_Capacity_Judgment, "Enough"
            )

            //2小时以上
            if (System.currentTimeMillis() - last > 2 * 60 * 60 * 1000) {
                // The limit is 2*60*60*1000 = 7,200,000 ms, which fits in an Int and is widened
                // against the Long difference. For example, a backup taken three hours ago gives
                // 10,800,000, so this branch runs.
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page,
                    AppAnalytics.Backup_Done,
                    AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Without_Two_Hour
                )

                // Locale.US keeps the digits in ASCII whatever the device locale is. The formatted
                // time fills the backup_time_log string.
                val lastBackupTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(last)
                val backupTimeText = String.format(
                    UIUtils.getString(R.string.backup_time_log),
                    lastBackupTime
                )
                activity.dismissLoadingDialog()
                // The left button opens GuideActivity. The right button continues with the
                // existing backup, but only if the battery check passes.
                activity.showBackupDialog(
                    backupTimeText,
                    UIUtils.getString(R.string.rebackup),
                    UIUtils.getString(R.string.yes),
                    leftListener = {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Home_Page,
                            AppAnalytics.Without_Two_Hour_Page,
                            AppAnalytics.Without_Two_Hour_Page_If_Rebackup, "No"
                        )
                        activity.mDialog?.dismiss()

                        activity.startActivity(
                            Intent(
                                activity,
                                GuideActivity::class.java
                            )
                        )
                    },
                    rightListener = {
                        activity.mDialog?.dismiss()
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Home_Page,
                            AppAnalytics.Without_Two_Hour_Page,
                            AppAnalytics.Without_Two_Hour_Page_If_Rebackup, "Yes"
                        )

                        if (channel.checkBatteryLevel(activity,
                                cryptLastFile
                            )
                        ) {
                            // If checkBatteryLevel returns false, nothing more happens here.
                            channel.toNextPage(activity,
                                cryptLastFile
                            )
                        }

                    })

            } else {
                // This branch is taken at exactly two hours old or less, and also when last lies
                // in the future. No dialog is shown here.
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page,
                    AppAnalytics.Backup_Done,
                    AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Within_Two_Hour
                )
                //有备份文件且在两小时内
                if (channel.checkBatteryLevel(activity,
                        cryptLastFile
                    )
                ) {
                    channel.toNextPage(activity, cryptLastFile)
                }
            }
        }

    }
}
