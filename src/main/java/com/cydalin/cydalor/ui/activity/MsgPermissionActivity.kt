package com.cydalin.cydalor.ui.activity

import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.cydalor.NotificationMonitorService
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog
import app.uripermission.OnResultListener
import app.uripermission.SystemSettingsHelper
import app.uripermission.UriPickerHost
import app.callback.DialogCallback
import app.permissions.AutoStartGuide
import app.permissions.NotificationListenerGuide
import app.permissions.StorageHelper
import app.permissions.WhatsAppUriGuide
import app.cydalor.binding.MsgPermissionBinding

class MsgPermissionActivity() : CommonBaseViewBindActivity<MsgPermissionBinding>(), UriPickerHost {
    companion object STARTER {
        fun start(activity: android.content.Context?) {
            // A null context is ignored and nothing is started.
            if (activity == null) return
            activity.startActivity(Intent(activity, com.cydalin.cydalor.ui.activity.MsgPermissionActivity::class.java))
        }
    }

    private val permissionStates: MutableMap<String, Boolean> = HashMap()
    private var picker: OnResultListener? = null
    private val whatsAppUriGuide: WhatsAppUriGuide = WhatsAppUriGuide()
    private val autoStartHelper: AutoStartGuide = AutoStartGuide()
    private val storageHelper: StorageHelper = StorageHelper()

