/*
 * Moves files between local storage and folders that the app can reach only through persisted
 * document-tree grants, and copies backup databases out of those folders. Each lookup starts from
 * context.contentResolver.persistedUriPermissions. The getNew and getOld resolvers match a grant's
 * URI text against an expected folder shape and return a CryptDocFile root. The copy methods then
 * descend from that root using the folder names from getPathDirs, creating missing folders as they
 * go. Resolved folders are cached in uriMap under path strings, so later files for the same folder
 * skip the walk; copyFileWhitOldPath and copyMediaDirToWA choose the cached or the walking copy by
 * checking that map. No resolver finds anything until a grant has been taken with
 * saveAndroidMediaUri, and releaseUriPermission undoes that.
 */
package com.ws.wutsandroid.util

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import docfile.CryptDocFile
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object DocumentFileCopyHelper {
    /**
     * Running count of files handled by copyMediaDirToWA, kept across calls and across its
     * recursion. The shown code only increments it, and every 8000th file triggers
     * refreshUriPermission; as a public var, resetting it is up to callers.
     */
    var dealFileCount = 0

    /**
     * Set while a transfer is being cancelled, cleared when a new one starts.
     */
    var needInterrupt = false

    /**
     * 获取WhatsApp根目录uri（文件列表根目录的uri，而非 Android/media的uri）
     */
    fun getNewWhatsAppUri(
        context: Context,
        isTransBusiness: Boolean = SaveUtils.isTransBusinessBoolean()
    ): CryptDocFile? {
        //获取所有已经授权的 uri
        val uriPermissions = context.contentResolver.persistedUriPermissions
        // Returns on the first persisted grant that has both read and write access and matches one
        // of three URI shapes: the media root, the app folder inside the package folder, or the
        // package folder itself. Grants are tried in the order the resolver lists them. A matching
        // grant ends the search even when the later findFile steps find nothing, so the result can
        // be null while another grant might have led somewhere. isTransBusiness picks which
        // package and folder names are compared.
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getNewWhatsAppUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
            //                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia
            if (uriPermission.uri.toString()
                    .endsWith("Android%2Fmedia") && uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                // Media-root grant: the tree's own document is opened, then the package folder and
                // the app folder under it are looked up by name; either one missing gives null.
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )?.let {
                    CryptDocFile.fromTreeUri(context, it)
                }?.findFile(FileUtils.getTransAppPackageName(isTransBusiness))
                    ?.findFile(FileUtils.getTransAppName(isTransBusiness))
            }
//                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp
            else if (uriPermission.uri.toString()
                    .endsWith(Uri.encode(FileUtils.getTransAppName(isTransBusiness))) &&
                uriPermission.uri.toString()
                    .contains(FileUtils.getTransAppPackageName(isTransBusiness)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                // Grant that already points at the app folder: its tree document is the result,
                // with no child lookup. The folder name is compared in its Uri.encode form because
                // the grant URI holds the path percent-encoded.
                return CryptDocFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uriPermission.uri,
                        DocumentsContract.getTreeDocumentId(uriPermission.uri)
                    )
                )
            }
