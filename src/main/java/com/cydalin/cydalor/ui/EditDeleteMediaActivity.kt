/*
 * Shows the stored media list in an editing mode where the user can select items and then share or
 * delete them. onResume queries the database on a worker thread, and loadMedia posts the result to
 * the adapter on the UI thread. Selection, sharing and deletion requests arrive as EditMediaBean
 * events through the EventBus, which handleActionEvent dispatches. The shared AppSettingsHolder
 * singleton holds the editing flag, the selected and total counts, and the select-all state. The
 * event subscription made in onCreate must be released in onDestroy.
 */
package com.cydalin.cydalor.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cydalin.drfoneapp.R
import com.cydalin.cydalor.AsyncExecutor
import com.cydalin.cydalor.OpenFileUtil
import com.cydalin.cydalor.analytics.Analytics
import com.cydalin.cydalor.base.AppSession
import com.cydalin.cydalor.base.BaseActivity
import com.cydalin.cydalor.base.EventBus
import com.cydalin.cydalor.bean.EditMediaBean
import com.cydalin.cydalor.bean.MediaItem
import com.cydalin.cydalor.bean.NotifyDatabase
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsBatteryDialog
import io.reactivex.disposables.Disposable

class EditDeleteMediaActivity : BaseActivity() {

    /**
     * Subscription returned by EventBus.register; it is passed back to unregister in onDestroy so
     * events stop reaching a destroyed activity.
     */
    private lateinit var editMediaDisposable: Disposable

    var adapter: MediaAdapter? = null
    private lateinit var manager: AppSettingsHolder
    /**
     * Set after launching the share chooser so that returning from it skips one reload; onResume
     * clears it each time.
     */
    var needsReload = false

