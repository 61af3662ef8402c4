package com.ws.socialtransfer.util

import com.cydalin.getkey.MainWhatsapp
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import docfile.CryptDocFile
import java.io.File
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
}