//                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp
            else if (uriPermission.uri.toString()
                    .endsWith(FileUtils.getTransAppPackageName(isTransBusiness)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                // Package-folder grant: only the app folder is looked up beneath it.
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )?.let {
                    CryptDocFile.fromTreeUri(context, it)
                }?.findFile(FileUtils.getTransAppName(isTransBusiness))
            } else {
                KLog.d("uri is not right")
            }
        }
        // Reached when no grant has a matching shape, including when the app holds no persisted
        // grants at all.
        return null
    }

    /**
     * 获取WhatsApp根目录uri（文件列表根目录的uri，而非 Android/media的uri）
     * 老版本的 WhatsApp
     */
    fun getOldWhatsAppUri(
        context: Context,
        isTransBusiness: Boolean = SaveUtils.isTransBusinessBoolean()
    ): CryptDocFile? {
        // Accepts only a read-write grant whose URI ends with the encoded app folder name and does
        // not contain the package name anywhere, so a grant inside the package folder is never
        // taken for this layout. The first such grant's tree document is returned as it is,
        // without looking up any child folder; null if none matches.
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getOldWhatsAppUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
            //                content://com.android.externalstorage.documents/tree/primary%3AWhatsApp
            if (uriPermission.uri.toString()
                    .endsWith(Uri.encode(FileUtils.getTransAppName(isTransBusiness))) &&
                !uriPermission.uri.toString()
                    .contains(FileUtils.getTransAppPackageName(isTransBusiness)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return CryptDocFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uriPermission.uri,
                        DocumentsContract.getTreeDocumentId(uriPermission.uri)
                    )
                )
            } else {
                KLog.d("uri is not WhatsApp")
            }
        }
        return null
    }


    /**
     * Copies a document readable through the content resolver to a local path. A failure to open,
     * or a null stream, returns false before the target is touched. With needDelOld false an
     * existing target is kept and counted as success without reading anything; otherwise the old
     * file is deleted and recreated and the stream is copied in 10 KB chunks. Both streams are
     * closed in finally, and any exception during the copy ends in false.
     */
    fun copyFileFromWA(
        context: Context,
        uri: Uri,
        targetFilePath: String,
        needDelOld: Boolean = true
    ): Boolean {
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
            return false
        } ?: return false
        var out: FileOutputStream? = null
        try {
            val targetFile = File(targetFilePath)
            if (targetFile.exists()) {
                if (!needDelOld) return true
                targetFile.delete()//存在则删除
            } else {
                // Missing target: its parent directories are created so that createNewFile and the
                // output stream below can succeed.
                val fileDir = targetFile.parent ?: ""
                File(fileDir).mkdirs()//保证文件目录都存在
            }
            targetFile.createNewFile()
            out = FileOutputStream(targetFilePath, false)
            val buff = ByteArray(1024 * 10)
            var len = 0
            while (inputStream.read(buff).also { len = it } != -1) {
                out.write(buff, 0, len)
            }
            log("copyFileFromWA", "success ")
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
        } finally {
            // 关闭输入输出流
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // 关闭输入输出流
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }


    fun covertWAUriToPath(uriStr: String): String? {
        if (uriStr.contains("%3A")) {
            val index = uriStr.lastIndexOf("%3A")
            val filePathStr = uriStr.substring(index + 3)
            if (!TextUtils.isEmpty(filePathStr)) {
                return filePathStr.replace("%2F", "/")
            }
        }
        return null
    }

    /**
     * 获取 Android/media 目录的 uri
     */
    fun getAndroidMediaUri(context: Context): CryptDocFile? {
        // Returns the tree document of the first read-write grant whose URI ends with
        // Android%2Fmedia, without looking up any child folder, and null when no grant has that
        // shape.
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getOldWhatsAppStatusesUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
            //                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia
            if (uriPermission.uri.toString()
                    .endsWith("Android%2Fmedia") && uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return CryptDocFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uriPermission.uri,
                        DocumentsContract.getTreeDocumentId(uriPermission.uri)
                    )
                )
            } else {
                KLog.d("uri is not WhatsApp")
            }
        }
        return null
    }

    /**
     * 获取本应用 wutstoandroid 目录的 uri
     */
    fun getAppUri(context: Context): Uri? {
        // Accepts two shapes, whichever read-write grant comes first. One is a media-root grant,
        // under which the folder named after this app's package and then wutstoandroid are looked
        // up. The other is a grant that contains the fixed package string and already ends with
        // wutstoandroid, whose tree document URI is returned directly. As in getNewWhatsAppUri,
        // the first media-root grant ends the search even if its lookup yields null.
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getAppUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
//                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia
            if (uriPermission.uri.toString()
                    .endsWith("Android%2Fmedia") && uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )?.let {
                    CryptDocFile.fromTreeUri(context, it)
                }?.findFile(UIUtils.getPackageName())
                    ?.findFile("wutstoandroid")?.uri
            }
            else if (uriPermission.uri.toString()
                    .contains("com.cydalin.wutsapper.android") &&
                uriPermission.uri.toString()
                    .endsWith("wutstoandroid") && uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )
            }
        }
        return null
    }

    /**
     * 获取宽为200的位图
     */
    fun getBitmapFromUri(uri: Uri): Bitmap? {
        // Decodes in two passes over the same descriptor. The first pass, with inJustDecodeBounds,
        // only fills op.outWidth and op.outHeight. The second decodes pixels with a subsample
        // factor of width / 200. Example: an 800 x 600 image gives inSampleSize 4 and a bitmap of
        // about 200 x 150. Because the factor comes from integer division, the width is only close
        // to 200. An image narrower than 200 gets factor 0, which the decoder treats as no
        // subsampling. Any exception gives null.
        try {
            val parcelFileDescriptor =
                UIUtils.getContext().contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.getFileDescriptor()

            val op = BitmapFactory.Options()
            op.inJustDecodeBounds = true
            if (fileDescriptor != null) {
                var bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, op)
                val width = op.outWidth
                if (width != 0) {
                    // outWidth and outHeight are filled by the decoder, so setting them here does
                    // not shape the second decode; only inSampleSize changes the output size.
                    op.outHeight = op.outHeight * 200 / width
                    op.outWidth = 200
                    op.inSampleSize = width / 200
                }
                op.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, op)
                parcelFileDescriptor?.close()
                return bitmap
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * 获取视频第一帧
     */
    fun getVideoThumbnail(path: String, uri: Uri): Bitmap? {
        try {
            // Tries ThumbnailUtils on the file path first, at micro-thumbnail size. Only when that
            // returns null does it open the URI and ask MediaMetadataRetriever for a frame through
            // getFrameAtTime() with no time argument. The inner finally closes the descriptor and
            // releases the retriever on every exit from that block. Any exception, including one
            // from the first attempt, gives null.
            val bitmap: Bitmap? =
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND)
            if (bitmap != null) return bitmap
            val getFrameAtTime = MediaMetadataRetriever()
            var parcelFileDescriptor: ParcelFileDescriptor? = null
            try {
                parcelFileDescriptor =
                    UIUtils.getContext().contentResolver.openFileDescriptor(uri, "r")
                val fileDescriptor = parcelFileDescriptor?.getFileDescriptor()
                if (fileDescriptor != null) {
                    getFrameAtTime.setDataSource(fileDescriptor)
                    return getFrameAtTime.getFrameAtTime()
                }
            } finally {
                parcelFileDescriptor?.close()
                getFrameAtTime.release()
            }
        } catch (ex: Exception) {
            return null
        }
        return null
    }

    /**
     * Cache that maps a directory path string to the CryptDocFile for that directory. The copy and
     * lookup methods fill it so that further files in the same folder skip the findFile walk. The
     * writers shown here empty it completely once it holds more than 300 entries, instead of
     * evicting single keys. Keys are whatever string a caller builds, so two spellings of one
     * directory are two entries.
     */
    val uriMap = ConcurrentHashMap<String, CryptDocFile>()


    /**
     * Copies one local file into the folder that waFilePath names below the app folder, and
     * returns false if no grant resolves the root. The parent key is File(waFilePath).parent, or
     * the text before the last slash when File gives none. A cached folder for that key is reused;
     * otherwise the folders from getPathDirs are found or created one by one. The document is
     * always made with a fresh createDocument call, with the MIME type probed from the local file
     * by Files.probeContentType, and no same-name check is made first.
     */
    fun copyLocalFileToWA(
        context: Context,
        localFilePath: String,
        waFilePath: String
    ): Boolean {
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        try {
            var rootFile: CryptDocFile? = getNewWhatsAppUri(context) ?: return false
            val targetParent = File(waFilePath).parent ?: waFilePath.substring(0, waFilePath.lastIndexOf('/'))
            var sourceUri: Uri? = uriMap[targetParent]?.uri
            val pathDirs = getPathDirs(waFilePath, FileUtils.getTransAppName())
            rootFile?.uri
            // The cached folder is used only if its URI string ends with the last directory name
            // after the replace shown. An empty pathDirs makes last() throw, and the outer catch
            // turns that into false.
            if (sourceUri != null && sourceUri.toString()
                    .endsWith(pathDirs.last().replace(" ", "%20f"))
            ) {
                //sourceUri & complete root path are all fine to use
                rootFile = uriMap[targetParent]
            } else {
                //先使用关键文件夹路径，找到可迭代路径
                var isFind = false
                // Descends from the app folder, looking names up with findFile until one is
                // missing. From then on every remaining name is created with createDirectory and
                // not looked up, since a new folder has no children. Example: for [Media, Images,
                // Sent] where only Media exists, it finds Media, creates Images and then creates
                // Sent inside it. A failed create leaves rootFile null, and later steps stay null
                // through the safe calls.
                pathDirs.forEach {
                    if (!isFind) {
                        val docFile = rootFile?.findFile(it)
                        if (docFile != null) {
                            rootFile = docFile
                        } else {
                            rootFile = rootFile?.createDirectory(it)
                            isFind = true
                        }
                    } else {
                        rootFile = rootFile?.createDirectory(it)
                    }
                }
                sourceUri = rootFile?.uri
            }
            // A null URI here means the walk failed or the cached entry had no URI, and no
            // document for the file has been created yet.
            if (sourceUri == null) return false
            log("copyMediaFileToWAByPath", "create parent root finish")
            //记录文件
            if (waFilePath.isNotEmpty() && rootFile != null) {
                // The resolved parent is stored under targetParent for the next file in the same
                // folder; the map is emptied first once it exceeds 300 entries.
                if (uriMap.size > 300) uriMap.clear()
                uriMap[targetParent] = rootFile!!
            }
            log("copyMediaFileToWAByPath", "parent root restore")
            val targetFile = File(localFilePath)
            val fileName = File(waFilePath).name
            // createDocument returns null when the provider refuses; that ends in false, and the
            // local file is left as it was.
            val uri = DocumentsContract.createDocument(
                context.contentResolver,
                sourceUri,
                Files.probeContentType(targetFile.toPath()),
                fileName
            )
            log("copyFileToWA11", "last file create finish")
            if (uri == null) return false
            log("copyFileToWA11", "open input")
            inputStream = FileInputStream(localFilePath)
            log("copyFileToWA11", "open input finish")
            try {
                outputStream = context.contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    val buff = ByteArray(1024 * 10)
                    var len = 0
                    while (inputStream.read(buff).also { len = it } != -1) {
                        outputStream.write(buff, 0, len)
                    }
                }
                log("copyFileToWA11", "last file write finish")
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error FileNotFoundException :$e")
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWAByParentDocument copy file error:$e")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 列出所有文件，复制媒体文件到whatsapp，复制成功后删除源文件
     */
    fun copyMediaDirToWA(context: Context, sourcePath: String, targetPath: String) {
        // Walks sourcePath recursively and copies each regular file into the matching folder under
        // targetPath. A local file is deleted only after its copy reports success, so a failed
        // file stays in place. Subfolders recurse with the child name appended to both paths. The
        // first file of a folder goes through copyMediaFileToWAByPath, which walks or creates the
        // folders and caches them under targetPath; later files in that folder find the cache and
        // use copyMediaFileToWAByParentDocument. A null listing copies nothing, and an exception
        // on one file is logged before the loop moves on.
        val sourceDir = File(sourcePath)
        val newDirFile = File(targetPath)
        if (!newDirFile.exists()) {
            newDirFile.mkdirs()
        }
        val sourceFile = sourceDir.listFiles()
        sourceFile?.forEach {
            if (it.isFile) {
                try {
                    log("copyMediaDirToWA", "find file")
                    //每8000个文件刷新一次权限
                    if (++dealFileCount % 8000 == 0) refreshUriPermission(context)
                    val sourceInFile = File(it.path)
                    val cryptDocFile = CryptDocFile.fromFile(sourceInFile)
                    val isCopySuccess = if (uriMap[targetPath]?.uri != null) {
                        log("copyFileWhitOldPath", "COPY file: with uri")
                        copyMediaFileToWAByParentDocument(
                            context,
                            uriMap[targetPath]!!,
                            sourceInFile.name,
                            cryptDocFile.type ?: "application/octet-stream",
                            it.path
                        )
                    } else {
                        log("copyFileWhitOldPath", "COPY file: with path")
                        copyMediaFileToWAByPath(
                            context,
                            getPathDirs("$targetPath/${it.name}", FileUtils.getTransAppName()),
                            sourceInFile.name,
                            cryptDocFile.type ?: "application/octet-stream",
                            it.path,
                            targetPath
                        )
                    }
                    log("copyMediaDirToWA", "copy file finish index:$dealFileCount")
                    // Deleting only on success means a rerun over the same source copies just the
                    // files that failed before.
                    if (isCopySuccess) it.delete()
                } catch (e: Exception) {
                    KLog.e("copyDirToWAAndroid11", "looper copy error:$e")
                }
            } else {
                copyMediaDirToWA(context, it.path, "$targetPath/${it.name}")
            }
        }
    }


    /**
     * 媒体文件复制
     * 遇到重复文件，不会修改名字
     */
    private fun copyMediaFileToWAByParentDocument(
        context: Context,
        targetPFile: CryptDocFile,
        displayName: String,
        mimeType: String,
        inStreamPath: String
    ): Boolean {
        // Creates one document in a folder that is already resolved, using createDocument, and
        // streams the local file into it. It does not search for an existing file of the same
        // name. Returns false when createDocument yields null or on any exception; this also
        // covers a missing local file, because FileInputStream is opened inside the try.
        var outputStream: OutputStream? = null
        var inputStream: FileInputStream? = null
        try {
            log("copyFileToWA11-df", "create last file start")
            val uri = DocumentsContract.createDocument(
                context.contentResolver,
                targetPFile.uri,
                mimeType,
                displayName
            )
            log("copyFileToWA11-df", "create last file finish")
            if (uri == null) return false
            log("copyFileToWA11-df", "open input")
            inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11-df", "open input finish")
            try {
                outputStream = context.contentResolver.openOutputStream(uri)
                outputStream?.let {
                    val buff = ByteArray(1024 * 10)
                    var len = 0
                    while (inputStream.read(buff).also { len = it } != -1) {
                        it.write(buff, 0, len)
                    }
                }
                log("copyFileToWA11-df", "write last file finish")
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 媒体文件复制
     * 遇到重复文件，不会修改名字
     */
    private fun copyMediaFileToWAByPath(
        context: Context,
        dirs: ArrayList<String>,
        displayName: String,
        mimeType: String,
        inStreamPath: String,
        targetPath: String = ""
    ): Boolean {
        // Resolves the app folder from the grants on every call, then finds or creates dirs the
        // same way copyLocalFileToWA does. The resolved folder is stored in uriMap under
        // targetPath itself, not its parent, which is the key copyMediaDirToWA checks. Returns
        // false when no grant matches, a folder step fails or createDocument returns null.
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        try {
            var rootFile: CryptDocFile? = getNewWhatsAppUri(context)
            log("copyMediaFileToWAByPath", "find root finish")
            if (rootFile == null) return false
            log("copyMediaFileToWAByPath", "create parent root start")

            //先使用关键文件夹路径，找到可迭代路径
            var isFind = false
            dirs.forEach {
                if (!isFind) {
                    val docFile = rootFile?.findFile(it)
                    if (docFile != null) {
                        rootFile = docFile
                    } else {
                        rootFile = rootFile?.createDirectory(it)
                        isFind = true
                    }
                } else {
                    rootFile = rootFile?.createDirectory(it)
                }
            }
            log("copyMediaFileToWAByPath", "create parent root finish")
            if (targetPath.isNotEmpty() && rootFile != null) {
                if (uriMap.size > 300) uriMap.clear()
            }

            log("copyMediaFileToWAByPath", "parent root restore")

            val parentFile = rootFile ?: return false
            val parentUri = parentFile.uri ?: return false
            //记录文件
            uriMap[targetPath] = parentFile
            val uri = DocumentsContract.createDocument(
                context.contentResolver,
                parentUri,
                mimeType,
                displayName
            )
            log("copyFileToWA11", "last file create finish")
            if (uri == null) return false
            log("copyFileToWA11", "open input")
            inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11", "open input finish")

            try {
                outputStream = context.contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    val buff = ByteArray(1024 * 10)
                    var len = 0
                    while (inputStream.read(buff).also { len = it } != -1) {
                        outputStream!!.write(buff, 0, len)
                    }
                }
                log("copyFileToWA11", "last file write finish")
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error FileNotFoundException :$e")
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 重复文件，是否重新写（false 则重写）
     */
    fun copyFileToWAByParentDocument(
        context: Context,
        targetPFile: CryptDocFile,
        displayName: String,
        mimeType: String,
        inStreamPath: String,
        renameOlder: Boolean = true
    ): Boolean {
        // Writes a local file into a resolved folder, choosing to overwrite or to create based on
        // what already carries displayName. With renameOlder true, the match comes from findFile;
        // if it is longer than 10 bytes it is renamed to displayName plus a dash and the current
        // milliseconds, and then a new file is created. With renameOlder false, the match comes
        // from findFileInInDir and, at 10 bytes or more, is rewritten in place. The local input is
        // opened first, so a missing source fails before the folder is searched.
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        try {
            log("copyFileToWA11-df", "open input")
            inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11-df", "find last file")
            val sameNameFile = if (renameOlder) targetPFile.findFile(displayName) else findFileInInDir(context, targetPFile.uri, displayName)
            log("copyFileToWA11-df", "find last file finish")
            //不重命名且同名文件已存在（不小于10字节）时，直接覆盖写入
            val isRewrite = !renameOlder && (sameNameFile == null || sameNameFile.exists()) &&
                    NumberUtils.toLong(sameNameFile?.length() ?: 0L) >= 10
            val uri: Uri
            // Example: with renameOlder false, an existing 2048-byte match gives isRewrite true
            // and an rwt stream on that same document. A 4-byte match falls to the create branch
            // and is neither renamed nor removed.
            if (isRewrite) {
                log("copyFileToWA11-df", "last file rewrite start")
                uri = sameNameFile?.uri ?: return false
            } else {
                // In the create branch, a match of 10 bytes or less keeps its name, and createFile
                // is still called with displayName.
                if (sameNameFile != null && sameNameFile.exists() && NumberUtils.toLong(sameNameFile.length()) > 10
                ) {
                    sameNameFile.renameTo(displayName + "-" + System.currentTimeMillis())
                }
                log("copyFileToWA11-df", "delete last file finish")
                val newFile = targetPFile.createFile(mimeType, displayName)
                log("copyFileToWA11-df", "create last file finish")
                uri = newFile?.uri ?: return false
            }

            try {
                // The "rwt" mode writes over the existing document from its first byte and
                // truncates it. A freshly created file uses the default mode.
                outputStream = if (isRewrite) {
                    context.contentResolver.openOutputStream(uri, "rwt")
                } else {
                    context.contentResolver.openOutputStream(uri)
                }
                if (outputStream != null) {
                    val buff = ByteArray(1024 * 10)
                    var len = 0
                    while (inputStream.read(buff).also { len = it } != -1) {
                        outputStream!!.write(buff, 0, len)
                    }
                }
                if (isRewrite) {
                    log("copyFileToWA11-df", "last file rewrite finish")
                } else {
                    log("copyFileToWA11-df", "write last file finish")
                }
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 按目录列表复制文件到 WA 目录，目录不存在时逐级创建
     */
    fun copyFileToWAByPath(
        context: Context,
        dirs: ArrayList<String>,
        displayName: String,
        mimeType: String,
        inStreamPath: String,
        renameOlder: Boolean = true,
        targetPath: String = ""
    ): Boolean {
        // Combines the folder walk of copyMediaFileToWAByPath with the overwrite-or-rename rules
        // of copyFileToWAByParentDocument. The local file is opened before any grant lookup, so a
        // missing source fails first. When targetPath is given, the resolved folder is cached
        // under targetPath cut at its last slash, which is the key copyFileWhitOldPath checks, so
        // the next file into that folder takes the cached route.
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        try {
            log("copyFileToWA11", "open input")
            inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11", "open input finish")
            var rootFile: CryptDocFile? = getNewWhatsAppUri(context)
            log("copyFileToWA11", "find root finish")
            if (rootFile == null) return false
            KLog.d("copyFileToWA11", "create parent root start")

            //先使用关键文件夹路径，找到可迭代路径
            var isFind = false
            dirs.forEach {
                if (!isFind) {
                    val docFile = rootFile?.findFile(it)
                    if (docFile != null) {
                        rootFile = docFile
                    } else {
                        rootFile = rootFile?.createDirectory(it)
                        isFind = true
                    }
                } else {
                    rootFile = rootFile?.createDirectory(it)
                }
            }
            KLog.d("copyFileToWA11", "create parent root finish")
            //记录文件
            if (targetPath.isNotEmpty() && rootFile != null) {
                if (uriMap.size > 300) uriMap.clear()
                // A non-empty targetPath must contain a slash here; without one, substring(0, -1)
                // throws and the outer catch returns false.
                val rootStr = targetPath.substring(0, targetPath.lastIndexOf("/"))
                uriMap[rootStr] = rootFile!!
            }
            log("copyFileToWA11", "parent root restore")
            val sameNameFile = if (renameOlder) rootFile?.findFile(displayName) else findFileInInDir(context, rootFile?.uri, displayName)
            log("copyFileToWA11", "find last file finish")
            //不重命名且同名文件已存在（不小于10字节）时，直接覆盖写入
            val isRewrite = !renameOlder && (sameNameFile == null || sameNameFile.exists()) &&
                    NumberUtils.toLong(sameNameFile?.length() ?: 0L) >= 10
            val uri: Uri
            if (isRewrite) {
                KLog.d("copyFileToWA11", "last file rewrite start")
                uri = sameNameFile?.uri ?: return false
            } else {
                if (sameNameFile != null && sameNameFile.exists() && NumberUtils.toLong(sameNameFile.length()) > 10
                ) {
                    sameNameFile.renameTo(displayName + "-" + System.currentTimeMillis())
                }
                log("copyFileToWA11", "last file delete finish")
                val newFile = rootFile?.createFile(mimeType, displayName)
                KLog.d("copyFileToWA11", "last file create finish")
                uri = newFile?.uri ?: return false
            }

            try {
                // The "rwt" mode writes from the start of the existing document and truncates
                // it. New files use the default mode.
                outputStream = if (isRewrite) {
                    context.contentResolver.openOutputStream(uri, "rwt")
                } else {
                    context.contentResolver.openOutputStream(uri)
                }
                if (outputStream != null) {
                    val buff = ByteArray(1024 * 10)
                    var len = 0
                    while (inputStream.read(buff).also { len = it } != -1) {
                        outputStream!!.write(buff, 0, len)
                    }
                }
                if (isRewrite) {
                    KLog.d("copyFileToWA11", "last file rewrite finish\uff1a" + true)
                } else {
                    KLog.d("copyFileToWA11", "last file write finish:" + true)
                }
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // The 1 and 2 in these messages tell the create branch apart from the rewrite
                // branch.
                if (isRewrite) {
                    KLog.e("DocumentFileHelper", "copyFileToWA11 copy file FileNotFoundException2 error:$e")
                } else {
                    KLog.e("DocumentFileHelper", "copyFileToWA11 copy file FileNotFoundException1 error:$e")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                if (isRewrite) {
                    KLog.e("DocumentFileHelper", "copyFileToWA11 copy file IOException2 error:$e")
                } else {
                    KLog.e("DocumentFileHelper", "copyFileToWA11 copy file IOException1 error:$e")
                }
            }
        } catch (e: Exception) {
            KLog.e("DocumentFileHelper", "copyFileToWA11 copy file error:$e")
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun copyFileWhitOldPath(context: Context, srcPath: String, targetPath: String): Boolean {
        log("copyFileWhitOldPath", "COPY file:from-->$srcPath  to-->:$targetPath")

        //to WhatsApp uri
        if (targetPath.startsWith("content") && !srcPath.startsWith("content")) {
            log("copyFileWhitOldPath", "COPY file: to find uri")
            val sourceInFile = File(srcPath)
            val cryptDocFile = CryptDocFile.fromFile(sourceInFile)
            // The key is cut at the target's last slash without a guard, so targetPath must
            // contain one; nothing here catches the exception otherwise.
            return if (uriMap[targetPath.substring(
                    0,
                    targetPath.lastIndexOf("/")
                )]?.uri != null
            ) {
                log("copyFileWhitOldPath", "COPY file: with uri")
                copyFileToWAByParentDocument(
                    context,
                    uriMap[targetPath.substring(0, targetPath.lastIndexOf("/"))]!!,
                    sourceInFile.name,
                    cryptDocFile.type ?: "application/octet-stream",
                    srcPath,
                    false
                )
            } else {
                log("copyFileWhitOldPath", "COPY file: with path")
                copyFileToWAByPath(
                    context,
                    getPathDirs(targetPath, FileUtils.getTransAppName()),
                    sourceInFile.name,
                    cryptDocFile.type ?: "application/octet-stream",
                    srcPath,
                    false,
                    targetPath
                )
            }
        }
        //copy from whatsapp
        else if (!targetPath.startsWith("content") && srcPath.startsWith("content")) {
            log("copyFileWhitOldPath", "copy from whatsapp ")
            var sourceUri: Uri? = Uri.parse(srcPath)
            if (!srcPath.startsWith("content://")) {
                log("copyFileWhitOldPath", "search source uri start")
                sourceUri = storageWAPathToUri(context, srcPath)
                log("copyFileWhitOldPath", "search source uri finish")
            }
            return if (sourceUri != null) {
                copyFileFromWA(context, sourceUri, targetPath)
            } else {
                log("copyFileWhitOldPath", "copy file no found ")
                false
            }
        } else {
            log("copyFileWhitOldPath", "FileUtils.copyFile ")
            return FileUtils.copyFile(srcPath, targetPath)
        }
    }

    /**
     * Uses the same three grant shapes and first-match rule as getNewWhatsAppUri, but takes the
     * package and folder names from FileUtils.getStatusesAppPackageName and getStatusesAppName for
     * the given type.
     */
    fun getNewWhatsAppStatusesUri(context: Context, type: Int): CryptDocFile? {
        //获取所有已经授权的 uri
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getNewWhatsAppStatusesUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
            //                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia
            if (uriPermission.uri.toString()
                    .endsWith("Android%2Fmedia") && uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )?.let {
                    CryptDocFile.fromTreeUri(context, it)
                }?.findFile(FileUtils.getStatusesAppPackageName(type))
                    ?.findFile(FileUtils.getStatusesAppName(type))
            }
//                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp
            else if (uriPermission.uri.toString()
                    .endsWith(Uri.encode(FileUtils.getStatusesAppName(type))) &&
                uriPermission.uri.toString()
                    .contains(FileUtils.getStatusesAppPackageName(type)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return CryptDocFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uriPermission.uri,
                        DocumentsContract.getTreeDocumentId(uriPermission.uri)
                    )
                )
            }
//                content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp
            else if (uriPermission.uri.toString()
                    .endsWith(FileUtils.getStatusesAppPackageName(type)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return DocumentsContract.buildDocumentUriUsingTree(
                    uriPermission.uri,
                    DocumentsContract.getTreeDocumentId(uriPermission.uri)
                )?.let {
                    CryptDocFile.fromTreeUri(context, it)
                }?.findFile(FileUtils.getStatusesAppName(type))
            } else {
                KLog.d("uri is not right")
            }
        }
        return null
    }

    /**
     * 获取WhatsApp根目录uri（文件列表根目录的uri，而非 Android/media的uri）
     * 老版本的 WhatsApp
     */
    fun getOldWhatsAppStatusesUri(context: Context, type: Int): CryptDocFile? {
        // Uses the same rule as getOldWhatsAppUri: the first read-write grant ending with the
        // encoded statuses folder name and not containing the statuses package name, with no child
        // lookup.
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d(
                "getOldWhatsAppStatusesUri",
                "-------------------uri :${uriPermission.uri} canWrite:${uriPermission.isWritePermission} canRead:${uriPermission.isReadPermission}   "
            )
            //                content://com.android.externalstorage.documents/tree/primary%3AWhatsApp
            if (uriPermission.uri.toString()
                    .endsWith(Uri.encode(FileUtils.getStatusesAppName(type))) &&
                !uriPermission.uri.toString()
                    .contains(FileUtils.getStatusesAppPackageName(type)) &&
                uriPermission.isWritePermission && uriPermission.isReadPermission
            ) {
                return CryptDocFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uriPermission.uri,
                        DocumentsContract.getTreeDocumentId(uriPermission.uri)
                    )
                )
            } else {
                KLog.d("uri is not WhatsApp")
            }
        }
        return null
    }

    /**
     * Builds a document URI by text, not by lookup. The folder names between the app folder and
     * the file are appended to the root URI string, each after an encoded slash, and then the
     * name. Example: root URI string R, dirs [Media, Images] and name a.jpg give
     * R%2FMedia%2FImages%2Fa.jpg. The new-layout root is used when path contains the package name,
     * otherwise the old one. Nothing checks that the document exists. The result is null when no
     * root resolves or dirs is empty, which includes a file sitting directly in the app folder.
     */
    fun covertWAFilePathToUri(
        path: String,
        name: String,
        isWb: Boolean = SaveUtils.isTransBusinessBoolean()
    ): Uri? {
        val dirs = getPathDirs(path, FileUtils.getTransAppName(isWb))
        var rootFile: CryptDocFile? = if (path.contains(FileUtils.getTransAppPackageName(isWb)))
            getNewWhatsAppUri(UIUtils.getContext(), isWb)
        else
            getOldWhatsAppUri(UIUtils.getContext(), isWb)
        if (rootFile != null && dirs != null && dirs.isNotEmpty()) {
            var pathEnd = ""
            dirs.forEach {
                pathEnd = pathEnd + "%2F" + it
            }
            pathEnd = pathEnd + "%2F" + name
            return Uri.parse(rootFile.uri.toString() + pathEnd)
        }
        return null
    }



    /**
     * Resolves the same path by real findFile lookups instead of building a string, so the result
     * is the URI of an existing document or null. The first name is searched in the root and each
     * later name in the previous result. If a step returns null, targetFile is null, so the next
     * name is searched in rootFile again.
     */
    fun covertWAFilePathToUri2(
        path: String,
        name: String,
        isWb: Boolean = SaveUtils.isTransBusinessBoolean()
    ): Uri? {
        val dirs = getPathDirs(path, FileUtils.getTransAppName(isWb))
        var rootFile: CryptDocFile? = if (path.contains(FileUtils.getTransAppPackageName(isWb)))
            getNewWhatsAppUri(UIUtils.getContext(), isWb)
        else
            getOldWhatsAppUri(UIUtils.getContext(), isWb)
        var targetFile: CryptDocFile? = null
        if (rootFile != null && dirs != null && dirs.isNotEmpty()) {
            dirs.forEach {
                targetFile = if (targetFile == null) {
                    rootFile.findFile(it)
                } else {
                    targetFile?.findFile(it)
                }
            }
            targetFile = targetFile?.findFile(name)
            return targetFile?.uri
        } else {
            return null
        }
    }

    /**
     * Builds a URI from text like covertWAFilePathToUri. The statuses names for type choose both
     * the root resolver and the folder name at which getPathDirs stops.
     */
    fun covertStatusesFilePathToUri(path: String, name: String, type: Int): Uri? {
        val dirs = getPathDirs(path, FileUtils.getStatusesAppName(type))
        var rootFile: CryptDocFile? =
            if (path.contains(FileUtils.getStatusesAppPackageName(type)))
                getNewWhatsAppStatusesUri(UIUtils.getContext(), type)
            else
                getOldWhatsAppStatusesUri(UIUtils.getContext(), type)
        if (rootFile != null && dirs != null && dirs.isNotEmpty()) {
            var pathEnd = ""
            dirs.forEach {
                pathEnd = pathEnd + "%2F" + it
            }
            pathEnd = pathEnd + "%2F" + name
            return Uri.parse(rootFile.uri.toString() + pathEnd)
        }
        return null
    }

    /**
     * Memo state for getPathDirs: the last path, its folder list and its root name, shared by
     * every caller of this object.
     */
    private var upPath = ""
    private val upStrs = ArrayList<String>()
    private var upRoot = ""
    /**
     * Messages sent here reach KLog only when UIUtils.isDebug() is true, while the direct KLog.d
     * and KLog.e calls elsewhere log in every build.
     */
    private fun log(tag: String, msg: String) {
        if (UIUtils.isDebug()) KLog.d(tag, msg)
    }

    /**
     * Collects the names of the folders between targetRootName and the file, root side first. It
     * climbs parent by parent from the path's parent and stops at the first folder whose name
     * equals targetRootName, so that folder and everything above it are left out. Example:
     * /x/media/pkg/Root/Media/Images/a.jpg with root Root gives [Media, Images]. If no ancestor
     * has that name, every ancestor up to the filesystem root is collected.
     */
    fun getPathDirs(path: String, targetRootName: String): ArrayList<String> {
        val dirs = ArrayList<String>()
        // Keeps a single-entry memo of the last path, root name and result. A repeat call returns a new
        // list filled from ToolUtil.depCopy of the cached names. An empty result is never reused,
        // so it is recomputed each time.
        if (upPath == path && upRoot == targetRootName && upStrs.isNotEmpty()) {
            dirs.addAll(ToolUtil.depCopy(upStrs) as Collection<String>)
            return dirs
        } else {
            upStrs.clear()
        }
        var parentFile: File? = File(path).parentFile
        var parentPath = "/"
        while (parentFile != null) {
            parentPath = parentFile.name
            if (parentPath == targetRootName) break
            dirs.add(parentPath)
            parentFile = parentFile.parentFile
        }
        //由子到父收集，反转为从根开始的顺序
        dirs.reverse()
        upStrs.addAll(dirs)
        upPath = path
        upRoot = targetRootName
        return dirs
    }

    /**
     * Returns the text after the last slash, which is empty for a path ending in a slash, and null
     * when there is no slash at all.
     */
    private fun getFileName(path: String): String? {
        val pos = path.lastIndexOf("/")
        if (pos != -1) {
            val fileName = path.substring(pos + 1)
            log("getFileName", "$path  name is:$fileName")
            return fileName
        }
        return null
    }

    /**
     * Copies the chat-settings backup with the current crypt suffix out of the Backups folder into
     * the local backup folder, and returns the local path or null. The suffix follows the end of
     * SaveUtils.getWutsFilePath(): 12 if it ends with 12, 15 if it ends with 15, otherwise 14.
     * Example: a value ending in 15 gives chatsettingsbackup.db.crypt15. The layout the saved root
     * path points to is searched first, and the other one only as a fallback.
     */
    fun findChatSettingDbFile(context: Context): String? {
        var sourceDocFile: CryptDocFile? = null
        val rootPath = SaveUtils.getWutsFileRootPath()
        val wutsFilePath = SaveUtils.getWutsFilePath()
        var prePath = "12"
        if (!wutsFilePath.endsWith("12")) {
            prePath = "15"
            if (!wutsFilePath.endsWith("15")) prePath = "14"
        }
        if (rootPath.contains("Android/media")) {
            //优先在 Android/media 目录下查找
            val updateDocFile = getNewWhatsAppUri(context)
            // The fallback runs only inside this block, so when the preferred root itself does not
            // resolve, the other layout is not searched at all.
            if (updateDocFile != null) {
                sourceDocFile =
                    updateDocFile.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getOldWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$prePath")
                }
            }
        } else {
            //优先在旧目录下查找
            val oldDocFile = getOldWhatsAppUri(context)
            if (oldDocFile != null) {
                sourceDocFile =
                    oldDocFile.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getNewWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$prePath")
                }
            }
        }
        // copyFileFromWA is called with needDelOld left true, so an older local copy is replaced
        // on each call.
        if (sourceDocFile != null) {
            val targetF = if (SaveUtils.isTransBusinessBoolean()) {
                File(FileUtils.getStorageDir() + "/backup/chatsettingsbackup.db.crypt$prePath")
            } else {
                File(FileUtils.getStorageDir() + "/backup/chatsettingsbackup.db.crypt$prePath")
            }
            // Returns the local copy's path only if copyFileFromWA succeeds and the file exists.
            if (copyFileFromWA(context, sourceDocFile.uri, targetF.path) && targetF.exists()) return targetF.path
        }
        return null
    }

    /**
     * Runs the same search and copy as findChatSettingDbFile for stickers.db with the chosen
     * suffix. On failure it returns an empty string instead of null, so callers must test for
     * emptiness.
     */
    fun findStickerDbFile(context: Context): String {
        var sourceDocFile: CryptDocFile? = null
        val rootPath = SaveUtils.getWutsFileRootPath()
        val wutsFilePath = SaveUtils.getWutsFilePath()
        var prePath = "12"
        if (!wutsFilePath.endsWith("12")) {
            prePath = "15"
            if (!wutsFilePath.endsWith("15")) prePath = "14"
        }
        if (rootPath.contains("Android/media")) {
            //优先在 Android/media 目录下查找
            val updateDocFile = getNewWhatsAppUri(context)
            if (updateDocFile != null) {
                sourceDocFile =
                    updateDocFile.findFile("Backups")?.findFile("stickers.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getOldWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("stickers.db.crypt$prePath")
                }
            }
        } else {
            //优先在旧目录下查找
            val oldDocFile = getOldWhatsAppUri(context)
            if (oldDocFile != null) {
                sourceDocFile =
                    oldDocFile.findFile("Backups")?.findFile("stickers.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getNewWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("stickers.db.crypt$prePath")
                }
            }
        }
        if (sourceDocFile != null) {
            val targetF = if (SaveUtils.isTransBusinessBoolean()) {
                File(FileUtils.getStorageDir() + "/backup/stickers.db.crypt$prePath")
            } else {
                File(FileUtils.getStorageDir() + "/backup/stickers.db.crypt$prePath")
            }
            if (copyFileFromWA(context, sourceDocFile.uri, targetF.path) && targetF.exists()) return targetF.path
        }
        return ""
    }

    /**
     * Uses the same suffix rule, search order and copy as findChatSettingDbFile, for wa.db, and
     * returns null when the lookup or the copy fails.
     */
    fun findWaDbFile(context: Context): String? {
        var sourceDocFile: CryptDocFile? = null
        val rootPath = SaveUtils.getWutsFileRootPath()
        val wutsFilePath = SaveUtils.getWutsFilePath()
        var prePath = "12"
        if (!wutsFilePath.endsWith("12")) {
            prePath = "15"
            if (!wutsFilePath.endsWith("15")) prePath = "14"
        }
        if (rootPath.contains("Android/media")) {
            //优先在 Android/media 目录下查找
            val updateDocFile = getNewWhatsAppUri(context)
            if (updateDocFile != null) {
                sourceDocFile =
                    updateDocFile.findFile("Backups")?.findFile("wa.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getOldWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("wa.db.crypt$prePath")
                }
            }
        } else {
            //优先在旧目录下查找
            val oldDocFile = getOldWhatsAppUri(context)
            if (oldDocFile != null) {
                sourceDocFile =
                    oldDocFile.findFile("Backups")?.findFile("wa.db.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getNewWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("wa.db.crypt$prePath")
                }
            }
        }
        if (sourceDocFile != null) {
            val targetF = if (SaveUtils.isTransBusinessBoolean()) {
                File(FileUtils.getStorageDir() + "/backup/wa.db.crypt$prePath")
            } else {
                File(FileUtils.getStorageDir() + "/backup/wa.db.crypt$prePath")
            }
            if (copyFileFromWA(context, sourceDocFile.uri, targetF.path) && targetF.exists()) return targetF.path
        }
        return null
    }

    /**
     * Does the same for wallpapers.backup with the crypt suffix: it copies into the local backup
     * folder under the same name and returns null when the lookup or the copy fails.
     */
    fun findWallpaperDbFile(context: Context): String? {
        var sourceDocFile: CryptDocFile? = null
        val rootPath = SaveUtils.getWutsFileRootPath()
        val wutsFilePath = SaveUtils.getWutsFilePath()
        var prePath = "12"
        if (!wutsFilePath.endsWith("12")) {
            prePath = "15"
            if (!wutsFilePath.endsWith("15")) prePath = "14"
        }
        if (rootPath.contains("Android/media")) {
            //优先在 Android/media 目录下查找
            val updateDocFile = getNewWhatsAppUri(context)
            if (updateDocFile != null) {
                sourceDocFile =
                    updateDocFile.findFile("Backups")?.findFile("wallpapers.backup.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getOldWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("wallpapers.backup.crypt$prePath")
                }
            }
        } else {
            //优先在旧目录下查找
            val oldDocFile = getOldWhatsAppUri(context)
            if (oldDocFile != null) {
                sourceDocFile =
                    oldDocFile.findFile("Backups")?.findFile("wallpapers.backup.crypt$prePath")
                if (sourceDocFile == null) {
                    sourceDocFile = getNewWhatsAppUri(context)
                        ?.findFile("Backups")?.findFile("wallpapers.backup.crypt$prePath")
                }
            }
        }
        if (sourceDocFile != null) {
            val targetF = if (SaveUtils.isTransBusinessBoolean()) {
                File(FileUtils.getStorageDir() + "/backup/wallpapers.backup.crypt$prePath")
            } else {
                File(FileUtils.getStorageDir() + "/backup/wallpapers.backup.crypt$prePath")
            }
            if (copyFileFromWA(context, sourceDocFile.uri, targetF.path) && targetF.exists()) return targetF.path
        }
        return null
    }

    /**
     * Gives up read and write on every persisted grant. A failure on one grant is logged and the
     * others are still released. Afterwards each grant-based resolver above returns null until a
     * folder is granted again.
     */
    fun releaseUriPermission(context: Context) {
        KLog.d("DocumentFileHelper", "releaseUriPermission")
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            try {
                context.contentResolver.releasePersistableUriPermission(uriPermission.uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                KLog.e( "releaseUriPermission error:${e.message}")
            }
        }
    }

    /**
     * Keeps the folder grant the user just picked (read and write) across restarts.
     */
    fun saveAndroidMediaUri(uri: Uri?, context: Context) {
        // takePersistableUriPermission throws when the picked URI was not granted as persistable
        // with these flags, and that exception is not caught here.
        uri ?: return
        context.contentResolver.takePersistableUriPermission(uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
    }

    /**
     * Drops every folder grant the app holds, so a wrong pick can be made again.
     */
    fun clearAllAppUri(context: Context) {
        releaseUriPermission(context)
    }

    /**
     * Takes every persisted grant again with read and write flags. An exception from any grant
     * stops the loop and reaches the caller; in copyMediaDirToWA that is the current file's catch,
     * so that file is skipped.
     */
    fun refreshUriPermission(context: Context) {
        KLog.d("DocumentFileHelper", "refreshUriPermission")
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            KLog.d("DocumentFileHelper", "refreshUriPermission:${uriPermission.uri}")
            context.contentResolver.takePersistableUriPermission(uriPermission.uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    /**
     * 将 WhatsApp的路径转成 Uri
     */
    private fun storageWAPathToUri(context: Context, sourcePath: String): Uri? {
        // Finds the document for a path-like source string. The part before the last slash is
        // looked up in uriMap first. Only on a miss, or when the cached folder lacks the file,
        // does it resolve the root by layout and descend with findFile; it never creates anything.
        // The folder it reaches is cached under that parent string even when the file itself is
        // missing. sourcePath must contain a slash, because the first substring throws otherwise
        // and nothing here catches it.
        var sourceUri: Uri? = null
        val targetRootStr: String = sourcePath.substring(0, sourcePath.lastIndexOf("/"))
        if (uriMap[targetRootStr] != null) {
            val name = getFileName(sourcePath)!!
            sourceUri = uriMap[targetRootStr]?.findFile(name)?.uri
        }
        if (sourceUri != null) {
            return sourceUri
        } else {
            var rootFile: CryptDocFile? = if (sourcePath.contains(FileUtils.getTransAppPackageName()))
                getNewWhatsAppUri(context)
            else
                getOldWhatsAppUri(context)
            if (rootFile != null) {
                log("storageWAPathToUri", "find sourceDocFile dir start")
                // A missing folder makes rootFile null and keeps it null for the remaining names,
                // so nothing is cached and the result is null.
                getPathDirs(sourcePath, FileUtils.getTransAppName()).forEach {
                    rootFile = rootFile?.findFile(it)
                }
                log("storageWAPathToUri", "find sourceDocFile dir finish")
                //记录文件
                if (rootFile != null) {
                    if (uriMap.size > 300) uriMap.clear()
                    uriMap[targetRootStr] = rootFile!!
                }
                sourceUri = getFileName(sourcePath)?.let { rootFile?.findFile(it)?.uri }
                log("storageWAPathToUri", "find sourceDocFile  finish")
            } else {
                log("storageWAPathToUri", "rootFile no found ")
            }
        }
        return sourceUri
    }

    private fun findFileInInDir(
        context: Context,
        directoryUri: Uri?,
        findFileName: String
    ): CryptDocFile? {
        // Lists the children of directoryUri through the provider and returns the first row whose
        // display name equals findFileName exactly, wrapped as a single-document CryptDocFile. The
        // name test in the loop decides the match, whatever rows the query returns. A null
        // directory gives null, any query error is logged and also gives null, and the cursor is
        // closed in every case.
        val docUri = directoryUri ?: return null
        val childrenUri: Uri = DocumentsContract.buildChildDocumentsUriUsingTree(
            docUri,
            DocumentsContract.getDocumentId(docUri)
        )
        val projection = arrayOf<String>(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME
        )
        var findDocFile: CryptDocFile? = null
        var cursor: Cursor? = null
        try {
            cursor = context.getContentResolver().query(
                childrenUri, projection,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME + " = '?'",
                arrayOf<String>(findFileName), null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val curFileName =
                        cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                    if (curFileName == findFileName) {
                        val curDocFileId =
                            cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
                        val nameUri: Uri =
                            DocumentsContract.buildDocumentUriUsingTree(childrenUri, curDocFileId)
                        findDocFile = CryptDocFile.fromSingleUri(context, nameUri)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e("findBackupCryptFile", "search crypt file error:$e")
        } finally {
            cursor?.close()
        }
        return findDocFile
    }

}
