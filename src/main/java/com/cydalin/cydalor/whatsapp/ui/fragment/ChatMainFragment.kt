/*
 * Shows the main chat screen: a strip of app icons and, for the selected app, either a two-tab
 * pager (for WhatsApp) or a chat list with results and no-results states, plus a banner counting
 * pending permissions. onAttach reads the guide flag and purges old notification files in the
 * background. onViewCreated wires the clicks, the chat RecyclerView and the tab-switch event, then
 * builds the icon strip. onResume refreshes the banner, starts the background services once and
 * rebuilds the strip. Every strip build selects an icon through selectApp, which leads to
 * setupTabs or loadChats; lastPosition carries the selection across rebuilds and
 * currentPackageName carries the loaded app to the edit and search buttons.
 */
package com.cydalin.cydalor.whatsapp.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import c.f.a.a_2
import c.l.a.i.d_2

import com.google.android.material.tabs.TabLayout
import com.cydalin.common.language.LanguageHelper
import com.cydalin.common.language.LanguageUtils
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.databinding.ChatMainBinding
import com.cydalin.cydalor.AsyncExecutor
import com.cydalin.cydalor.MonitorService
import com.cydalin.cydalor.alive.KeepAliveManager
import com.cydalin.cydalor.analytics.Analytics
import com.cydalin.cydalor.base.AppConfig
import com.cydalin.cydalor.base.BaseActivity
import com.cydalin.cydalor.base.RxEventBus
import com.cydalin.cydalor.base.ServiceUtils
import com.cydalin.cydalor.bean.NotifyDatabase
import com.cydalin.cydalor.bean.SwitchTabBean
import com.cydalin.cydalor.permission.AutoStartChecker
import com.cydalin.cydalor.permission.PermissionItem
import com.cydalin.cydalor.service.ServiceStarter
import com.cydalin.cydalor.ui.AppSettingsHolder
import com.cydalin.cydalor.ui.AppsChatSearchActivity
import com.cydalin.cydalor.ui.ChatEditManager
import com.cydalin.cydalor.ui.ChatTabFactory
import com.cydalin.cydalor.ui.TabPagerAdapter
import com.cydalin.cydalor.whatsapp.data.AdapterListener
import com.cydalin.cydalor.whatsapp.data.AppItem
import com.cydalin.cydalor.whatsapp.data.AppsConfigManager
import com.cydalin.cydalor.whatsapp.room.AppRepository
import com.cydalin.cydalor.whatsapp.ui.activity.AppsEditConversationActivity
import com.cydalin.cydalor.whatsapp.ui.activity.AppsGuideActivity
import com.cydalin.cydalor.whatsapp.ui.activity.AppsNewbieGuideActivity
import com.cydalin.cydalor.whatsapp.ui.activity.AppsPermissionActivity
import com.cydalin.cydalor.whatsapp.ui.adapter.AppsIconAdapter
import com.cydalin.cydalor.whatsapp.ui.adapter.ChatListAdapter
import com.cydalin.cydalor.whatsapp.ui.dialog.AppsModifyDialog

import e.a.n.b_2

import java.io.File
import java.util.Locale

import mt.cydalin.baselibrary.activity.ActivityRouter

class ChatMainFragment : Fragment() {
    /**
     * When true, the next loadAppIcons selects the last icon instead of lastPosition; loadAppIcons
     * clears it after every build that has items, so it applies to one rebuild only.
     */
    private var shouldScrollToLast = false
    /**
     * Index of the selected icon in the strip; selectApp updates it and loadAppIcons clamps it
     * into 0..itemCount-1, so it survives rebuilds of the adapter.
     */
    private var lastPosition = 0
    /**
     * Assigned in onViewCreated; setupTabs does nothing while it is null.
     */
    private var tabLayout: TabLayout? = null
    private lateinit var pagerAdapter: TabPagerAdapter
    private var showFirstGuide = false
    private lateinit var prefs: SharedPreferences
    /**
     * Subscription to SwitchTabBean events made in onViewCreated and released in onDestroyView,
     * which therefore needs onViewCreated to have run first.
     */
    private lateinit var registerDisposable: b_2
    /**
     * Once true, onResume no longer starts the background services; set by onResume after the
     * first start and also by checkFirstGuide when the guide flag is stored.
     */
    private var isInit = false
    /**
     * Non-null from onCreateView until onDestroy; most methods dereference it with !!, so calling
     * them outside that window throws.
     */
    private var binding: ChatMainBinding? = null
    /**
     * Filled on the first onResume that finds it null.
     */
    private var sessionState: ChatEditManager? = null

