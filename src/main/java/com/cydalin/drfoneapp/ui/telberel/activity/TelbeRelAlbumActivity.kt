/*
 * Hosts a two-tab album picker (Photo, then Video) whose fragments sit in a ViewPager linked to a
 * TabLayout with custom tab views. The selection lives in a static AlbumSelection in the companion
 * object, is readable through selectedItems and is reset in onDestroy. onAction runs on resume and
 * as the ScanActionListener callback, and refreshes the count and size bar from that selection.
 * The import button opens TelbeRelImportDialog, whose result goes with the selection to
 * ScanRecordChecker.check; a true result shows a toast, sets RESULT_OK and finishes.
 */
package com.cydalin.drfoneapp.ui.telberel.activity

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
import com.cydalin.drfoneapp.model.AlbumSelection
import com.cydalin.drfoneapp.ui.recover.ScanActionListener
import com.cydalin.drfoneapp.ui.telberel.dialog.TelbeRelImportDialog
import com.cydalin.drfoneapp.ui.telberel.tab.AlbumFragment
import com.cydalin.drfoneapp.ui.telberel.tab.AlbumGridFragment
import com.cydalin.drfoneapp.ui.telberel.tab.BaseAlbumFragment
import com.cydalin.drfoneapp.utils.secret.ScanRecordChecker
import com.cydalin.transmore.AppContext
import com.cydalin.transmore.utils.FileSizeFormatter
import com.cydalin.transmore.ui.ImportProgressHelper

class TelbeRelAlbumActivity : DFBaseActivity(), ScanActionListener {
    lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Index of the first tab shown. onCreate sets it to 0 (Photo) when launched from transfer and
     * to 1 (Video) otherwise, and it must be set before initViews reads it.
     */
    private var initialTab: Int = 0

    private lateinit var emptyView: View
    private lateinit var countText: TextView
    private lateinit var sizeText: TextView
    private lateinit var importButton: Button

    private var emptyViewHidden = false

    /**
     * Cache of created fragments keyed by pager position, filled by b so that each position reuses
     * a single instance.
     */
    val fragmentMap = HashMap<Int, BaseAlbumFragment>()

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createTabView(inflater: LayoutInflater, title: String): View {
        val root: View = inflater.inflate(R.layout.item_recovery_tab, tabLayout, false)
        val textView: TextView = root.findViewById(R.id.tab_title)
        val imageView: ImageView = root.findViewById(R.id.ivTips)
        textView.text = title

        val icon: Drawable = if (getString(R.string.transfer_tab_photo).equals(title, true)) {
            resources.getDrawable(R.drawable.recovery_photo_btn_bg, null)
        } else {
            resources.getDrawable(R.drawable.recovery_video_btn_bg, null)
        }
        imageView.setImageDrawable(icon)

        return root
    }

    /**
     * Declaration order fixes both the pager position and the tab index: Photo is 0 and Video is
     * 1.
     */
    enum class TabType {
        Photo, Video,
    }

    inner class TelbeRelFragmentAdapter(fm: FragmentManager) : q(fm) {

        /**
         * Returns the cached fragment for position if there is one. Otherwise it maps position to
         * a TabType by ordinal (0 gives Photo and AlbumGridFragment, 1 gives Video and
         * AlbumFragment) and caches the result. A position outside 0..1 throws when indexing
         * values().
         */
        override fun b(position: Int): Fragment {
            if (fragmentMap.containsKey(position)) {
                return fragmentMap[position]!!
            }

            val type: TabType = TabType.values()[position]
            val fragment: BaseAlbumFragment = when (type) {
                TabType.Photo -> AlbumGridFragment()
                TabType.Video -> AlbumFragment()
            }
            fragmentMap.put(position, fragment)
            return fragment
        }

        /**
         * Two, one page per TabType.
         */
        override fun getCount(): Int {
            return TabType.values().size
        }
    }

    /**
     * Must run after setupWithViewPager, because getTabAt(ordinal)!! expects a tab to exist for
     * every type. Each tab's content is replaced by a custom view and its background is made
     * transparent.
     */
    private fun setupTabs(inflater: LayoutInflater) {
        val types = TabType.values()
        types.forEach {
            val title = when  {
                it.name.equals(TabType.Photo.name, true) -> AppContext.getInstance().getString(R.string.transfer_tab_photo)
                it.name.equals(TabType.Video.name, true) -> AppContext.getInstance().getString(R.string.transfer_tab_video)
                else -> ""
            }
            val tabView = createTabView(inflater, title)


            tabLayout.getTabAt(it.ordinal)!!.view.setBackgroundColor(Color.TRANSPARENT)
            tabLayout.getTabAt(it.ordinal)!!.customView = tabView
        }
    }

    /**
     * Shows the loading dialog before the check starts. clearFile is true only for the save
     * result; both result paths dismiss the loading dialog again.
     */
    private fun onDialogEvent(eventType: CommonBaseDialog.DialogResult) {
        showLoadingDialog()
        val clearFile = eventType == CommonBaseDialog.DialogResult.save
        ScanRecordChecker.check(sSelectedItems, clearFile) {
            onImportResult(it)
        }
    }

