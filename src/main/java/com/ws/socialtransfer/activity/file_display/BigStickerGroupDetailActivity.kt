/*
 * Shows the stickers of one package in a three-column grid. The list comes from the static
 * ImageAndVideoListActivity.allDataList, which must be filled before this screen opens; if it is
 * null, the activity finishes at once. Tapping a cell opens ImageAndVideoDisplayActivity with the
 * tapped index as "selectPosition".
 */
package com.ws.socialtransfer.activity.file_display

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.activity.file_display.adapter.VideoListAdapter

import mt.cydalin.baselibrary.utils.UIUtils

class BigStickerGroupDetailActivity : AppBaseActivity() {
    private lateinit var imageListAdapter: VideoListAdapter
    override fun getMenuLayoutId(): Int = 0

    override fun initData() {
        val rightTitle = UIUtils.getString(R.string.whatsapp_sticker)
        initToolBar(this,rightTitle)

        imageListAdapter = VideoListAdapter()
        // Only the index is passed. The display screen is expected to read the same static list,
        // so the index refers to allDataList.
        imageListAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, ImageAndVideoDisplayActivity::class.java)
            intent.putExtra("selectPosition", position)
            startActivity(intent)
        }
    }

    override fun initView() {
        if (ImageAndVideoListActivity.allDataList == null) {
            finish()
            return
        }
        initRecyclerView()
    }

    fun initRecyclerView() {
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvDataList)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvDataList)!!.adapter = imageListAdapter
        // The null check in initView guards this `!!`.
        imageListAdapter.setDataItems(ImageAndVideoListActivity.allDataList!!)
    }

    override fun layoutId(): Int = R.layout.to_ios_activity_image_and_video_list
}