    /**
     * 聊天列表适配器
     */
    private var chatAdapter: ChatListAdapter? = null
    /**
     * Permission the banner click acts on; taken from AppsConfigManager in updatePermissionBanner
     * or, if that is null, from the first ungranted entry of permissionList at click time.
     */
    private var activePermission: PermissionItem? = null
    /**
     * Package whose chats were last loaded; empty until loadChats runs, and edit and search do
     * nothing while it is empty. Selecting WhatsApp does not change it.
     */
    private var currentPackageName = ""

    /**
     * The two pager pages; cleared and refilled on every setupTabs call.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Gates the status report in loadChats: true for the first load and during each icon click,
     * then false after onResume's rebuild, so automatic reselections do not report.
     */
    private var trackingEnabled = true
    /**
     * Copy of AppsConfigManager's permission list, replaced on each banner update.
     */
    private val permissionList: MutableList<PermissionItem> = ArrayList()
    fun setChatAdapter(adapter: ChatListAdapter?) {
        chatAdapter = adapter
    }

    fun getChatAdapter(): ChatListAdapter? {
        return chatAdapter
    }

    /**
     * 加载聊天列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadChats(item: AppItem) {
        // Fetches the chats on the calling thread, resets the shared edit state, then switches the
        // chat pane on the UI thread between results and no-results and binds the adapter to the
        // repository for this package.
        currentPackageName = item.appInfo.packageName
        val nvm = AppRepository.newInstance().getChats(currentPackageName)
        // Without an activity there is no UI thread to post to, so the method stops here, before
        // the edit-state reset.
        val activity = activity ?: return
        checkFirstGuide()
        // Switching apps always leaves edit mode with nothing selected.
        ChatEditManager.getInstance().setEditMode(false)
        ChatEditManager.getInstance().selectedCount = 0
        activity.runOnUiThread {
            if (nvm != null && nvm.size > 0) {
                showResultsView()
                getChatAdapter()?.setData(nvm)
                // The data refresh reaches the adapter by posting back to the UI thread from
                // AsyncExecutor.
                AsyncExecutor.execute {
                    this@ChatMainFragment.activity?.runOnUiThread { getChatAdapter()?.notifyDataSetChanged() }
                }
                // Stores the list size in the shared edit state next to the selection count reset
                // above.
                ChatEditManager.getInstance().totalCount = nvm.size
                // The empty branch binds null instead, and onDestroyView binds null with an empty
                // package.
                AppRepository.newInstance().bindAdapter(getChatAdapter(), currentPackageName)
                // Reports "True" when the app has chats and "False" otherwise, only while
                // trackingEnabled is set when this block runs.
                if (trackingEnabled) AppsConfigManager.newInstance(requireContext())
                    .reportAppStatus(item.appName, "True")
            } else {
                showNoResultsView()
                AppRepository.newInstance().bindAdapter(null, currentPackageName)
                if (trackingEnabled) AppsConfigManager.newInstance(requireContext())
                    .reportAppStatus(item.appName, "False")
            }
        }
    }

    /**
     * 判断当前点击的是否是whatsapp
     * @return Boolean
     */
    private fun isWhatsApp(item: AppItem): Boolean {
        // Comparison ignores case, so "COM.WHATSAPP" matches; any other package does not.
        return item.appInfo.packageName.equals("com.whatsapp", true)
    }

