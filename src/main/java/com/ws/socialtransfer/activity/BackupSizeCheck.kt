/*
 * Decides what the user sees once a WhatsApp backup has been measured. With no backup size it
 * shows the no-WhatsApp screen, and with a positive storeageSize it offers a cancel or retry
 * dialog. With a backup older than two hours it asks whether to back up again, and with a recent
 * one it moves on after a battery check. checkBackupSize picks the branch and reports analytics
 * events along the way, and the private helpers are the dialog button handlers, each of which
 * closes activity.mDialog. Every path that shows a dialog first dismisses the loading dialog.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import com.ws.socialtransfer.R
import java.text.SimpleDateFormat
import java.util.Locale
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

/**
 * totalSize decides whether a backup exists at all; only when it is positive are storeageSize and
 * lastModified used. lastModified is a millisecond timestamp compared against
 * System.currentTimeMillis(), and hasCrypt12 and hasCrypt14 only feed the log line at the end of
 * that branch.
 */
internal fun checkBackupSize(
    activity: BaseActivity,
    storeageSize: Long,
    totalSize: Long,
    lastModified: Long,
    channel: MainToIosChannel,
    hasCrypt12: Boolean,
    hasCrypt14: Boolean,
) {
                    if (totalSize > 0) {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Backup_WhatsApp,
                            AppAnalytics.Click_Completed,
                            AppAnalytics.If_Have_Backup,
                            "Yes"
                        )
                        // The backup's age is reported as the current time minus lastModified,
                        // formatted by TimeUtil; the same converted value drives the two-hour test
                        // further down.
                        val lastModifiedTime = NumberUtils.toLong(lastModified)
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Backup_WhatsApp,
                            AppAnalytics.Backup_Completed_Time,
                            AppAnalytics.Backup_Latest_Time,
                            TimeUtil.formatLongToTimeStr(System.currentTimeMillis() - lastModifiedTime)
                        )

                        // A positive storeageSize is treated as not enough space, and its size,
                        // formatted by FileUtils, goes into the out_storage message; zero or a
                        // negative value counts as enough.
                        if (storeageSize > 0) {
                            SparrowAnalytics.getInstance().collectExperience(
                                AppAnalytics.Backup_WhatsApp,
                                AppAnalytics.Backup_Completed_Capacity,
                                AppAnalytics.Android_Capacity_Judgment,
                                "NoEnough"
                            )
                            val format = String.format(
                                UIUtils.getString(R.string.out_storage),
                                FileUtils.fileLengthFormat(storeageSize)
                            )
                            KLog.e(
                                "MainToIosChannel",
                                "out_storage--" + storeageSize + "--" + FileUtils.fileLengthFormat(
                                    storeageSize
                                )
                            )
                            activity.dismissLoadingDialog()
                            // The cancel button only closes the dialog; the try again button asks
                            // the channel to redo its size fix and then closes the dialog.
                            activity.showDialog(
                                format, UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.try_again),
                                { dismissActivityDialog(activity) },
                                { retryBackupClick(channel, activity) }
                            )

                        } else {
                            SparrowAnalytics.getInstance().collectExperience(
                                AppAnalytics.Backup_WhatsApp,
                                AppAnalytics.Backup_Completed_Capacity,
                                AppAnalytics.Android_Capacity_Judgment,
                                "Enough"
                            )
                            // Backup is older than two hours
                            if (System.currentTimeMillis() - lastModifiedTime > 7200000) {
                                // For a backup modified three hours ago the difference is
                                // 10,800,000 ms, which is over the limit, so this branch runs; at
                                // exactly 7,200,000 ms the recent-backup branch is taken instead.
                                SparrowAnalytics.getInstance().collectExperience(
                                    AppAnalytics.Home_Page,
                                    AppAnalytics.Backup_Done,
                                    AppAnalytics.Backup_Type,
                                    AppAnalytics.Backup_Type_Without_Two_Hour
                                )
                                // Locale.US keeps the date pattern's digits and layout fixed
                                // whatever the device locale, and the formatted time is then
                                // inserted into the backup_time_log text.
                                val format = SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.US
                                ).format(
                                    lastModifiedTime
                                )
                                val format1 =
                                    String.format(UIUtils.getString(R.string.backup_time_log), format)
                                activity.dismissLoadingDialog()
                                // The rebackup button runs openGuideClick, which sends the user to
                                // the guide; the yes button runs rebackupYesClick, which continues
                                // with the existing backup.
                                activity.showBackupDialog(
                                    format1, UIUtils.getString(R.string.rebackup),UIUtils.getString(R.string.yes),
                                    {
                                        openGuideClick(activity)
                                    },
                                    {
                                        rebackupYesClick(activity, channel)
                                    })
                            } else {
                                SparrowAnalytics.getInstance().collectExperience(
                                    AppAnalytics.Home_Page,
                                    AppAnalytics.Backup_Done,
                                    AppAnalytics.Backup_Type,
                                    AppAnalytics.Backup_Type_Within_Two_Hour
                                )

                                // toNextPage runs only when checkBatteryLevel returns true;
                                // otherwise this function does nothing more.
                                if (channel.checkBatteryLevel(activity)) {
                                    channel.toNextPage(activity)
                                }
                            }
                        }
                        KLog.e(
                            "MainToIosChannel", "onSubmit: hasCrypt12--" + hasCrypt12
                                    + "--hasCrypt14--" + hasCrypt14
                        )

                    } else {
                        // A totalSize of zero or less is reported as Size_0 and handled as having
                        // no WhatsApp backup.
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Backup_WhatsApp,
                            AppAnalytics.Click_Completed,
                            AppAnalytics.If_Have_Backup,
                            "Size_0"
                        )
                        KLog.e("MainToIosChannel", "onSubmit: showNoWhatsApp--")
                        channel.showNoWhatsApp(activity)
                    }
}

/**
 * mDialog belongs to the activity and is shared by every button handler here; the null check makes
 * this harmless when no dialog is set.
 */
private fun dismissActivityDialog(activity: BaseActivity) {
    if (activity.mDialog != null) {
        activity.mDialog?.dismiss()
    }
}

private fun retryBackupClick(channel: MainToIosChannel, activity: BaseActivity) {
    channel.fixWutsappSize(activity)
    dismissActivityDialog(activity)
}

/**
 * Records the user declining to back up again as No, closes the dialog, then opens GuideActivity
 * from the current activity.
 */
private fun openGuideClick(activity: BaseActivity) {
    SparrowAnalytics.getInstance().collectExperience(
        AppAnalytics.Home_Page,
        AppAnalytics.Without_Two_Hour_Page,
        AppAnalytics.Without_Two_Hour_Page_If_Rebackup,
        "No"
    )
    dismissActivityDialog(activity)
    val intent = Intent(activity, GuideActivity::class.java)
    activity.startActivity(intent)
}

/**
 * Counterpart of openGuideClick for the yes answer: it records Yes and continues with the current
 * backup, but only if the battery check passes.
 */
private fun rebackupYesClick(activity: BaseActivity, channel: MainToIosChannel) {
    dismissActivityDialog(activity)
    SparrowAnalytics.getInstance().collectExperience(
        AppAnalytics.Home_Page,
        AppAnalytics.Without_Two_Hour_Page,
        AppAnalytics.Without_Two_Hour_Page_If_Rebackup,
        "Yes"
    )
    if (channel.checkBatteryLevel(activity)) {
        channel.toNextPage(activity)
    }
}
