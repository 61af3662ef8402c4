/*
 * Runs a file recovery off the main thread, then shows a result dialog and an ad before closing.
 * The start method used sets a shared flag that picks one of two routines: one reads the current
 * RecoveryActivity's file map, the other reads the recycle bin holder's. Both rename or move each
 * entry into a folder under external storage and record it in recovery history. When the work
 * ends, the UI thread shows a dialog whose answer sets the result code and leads to the history
 * screen or an ad, and every exit reaches finishWithResult.
 */
package com.cydalin.drfoneapp.ui.recovery.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.cydalin.adui.activity.CommonBaseViewBindAdActivity
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase
import com.cydalin.drfoneapp.room.RecoverPathDatabase
import core.lib.common.convert.TypeUtils
import core.lib.util.io.FileUtils
import core.app.common.databinding.ProgressListBinding
import core.app.common.dialog.DialogResult
import core.app.common.callback.ResultCallback
import core.app.common.utils.analytics.AnalyticsTracker
import core.app.common.utils.ErrorLogger
import core.app.common.utils.ThreadPools
import core.app.recovery.ui.widget.dialog.ProgressDialog
import core.app.recovery.ui.bin.RecycleBinHolder
import core.app.recovery.model.RecoverItem
import core.app.message.toast.Toaster
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ExecutorService

class RecoveryProgressListActivity : CommonBaseViewBindAdActivity<ProgressListBinding>() {
    /**
     * Stays 0 until the dialog answer sets RESULT_OK. Both finish and finishWithResult read it.
     */
    private var resultCode = 0
    private var waitingForSave = false

