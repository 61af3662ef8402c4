/*
 * Shows a two-page album picker, with photos in an AlbumGridFragment and videos in a
 * SecretAlbumFragment, and imports the chosen items through TelbeRelManager. launchForResult
 * stores photoFirst in the companion before starting the activity, and onCreate reads it to pick
 * the first tab. The selection also lives in the companion, and onEvent, the Listener callback
 * that also runs on resume, shows or hides the send panel based on its count and size. Pressing
 * send opens an import dialog whose action becomes the import flag. Success finishes with
 * RESULT_OK, while failure only closes the progress dialog.
 */
package com.cydalin.telberel.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.gallery.AlbumSelection
import app.gallery.TelbeRelManager
import app.telberel.album.AlbumBaseFragment
import app.telberel.album.AlbumGridFragment
import app.telberel.album.SecretAlbumFragment
import app.telberel.listener.Listener
import app.ui.toolbar.StorageUtils
import app.util3.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.cydalin.common.base.ui.activity.CommonBaseActivity
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.telberel.R
import com.cydalin.telberel.ui.dialog.TelbeRelImportDialog
import java.util.HashMap

/** 保险箱导入相册  */
class TelbeRelAlbumActivity : CommonBaseActivity(), Listener {

    /**
     * Index of the first page shown: 0 for Photo and 1 for Video. onCreate sets it before
     * initViews reads it.
     */
    private var selectedTab = 0

    lateinit var viewPager: ViewPager
    private var tabLayout: TabLayout? = null
    private var sendPanel: View? = null
    private var sendFileInfo: TextView? = null
    private var sendFileSize: TextView? = null
    private var sendButton: Button? = null
    private var sendPanelLocked = false

    /**
     * Keyed by page position, so getItem returns the same fragment for a position instead of
     * building a new one on each call.
     */
    val fragmentCache = HashMap<Int, AlbumBaseFragment>()

    /**
     * The import flag is true only for an OK action, and any other action still starts the import
     * with false. The progress dialog opens first so that both result paths can dismiss it.
     */
    private fun runImport(eventType: CommonBaseDialog.DialogAction) {
        showDialog()

        TelbeRelManager.INSTANCE.importAlbum(
            selection, eventType == CommonBaseDialog.DialogAction.OK
        ) { onImportResult(it) }
    }

    /**
     * The result is posted with runOnUiThread, so the dialog is dismissed and the activity
     * finishes on the UI thread, whichever thread runs the callback.
     */
    private fun onImportResult(success: Boolean) {
        if (success) {
            runOnUiThread { finishWithSuccess() }
        } else {
            runOnUiThread { onImportFailed() }
        }
    }

    private fun finishWithSuccess() {
        dismissDialog()
        val message = String.format(getString(R.string.dr_fone_successfully))
        ToastUtils.show(message)
        // RESULT_OK tells the caller of launchForResult, through its request code, that the import
        // succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * On failure the activity stays open with the selection kept, so the user can press send
     * again.
     */
    private fun onImportFailed() {
        dismissDialog()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun showImportDialog(view: View) {
        TelbeRelImportDialog(this) { eventType ->
            onImportDialogEvent(eventType)
        }.show()
    }

    private fun onImportDialogEvent(eventType: CommonBaseDialog.DialogAction) {
        runImport(eventType)
    }

    // fragment adapter
    inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // There is one page per MediaType constant, so a new constant also needs a branch in
            // getItem and a label in addTabViews.
            return MediaType.values().size
        }

        override fun getItem(position: Int): Fragment {
            if (fragmentCache.containsKey(position)) {
                return fragmentCache[position]!!
            }
            // A position maps to a MediaType ordinal: 0 gives AlbumGridFragment and 1 gives
            // SecretAlbumFragment.
            val fragment = when (MediaType.values()[position]) {
                MediaType.Photo -> AlbumGridFragment()
                MediaType.Video -> SecretAlbumFragment()
            }
            fragmentCache[position] = fragment
            return fragment
        }

        /**
         * Returning null means the adapter saves no pager state of its own.
         */
        override fun saveState(): Parcelable? = null
    }

