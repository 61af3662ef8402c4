package com.ws.socialtransfer.util

import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * Makes the user's chat database of this run afresh: the saved backup decrypted with the key at
 * keyPath into msgDbPath, and the converted database made from it at wssDbPath. A parse that was
 * cancelled counts as failed.
 */
class UserChatInfoDbManager(
    private val msgDbPath: String,
    private val wssDbPath: String,
    private val keyPath: String
) {
    @Volatile
    private var cancelled = false

    /** Parses on the calling thread; true when the message database was written. */
    fun parseUserDbSync(): Boolean {
        if (cancelled) return false
        val parsed = CryptDocUtil.decryptDb(SaveUtils.getWutsFilePath() ?: "", keyPath, msgDbPath)
        genWsappDb.genWssAppDb(msgDbPath, wssDbPath)
        KLog.d("UserChatInfoDbManager", "parse into $msgDbPath (converted db $wssDbPath): $parsed")
        return parsed && !cancelled
    }

    fun cancel() {
        cancelled = true
    }
}