    companion object {
        /**
         * One thread is shared by all instances, so runs started by separate launches execute one
         * after another.
         */
        private val executor: ExecutorService = ThreadPools.newFixedThreadPool(1, "recovery_progress_list")
        /**
         * Static and set by whichever start method ran last. It is read later on the executor
         * thread by runRecovery: fragment launches clear it and activity launches set it.
         */
        private var openedForSave = false

        fun startFromFragment(fragment: Fragment, requestCode: Int) {
            openedForSave = false
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), RecoveryProgressListActivity::class.java),
                requestCode
            )
        }

        fun startFromActivity(activity: Activity, requestCode: Int) {
            openedForSave = true
            activity.startActivityForResult(
                Intent(activity, RecoveryProgressListActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * The Boolean passed to the callback is ignored, so any completion closes the screen with the
     * current result code.
     */
    private fun createBooleanCallback(): ResultCallback<Boolean> {
        return ResultCallback { result: Boolean? ->
            this.onTaskDone(result)
        }
    }

    private fun onTaskDone(result: Boolean?) {
        finishWithResult()
    }

    private fun onInterrupted(finished: Boolean?) {
        if (finished!!) {
            finish()
        }
    }

    /**
     * Loads the aftersave ad and shows it, and its callback closes the screen with the result
     * code.
     */
    override fun onRecoveryRequested() {
        prepareAd("aftersave")
        showAd(0, createBooleanCallback())
    }

    override fun initBinding() {
        binding = ProgressListBinding.inflate(layoutInflater)
    }

    override fun setupStartState() {
        // Reset on each start so that a fresh run reports 0 unless the dialog later marks it OK.
        resultCode = 0
        binding.progressView.setText(R.string.recovery_scanning_title)
    }

    override fun onRecoveryAbort() {
    }

    private fun runRecovery() {
        if (openedForSave) {
            moveFilesToExternal()
        } else {
            copyRecoveredFiles()
        }
    }

    private fun showProgressDialog(path: String) {
        // Runs on the UI thread. Any failure building or showing the dialog is logged, and the
        // base finish is called directly, which skips the ad logic in the overriding finish and
        // sets no result here.
        try {
            binding.progressView.reset()
            binding.progressView
                .visibility = View.GONE
            val dlg = ProgressDialog(context)
            dlg.setResult(createResultCallback(path))
            dlg.show()
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            super.finish()
        }
    }

    private fun moveFilesToExternal() {
        try {
            // The stored folder name is resolved against the external storage root. The name
            // itself, not the full path, is what the toast later shows.
            val folderName = RecoverPathDatabase.getSavePath()
            val targetDir =
                File(Environment.getExternalStorageDirectory().absolutePath, folderName)
            // If the folder is missing and cannot be made, finish ends the screen. resultCode is
            // still 0 at this point, so it goes straight to finishWithResult.
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    finish()
                    return
                }
            }

            // Entries are split by source: paths containing /DCIM/ in any case are moved with
            // FileUtils.moveFile, and all others are renamed with File.renameTo. Both maps are
            // keyed by source path and iterated in no set order.
            val dcimToMove: MutableMap<String, RecoverItem> = hashMapOf()
            val othersToRename: MutableMap<String, RecoverItem> = hashMapOf()

            val current = RecoveryActivity.current()
            for ((key, value) in current.files) {
                // Only the last dot-suffix is dropped, so a returned name 'IMG_1.jpg.bin' becomes
                // 'IMG_1.jpg', and a name with no dot stays whole.
                var nameNoExt = FileUtils.getFileNameFromPath(key)
                if (!TextUtils.isEmpty(nameNoExt) && nameNoExt.contains('.')) {
                    nameNoExt = nameNoExt.substringBeforeLast('.')
                }

                // A missing or null type falls back to 1.
                val typeStr = value["type"]
                val type = if (value.containsKey("type") && typeStr != null) {
                    TypeUtils.toInt(typeStr)
                } else {
                    1
                }

                // Entries without an ext value get .jpg.
                var ext = ".jpg"
                val rawExt = value["ext"]
                if (rawExt != null) ext = rawExt.toString()

                // Decides whether ext is appended. It is not appended when the stripped name's
                // extension is apk, when ext is empty, or when the name already ends with ext:
                // 'IMG_1' with '.jpg' gives 'IMG_1.jpg', while 'IMG_1.jpg' with '.jpg' stays as
                // is.
                val isDcim = "apk" != FileUtils.getFileExtension(nameNoExt) &&
                        !TextUtils.isEmpty(ext) &&
                        (
                                ( type != RecycleBinHolder.FileType.Files.getCode() ||
                                        type != RecycleBinHolder.FileType.APK.getCode() ) &&
                                        !nameNoExt.endsWith(ext)
                                )
                val fileName = if (isDcim) nameNoExt + ext else nameNoExt

                if (key.contains("/DCIM/", ignoreCase = true)) {
                    // A null built path skips the entry, so nothing is moved or recorded for it.
                    val finalPath = FileUtils.buildPath(targetDir.path, fileName) ?: continue
                    dcimToMove[key] = RecoverItem(fileName, finalPath, false, type)
                } else {
                    val finalPath = FileUtils.buildPath(targetDir.path, fileName) ?: continue
                    othersToRename[key] = RecoverItem(fileName, finalPath, true, type)
                }
            }

            // Renames run before the DCIM moves, and history is written only for renames that
            // succeed. The isFinishing check stops further work once the screen is closing, but
            // the dialog step below still follows.
            for ((oldPath, item) in othersToRename) {
                if (isFinishing) break
                val finalPath = FileUtils.buildPath(targetDir.path, item.fileName)
                if (finalPath != null) {
                    val src = File(oldPath)
                    val dst = File(finalPath)
                    if (src.renameTo(dst)) {
                        RecoverHistoryDatabase.recordFile(dst, item.type)
                    }
                }
            }

            // Each DCIM entry is passed to moveFile and then recorded, with a null file when the
            // path could not be built.
            for ((oldPath, item) in dcimToMove) {
                if (isFinishing) break
                val finalPath = FileUtils.buildPath(targetDir.path, item.fileName)
                FileUtils.moveFile(oldPath, finalPath)
                val movedFile = if (finalPath != null) File(finalPath) else null
                RecoverHistoryDatabase.recordFile(movedFile, item.type)
            }

            // Hands the folder name to the UI thread, which shows the result dialog.
            showProgressAfterRecovery(folderName)
        } catch (e: Exception) {
            // Any exception is logged, and the screen closes through the overriding finish.
            ErrorLogger.log(e)
            finish()
        }
    }

    private fun copyRecoveredFiles() {
        try {
            val folderName = RecoverPathDatabase.getSavePath()
            val targetDir =
                File(Environment.getExternalStorageDirectory().absolutePath, folderName)
            // As in the move path, a failed mkdirs finishes the activity.
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    finish()
                    return
                }
            }

            val dcimToMove: MutableMap<String, RecoverItem> = hashMapOf()
            // Reads the recycle bin holder's entries instead of the current RecoveryActivity's.
            val files = RecycleBinHolder.getInstance().files

            for ((key, value) in files) {
                // Unlike the move routine, this closing check also stops the collection loop, so
                // later entries are neither renamed nor queued.
                if (isFinishing) break
                var nameNoExt = FileUtils.getFileNameFromPath(key)
                if (!TextUtils.isEmpty(nameNoExt) && nameNoExt.contains('.')) {
                    nameNoExt = nameNoExt.substringBeforeLast('.')
                }

                val typeStr = value["type"]
                val type = if (value.containsKey("type") && typeStr != null) {
                    TypeUtils.toInt(typeStr)
                } else {
                    1
                }

                // An entry with no ext is skipped entirely rather than given a default.
                val extObj = value["ext"] ?: continue
                // Lowercased with the root locale before the suffix check, so ".JPG" is
                // compared as ".jpg".
                val lowerExt = extObj.toString().lowercase(Locale.ROOT)

                // The same append rule as the move routine, minus the apk check, applied to the
                // lowercased ext: 'IMG_1' with '.JPG' gives 'IMG_1.jpg'.
                val isDcim = !TextUtils.isEmpty(lowerExt) &&
                        ( type != RecycleBinHolder.FileType.Files.getCode() ||
                                type != RecycleBinHolder.FileType.APK.getCode() ) &&
                        !nameNoExt.endsWith(lowerExt)

                val fileName = if (isDcim) nameNoExt + lowerExt else nameNoExt
                val buildPath = FileUtils.buildPath(targetDir.path, fileName)
                val file = if (buildPath != null) File(buildPath) else null

                // Non-DCIM entries are renamed right away inside this loop and recorded on
                // success. DCIM entries are queued for the loop below.
                if (key.contains("/DCIM/", ignoreCase = true)) {
                    if (file != null) {
                        dcimToMove[key] = RecoverItem(fileName, file.path, true, type)
                    }
                } else {
                    if (file != null) {
                        val src = File(key)
                        if (src.renameTo(file)) {
                            WeakReference(src)
                            RecoverHistoryDatabase.recordFile(file, type)
                        }
                    }
                    // ничего не перемещаем, если file == null
                }
            }

            for ((oldPath, item) in dcimToMove) {
                if (isFinishing) break
                val finalPath = FileUtils.buildPath(targetDir.path, item.fileName)
                FileUtils.moveFile(oldPath, finalPath)
                val movedFile = if (finalPath != null) File(finalPath) else null
                RecoverHistoryDatabase.recordFile(movedFile, item.type)
            }

            showProgressAfterRecovery(folderName)
        } catch (e: Exception) {
            // Failures here are printed rather than passed to ErrorLogger, then the screen closes.
            e.printStackTrace()
            finish()
        }
    }

    private fun createResultCallback(path: String): ResultCallback<DialogResult> {
        return ResultCallback { res: DialogResult? ->
            this.handleRecoveryResult(path, res)
        }
    }

    /**
     * Any dialog answer marks the run RESULT_OK. With OK, the folder name is toasted, then the
     * history screen opens if an ad is loaded; otherwise the aftersave ad is shown and its
     * callback closes the screen. Any other answer closes at once if an ad is loaded, or shows the
     * ad first.
     */
    private fun handleRecoveryResult(path: String, res: DialogResult?) {
        resultCode = Activity.RESULT_OK
        if (res == DialogResult.OK) {
            val tip = getString(R.string.recovery_path_tip_param)
            val message = String.format(tip, path)
            Toaster.show(message)
            if (isAdLoaded()) {
                openHistory()
            } else {
                waitingForSave = true
                showAdThen("aftersave", createBooleanCallback())
            }
        } else {
            if (isAdLoaded()) {
                finishWithResult()
            } else {
                showAdThen("aftersave", createBooleanCallback())
            }
        }
    }

    /**
     * After a successful run with no ad loaded, shows the aftersave ad first, and its callback
     * later calls finishWithResult. Otherwise it closes directly.
     */
    override fun finish() {
        if (resultCode == RESULT_OK && !isAdLoaded()) {
            showAdThen("aftersave", createBooleanCallback())
        } else {
            finishWithResult()
        }
    }

    private fun openHistory() {
        // History opens before this screen closes, and the result code still goes back to the
        // caller.
        startActivity(Intent(context, HistoryActivity::class.java))
        AnalyticsTracker.log("RecoveryHistoryDisplay", "source", "RecoveryViewNow")
        finishWithResult()
    }

    /**
     * Resetting the progress view may throw; that error is ignored so the result is still set
     * before the base finish.
     */
    private fun finishWithResult() {
        try {
            binding.progressView.reset()
        } catch (ignored: Exception) {
        }
        setResult(resultCode)
        super.finish()
    }

    /**
     * Back presses do nothing, so the screen closes only through the finish paths.
     */
    override fun onBackPressed() {
    }

    override fun initViews() {
        // Starts the file work off the UI thread whenever views are set up, and runRecovery reads
        // openedForSave at that point.
        executor.execute { this.runRecovery() }
    }

    private fun showProgressAfterRecovery(path: String) {
        // The recovery routines run on the executor thread, so the dialog is posted back to the UI
        // thread.
        runOnUiThread { this.showProgressDialog(path) }
    }

    override fun initListeners() {
        // The progress view's interrupt report closes the screen only when it passes true.
        binding.progressView
            .setInterruptListener { finished: Boolean? ->
                this.onInterrupted(
                    finished
                )
            }
    }
}
