/*
 * Shows a list of media records for the current package, loaded off the main thread and handed to
 * MediaAdapter. loadData runs on each onResume unless skipNextLoad was set. It builds the list in
 * loadFileBeans on the io scheduler, then on the main thread resets SelectionController, fills the
 * adapter and stores the list in the shared companion field files. A SwitchTabBean from EventBus
 * records a date-time; the next load scrolls to the matching time-divider row, using pendingScroll
 * and scrollTarget to finish scrolls that start beyond the visible rows. onViewCreated must run
 * first, since it creates the adapter and the subscription that onDestroyView releases.
 */
package app.chat.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.purchase.SensorsTracker
import app.event.FileBean2
import app.event.SwitchTabBean
import app.shared.EventBus
import com.cydalin.cydalor.R
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase
import com.cydalin.cydalor.whatsapp.EditDeleteMediaActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 已删除的图片界面
 *
 */
class MediaListFragment : BaseDeletedFragment() {
    /**
     * Assigned at the end of onViewCreated and read in onDestroyView, so the view must have been
     * created before it is destroyed.
     */
    private lateinit var registerDisposable: Disposable
    var adapter: MediaAdapter? = null
    /**
     * Holds the running load so that loadData can dispose of it before starting another; the
     * observer's onSubscribe sets it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * When true, the next onResume skips one reload; onResume clears it afterwards either way.
     */
    var skipNextLoad = false

    /**
     * Set by scrollToPosition when the target lies past the last attached child; the scroll
     * listener then reruns the scroll with scrollTarget once scrolling goes idle.
     */
    private var pendingScroll = false
    private var scrollTarget = 0

    /**
     * Emits exactly one list, which may be empty, and never calls onComplete; an exception thrown
     * here reaches the observer's onError instead.
     */
    private fun loadFileBeans(it2: ObservableEmitter<List<FileBean2>>) {
        val fileBeans = mutableListOf<FileBean2>()
        // WhatsApp rows come from NotifyDatabase. Other packages read AppsNotifyDatabase and are
        // copied into FileBean2 so the adapter gets one type.
        if (packageName == "com.whatsapp") {
            // For this package only rows flagged as deleted are requested.
            fileBeans.addAll(NotifyDatabase.getInstance(context)?.notifyAuxDao()?.getByDeleted(true) as List<FileBean2>)
        } else {
            // Each summary is copied field by field; a null database or dao leaves the list empty.
            AppsNotifyDatabase.getInstance(context)?.fileDao?.getSummaries()?.let {
                if (it.isNotEmpty()) {
                    it.forEach { item ->
                        fileBeans.add(FileBean2(item.id, item.fileName, item.sourcePath, item.originalPath, item.delete, item.time, item.fileType, item.duration))
                    }
                }
            }
        }
        it2.onNext(fileBeans)
    }

    override fun loadData() {
        loadDisposable?.dispose()
        Observable.create<List<FileBean2>> { it2 ->
            loadFileBeans(it2)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<FileBean2>> {
                override fun onNext(fileBeans: List<FileBean2>) {
                    // The result can arrive after the fragment is detached, and then views and
                    // resources must not be touched.
                    if (!isAdded) return
                    try {
                        // Selection state is reset before the new list is bound, so counts start
                        // from zero against the fresh totalCount.
                        SelectionController.getInstance().setEditing(false)
                        SelectionController.getInstance().selectedCount = 0
                        if (fileBeans.isNotEmpty()) {
                            showList()
                            // Written to the companion field, so the last loaded list is shared by
                            // every instance and outlives this fragment.
                            files = fileBeans
                            MediaAdapter.setPendingSelection(true)
                            adapter?.setPackageName(packageName)
                            adapter?.setMediaList(fileBeans)
                            SelectionController.getInstance().totalCount = fileBeans.size
                            adapter?.notifyDataSetChanged()
                            adapter?.let { adapter ->
                                val bean = adapter.getItems().firstOrNull { item -> item.dateTime == smoothDateTime && item.isTimeDivider }
                                if (bean != null){
                                    smoothDateTime = ""
                                    val scroller = recyclerView as RecyclerView
                                    val target = adapter.getItems().indexOf(bean)
                                    // With no attached children, the helper has no visible
                                    // positions to measure, so the list jumps straight to the
                                    // target instead.
                                    if (scroller.childCount == 0) scroller.scrollToPosition(target) else scrollToPosition(scroller, target)
                                }
                            }
                        } else {
                            showEmptyState(1)
                        }
                    }catch (e : Throwable) {
                        e.printStackTrace()
                    }finally {
                        refreshLayout?.isRefreshing = false
                    }

                }

                override fun onSubscribe(d: Disposable) {
                    loadDisposable = d
                }

                // The error path also stops the spinner and shows the empty state, but only while
                // the fragment is attached.
                override fun onError(e: Throwable) {
                    refreshLayout?.isRefreshing = false
                    if (isAdded) showEmptyState(1)
                }

                override fun onComplete() {
                    refreshLayout?.isRefreshing = false
                }
            })
    }

