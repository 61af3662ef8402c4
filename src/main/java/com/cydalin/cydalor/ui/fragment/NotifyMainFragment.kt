/*
 * Hosts the main notifications screen, which shows a list of monitored apps and, in a child
 * container, the messages of the selected app. On each resume it refreshes the pending-permission
 * banner, rebuilds the app list when the registry has apps and, on the first resume only, rebinds
 * the notification listener and initializes the managers. refreshAppList either navigates to app
 * selection when the list is empty or restores scrollPosition and hands the chosen app to
 * showNotifyFragment, which swaps in one of two cached child fragments. A background task started
 * on attach deletes expired stored files and their database rows.
 */
package com.cydalin.cydalor.ui.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import app.action.PickResult
import app.analytics.AnalyticsTracker
import app.adapters.AppsAdapter
import app.apps.ChatListFragment2
import app.apps.NotifyAndFileFragment
import app.callback.ResultCallback
import app.deleted.AppRegistry
import app.deleted.SelectionManager
import app.deleted.SelectionTracker
import app.jaltalor.apps.AppItem
import app.language.AppLanguage
import app.language.LocaleManager
import app.permissions.AutoStartGuide
import app.permissions.GuideStrategy
import app.support.MessageReporter
import app.support.PermissionManager
import app.uripermission.AppHolder
import app.uripermission.SystemSettingsHelper
import app.uripermission.UriPermissionChannel
import app.util3.CrashUtils
import app.util3.LayoutAnimator
import app.util3.Logger
import app.util3.PreferenceStore
import app.util3.TaskExecutors
import app.cydalor.binding.FragmentNotifyMainBinding
import com.cydalin.cydalor.NotificationMonitorService
import com.cydalin.cydalor.R
import com.cydalin.cydalor.base.MsgBaseActivity
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase
import com.cydalin.cydalor.ui.activity.AppsNewbieGuideActivity
import com.cydalin.cydalor.ui.activity.MsgGuideActivity
import com.cydalin.cydalor.ui.activity.MsgKeywordNewbieGuideActivity
import com.cydalin.cydalor.ui.activity.MsgPermissionActivity
import startup.Initializer
import java.io.File
import java.util.Locale
import ui.base.BaseFragment
import popup.IconPermissionPopup

class NotifyMainFragment : BaseFragment<FragmentNotifyMainBinding>() {

    /**
     * Both child fragments are created lazily by showNotifyFragment and then reused for every
     * later selection.
     */
    private var notifyFragment: ChatListFragment2? = null
    private var notifyAndFileFragment: NotifyAndFileFragment? = null
    private var permissionHelper: SelectionTracker? = null
    private var stateHelper: SelectionManager? = null
    private var iconPermissionPopup: IconPermissionPopup? = null

    /**
     * When set, the next non-empty refresh selects the last adapter item; the refresh then clears
     * it.
     */
    private var scrollToEnd = false
    /**
     * Index of the selected app, updated by showNotifyFragment through findPosition and clamped to
     * zero by refreshAppList.
     */
    private var scrollPosition = 0

    /**
     * Guards the listener rebind and manager initialization so they run only on the first onResume
     * of this instance.
     */
    private var serviceToggled = false
    /**
     * First missing permission, set by updatePendingText and, if still null, filled lazily by
     * requestNotifyPermission.
     */
    private var pendingPermission: GuideStrategy? = null
    private var appAdapter: AppsAdapter? = null
    /**
     * Passed to the newbie guide launch and matched again in onActivityResult.
     */
    private val requestCode = 161
    private val permissionList: MutableList<GuideStrategy> = mutableListOf()
    private var selectionInProgress = true
    /**
     * Ensures the newbie guide is launched at most once per fragment instance.
     */
    private var showNewbieGuide = true

