/*
 * Hosts the recovery screen: a tab strip and pager with four scan fragments, plus a floating panel
 * that summarises the current selection and starts recovery. The companion holds the shared
 * selection and per-fragment check flags, which outlive any one activity instance. onEvent reads
 * the selection to show or hide the panel. A recover tap goes to the event dialog or the VIP
 * screen (request 161). A declined VIP result leads to a reward video request. Request 163 and the
 * dialog lead to the progress screen (request 10006). A successful result there consumes the
 * reward, refreshes every fragment and clears the selection.
 */
package com.cydalin.drfoneapp.ui.recovery.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.rewarded.RewardedAdManager
import billing.core.ChannelConfig
import billing.core.VipNavigator
import app.core.billing.tracking.appsflyer.AppsFlyerHelper
import app.analytics.purchase.SensorsTracker
import app.ui.DialogResult
import app.base.pager.EnumFragmentPagerAdapter
import app.ui.binding.RecoveryBinding
import app.recovery.ui.dialog.ScanConfirmDialog
import app.recovery.scan.ui.AudioRecoveryFragment
import app.recovery.scan.ui.PhotoRecoveryFragment
import app.recovery.scan.ui.VideoPreviewFragment
import app.recovery.scan.ui.VideoRecoveryFragment
import app.recover.model.ScanCache
import ui.reward.RewardHost
import app.telberel.listener.Listener
import app.telberel.binding.SendPanelBinding
import daemon.connection.util.FileSizeFormatter
import app.ui.list.DialogHelper
import com.google.android.material.tabs.TabLayout
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.base.DFBaseViewBindAdActivity
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity
import java.util.concurrent.ConcurrentHashMap

/**
 * 类描述 恢复模块入口
 */

class RecoveryActivity : DFBaseViewBindAdActivity<RecoveryBinding>(), Listener, RewardHost {
    /**
     * Nulled in onDestroy, so callers read it into a local and check for null before iterating its
     * fragments.
     */
    private var pagerAdapter: RecoveryPagerAdapter? = null
    /**
     * Bound over the same root as binding, so the panel views live inside this activity's layout;
     * every onEvent call dereferences it with !!.
     */
    private var floatBinding: SendPanelBinding? = null
    private var floatWindow: DialogHelper? = null
    /**
     * Pager index taken from the "type" extra; defaults to 0, the Photo tab.
     */
    private var initialTab = 0
    /**
     * Guards the FloatCancel event so it is only sent while this flag is false.
     */
    private var floatCancelReported = false
    /**
     * Request code passed to RecoveryProgressListActivity; its result is handled first in
     * onActivityResult.
     */
    private val progressRequestCode = 10006
    override fun initBinding() {
        binding = RecoveryBinding.inflate(layoutInflater)
        floatBinding = SendPanelBinding.bind(binding.root)
    }

    override fun initData() {
        // Keys are the fragments' simple class names; all four start unchecked, so finish sees
        // false until each key is set true again.
        fragmentChecked[PhotoRecoveryFragment::class.java.simpleName] = false
        fragmentChecked[VideoPreviewFragment::class.java.simpleName] = false
        fragmentChecked[AudioRecoveryFragment::class.java.simpleName] = false
        fragmentChecked[VideoRecoveryFragment::class.java.simpleName] = false
        initialTab = intent.getIntExtra("type", 0)
    }

    /**
     * Syncs the floating panel with the shared selection; run on resume and after each result that
     * changes the selection.
     */
    override fun onEvent() {
        if (selection.countEntries() == 0) {
            // Tracks the cancel only when the panel was actually showing, so repeated empty calls
            // send nothing.
            if (floatBinding!!.sendPanel.visibility == View.VISIBLE
                && !floatCancelReported) {
                SensorsTracker.trackActionEvent("FloatCancel", "source", "Unselect")
                floatCancelReported = false
            }
            floatBinding!!.sendPanel.visibility = View.GONE
        } else {
            // Only a GONE to VISIBLE change counts as a display event, not every refresh while
            // shown.
            if (floatBinding!!.sendPanel.visibility == View.GONE) {
                SensorsTracker.trackEvent("FloatDisplay")
            }
            floatBinding!!.sendPanel.visibility = View.VISIBLE
            // With 3 entries this shows "3 " followed by the files_selected string.
            floatBinding!!.sendFileInfo.text =
                "%d ".format(selection.countEntries()) + getString(R.string.files_selected)
            floatBinding!!.sendFileSize.text =
                " " + FileSizeFormatter.formatSize(selection.timestamp)
        }
    }

    fun createTabView(inflater: LayoutInflater, title: String, iconResId: Int): View {
        // Inflated with binding.tabs as parent but not attached, so layout params apply while
        // TabLayout places the view as a custom view.
        val view = inflater.inflate(R.layout.item_recovery_tab, binding.tabs, false)
        val tvTitle = view.findViewById<TextView>(R.id.txt_title)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        tvTitle.text = title
        ivIcon.setImageDrawable(getDrawable(iconResId))
        return view
    }