    /**
     * A list with content shows the manage icon in place of the search icon.
     */
    override fun showList() {
        super.showList()
        try {
            searchIcon?.visibility = View.GONE
            manageIcon?.visibility = View.VISIBLE
        }catch (e : Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * 在recyclerView中滚动到指定位置
     *
     * @param mRecyclerView 要滚动的 RecyclerView
     * @param n 要滚动到的位置
     */
    private fun scrollToPosition(mRecyclerView : RecyclerView, n : Int) {
        // Works from the layout positions of the first and last attached children. Example with
        // rows 5 to 14 on screen: n = 8 scrolls by the top of child 3 so row 8 sits at the top; n
        // = 2 smooth-scrolls up; n = 30 smooth-scrolls until row 30 comes into view, then the idle
        // listener calls this again and the middle branch aligns it to the top.
        val firstItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        when {
            n < firstItem -> {
                // 如果跳转位置在第一个位置之前，就smoothScrollToPosition可以直接跳转
                mRecyclerView.smoothScrollToPosition(n)
            }
            n <= lastItem -> {
                // 跳转位置在第一个可见项之后，最后一个可见项之前 smoothScrollBy来滚动到指定位置
                val movePosition: Int = n - firstItem
                // Guards against child indexes outside the attached range before getChildAt is
                // used.
                if (movePosition in 0 until mRecyclerView.childCount) {
                    val top: Int = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
                // 再通过onScrollStateChanged控制再次调用scrollToPosition，执行上一个判断中的方法
                mRecyclerView.smoothScrollToPosition(n)
                scrollTarget = n
                pendingScroll = true
            }
        }
    }

    /**
     * Chooses empty-state text by package: "jp.naver.line.android" gets a single message and a
     * blank tip, and other packages get the generic title and tip. Exceptions are ignored, for
     * example when getString runs while the fragment is not attached.
     */
    fun updateEmptyState() {
        try {
            emptyIcon?.setImageDrawable(resources.getDrawable(R.drawable.wa_img_nomedia,null))
            if ("jp.naver.line.android" == packageName) {
                emptyTitleView?.text = getString(R.string.media_recovery_for_phones_with_android_13_is_temporarily_not_supported)
                emptyTipView?.text = ""
            } else{
                emptyTitleView?.text =getString(R.string.no_media_data_title)
                emptyTipView?.text = getString(R.string.no_media_data_tip)
            }
        }catch (e : Throwable) {

        }
    }

    /**
     * Only stores the name; the data follows it on the next loadData.
     */
    override fun updatePackageName(packageName: String) {
        this.packageName = packageName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.releasePlayer()
        EventBus.getInstance().disposeIfActive(registerDisposable)
    }

    /**
     * Calls updateEmptyState on each resume so the empty-state text follows the current
     * packageName.
     */
    override fun onResume() {
        super.onResume()
        if (!skipNextLoad) {
            loadData()
        }
        skipNextLoad = false
        updateEmptyState()
    }

    /**
     * Set by onSwitchTabEvent and consumed by the next load that finds a matching divider row.
     */
    private var smoothDateTime = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces "com.whatsapp" each time the view is created, replacing any name set earlier
        // through updatePackageName.
        this.packageName = "com.whatsapp"
        manageIcon?.setOnClickListener {
            onEditClick(it)
        }
        searchIcon?.visibility = View.GONE
        updateEmptyState()
        // The layout must contain rv_list, or the non-null assertion throws.
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)!!
        // The adapter and scroll listener are created only when a context is available.
        context?.let {
            rvList.layoutManager = LinearLayoutManager(it)
            adapter = MediaAdapter(it)
            rvList.adapter = adapter
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Cleared before the retry so that it fires once; scrollToPosition sets it
                        // again if the target is still past the last visible row.
                        pendingScroll = false
                        scrollToPosition(recyclerView, scrollTarget)
                    }
                }
            })

        }
        registerDisposable = EventBus.getInstance().subscribe(SwitchTabBean::class.java) { this.onSwitchTabEvent(it) }
    }


    private fun onSwitchTabEvent(event: SwitchTabBean) {
        smoothDateTime = event.smoothDateTime
    }


    /**
     * The analytics event is sent first and any failure is only printed, so the edit screen still
     * opens with the current package under "PKG_NAME".
     */
    private fun onEditClick(view: View?) {
        try {
            val properties = JSONObject()
            properties.put("source", "Media")
            properties.put("appname", packageName)
            SensorsTracker.trackEventWithProps("ClickEdit", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(context, EditDeleteMediaActivity::class.java)
        intent.putExtra("PKG_NAME", packageName)
        startActivity(intent)
    }

    companion object {
        /**
         * Returns an instance with an empty arguments bundle; packageName is set later in
         * onViewCreated.
         */
        fun newInstance(): MediaListFragment {
            return MediaListFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }

        var files: List<FileBean2>? = null
    }
}