    private fun selectApp(item: AppItem) {
        try {
            // Throws if binding is null or the strip has no AppsIconAdapter; the catch below only
            // prints the trace.
            val adapter: AppsIconAdapter = binding!!.rvApps.adapter as AppsIconAdapter
            lastPosition = adapter.getItemPosition(item)

            // 展示List还是空布局
            if (isWhatsApp(item)) {
                // WhatsApp gets the two-tab pager; loadChats is not called for it.
                showChatView()
                // tab布局
                setupTabs()
            } else {
                // Other apps load their chat list and hide the pager area; loadChats sets the
                // results views itself.
                loadChats(item)
                showEmptyView()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Used when the icon strip is too wide: rebuilds the add-apps button's constraints, keeping
     * its current layout width and height. Its only difference from applyDefaultLayout is that the
     * third anchoring call takes contentView instead of the strip.
     */
    private fun applyFittedLayout() {
        try {
            // Returns silently when the view is gone or has no cons_layout.
            val itemConstraintLayout = view?.findViewById<ConstraintLayout>(R.id.cons_layout) ?: return
            val constraintSet = d_2(itemConstraintLayout).b()
            val addAppsConstId = binding!!.addAppsView.id
            val rvAppsConstId = binding!!.rvApps.id
            val contentViewConstId = binding!!.contentView.id
            constraintSet.a(addAppsConstId)
            constraintSet.d(addAppsConstId, rvAppsConstId)
            constraintSet.a(addAppsConstId, rvAppsConstId)
            constraintSet.c(addAppsConstId, contentViewConstId)
            constraintSet.f(addAppsConstId, binding!!.addAppsView.layoutParams.width)
            constraintSet.e(addAppsConstId, binding!!.addAppsView.layoutParams.height)
            constraintSet.a()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    fun onAddAppsDialog(dialog: AppsModifyDialog) {}

    /**
     * 更新被拒的item数据
     */
    @SuppressLint("StringFormatMatches")
    private fun updatePermissionBanner() {
        // Refreshes the permission snapshot and the pending permission from AppsConfigManager
        // before the banner is drawn.
        permissionList.clear()
        permissionList.addAll(AppsConfigManager.newInstance(requireContext()).permissionList)
        activePermission = AppsConfigManager.newInstance(requireContext()).pendingPermission
        val refusedPermissionCount = AppsConfigManager.newInstance(requireContext()).pendingCount
        // 控制底部View的显示或隐藏
        if (refusedPermissionCount == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_check_permission).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_check_permission).visibility =
                View.VISIBLE

            var modifyText: String? = null
            val languageName: String = Locale.getDefault().language
            // Portuguese passes the noun as a second format argument: a count of 3 gives "itens"
            // and a count of 1 gives "item".
            if (languageName == LanguageHelper.Portuguese.code) {
                modifyText = getString(
                    R.string.pending_authorization_n_items, refusedPermissionCount,
                    if (refusedPermissionCount > 1) "itens" else "item"
                )
                modifyText = String.format(modifyText)
            } else if (languageName == LanguageHelper.Italian.code) {
                // Italian passes only the count and is never trimmed.
                modifyText = getString(R.string.pending_authorization_n_items, refusedPermissionCount)
                modifyText = String.format(modifyText)
            } else {
                modifyText = getString(R.string.pending_authorization_n_items, refusedPermissionCount)
                modifyText = String.format(modifyText)
                // For a count of 1 under any other system language, trailing characters are cut
                // according to the app language from LanguageUtils: two when it equals the
                // Portuguese enum name, none for French and one otherwise.
                if (refusedPermissionCount == 1) {
                    val languageName: String = LanguageUtils.getLanguage(context)
                    if (languageName.equals(LanguageHelper.Portuguese.name)) {
                        modifyText = modifyText.dropLast(2)
                    } else if (languageName == Locale.FRENCH.language) {
                        modifyText = modifyText.dropLast(0)
                    } else {
                        modifyText = modifyText.dropLast(1)
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_wait_to_item).text = modifyText
        }
    }

    private fun checkFirstGuide() {
        // Reads the same "whats_deleted" file and flag as onAttach; the local value shadows the
        // field.
        val sp = requireContext().getSharedPreferences("whats_deleted", Context.MODE_PRIVATE)
        val showFirstGuide = sp.getBoolean("show_first_guide", false)
        // Called from loadChats, which can run before the first onResume, so setting isInit here
        // stops that resume from starting the services.
        if (showFirstGuide) {
            if (!isInit) {
                isInit = true
            }
        }
    }

    /**
     * Turns the MonitorService component off and straight back on. DONT_KILL_APP keeps the app
     * process alive through both changes. onResume calls this only when ServiceUtils reports the
     * service enabled, and only before isInit is set.
     */
    private fun toggleMonitorService() {
        val activity = activity ?: return
        val packageManager: PackageManager = activity.packageManager
        val componentName: ComponentName =
            ComponentName(activity, MonitorService::class.java)
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Used when the strip fits. It makes the same constraint calls as applyFittedLayout, except
     * that the third anchoring call targets the strip rather than contentView.
     */
    private fun applyDefaultLayout() {
        try {
            val itemConstraintLayout = view?.findViewById<ConstraintLayout>(R.id.cons_layout) ?: return
            val constraintSet = d_2(itemConstraintLayout).b()
            val addAppsConstId = binding!!.addAppsView.id
            val rvAppsConstId = binding!!.rvApps.id
            constraintSet.a(addAppsConstId)
            constraintSet.d(addAppsConstId, rvAppsConstId)
            constraintSet.a(addAppsConstId, rvAppsConstId)
            constraintSet.b(addAppsConstId, rvAppsConstId)
            constraintSet.f(addAppsConstId, binding!!.addAppsView.layoutParams.width)
            constraintSet.e(addAppsConstId, binding!!.addAppsView.layoutParams.height)
            constraintSet.a()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    private fun setupTabs() {
        // Without a tab layout nothing is rebuilt.
        val tabLayout = tabLayout ?: return
        // Tabs, listeners and pages are cleared first, so repeated WhatsApp selections do not
        // stack tabs or duplicate TabStyleListener.
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()
        fragments.clear()
        // Page 0 is DeletedChatsFragment and page 1 is the ChatTabFactory fragment; SwitchTabBean
        // positions index into this order.
        fragments.add(DeletedChatsFragment.newInstance())
        fragments.add(ChatTabFactory.newInstance())

        // 初始化ViewPager的适配器
        pagerAdapter = TabPagerAdapter(fragments, childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // With autoRefresh set to false, the tabs are not rebuilt when the adapter changes;
        // setupTabs recreates them itself.
        this.tabLayout!!.setupWithViewPager(requireView().findViewById(R.id.view_pager), false)

        // 自定义TabLayout布局
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.item_child_tab)
        val customTab = tabLayout.getTabAt(0)!!
            .customView
        val tabTextView = customTab?.findViewById<TextView>(R.id.tv_title_child)
        tabTextView?.text = getString(R.string.apps_is_deleted)
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.item_child_tab)
        val customTabA = tabLayout.getTabAt(1)!!
            .customView
        val tabTextViewA = customTabA?.findViewById<TextView>(R.id.tv_title_child)
        tabTextViewA?.text = getString(R.string.apps_original)


        tabLayout.setSelectedTabIndicator(R.drawable.pink_blue_gradient_tab_indicator)

        // 切换时候的样式
        tabLayout.addOnTabSelectedListener(TabStyleListener())
    }

    private fun loadAppIcons() {
        // Width is reset to WRAP_CONTENT so adjustAppsListWidth measures the strip's own width
        // again.
        val layoutParams = binding!!.rvApps.layoutParams
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        binding!!.rvApps.layoutParams = layoutParams
        // 获取适配器
        val adapter =
            AppsIconAdapter(context, object : AdapterListener {
                override fun onItemClick(obj: Any) {
                    // Tracking is forced on for the user's click so that selection is reported,
                    // then turned off again.
                    trackingEnabled = true
                    selectApp(obj as AppItem)
                    trackingEnabled = false
                }
            }, lastPosition)
        // With no apps, install_apps is passed to the navigation call on the root view and the old
        // adapter stays in place.
        if (adapter.itemCount == 0) {
            try {
                m_2.a(binding!!.root)
                    .b(R.id.install_apps)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            return
        }
        // Clamping example: with 5 items and lastPosition 7, it becomes 4 and is marked selected;
        // a negative value becomes 0.
        if (shouldScrollToLast) {
            lastPosition = adapter.itemCount - 1
            adapter.setSelectedPosition(lastPosition)
        }
        if (lastPosition < 0) lastPosition = 0
        if (lastPosition >= adapter.itemCount) {
            lastPosition = adapter.itemCount - 1
            adapter.setSelectedPosition(lastPosition)
        }
        shouldScrollToLast = false
        binding!!.rvApps.adapter = adapter
        // Selection runs before the scroll, so the content pane matches the clamped position.
        selectApp(adapter.getDataItem(lastPosition))
        binding!!.rvApps.scrollToPosition(lastPosition)
        // The 500 ms delay lets the strip be laid out and measured before its width is compared.
        binding!!.rvApps.postDelayed({ adjustAppsListWidth() }, 500)
    }

    private fun adjustAppsListWidth() {
        val recyclerApp = binding!!.rvApps
        val layoutParams = recyclerApp.layoutParams
        val appsWidth = recyclerApp.measuredWidth
        val addIconWidth = binding!!.addAppsView.width
        // Example: a screen of 1080, an add button of 120 and a strip of 1000 give 1120 ≥ 1080, so
        // the strip is capped at 960 and the fitted layout is used; a strip of 800 gives 920 and
        // keeps the default layout.
        if (appsWidth + addIconWidth >= AppConfig.screenWidth) {
            layoutParams.width = AppConfig.screenWidth - addIconWidth
            binding!!.rvApps.layoutParams = layoutParams
            applyFittedLayout()
            // Keeps the selected icon in view after the width change.
            recyclerApp.scrollToPosition(lastPosition)
        } else {
            applyDefaultLayout()
        }
    }

    /**
     * 显示空布局
     */
    private fun showEmptyView() {
        // 右侧展示内容
        binding!!.apply {
            chatView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * 展示查找结果的View
     */
    private fun showResultsView() {
        // 右侧展示内容
        binding!!.apply {
            searchResultsView.visibility = View.VISIBLE
            searchResultsList.visibility = View.VISIBLE
            noResultsView.visibility = View.GONE
        }
    }

    /**
     * 显示空的查找结果
     */
    private fun showNoResultsView() {
        // 右侧展示内容
        binding!!.apply {
            searchResultsView.visibility = View.GONE
            searchResultsList.visibility = View.GONE
            noResultsView.visibility = View.VISIBLE
        }
    }

    /**
     * 显示聊天列表
     */
    private fun showChatView() {
        // 右侧展示内容
        binding!!.apply {
            chatView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * onResume runs this once per fragment instance, gated by isInit.
     */
    private fun startBackgroundServices() {
        ServiceStarter.getInstance().start()
        KeepAliveManager.getInstance(context).start()
    }

    /**
     * Entry point for callers on any thread; it moves to the UI thread before touching the strip.
     */
    fun reselectLastAppOnUi() {
        requireActivity().runOnUiThread { reselectLastApp() }
    }

    private fun reselectLastApp() {
        // Skipped once the fragment is detached; errors such as a missing adapter are only
        // printed.
        if (isAdded) {
            try {
                val item = (binding!!.rvApps.adapter as AppsIconAdapter).getDataItem(lastPosition)
                selectApp(item)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        a_2.b("ChatMainFragment", "onActivityResult")
        // Only API levels above 29 forward results to ActivityRouter. The host is cast to
        // BaseActivity, and the cast throws for any other activity type.
        if (Build.VERSION.SDK_INT > 29) {
            ActivityRouter().handleActivityResult(
                requestCode,
                resultCode,
                data,
                requireActivity() as BaseActivity?
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, the permission banner is refreshed.
        if (isVisibleToUser) {
            updatePermissionBanner()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        a_2.a("alive", "onAttach start alive")
        // prefs and showFirstGuide come from the same "whats_deleted" file and flag that
        // checkFirstGuide reads.
        prefs = context.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE)
        showFirstGuide = prefs.getBoolean("show_first_guide", false)
        if (showFirstGuide) {
            // With the guide flag set, keep-alive starts here, before any view exists.
            KeepAliveManager.getInstance(context).start()
        }
        // Old notification files are purged through AsyncExecutor on every attach.
        AsyncExecutor.execute { deleteOldNotifications(context) }
    }

    private fun deleteOldNotifications(context: Context) {
        val now = System.currentTimeMillis()
        // 43200000 ms is 12 × 60 × 60 × 1000, so the cutoff is 12 hours earlier; now = 50,000,000
        // gives 6,800,000.
        val before12Hours = now - 43200000
        val notifyFileList = NotifyDatabase.getInstance(context)
            .getFileDao().queryBefore(before12Hours, false)
        if (notifyFileList == null || notifyFileList.isEmpty()) {
            return
        }
        // Each record is deleted from the DAO whether or not its file still exists.
        for (notifyFile in notifyFileList) {
            val file = File(notifyFile.filePath)
            if (file.exists()) {
                file.delete()
            }
            NotifyDatabase.getInstance(context)
                .getFileDao().delete(notifyFile)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = ChatMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binds null with an empty package, the same way as the empty-list case in loadChats, so
        // the repository is no longer tied to this view's adapter.
        AppRepository.newInstance().bindAdapter(null, "")
        RxEventBus.getInstance().unregister(registerDisposable)
    }

    override fun onResume() {
        super.onResume()
        val guideView = view?.findViewById<ImageView>(R.id.btn_guide)
        if (guideView != null) {
            // Guide button visibility is recomputed on every resume, as in onViewCreated.
            guideView.visibility = AppsGuideActivity.getGuideVisibility(requireContext())
        }
        updatePermissionBanner()
        if (sessionState == null) {
            sessionState = ChatEditManager.getInstance()
            AppSettingsHolder.getInstance()
        }
        a_2.a("alive", "onResume isInit=$isInit, isShowGuide=true")
        // Only the first resume, or one after checkFirstGuide, skips this block.
        if (!isInit) {
            if (ServiceUtils.isServiceEnabled(context, MonitorService::class.java.name)) {
                toggleMonitorService()
            }
            startBackgroundServices()
            isInit = true
        }
        // The icon strip is rebuilt on each resume when the repository has apps. Tracking is then
        // turned off, so later automatic selections do not report.
        val appsList = AppRepository.newInstance().appInfoList
        if (appsList.isNotEmpty()) {
            loadAppIcons()
            trackingEnabled = false
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 绑定头部布局函数
        binding!!.addAppsView.setOnClickListener { view1: View -> onAddAppsClick(view1) }
        binding!!.permissionView.setOnClickListener { view12: View -> onPermissionClick(view12) }
        requireView().findViewById<ImageView>(R.id.iv_search)
            .setOnClickListener { view13: View -> onSearchClick(view13) }
        requireView().findViewById<TextView>(R.id.tv_edit)
            .setOnClickListener { view14: View -> onEditClick(view14) }

        // 是显示guide还是盾牌
        val guideView = view.findViewById<ImageView>(R.id.btn_guide)
        if (guideView != null) {
            guideView.visibility = AppsGuideActivity.getGuideVisibility(requireContext())
        }
        binding!!.guideView.setOnClickListener { view15: View -> onGuideClick(view15) }
        tabLayout = view.findViewById(R.id.tl_divider)
        val context = context
        if (context != null) {
            // The chat list gets a LinearLayoutManager and a new ChatListAdapter, which loadChats
            // fills later.
            requireView().findViewById<RecyclerView>(R.id.rv_chat)
                .setLayoutManager(LinearLayoutManager(context))
            setChatAdapter(ChatListAdapter(context))
            requireView().findViewById<RecyclerView>(R.id.rv_chat).setAdapter(getChatAdapter())
        }

        // Switch-tab events move the pager to the given index; they rely on the view existing, so
        // the subscription is released in onDestroyView.
        registerDisposable =
            RxEventBus.getInstance().register(
                SwitchTabBean::class.java
            ) { event: SwitchTabBean ->
                a_2.a(
                    "switch tab " + event.tabPosition
                )
                requireView().findViewById<ViewPager>(R.id.view_pager)
                    .setCurrentItem(event.tabPosition)
            }
        AppsNewbieGuideActivity.showIfNeeded(requireActivity())
        // Builds the strip and selects an app here; onResume then builds it again.
        loadAppIcons()
    }

    private fun onGuideClick(view: View) {
        AppsGuideActivity.launch(requireActivity())
    }

    private fun onEditClick(view: View) {
        // Logs the event, then opens the conversation editor with the current package under
        // KEY_PACKAGE_NAME.
        if (currentPackageName.isNotEmpty()) {
            Analytics.logEvent("ClickEdit", "source", "Chat")
            val intent = Intent(context, AppsEditConversationActivity::class.java)
            intent.putExtra(AppsEditConversationActivity.KEY_PACKAGE_NAME, currentPackageName)
            startActivity(intent)
        }
    }

    private fun onSearchClick(view: View) {
        if (currentPackageName.isNotEmpty()) {
            startActivity(Intent(context, AppsChatSearchActivity::class.java))
        }
    }

    private fun onPermissionClick(view: View) {
        // Falls back to the first permission in the snapshot that is not yet granted for
        // MonitorService.
        if (activePermission == null) {
            for (item in permissionList) {
                if (!item.isGranted(context, MonitorService::class.java.name)) {
                    activePermission = item
                    break
                }
            }
        }
        // An AutoStartChecker asks for its permission with an empty string argument; the
        // permission screen opens in every case.
        if (activePermission is AutoStartChecker) {
            (activePermission as AutoStartChecker).requestPermission(requireActivity(), "")
        }
        AppsPermissionActivity.start(requireContext())
    }

    private fun onAddAppsClick(view: View) {
        Analytics.logEvent("AddApps", "source", "Icon")
        // Confirming the dialog dismisses it, reloads the repository with the "Icon" source and
        // rebuilds the strip.
        val dialog = AppsModifyDialog(context) { dialog ->
            dialog.dismiss()
            AppRepository.newInstance().reload("Icon")
            loadAppIcons()
        }
        onAddAppsDialog(dialog)
    }
}
