/*
 * Hosts a two-page pager of photo and video lists for picking media, then imports the picks after
 * a confirmation dialog. The companion object holds the starting-tab flag and a shared
 * SelectionManager. startForResult sets the flag before launching, onCreate reads it, and
 * onDestroy swaps in a fresh manager. Tabs are wired to the pager after its adapter is set, and
 * then get custom views whose selected state follows tab changes. The import button opens
 * TelbeRelImportDialog, whose event starts VideoImporter.process; its boolean result either
 * finishes with RESULT_OK or only hides the loading view.
 */
package com.cydalin.drfoneapp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.q
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.drfoneapp.DFBaseActivity
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.selection.SelectionManager
import com.cydalin.drfoneapp.ui.dialog.TelbeRelImportDialog
import com.cydalin.drfoneapp.ui.fragment.MediaFragment
import com.cydalin.drfoneapp.ui.fragment.PhotoFragment
import com.cydalin.drfoneapp.ui.fragment.VideoFragment
import com.cydalin.drfoneapp.ui.recovery.RecoveryCallbacks
import com.cydalin.drfoneapp.utils.media.VideoImporter
import com.cydalin.transmore.App
import com.cydalin.transmore.format.FileSizeFormatter
import com.cydalin.transmore.ui.TaskTracker
import java.util.HashMap

/**
 * 导入相册
 */
class TelbeRelAlbumActivity : DFBaseActivity(), RecoveryCallbacks {
    private lateinit var tabLayout: TabLayout

    private lateinit var selectionBar: View
    private lateinit var selectionCountText: TextView
    private lateinit var selectionSizeText: TextView
    private lateinit var actionButton: Button
    lateinit var mViewPager: ViewPager
    /**
     * Caches one fragment per pager position so the adapter's b returns the same instance on
     * repeat calls; keys are 0 and 1, matching MediaTab ordinals.
     */
    val mFragmentMap = HashMap<Int, MediaFragment>()

