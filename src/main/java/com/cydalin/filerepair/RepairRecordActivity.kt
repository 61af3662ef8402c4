/*
 * Hosts a three-page pager of FragmentRepairing lists for one repair type, with a custom tab
 * strip, a swap between a back bar and an edit bar, and loading and save-done overlays driven by
 * plain string events from EventBus. The adapter creates pages and caches them by position. Every
 * activity method that acts on the visible page looks it up through getFragment with the pager's
 * current item. initListeners needs the binding inflated by initBinding, and it reads the repair
 * type extra before building the adapter, because each page receives that type when it is created.
 * Page changes and incoming events both end in updateTabs and updateEditBar, and onDestroy undoes
 * the event registration made in initData.
 */
package com.cydalin.filerepair

import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.ClickUtil2
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.analytics.AnalyticsTracker
import com.cydalin.drfone.common.R.color
import com.cydalin.drfone.common.R.string
import databinding.ActivityRepairRecordBinding
import handler.HandlerProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode

class RepairRecordActivity : CommonBaseViewBindActivity<ActivityRepairRecordBinding>() {

    /**
     * Stays null until initListeners builds it; until then every lookup through adapter?. yields
     * null, so page-dependent calls do nothing or fall back to the back-bar layout.
     */
    var adapter: RepairPagerAdapter? = null
    var brand = ""
    /**
     * Compared with "1" and "2" to choose analytics event names; any other value, including this
     * default "0", takes the video names.
     */
    var repairType : String = "0"

    /**
     * Event strings are matched by exact equality in onMessageEvent, so "EndDownloadOK" never
     * triggers the EndDownload branch. RepairRecordType and RepairTypeKey are also used as intent
     * extra keys.
     */
    companion object {
        val RepairRecordType:String ="RepairRecordType"
        val EditDataChanged:String ="RepairRecordEditDataChanged"
        val BeginDownload:String ="BeginDownload"
        val EndDownload:String ="EndDownload"
        val DownloadOK:String ="EndDownloadOK"
        val RepairTypeKey:String ="RepairTypeKey"

        val BeginDownloadShort:String ="BeginDownloadShort"
        val EndDownloadShort:String ="EndDownloadShort"
        val RepairRecordTypeChangeToSucess:String ="RepairRecordTypeChangeToSucess"
        val RepairRecordTypeChangeToFailed:String ="RepairRecordTypeChangeToFailed"
    }

    /**
     * Swiping is turned off while editing and the tab handlers ignore taps while the back bar is
     * GONE, so the page being edited cannot change under the selection.
     */
    fun setEditMode(isEdit: Boolean) {
        // 设置 Fragment 的编辑模式
        val currentPosition = binding.viewPager.currentItem
        // getFragment builds and caches the page if it is not yet known, so this call always
        // reaches a fragment once the adapter exists.
        adapter?.getFragment(currentPosition)?.setEditMode(isEdit)

        if (isEdit) {
            binding.clBackStatusBar.visibility = View.GONE
            binding.clEditStatusBar.visibility = View.VISIBLE
            // 禁用分页滑动
            binding.viewPager.isUserInputEnabled = false
        } else {
            // 退出编辑
            binding.clBackStatusBar.visibility = View.VISIBLE
            binding.clEditStatusBar.visibility = View.GONE
            // 启用分页滑动
            binding.viewPager.isUserInputEnabled = true
        }
    }

