/*
 * Shows a four-tab pager of scan screens (photo, video, audio, other files) and a floating bar
 * with the count and total size of the selected items. The selection lives in the companion's
 * selectionManager and outlives any one activity instance, and the bar changes only when
 * updateFloatView runs. Tapping the bar logs a click, then either shows the recover dialog or
 * opens the VIP purchase screen. Replies from other screens arrive in onActivityResult, which
 * clears the selection after a successful recovery. Closing goes through finish, which asks for
 * confirmation and resets every scan fragment's static scan state before the activity really ends.
 */
package com.cydalin.drfoneapp.recoverymodule.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.drfoneapp.R
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity
import com.cydalin.pre2recoveryimpl.ui.dialog.RecoverEventDialog
import floatbinding.FloatBinding
import recoverybinding.RecoveryBinding
import app.action.PickResult
import app.analytics.AnalyticsTracker
import app.billing.BillingConfig
import app.billing.VipNavigator
import app.cache.ItemCache
import app.dialog3.ConfirmDialog
import app.recovery.scan.AudioScanFragment
import app.recovery.scan.FilesScanFragment
import app.recovery.scan.PhotoScanFragment
import app.recovery.scan.ScanFragment
import app.recovery.scan.VideoScanFragment
import app.storage2.StorageUtils
import app.util3.Logger
import pager.BaseTabPagerAdapter
import java.util.concurrent.ConcurrentHashMap
import selection.SelectionListener

class RecoveryActivity : CommonBaseViewBindActivity<RecoveryBinding>(), SelectionListener {
    /**
     * Index read from the "type" extra in initData and used by initViews as both pager item and
     * tab index, so initData must run first; valid values are the FragmentType ordinals 0 to 3.
     */
    private var initialTab: Int = 0
    /**
     * Checked by updateFloatView before it logs a cancel event; within this class it is only ever
     * assigned false.
     */
    private var unselected = false
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Bound in initBinding and cleared in onDestroy; updateFloatView dereferences it with !!, so
     * calling it outside that window throws NullPointerException.
     */
    private var floatBinding: FloatBinding? = null
    /**
     * A RESULT_OK reply under this code clears the selection and reattaches every fragment's
     * presenter.
     */
    private val recoverRequestCode = 10006

    /**
     * Constant order is the tab order: setupTabs and initialTab use ordinal as the tab position.
     */
    enum class FragmentType(
        @param:DrawableRes
        val iconRes: Int,
        @param:StringRes
        val titleRes: Int
    ) {
        Photo(R.drawable.ic_file_png_selector, R.string.fr),
        Video(R.drawable.ic_file_video_selector, R.string.ft),
        Audio(R.drawable.ic_file_audio_selector, R.string.message_attachment_type_audio),
        Files(R.drawable.ic_file_other_selector, R.string.ea);
    }

    class TabPagerAdapter(fm: FragmentManager) :
        BaseTabPagerAdapter<FragmentType, ScanFragment>(fm, FragmentType::class.java) {
        /**
         * The when is an expression and must be exhaustive, so adding a FragmentType constant will
         * not compile until a fragment is mapped here.
         */
        override fun createFragment(key: FragmentType): ScanFragment {
            return when (key) {
                FragmentType.Photo -> PhotoScanFragment()
                FragmentType.Video -> VideoScanFragment()
                FragmentType.Audio -> AudioScanFragment()
                FragmentType.Files -> FilesScanFragment()
            }
        }
    }

    private fun createTabView(
        inflater: LayoutInflater,
        title: String,
        @DrawableRes iconRes: Int
    ): View {
        // attachToRoot is false because TabLayout attaches the view itself once it is set as a
        // tab's customView.
        val view = inflater.inflate(R.layout.item_recovery_tab, binding.tabs, false)
        val titleView = view.findViewById<TextView>(R.id.name)
        val iconView = view.findViewById<ImageView>(R.id.icon)
        titleView.text = title
        iconView.setImageDrawable(getDrawable(iconRes))
        return view
    }

    /**
     * 开始恢复数据
     */
    private fun startRecover() {
        AnalyticsTracker.trackEventWithValue("RecoverClick","source","Float")
        // Non-VIP users get the purchase screen under request code 161, after the billing source
        // is set to "Recover".
        if (isVip()) {
            showRecoverDialog()
        } else {
            BillingConfig.setSource("Recover")
            VipNavigator.openVipForResult(
                activity = this,
                requestCode = 161,
            )
        }
    }

    private fun showRecoverDialog() {
        // Only the OK action launches the progress list, handing it the shared selection; its
        // reply comes back under recoverRequestCode.
        RecoverEventDialog(this) {
            if (it == CommonBaseDialog.DialogAction.OK) {
                RecoveryProgressListActivity.launcher.startFromActivity(this, selectionManager, recoverRequestCode)
            }
        }.show()
    }

    private fun setupTabs(inflater: LayoutInflater) {
        FragmentType.values().forEach { type ->
            val title = getString(type.titleRes)
            val view = createTabView(inflater, title, type.iconRes)
            // getTabAt needs a tab at every ordinal, which setupWithViewPager creates from the
            // adapter, so this must run after it or the !! throws.
            binding.tabs.getTabAt(type.ordinal)!!.view.setBackgroundColor(Color.TRANSPARENT)
            binding.tabs.getTabAt(type.ordinal)!!.customView = view
        }
    }

