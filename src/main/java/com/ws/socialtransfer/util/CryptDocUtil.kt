package com.ws.socialtransfer.util

import android.app.Activity
import android.net.Uri
import com.cydalin.getkey.MainWhatsapp
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import docfile.CryptDocFile
import java.io.File
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * The chosen backup's parse: a local copy of it in the backup folder, decrypted with the key an
 * earlier login kept for the phone number into the message store of this parse.
 */
object CryptDocUtil {
    private const val TAG = "CryptDocUtil"

    /**
     * Copies the backup to backup/ (wb_ before the name for the business app) and decrypts it with
     * the phone number's kept key; false when there is no key or nothing was decrypted.
     */
    fun parseDb(cryptDocFile: CryptDocFile): Boolean {
        val name = cryptDocFile.name ?: return false
        val backupPath = FileUtils.getStorageDir() +
                (if (SaveUtils.isTransBusinessBoolean()) "/backup/wb_" else "/backup/") + name
        if (!DocumentFileCopyHelper.copyFileFromWA(UIUtils.getContext(), cryptDocFile.uri, backupPath)) {
            KLog.e(TAG, "parseDb: copy of $name failed")
            return false
        }
        val keyPath = FileUtils.getPathKeyToIos(SaveInstanceUtil.getInstance().phoneNumber)
        if (!File(keyPath).exists()) {
            return false
        }
        return decryptDb(backupPath, keyPath, FileUtils.getMsgStoreDbPath())
    }

    /** Whether the message store of this parse was written by an earlier one. */
    fun hasParseDb(): Boolean {
        return FileUtils.getFileSize(FileUtils.getMsgStoreDbPath()) >= 1
    }

    /** Decrypts the backup with the key into dbPath; true when the key library wrote it. */
    fun decryptDb(backupPath: String, keyPath: String, dbPath: String): Boolean {
        File(dbPath).delete()
        val result = MainWhatsapp.getMainWhatsapp().decrypt145(backupPath, keyPath, dbPath)
        return "0" == result && FileUtils.getFileSize(dbPath) >= 1
    }

    /** Whether the chat app's folder is read with storage permission, not through the granted tree. */
    @Volatile
    private var hasStoragePermission = false

    fun setHasStoragePermission(has: Boolean) {
        hasStoragePermission = has
    }

    /** The local copy of the backup at backupPath (a file path or a content Uri) in backup/. */
    private fun localPath(backupPath: String): String? {
        val name = if (backupPath.startsWith("content")) {
            CryptDocFile.fromUri(UIUtils.getContext(), Uri.parse(backupPath))?.name
        } else {
            File(backupPath).name
        } ?: return null
        return FileUtils.getStorageDir() +
                (if (SaveUtils.isTransBusinessBoolean()) "/backup/wb_" else "/backup/") + name
    }

    /** Drops the local copy of the backup when the backup changed after it was made. */
    fun refreshLocalFile(activity: BaseActivity, backupPath: String?) {
        if (backupPath.isNullOrEmpty()) return
        val local = File(localPath(backupPath) ?: return)
        val modified = if (backupPath.startsWith("content")) {
            CryptDocFile.fromUri(activity, Uri.parse(backupPath))?.lastModified() ?: 0L
        } else {
            File(backupPath).lastModified()
        }
        if (local.exists() && local.lastModified() < modified) {
            local.delete()
        }
    }

    /** Copies the backup to backup/ unless a copy is there; the copy's path ("" when there is none). */
    fun copyToLocal(activity: BaseActivity, backupPath: String): String {
        val local = localPath(backupPath) ?: return ""
        if (FileUtils.getFileSize(local) >= 1) return local
        val copied = if (hasStoragePermission && !backupPath.startsWith("content")) {
            FileUtils.copyFile(backupPath, local)
        } else {
            DocumentFileCopyHelper.copyFileFromWA(activity, Uri.parse(backupPath), local)
        }
        KLog.d(TAG, "copyToLocal: $backupPath -> $local: $copied")
        return if (copied) local else ""
    }

    /** Deletes the local copy of the backup and the message store decrypted from it. */
    fun clearDbFile(activity: Activity, backupPath: String?) {
        if (!backupPath.isNullOrEmpty()) {
            localPath(backupPath)?.let { File(it).delete() }
        }
        File(FileUtils.getMsgStoreDbPath()).delete()
        KLog.d(TAG, "clearDbFile: ${activity.localClassName} $backupPath")
    }
}
