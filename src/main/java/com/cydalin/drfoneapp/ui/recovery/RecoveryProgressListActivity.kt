/*
 * Moves or copies the files listed in a scan result into a recovery folder under external storage,
 * on a background thread, while a progress view runs, then shows a dialog and returns a result.
 * The companion start methods set useRenameMode, and initViews reads it to pick
 * setSecureWindowFlag (which reads RecoveryActivity's scan result) or relocateFilesByType (which
 * reads ScanResultHolder's). Each path builds a destination name per entry, renames non-DCIM
 * files, copies DCIM files, then calls postRecoveryDialog. resultCode stays RESULT_CANCELED until
 * the dialog is dismissed, and finish() reports it. useRenameMode is static, so the latest start
 * call decides the mode.
 */
package com.cydalin.drfoneapp.ui.recovery

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.prirara.commons.extensions.AnyExtensions
import com.prirara.common.file.FileUtils
import com.cydalin.common.thread.ExecutorFactory
import com.cydalin.drfoneapp.DFBaseViewBindActivity
import com.cydalin.drfoneapp.DrfoneApplication
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.databinding.JaltaLorProgressBinding
import com.cydalin.drfoneapp.model.FileType
import com.cydalin.drfoneapp.model.ScanResultHolder
import com.cydalin.drfoneapp.room.RecoverPathDatabase
import core.global.logging.Logger
import java.io.File
import java.util.Locale

class RecoveryProgressListActivity : DFBaseViewBindActivity<JaltaLorProgressBinding>() {
    /**
     * Passed to setResult in finish(); it is set to RESULT_CANCELED in initData and becomes
     * RESULT_OK only when the recovery dialog is dismissed.
     */
    private var resultCode = 0

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; with one thread, two
         * recoveries run one after the other, not in parallel.
         */
        private val executor = ExecutorFactory.newFixedThreadPool(1, "recovery_progress_list")

        // true when started from an Activity: selects setSecureWindowFlag() over relocateFilesByType()
        private var useRenameMode = false

        /**
         * Clears useRenameMode so relocateFilesByType runs; the result goes to the fragment's
         * onActivityResult under requestCode.
         */
        fun startFromFragment(fragment: Fragment, requestCode: Int) {
            useRenameMode = false
            fragment.startActivityForResult(
                Intent(
                    fragment.requireContext(),
                    RecoveryProgressListActivity::class.java
                ), requestCode
            )
        }

