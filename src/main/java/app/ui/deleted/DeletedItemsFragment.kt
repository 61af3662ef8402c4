/*
 * Hosts a two-tab pager (notification and deleted media) and pushes the current package and
 * account name into every cached child page. initViews attaches the adapter built in initData, and
 * the refresh posted there runs once the container has processed the post. Each refresh deselects,
 * selects and, when the package changed, reloads every page through AppdataLoad. A package watcher
 * holds the listener only weakly and triggers a forced refresh when the changed name equals
 * packageName.
 */
package app.ui.deleted

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import analytics.EventTracker
import app.ui.base.BaseFragment
import app.util.ErrorLogger
import callback.ResultCallback
import com.cydalin.cydalor.R
import com.cydalin.cydalor.ui.AppdataLoad
import com.cydalin.cydalor.view.AppsTabLayout
import databinding.FragmentAppsBinding
import java.lang.ref.WeakReference
import pager.KeyedFragmentAdapter
import watcher.PackageWatcher

class DeletedItemsFragment : BaseFragment<FragmentAppsBinding>() {
    var packageName: String? = null
    private var accountName: String? = null
    var pagerAdapter: TabPagerAdapter? = null

    private var titleView: TextView? = null
    var tabLiveData: ResultCallback<String>? = null

    // Whether the selected package differs from the previously selected one
    private var packageChanged = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        binding = FragmentAppsBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        // Passing true forces onSelectionChanged on every page, whatever the packageChanged field
        // holds.
        binding.container.post {
            refreshData(true)
        }
    }

    override fun initViews() {
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.setTabTitles(
            R.string.ws_delete_notification,
            R.string.ws_delete_deleted_edia
        )
        binding.tabLayout.setTabListener(
            createTabListener()
        )
    }

    fun createTabListener() = object : AppsTabLayout.TabListener {

        override fun onTabSelected(position: Int) {
            runCatching {
                // The deleted-media page is found by the ordinal of its key and reset on each tab
                // selection, including when that tab is chosen. Position 0 reports "Notification"
                // and any other position reports "Deletedmedia". Exceptions are logged rather than
                // thrown.
                val fragment = pagerAdapter?.fragmentAt(TabType.DELETED_MEDIA.ordinal)
                if (fragment is DeletedMediaFragment) {
                    fragment.reset()
                }
                if (position == 0) {
                    EventTracker.setCurrentTab("Notification")
                } else {
                    EventTracker.setCurrentTab("Deletedmedia")
                }
                tabLiveData?.deliver(EventTracker.currentTab())
            }.onFailure {
                ErrorLogger.log(it)
            }
        }
        override fun onTabUnselected(position: Int) {}

        override fun onTabReselected(position: Int) {}
    }

    fun setAccountName(account: String?) {
        accountName = account
    }

    fun resetDeletedMedia() {
        val fragment = pagerAdapter?.fragmentAt(TabType.DELETED_MEDIA.ordinal)
        if (fragment is DeletedMediaFragment) {
            fragment.reset()
        }
        updateTitle()
    }

    fun updateTitle() {
        // One literal package name gets the generic media title; every other value, null included,
        // gets the deleted-media title.
        if ("jp.naver.line.android" == packageName) {
            titleView?.text = getString(R.string.media)
        } else {
            titleView?.text = getString(R.string.ws_delete_deleted_edia)
        }
    }

    override fun onDestroyView() {
        // Refresh listeners are cleared on both pages first, then the adapter cache is emptied and
        // the pager unbound before the base class tears down the view.
        pagerAdapter?.fragmentAt(TabType.DELETED_MEDIA.ordinal)?.refreshLayout()?.setOnRefreshListener(null)
        pagerAdapter?.fragmentAt(TabType.NOTIFICATION.ordinal)?.refreshLayout()?.setOnRefreshListener(null)
        pagerAdapter?.clearCache()
        binding?.viewPager?.adapter = null
        super.onDestroyView()
    }

    fun onPackageChanged(pkg: String?) {
        // Example: null to "a" gives true, "a" to "a" gives false, and "a" to null gives true
        // because equals(null) is false.
        packageChanged = packageName == null || !packageName.equals(pkg)
        packageName = pkg
    }

    fun refreshData(_packageChanged: Boolean?) {
        if (!isAdded) return
        // A null argument falls back to the flag set by onPackageChanged.
        val packageChanged = _packageChanged ?: this.packageChanged
        // Every page in the map is cast to AppdataLoad, so a page that does not implement it
        // throws ClassCastException. The list that map builds is discarded.
        pagerAdapter?.fragmentMap()?.values?.map { fragment ->
            val listener = fragment as AppdataLoad
            listener.onAppDeselected(packageName)
            listener.onAppSelected(accountName)
            if (packageChanged) {
                listener.onSelectionChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    enum class TabType {
        NOTIFICATION,
        DELETED_MEDIA
    }

    /**
     * Pages are created by TabType key, and saveState returns null, so the pager restores no saved
     * page state.
     */
    class TabPagerAdapter(fm: FragmentManager) :
            KeyedFragmentAdapter<TabType, BaseListFragment>(fm, TabType::class.java) {

        override fun getItem(key: TabType): BaseListFragment = when (key) {
            TabType.NOTIFICATION -> NotificationFragment.create()
            TabType.DELETED_MEDIA -> DeletedMediaFragment.create()
        }

        override fun saveState(): Parcelable? {
            //不保存状态
            return null
        }

        fun clearCache() {
            cache.clear()
        }

    }

    /**
     * Names other than the current packageName are ignored.
     */
    private val packageListener = object : PackageWatcher.Listener {
        override fun onChanged(name: String) {
            if (name == packageName) {
                refreshData(true)
            }
        }
    }

    /**
     * The watcher receives only a weak reference, so this strong field keeps the listener alive
     * for as long as the fragment lives.
     */
    private val weakListener = WeakReference(packageListener)

    override fun setListeners() {
        PackageWatcher.watcher.register(weakListener)
    }
}