     /**
      * Each of positions 0 to 2 sets its own background image, colours and bolds one title, and
      * shows only that tab's indicator; any other position leaves the strip unchanged.
      */
     fun updateTabs(position: Int) {


         when(position)
         {
             0 ->
             {
                 binding.ivBg.setImageResource(R.drawable.repair_record1)
                 binding.tvTb1.setTextColor(ContextCompat.getColor(this, com.cydalin.billing.R.color.color_0095FF))
                 binding.tvTb2.setTextColor(ContextCompat.getColor(this, color.color232326))
                 binding.tvTb3.setTextColor(ContextCompat.getColor(this, color.color232326))

                 binding.tvTb1.setTypeface(null, Typeface.BOLD)
                 binding.tvTb2.setTypeface(null, Typeface.NORMAL)
                 binding.tvTb3.setTypeface(null, Typeface.NORMAL)

                 // 更新指示条
                 binding.ivTb1.visibility = View.VISIBLE
                 binding.ivTb2.visibility = View.INVISIBLE
                 binding.ivTb3.visibility = View.INVISIBLE

             }
             1 ->
             {
                 binding.ivBg.setImageResource(R.drawable.repair_record2)
                 binding.tvTb1.setTextColor(ContextCompat.getColor(this, color.color232326))
                 binding.tvTb2.setTextColor(ContextCompat.getColor(this, com.cydalin.billing.R.color.color_0095FF))
                 binding.tvTb3.setTextColor(ContextCompat.getColor(this, color.color232326))

                 binding.tvTb1.setTypeface(null, Typeface.NORMAL)
                 binding.tvTb2.setTypeface(null, Typeface.BOLD)
                 binding.tvTb3.setTypeface(null, Typeface.NORMAL)

                 // 更新指示条
                 binding.ivTb1.visibility = View.INVISIBLE
                 binding.ivTb2.visibility = View.VISIBLE
                 binding.ivTb3.visibility = View.INVISIBLE
             }
             2 ->
             {
                 binding.ivBg.setImageResource(R.drawable.repair_record3)
                 binding.tvTb1.setTextColor(ContextCompat.getColor(this, color.color232326))
                 binding.tvTb2.setTextColor(ContextCompat.getColor(this, color.color232326))
                 binding.tvTb3.setTextColor(ContextCompat.getColor(this, com.cydalin.billing.R.color.color_0095FF))

                 binding.tvTb1.setTypeface(null, Typeface.NORMAL)
                 binding.tvTb2.setTypeface(null, Typeface.NORMAL)
                 binding.tvTb3.setTypeface(null, Typeface.BOLD)

                 // 更新指示条
                 binding.ivTb1.visibility = View.INVISIBLE
                 binding.ivTb2.visibility = View.INVISIBLE
                 binding.ivTb3.visibility = View.VISIBLE
             }
         }
     }

     /**
      * The !! throws at construction if no activity is given. repairType is handed to each page
      * only when it is created, so a later change to the field reaches only pages built
      * afterwards.
      */
     class RepairPagerAdapter(val activity: FragmentActivity?, repairType: String) : FragmentStateAdapter(activity!!) {
        private val fragmentMap = HashMap<Int, FragmentRepairing>()
         var repairType  = repairType
        /**
         * Fixed at three to match the three tabs and indicators.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): FragmentRepairing {
            val fragment = when (position) {

                // Every page gets the same repairType and differs only by its index: 0 repairing,
                // 1 successful, 2 failed, as the analytics labels name them.
                0 ->  FragmentRepairing(0,repairType)

                1 -> FragmentRepairing(1,repairType)

                2 -> FragmentRepairing(2,repairType)

                else ->  FragmentRepairing(0,repairType)
            }
            // Recorded so that getFragment returns the live instance; if the pager calls this
            // again for a position, the newer fragment replaces the cached one.
            fragmentMap[position] = fragment
            return fragment
        }

        // 未缓存时新建该页的 Fragment
        fun getFragment(position: Int): FragmentRepairing {
            // Pages that the pager restores after the activity is recreated never pass through
            // createFragment; they are found by the tag the pager gives them, "f" and the
            // position. A page that is in neither place is built and cached.
            return fragmentMap[position]
                ?: activity?.supportFragmentManager?.findFragmentByTag("f$position") as FragmentRepairing?
                ?: createFragment(position)
        }


    }

    /**
     * On Android Q and later the navigation bar is painted white; older versions get a transparent
     * one. The full-screen setting lets content draw behind both bars, so the statusBar and
     * navigationBar views are sized to the bar heights.
     */
    override fun initBinding() {
        val immersionBar = ImmersionBar.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(android.R.color.white)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()

        // Every other method reads binding, so this assignment has to happen before initListeners
        // or any event arrives.
        binding = ActivityRepairRecordBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        adapterNavigationBarHeight(binding.navigationBar)
        // Paints the default tab; if a different tab is requested, the later page change repaints
        // through onPageSelected.
        updateTabs(0)
    }

