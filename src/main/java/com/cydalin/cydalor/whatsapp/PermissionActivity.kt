/*
 * Walks the user through the access the monitor needs: a storage permission, notification listener
 * access for MonitorService, a vendor auto-start setting and exclusion from battery optimizations.
 * Each requirement gets an entry in permissionStates that starts false and turns true once a
 * check, callback or dialog confirms it. onResume and onActivityResult check again after the user
 * comes back from system screens. Buttons open settings or dialogs through the companion
 * functions, and some of them start one-second polling Runnables on the main-thread handler. A
 * separate poller, started in onCreate, finishes the activity once no entry is false.
 */
package com.cydalin.cydalor.whatsapp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cydalin.cydalor.MonitorService
import com.cydalin.cydalor.R
import com.cydalin.cydalor.base.BaseActivity

import lib.tools.log.Logger
import lib.common.core.util.ActivityResultHelper
import lib.common.core.util.AppConfig
import lib.common.core.util.DialogManager
import lib.common.core.util.ServiceUtils
import lib.common.core.storage.StorageAccess
import lib.common.core.autostart.AutoStartAction
import lib.common.core.autostart.AutoStartBase
import lib.common.core.autostart.VendorAutoStartA
import lib.common.core.autostart.VendorAutoStartB
import lib.common.core.autostart.VendorAutoStartC

