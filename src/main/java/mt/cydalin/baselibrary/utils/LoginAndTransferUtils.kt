package mt.cydalin.baselibrary.utils

import android.content.Context
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.klog.KLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Steps shared by the sign-in and transfer screens of both directions.
 */
object LoginAndTransferUtils {

    /**
     * Copies the chat app's logo from the assets to the cache, the app's home folder and the chat
     * app's folder, each only where it is missing, so repeat visits do nothing once all exist.
     * Without storage permission the chat app's folder is written through the document tree, from
     * the cache copy, so the cache copy comes first.
     */
    @JvmStatic
    fun initLogoFileToDir(hasStoragePermission: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val context = UIUtils.getContext()
            val logoName = if (SaveUtils.isTransBusinessBoolean()) "smb_about_logo.png" else "about_logo.png"
            val cacheFile = File(context.cacheDir, logoName)
            val newFile = File(FileUtils.getAppHomeDir() + "/" + logoName)
            val oldPath = if (hasStoragePermission) FileUtils.getWutsOldDir() else FileUtils.getWutsNewDir()
            val oldFile = File(oldPath + logoName)

            if (!cacheFile.exists()) {
                copyFiles(context, logoName, cacheFile)
            }
            if (!newFile.exists()) {
                copyFiles(context, logoName, newFile)
            }
            var oldResult = false
            if (hasStoragePermission && !oldFile.exists()) {
                oldResult = copyFiles(context, logoName, oldFile)
            } else if (!hasStoragePermission && !oldFile.exists()) {
                oldResult = DocumentFileCopyHelper.copyFileToWAByPath(
                    context, ArrayList(), logoName, "image/png", cacheFile.absolutePath, false
                )
            }
            KLog.d("copyFiles result:$oldResult exist:${oldFile.absolutePath}")
        }
    }

    /** Copies the asset of this name to target; false when there is no such asset. */
    @JvmStatic
    fun copyFiles(context: Context, name: String, target: File): Boolean {
        return try {
            target.parentFile?.mkdirs()
            context.assets.open(name).use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            KLog.e("copyAsset $name failed: $e")
            false
        }
    }
}