    /**
     * Polls once a second with no time limit until the listener is enabled. Only
     * removeAllCallbacks in onDestroy stops it earlier.
     */
    private val notificationCheck = object : Runnable {
        override fun run() {
            // An exception is only logged and is not reposted, so it ends this polling chain for
            // good.
            runCatching {
                when (binding == null) {
                    true -> postDelayed(this, 1000L)
                    false -> {
                        val enabled = SystemSettingsHelper.isNotificationListenerEnabled(
                            mContext,
                            NotificationMonitorService::class.java.name
                        )
                        when (enabled) {
                            true -> {
                                setRowVisibility(true, binding!!.ivAllowNotification, binding!!.tvAllowNotification)
                                notifyGranted(this, "Notification")
                            }
                            false -> postDelayed(this, 1000L)
                        }
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Unlike the other checks this one only records the grant and changes no row.
     */
    private val autoStartCheck = object : Runnable {
        override fun run() {
            runCatching {
                when (binding == null) {
                    true -> postDelayed(this, 1000L)
                    false -> {
                        val granted = autoStartHelper.isGranted(mContext, NotificationMonitorService::class.java.name)
                        when (granted) {
                            true -> notifyGranted(this, "AutoStart")
                            false -> postDelayed(this, 1000L)
                        }
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    private val batteryCheck = object : Runnable {
        override fun run() {
            runCatching {
                val whitelisted = isIgnoringBattery()
                when (whitelisted) {
                    true -> {
                        // A null binding skips the row update but still records the grant.
                        binding?.let { setRowVisibility(true, it.ivAllowBattery, binding!!.tvAllowBattery) }
                        notifyGranted(this, "Battery")
                    }
                    false -> postDelayed(this, 1000L)
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    private val filesCheck = object : Runnable {
        override fun run() {
            runCatching {
                val granted = whatsAppUriGuide.isGranted(mContext, NotificationMonitorService::class.java.name)
                when (granted) {
                    true -> {
                        binding?.let { setRowVisibility(true, it.ivAllowFiles, binding!!.tvAllowFiles) }
                        notifyGranted(this, "File")
                    }
                    false -> postDelayed(this, 1000L)
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * result API requires.
     */
    private val settingsLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleSettingsResult(result) }

    // Closes the screen once no tracked permission is still missing.
    private val permissionGate = object : Runnable {
        override fun run() {
            runCatching {
                when (isFinishing) {
                    // Stops re-posting once the activity is finishing, so the gate does not call
                    // finish twice.
                    true -> removeCallbacks(this)
                    false -> when (binding == null) {
                        true -> postDelayed(this, 1000L)
                        // AutoStart is never seeded by gatherInitialState, so it can only appear
                        // as true and never holds the screen open. If everything is granted at
                        // start, this finishes about 500 ms after initListeners.
                        false -> when (permissionStates.containsValue(false)) {
                            true -> postDelayed(this, 1000L)
                            false -> {
                                removeCallbacks(this)
                                finish()
                            }
                        }
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    private val storageCheck = object : Runnable {
        override fun run() {
            runCatching {
                val granted = storageHelper.isGranted(mContext, NotificationMonitorService::class.java.name)
                when (granted) {
                    true -> {
                        binding?.let { setRowVisibility(true, it.ivAllowStorage, binding!!.tvAllowStorage) }
                        notifyGranted(this, "Storage")
                    }
                    false -> postDelayed(this, 1000L)
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    override fun initData() {
        gatherInitialState()
    }

    private fun isIgnoringBattery(): Boolean {
        return when {
            // Below API 23 this always reports false, so the Battery entry stays false there.
            Build.VERSION.SDK_INT >= 23 -> {
                // "power" is the value of Context.POWER_SERVICE.
                val manager = getSystemService("power") as PowerManager
                manager.isIgnoringBatteryOptimizations(packageName)
            }
            else -> false
        }
    }

    private fun gatherInitialState() {
        permissionStates["Storage"] = storageHelper.isGranted(mContext, NotificationMonitorService::class.java.name)
        // The files entry is tracked only on API 30 and above, so below that it never holds the
        // screen open.
        if (Build.VERSION.SDK_INT >= 30) permissionStates["File"] = whatsAppUriGuide.isGranted(mContext, NotificationMonitorService::class.java.name)
        val listenerEnabled = SystemSettingsHelper.isNotificationListenerEnabled(mContext, NotificationMonitorService::class.java.name)
        permissionStates["Notification"] = listenerEnabled
        permissionStates["Battery"] = isIgnoringBattery()
    }

    override fun initListeners() {
        binding?.btnBack?.setOnClickListener { handleBack(it) }
        binding?.tvAllowStorage?.setOnClickListener { handleStorageRequest(it) }
        binding?.tvAllowFiles?.setOnClickListener { handleFilesRequest(it) }
        binding?.tvAllowNotification?.setOnClickListener { handleNotificationRequest(it) }
        binding?.tvAllowAutoStart?.setOnClickListener { handleAutoStartRequest(it) }
        binding?.tvAllowBattery?.setOnClickListener { handleBatteryRequest(it) }
        binding?.btnGuide?.setOnClickListener { handleGuideRequest(it) }
        // The first gate check runs after 500 ms, then every 1000 ms while binding is null or any
        // entry is false.
        postDelayed(permissionGate, 500L)
    }

    override fun initViews() {
        binding?.let {
            // Only keys already in permissionStates are drawn. Rows for absent keys, such as
            // AutoStart or File below API 30, keep their layout defaults.
            permissionStates.forEach { (key, granted) ->
                when (key) {
                    "Storage" -> setRowVisibility(granted, it.ivAllowStorage, it.tvAllowStorage)
                    "File" -> setRowVisibility(granted, it.ivAllowFiles, it.tvAllowFiles)
                    "Notification" -> setRowVisibility(granted, it.ivAllowNotification, it.tvAllowNotification)
                    "AutoStart" -> setRowVisibility(granted, it.ivAllowAutoStart, it.tvAllowAutoStart)
                    "Battery" -> setRowVisibility(granted, it.ivAllowBattery, it.tvAllowBattery)
                }
            }
        }
    }

    private fun setRowVisibility(done: Boolean, doneView: android.view.View, todoView: android.view.View) {
        when (done) {
            true -> {
                doneView.visibility = android.view.View.VISIBLE
                // INVISIBLE rather than GONE keeps each row's space, so the layout does not shift
                // when a state flips.
                todoView.visibility = android.view.View.INVISIBLE
            }
            false -> {
                doneView.visibility = android.view.View.INVISIBLE
                todoView.visibility = android.view.View.VISIBLE
            }
        }
        // The files row always reveals its hint views.
        if (doneView === binding?.ivAllowFiles) {
            binding?.fileHint?.visibility = android.view.View.VISIBLE
            binding?.fileHintText?.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Removing every pending copy also stops a second polling chain started by tapping the same
     * row twice. The key must match the one used in gatherInitialState, or the gate keeps waiting.
     */
    private fun notifyGranted(checker: Runnable, key: String) {
        removeCallbacks(checker)
        permissionStates[key] = true
    }

    override fun initBinding() {
        binding = MsgPermissionBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        removeAllCallbacks()
        super.onDestroy()
    }

    override fun launchPicker(intent: Intent) {
        settingsLauncher.launch(intent)
    }

    override fun setResultCallback(listener: OnResultListener) {
        picker = listener
    }

    private fun handleBack(v: android.view.View) {
        finish()
    }

    private fun handleStorageRequest(v: android.view.View) {
        launchStorageSettings()
    }

    private fun launchStorageSettings() {
        storageHelper.request(this, "")
        postDelayed(storageCheck, 1000L)
    }

    private fun handleFilesRequest(v: android.view.View) {
        launchFileAccess()
    }

    private fun launchFileAccess() {
        whatsAppUriGuide.request(this, "")
        postDelayed(filesCheck, 1000L)
    }

    private fun handleNotificationRequest(v: android.view.View) {
        openNotificationSettings()
    }

    private fun openNotificationSettings() {
        runCatching {
            val intent = NotificationListenerGuide().buildSettingsIntent(packageName, NotificationMonitorService::class.java.name)
            startActivity(intent)
        }.onFailure {
            it.printStackTrace()
            val fallback = Intent()
            fallback.action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
            startActivity(fallback)
        }
        postDelayed(notificationCheck, 1000L)
    }

    private fun handleAutoStartRequest(v: android.view.View) {
        launchAutoStartSettings()
    }

    private fun launchAutoStartSettings() {
        autoStartHelper.prepare()
        autoStartHelper.request(this, "")
        postDelayed(autoStartCheck, 1000L)
    }

    private fun handleBatteryRequest(v: android.view.View) {
        AppsBatteryDialog(
            AppsBatteryDialog.DialogType.BATTERY,
            mContext,
            DialogCallback { dlg -> openBatterySettings(dlg) }
        )
        // Polling starts when the dialog is created, whether or not its callback ever opens the
        // battery settings.
        postDelayed(batteryCheck, 1000L)
    }

    private fun openBatterySettings(dlg: AlertDialog) {
        SystemSettingsHelper.requestIgnoreBatteryOptimization(this)
    }

    private fun handleGuideRequest(v: android.view.View) {
        MsgGuideActivity.start(this)
    }

    private fun handleSettingsResult(result: ActivityResult) {
        // With no listener set, the result is dropped.
        picker?.onActivityResult(result.resultCode, result.data)
    }
}