class PermissionActivity  : BaseActivity() {
    /**
     * Bound to the main looper, so every polling Runnable can touch views directly and checks
     * isFinishing before doing so.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keys used are "storage", "notify", "auto_start", "battery" and "storage_document". Only keys
     * that were added count, so a requirement that never gets an entry never blocks finishing.
     */
    private val permissionStates = HashMap<String, Boolean>()
    /**
     * Set in onStorageButtonClick when the permission is still missing, and cleared in
     * onRequestPermissionsResult on a grant.
     */
    private var storageRequested = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_permission
    }

    override fun onInitComplete() {

    }

    override fun onSetupComplete() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(this, getString(R.string.allow_permission))
        getToolbar()?.setOverflowIcon(ContextCompat.getDrawable(this, R.mipmap.icon_toolbar_menu))
        // The setup calls add their false entries before the finish poller first runs one second
        // later. checkAndroid11Storage runs after setupStorage, so on API 30+ it can mark the
        // storage row as done.
        setupStorage()
        setupNotify()
        setupAutoStart()
        setupBattery()
        checkAndroid11Storage()
        handler.postDelayed(finishWhenAllGrantedRunnable, 1000)
    }

    private fun setupStorage() {
        try {
            permissionStates["storage"] = false
            findViewById<Button>(R.id.btn_storage).setOnClickListener { onStorageButtonClick(this, it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun setupNotify() {
        try {
            permissionStates["notify"] = false
            findViewById<Button>(R.id.btn_notify).setOnClickListener { onNotifyButtonClick(this, it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun setupAutoStart() {
        try {
            val buttonAutoStart: Button = findViewById(R.id.btn_auto_start)
            val linearLayout = findViewById<LinearLayout>(R.id.ll_auto_start)
            var autoPermission: AutoStartAction? = null
            var needPermission = true
            // The first supported implementation wins, checked in this order. If none is
            // supported, no "auto_start" entry is added and the row is hidden.
            if (AutoStartBase.isSupported()) {
                autoPermission = AutoStartBase(this, 2)
            } else if (VendorAutoStartA.isSupported(this)) {
                autoPermission = VendorAutoStartA(this, 2)
            } else if (VendorAutoStartB.isSupported(this)) {
                autoPermission = VendorAutoStartB(this, 2)
            } else if (VendorAutoStartC.isSupported(this)) {
                autoPermission = VendorAutoStartC(this, 2)
            } else {
                needPermission = false
            }
            if (needPermission) {
                permissionStates["auto_start"] = false
                linearLayout.visibility = View.VISIBLE
            } else {
                linearLayout.visibility = View.GONE
            }
            // Copied into a val so the click lambda holds the chosen implementation, which may be
            // null. The listener is attached even when the row is hidden.
            val localAutoPermission = autoPermission;
            buttonAutoStart.setOnClickListener { showAutoStartDialog(localAutoPermission, this, buttonAutoStart, it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun setupBattery() {
        // No entry is added here; onResume adds and refreshes the "battery" entry on API 24 and
        // above.
        findViewById<Button>(R.id.btn_battery).setOnClickListener{   onBatteryButtonClick(this,it) }
    }

    // Polls until the notification listener service is running.
    private val notifyCheckRunnable = object : Runnable {
        override fun run() {
            try {
                if (isFinishing) {
                    return
                }
                // On success it marks "notify" granted, starts PermissionActivity through launch
                // and does not post itself again. Otherwise it checks again in one second, until
                // the activity is finishing.
                if (ServiceUtils.isServiceRunning(appContext, MonitorService::class.java.getName())) {
                    permissionStates["notify"] = true
                    launch(appContext)
                } else {
                    handler.postDelayed(this, 1000)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    // Polls until the app is excluded from battery optimizations.
    private val batteryCheckRunnable = object : Runnable {
        override fun run() {
            try {
                if (isFinishing) {
                    return
                }
                if (isIgnoringBatteryOptimizations2()) {
                    // Each button tap posts its own chain, so this removes any other queued copies
                    // once the exemption is seen.
                    handler.removeCallbacks(this)
                    permissionStates.put("battery", true)
                    findViewById<ImageView>(R.id.iv_battery_allowed).setVisibility(View.VISIBLE)
                    findViewById<Button>(R.id.btn_battery).setVisibility(View.GONE)
                } else {
                    handler.postDelayed(this, 1000)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    // Closes the screen once every tracked permission is granted.
    private val finishWhenAllGrantedRunnable = object : Runnable {
        override fun run() {
            try {
                if (isFinishing) {
                    return
                }
                // For example, {storage=true, notify=false} posts another check in one second,
                // while {storage=true, notify=true} finishes. An empty map also finishes.
                if (!permissionStates.values.contains(false)) {
                    handler.removeCallbacks(this)
                    finish()
                } else {
                    handler.postDelayed(this, 1000)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Marks the "notify" entry granted and updates the views once the service is running.
     */
    private fun updateNotifyStatus() {
        // Called from every onResume. When the service is already running, it drops any pending
        // notify poll so that poll cannot call launch.
        if (ServiceUtils.isServiceRunning(this, MonitorService::class.java.getName())) {
            handler.removeCallbacks(notifyCheckRunnable)
            permissionStates["notify"] = true
            findViewById<ImageView>(R.id.iv_notify_allowed).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_notify).visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is read, because one
            // permission is requested, and the request code is not checked.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                permissionStates.put("storage", true)
                if (storageRequested) {
                    storageRequested = false
                }
                // On API 30+, a grant here does not mark the row done. A dialog asks for further
                // access, and the row only changes in checkAndroid11Storage through the
                // "storage_document" entry.
                if (Build.VERSION.SDK_INT > 29) {
                    try {
                        val view: View = View.inflate(appContext, R.layout.layout_dialog_android11_storage, null);
                        view.findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener() {
                            onStorageDialogOk(this, it)
                        };
                        view.findViewById<Button>(R.id.btn_dialog_cancel).setOnClickListener() {
                            onStorageDialogCancel(it)
                        };
                        DialogManager.getInstance().show(view, this, false);
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // 0 means granted. The entry is only ever set true here, never back to false.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                permissionStates.put("storage", true)
                // On API 30+, the visible state of the storage row is left to
                // checkAndroid11Storage.
                if (Build.VERSION.SDK_INT < 30) {
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }

            updateNotifyStatus()

            if (Build.VERSION.SDK_INT >= 24) {
                // Reset to false on every resume and then checked again, so revoking the exemption
                // later blocks finishing again. Below API 24 no entry exists and the row is
                // hidden.
                permissionStates.put("battery", false)
                findViewById<LinearLayout>(R.id.ll_battery).visibility = View.VISIBLE
                if (isIgnoringBatteryOptimizations2()) {
                    permissionStates.put("battery", true)
                    findViewById<ImageView>(R.id.iv_battery_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_battery).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_battery_allowed).visibility = View.GONE
                    findViewById<Button>(R.id.btn_battery).visibility = View.VISIBLE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_battery).visibility = View.GONE
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun checkAndroid11Storage() {
        try {
            if (Build.VERSION.SDK_INT > 29) {
                // Rewritten on each call from onCreate and onActivityResult, so the entry always
                // reflects the latest StorageAccess.isGranted answer.
                permissionStates.put("storage_document", false)
                var checkAndroid11 = StorageAccess.isGranted(this)
                Logger.log("test", "checkAndroid11=$checkAndroid11")
                if (checkAndroid11) {
                    permissionStates.put("storage_document", true)
                    findViewById<ImageView>(R.id.iv_storage_allowed).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_storage).visibility = View.GONE
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Below API 30 the result is ignored, because only the storage dialog's openUri flow
        // expects one here.
        if (Build.VERSION.SDK_INT > 29) {
            ActivityResultHelper().handleResult(requestCode, resultCode, intent, this)
            checkAndroid11Storage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_whats_deleted, menu)
        menu.findItem(R.id.deleted_about).setOnMenuItemClickListener {
            openAbout(this, it)
        }
        menu.findItem(R.id.deleted_faq).setOnMenuItemClickListener {
            openFaq(this, it)
        }
        menu.findItem(R.id.deleted_feedback).setOnMenuItemClickListener {
            openFeedback(this, it)
        }
        // The restart item from the shared menu resource is not offered on this screen.
        menu.findItem(R.id.deleted_restart).setVisible(false);
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, PermissionActivity::class.java))
        }

        fun openAbout(activity: PermissionActivity, item: MenuItem): Boolean {
            // An implicit intent whose action is the app id plus a suffix. If no activity handles
            // it, startActivity throws ActivityNotFoundException.
            activity.startActivity(Intent(AppConfig.getAppId() + ".action.ABOUT"))
            return true
        }

        fun openFaq(activity: PermissionActivity, item: MenuItem): Boolean {
            // Shows a bundled asset page through the inherited openWebPage, with menu_faq as its
            // title.
            activity.openWebPage(activity, R.string.menu_faq, "file:////android_asset/faq_whats_deleted.html");
            return true
        }

        fun openFeedback(activity: PermissionActivity, item: MenuItem): Boolean {
            activity.startActivity(Intent(AppConfig.getAppId() + ".action.FEEDBACK"))
            return true
        }

        fun onStorageDialogCancel(view: View) {
            DialogManager.getInstance().dismiss()
        }

        /**
         * Dismisses first, then starts the access request; the result comes back through
         * onActivityResult, which also checks storage again.
         */
        fun onStorageDialogOk(activity: PermissionActivity, view: View) {
            DialogManager.getInstance().dismiss();
            ActivityResultHelper().openUri(activity, "app_whatsapp_uri");
        }

        fun onBatteryButtonClick(activity: PermissionActivity, view: View) {
            // Each tap starts a new one-second poll, which runs until the exemption is granted or
            // the activity finishes.
            ServiceUtils.openBatterySettings(activity);
            activity.handler.postDelayed(activity.batteryCheckRunnable, 1000)
        }

        fun onNotifyButtonClick(activity: PermissionActivity, view: View) {
            var intent = Intent();
            // This string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
            intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            activity.startActivity(intent);
            activity.handler.postDelayed(activity.notifyCheckRunnable, 1000);
        }

        fun onStorageButtonClick(activity: PermissionActivity, view: View) {
            ActivityCompat.requestPermissions(activity, Array<String>(1){Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
            // requestPermissions returns before the user answers, so this check sees the state
            // from before the dialog.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                activity.storageRequested = true;
            }
        }

        fun showAutoStartDialog(autoPermission: AutoStartAction?, activity: PermissionActivity, button: Button, v: View?) {
            // The huawei layout is the default for every implementation, including null. Only an
            // AutoStartBase instance switches to the generic layout.
            var layoutResId = R.layout.layout_dialog_auto_start_huawei
            try {
                if (autoPermission is AutoStartBase) {
                    layoutResId = R.layout.layout_dialog_auto_start
                }
                var alertDialogContentView: View = View.inflate(activity.appContext, layoutResId, null)
                var buttonOk: Button = alertDialogContentView.findViewById(R.id.btn_dialog_ok)
                buttonOk.setOnClickListener(){ onAutoStartConfirmed(autoPermission, activity, button, it)}
                DialogManager.getInstance().show(alertDialogContentView, activity, false);
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Marks "auto_start" true and persists "auto_start_enable" in the "whats_deleted"
         * preferences as soon as OK is pressed. perform's outcome is not read, and with a null
         * action nothing is opened.
         */
        fun onAutoStartConfirmed(autoPermission: AutoStartAction ? , activity: PermissionActivity, button: Button, v:View?) {
            DialogManager.getInstance().dismiss()
            if (autoPermission != null) {
                autoPermission.perform(activity)
            }
            activity.permissionStates.put("auto_start", true)
            activity.appContext.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_start_enable", true).apply()
            activity.findViewById<ImageView>(R.id.iv_auto_start_allowed).setVisibility(View.VISIBLE)
            button.setVisibility(View.GONE)
        }

    }

    /**
     * Below API 23 it always returns false. onResume only calls it on API 24+, while
     * batteryCheckRunnable calls it on every level.
     */
    private fun isIgnoringBatteryOptimizations2():Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var powerManager:PowerManager = appContext.getSystemService(POWER_SERVICE) as PowerManager ;
            return powerManager.isIgnoringBatteryOptimizations(appContext.getPackageName());
        } else {
            return false
        }
    }
}