    /**
     * Closing is routed through a confirm dialog; the real super.finish runs only from
     * onExitConfirmed. The flag is true only when no fragmentChecked value is false: with four
     * keys, one still false gives false.
     */
    override fun finish() {
        val dialog = ScanConfirmDialog(this, !fragmentChecked.containsValue(false)) {
            onExitConfirmed(it)
        }
        dialog.show()
    }

    override fun initListeners() {
        binding.btnBack.setOnClickListener { onBackClick(it) }
        binding.btnHistory.setOnClickListener { onHistoryClick(it) }
    }

    /**
     * Order matters: the adapter must be set before setupWithViewPager creates one tab per page.
     * addTabs must then add the custom views before the listener, which dereferences customView
     * with !!.
     */
    override fun initViews() {
        floatBinding?.btnSend?.setOnClickListener { onFloatRecoverClick(it) }
        val adapter = RecoveryPagerAdapter(supportFragmentManager)
        pagerAdapter = adapter
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.currentItem = initialTab
        // Uses the enum size, 4, so all pages stay retained and the result handlers can reach
        // every fragment.
        binding.viewPager.offscreenPageLimit = FragmentType.values().size
        binding.tabs.setupWithViewPager(binding.viewPager)
        val inflater = layoutInflater
        addTabs(inflater)
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Marks the icon, title and background selected so their selector drawables switch
                // state, then moves the pager to match.
                val tvTitle = tab.customView!!.findViewById<TextView>(R.id.txt_title)
                val llTab = tab.customView!!.findViewById<LinearLayout>(R.id.ll_tab_bg)
                val ivIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_icon)
                ivIcon.isSelected = true
                tvTitle.isSelected = true
                llTab.isSelected = true
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTitle = tab.customView!!.findViewById<TextView>(R.id.txt_title)
                val llTab = tab.customView!!.findViewById<LinearLayout>(R.id.ll_tab_bg)
                val ivIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_icon)
                tvTitle.isSelected = false
                ivIcon.isSelected = false
                llTab.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        binding.tabs.setOnTabSelectedListener(tabListener)
        binding.tabs.getTabAt(initialTab)?.select()
        // Created here but not used elsewhere in this class.
        floatWindow = DialogHelper(this)
    }

    private fun onFloatRecoverClick(view: View) {
        onRecoverClick()
    }

    /**
     * Recovery needs either isAdSkipped or a VIP result; request 161 comes back to
     * onActivityResult.
     */
    fun onRecoverClick() {
        SensorsTracker.trackActionEvent("RecoverClick", "source", "Float")
        AppsFlyerHelper.logRecoverClick(applicationContext)
        if (isAdSkipped()) {
            showRecoverEventDialog()
        } else {
            ChannelConfig.setChannel("Recover")
            // The "Recover" channel is set before launching, so the VIP screen is opened with that
            // source.
            VipNavigator.startVipActivityForResult(this, 161)
        }
    }

    fun showRecoverEventDialog() {
        RecoverEventDialog(this) { eventType: CommonBaseDialog.DialogAction ->
            onRecoverEventConfirmed(eventType)
        }.show()
    }

    fun addTabs(inflater: LayoutInflater) {
        // Relies on a tab existing at each enum ordinal; getTabAt uses !!, so it throws if the
        // pager has fewer pages.
        for (fragmentType in FragmentType.values()) {
            val tabTitle: String = getString(fragmentType.getStringId())
            val tabView: View = createTabView(inflater, tabTitle, fragmentType.getIconResId())
            // Clears the tab's own background so only the custom view's ll_tab_bg selector shows.
            binding.tabs.getTabAt(fragmentType.ordinal)!!.view.setBackgroundColor(0)
            binding.tabs.getTabAt(fragmentType.ordinal)!!.customView = tabView
        }
    }

    /**
     * Dispatches on request code; super is called last for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == progressRequestCode) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // Consumes the count stored when request 163 succeeded, then clears the selection
                // and hides the panel via onEvent.
                RewardedAdManager.INSTANCE.consumeReward(pendingRewardCount)
                val adapter = pagerAdapter
                if (adapter != null) {
                    for (f in adapter.fragments.values) {
                        if (f is VideoPreviewFragment) (f as VideoPreviewFragment).refreshWhenReady()
                        if (f is PhotoRecoveryFragment) (f as PhotoRecoveryFragment).refreshWhenReady()
                        if (f is AudioRecoveryFragment) (f as AudioRecoveryFragment).refreshWhenReady()
                        if (f is VideoRecoveryFragment) (f as VideoRecoveryFragment).refreshWhenReady()
                    }
                }
                selection = ScanCache()
                onEvent()
            }
            // Reset whatever the result, so a cancelled progress run leaves no stale count behind.
            pendingRewardCount = 0
        } else {
            when (requestCode) {
                // Only PhotoRecoveryFragment receives the delete outcome, along with the current
                // selection; onEvent then refreshes the panel.
                95 -> {
                    val confirmed = (resultCode == android.app.Activity.RESULT_OK)
                    val adapter = pagerAdapter
                    if (adapter != null) {
                        for (f in adapter.fragments.values) {
                            if (f is PhotoRecoveryFragment) {
                                (f as PhotoRecoveryFragment).onDeleteResult(confirmed, selection)
                            }
                        }
                    }
                    onEvent()
                }
                161 -> {
                    // A non-OK VIP result falls back to a reward video request sized by the number
                    // of selected entries.
                    if (resultCode != android.app.Activity.RESULT_OK) {
                        onRewardVideoRequest("float", selection.countEntries())
                    }
                }
                163 -> if (resultCode == android.app.Activity.RESULT_OK) {
                    // Stores the count here so the later progress result can consume exactly that
                    // many rewards.
                    pendingRewardCount = selection.countEntries()
                    showRecoverEventDialog()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onHistoryClick(view: View) {
        SensorsTracker.trackActionEvent(
            "RecoveryHistoryDisplay", "source",
            "RecoveryIcon"
        )
        startActivityWithArgs(HistoryActivity::class.java)
    }

    /**
     * Any result other than OK keeps the activity open. On OK it clears each fragment's static
     * state first, so a new visit starts fresh.
     */
    private fun onExitConfirmed(result: DialogResult) {
        if (result == DialogResult.OK) {
            PhotoRecoveryFragment.clearState()
            VideoPreviewFragment.reset()
            AudioRecoveryFragment.clearState()
            VideoRecoveryFragment.clearState()
            super.finish()
        }
    }

    /**
     * Only OK opens the progress list, with progressRequestCode so its result reaches
     * onActivityResult.
     */
    private fun onRecoverEventConfirmed(eventType: CommonBaseDialog.DialogAction) {
        if (eventType == CommonBaseDialog.DialogAction.OK) {
            RecoveryProgressListActivity.Companion.startFromActivity(this, progressRequestCode)
        }
    }

    /**
     * Routes hardware back through the same confirm dialog as the back button.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Detaches the adapter before super.onDestroy. The shared selection is replaced because the
     * companion keeps it beyond this instance.
     */
    override fun onDestroy() {
        pagerAdapter = null
        binding?.viewPager?.setAdapter(null)
        super.onDestroy()
        floatBinding = null
        selection = ScanCache()
    }

    override fun onResume() {
        super.onResume()
        onEvent()
    }

    override fun getHostView(): Any {
        return this
    }

    /**
     * Uses the "RewardAds" channel and starts the VIP screen without a request code, so no result
     * comes back here.
     */
    override fun startUpgrade() {
        ChannelConfig.setChannel("RewardAds")
        VipNavigator.startVipActivity(requireContext())
    }

    override fun onAdClosed() {
    }

    override fun onPremiumAdClosed() {
    }

    /**
     * The activity is its own Context for the RewardHost calls.
     */
    override fun requireContext(): Context {
        return this
    }

    /**
     * Ordinal order sets both tab order and pager order; addTabs and createFragment both depend on
     * it.
     */
    enum class FragmentType(private val iconResId: Int, private val stringId: Int) {
        Photo(R.drawable.df_video_selector, R.string.label_recover_photo), Video(
            R.drawable.ic_movie_selected, R.string.label_recover_video
        ),
        Audio(R.drawable.df_music_selector, R.string.label_recover_audio), Files(
            R.drawable.df_recycle_selector,
            R.string.label_recover_recycled
        );

        fun getIconResId(): Int {
            return iconResId
        }

        fun getStringId(): Int {
            return stringId
        }
    }

    /**
     * Maps each FragmentType to a new fragment instance; the when covers all four values, so
     * adding a value needs a new branch.
     */
    class RecoveryPagerAdapter(fm: FragmentManager) :
            EnumFragmentPagerAdapter<FragmentType, Fragment?>(fm, FragmentType::class.java) {
        override fun createFragment(key: FragmentType): Fragment {
            return when (key) {
                FragmentType.Photo -> PhotoRecoveryFragment()
                FragmentType.Video -> VideoPreviewFragment()
                FragmentType.Audio -> AudioRecoveryFragment()
                FragmentType.Files -> VideoRecoveryFragment()
            }
        }
    }

    companion object {
        /**
         * Concurrent map shared across instances; finish reads it, so an entry left false blocks
         * the flag passed to ScanConfirmDialog.
         */
        val fragmentChecked: MutableMap<String, Boolean> = ConcurrentHashMap()
        /**
         * Shared selection read by onEvent and the result handlers. It is replaced, not cleared,
         * after recovery and on destroy.
         */
        var selection: ScanCache = ScanCache()
        fun setFragmentChecked(key: String, checked: Boolean) {
            fragmentChecked[key] = checked
        }
    }
}
