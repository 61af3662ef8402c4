/*
 * Shows deleted media records from one of two databases in a selectable list, and lets the user
 * select, share or delete them. onResume starts a background load. loadMediaFromDb picks the
 * database by packageName, stores the rows in the shared companion list, then fills the adapter on
 * the UI thread. Events from AppEventBus drive select-all, select-none, count updates, sharing and
 * deletion, and each deletion reloads the list. The SelectionManager singleton, the companion list
 * and DeletedMediaAdapter's static selection mode are shared state, and finish resets the
 * companion list and the selection mode.
 */
package com.cydalin.cydalor.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DeletedMediaAdapter
import app.analytics.AnalyticsTracker
import app.deleted.SelectionManager
import event.MediaEvent
import app.model.FileInfoBean
import app.support.FileIntents
import app.uripermission.AppsCacheManager
import util.AppEventBus
import app.util3.TaskExecutors
import app.util3.ToastUtils
import app.cydalor.binding.EditMediaBinding
import com.cydalin.cydalor.R
import com.cydalin.cydalor.base.MsgBaseActivity
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog
import subscription.EventSubscription
import org.json.JSONObject

class EditDeleteMediaActivity : MsgBaseActivity<EditMediaBinding>() {

    companion object {

        /**
         * Companion-level, so it outlives this instance; finish sets it back to null, and
         * loadMediaFromDb overwrites it on every reload.
         */
        var selectedMediaList: MutableList<FileInfoBean>? = null
    }
    private lateinit var manager: SelectionManager
    private lateinit var editMediaDisposable: EventSubscription
    /**
     * Set after the share chooser opens, so the next onResume skips a reload that would zero the
     * selection count and replace the items.
     */
    private var skipNextRefresh = false
    private var adapter: DeletedMediaAdapter? = null

    /**
     * Together with scrollTargetPosition, holds the second step of a two-step scroll that the
     * scroll listener finishes once scrolling goes idle.
     */
    private var pendingScroll = false
    private var scrollTargetPosition = 0
    /**
     * Compared with the dateTime of divider items after each load, and cleared once matched so
     * later reloads don't scroll again.
     */
    private var pendingSelectKey: String = ""
    /**
     * Replaced in onCreate by the intent extra; a missing extra becomes the text "null", which
     * takes the NotifyDatabase branch.
     */
    private var packageName : String = "com.whatsapp"

