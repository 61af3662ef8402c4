/*
 * Hosts four recovery tabs (photo, video, audio, files) in a ViewPager, with a floating bar that
 * summarises the current selection. The selection lives in the companion's selectionState and
 * fragmentStates, which outlive any one activity instance. The activity reads them to redraw the
 * bar on resume and after activity results. The bar's recover button either opens a confirmation
 * dialog that leads to RecoveryProgressListActivity or first requests storage permission, and
 * every result returns through onActivityResult, matched by request code. Leaving always runs
 * through the overridden finish(), which confirms before clearing each fragment's selection.
 */
package com.cydalin.recoverymodule.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.cydalin.adui.activity.CommonBaseViewBindAdActivity
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.recoverymodule.R
import com.cydalin.recoverymodule.ui.dialog.RecoverEventDialog
import lib.core.adhost.AdActivityCallbacks
import lib.core.ads.AdPermissionHelper
import lib.core.ads.Analytics
import lib.core.ads.setup.sdk.AdsInitializer
import lib.core.common.ui.SaveResult
import lib.core.common.ui.widget.pager.KeyedPagerAdapter
import lib.core.common.util.event.EventTracker
import lib.core.floatview.FloatViewListener
import lib.core.floatview.databinding.FloatBinding
import lib.core.recovery.databinding.ActivityRecoveryBinding
import lib.core.recovery.session.RecoverSession
import lib.core.recovery.ui.dialog.ExitConfirmDialog
import lib.core.recovery.ui.fragment.AudioRecoveryFragment
import lib.core.recovery.ui.fragment.FilesRecoveryFragment
import lib.core.recovery.ui.fragment.PhotoRecoveryFragment
import lib.core.recovery.ui.fragment.VideoRecoveryFragment
import lib.core.stats.counter.RecoveryStats
import lib.core.tools.format.FormatUtils
import lib.core.tools.window.FloatWindowHelper
import java.util.concurrent.ConcurrentHashMap