    private var selectionPending = false
    /**
     * Pager index to open on, set in onCreate from the companion flag: 0 for Photo, 1 for Video.
     */
    private var initialTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        // Must be set before initViews, which uses initialTab for the pager's first page; for
        // example, startForResult(activity, false, code) gives 1, the Video tab.
        initialTab = if (startOnPhoto) {
            0
        } else {
            1
        }
        initViews()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection lives in the companion and so outlives this screen; replacing it here
        // means the next launch does not start with this session's picks.
        TelbeRelAlbumActivity.selectionManager = SelectionManager()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the bar on every return to the screen, since the shared selection can be
        // changed through getSelectionManager while this screen is not in front.
        updateSelectionBar()
    }

    fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener {
            onCloseClicked(this)
        }
        selectionBar = findViewById(R.id.selection_bar)
        selectionCountText = findViewById(R.id.selected_count)
        selectionSizeText = findViewById(R.id.selection_size)

        actionButton = findViewById(R.id.recover_button)
        actionButton.text = getString(R.string.recover)
        actionButton.setOnClickListener {
            onImportClicked(this)
        }
        mViewPager = findViewById(R.id.vp_pager)
        // The adapter must be set before setupWithViewPager so TabLayout can create one tab per
        // page; setupTabs then relies on those tabs existing.
        mViewPager.adapter = TabPagerAdapter(supportFragmentManager)
        mViewPager.currentItem = initialTab
        // The limit equals the tab count (2), so both fragments are kept when off screen.
        mViewPager.offscreenPageLimit = MediaTab.values().size

        tabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(mViewPager)
        setupTabs(layoutInflater)
        // Added only after setupTabs, because the listener dereferences each tab's customView with
        // !!.
        tabLayout.addOnTabSelectedListener(createTabListener())


        //定位初始页面
        val tabOne = tabLayout.getTabAt(initialTab)
        tabOne?.select()

        TaskTracker(this)
    }

    private fun setupTabs(inflater: LayoutInflater) {
        // Gives each tab a custom view with a localized title; a MediaTab matching neither branch
        // would get an empty title and, in createTabView, the video background.
        for (tabType in MediaTab.values()) {
            var title = ""
            if (tabType.name.equals(MediaTab.Photo.name, true)) {
                title = App.getInstance().getString(R.string.transfer_tab_photo)
            } else if (tabType.name.equals(MediaTab.Video.name, true)) {
                title = App.getInstance().getString(R.string.transfer_tab_video)
            }
            val tabView = createTabView(inflater, title)
            // Tabs are looked up by enum ordinal, which matches pager positions because the
            // adapter maps position to MediaTab.values()[position].
            tabLayout.getTabAt(tabType.ordinal)!!.view.setBackgroundColor(Color.TRANSPARENT)
            tabLayout.getTabAt(tabType.ordinal)!!.customView = tabView
        }
    }


    /**
     * Picks the icon background by comparing the title to the photo string, ignoring case; any
     * other title, including an empty one, gets the video background. The view is inflated with
     * attachToRoot false because setting it as customView attaches it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createTabView(inflater: LayoutInflater, title: String): View {
        val customView =
            inflater.inflate(R.layout.item_recovery_tab, tabLayout, false)
        val tabTextView = customView.findViewById<View>(R.id.txt_title) as TextView
        var mipmapDrawable: Drawable? = null
        val ivAlbum = customView.findViewById<View>(R.id.iv_bg) as ImageView
        tabTextView.text = title
        if (getString(R.string.transfer_tab_photo).equals(title, ignoreCase = true)) {
            mipmapDrawable = resources.getDrawable(R.drawable.recovery_photo_btn_bg, null)
        } else {
            mipmapDrawable = resources.getDrawable(R.drawable.recovery_video_btn_bg, null)
        }
        ivAlbum.setImageDrawable(mipmapDrawable)
        return customView
    }


    /**
     * Forwards the import dialog's event to the given activity; the lambda is built in
     * onImportClicked.
     */
    private fun onDialogEvent(activity: TelbeRelAlbumActivity, eventType: CommonBaseDialog.EventType) {
        activity.handleDialogEvent(eventType)
    }

    private fun handleDialogEvent(eventType: CommonBaseDialog.EventType) {
        showLoading()

        // Only the save event sets duplicate to true; every other event type passes false.
        val duplicate = eventType == CommonBaseDialog.EventType.save
        // Passes the companion's shared manager, the same one updateSelectionBar counts.
        VideoImporter.process(
            selectionManager,
            duplicate
        ) { b1 -> onOperationFinished(this, b1) }


    }

    /**
     * Both outcomes go through runOnUiThread, so hiding the loading view and finishing run on the
     * UI thread whatever thread the importer calls back on.
     */
    private fun onOperationFinished(
        activity: TelbeRelAlbumActivity,
        b1: Boolean
    ) {
        if (b1) {
            activity.runOnUiThread(::showSuccessAndFinish)
        } else {
            activity.runOnUiThread(::dismissLoadingOnUi)
        }
    }

    /**
     * Success path: hides loading, shows a short toast, returns RESULT_OK to the caller of
     * startForResult and closes the screen.
     */
    private fun showSuccessAndFinish() {
        dismissLoading()
        val message = getString(R.string.dr_fone_successfully)
        val importStat = String.format(message)
        Toast.makeText(applicationContext, importStat, Toast.LENGTH_SHORT).show()

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Failure path: only hides the loading view and leaves the screen and selection as they were.
     */
    private fun dismissLoadingOnUi() {
        dismissLoading()
    }

    /**
     * Shows the bar only when at least one item is selected. For example, 3 items give "3 " plus
     * the items string, and the size label is a space followed by the formatted total size.
     */
    @SuppressLint("SetTextI18n")
    override fun updateSelectionBar() {
        if (selectionManager.count == 0) {
            if (selectionBar.visibility == View.VISIBLE && !selectionPending) {
                selectionPending = false
            }
            selectionBar.visibility = View.GONE
        } else {
            selectionBar.visibility = View.VISIBLE
            val selectItemCount = String.format(
                "%d ",
                selectionManager.count
            )
            selectionCountText.text = selectItemCount + App.getInstance().getString(R.string.items)
            val selectItemSize = " " + FileSizeFormatter.formatSize(selectionManager.totalSize)
            selectionSizeText.text = selectItemSize
        }


    }

    /**
     * Toggles isSelected on the tab's title, container and icon so state-based styling follows the
     * selection, and moves the pager to the chosen tab; reselecting a tab does nothing.
     */
    private fun createTabListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabTextView = tab.customView!!.findViewById<View>(R.id.txt_title) as TextView
                val tabLayout = tab.customView!!.findViewById<View>(R.id.ll_tab_selected) as LinearLayout
                val iconView = tab.customView!!.findViewById<View>(R.id.iv_bg) as ImageView

                iconView.isSelected = true
                tabTextView.isSelected = true
                tabLayout.isSelected = true
                mViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabTextView = tab.customView!!.findViewById<View>(R.id.txt_title) as TextView
                val tabLayout = tab.customView!!.findViewById<View>(R.id.ll_tab_selected) as LinearLayout
                val iconView = tab.customView!!.findViewById<View>(R.id.iv_bg) as ImageView

                iconView.isSelected = false
                tabTextView.isSelected = false
                tabLayout.isSelected = false


            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
    }

    private fun onCloseClicked(activity: TelbeRelAlbumActivity) {
        activity.finish()
    }

    private fun onImportClicked(activity: TelbeRelAlbumActivity) {
        TelbeRelImportDialog(activity) { eventType -> onDialogEvent(activity, eventType) }.show()
    }

    /**
     * Has one page per MediaTab (two in total); b builds each fragment once and afterwards serves
     * it from mFragmentMap.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : q(fm) {
        override fun b(position: Int): Fragment {
            if (mFragmentMap.containsKey(position)) {
                return mFragmentMap[position]!!
            }
            // The position indexes MediaTab.values(), so 0 gives PhotoFragment and 1 gives
            // VideoFragment; a position outside 0..1 throws.
            val selectedTab = MediaTab.values()[position]
            val fragment: MediaFragment = when (selectedTab) {
                MediaTab.Photo -> PhotoFragment()
                MediaTab.Video -> VideoFragment()
            }

            mFragmentMap[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            return MediaTab.values().size
        }
    }

    /**
     * Declaration order sets the ordinals used as tab and page indices, while onCreate hardcodes 0
     * for Photo and 1 for Video, so reordering the entries changes which page startOnPhoto opens.
     */
    enum class MediaTab {
        Photo, Video
    }

    companion object {

        /**
         * Stores the tab flag in the companion before launching, because onCreate reads it from
         * there rather than from the Intent; a null activity only updates the flag.
         */
        @JvmStatic
        fun startForResult(
            activity: Activity?,
            startOnPhoto: Boolean,
            requestCode: Int
        ) {
            TelbeRelAlbumActivity.startOnPhoto = startOnPhoto
            activity?.startActivityForResult(
                Intent(
                    activity, TelbeRelAlbumActivity::class.java
                ), requestCode
            )
        }
        private var startOnPhoto = false
        /**
         * One selection shared by every instance and by callers of getSelectionManager; onDestroy
         * replaces it.
         */
        private var selectionManager = SelectionManager()
        fun getSelectionManager(): SelectionManager {
            return selectionManager
        }

        /**
         * Writes the same flag as startForResult; it takes effect at the next onCreate.
         */
        fun setStartOnPhoto(value: Boolean) {
            startOnPhoto = value
        }

    }

}
