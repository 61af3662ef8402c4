/*
 * Shows one category of stored chat media as a grouped photo grid, a plain grid or a file list,
 * and opens the chosen item. initData reads the category from the intent into the shared dataType
 * and builds the three adapters with their click handlers; initView then picks a title and one
 * setup method from that category, so initData must run first. Each setup method queries the
 * message store on a coroutine and hands the rows to its adapter on the main dispatcher. Opening a
 * file copies it into a share folder and passes it to another app through a FileProvider content
 * Uri.
 */
package com.ws.socialtransfer.activity.file_display

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.billingwarper.BillingActivity
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.activity.file_display.adapter.FileListAdapter
import com.ws.socialtransfer.activity.file_display.adapter.ImageListAdapter
import com.ws.socialtransfer.activity.file_display.adapter.VideoListAdapter
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import com.ws.socialtransfer.bean.MsgStoreInfoGroupBean
import com.ws.socialtransfer.util.DataTypes
import java.io.File
import java.net.URLConnection
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ws.wutsandroid.util.DocumentFileCopyHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.TimeUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class ImageAndVideoListActivity : AppBaseActivity() {

    /**
     * Both values live in the companion, so they are shared by every instance and overwritten each
     * time a list is set up or initData runs.
     */
    companion object {
        /**
         * 当前要显示的数据类型
         */
        var dataType = "1"

        /**
         * 所有的数据
         */
        var allDataList: List<MsgStoreInfoBean>? = null
    }

    private lateinit var imageAdapter: ImageListAdapter
    private lateinit var fileListAdapter: FileListAdapter
    private lateinit var videoAdapter: VideoListAdapter

    /**
     * Captured once when the activity is created, so "this week" labels are measured against that
     * moment, not against the time each row is formatted.
     */
    private val nowTimeCurrent = Calendar.getInstance()


    /**
     * 获取WA本地路径分享的Uri
     */
    fun getWaShareUri(dataBean: MsgStoreInfoBean): Uri {
        // The copy is placed at cacheDir/share/<name of filePath>, or under the storage directory
        // when there is no external cache; only the file name is taken from filePath, while the
        // bytes are read from fileUri.
        val file = File(dataBean.filePath)
        var tempFile: String? = null
        if (externalCacheDir != null) {
            tempFile =
                "${externalCacheDir!!.path}/share/${file.name}"
        } else {
            tempFile =
                "${FileUtils.getStorageDir()}/share/${file.name}"
        }

        // An existing file with the same name is reused as it is, so the copy runs only once per
        // name.
        if (!File(tempFile).exists()) {
            //复制文件到缓存目录
            DocumentFileCopyHelper.copyFileFromWA(
                this,
                Uri.parse(dataBean.fileUri),
                tempFile
            )
        }
        var uri: Uri? = null
        uri = FileProvider.getUriForFile(
            this,
            "${UIUtils.getPackageName()}.fileprovider",
            File(tempFile)
        )

        return uri ?: Uri.parse(dataBean.fileUri)
    }


    /**
     * Same target path as getWaShareUri, but the copy is made from filePath itself; used when
     * storage permission is granted or there is no fileUri.
     */
    fun getShareUri(dataBean: MsgStoreInfoBean): Uri {
        val file = File(dataBean.filePath)
        var tempFile: String? = null
        if (externalCacheDir != null) {
            tempFile =
                "${externalCacheDir!!.path}/share/${file.name}"
        } else {
            tempFile =
                "${FileUtils.getStorageDir()}/share/${file.name}"
        }

        if (!File(tempFile).exists()) {
            //复制到临时文件的缓存目录文件夹下
            FileUtils.copyFile(dataBean.filePath, tempFile);
        }
        var uri: Uri? = null
        uri = FileProvider.getUriForFile(
            this,
            "${UIUtils.getPackageName()}.fileprovider",
            File(tempFile)
        )

        return uri ?: Uri.parse("file://${dataBean.filePath}")
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_image_and_video_list
    }


    override fun getMenuLayoutId(): Int = 0

    override fun initData() {
        // A missing extra falls back to "1", the same default the companion field starts with.
        dataType = intent.getStringExtra(BillingActivity.Key_Data_Type) ?: "1"
        imageAdapter = ImageListAdapter()
        fileListAdapter = FileListAdapter(dataType)
        videoAdapter = VideoListAdapter()

        // Photo and video rows both use imageAdapter, so the event name is picked from dataType
        // rather than from the adapter.
        imageAdapter.setOnItemClickListener { _, _, position ->
            if (dataType == DataTypes.Data_Type_Photos) {
                sendEvent("Check_Photo", "")
            } else {
                sendEvent("Check_Video", "")
            }
            val item = imageAdapter.getItem(position)
            val intent =
                Intent(this@ImageAndVideoListActivity, ImageAndVideoDisplayActivity::class.java)
            // item.position counts only data rows, not date headers, so it indexes the flat list
            // kept in allDataList; a header row has no data and keeps its default position.
            intent.putExtra("selectPosition", item.position)
            startActivity(intent)
        }

        videoAdapter.setOnItemClickListener { _, _, position ->
            if (dataType == DataTypes.Data_Type_Photos) {
                sendEvent("Check_Photo", "")
            } else {
                sendEvent("Check_Video", "")
            }
            val intent =
                Intent(this@ImageAndVideoListActivity, ImageAndVideoDisplayActivity::class.java)
            // The video grid has no header rows, so the adapter position already matches the index
            // in allDataList.
            intent.putExtra("selectPosition", position)
            startActivity(intent)
        }

        fileListAdapter.setOnItemClickListener { _, _, position ->
            val item = fileListAdapter.getItem(position)
            // Files that are empty or missing open nothing and send no event, unless they can still
            // be read through fileUri.
            if (FileUtils.getFileSize(File(item.filePath)) < 1
                && (hasStoragePermission() || TextUtils.isEmpty(item.fileUri))
            ) {
                return@setOnItemClickListener
            }
            // Any file that passes the guard above reaches the event and an open attempt, even if
            // it turns out empty.
            sendEvent("Check_Files", "")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK is added because the viewer is started through context, which may not be
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var uri: Uri? = null
            // Without storage permission the file can only be read through its fileUri, so it is
            // copied with DocumentFileCopyHelper; every other case copies from filePath.
            if (!hasStoragePermission() && !TextUtils.isEmpty(item.fileUri)) {
                uri = getWaShareUri(item)
                val file = File(item.filePath)
                var mime = contentResolver.getType(uri)

                //有时候某些文件获取不了类型，这样我们手动识别文件类型
                if (!file.name.contains(".")
                    && !TextUtils.isEmpty(mime)
                ) {
                    if (item.filePath.lowercase(Locale.US).contains("apk")) {
                        mime = "*/*"
                    }
                } else {
                    mime = getMimeType(item)
                }
                KLog.d("data mime=$mime")
                intent.setDataAndType(uri, mime)
            } else {
                val file = File(item.filePath)
                var mime: String = try {
                    URLConnection.guessContentTypeFromName(file.name)
                } catch (e: Exception) {
                    "*/*"
                }
                if (TextUtils.isEmpty(mime)) {
                    mime = getMimeType(item)
                }
                KLog.d("data mime=$mime")
                uri = getShareUri(item)
                intent.setDataAndType(uri, mime)
            }

            try {
                //增加读权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (e: Exception) {
                KLog.d("open file error:" + e.message)
                try {
                    intent.setDataAndType(uri, "*/*")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtil.getInstance()
                        .show(UIUtils.getString(R.string.unsupport_open_file))
                }
            }
        }
    }


    fun getMimeType(dataBean: MsgStoreInfoBean): String {
        val file = File(dataBean.filePath)
        val nameLower = file.name.lowercase(Locale.US)
        var mime = if (dataBean.media_type == 2
            || nameLower.startsWith("aud") || nameLower.contains("opus")
            || nameLower.contains("aac") || nameLower.contains("3ga")
            || nameLower.contains("mp3") || nameLower.contains("amr")
            || nameLower.contains("m4a")
            || dataType == DataTypes.Data_Type_Audios
            || dataType == DataTypes.Data_Type_Voice
        ) {
            "audio/*"
        } else {
            if (nameLower.contains("pdf")) {
                "application/pdf"
            } else if (nameLower.contains("ppt") || nameLower.contains("pptx")) {
                "application/vnd.ms-powerpoint"
            } else if (nameLower.contains("doc") || nameLower.contains("docx")) {
                "application/msword"
            } else if (nameLower.contains("xls") || nameLower.contains("xlsx")) {
                "application/vnd.ms-excel"
            } else if (nameLower.contains("txt")) {
                "text/plain"
            } else if (nameLower.contains("chm")) {
                "application/x-chm"
            } else if (nameLower.contains("html") || nameLower.contains("htm")) {
                "text/html"
            } else if (nameLower.contains("apk")) {
                "application/vnd.android.package-archive"
            } else {
                "*/*"
            }
        }
        return mime
    }

    /**
     * Photos, videos and any unknown type use the grouped image grid; audio, files and voice use
     * the list; emojis and GIFs use the plain grid.
     */
    override fun initView() {
        if (dataType == DataTypes.Data_Type_Photos) {
            initToolBar(activity = this, UIUtils.getString(R.string.transfer_photo))
            setupImageGrid()
        } else if (dataType == DataTypes.Data_Type_Audios) {
            initToolBar(activity = this, UIUtils.getString(R.string.transfer_audio))
            setupFileList()
        } else if (dataType == DataTypes.Data_Type_Videos) {
            initToolBar(activity = this, UIUtils.getString(R.string.transfer_video))
            setupImageGrid()
        } else if (dataType == DataTypes.Data_Type_Files) {
            initToolBar(activity = this, UIUtils.getString(R.string.transfer_file))
            setupFileList()
        } else if (dataType == DataTypes.Data_Type_Emojis) {
            initToolBar(activity = this, UIUtils.getString(R.string.transfer_emoji))
            setupVideoGrid()
        } else if (dataType == DataTypes.Data_Type_Gifs) {
            initToolBar(activity = this, UIUtils.getString(R.string.animated_gifs))
            setupVideoGrid()
        } else if (dataType == DataTypes.Data_Type_Voice) {
            initToolBar(activity = this, UIUtils.getString(R.string.voice_notes))
            setupFileList()
        } else {
            initToolBar(activity = this, UIUtils.getString(R.string.whats_data))
            setupImageGrid()
        }
    }

    /**
     * Returns "this week" only when both week-of-year and year match nowTimeCurrent and the time is
     * less than seven days from it; otherwise the label is "yyyy/MM".
     */
    fun formatDateGroup(mill: Long): String {
        // The label depends on three checks together. A row from the same week number of an
        // earlier year fails the year test, and a row eight days away fails the seven-day test;
        // both get "yyyy/MM".
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = mill
        val date =
            if (mCalendar.get(Calendar.WEEK_OF_YEAR) == nowTimeCurrent.get(Calendar.WEEK_OF_YEAR)
                && mCalendar.get(Calendar.YEAR) == nowTimeCurrent.get(Calendar.YEAR)
                && Math.abs(mill - nowTimeCurrent.timeInMillis) < 7L * 24 * 60 * 60 * 1000
            ) {
                UIUtils.getString(R.string.this_week)
            } else
                TimeUtil.longToTimeStr(
                    mill,
                    "yyyy/MM"
                )
        return date
    }

    fun setupImageGrid() {
        // Three columns per row for photos and videos.
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvDataList)
            .layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvDataList)!!.adapter = imageAdapter

        showLoadingDialog()
        launch {
            val dbPath = SaveUtils.getWssAppDbPath()
            val dataList = DataTypes.queryMsgStoreList(
                dbPath,
                dataType,
                SaveUtils.getToIosDataTimeLimit()
            )
            // Stored before grouping, so allDataList keeps the flat order that the positions
            // assigned below refer to.
            allDataList = dataList
            val realList = mutableListOf<MsgStoreInfoGroupBean>()
            if (dataList != null && dataList.isNotEmpty()) {
                KLog.d("data size=${dataList?.size}")

                // date holds the label of the previous row, so a header is added only when the
                // label changes. For rows labelled A, A and B the result is header A, item 0, item
                // 1, header B, item 2: five entries with positions 0 to 2. Rows that are not
                // ordered by time give repeated headers.
                var date = ""
                var position = 0
                dataList.forEach {
                    val tempDate = formatDateGroup(it.timestamp)
                    var groupBean = MsgStoreInfoGroupBean()
                    if (date != tempDate) {
                        date = tempDate
                        groupBean.timestampStr = date
                        realList.add(groupBean)

                        // The header object was already added, so a fresh bean is needed for the
                        // data row; otherwise the row would overwrite the header.
                        groupBean = MsgStoreInfoGroupBean()
                    }
                    groupBean.position = position
                    groupBean.data = it
                    realList.add(groupBean)
                    position++
                }
                KLog.d("last data size=${realList.size}")
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                // The adapter still receives the empty list, so old rows are cleared as well.
                if (realList.isEmpty()) {
                    ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
                }
                imageAdapter.setDataItems(realList)
            }
        }
    }

    /**
     * Ungrouped variant for emojis and GIFs: rows go to videoAdapter in query order with no date
     * headers.
     */
    fun setupVideoGrid() {
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvDataList)
            .layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvDataList)!!.adapter = videoAdapter

        showLoadingDialog()
        launch {
            val dbPath = SaveUtils.getWssAppDbPath()
            val dataList = DataTypes.queryMsgStoreList(
                dbPath,
                dataType,
                SaveUtils.getToIosDataTimeLimit()
            )
            allDataList = dataList
            KLog.d("data size=${dataList?.size}")

            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (dataList == null || dataList.isEmpty()) {
                    ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
                }
                // A null result is passed straight to the adapter.
                videoAdapter.setDataItems(dataList)
            }
        }
    }

    fun setupFileList() {
        findViewById<RecyclerView>(R.id.rvDataList)
            .layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDataList)!!.adapter = fileListAdapter

        showLoadingDialog()

        // Unlike the grids, this path does not set allDataList, and on an empty or null result the
        // adapter keeps whatever rows it had.
        launch {
            val dbPath = SaveUtils.getWssAppDbPath()
            val dataList = DataTypes.queryMsgStoreList(
                dbPath,
                dataType,
                SaveUtils.getToIosDataTimeLimit()
            )
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (dataList == null || dataList.isEmpty()) {
                    ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
                }

                if (dataList != null && dataList.isNotEmpty()) {
                    KLog.d("data size=${dataList?.size}")
                    fileListAdapter.setDataItems(dataList)
                }
            }
        }
    }
}
