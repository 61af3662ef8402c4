/*
 * Shows stored media records in a selectable list and lets the user share or delete the selected
 * ones. onCreate wires the buttons, the RecyclerView and an EventBus subscription to
 * ShareEditState events. onResume loads records on a background executor into the shared
 * mediaList, and runOnUiThread then hands the UI work to updateMediaUi. Select-all and delete
 * clicks go to SelectionController, while ShareEditState events drive selection, the counter,
 * sharing and the delete confirmation dialog. The package name from the PKG_NAME extra decides
 * which database is read and written.
 */
package com.cydalin.cydalor.whatsapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.purchase.SensorsTracker
import app.chat.detail.MediaAdapter
import app.chat.detail.SelectionController
import app.event.FileBean2
import app.event.ShareEditState
import app.event.ShareEditState.ShareEditAction
import app.notify.FileOpenIntents
import app.shared.EventBus
import app.ui.binding2.EditDeleteMediaBinding
import app.util3.TaskExecutors
import com.cydalin.cydalor.R
import com.cydalin.cydalor.base.MsgBaseActivity
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class EditDeleteMediaActivity : MsgBaseActivity<EditDeleteMediaBinding>() {

    /**
     * Singleton from SelectionController.getInstance(). Its selectedCount and allSelected drive
     * the counter, the select-all label and the delete button's enabled state.
     */
    private lateinit var manager: SelectionController
    /**
     * Assigned in onCreate and disposed in onDestroy, so onCreate must have subscribed before
     * onDestroy reads it.
     */
    private lateinit var editMediaDisposable: Disposable
    /**
     * Picks the storage backend. The one hard-coded alternate package string routes loading and
     * deletion to AppsNotifyDatabase; every other value uses NotifyDatabase.
     */
    var mPackageName = "com.whatsapp"
    var adapter: MediaAdapter? = null
    /**
     * scrollTarget and scrollPending hold a downward scroll that is finished once the list goes
     * idle. pendingPath is the sourcePath updateMediaUi scrolls to, and it is cleared after one
     * match.
     */
    private var scrollTarget: Int = 0
    private var pendingPath: String = ""
    private var scrollPending = false
    /**
     * Set after the share chooser is launched, so the onResume that follows skips reloading;
     * onResume then clears it again.
     */
    var shareBack = false
    companion object {
        /**
         * Static, so it outlives the instance. The background load writes it, updateMediaUi reads
         * it on the UI thread, and finish nulls it.
         */
        var mediaList: List<FileBean2>? = null
    }
    override fun initViewBinding() {
        binding = EditDeleteMediaBinding.inflate(
            layoutInflater
        )
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, toString on the null result gives the text "null". That
        // matches no package branch, so NotifyDatabase is used.
        mPackageName = intent.getStringExtra("PKG_NAME").toString()
        binding?.ivClose?.setOnClickListener {
            onBackClick(it)
        }
        binding?.tvSelect?.setOnClickListener {
            onSelectAllClick(it)
        }
        binding?.btnDeleteApps?.setOnClickListener {
            onDeleteClick(it)
        }

        manager = SelectionController.getInstance().apply {
            setEditing(true)
        }
        binding?.rvList?.layoutManager = LinearLayoutManager(this)
        adapter = MediaAdapter(this)
        binding?.rvList?.adapter = adapter
        binding?.rvList?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // smoothScrollToPosition only brings a lower item into view. On idle, this
                    // second call finds the item visible and aligns its top with the list's top.
                    if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollPending = false
                        scrollToPosition(recyclerView, scrollTarget)
                    }
                }
            })
        // Every ShareEditState posted on the bus reaches onEditMediaEvent, including the
        // DELETE_DONE that this activity posts itself.
        editMediaDisposable = EventBus.getInstance().subscribe(ShareEditState::class.java){
            onEditMediaEvent(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.releasePlayer()
        EventBus.getInstance().disposeIfActive(editMediaDisposable)
    }

    override fun onResume() {
        super.onResume()
        if (!shareBack) {
            // Loading reads the database, so it runs off the main thread; loadMedia posts the UI
            // update back on its own.
            TaskExecutors.executeGlobal {
                loadMedia()
            }
        }
        shareBack = false
    }

    private fun onEditMediaEvent(b: ShareEditState) {
        when (b.action) {
            ShareEditAction.SECELCT_ALL -> {
                adapter?.setSelectAll(true)
            }
            ShareEditAction.SECELCT_NONE -> {
                adapter?.setSelectAll(false)
            }
            ShareEditAction.DELETE_SECELCT -> {
                AppsBatteryDialog(
                    AppsBatteryDialog.DialogType.DELETE,
                    context,
                    { onDeleteConfirmed(it) }, { onDeleteCancelled(it) })
            }
            ShareEditAction.SECELCT_COUNT -> {
                // With 3 rows selected, the label shows 3 and delete is enabled. tvSelect shows
                // the unselect-all or select-all string depending on manager.allSelected.
                binding?.tvNum?.text = manager.selectedCount.toString()
                if (manager.allSelected) {
                    binding?.tvSelect?.text = context.getString(R.string.ws_del_unselect_all)
                } else {
                    binding?.tvSelect?.text = context.getString(R.string.ws_del_select_all)
                }
                binding?.btnDeleteApps?.isEnabled = manager.selectedCount != 0
            }
            ShareEditAction.QUIT_EDIT_STATUS -> {
                adapter?.setSelectAll(false)
            }
            ShareEditAction.SHARE_MEDIA -> {
                adapter?.apply {
                    if (selectedIds.isEmpty()){
                        Toast.makeText(applicationContext, getString(R.string.share_media_empty_tip),
                            Toast.LENGTH_SHORT
                        ).show()
                        // This return leaves onEditMediaEvent itself, not just the apply block, so
                        // shareBack stays false when nothing is selected.
                        return
                    }
                    startActivity(
                        Intent.createChooser(
                            FileOpenIntents.createShareIntent(applicationContext, selectedPaths),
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

    private fun onDeleteConfirmed(dialog: AlertDialog) {
        try {
            dialog.dismiss()
            // The deletion is queued on the background executor. The counter reset and the
            // DELETE_DONE post below therefore happen before the rows are removed.
            adapter?.let { a ->
                TaskExecutors.executeGlobal {
                    deleteSelectedRecords(a)
                }
            }
            binding?.tvNum?.text = "0"
            binding?.btnDeleteApps?.isEnabled = false
            val event = ShareEditState().apply {
                action = ShareEditAction.DELETE_DONE
            }
            EventBus.getInstance().post(event)
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }

    /**
     * Gives the DAO a copy of selectedIds (toList) and clears the set afterwards. loadMedia then
     * rebuilds the list, and updateMediaUi closes the screen if no rows remain.
     */
    private fun deleteSelectedRecords(adapter: MediaAdapter){
        if (mPackageName == "jp.naver.line.android"){
            AppsNotifyDatabase.getInstance(context)?.fileDao?.deleteByIds(adapter.selectedIds.toList())
            adapter.selectedIds.clear()
        }else{
            NotifyDatabase.getInstance(this)?.notifyAuxDao()?.deleteByIds(adapter.selectedIds.toList())
            adapter.selectedIds.clear()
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

    /**
     * A JSON or tracking exception is only printed, and deleteSelected still runs.
     */
    private fun onDeleteClick(view: View) {
        try {
            val json = JSONObject()
            json.put("source", "Media")
            json.put("appname", mPackageName)
            SensorsTracker.trackEventWithProps("ClickDelete", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        manager.deleteSelected()
    }

    /**
     * For the alternate package, each summary is copied field by field into a FileBean2; otherwise
     * the aux DAO's deleted records are used. A null database leaves mediaList unchanged in the
     * first branch but sets it to null in the second.
     */
    private fun loadMedia() {
        if (mPackageName == "jp.naver.line.android"){
            AppsNotifyDatabase.getInstance(context)?.let { database ->
                // The same rows the deleted-media list shows for apps other than WhatsApp.
                val mediaFiles = database.fileDao.getSummaries()
                val media = mutableListOf<FileBean2>()
                mediaFiles.forEach {
                    media.add(FileBean2(it.id, it.fileName, it.sourcePath, it.originalPath, it.delete, it.time, it.fileType, it.duration))
                }
                mediaList = media
            }
        }else{
            mediaList = NotifyDatabase.getInstance(this)?.notifyAuxDao()?.getByDeleted(true)
        }

        mediaList?.let { onMediaCountChanged(it.size) }
        runOnUiThread {
            updateMediaUi()
        }
    }

    private fun updateMediaUi() {
        try {
            SelectionController.getInstance().editing = true
            SelectionController.getInstance().selectedCount = 0
            // An empty result, such as after the last rows are deleted, closes the screen, and
            // finish also clears mediaList.
            if (mediaList.isNullOrEmpty()) {
                finish()
                return
            }
            MediaAdapter.setSelectionEnabled(true)
            adapter?.setPackageName(mPackageName)
            adapter?.setMediaList(mediaList!!)
            // totalCount is set only after the adapter holds the list, so the controller's count
            // matches the rows shown.
            SelectionController.getInstance().totalCount = mediaList!!.size

            adapter?.notifyDataSetChanged()
            adapter?.items?.let {
                for (mediaItem in it) {
                    if (adapter?.selectedIds?.contains(mediaItem.id) == true) {
                        if (mediaItem.sourcePath == pendingPath) {
                            pendingPath = ""
                            // indexOf gives the adapter position: the fourth item yields 3.
                            scrollToPosition(binding?.rvList!!, it.indexOf(mediaItem))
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
        // Both positions come from the attached children, so they describe only the rows currently
        // laid out.
        val firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisiblePosition = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(
                recyclerView.childCount - 1
            )
        )
        // With rows 10 to 15 laid out, target 4 scrolls up and target 12 scrolls its row (index 2)
        // to the top. Target 20 scrolls down and arms the idle retry.
        if (position < firstVisiblePosition) {
            // 向上滚动
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastVisiblePosition) {
            // 目标项在可见区域内
            val targetIndex = position - firstVisiblePosition
            if (targetIndex >= 0 && targetIndex < recyclerView.childCount) {
                val targetView = recyclerView.getChildAt(targetIndex)
                // top is the row's offset from the list's top edge, so scrolling by it moves the
                // row to that edge.
                val scrollDistance = targetView.top
                recyclerView.smoothScrollBy(0, scrollDistance)
            }
        } else {
            // 向下滚动
            recyclerView.smoothScrollToPosition(position)
            scrollPending = true
            scrollTarget = position
        }
    }

    override fun finish() {
        // mediaList and the MediaAdapter flags are static and outlive this activity, so they are
        // reset before closing.
        mediaList = null
        MediaAdapter.setSelectionEnabled(false)
        MediaAdapter.setPendingSelection(false)
        super.finish()
    }
}