    private fun onDialogAction(eventType: CommonBaseDialog.DialogResult) {
        onDialogEvent(eventType)
    }

    /**
     * Both branches go through runOnUiThread, so the dialog, toast and finish run on the main
     * thread whichever thread calls back.
     */
    private fun onImportResult(succeeded: Boolean) {
        if (succeeded) { runOnUiThread { showImportSuccess() } }
        else { runOnUiThread { onImportFailed() } }
    }

    /**
     * The caller that launched through start receives RESULT_OK under its request code.
     */
    private fun showImportSuccess() {
        dismissLoadingDialog()
        val format = getString(R.string.dr_fone_successfully)
        val msg = String.format(format)
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * On failure only the loader is closed; the activity stays open and the selection is kept.
     */
    private fun onImportFailed() {
        dismissLoadingDialog()
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onImportClicked(view: View) {
        val dialog = TelbeRelImportDialog(this) {
            onDialogAction(it)
        }
        dialog.show()
    }

    private fun createTabListener(): TabLayout.OnTabSelectedListener {
        return object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            /**
             * Marks the label, container and icon as selected so their selector states switch,
             * then moves the pager to this tab. customView!! relies on setupTabs having run first.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.apply {
                    val tvLabel: TextView = customView!!.findViewById(R.id.tab_title)
                    val tab_layout: LinearLayout = customView!!.findViewById(R.id.tab_layout)
                    val root: ImageView = customView!!.findViewById(R.id.ivTips)
                    root.isSelected = true
                    tvLabel.isSelected= true
                    tab_layout.isSelected= true
                    viewPager.currentItem = position
                }
            }

            /**
             * Clears the same three selected states and leaves the pager untouched.
             */
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.apply {
                    val tvLabel: TextView = customView!!.findViewById(R.id.tab_title)
                    val tab_layout: LinearLayout = customView!!.findViewById(R.id.tab_layout)
                    val root: ImageView = customView!!.findViewById(R.id.ivTips)
                    tvLabel.isSelected= false
                    root.isSelected = false
                    tab_layout.isSelected= false
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onAction() {
        if (sSelectedItems.count == 0) {
            if (emptyView.visibility == View.VISIBLE && !emptyViewHidden) {
                emptyViewHidden = false
            }
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
            countText.text = "${String.format("%d ",sSelectedItems.count)}${AppContext.getInstance().getString(R.string.telberel_photos)}"
            sizeText.text = " ${FileSizeFormatter.format(sSelectedItems.totalSize)}"
        }
    }

    fun initViews() {
        findViewById<View>(R.id.v_cancel).setOnClickListener {
            onCancelClicked(it)
        }
        emptyView = findViewById<View>(R.id.empty_view)
        countText = findViewById<TextView>(R.id.tvDataNumber)
        sizeText = findViewById(R.id.tvDataSize)
        importButton = findViewById(R.id.mBtnImport)
        importButton.text = getString(R.string.action_next)
        importButton.setOnClickListener {
            onImportClicked(it)
        }
        viewPager = findViewById<ViewPager>(R.id.vp_pager)
        // The adapter is set before setupWithViewPager, which builds one tab per adapter page.
        viewPager.adapter = TelbeRelFragmentAdapter(supportFragmentManager)
        viewPager.currentItem = initialTab
        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.offscreenPageLimit = TabType.values().size
        tabLayout = findViewById<TabLayout>(R.id.tl_album)
        tabLayout.setupWithViewPager(viewPager)
        var inflater : LayoutInflater = getLayoutInflater()
        setupTabs(inflater)
        // Added only after setupTabs, because the listener dereferences each tab's customView.
        tabLayout.addOnTabSelectedListener(createTabListener())
        // Selects the starting tab so that the pager and the tab highlight agree with initialTab.
        tabLayout.getTabAt(initialTab)?.let { root ->
            root.select()
        }

        ImportProgressHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telberel_album)
        // sLaunchedFromTransfer must already have been set by start, because it is read here
        // during creation.
        initialTab = if(sLaunchedFromTransfer) 0 else 1
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection is static, so it is replaced here so that the next launch starts empty.
        sSelectedItems = AlbumSelection()
    }

    override fun onResume() {
        super.onResume()
        onAction()
    }

    companion object {
        /**
         * Written by start before the activity launches and read once in onCreate.
         */
        private var sLaunchedFromTransfer = false

        val selectedItems: AlbumSelection
            get() { return sSelectedItems }
        /**
         * A static store shared by every instance of this activity and exposed read-only through
         * selectedItems.
         */
        private var sSelectedItems: AlbumSelection = AlbumSelection()

        @JvmStatic
        fun start(activity: Activity?, launchedFromTransfer: Boolean, requestCode: Int) {
            setLaunchedFromTransfer(launchedFromTransfer)
            activity?.apply {
                startActivityForResult(Intent(this, TelbeRelAlbumActivity::class.java), requestCode)
            }
        }

        fun setLaunchedFromTransfer(state: Boolean) {
            sLaunchedFromTransfer = state
        }
    }
}
