/*
 * Hosts two pager tabs, a notification chat list and a deleted-media list, and keeps them in step
 * with the selected app and the search query. initViews3 builds the pager, and initData2 then
 * posts a first refreshData(true). Later refreshes come from NotifyCache whenever it reports the
 * selected app. refreshData pushes the app and query into every created child and reloads a child
 * only when the app changed. Tab switches update the media tab's empty state, record the shown tab
 * in DisplayReport and pass it to an optional banner callback.
 */
package app.chat2

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.pager.EnumFragmentPagerAdapter
import app.base2.BaseFragment
import app.callback.ResultCallback
import app.chat.detail.BaseDeletedFragment
import app.chat.detail.MediaListFragment
import app.notify.DisplayReport
import app.notify.NotifyCache
import app.ui.binding2.FragmentNotifyAndFileBinding
import app.util.ErrorLogger
import com.cydalin.cydalor.R
import com.cydalin.cydalor.view.AppsTabLayout
import java.lang.ref.WeakReference

/**
 * 用于显示两个tab
 */
class NotificationTabsFragment : BaseFragment<FragmentNotifyAndFileBinding>() {
    private var pagerAdapter: TabPagerAdapter? = null
    private var selectedApp: String? = null
    private var query: String? = null
    /**
     * Starts true so that a refresh without an explicit flag loads data; setSelectedApp recomputes
     * it.
     */
    private var appChanged = true
    private var tabTitle: TextView? = null
    private var bannerCallback: ResultCallback<String>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding=FragmentNotifyAndFileBinding.inflate(inflater,container,false)
    }

    override fun initData2() {
        // Posting defers the first load to a later pass of the main thread, after view setup has
        // finished.
        binding.containerLayout.post { refreshOnPost() }
    }

    override fun initListeners2() {
        // NotifyCache is given only a weak reference; the nameListener field keeps the listener
        // reachable for as long as this fragment exists.
        NotifyCache.instance.addListener(listenerRef)
    }


    override fun initViews3() {
        // Made here, not in initData2: the base sets the views up first, and the pager needs it.
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.tabs.setTabTitles(R.string.ws_delete_notification,R.string.ws_delete_deleted_edia)
        binding.tabs.setTabListener(createTabListener())
    }

    private fun refreshOnPost() {
        refreshData(true)
    }

    fun refreshData(appChangedValue: Boolean?) {
        if (!isAdded) return
        // A null argument falls back to the flag set by setSelectedApp.
        val appChanged = appChangedValue ?: this.appChanged
        val allFragments: Collection<BaseDeletedFragment> =
            pagerAdapter?.fragments?.values ?: return
        for (fragment in allFragments) {
            fragment.updatePackageName(selectedApp)
            fragment.updateAppPackageName(query)
            // Without an app change, children only receive the new app and query and keep the data
            // they already loaded.
            if (appChanged) fragment.loadData()
        }
    }



    fun createTabListener(): AppsTabLayout.TabChangeListener {
        return object : AppsTabLayout.TabChangeListener {
            override fun onTabChanged(position: Int) {
                try {
                    // The media tab's empty state is re-checked on every tab switch, whichever tab
                    // became visible.
                    val fragment = pagerAdapter?.getItem(TabType.DELETED_MEDIA.ordinal)
                    if (fragment is MediaListFragment) {
                        fragment.updateEmptyState()
                    }
                    // Position 0 is the notification tab, matching the order of TabType.
                    if (position == 0) {
                        DisplayReport.instance.content = "Notification"
                    } else {
                        DisplayReport.instance.content = "Deletedmedia"
                    }
                    if (bannerCallback != null) {
                        bannerCallback!!.onResult(DisplayReport.instance.content)
                    }
                } catch (t: Throwable) {
                    ErrorLogger.report(t)
                }
            }

            override fun onTabReselected(position: Int) {

            }

            override fun onTabDeselected(position: Int) {

            }
        }
    }

    fun setBannerCallback(bannerSourceCallback: ResultCallback<String>) {
        bannerCallback = bannerSourceCallback
    }

    fun refreshMediaAndTitle() {
        val fragment = pagerAdapter?.getItem(TabType.DELETED_MEDIA.ordinal)
        if (fragment is MediaListFragment) {
            fragment.updateEmptyState()
        }
        updateTabTitle()
    }

    fun updateTabTitle() {
        // One specific app package gets the shorter media title. The comparison is null-safe
        // because the literal is the receiver, and nothing changes while tabTitle is null.
        if ("jp.naver.line.android".equals(selectedApp)) {
            tabTitle?.text = getString(R.string.media)
        } else {
            tabTitle?.text = getString(R.string.ws_delete_deleted_edia)
        }
    }

    fun setSelectedApp(selectedApp: String) {
        // The app counts as unchanged when the previous value contains the new one as a substring.
        // Example: a previous "ab.cd" and a new "ab" leave appChanged false, so a later
        // refreshData(null) skips loadData.
        appChanged = this.selectedApp == null || !this.selectedApp!!.contains(selectedApp)
        this.selectedApp = selectedApp
    }

    override fun onDestroyView() {
        // Both tabs' refresh listeners are detached and the cached fragments dropped before the
        // pager loses its adapter; initViews3 builds a fresh adapter for the next view.
        val adapter = pagerAdapter
        if (adapter != null) {
            var fragment = adapter.getItem(TabType.DELETED_MEDIA.ordinal)
            fragment!!.refreshLayout?.setOnRefreshListener(null)
            fragment = adapter.getItem(TabType.NOTIFICATION.ordinal)
            fragment!!.refreshLayout?.setOnRefreshListener(null)
            adapter.clearCache()
        }
        binding?.viewPager?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateTabTitle()
    }

    fun setQuery(query: String) {
        this.query = query
    }

    /**
     * Reloads only when the app reported by NotifyCache equals the selected app exactly.
     */
    private val nameListener: NotifyCache.Listener = NotifyCache.Listener {
        if (it == selectedApp) {
            refreshData(true)
        }
    }
    private val listenerRef: WeakReference<NotifyCache.Listener> = WeakReference(nameListener)

    enum class TabType {
        NOTIFICATION,
        DELETED_MEDIA
    }

    class TabPagerAdapter(fm: FragmentManager) :
        EnumFragmentPagerAdapter<TabType, BaseDeletedFragment>(fm, TabType::class.java) {

        fun clearCache() {
            // Forgets the fragments created so far.
            fragments.clear()
        }

        /**
         * The order of TabType decides which fragment each page holds.
         */
        override fun createFragment(type: TabType): BaseDeletedFragment {
            return when (type) {
                TabType.NOTIFICATION -> {
                    ChatListFragment.newInstance()
                }
                TabType.DELETED_MEDIA -> {
                    MediaListFragment.newInstance()
                }
            }
        }

        /**
         * Returning null means the pager keeps no saved adapter state across recreation.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }
}