    // tab layout
    private fun createTabView(inflater: LayoutInflater, text: String): View {
        // Passing tabLayout with attachToRoot false lets the layout params resolve without adding
        // the view; the view is attached later as the tab's custom view.
        val view = inflater.inflate(R.layout.item_recovery_tab, tabLayout, false)
        val txtTitle = view.findViewById<TextView>(R.id.txt_title)!!
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)!!
        txtTitle.text = text
        ivIcon.setImageDrawable(
            when {
                // The label is compared case-insensitively with the photo string. Any other label,
                // including an empty one, gets the video icon.
                getString(R.string.transfer_tab_photo).equals(text, true) -> {
                    resources.getDrawable(R.drawable.recovery_photo_btn_bg, null)
                }
                else -> {
                    resources.getDrawable(R.drawable.recovery_video_btn_bg, null)
                }
            }
        )
        return view
    }

    private fun createTabSelectedListener(): OnTabSelectedListener {
        return object : OnTabSelectedListener {
            /**
             * Marking the title, background and icon as selected lets their selector drawables
             * switch; the pager is then moved to the tab's page.
             */
            override fun onTabSelected(tab: Tab) {
                val tabTitle = tab.customView!!.findViewById<TextView>(R.id.txt_title)!!
                val tabbg = tab.customView!!.findViewById<LinearLayout>(R.id.ll_tab_bg)!!
                val tabIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_icon)!!
                tabIcon.isSelected = true
                tabTitle.isSelected = true
                tabbg.isSelected = true
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: Tab) {
                val tabTitle = tab.customView!!.findViewById<TextView>(R.id.txt_title)!!
                val tabbg = tab.customView!!.findViewById<LinearLayout>(R.id.ll_tab_bg)!!
                val tabIcon = tab.customView!!.findViewById<ImageView>(R.id.iv_icon)!!
                tabTitle.isSelected = false
                tabIcon.isSelected = false
                tabbg.isSelected = false
            }

            override fun onTabReselected(tab: Tab) {}
        }
    }

    private fun addTabViews(inflater: LayoutInflater) {
        // Tabs are fetched by ordinal, which relies on setupWithViewPager having already created
        // one tab per page in the same order.
        for (type in MediaType.values()) {
            val text = when {
                type.name.equals("Photo", true) -> getString(R.string.transfer_tab_photo)
                type.name.equals("Video", true) -> getString(R.string.transfer_tab_video)
                else -> ""
            }
            val view = createTabView(inflater, text)
            val tab = tabLayout!!.getTabAt(type.ordinal)!!
            (tab.view as LinearLayout).setBackgroundColor(Color.TRANSPARENT)
            tab.customView = view
        }
    }

    enum class MediaType {
        Photo,
        Video
    }

    override fun onEvent() {
        // An empty selection hides the panel. With 3 items, the info text is "3 " followed by the
        // transfer_select string, and the size text is a space followed by the formatted total
        // size.
        if (selection.count() == 0) {
            if (sendPanel!!.visibility == View.VISIBLE && !sendPanelLocked) {
                sendPanelLocked = false
            }
            sendPanel!!.visibility = View.GONE
        } else {
            sendPanel!!.visibility = View.VISIBLE
            var info = String.format("%d ", selection.count())
            info += getString(R.string.transfer_select)
            sendFileInfo!!.text = info
            var fileSize = " "
            fileSize += StorageUtils.formatSize(selection.totalSize)
            sendFileSize!!.text = fileSize
        }
    }

    private fun initViews() {
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { view1: View -> onBackClicked(view1) }
        sendPanel = findViewById(R.id.send_panel)
        sendFileInfo = findViewById(R.id.send_file_info)
        sendFileSize = findViewById(R.id.send_file_size)
        sendButton = findViewById(R.id.btn_send)
        sendButton!!.text = getString(R.string.panel_import)
        sendButton!!.setOnClickListener { view1: View -> showImportDialog(view1) }
        viewPager = findViewById<ViewPager>(R.id.vp_pager)!!
        viewPager.adapter = FragmentAdapter(supportFragmentManager)
        viewPager.currentItem = selectedTab
        // With a limit of 2, both pages stay alive when the user swipes.
        viewPager.offscreenPageLimit = MediaType.values().size
        tabLayout = findViewById(R.id.tabs)
        tabLayout!!.setupWithViewPager(viewPager)
        addTabViews(layoutInflater)
        // The listener is added after the custom views exist because it reads customView with !!.
        // Selecting the first tab afterwards fires it, which marks that tab as selected.
        tabLayout!!.addOnTabSelectedListener(createTabSelectedListener())
        tabLayout!!.getTabAt(selectedTab)?.select()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_space_album)
        // photoFirst true opens on tab 0 (Photo), and false opens on tab 1 (Video).
        selectedTab = if (photoFirst) 0 else 1
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the selection makes the next launch start with nothing chosen.
        selection = AlbumSelection()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the send panel because the selection may have changed while the activity was
        // paused.
        onEvent()
    }

    companion object {
        private var photoFirst = false

        /**
         * Only code inside this class can replace the selection; other code can read it.
         */
        var selection = AlbumSelection()
            private set

        /**
         * 保险箱导入相册
         */
        @JvmStatic
        fun launchForResult(activity: Activity?, photoFirst: Boolean, requestCode: Int) {
            // The flag goes into the companion because the intent carries no extras. With a null
            // activity, the flag is still set but nothing is started.
            setPhotoFirst(photoFirst)
            activity?.startActivityForResult(
                Intent(
                    activity, TelbeRelAlbumActivity::class.java
                ), requestCode
            )
        }

        fun setPhotoFirst(photoFirst: Boolean) {
            Companion.photoFirst = photoFirst
        }
    }
}
