package com.cydalin.cydalor.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.BaseFragment
import app.callback.DialogCallback
import com.cydalin.cydalor.NotificationMonitorService
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog
import app.util3.CrashUtils
import app.cydalor.binding.FragmentPermissionBinding
import app.permissions.AutoStartGuide
import app.permissions.NotificationListenerGuide
import app.permissions.StorageHelper
import app.permissions.WhatsAppUriGuide
import app.uripermission.SystemSettingsHelper

class NewbieGuide3PermissionFragment: BaseFragment<FragmentPermissionBinding>() {
    private var pendingResumeCheck = false
    /**
     * Keys are "Storage", "File", "Notification", "AutoStart" and "Battery". A missing key counts
     * as neither granted nor denied, so it never blocks the all-granted result.
     */
    val permissionStates = HashMap<String, Boolean>()
    val fileAccessHelper = WhatsAppUriGuide()
    val autoStartHelper = AutoStartGuide()
    val storageHelper = StorageHelper()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ){
        mViewBinding = FragmentPermissionBinding.inflate(inflater, container, false)
    }

    override fun initViews2() {
        // Fill the map before the first permissionCheckLoop run in onResume reads it.
        refreshPermissionStates()
    }

    override fun initListeners() {
        mViewBinding!!.tvAllowStorage.setOnClickListener { requestStorage() }
        mViewBinding!!.tvAllowNotification.setOnClickListener { requestNotification() }
        mViewBinding!!.tvAllowAutoStart.setOnClickListener { requestAutoStart() }
        mViewBinding!!.tvAllowBattery.setOnClickListener { requestBattery() }
        mViewBinding!!.tvAllowFiles.setOnClickListener { requestFiles() }
    }

    override fun initData() {
        // Only rows whose key is in the map are updated; other rows keep their current visibility.
        for ((k, v) in permissionStates){
            if("Storage".equals(k)){
                // Storage
                setPermissionState(v, mViewBinding!!.ivAllowStorage, mViewBinding!!.tvAllowStorage)
            } else if ("File".equals(k)){
                // File
                setPermissionState(v, mViewBinding!!.ivAllowFiles, mViewBinding!!.tvAllowFiles)
            } else if ("Notification".equals(k)){
                // Notification
                setPermissionState(v, mViewBinding!!.ivAllowNotification, mViewBinding!!.tvAllowNotification)
            } else if ("AutoStart".equals(k)){
                // AutoStart
                setPermissionState(v, mViewBinding!!.ivAllowAutoStart, mViewBinding!!.tvAllowAutoStart)
            } else if ("Battery".equals(k)){
                // Battery
                setPermissionState(v, mViewBinding!!.ivAllowBattery, mViewBinding!!.tvAllowBattery)
            }
        }
    }




    // Handler callbacks
    private val autoStartCheckLoop: Runnable = object : Runnable{
        override fun run() {
            try {
                // The view may not exist yet after returning from settings. Keep polling instead
                // of touching the binding.
                if(mViewBinding == null){
                    postDelayed(this, 1000)
                } else {
                    if (autoStartHelper.isGranted(requireContext(), NotificationMonitorService::class.java.name)) {
                        // The runnable is already dequeued while it runs. This drops extra copies
                        // queued by repeated taps on the same button.
                        removeCallbacks(this)
                        permissionStates.put("AutoStart", true)
                        scheduleResumeCheck()
                    } else {
                        postDelayed(this, 1000)
                    }
                }
            } catch (ex: Throwable){
                CrashUtils.reportCrash(ex)
            }
        }
    }

    private val notificationCheckLoop: Runnable = object : Runnable{
        override fun run() {
            try {
                if(mViewBinding == null){
                    postDelayed(this, 1000)
                } else {
                    val isEnabled = SystemSettingsHelper.isNotificationListenerEnabled(
                        context,
                        NotificationMonitorService::class.java.name
                    )
                    if (isEnabled) {
                        removeCallbacks(this)
                        permissionStates.put("Notification", true)
                        scheduleResumeCheck()
                    } else {
                        postDelayed(this, 1000)
                    }
                }
            } catch (ex: Throwable){
                CrashUtils.reportCrash(ex)
            }
        }
    }

    private val fileCheckLoop: Runnable = object : Runnable{
        override fun run() {
            // 外层可能没有被捕获的异常，在这里捕获并上报
            try {
                // These loops do not check the binding first. If it is null, "!!" throws, the
                // catch reports it, and the loop ends without reposting.
                if (fileAccessHelper.isGranted(context, NotificationMonitorService::class.java.name)) {
                    setPermissionState(true, mViewBinding!!.ivAllowFiles, mViewBinding!!.tvAllowFiles)
                    removeCallbacks(this)
                    permissionStates.put("File", true)
                    scheduleResumeCheck()
                } else {
                    postDelayed(this, 1000)
                }
            } catch (ex: Throwable){
                CrashUtils.reportCaughtError(ex, false)
            }
        }
    }

    private val storageCheckLoop: Runnable = object : Runnable{
        override fun run() {
            try {
                if (storageHelper.isGranted(context, NotificationMonitorService::class.java.name)) {
                    setPermissionState(true, mViewBinding!!.ivAllowStorage, mViewBinding!!.tvAllowStorage)
                    removeCallbacks(this)
                    permissionStates.put("Storage", true)
                    scheduleResumeCheck()
                } else {
                    postDelayed(this, 1000)
                }
            } catch (ex: Throwable){
                CrashUtils.reportCrash(ex)
            }
        }
    }

    private val batteryCheckLoop: Runnable = object : Runnable{
        override fun run() {
            try {
                if (isBatteryOptimizationIgnored()) {
                    setPermissionState(true, mViewBinding!!.ivAllowBattery, mViewBinding!!.tvAllowBattery)
                    removeCallbacks(this)
                    permissionStates.put("Battery", true)
                    scheduleResumeCheck()
                } else {
                    postDelayed(this, 1000)
                }
            } catch (ex: Throwable){
                CrashUtils.reportCrash(ex)
            }
        }
    }

    // 权限检查循环器，当所有权限都授权后，通知Activity
    private val permissionCheckLoop: Runnable = PermissionCheckRunnable()

    inner class PermissionCheckRunnable: Runnable{
        override fun run() {
            try {
                if(activity == null){
                    postDelayed(this, 1000)
                    return
                }
                if(mViewBinding == null){
                    postDelayed(this, 1000)
                    return
                }
                // Only keys present in the map are checked. "AutoStart" is added only once its
                // loop sees it granted, and "File" only on API 30+. An empty map counts as all
                // granted.
                val iterator: Iterator<Boolean> = permissionStates.values.iterator()
                var containsFalse: Boolean = false
                while (iterator.hasNext()) {
                    if (!iterator.next()) {
                        containsFalse = true
                        break
                    }
                }
                // While anything is false, the listener gets onPermissionResult(false) again on
                // every one-second retry, not just once.
                if (containsFalse) {
                    postDelayed(this, 1000)
                    notifyResult(false)
                } else {
                    // Polling stops after the first all-granted result; the next onResume starts
                    // it again.
                    removeCallbacks(this)
                    notifyResult(true)
                }
            } catch (ex: Throwable){
                CrashUtils.reportCrash(ex)
            }
        }
        private fun notifyResult(granted: Boolean) {
            val activity = requireActivity()
            if (activity is PermissionResultListener) {
                activity.onPermissionResult(granted)
            }
        }
    }

    // Handle Permission Requests
    private fun requestAutoStart() {
        autoStartHelper.detectStep()
        autoStartHelper.openSettings(activity, "")
        postDelayed(autoStartCheckLoop, 1000)
    }

    private fun requestBattery() {
        // requireContext() throws when the fragment is detached.
        if (!isAdded) return
        val ctx = requireContext()

        AppsBatteryDialog(AppsBatteryDialog.DialogType.BATTERY, ctx, DialogCallback {
            SystemSettingsHelper.requestIgnoreBatteryOptimization(requireActivity())
        })
        // The poll starts whatever the user picks in the dialog and runs until the exemption shows
        // up.
        postDelayed(batteryCheckLoop, 1000)
    }

    private fun requestFiles() {
        fileAccessHelper.openSettings(activity, "")
        postDelayed(fileCheckLoop, 1000)

    }

    private fun requestNotification() {
        try {
            val packageName: String = requireContext().packageName
            val notificationListenerGuide = NotificationListenerGuide()
            val intent = notificationListenerGuide.buildListenerIntent(
                packageName,
                NotificationMonitorService::class.java.getName()
            )
            startActivity(intent)
        } catch (ex: Throwable) {
            CrashUtils.reportCaughtError(ex, false)
            // This is the standard Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS screen, used
            // when the guide's intent cannot be built or started.
            val fallback = Intent()
            fallback.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            startActivity(fallback)
        }
        // Reached on both paths, so polling starts even when only the fallback screen opened.
        postDelayed(notificationCheckLoop, 1000)

    }

    private fun requestStorage() {
        storageHelper.openSettings(activity, "")
        postDelayed(storageCheckLoop, 1000)
    }


    private fun setPermissionState(
        granted: Boolean,
        icon: View,
        label: View
    ) {
        // INVISIBLE rather than GONE, so the row keeps its width when swapping the icon and the
        // allow label.
        if (granted) {
            icon.visibility = View.VISIBLE
            label.visibility = View.INVISIBLE
        } else {
            icon.visibility = View.INVISIBLE
            label.visibility = View.VISIBLE
        }
        // The file hint is shown whenever the file row is updated, whether granted or not.
        if(icon == mViewBinding!!.ivAllowFiles) {
            mViewBinding!!.layoutFileHint.visibility = View.VISIBLE
            mViewBinding!!.textFileHint.visibility = View.VISIBLE
        }
    }

    private fun isBatteryOptimizationIgnored(): Boolean {
        // Below API 23 this always returns false, so "Battery" stays false and the all-granted
        // result is never reached there.
        if (Build.VERSION.SDK_INT >= 23) {
            val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)
        }
        return false
    }
    interface PermissionResultListener {
        fun onPermissionResult(granted: Boolean)
    }

    override fun onResume() {
        super.onResume()
        try {
            refreshPermissionStates()
            initData()
            // Removing first keeps a single queued instance, since onResume can run many times.
            removeCallbacks(permissionCheckLoop)
            postDelayed(permissionCheckLoop, 20)
        } catch (ex: Throwable) {
            CrashUtils.reportCrash(ex)
        }
    }

    private fun refreshPermissionStates() {
        permissionStates.put("Storage",
            storageHelper.isGranted(context, NotificationMonitorService::class.java.name))
        // Below API 30 there is no "File" entry, so the file row keeps its layout state and does
        // not gate completion.
        if (Build.VERSION.SDK_INT >= 30) {
            permissionStates.put("File",
                fileAccessHelper.isGranted(context, NotificationMonitorService::class.java.name))
        }
        permissionStates.put("Notification",
            SystemSettingsHelper.isNotificationListenerEnabled(context,
            NotificationMonitorService::class.java.name))
        permissionStates.put("Battery",
            isBatteryOptimizationIgnored())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The map is re-read here because grants can change while the view is being rebuilt.
        refreshPermissionStates()
        scheduleResumeCheck()
    }
    /**
     * Several loops can call this close together. The flag lets the first run of resumeCheckLoop
     * call initData once; later queued runs find it false and do nothing.
     */
    private fun scheduleResumeCheck() {
        pendingResumeCheck = true
        postDelayed(resumeCheckLoop, 100)
    }
    private val resumeCheckLoop = object : Runnable {
        override fun run() {
            try {
                if (pendingResumeCheck) {
                    if(mViewBinding != null) {
                        initData()
                    }
                    pendingResumeCheck = false
                    removeCallbacks(this)
                }
            } catch (ex: Throwable) {
                CrashUtils.reportCrash(ex)
            }
        }
    }
}