    /**
     * Set when the target item lies below the visible range; the scroll listener finishes aligning
     * it once scrolling goes idle.
     */
    private var pendingScroll = false
    private var pendingScrollPosition = 0
    /**
     * Item id to bring into view after the next load; cleared once a matching valid item is found.
     */
    private var pendingSelectId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_delete_media
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        // These listeners read manager only when clicked, so assigning it further down in onCreate
        // is enough.
        findViewById<TextView>(R.id.tv_select).setOnClickListener { manager.toggleSelectAll() }
        findViewById<MaterialButton>(R.id.btn_delete_apps).setOnClickListener {
            Analytics.sendEvent("ClickDelete", "source", "Media")
            manager.showDeleteDialog()
        }
        manager = AppSettingsHolder.getInstance()
        manager.setEditing(true)
        val rvList = findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = MediaAdapter(this)
        rvList.adapter = adapter
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false
                    smoothScrollToItem(recyclerView, pendingScrollPosition)
                }
            }
        })
        //注册消息
        editMediaDisposable = EventBus.getInstance()
            .register(EditMediaBean::class.java) { bean: EditMediaBean -> handleActionEvent(bean) }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        EventBus.getInstance().unregister(editMediaDisposable)
    }



    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        if (!needsReload) {
            // The database query runs off the main thread; loadMedia posts the UI changes back
            // itself.
            AsyncExecutor.runOnThread {
                loadMedia()
            }
        }
        needsReload = false
    }

    private fun loadMedia() {
        val mediaFiles: MutableList<MediaItem> =
            NotifyDatabase.getInstance(this).fileDao.getMediaList(true)
        updateCount(mediaFiles.size)
        runOnUiThread(Runnable {
            try {
                // Each reload clears the selected count and re-enters editing, since the adapter
                // receives a fresh list.
                AppSettingsHolder.getInstance().setEditing(true)
                AppSettingsHolder.getInstance().mediaDeletedCount = 0
                // When no media remains, for example after deleting every item, the screen closes
                // instead of showing an empty list.
                if (mediaFiles == null || mediaFiles.isEmpty()) {
                    finish()
                } else {
                    adapter?.setData(mediaFiles)
                    AppSettingsHolder.getInstance().mediaTotalCount = mediaFiles.size
                    adapter?.notifyDataSetChanged()
                    // return@Runnable leaves only this posted block, skipping the scroll when no
                    // target is found.
                    val items = adapter?.getItems() ?: return@Runnable
                    val targetItem = items.find { item ->
                        item.isValid && item.itemId == pendingSelectId
                    } ?: return@Runnable
                    pendingSelectId = ""
                    val rvList = findViewById<RecyclerView>(R.id.rv_list)
                    smoothScrollToItem(rvList, items.indexOf(targetItem))
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        })
    }

    private fun updateCount(size: Int) {

    }

    private fun smoothScrollToItem(rvList: RecyclerView, index: Int) {
        // Layout positions of the first and last attached children give the visible range used to
        // pick a strategy.
        val firstVisible = rvList.getChildLayoutPosition(rvList.getChildAt(0))
        val lastVisible = rvList.getChildLayoutPosition(rvList.getChildAt(rvList.childCount - 1))
        // Example with positions 5 to 12 visible: index 3 scrolls up to it; index 8 gives top = 3
        // and scrolls by that child's top offset so it sits at the top; index 20 scrolls until it
        // appears, then the idle callback calls this again to align it.
        if (index < firstVisible) {
            rvList.smoothScrollToPosition(index)
        } else if (index <= lastVisible) {
            val top = index - firstVisible
            if (top >= 0 && top < rvList.childCount) {
                rvList.smoothScrollBy(0, rvList.getChildAt(top).top)
            }
        } else {
            rvList.smoothScrollToPosition(index)
            pendingScroll = true
            pendingScrollPosition = index
        }
    }


    private fun handleActionEvent(bean: EditMediaBean?) {
        when (bean!!.actionType) {
            EditMediaBean.ActionType.SHARE_MEDIA -> {
                if (adapter == null) {
                    return
                }
                // mDeletedIdList holds the ids of the selected items, so an empty list means
                // nothing is selected to share.
                if (adapter!!.mDeletedIdList.isEmpty()) {
                    Toast.makeText(applicationContext, getString(R.string.share_media_empty_tip), Toast.LENGTH_SHORT).show()
                } else {
                    val shareIntent = Intent.createChooser(
                        OpenFileUtil.getShareFilesIntent(
                            applicationContext,
                            adapter!!.getSelectMediaPathList()
                        ), getString(R.string.choose_share_to)
                    )
                    startActivity(shareIntent)
                    needsReload = true
                }
            }
            EditMediaBean.ActionType.DELETE_SECELCT -> {
                // The dialog hands itself to each callback; confirm runs the deletion and cancel
                // only dismisses it.
                AppsBatteryDialog(
                    AppsBatteryDialog.BatteryDialogType.DELETE,
                    context,
                    { confirmDelete(this, it) },
                    { dismissDialog(it) }
                )
            }
            EditMediaBean.ActionType.QUIT_EDIT_STATUS -> {
                adapter?.selectAll(false)
            }
            EditMediaBean.ActionType.SECELCT_COUNT -> {
                // Refreshes the counter and the select-all toggle text, and enables delete only
                // while at least one item is selected.
                findViewById<TextView>(R.id.tv_num).text = manager.mediaDeletedCount.toString()
                if (manager.isMediaSelectAll) {
                    findViewById<TextView>(R.id.tv_select)?.text = context.getString(R.string.ws_del_unselect_all)
                } else {
                    findViewById<TextView>(R.id.tv_select)?.text = context.getString(R.string.ws_del_select_all)
                }
                findViewById<Button>(R.id.btn_delete_apps)?.isEnabled = manager.mediaDeletedCount != 0
            }
            EditMediaBean.ActionType.SECELCT_ALL -> {
                adapter?.selectAll(true)
            }
            EditMediaBean.ActionType.SECELCT_NONE -> {
                adapter?.selectAll(false)
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Runs on a worker thread; loadMedia then queries again on the same thread and posts the
         * new list to the UI.
         */
        private fun deleteSelected(activity: EditDeleteMediaActivity, adapter: MediaAdapter) {
            // A copy of the ids is passed before the list is cleared, so the DAO receives the full
            // selection.
            NotifyDatabase.getInstance(activity).fileDao.deleteById(adapter.mDeletedIdList.toList())
            adapter.mDeletedIdList.clear()
            activity.loadMedia()
        }
        private fun confirmDelete(activity: EditDeleteMediaActivity, deleteDialog: AlertDialog){
            try {
                deleteDialog.dismiss()
                val currentAdapter = activity.adapter
                if (currentAdapter != null) {
                    // Deletion runs asynchronously, so the UI reset below happens at once without
                    // waiting for it.
                    AsyncExecutor.runOnThread(Runnable {
                        deleteSelected(activity, currentAdapter)
                    })
                }
                activity.findViewById<TextView>(R.id.tv_num).text = 0.toString()
                activity.findViewById<Button>(R.id.btn_delete_apps)?.isEnabled = false
                val editAppBean = EditMediaBean()
                editAppBean.actionType = EditMediaBean.ActionType.DELETE_DONE
                // DELETE_DONE falls into the empty else branch of handleActionEvent here, so only
                // other subscribers act on it.
                EventBus.getInstance().post(editAppBean)
                AppSession.getInstance().dismissCustomDialog()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        /**
         * Any exception from dismissing the dialog is printed rather than propagated.
         */
        private fun dismissDialog(deleteDialog: AlertDialog) {
            try {
                deleteDialog.dismiss()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
