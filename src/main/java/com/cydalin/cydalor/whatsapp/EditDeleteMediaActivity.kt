package com.cydalin.cydalor.whatsapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.util.TaskExecutor
import app.base.common.util.analytics.AnalyticsTracker
import app.base.module.data.model.EditMediaBean
import app.base.module.data.model.EditMediaBean.ActionType
import app.base.module.data.model.MediaFileBean
import app.base.module.databinding.ActivityEditDeleteMediaBinding
import app.base.module.event.EventBus
import app.base.module.event.RefreshManager
import app.base.module.media.MediaAdapter
import app.base.module.media.MediaManager
import app.base.module.util.OpenFileUtil
import com.cydalin.cydalor.R
import com.cydalin.cydalor.base.MsgBaseActivity
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase
import com.cydalin.cydalor.bean.whatsapp.NotifyDatabase
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class EditDeleteMediaActivity : MsgBaseActivity<ActivityEditDeleteMediaBinding>() {

    private lateinit var manager: MediaManager
    private lateinit var editMediaDisposable: Disposable
    var mPackageName = "com.whatsapp"
    var adapter: MediaAdapter? = null
    private var scrollTarget: Int = 0
    private var pendingPath: String = ""
    private var scrollPending = false
    var shareBack = false
    companion object {
        /**
         * This is held in the companion, so the list is shared across instances. finish() clears
         * it to null.
         */
        var mediaList: List<MediaFileBean>? = null
    }
    override fun bindLayout() {
        setBinding(
            ActivityEditDeleteMediaBinding.inflate(
                layoutInflater
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, and toString() turns that into the
        // text "null", so the non-LINE branches are used.
        mPackageName = intent.getStringExtra("PKG_NAME").toString()
        getBinding()?.ivBack?.setOnClickListener {
            onBackClick(it)
        }
        getBinding()?.tvSelect?.setOnClickListener {
            onSelectAllClick(it)
        }
        getBinding()?.btnDeleteApps?.setOnClickListener {
            onDeleteClick(it)
        }

        manager = MediaManager.getInstance().apply {
            setEditMode(true)
        }
        getBinding()?.rvMedia?.layoutManager = LinearLayoutManager(this)
        adapter = MediaAdapter(this)
        getBinding()?.rvMedia?.adapter = adapter
        getBinding()?.rvMedia?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollPending = false
                        scrollToPosition(recyclerView, scrollTarget)
                    }
                }
            })
        // Registration here is paired with unregister in onDestroy. Events arriving in between
        // drive selection, delete and share.
        editMediaDisposable = EventBus.getInstance().register(EditMediaBean::class.java){
            onEditMediaEvent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        EventBus.getInstance().unregister(editMediaDisposable)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the share chooser skips the reload, so the current selection survives.
        // The flag is then cleared so the next resume reloads.
        if (!shareBack) {
            TaskExecutor.execute {
                loadMedia()
            }
        }
        shareBack = false
    }

    private fun onEditMediaEvent(b: EditMediaBean) {
        when (b.actionType) {
            ActionType.SECELCT_ALL -> {
                adapter?.selectAll(true)
            }
            ActionType.SECELCT_NONE -> {
                adapter?.selectAll(false)
            }
            ActionType.DELETE_SECELCT -> {
                AppsBatteryDialog(
                    AppsBatteryDialog.DialogType.DELETE,
                    getContext(),
                    { onDeleteConfirmed(it) }, { onDeleteCancelled(it) })
            }
            ActionType.SECELCT_COUNT -> {
                // The count label and delete button follow the manager's selected count. The
                // button is disabled at zero.
                findViewById<TextView>(R.id.tv_num).text = manager.mediaDeletedCount.toString()
                if (manager.isMediaSelectAll) {
                    getBinding()?.tvSelect?.text = getContext().getString(R.string.ws_del_unselect_all)
                } else {
                    getBinding()?.tvSelect?.text = getContext().getString(R.string.ws_del_select_all)
                }
                getBinding()?.btnDeleteApps?.isEnabled = manager.mediaDeletedCount != 0
            }
            ActionType.QUIT_EDIT_STATUS -> {
                adapter?.selectAll(false)
            }
            ActionType.SHARE_MEDIA -> {
                adapter?.apply {
                    if (deletedIdList.isEmpty()){
                        Toast.makeText(applicationContext, getString(R.string.share_media_empty_tip),
                            Toast.LENGTH_SHORT
                        ).show()
                        // This returns from onEditMediaEvent itself, because apply is inline. So
                        // shareBack stays false when nothing is selected.
                        return
                    }
                    startActivity(
                        Intent.createChooser(
                            OpenFileUtil.getShareFilesIntent(applicationContext, selectMediaPathList),
                            getString(R.string.choose_share_to)
                        )
                    )
                    shareBack = true
                }
            }
            else -> {

            }
        }
    }

    fun onMediaCountChanged(answer: Int) {

    }

    override fun onEmptyState() {

    }

    override fun onRefresh() {

    }

    private fun onDeleteConfirmed(dialog: AlertDialog) {
        try {
            dialog.dismiss()
            adapter?.let { a ->
                TaskExecutor.execute {
                    deleteSelectedRecords(a)
                }
            }
            // The UI is reset right away, while the database delete and reload still run on the
            // background thread.
            findViewById<TextView>(R.id.tv_num).text = "0"
            getBinding()?.btnDeleteApps?.isEnabled = false
            val b = EditMediaBean().apply {
                actionType = ActionType.DELETE_DONE
            }
            EventBus.getInstance().post(b)
            RefreshManager.getInstance().dismissCustomDialog()
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    /**
     * This runs off the main thread. A copy of the ids is passed before the list is cleared, then
     * loadMedia refreshes from the database.
     */
    private fun deleteSelectedRecords(adapter: MediaAdapter){
        if (mPackageName == "jp.naver.line.android"){
            AppsNotifyDatabase.getInstance(getContext())?.entityDao?.deleteById(adapter.deletedIdList.toList())
            adapter.deletedIdList.clear()
        }else{
            NotifyDatabase.getInstance(this)?.fileDao?.deleteById(adapter.deletedIdList.toList())
            adapter.deletedIdList.clear()
        }
        loadMedia()
    }

    private fun onDeleteCancelled(dialog: AlertDialog) {
        try {
            dialog.dismiss()
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSelectAllClick(view: View) {
        manager.toggleSelectAll()
    }

    private fun onDeleteClick(view: View) {
        try {
            val json = JSONObject()
            json.put("source", "Media")
            json.put("appname", mPackageName)
            AnalyticsTracker.sendEvent("ClickDelete", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        manager.deleteSelected()
    }

    private fun loadMedia() {
        // LINE media comes from AppsNotifyDatabase and is mapped field by field into
        // MediaFileBean. Other packages read NotifyDatabase directly.
        if (mPackageName == "jp.naver.line.android"){
            AppsNotifyDatabase.getInstance(getContext())?.let { database ->
                val mediaFiles = database.entityDao.getAllMedia()
                val media = mutableListOf<MediaFileBean>()
                mediaFiles.forEach {
                    media.add(
                        MediaFileBean(
                            id = it.id,
                            path = it.path,
                            name = it.name,
                            size = it.size,
                            type = it.type,
                            time = it.time,
                            state = it.state,
                            flag = it.flag
                        )
                    )
                }
                mediaList = media
            }
        }else{
            mediaList = NotifyDatabase.getInstance(this)?.fileDao?.getMediaFiles(true)
        }

        mediaList?.let { onMediaCountChanged(it.size) }
        // loadMedia runs on a TaskExecutor thread, so view updates are posted to the UI thread.
        runOnUiThread {
            updateMediaUi()
        }
    }

    private fun updateMediaUi() {
        try {
            MediaManager.getInstance().setEditMode(true)
            // The selected count restarts at zero on every load, because the adapter gets a fresh
            // list.
            MediaManager.getInstance().mediaDeletedCount = 0
            // An empty or missing list closes the screen, for example after every item was
            // deleted.
            if (mediaList.isNullOrEmpty()) {
                finish()
                return
            }
            MediaAdapter.setEditEnabled(true)
            adapter?.setPackageName(mPackageName)
            adapter?.setMediaList(mediaList!!)
            MediaManager.getInstance().totalCount = mediaList!!.size

            adapter?.notifyDataSetChanged()
            adapter?.items?.let {
                for (mediaItem in it) {
                    if (mediaItem.isSelected) {
                        // Only the first selected item whose path equals pendingPath is scrolled
                        // to. pendingPath is then cleared so this happens once.
                        if (mediaItem.path == pendingPath) {
                            pendingPath = ""
                            scrollToPosition(getBinding()?.rvMedia as RecyclerView, it.indexOf(mediaItem))
                            return
                        }
                    }
                }
            }
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisiblePosition = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(
                recyclerView.childCount - 1
            )
        )
        if (position < firstVisiblePosition) {
            // 向上滚动
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastVisiblePosition) {
            // 目标项在可见区域内
            val targetIndex = position - firstVisiblePosition
            // Example: first visible 10, target 15 gives child index 5. If its top is 480 px, the
            // list scrolls by 480 so the item lands at the top edge.
            if (targetIndex >= 0 && targetIndex < recyclerView.childCount) {
                val targetView = recyclerView.getChildAt(targetIndex)
                val scrollDistance = targetView.top
                recyclerView.smoothScrollBy(0, scrollDistance)
            }
        } else {
            // 向下滚动
            recyclerView.smoothScrollToPosition(position)
            // smoothScrollToPosition only brings a lower item to the bottom edge. When scrolling
            // goes idle, the listener calls this method again. The target is then visible and gets
            // aligned to the top.
            scrollPending = true
            scrollTarget = position
        }
    }

    override fun finish() {
        // Static edit state is cleared here so a later screen starts without stale media or
        // selection.
        mediaList = null
        MediaAdapter.setEditEnabled(false)
        MediaAdapter.resetEditState()
        super.finish()
    }
}