    override fun initData() {
        // fragmentStates is static, so each launch resets all four flags to false; fragments flip
        // them through setFragmentState using the same simple class names.
        fragmentStates[PhotoScanFragment::class.java.simpleName] = false
        fragmentStates[VideoScanFragment::class.java.simpleName] = false
        fragmentStates[AudioScanFragment::class.java.simpleName] = false
        fragmentStates[FilesScanFragment::class.java.simpleName] = false
        initialTab = intent.getIntExtra("type", 0)
    }

    override fun updateFloatView() {
        // An empty selection hides the bar; FloatCancel is logged only if the bar was visible at
        // that moment.
        if (selectionManager.count() == 0) {
            if (floatBinding!!.floatContainer.visibility == View.VISIBLE && !unselected) {
                AnalyticsTracker.trackEventWithValue("FloatCancel","source","Unselect")
                unselected = false
            }
            floatBinding!!.floatContainer.visibility = View.GONE
        } else {
            // FloatDisplay is logged only on the hidden-to-shown transition, not on every refresh.
            if (floatBinding!!.floatContainer.visibility == View.GONE) {
                AnalyticsTracker.trackEventAsync("FloatDisplay")
            }
            floatBinding!!.floatContainer.visibility = View.VISIBLE
            // For example, three selected items give "3 " followed by the mq string.
            floatBinding!!.countText.text = String.format("%d ", selectionManager.count()) + getString(R.string.mq)
            floatBinding!!.sizeText.text = " ${StorageUtils.formatSize(selectionManager.getTotalSize())}"

        }
    }

    override fun finish() {
        ConfirmDialog(
            this,
            !fragmentStates.containsValue(false)
        ) { result ->
            if (result == PickResult.OK) {
                PhotoScanFragment.resetScan()
                VideoScanFragment.resetScan()
                AudioScanFragment.resetScan()
                FilesScanFragment.resetScan()
                super.finish()
            }
        }.show()
    }

    override fun initListeners() {
        binding.backButton.setOnClickListener {
            // Goes through the overridden finish, so the back button also shows the confirm
            // dialog.
            finish()
        }
        binding.historyButton.setOnClickListener {
            AnalyticsTracker.trackEventWithValue("RecoveryHistoryDisplay","source","RecoveryIcon")
            startActivityWithArgs(HistoryActivity::class.java)
        }
    }

    override fun initViews() {
        // 底部恢复按钮：启动恢复
        floatBinding?.floatClick?.setOnClickListener { startRecover() }
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = initialTab
        // Keeps all four fragments alive, so switching tabs does not destroy a scan in progress.
        binding.viewPager.offscreenPageLimit = FragmentType.values().size

        binding.tabs.setupWithViewPager(binding.viewPager)
        setupTabs(layoutInflater)

        // Selected state drives the selector drawables on the icon, title and container, and the
        // pager follows the chosen tab.
        binding.tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val titleView = tab.customView!!.findViewById<TextView>(R.id.name)
                val container = tab.customView!!.findViewById<LinearLayout>(R.id.layout_container)
                val iconView = tab.customView!!.findViewById<ImageView>(R.id.icon)
                iconView.isSelected = true
                titleView.isSelected = true
                container.isSelected = true
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val titleView = tab.customView!!.findViewById<TextView>(R.id.name)
                val container = tab.customView!!.findViewById<LinearLayout>(R.id.layout_container)
                val iconView = tab.customView!!.findViewById<ImageView>(R.id.icon)
                titleView.isSelected = false
                iconView.isSelected = false
                container.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Selecting explicitly applies the selected look to the starting tab; an out-of-range
        // index gives null and selects nothing.
        binding.tabs.getTabAt(initialTab)?.select()
    }

    override fun initBinding() {
        binding = RecoveryBinding.inflate(layoutInflater)
        // The float bar is bound from the same root, so its views must be part of the recovery
        // layout.
        floatBinding = FloatBinding.bind(binding.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("$requestCode $resultCode")
        when (requestCode) {
            recoverRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    pagerAdapter?.getFragments()?.values?.forEach {
                        it?.attachPresenter()
                    }
                    // Replacing the reference means anything still holding the old ItemCache keeps
                    // the old items; only the companion can assign it because the setter is
                    // private.
                    selectionManager = ItemCache()
                    updateFloatView()
                }
            }

            95 -> {
                // Request code 95 is forwarded only to PhotoScanFragment, with status true when
                // the reply is RESULT_OK, and the bar is refreshed even on failure.
                val status = resultCode == Activity.RESULT_OK
                pagerAdapter?.getFragments()?.values?.forEach {
                    (it as? PhotoScanFragment)?.onScanResult(
                        status,
                        selectionManager
                    )
                }
                updateFloatView()
            }

            163 -> {
                if (resultCode == Activity.RESULT_OK) {
                    showRecoverDialog()
                }
            }
        }

        // Called after local handling so the base class and fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        pagerAdapter = null
        // The adapter is detached before super.onDestroy, while the float binding is cleared only
        // afterwards.
        binding?.viewPager?.adapter = null
        super.onDestroy()
        floatBinding = null
        // A fresh selection here means the next launch starts with nothing selected.
        selectionManager = ItemCache()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the bar in case the shared selection changed while another screen was in
        // front.
        updateFloatView()
    }

    companion object {
        /**
         * Process-wide and shared by every instance; ConcurrentHashMap allows updates from other
         * threads but rejects null keys and values.
         */
        val fragmentStates: MutableMap<String, Boolean> = ConcurrentHashMap()
        var selectionManager = ItemCache()
            private set

        fun setFragmentState(key: String, state: Boolean) {
            // A key that initData did not add creates a new entry, which finish also counts when
            // it checks for false.
            fragmentStates[key] = state
        }
    }
}