        /**
         * Sets useRenameMode so initViews runs setSecureWindowFlag; the result goes back to the
         * calling activity under requestCode.
         */
        fun startFromActivity(activity: Activity, requestCode: Int) {
            useRenameMode = true
            activity.startActivityForResult(
                Intent(activity, RecoveryProgressListActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * 恢复文件
     */
    private fun setSecureWindowFlag() {
        try {
            // The stored folder is resolved under Environment.getExternalStorageDirectory(), and
            // the same relative string is shown later in the path toast.
            val folder = RecoverPathDatabase.getRecoveryPath()
            val destFolder =
                File(Environment.getExternalStorageDirectory().absolutePath, folder)
            if (!destFolder.exists()) {
                val mkdir = destFolder.mkdirs()
                // If the folder can't be created, the activity ends with RESULT_CANCELED and no
                // dialog.
                if (!mkdir) {
                    finish()
                    return
                }
            }
            // Both maps go from source path to destination file name: removeMap holds DCIM entries
            // to copy, removeMap1 holds the rest to rename.
            val removeMap: MutableMap<String?, String?> = mutableMapOf()
            val removeMap1: MutableMap<String?, String?> = mutableMapOf()
            val map =
                RecoveryActivity.getScanResult().files
            for ((key, value) in map) {//遍历扫描结果
                var name = FileUtils.getFileNameFromPath(key)
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains('.')) {
                        name = name.trim(*charArrayOf())
                    }
                }
                // A missing type counts as 1.
                val fType = if (value.containsKey("type") && value["type"] != null) {
                    AnyExtensions.toInt(
                        value["type"]
                    )
                } else {
                    1
                }
                // A missing ext defaults to ".jpg".
                var fFormat = if (value["ext"] != null) {
                    value["ext"].toString()
                } else {
                    ".jpg"
                }
                // An extension is added only when the name's extension isn't "apk" and the type is
                // neither Files nor APK; e.g. "IMG_01" with ext ".jpg" becomes "IMG_01.jpg", while
                // a name that already contains ".jpg" anywhere is left as is.
                if ("apk" != FileUtils.getFileExtension(name) && !TextUtils.isEmpty(fFormat) && (fType != FileType.Files.type && fType != FileType.APK.type)) {
                    if (!name.contains(fFormat!!)) {
                        name += fFormat
                    }
                }
                // The match ignores case, so "/dcim/" also counts; DCIM files are copied and keep
                // their originals, others are moved.
                if (key?.contains("/DCIM/", true) == true) {
                    val str = FileUtils.buildFilePath(destFolder.path, name)
                    // When no destination path can be built, the entry is dropped from both maps.
                    if (str == null) {
                        continue
                    } else {
                        removeMap[key] = name
                    }
                } else {
                    val str = FileUtils.buildFilePath(destFolder.path, name)
                    if (str == null) {
                        continue
                    } else {
                        removeMap1[key] = name
                    }
                }
            }
            val entries = removeMap1.entries
            for ((k, v) in entries) {
                // Checked before each file, so an interrupt from the progress view stops the work
                // at the next file.
                if (isFinishing) break
                val table = File(k)
                val desDir = v?.let { FileUtils.buildFilePath(destFolder.path, it) }
                val des = if (desDir == null) {
                    null
                } else {
                    File(desDir)
                }
                des?.let { table.renameTo(it) }
            }

            val entry = removeMap.entries
            // DCIM copies run only after all renames are done.
            for ((key, value) in entry) {
                if (isFinishing) break
                val savedPath = value?.let { FileUtils.buildFilePath(destFolder.path, it) }
                FileUtils.copyFile(key, savedPath)
            }
            // Reached even when entries were skipped, so the dialog appears whenever no exception
            // is thrown.
            postRecoveryDialog(folder)
        } catch (e: Exception) {
            // Any exception ends the activity with RESULT_CANCELED.
            e.printStackTrace()
            finish()
        }
    }

    /**
     * 恢复文件
     * */
    private fun relocateFilesByType() {
        try {
            val folder = RecoverPathDatabase.getRecoveryPath()
            val destFolder =
                File(Environment.getExternalStorageDirectory().absolutePath, folder)
            if (!destFolder.exists()) {
                val mkdir = destFolder.mkdirs()
                if (!mkdir) {
                    Logger.error("GLOBAL_TAG_iLife.Fy", "ERROR PATH")
                    finish()
                    return
                }
            }

            val removeMap: MutableMap<String?, String?> = mutableMapOf()
            val serializableExtra = ScanResultHolder.getScanResult().files

            for ((key, value) in serializableExtra) {//遍历扫描结果
                // Unlike setSecureWindowFlag, this loop also stops on finishing during the scan
                // pass, because non-DCIM renames happen inside it.
                if (isFinishing) break
                var name = FileUtils.getFileNameFromPath(key)
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains('.')) {
                        name = name.trim(*charArrayOf())
                    }
                }
                val fType = if (value.containsKey("type") && value["type"] != null) {
                    value["type"]?.let {
                        AnyExtensions.toInt(
                            it
                        )
                    }
                } else {
                    1
                }
                // Entries with no ext get no default here; they are neither renamed nor copied.
                if (value["ext"] != null) {
                    val fFormat = value["ext"].toString()
                    if (!TextUtils.isEmpty(fFormat)) {
                        // Lowercasing is done before the contains check, so "IMG.JPG" with ext
                        // ".JPG" is tested against ".jpg" and becomes "IMG.JPG.jpg".
                        val format = fFormat.lowercase(Locale.ROOT)
                        if ((fType != FileType.Files.type && fType != FileType.APK.type)) {
                            if (!name.contains(format)) {
                                name += format
                            }
                        }
                    }
                    // Built for DCIM entries as well, but for them only its null check matters;
                    // the copy path is rebuilt from the name later.
                    val str: String? = FileUtils.buildFilePath(destFolder.path, name)
                    val table = if (str == null) {
                        null
                    } else {
                        File(str)
                    }
                    val table1 = File(key)
                    // DCIM entries are queued for copying, and all others are renamed into the
                    // folder at once.
                    if (key?.contains("/DCIM/", true) == true) {
                        if (table != null) {
                            removeMap[key] = name
                        }
                    } else {
                        if (table != null) {
                            table1.renameTo(table)
                        }
                    }
                }
            }
            val entry: Set<Map.Entry<String?, String?>> = removeMap.entries
            for ((key, value) in entry) {
                if (isFinishing) break
                val savedPath = value?.let { FileUtils.buildFilePath(destFolder.path, it) }
                FileUtils.copyFile(key, savedPath)
            }
            postRecoveryDialog(folder)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun initData() {
        // The default result, so a back press or interrupt before the dialog closes reports a
        // cancel.
        resultCode = Activity.RESULT_CANCELED
        binding.progressView.setText(R.string.regain_file)
    }

    override fun finish() {
        // Stops the progress view and sets the result before the real finish, on every exit that
        // calls finish().
        binding.progressView.stop()
        setResult(resultCode)
        super.finish()
    }

    override fun initListeners() {
        // Only a true value ends the activity; the worker then sees isFinishing and stops at its
        // next file.
        binding.progressView.setInterruptListener {
            if (it) {
                finish()
            }
        }
    }

    override fun initViews() {
        // Runs on the shared executor, and useRenameMode is read when the task starts, not when
        // the activity was launched.
        executor.execute {
            if (useRenameMode) {
                setSecureWindowFlag()
            } else {
                relocateFilesByType()
            }
        }
    }

    override fun initBinding() {
        binding = JaltaLorProgressBinding.inflate(layoutInflater)
    }

    private fun postRecoveryDialog(recoveryPath: String) {
        // Called from the worker thread, so view and dialog work is posted to the UI thread.
        runOnUiThread {
            try {
                binding.progressView.stop()
                binding.progressView.visibility = View.GONE
                RecoveryPathDialog(mContext).apply {
                    // Clicking the path shows a toast with recoveryPath filled into the string
                    // resource.
                    setOnPathClickListener { _ ->
                        val format = String.format(
                            this@RecoveryProgressListActivity.mContext.getString(R.string.recovery_path_tip_param),
                            recoveryPath
                        )
                        Toast.makeText(DrfoneApplication.getContext(), format, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // Dismissal is the only place that sets RESULT_OK before finishing.
                    setOnDismissListener {
                        resultCode = Activity.RESULT_OK
                        finish()
                    }
                    show()
                }
            } catch (throwable: Throwable) {
                // If building or showing the dialog throws, super.finish() skips the override, so
                // setResult(resultCode) isn't called there.
                super.finish()
            }
        }
    }
}
