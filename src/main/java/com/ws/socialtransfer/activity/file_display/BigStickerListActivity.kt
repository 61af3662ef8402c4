/*
 * Lists sticker packages read from stickers.db under the sticker parse path. In the launch block,
 * each package's file names are resolved against that path, and only files that exist become
 * MsgStoreInfoBean entries. Their sizes are summed into stickersFileSize. Packages with no
 * existing file are dropped. The result is shown on Dispatchers.Main, where the loading dialog is
 * closed and an empty-list toast appears if needed. Tapping a package stores its stickerList in
 * the static ImageAndVideoListActivity.allDataList and opens BigStickerGroupDetailActivity, which
 * reads that list.
 */
package com.ws.socialtransfer.activity.file_display

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.activity.file_display.adapter.StickersListAdapter
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import com.ws.socialtransfer.bean.StickerPackageBean
import com.ws.socialtransfer.util.genWsappDb

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class BigStickerListActivity : AppBaseActivity() {
    private lateinit var imageListAdapter: StickersListAdapter

    override fun getMenuLayoutId(): Int = 0

    override fun initData() {
        val stickerTitle = UIUtils.getString(R.string.whatsapp_sticker)
        initToolBar(this,stickerTitle)
        imageListAdapter = StickersListAdapter()
        // allDataList is assigned before startActivity, because the detail screen finishes if the
        // list is null.
        imageListAdapter.setOnItemClickListener { _, _, position ->
            ImageAndVideoListActivity.allDataList =
                imageListAdapter.getItem(position).stickerList
            startActivity(Intent(this, BigStickerGroupDetailActivity::class.java))
        }

    }

    override fun initView() {
        loadMedia()
    }

    fun loadMedia() {
        findViewById<RecyclerView>(R.id.rvDataList)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDataList)!!.adapter = imageListAdapter
        // Every path through the launch block reaches the Main block that closes this dialog,
        // unless the query or the file checks throw.
        showLoadingDialog()
        launch {
            val selectChatStoreInfoList =
                genWsappDb.queryStickerPackages(SaveUtils.getStickerParseDbPath() + "stickers.db")
            val stickerDataList = arrayListOf<StickerPackageBean>()
            KLog.d("StickerDataList size=${selectChatStoreInfoList.size}")
            for (bean in selectChatStoreInfoList) {
                // This local list shadows the outer query result of the same name, so each package
                // gets a fresh list.
                val selectChatStoreInfoList: java.util.ArrayList<MsgStoreInfoBean> =
                    java.util.ArrayList<MsgStoreInfoBean>()

                var stickersFileSize = 0L
                // Example: with entries "a.webp" and "b.webp" where only a.webp exists with 2048
                // bytes, stickerList holds one entry and stickersFileSize is 2048.
                for (stickersFile in bean.stickerFileList) {
                    val stickerFile = File(SaveUtils.getStickerParseDbPath() + stickersFile)
                    if (stickerFile.exists()) {
                        val msgStoreInfoBean: MsgStoreInfoBean = MsgStoreInfoBean()
                        msgStoreInfoBean.media_type = 110
                        msgStoreInfoBean.filePath = stickerFile.path
                        msgStoreInfoBean.fileLength = FileUtils.getFileSize(stickerFile)
                        stickersFileSize += msgStoreInfoBean.fileLength
                        selectChatStoreInfoList.add(msgStoreInfoBean)
                    }

                }
                bean.stickerList = selectChatStoreInfoList
                bean.stickersFileSize = stickersFileSize
                // A package whose files are all missing is left out of the displayed list, even
                // though its fields were set above.
                if (selectChatStoreInfoList.isNotEmpty()) {
                    stickerDataList.add(bean)
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (stickerDataList.isEmpty()) {
                    // The toast shows alongside setList with the empty list, which clears any rows
                    // already shown.
                    ToastUtil.getInstance().show(getString(R.string.share_message_empty_tip))
                }
                imageListAdapter.setList(stickerDataList)
            }
        }

    }

    override fun layoutId(): Int = R.layout.to_ios_activity_image_and_video_list
}
