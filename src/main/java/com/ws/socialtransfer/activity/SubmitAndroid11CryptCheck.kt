/*
 * Decides what follows once a backup file has been looked up. With no file it calls
 * showNoWhatsApp. Otherwise it records size and capacity analytics, then picks one of three
 * outcomes: a storage-shortfall dialog with a retry, a confirmation for a backup older than two
 * hours, or going straight on. The Ref holder is only read, never written. Its element is passed
 * to checkBatteryLevel and toNextPage on both onward paths. On every non-null path the analytics
 * event is sent before a dialog is shown, and the loading dialog is dismissed before each dialog
 * opens.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.view.View
import com.ws.socialtransfer.R
import docfile.CryptDocFile
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

    /**
     * A positive storageSize is treated as missing space and shown formatted in the out_storage
     * message; zero or a negative value counts as enough space.
     */
    internal fun submitAndroid11CryptCheck(
        cryptLastFile: Ref.ObjectRef<CryptDocFile?>,
        channel: MainToIosChannel,
        activity: BaseActivity,
        totalSize: Long,
        storageSize: Long,
        lastModifiedTime: Long,
    ) {
        // A null element ends the flow before any analytics, so no size or capacity event is
        // recorded when no backup was found.
        if (cryptLastFile.element == null){
            // 没有Whatsapp
            channel.showNoWhatsApp(activity)
            return
        }

        // totalSize only chooses the analytics label; a zero-byte backup still goes on to the
        // capacity and age checks below.
        if (totalSize > 0) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed, AppAnalytics.If_Have_Backup, "Yes")
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Click_Completed, AppAnalytics.If_Have_Backup, "Size_0")
        }
        // The retry button reruns channel.searchBackup, which restarts the search rather than
        // continuing with this file; the return below keeps the age check from opening a second
        // dialog.
        if (storageSize > 0){
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Capacity, AppAnalytics.Android_Capacity_Judgment, "NoEnough")
            // 空间不足
            val outStorage = String.format(UIUtils.getString(R.string.out_storage), FileUtils.fileLengthFormat(storageSize).toString())
            KLog.e("MainToIosChannel", "out_storage--" + storageSize + "--" + FileUtils.fileLengthFormat(storageSize));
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
            return
        }else{
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Backup_WhatsApp, AppAnalytics.Backup_Completed_Capacity, AppAnalytics.Android_Capacity_Judgment, "Enough")
            // 1000 * 60 * 60 * 2 is 7,200,000 ms. A backup modified 3 hours ago gives 10,800,000
            // and takes this branch; one from 30 minutes ago (1,800,000) skips the dialog. The Int
            // product widens to Long for the comparison.
            if (System.currentTimeMillis() - lastModifiedTime > 1000 * 60 * 60 * 2){
                // Once the last backup time exceeds two hours
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Backup_Done, AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Without_Two_Hour)
                // Locale.US keeps the digits ASCII whatever the device locale; DateFormat.format
                // accepts the Long as epoch milliseconds.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val date = simpleDateFormat.format(lastModifiedTime)
                val message = String.format(UIUtils.getString(R.string.backup_time_log), date.toString())

                activity.dismissLoadingDialog()
                // The first listener (rebackup) leaves this flow for GuideActivity after recording
                // "No". The second (yes) records "Yes" and accepts the older backup.
                activity.showBackupDialog(message,
                    UIUtils.getString(R.string.rebackup),
                    UIUtils.getString(R.string.yes),
                    View.OnClickListener { view ->
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Home_Page,
                            AppAnalytics.Without_Two_Hour_Page,
                            AppAnalytics.Without_Two_Hour_Page_If_Rebackup,
                            "No"
                        )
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
                        // toNextPage runs only when checkBatteryLevel returns true; otherwise this
                        // handler ends after dismissing the dialog.
                        if (channel.checkBatteryLevel(activity,
                                cryptLastFile.element
                            )
                        ) channel.toNextPage(activity,
                            cryptLastFile.element
                        )
                    })

            }else{
                SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Home_Page, AppAnalytics.Backup_Done, AppAnalytics.Backup_Type, AppAnalytics.Backup_Type_Within_Two_Hour)
                // A recent backup skips any confirmation and goes directly to the battery check
                // and next page.
                if (channel.checkBatteryLevel(activity,
                        cryptLastFile.element
                    )
                ) channel.toNextPage(activity,
                    cryptLastFile.element
                )
            }
        }
    }
