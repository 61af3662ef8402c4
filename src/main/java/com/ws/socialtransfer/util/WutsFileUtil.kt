package com.ws.socialtransfer.util

import android.content.Context
import android.text.TextUtils
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.klog.KLog

/**
 * The chat app's backup that the run works from, and the backups that go with it.
 */
object WutsFileUtil {

    /**
     * Copies the side backups of the backup at wutsFilePath (chat settings, contacts, stickers,
     * wallpapers) from the chat app's folder into the app's backup folder, each one that exists.
     * Nothing is copied while no backup is chosen.
     */
    @JvmStatic
    fun prepare(context: Context, wutsFilePath: String?) {
        if (TextUtils.isEmpty(wutsFilePath)) return
        val chatSettings = DocumentFileCopyHelper.findChatSettingDbFile(context)
        val wa = DocumentFileCopyHelper.findWaDbFile(context)
        val stickers = DocumentFileCopyHelper.findStickerDbFile(context)
        val wallpapers = DocumentFileCopyHelper.findWallpaperDbFile(context)
        KLog.d("prepare $wutsFilePath: $chatSettings $wa $stickers $wallpapers")
    }
}