    /**
     * Given to the icon popup; on OK the "Icon" registry data is reset and the list rebuilt so
     * newly added apps appear.
     */
    private val handleIconPermission = ResultCallback<PickResult> { result ->
        if (result == PickResult.OK) {
            AppRegistry.resetData("Icon")
            refreshAppList()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding = FragmentNotifyMainBinding.inflate(inflater, container, false)
    }

    override fun initViews2() {
        binding!!.ivAppAdd.setOnClickListener(this::onAddAppsClick)
        binding!!.btnPermission.setOnClickListener(this::onPermissionClick)
    }

    override fun initListeners() {
        // Builds the app list at first setup and stores the keep-alive flag as true.
        refreshAppList()
        PreferenceStore.getInstance(requireContext() ).putBoolean("KeepAliveServiceFlag", true)
    }

    override fun initData() {
        binding?.btnGuide?.apply {
            visibility = MsgGuideActivity.getVisibility(requireContext ())
        }
        binding?.btnGuide?.setOnClickListener(this::onGuideClick)
    }

    private fun onGuideClick(view: View) {
        MsgGuideActivity.launch(requireActivity())
    }

    private fun onAddAppsClick(view: View) {
        showIconPopup()
    }

    fun showIconPopup() {
        AnalyticsTracker.trackEventWithValue("AddApps", "source", "Icon")
        iconPermissionPopup = IconPermissionPopup(requireActivity(), binding!!.root, handleIconPermission)
    }

    private fun onPermissionClick(view: View) {
        requestNotifyPermission()
    }

    fun updateAppListVisibility() {
        LayoutAnimator.attachViewToList(
            binding!!.consLayout,
            binding!!.ivAppAdd,
            binding!!.rvApps,
            binding!!.spaceViewAppBar
        )
    }

    /**
     * Takes a fresh copy of the permission list and caches the first missing permission for
     * requestNotifyPermission. With zero pending items the banner is hidden and no text is built.
     */
    fun updatePendingText() {
        permissionList.clear()
        permissionList.addAll(PermissionManager.newInstance().permissionList)

        pendingPermission = PermissionManager.newInstance().getMissingPermission()

        val missingCount = PermissionManager.newInstance().getPendingCount()
        if (missingCount == 0) {
            binding!!.llCheckPermission.visibility = View.GONE
            return
        }
        binding!!.llCheckPermission.visibility = View.VISIBLE

        val languageCode = LocaleManager.getUserLanguage(getContext())
        val text = when {

             // Portuguese appends a separate unit word: 3 pending gives the formatted text plus "
             // itens", and 1 pending gives the formatted text plus " item".
             languageCode == AppLanguage.Portuguese.code -> {
                val unit = if (missingCount > 1) "itens" else "item"
                String.format(getString(R.string.pending_authorization_n_items,missingCount)  ) + " $unit"
            }
            languageCode == AppLanguage.Italian.code -> {
                String.format(getString(R.string.pending_authorization_n_items,missingCount))
            }
            else -> {
                // The text is trimmed only for a single pending item. The default removes the last
                // character, while dropLast(0) leaves the text unchanged for the listed languages.
                var content = String.format(getString(R.string.pending_authorization_n_items,missingCount) )
                // For a single item, the plural ending is cut off depending on the language
                if (missingCount == 1) {
                    content = when {
                        languageCode == AppLanguage.Portuguese.name -> content.dropLast(2)
                        languageCode == Locale.FRENCH.language -> content.dropLast(0)
                        languageCode == AppLanguage.Indonesian.code -> content.dropLast(0)
                        languageCode == AppLanguage.Korean.code -> content.dropLast(0)
                        languageCode == AppLanguage.Tamil.code -> content.dropLast(0)
                        languageCode == AppLanguage.Turkey.code -> content.dropLast(0)
                        languageCode == AppLanguage.Modern_Standard_Arabic.code ->
                            content.dropLast(0)
                        languageCode == AppLanguage.Modern_Standard_Arabic.code ->
                            content.dropLast(0)
                        else -> content.dropLast(1)
                    }
                }
                content
            }
        }

        binding!!.tvWaitToItem.text = text
    }

    /**
     * Uses PackageManager state 2 (disabled) and then 1 (enabled), both with flag 1 (don't kill
     * app). It does nothing when the fragment has no activity.
     */
    fun toggleNotificationService() {
        activity?.let { ctx ->
            val manager = ctx.packageManager
            val component = ComponentName(ctx, NotificationMonitorService::class.java)
            // Disabling and re-enabling the component makes the system rebind the listener
            manager.setComponentEnabledSetting(component, 2, 1)
            manager.setComponentEnabledSetting(component, 1, 1)
        }
    }

    fun onEmptyAppList() {
    }

    /**
     * Adapter click callback that shows the tapped app's messages.
     */
    private val onAppSelected = { app: AppItem ->
        selectionInProgress = true
        showNotifyFragment(app)
        selectionInProgress = false
    }

    /**
     * Matches by case-insensitive prefix, so any package starting with these names counts; a null
     * info gives an empty name and false.
     */
    fun isWhatsAppOrLine(app: AppItem): Boolean {
        val packageName = app.info?.packageName.orEmpty()
        return packageName.startsWith("com.whatsapp", ignoreCase = true) ||
                packageName.startsWith("jp.naver.line.android", ignoreCase = true)
    }

    /**
     * Falls back to the first entry of permissionList that is not granted when updatePendingText
     * found none. An auto-start guide also opens its system settings, and the permission activity
     * is started in every case.
     */
    fun requestNotifyPermission() {
        if (pendingPermission == null) {
            pendingPermission = permissionList.firstOrNull {
                !it.isGranted(context, NotificationMonitorService::class.java.name)
            }
        }
        pendingPermission?.let { permission ->
            if (permission is AutoStartGuide) {
                permission.openSettings(requireActivity(), "")
            }
        }
        MsgPermissionActivity.start(requireContext())
    }

    fun refreshAppList() {
        // Can be called from setUserVisibleHint before the view exists or after it is gone, so
        // without a binding it does nothing.
        if (binding == null) return

        // Resets the width to WRAP_CONTENT so adjustListWidth measures the list's natural width on
        // every refresh.
        val layoutParams = binding!!.rvApps.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding!!.rvApps.layoutParams = layoutParams

        // The first call creates the adapter with the saved position; later calls reload its apps
        // in place.
        if (appAdapter == null) {
            appAdapter = AppsAdapter(this, onAppSelected, scrollPosition)
        } else {
            appAdapter!!.loadApps()
        }

        // An empty list sends the user to app selection and logs the event; a navigation failure
        // is reported, not thrown.
        if (appAdapter!!.getItemCount() == 0) {
            try {
                Navigation.findNavController(requireView()).navigate(R.id.apps_select_app)
                AnalyticsTracker.trackEventWithValue("AddApps", "source", "First")
            } catch (th: Throwable) {
                CrashUtils.reportCrash(th)
            }
            return
        }

        // With 5 items, scrollPosition becomes 4 and that item is marked selected.
        if (scrollToEnd) {
            scrollPosition = appAdapter!!.getItemCount() - 1
            appAdapter?.setSelectedIndex(scrollPosition)
        }

        // Keeps the index non-negative before it is passed to getItem.
        if (scrollPosition < 0) {
            scrollPosition = 0
        }

        scrollToEnd = false
        binding!!.rvApps.adapter = appAdapter

        // This call also rewrites scrollPosition through findPosition on the adapter that was just
        // attached.
        showNotifyFragment(appAdapter!!.getItem(scrollPosition))

        binding!!.rvApps.scrollToPosition(scrollPosition)
        // Delayed by 500 ms so the list has been measured before its width is checked.
        binding!!.rvApps.postDelayed(this::adjustListWidth, 500L)
    }

    /**
     * If the list plus the add icon would reach AppHolder.maxWidth, the list is capped to the
     * remaining space. For example, maxWidth 1000, icon 120 and list 950 give 1070 ≥ 1000, so the
     * width becomes 880. Otherwise onEmptyAppList runs, and its body is empty. Errors are reported
     * as caught, non-fatal errors.
     */
    private fun adjustListWidth() {
        try {
            val params = binding!!.rvApps.layoutParams
            val width = binding!!.rvApps.measuredWidth
            val iconWidth = binding!!.ivAppAdd.width
            val maxWidth = AppHolder.maxWidth

            if (width + iconWidth >= maxWidth) {
                params.width = maxWidth - iconWidth
                binding!!.rvApps.layoutParams = params
                updateAppListVisibility()
                binding!!.rvApps.scrollToPosition(scrollPosition)
            } else {
                onEmptyAppList()
            }
        } catch (th: Throwable) {
            CrashUtils.reportCaughtError(th, false)
        }
    }

    fun initNotificationManagers() {
        this.context?.let { Initializer.getInstance().init(it) }
    }

    /**
     * isNotify stays true only when both child fragments already existed. Every switch adds a
     * back-stack entry, and any failure is reported instead of thrown.
     */
    fun showNotifyFragment(app: AppItem) {
        try {
            // The cast needs the adapter to be attached already; refreshAppList sets it before
            // calling here.
            val adapterRv = binding!!.rvApps.adapter as AppsAdapter
            scrollPosition = adapterRv.findPosition(app)

            var isNotify = true

            if (notifyFragment == null) {
                notifyFragment = ChatListFragment2()
                isNotify = false
            }
            if (notifyAndFileFragment == null) {
                notifyAndFileFragment = NotifyAndFileFragment()
                isNotify = false
            }

            // WhatsApp and LINE go to NotifyAndFileFragment, which is reloaded on every selection.
            if (isWhatsAppOrLine(app)) {
                notifyAndFileFragment!!.packageName = app.info?.packageName
                notifyAndFileFragment!!.appName = app.label
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, notifyAndFileFragment!!)
                    .addToBackStack(null).commit()

                notifyAndFileFragment!!.setListener(null)
                notifyAndFileFragment!!.reload()
            } else {
                notifyFragment!!.packageName = app.packageName
                notifyFragment!!.appName = app.label
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, notifyFragment!!)
                    .addToBackStack(null).commit()
                // ChatListFragment2 has loadData called only when the fragment instances were
                // reused.
                if (isNotify) {
                    notifyFragment!!.loadData()
                }
            }
        } catch (th: Throwable) {
            CrashUtils.reportCrash(th)
        }
    }


    /**
     * The guide's request code leads to the keyword guide when needed. Other codes on API levels
     * above 29 are forwarded to UriPermissionChannel, with the host activity cast to
     * MsgBaseActivity.
     */
    override fun onActivityResult(requestCode1: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode1, resultCode, data)
        if (requestCode1 == requestCode) {
            Logger.log("on Activity Result ")

            com.cydalin.cydalor.ui.activity.MsgKeywordNewbieGuideActivity.launchIfNeeded(requireContext() )
        } else if (Build.VERSION.SDK_INT > 29) {
            UriPermissionChannel().handleActivityResult(
                requestCode1, resultCode, data, requireActivity() as MsgBaseActivity<*>
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on the global executor, so the database and file work stays off the calling thread.
        TaskExecutors.executeGlobal(this::cleanExpiredNotifyFiles)
    }

    // Deletes stored files and records older than 12 hours
    private fun cleanExpiredNotifyFiles() {
        // Exits quietly when no database instance is available.
        val db = NotifyDatabase.getInstance(getContext()) ?: return
        // The cutoff is the current time minus 43,200,000 ms.
        val expiredTime = System.currentTimeMillis() - (12 * 60 * 60 * 1000)
        val expiredList = db.notifyAuxDao().queryExpired(expiredTime, false)
        if (!expiredList.isNullOrEmpty()) {
            for (item in expiredList) {
                // The file is deleted only if it exists, but the row is removed either way so that
                // missing files do not leave rows behind.
                val file = File(item.sourcePath)
                if (file.exists()) {
                    file.delete()
                }
                db.notifyAuxDao().delete(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        // Detaching and dropping the adapter makes the next refreshAppList build a new one for the
        // new view.
        binding?.rvApps?.adapter = null
        appAdapter = null
        super.onDestroyView()
    }

    /**
     * Passed to the newbie guide; when it reports failure, the keyword guide is launched if
     * needed.
     */
    private val onKeywordGuideResult = { success: Boolean ->
        if (!success) {
            MsgKeywordNewbieGuideActivity.launchIfNeeded(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        MessageReporter.setEnabled(true)

        binding!!.btnGuide.apply {
            visibility = MsgGuideActivity.getVisibility(requireContext())
        }
        
        updatePendingText()

        // The selection singletons are fetched once and then kept.
        if (permissionHelper == null) {
            permissionHelper = SelectionTracker.getInstance()
            stateHelper = SelectionManager.getInstance()
        }

        if (!serviceToggled) {
            // The listener is rebound only when the notification listener permission is already
            // enabled, while the managers are initialized regardless.
            if (SystemSettingsHelper.isNotificationListenerEnabled(
                    context, NotificationMonitorService::class.java.name
                )
            ) {
                toggleNotificationService()
            }
            initNotificationManagers()
            serviceToggled = true
        }

        val apps = AppRegistry.allAppInfoList
        // With no registered apps the list is left as it is, so the empty-list navigation does not
        // fire from here.
        if (apps.isNotEmpty()) {
            refreshAppList()
            selectionInProgress = false
        }

        if (showNewbieGuide) {
            showNewbieGuide = false
            // Launched with requestCode, so its result comes back through onActivityResult.
            AppsNewbieGuideActivity.launch(this, onKeywordGuideResult, requestCode)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshAppList()
            // refreshAppList checks binding itself, but updatePendingText dereferences it directly
            // and needs this guard.
            if (binding != null) {
                updatePendingText()
            }
        }
    }
}
