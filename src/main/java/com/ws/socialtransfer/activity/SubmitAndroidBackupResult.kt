/*
 * Turns totals that the caller collected in Ref holders into the submit outcome. A total size of
 * zero or less leads to showNoWhatsApp. Otherwise it sends backup-age and capacity analytics, then
 * shows a storage-shortfall dialog, an older-than-two-hours confirmation or moves straight on.
 * Here checkBatteryLevel and toNextPage take only the activity, and the crypt flags are only
 * logged.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.view.View
import com.ws.socialtransfer.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

    internal fun submitAndroidBackupResult(
        totalSize: Ref.LongRef,
        lastModified: Ref.LongRef,
        storeageSize: Long,
        activity: BaseActivity,
        channel: MainToIosChannel,
        hasCrypt12: Ref.BooleanRef,
        hasCrypt14: Ref.BooleanRef,
    ) {

        // totalSize.element above zero is the only test for a backup being present.
        if (totalSize.element > 0){
            //有whatsapp 完成备份
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed, AppAnalytics.If_Have_Backup, "Yes")
            // The age event is sent before the capacity check, so it is recorded even when the
            // shortfall dialog follows. Example: a backup 90 minutes old gives a difference of
            // 5,400,000 ms.
            val backupLatestTime = NumberUtils.toLong(lastModified.element)
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Time, AppAnalytics.Backup_Latest_Time, TimeUtil.formatLongToTimeStr(System.currentTimeMillis() - backupLatestTime));
            // A positive storeageSize is treated as the missing amount. This branch has no return,
            // so the crypt flag log at the end still runs after the dialog is shown.
            if (storeageSize > 0){
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Capacity, AppAnalytics.Android_Capacity_Judgment, "NoEnough")
                // 空间不足
                val outStorage = String.format(UIUtils.getString(R.string.out_storage), FileUtils.fileLengthFormat(storeageSize))
                KLog.e("MainToIosChannel", "out_storage--" + storeageSize + "--" + FileUtils.fileLengthFormat(storeageSize));

                activity.dismissLoadingDialog()
                activity.showDialog(outStorage,
                    UIUtils.getString(R.string.cancel),
                    UIUtils.getString(R.string.try_again),
                    View.OnClickListener { view: View? ->
                        if (activity.mDialog != null){
                            activity.mDialog!!.dismiss()
                        }
                    }) { view: View? ->
                    channel.searchBackup(activity
                    )
                    if (activity.mDialog != null) {
                        activity.mDialog!!.dismiss()
                    }
                }
            }else{
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Capacity, AppAnalytics.Android_Capacity_Judgment, "Enough")
                // Two hours is 7,200,000 ms. The test is strict, so a backup modified exactly
                // 7,200,000 ms ago counts as recent.
                if (System.currentTimeMillis() - backupLatestTime > 1000 * 60 * 60 * 2){
                    // Once the last backup time exceeds two hours
                    SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Backup_Done, AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Without_Two_Hour)
                    // Locale.US keeps the digits ASCII; the Long is formatted as epoch
                    // milliseconds.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val date = simpleDateFormat.format(backupLatestTime)
                    val message = String.format(UIUtils.getString(R.string.backup_time_log), date.toString())
                    activity.dismissLoadingDialog()
                    activity.showBackupDialog(message,
                        UIUtils.getString(R.string.rebackup),
                        UIUtils.getString(R.string.yes),
                        View.OnClickListener { view ->
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Without_Two_Hour_Page, AppAnalytics.Without_Two_Hour_Page_If_Rebackup, "No")
                            if (activity.mDialog != null){
                                activity.mDialog!!.dismiss()
                            }
                            activity.startActivity(Intent(activity, GuideActivity::class.java));
                        },
                        View.OnClickListener { view ->
                            if (activity.mDialog != null){
                                activity.mDialog!!.dismiss()
                            }
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Without_Two_Hour_Page, AppAnalytics.Without_Two_Hour_Page_If_Rebackup, "Yes")
                            // Continues only when checkBatteryLevel returns true; otherwise the
                            // handler ends after dismissing the dialog and recording "Yes".
                            if (channel.checkBatteryLevel(activity)) channel.toNextPage(activity
                            )
                        })
                }else{
                    SparrowAnalytics.getInstance().collectExperience(  AppAnalytics.Home_Page, AppAnalytics.Backup_Done, AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Within_Two_Hour)
                    if (channel.checkBatteryLevel(activity)) channel.toNextPage(activity
                    )
                }
            }
            // Runs on every backup-present path, including after the shortfall dialog is shown.
            KLog.e("MainToIosChannel", "onSubmit: hasCrypt12--" + hasCrypt12.element + "--hasCrypt14--" + hasCrypt14.element)
        }else{
            //没有whatsapp
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed, AppAnalytics.If_Have_Backup, "Size_0")
            KLog.e("MainToIosChannel", "onSubmit: showNoWhatsApp--")
            // 没有Whatsapp
            channel.showNoWhatsApp(activity)
        }
    }