class RecoveryActivity : CommonBaseViewBindAdActivity<ActivityRecoveryBinding>(),
    FloatViewListener, AdActivityCallbacks {
    private var pagerAdapter: TabPagerAdapter? = null
    private var floatBinding: FloatBinding? = null
    /**
     * Tab index taken from the launching intent's "type" extra in initData; 0 opens the Photo tab.
     */
    var recoveryType: Int = 0
    private var floatHelper: FloatWindowHelper? = null
    /**
     * Checked in updateFloatView so that hiding the bar logs a cancel event only while this is
     * false.
     */
    private var floatDismissed = false
    /**
     * Passed to RecoveryProgressListActivity and matched in onActivityResult to handle a finished
     * recovery.
     */
    private val RECOVERY_REQUEST_CODE = 10006

override fun initBinding() {
        binding    = ActivityRecoveryBinding.inflate(layoutInflater)
        // Binds to the same root as the activity binding, so the float views are part of this
        // activity's layout rather than a separate window.
        floatBinding = FloatBinding.bind(binding.root)
    }

  
    
   private fun showRecoverDialog() {
    val dlg = RecoverEventDialog(this) { result ->
        if (result == CommonBaseDialog.EventType.OK) {
            // Opens only on OK; cancelling the dialog leaves the selection untouched.
            RecoveryProgressListActivity.companion.start(this, RECOVERY_REQUEST_CODE)
        }
    }
    dlg.show()
}

    /**
     * Shows or hides the floating bar from the shared selectionState; called on resume and after
     * each result that changes the selection.
     */
    override fun updateFloatView() {
        if (selectionState.selectedCount()== 0) {
            // The cancel event is logged only if the bar was actually showing, so repeated calls
            // with nothing selected log nothing.
            if (floatBinding!!.floatContainer.visibility == View.VISIBLE && !floatDismissed) {
                EventTracker.trackEvent("FloatCancel", "source", "Unselect");
                floatDismissed = false
            }
            floatBinding!!.floatContainer.visibility = View.GONE
            return
        }

        // The display event is logged only on the hidden-to-visible transition, not on every
        // refresh while the bar is already shown.
        if (floatBinding!!.floatContainer.visibility == View.GONE) {
            EventTracker.trackEvent("FloatDisplay")
        }
        floatBinding!!.floatContainer.visibility = View.VISIBLE
        // For example, 3 selected items give "3 " followed by the transfer_select string.
        floatBinding!!.selectedCountText.text = String.format(
            "%d ",
            selectionState.selectedCount()
        ) + getString(R.string.transfer_select)
        floatBinding!!.totalSizeText.text = " " + FormatUtils.formatSize(selectionState.totalSize)
    }

    private fun onRecoverClick() {
        EventTracker.trackEvent("RecoverClick", "source", "Float")
        // The ads SDK is initialised here, before either branch can need it.
        AdsInitializer.init(getApplicationContext())
        
        // 首先检查权限
        val hasPermission = hasStoragePermission()
        if (hasPermission) {
            showRecoverDialog()
        } else {
            Analytics.logEvent("Recover")
            // Request code 161 is matched in onActivityResult to record the case where permission
            // was not granted.
            AdPermissionHelper.requestStoragePermission(this, 161)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECOVERY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // pendingCount is recorded before it is reset below, so the stats get the count
                // captured when recovery started.
                RecoveryStats.recordRecovered(pendingCount)
                // 恢复完成，刷新所有页面数据
                pagerAdapter?.fragmentMap()?.values?.forEach { fragment ->
                    if (fragment is VideoRecoveryFragment) {
                        fragment.refresh()
                    }
                    if (fragment is PhotoRecoveryFragment) {
                        fragment.refresh()
                    }
                    if (fragment is AudioRecoveryFragment) {
                        fragment.refresh()
                    }
                    if (fragment is FilesRecoveryFragment) {
                        fragment.refresh()
                    }
                }
                // Replaces the shared session with a fresh one so recovered items stop counting as
                // selected; updateFloatView then redraws the bar from it.
                selectionState = RecoverSession()
                updateFloatView()
            }
            // Reset whatever the result code, so a cancelled recovery does not carry its count
            // into the next one.
            pendingCount = 0
        }
        else if (requestCode == 95) {
            // RESULT_OK selects every item in the photo fragment; any other result deselects them
            // all.
            val selected = resultCode == RESULT_OK
            pagerAdapter?.fragmentMap()?.values?.forEach { fragment ->
                if (fragment is PhotoRecoveryFragment) {
                    fragment.setAllSelected(selected,selectionState)
                }
            }
             updateFloatView()
        }
        //no permission
        else if (requestCode == 161) {
            val restricted = resultCode != RESULT_OK
            if (restricted) {
                recordAdEvent("float",selectionState.selectedCount())
            }
        }
        //no permission ok
        else if (requestCode == 163) {
            if (resultCode == RESULT_OK) {
                // Snapshots the count before the dialog opens, so it is still available when the
                // recovery result arrives.
                pendingCount = selectionState.selectedCount()
                showRecoverDialog()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }



    override fun onBackPressed() {
        finish()
    }

    override fun finish() {
        // True only when no entry is still false. Since initData seeds all four keys as false,
        // this stays false until setFragmentState has set every tab to true.
        val noneUnselected = !fragmentStates.containsValue(false)
        val dialog = ExitConfirmDialog(
            this,
            noneUnselected
        ) { result ->
            if (result === SaveResult.OK) {
                PhotoRecoveryFragment.clearSelection()
                VideoRecoveryFragment.clearSelection()
                AudioRecoveryFragment.clearSelection()
                FilesRecoveryFragment.clearSelection()
                // Calls the base finish directly; calling finish() here would reopen this dialog
                // instead of closing.
                super@RecoveryActivity.finish()
            }
        }
        dialog.show()
    }

    override fun onDestroy() {
        pagerAdapter = null
        // Detaching the adapter and dropping the binding references stops them from holding on to
        // the destroyed activity.
        binding?.viewPager?.adapter = null
        super.onDestroy()

        floatBinding = null
        // selectionState is static, so without this reset the next RecoveryActivity would start
        // with the previous selection.
        selectionState = RecoverSession()
    }

    /**
     * Seeds one false flag per fragment, keyed by class simple name; finish() reads these flags.
     */
    protected override fun initData() {
        fragmentStates[PhotoRecoveryFragment::class.java.getSimpleName()] = false
        fragmentStates[VideoRecoveryFragment::class.java.getSimpleName()] = false
        fragmentStates[AudioRecoveryFragment::class.java.getSimpleName()] = false
        fragmentStates[FilesRecoveryFragment::class.java.getSimpleName()] = false
        recoveryType = getIntent().getIntExtra("type", 0)
    }

    protected override fun initListeners() {
        binding.backButton.setOnClickListener { v: View? -> finish() }
        binding.historyButton.setOnClickListener { v: View? ->
            EventTracker.trackEvent("RecoveryHistoryDisplay", "source", "RecoveryIcon")
            openActivity(HistoryActivity::class.java)
        }
    }

    protected override fun initViews() {
        if (floatBinding != null) {
            // The float views may be absent, so the recover listener is attached only when the
            // binding exists.
            floatBinding!!.recoverButton.setOnClickListener { v: View? -> onRecoverClick() }
        }
        pagerAdapter = TabPagerAdapter(this.getSupportFragmentManager())
        binding.viewPager.setAdapter(pagerAdapter)
        binding.viewPager.setCurrentItem(recoveryType)
        // A limit equal to the tab count keeps every page alive off-screen, so a refresh reaches
        // all four fragments.
        binding.viewPager.setOffscreenPageLimit(RecoveryTab.values().size)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Must run after setupWithViewPager, which creates the tabs that setupTabs fetches by
        // position.
        setupTabs(getLayoutInflater())

        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The `!!` relies on setupTabs having given every tab a custom view.
                val textView: TextView =
                    tab.getCustomView()!!
                        .findViewById(R.id.txt_title)
                val linearLayout: LinearLayout =
                    tab.getCustomView()!!
                        .findViewById(R.id.ll_tab_bg)
                val imageView: ImageView =
                    tab.getCustomView()!!
                        .findViewById(R.id.iv_icon)
                imageView.setSelected(true)
                textView.setSelected(true)
                linearLayout.setSelected(true)
                // Keeps the pager in step when a tab is tapped.
                binding.viewPager.setCurrentItem(tab.getPosition())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView: TextView =
                    tab.getCustomView()!!
                        .findViewById(R.id.txt_title)
                val linearLayout: LinearLayout =
                    tab.getCustomView()!!
                        .findViewById(R.id.ll_tab_bg)
                val imageView: ImageView =
                    tab.getCustomView()!!
                        .findViewById(R.id.iv_icon)
                textView.setSelected(false)
                imageView.setSelected(false)
                linearLayout.setSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Selecting the tab explicitly fires onTabSelected, so the starting tab gets its selected
        // styling; an out-of-range type yields null and is skipped.
        val holder = binding.tabLayout.getTabAt(recoveryType)
        if (holder != null) {
            holder.select()
        }
        floatHelper = FloatWindowHelper(this)
    }


    override fun getAdHost(): Any {
        return this
    }

    override fun requireContext(): Context {
        return this
    }

    override fun loadRewardAd() {
        Analytics.logEvent("RewardAds")
        AdPermissionHelper.showRewardAd(requireContext())
    }

    override fun onAdLoaded() {}

    override fun onAdDismissed() {}

    /**
     * The selection may have changed while another screen was in front, so the bar is redrawn on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        updateFloatView()
    }

    private fun setupTabs(inflater: LayoutInflater) {
        for (tab in RecoveryTab.values()) {
            val title = getString(tab.titleRes)
            val tabView = createTabView(inflater, title, tab.iconRes)
            // Assumes the tab at position ordinal belongs to this enum constant; a missing tab
            // throws here.
            val holder = binding.tabLayout.getTabAt(tab.ordinal)!!
            holder.view.setBackgroundColor(Color.TRANSPARENT)
            binding.tabLayout.getTabAt(tab.ordinal)!!.setCustomView(tabView)
        }
    }

    private fun createTabView(
        inflater: LayoutInflater,
        title: String?,
        iconRes: Int
    ): View {
        val tabView = inflater.inflate(
            R.layout.item_recovery_tab,
            binding.tabLayout, false
        )
        val textView = tabView.findViewById<TextView>(R.id.txt_title)
        val imageView = tabView.findViewById<ImageView>(R.id.iv_icon)
        textView.text = title
        imageView.setImageDrawable(getDrawable(iconRes))
        return tabView
    }

    /**
     * Declaration order fixes each tab's position, because ordinal is used as the tab index and
     * values().size sets the offscreen limit.
     */
    enum class RecoveryTab(val iconRes: Int, val titleRes: Int) {
        Photo(R.drawable.recovery_photo_btn_bg, R.string.transfer_tab_photo),
        Video(R.drawable.recovery_video_btn_bg, R.string.transfer_tab_video),
        Audio(R.drawable.recovery_audio_btn_bg, R.string.audios),
        Files(R.drawable.recovery_files_btn_bg, R.string.recovery_tab_files);
    }

    /**
     * Maps each RecoveryTab key to a new instance of its fragment; the `when` covers every
     * constant, so no default branch is needed.
     */
    class TabPagerAdapter(fm: FragmentManager) :
        KeyedPagerAdapter<RecoveryTab, Fragment>(fm, RecoveryTab::class.java) {
        override fun createFragment(key: RecoveryTab): Fragment {
            return when (key) {
                RecoveryTab.Photo -> PhotoRecoveryFragment()
                RecoveryTab.Video -> VideoRecoveryFragment()
                RecoveryTab.Audio -> AudioRecoveryFragment()
                RecoveryTab.Files -> FilesRecoveryFragment()
            }
        }
    }

    /**
     * Static state shared by the activity and its fragments; it is reset in onDestroy and after a
     * successful recovery.
     */
    companion object {
        val fragmentStates: MutableMap<String, Boolean> =
            ConcurrentHashMap()

        // 统一的多媒体选择状态，供所有子 Fragment 共用
        var selectionState: RecoverSession = RecoverSession()
            private set

        /**
         * Marks whether the fragment named by key is in the selected state; finish() passes the
         * result to the exit dialog.
         */
        fun setFragmentState(key: String, isSelected: Boolean) {
            fragmentStates[key] = isSelected
        }

    }
}
