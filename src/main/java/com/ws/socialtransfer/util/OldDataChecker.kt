package com.ws.socialtransfer.util

import java.io.File
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Remembers the restore packet the iPhone transfer builds (steps 16 to 32), so that a transfer
 * started again can reuse a packet an earlier run finished.
 */
object OldDataChecker {

    private const val KEY_PATH = "restore_packet_path"
    private const val KEY_FINISHED = "restore_packet_finished"

    @JvmStatic
    fun startMakeRestorePacket(path: String) {
        SaveUtils.getInstance(UIUtils.getContext()).putString(KEY_PATH, path)
        SaveUtils.getInstance(UIUtils.getContext()).putBoolean(KEY_FINISHED, false)
    }

    @JvmStatic
    fun finishMakeRestorePacket(path: String) {
        SaveUtils.getInstance(UIUtils.getContext()).putString(KEY_PATH, path)
        SaveUtils.getInstance(UIUtils.getContext()).putBoolean(KEY_FINISHED, true)
    }

    /** Whether a finished packet is still there with its files. */
    @JvmStatic
    fun hasOldData(): Boolean {
        val prefs = SaveUtils.getInstance(UIUtils.getContext())
        val path = prefs.getString(KEY_PATH, "") ?: ""
        return prefs.getBoolean(KEY_FINISHED, false) && path.isNotEmpty() && FileUtils.getFileSize(File(path)) > 0
    }
}