    /**
     * Brings a target row to the top in one of three ways; e.g. visible rows 10 to 18: target 5
     * uses smoothScrollToPosition, target 13 scrolls by the top offset of child 3, and target 30
     * scrolls down and then repeats this method when idle, landing in the middle case.
     */
    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val firstVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisible = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        when {
            position < firstVisible -> recyclerView.smoothScrollToPosition(position)
            position <= lastVisible -> {
                val newTop = position - firstVisible
                // Keeps getChildAt within the attached children, so a stale layout can't give a
                // null child.
                if (newTop in 0 until recyclerView.childCount) {
                    val offset = recyclerView.getChildAt(newTop).top
                    recyclerView.smoothScrollBy(0, offset)
                }
            }
            else -> {
                // Target is below the visible range: scroll there first, then align once scrolling stops
                recyclerView.smoothScrollToPosition(position)
                scrollTargetPosition = position
                pendingScroll = true
            }
        }
    }

    /**
     * Called from TaskExecutors.executeGlobal, so the database reads stay off the main thread and
     * only the adapter work is posted to the UI thread.
     */
    private fun loadMediaFromDb() {
        if(packageName == "jp.naver.line.android") {
            val database = AppsNotifyDatabase.getInstance(context)
            if (database != null) {
                val list = database.entityDao.all
                // Copies each entity field by field into FileInfoBean, so both branches give the
                // adapter the same item type.
                selectedMediaList = list.map { m ->
                    FileInfoBean(
                        m.fileId,
                        m.fileName,
                        m.sourcePath,
                        m.originalPath,
                        m.deleted,
                        m.time,
                        m.fileType,
                        m.duration
                    )
                }.toMutableList()

            }
        }else {
            val database = NotifyDatabase.getInstance(this)
            // If the database or DAO is null, the list becomes null and the UI step below closes
            // the screen.
            selectedMediaList =database?.notifyAuxDao()?.findByDelete(true)
        }


        runOnUiThread {
            try {
                // Items are replaced on every load, so edit mode and the selected count are reset
                // to match the new list.
                SelectionManager.getInstance().setEditMode(true)
                SelectionManager.getInstance().selectedCount = 0
                val imageList = selectedMediaList
                // An empty result, such as after deleting the last item, closes the activity
                // instead of showing an empty list.
                if (imageList.isNullOrEmpty()) {
                    finish()
                    return@runOnUiThread
                }
                val adapter = adapter
                DeletedMediaAdapter.setSelectionMode(true)
                adapter?.setPackageName(packageName)
                adapter?.setItems(imageList)
                // The total lets SelectionManager tell whether every item is selected.
                SelectionManager.getInstance().totalCount = imageList.size
                adapter?.notifyDataSetChanged()
                val items = adapter?.items ?: return@runOnUiThread
                // Returns quietly unless a time divider matches the pending key.
                val targetItem = items.firstOrNull { it.isTimeDivider && it.dateTime == pendingSelectKey } ?: return@runOnUiThread
                pendingSelectKey = ""
                val targetPosition = items.indexOf(targetItem)
                val recyclerView = binding?.recyclerView as RecyclerView
                scrollToPosition(recyclerView, targetPosition)
            }catch (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    override fun initViewBinding() {
        binding = EditMediaBinding.inflate(layoutInflater)
    }

    override fun initViews() {
    }

    override fun initData() {

    }

    /**
     * The click listeners use manager, which is only assigned below; this works because clicks can
     * only come after onCreate has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = intent.getStringExtra("PKG_NAME").toString()
        binding?.back?.setOnClickListener {
            finish()
        }
        binding?.selectAllText?.setOnClickListener { manager.toggleSelectAll() }
        binding?.deleteButton?.setOnClickListener{
            try {
                val jsonObejct = JSONObject()
                jsonObejct.put("source", "Media")
                jsonObejct.put("appname", packageName)
                AnalyticsTracker.trackEventWithProps("ClickDelete", jsonObejct)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            manager.deleteSelected()
        }
        manager = SelectionManager.getInstance()
        manager.setEditMode(true)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = DeletedMediaAdapter(this)
        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Second step of scrollToPosition's far-target case; the flag is cleared first so
                // the repeated call can't loop.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false
                    scrollToPosition(recyclerView, scrollTargetPosition)
                }
            }
        })
        // Kept so onDestroy can unsubscribe; otherwise the shared bus would keep calling into a
        // destroyed activity.
        editMediaDisposable = AppEventBus.getInstance().register(MediaEvent::class.java) { event ->
            when (event.type) {
                MediaEvent.MediaEventType.SECELCT_ALL -> {
                    adapter?.setAllSelected(true)
                }
                MediaEvent.MediaEventType.SECELCT_NONE -> {
                    adapter?.setAllSelected(false)
                }
                MediaEvent.MediaEventType.QUIT_EDIT_STATUS -> {
                    adapter?.setAllSelected(false)
                }
                MediaEvent.MediaEventType.DELETE_SECELCT -> {
                    // The first lambda runs on confirm and the second on cancel; each dismisses
                    // the dialog.
                    AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, context, {
                        //确定
                        try {
                            it.dismiss()
                            val curAdapter = adapter
                            if (curAdapter != null) {
                                // The deletion and reload run on a background thread, while the
                                // counter reset below runs at once without waiting for them.
                                TaskExecutors.executeGlobal {
                                    if(packageName == "jp.naver.line.android") {
                                        val database = AppsNotifyDatabase.getInstance(context)
                                        // A copy of the ids is passed, so the clear() below
                                        // doesn't empty the list the DAO receives.
                                        database?.entityDao?.deleteByIds(curAdapter.selectedIds.toMutableList())

                                    }else {
                                        val database = NotifyDatabase.getInstance(this)
                                        database?.notifyAuxDao()
                                            ?.deleteByIds(curAdapter.selectedIds.toMutableList())
                                    }
                                    curAdapter.selectedIds.clear()
                                    // The reload rebuilds the list without the deleted rows and
                                    // resets the selection count.
                                    loadMediaFromDb()
                                }
                            }
                            findViewById<TextView>(R.id.tv_num).setText("0")
                            binding?.deleteButton?.setEnabled(false)
                            val mediaEvent = MediaEvent()
                            mediaEvent.type = MediaEvent.MediaEventType.DELETE_DONE
                            // Tells other subscribers that deletion finished; this handler ignores
                            // DELETE_DONE through the else branch.
                            AppEventBus.getInstance().post(mediaEvent)
                            AppsCacheManager.getInstance().clearCache()
                        }catch (e:Throwable){
                            e.printStackTrace()
                        }

                    }, {
                        // 取消
                        try {
                            it.dismiss()
                        }catch (e:Throwable){
                            e.printStackTrace()
                        }
                    })
                }

                MediaEvent.MediaEventType.SHARE_MEDIA -> {
                    adapter?.let { curAdapter ->
                        if (curAdapter.selectedIds.isEmpty()) {
                            ToastUtils.showToastMessage(
                                applicationContext,
                                getString(R.string.share_media_empty_tip)
                            )
                            // Leaves only the event lambda, so no chooser opens when nothing is
                            // selected.
                            return@register
                        }
                        val selectedPaths = curAdapter.selectedPaths
                        val intent = FileIntents.createShareMultipleIntent(applicationContext, selectedPaths)
                        startActivity(Intent.createChooser(intent, getString(R.string.choose_share_to)))
                        // Leaving for the chooser triggers onPause/onResume, and this flag keeps
                        // the current selection when the user returns.
                        skipNextRefresh = true
                    }
                }
                MediaEvent.MediaEventType.SECELCT_COUNT -> {
                    // The label follows SelectionManager's count, and the select-all text flips
                    // when every item is selected.
                    findViewById<TextView>(R.id.tv_num).setText(""+manager.selectedCount.toString())
                    if(manager.allSelected){
                        binding?.selectAllText?.setText(context.getString(R.string.ws_del_unselect_all))
                    }else{
                        binding?.selectAllText?.setText(context.getString(R.string.ws_del_select_all))
                    }
                    binding?.deleteButton?.let {
                        // Delete stays disabled at zero, so DELETE_SECELCT is only reachable with
                        // a selection.
                        it.setEnabled(manager.selectedCount != 0)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's player before the views go away.
        adapter?.releasePlayer()
        AppEventBus.getInstance().unsubscribe(editMediaDisposable)
    }

    override fun onResume() {
        super.onResume()
        // The flag applies to one resume only and is cleared whether or not a reload ran.
        if (!skipNextRefresh) {
            TaskExecutors.executeGlobal {
                loadMediaFromDb()
            }
        }
        skipNextRefresh = false
    }

    override fun finish() {
        // Clears the static state before closing, so the next screen using DeletedMediaAdapter
        // doesn't start in selection mode or with a stale list.
        selectedMediaList = null
        DeletedMediaAdapter.setSelectionMode(false)
        DeletedMediaAdapter.warmUp()
        super.finish()
    }
}