    /**
     * Nothing is cached; every call goes through HandlerProvider.create with this activity.
     */
    fun getHandler(): Handler {
        return HandlerProvider.create(this)
    }

    override fun initData() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun initListeners() {

        // If the extra is present but is not a string, getStringExtra gives null and toString
        // turns it into "null", which then takes the video names.
        if (getIntent().hasExtra(RepairTypeKey)) {
            repairType = getIntent().getStringExtra(RepairTypeKey).toString()
        }

        // 设置返回按钮点击事件
        binding?.ivBack?.setOnClickListener {
            // Rapid repeat taps are dropped, so one burst of taps cannot finish the activity more
            // than once.
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            finish()
        }

        val viewPager = binding.viewPager
        // 初始化 Adapter
        adapter = RepairPagerAdapter(this, repairType)
        viewPager.adapter = adapter

        // 添加 ViewPager2 页面变化监听
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Both the tab strip and the edit bar follow the newly shown page, since each page has
            // its own records.
            override fun onPageSelected(position: Int) {
                updateTabs(position)
                updateEditBar()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Defaults to 0 when no tab is requested, and is then logged as "Repairing".
        var logInt = 0
        // 检查是否有指定的 Tab 索引
        if (getIntent().hasExtra(RepairRecordType)) {
            val tabIndex = getIntent().getIntExtra(RepairRecordType, 0)
            logInt = tabIndex
            // Index 0 is already the pager's start page; any other index is applied without
            // animation.
            if (tabIndex != 0) {
                viewPager.setCurrentItem(tabIndex, false)
            }
        }

        // 上报Analytics事件
        AnalyticsTracker.logEvent(
            if(repairType=="1") "PhotoRepairRecordsClick" else if(repairType=="2") "FileRepairRecordsClick" else "VideoRepairRecordsClick",
            "Source", when (logInt) {
                0 -> "Repairing"
                1 -> "Successful"
                else -> "Failed"
            })


        // Enters edit mode first and then tracks an edit event named after the repair type,
        // mirroring the choice used for the page-open event.
        binding.ivEdit.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            setEditMode(true)
            if(repairType=="1")
            {
                EventTracker.trackEvent("PhotoRepairRecordsEditClick")
            }else if(repairType=="2")
            {
                EventTracker.trackEvent("FileRepairRecordsEditClick")
            }else
            {
                EventTracker.trackEvent("VideoRepairRecordsEditClick")
            }
        }
        binding.ivExitEdit.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            setEditMode(false)
        }
        binding.ivSelectAll.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            selectAll()
        }
        // Each tab ignores taps while the back bar is GONE, which is the case whenever the edit
        // bar is showing.
        binding.flTb1.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            if (binding.clBackStatusBar.getVisibility() == View.GONE) {
                return@setOnClickListener
            }
            viewPager.setCurrentItem(0)
        }
        binding.flTb2.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            if (binding.clBackStatusBar.getVisibility() == View.GONE) {
                return@setOnClickListener
            }
            viewPager.setCurrentItem(1)
        }
        binding.flTb3.setOnClickListener {
            if (ClickUtil2.isFastClick()) return@setOnClickListener
            if (binding.clBackStatusBar.getVisibility() == View.GONE) {
                return@setOnClickListener
            }
            viewPager.setCurrentItem(2)
        }

    }

    override fun initViews() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread so the handler can update views; events that match no constant
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (EditDataChanged.equals(event)) {
            updateEditBar()
        } else if (FileRepairTaskAdapter.selectedItemChanged.equals(event)) {
            // The count shown comes from the selectedItems of whichever page is visible.
            val currentPosition = binding.viewPager.currentItem
            val listSelectedItem =
                adapter?.getFragment(currentPosition)?.selectedItems
            if (listSelectedItem?.size!! > 0) {
                // With 3 selected items the label reads the selected text followed by " (3)", and
                // the button offers unselect-all; with 0, both return to their plain texts.
                binding.tvEditInfo.text = getString(string.drfone_selected)+" (" + listSelectedItem?.size+")"
                binding.ivSelectAll.text = getString(string.unselect_all)
            } else {
                binding.ivSelectAll.text = getString(string.select_all)
                binding.tvEditInfo.text = getString(string.drfone_selected)
            }
        } else if (BeginDownload.equals(event)) {
            // Long saves show a saving message, while the short variant reuses a refreshing
            // message; either End event hides the same overlay.
            binding.tvLoading.text = getString(string.drfone_saving_please_wait)
            binding.clDownloading.visibility = View.VISIBLE

        }else if (BeginDownloadShort.equals(event)) {
            binding.tvLoading.text = getString(string.srl_header_refreshing)
            binding.clDownloading.visibility = View.VISIBLE

        }  else if (EndDownload.equals(event)||EndDownloadShort.equals(event)) {
            binding.clDownloading.visibility = View.GONE
        } else if (DownloadOK.equals(event)) {
            // Only the file type ("2") replaces the banner text with a storage message; other
            // types keep the text the layout already holds.
            if(repairType=="2")
                binding.tvSaveDone.text = getString(string.drfone_saved_to_internal_storage_download_drfonerepair)
            binding.rllSaveDone.visibility=View.VISIBLE
            // The banner hides itself 3000 ms after it is shown.
            binding.rllSaveDone.postDelayed({
                           binding.rllSaveDone.visibility=View.GONE
            },3000)
        }else if (RepairRecordTypeChangeToSucess.equals(event)) {
            // Moves to the successful page (1); the failed event moves to page 2, and both then
            // pass through onPageSelected.
            binding.viewPager.setCurrentItem(1)
        }else if (RepairRecordTypeChangeToFailed.equals(event)) {
            binding.viewPager.setCurrentItem(2)
        }

    }

     /**
      * Acts on the visible page only; the fragment decides whether this selects or clears
      * everything.
      */
     fun selectAll() {
        val currentPosition = binding.viewPager.currentItem
        adapter?.getFragment(currentPosition)?.toggleSelectAll()
    }

     /**
      * A null result, meaning no adapter, or false from hasRecords hides the edit icon and falls
      * back to the back bar. Otherwise the icon is shown and canEdit decides which bar is visible.
      * Unlike setEditMode, this never changes whether swiping is enabled.
      */
     fun updateEditBar() {
        val currentPosition = binding.viewPager.currentItem

        var iseditmode =
            adapter?.getFragment(currentPosition)?.hasRecords()
        if (iseditmode == null || iseditmode == false) {
            binding.clEditStatusBar.visibility = View.GONE
            binding.clBackStatusBar.visibility = View.VISIBLE
            binding.ivEdit.visibility = View.GONE
        } else {
            binding.ivEdit.visibility = View.VISIBLE
            var isSelected =
                adapter?.getFragment(currentPosition)?.canEdit()
            if (isSelected == true) {
                binding.clEditStatusBar.visibility = View.VISIBLE
                binding.clBackStatusBar.visibility = View.GONE
            } else {
                binding.clEditStatusBar.visibility = View.GONE
                binding.clBackStatusBar.visibility = View.VISIBLE
            }
        }


    }
}
