package com.ws.socialtransfer.util

import com.ws.socialtransfer.activity.contacts.data.bean.ITarget
import java.io.File
import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import net.sourceforge.pinyin4j.PinyinHelper

/**
 * Helpers of the transfer screens: the contact list's number text and index letters, the
 * transfer time estimate and its temporary folder.
 */
object TmpDirCleaner {

    /** Bytes the cable transfer moves in a second, for the time estimate. */
    private const val TRANSFER_BYTES_PER_SECOND = 10L * 1024 * 1024

    /** Seconds the transfer of storeBytes is expected to take, at least one. */
    @JvmStatic
    fun estimateTransferSeconds(storeBytes: Long): Long =
        maxOf(1L, storeBytes / TRANSFER_BYTES_PER_SECOND)

    /** Seconds the transfer of the chosen data is expected to take. */
    @JvmStatic
    fun getTransferWillNeedTime(): Int =
        estimateTransferSeconds(SaveUtils.getInstance(UIUtils.getContext()).guideStore).toInt()

    /** Deletes the transfer's temporary folder at tmpPath with everything in it; an empty path is left alone. */
    @JvmStatic
    fun clean(tmpPath: String) {
        if (tmpPath.isNotEmpty()) {
            File(tmpPath).deleteRecursively()
        }
    }

    /**
     * Deletes what earlier transfers left beside this run's folder tmpPath in the cache's tmp and
     * temp folders; tmpPath itself is kept for the steps still to come.
     */
    @JvmStatic
    fun cleanTmpDir(tmpPath: String) {
        val cache = BaseApplication.getBaseInstance().appCacheDataPath
        listOf("tmp", "temp").flatMap { File(cache, it).listFiles().orEmpty().toList() }
            .filter { it != File(tmpPath) }.forEach { it.deleteRecursively() }
    }

    /**
     * Deletes what earlier transfers left in the cache (their tmp and temp folders). With storage
     * permission the chat app's files are read where they are, so the copies made through the
     * folder grants (parsetemp) are left over too.
     */
    @JvmStatic
    fun cleanCache(hasStoragePermission: Boolean) {
        val cache = BaseApplication.getBaseInstance().appCacheDataPath
        File("$cache/tmp").deleteRecursively()
        File("$cache/temp").deleteRecursively()
        if (hasStoragePermission) {
            File(FileUtils.getStorageDir() + "/parsetemp").deleteRecursively()
        }
    }

    /** Copies the file at fromPath over toPath, when there is one. */
    @JvmStatic
    fun replaceFile(fromPath: String, toPath: String) {
        if (File(fromPath).isFile) {
            FileUtils.copyFile(fromPath, toPath)
        }
    }

    /** Deletes the transfer's temporary folders left under the app's data folder (cache/tmp). */
    @JvmStatic
    fun clean() {
        clean(BaseApplication.getBaseInstance().appCacheDataPath + "/tmp")
    }

    /** The contact's numbers as one line for the list row, e.g. "555 1234, 555 9876". */
    @JvmStatic
    fun formatNumbers(numbers: List<ITarget.TypeItem>?): String = joinNumbers(numbers, ", ")

    /** The contact's numbers joined, or "" when it has none. */
    @JvmStatic
    fun joinNumbers(numbers: List<ITarget.TypeItem>?): String = joinNumbers(numbers, ",")

    private fun joinNumbers(numbers: List<ITarget.TypeItem>?, separator: String): String =
        numbers.orEmpty().mapNotNull { it.value?.trim() }.filter { it.isNotEmpty() }
            .joinToString(separator)

    /**
     * The index letter of a name: its first character upper-cased, or the first letter of its
     * pinyin for a Chinese character.
     */
    @JvmStatic
    fun firstLetter(name: String): String {
        val first = name.trim().firstOrNull() ?: return ""
        val pinyin = PinyinHelper.toHanyuPinyinStringArray(first)
        if (!pinyin.isNullOrEmpty() && pinyin[0].isNotEmpty()) {
            return pinyin[0].substring(0, 1).uppercase()
        }
        return first.toString().uppercase()
    }

    /** Only the letters A to Z get their own group; everything else is shown under "#". */
    @JvmStatic
    fun isValidLetter(letter: String?): Boolean = letter != null && letter.matches(Regex("[A-Z]"))
}
