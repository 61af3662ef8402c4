/*
 * Runs a four-tab file recovery screen for photos, videos, audio and files, with a bottom bar that
 * shows how many files are selected and their total size. initData seeds per-tab idle flags and
 * reads the start tab, initBinding inflates the layout and the float bar, and initViews wires the
 * pager, tabs and recover button. Tabs and the activity share one selection object, sendTaskInfo,
 * in the companion, and refreshSelectionBar redraws the bar from it. The recover button leads
 * either to VipActivity or to a confirm dialog and then the progress list. A successful return
 * from that list reloads the cached fragments and clears the selection.
 */
package com.cydalin.drfoneapp.ui.recovery

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.q
import com.google.android.material.tabs.TabLayout
import com.cydalin.common.GlobalConfig
import com.cydalin.common.account.UserManager
import com.cydalin.common.analytics.Analytics
import com.cydalin.common.base.DialogAction
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.common.utils.UiUtils
import com.cydalin.drfoneapp.DFBaseViewBindActivity
import com.cydalin.drfoneapp.DrfoneApplication
import com.cydalin.drfoneapp.R
import com.cydalin.drfoneapp.databinding.FloatBarBinding
import com.cydalin.drfoneapp.databinding.RecoveryBinding
import com.cydalin.drfoneapp.ui.dialog.RecoverEventDialog
import com.cydalin.transmore.data.SendFileTaskInfo
import com.cydalin.transmore.ui.TaskTracker
import com.cydalin.transmore.ui.user.VipActivity
import com.cydalin.transmore.util.FileSizeFormatter
import java.util.concurrent.ConcurrentHashMap

class RecoveryActivity : DFBaseViewBindActivity<RecoveryBinding?>(), RecoveryCallbacks {
    /**
     * Used to start VipActivity. onActivityResult has no branch for this code, so that result only
     * reaches super.
     */
    private val vipRequestCode: Int = 10005
    /**
     * A RESULT_OK return with this code reloads every cached fragment and replaces the shared
     * selection.
     */
    private val progressRequestCode: Int = 10006
    /**
     * Used as both the pager index and the tab index. It comes from the "type" extra and defaults
     * to 0, which is Photo.
     */
    private var initialTab = 0
    private var floatBarBinding: FloatBarBinding? = null
    /**
     * Cache of page fragments by position, filled only by FragmentAdapter.b. onActivityResult
     * walks this map, so only fragments already created get reloaded or notified.
     */
    val fragments = HashMap<Int, Fragment>()

    /**
     * Declaration order is the page and tab order (Photo 0, Video 1, Audio 2, Files 3). Both
     * setupTabs and FragmentAdapter index by ordinal.
     */
    enum class TabType {
        Photo,
        Video,
        Audio,
        Files
    }

    override fun initData() {
        // The map is static, so each new activity resets all four flags to false, keyed by
        // fragment simple class name. Fragments later overwrite them through putFragmentState.
        fragmentStates[RecoveryPhotoFragment::class.java.simpleName] = false
        fragmentStates[RecoveryVideoFragment::class.java.simpleName] = false
        fragmentStates[RecoveryAudioFragment::class.java.simpleName] = false
        fragmentStates[RecoveryFilesFragment::class.java.simpleName] = false
        initialTab = intent.getIntExtra("type", 0)
    }

    /**
     * Every close path (btnBack, onBackPressed, a direct finish) shows ExitConfirmDialog instead.
     * The flag passed is true only when none of the four tabs reports false. Only the save action
     * clears selections and really closes; any other action leaves the screen open.
     */
    override fun finish() {
        ExitConfirmDialog(
            this,
            !fragmentStates.containsValue(false)
        ) { action: DialogAction? ->
            if (action === DialogAction.save) {
                // resetSelection is called on the fragment classes, not on instances, so it also
                // covers tabs that were never created.
                RecoveryPhotoFragment.resetSelection()
                RecoveryVideoFragment.resetSelection()
                RecoveryAudioFragment.resetSelection()
                RecoveryFilesFragment.resetSelection()
                // The qualified super call is needed because plain finish() would re-enter this
                // override and show the dialog again.
                super@RecoveryActivity.finish()
            }
        }.show()
    }

    override fun initListeners() {
        binding!!.btnBack.setOnClickListener { view: View? -> this.onFinishClick(view) }
    }

    /**
     * Checked before the FloatCancel event is sent in refreshSelectionBar.
     */
    private var floatCancelTracked: Boolean = false

    override fun initViews() {
        // bottom float bar
        floatBarBinding?.btnRecover?.setOnClickListener { view1 -> this.onRecoverClick(view1) }

        binding!!.viewPager.setAdapter(FragmentAdapter(supportFragmentManager))
        binding!!.viewPager.setCurrentItem(initialTab)
        // A limit equal to the tab count (4) keeps every page alive once created, so the cached
        // fragments stay valid for reload.
        binding!!.viewPager.setOffscreenPageLimit(TabType.values().size)
        // setupWithViewPager creates the tabs from the adapter. setupTabs must come after it, or
        // getTabAt returns null and the !! throws.
        binding!!.tabs.setupWithViewPager(binding!!.viewPager)
        setupTabs(layoutInflater)

        // The customView!! lookups rely on setupTabs having given every tab a custom view.
        // Toggling selected on the three views lets their state-based drawables switch.
        binding!!.tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabTextView: TextView =
                    tab.customView!!.findViewById<TextView>(R.id.tab_tv)
                val rlTabBg: LinearLayout =
                    tab.customView!!.findViewById<LinearLayout>(R.id.rl_tab_bg)
                val imgTabImg: ImageView =
                    tab.customView!!.findViewById<ImageView>(R.id.img_tab_img)
                imgTabImg.setSelected(true)
                tabTextView.setSelected(true)
                rlTabBg.setSelected(true)

                binding!!.viewPager.setCurrentItem(tab.getPosition())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabTextView: TextView =
                    tab.customView!!.findViewById<TextView>(R.id.tab_tv)
                val rlTabBg: LinearLayout =
                    tab.customView!!.findViewById<LinearLayout>(R.id.rl_tab_bg)
                val imgTabImg: ImageView =
                    tab.customView!!.findViewById<ImageView>(R.id.img_tab_img)
                tabTextView.setSelected(false)
                imgTabImg.setSelected(false)
                rlTabBg.setSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Selecting through the TabLayout after the listener is attached lets onTabSelected style
        // the start tab's custom view when it is not already the selected tab.
        binding!!.tabs.getTabAt(initialTab)?.select()
        TaskTracker(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == progressRequestCode) {
            if (resultCode == RESULT_OK) {
                // The four type checks are separate because reload is called on each concrete
                // fragment class.
                for (fragment: Fragment? in fragments.values) {
                    if (fragment is RecoveryVideoFragment) {
                        fragment.reload()
                    }
                    if (fragment is RecoveryPhotoFragment) {
                        fragment.reload()
                    }
                    if (fragment is RecoveryAudioFragment) {
                        fragment.reload()
                    }
                    if (fragment is RecoveryFilesFragment) {
                        fragment.reload()
                    }
                }
                // A fresh selection object followed by a refresh makes the bar reflect that
                // nothing is chosen any more.
                sendTaskInfo = SendFileTaskInfo()
                refreshSelectionBar()
            }
        } else if (requestCode == 95) {
            val isOk = resultCode == RESULT_OK
            for (fragment: Fragment? in fragments.values) {
                if (fragment is RecoveryPhotoFragment) {
                    fragment.onSelectionResult(isOk, sendTaskInfo)
                }
            }

            refreshSelectionBar()
        }
        // super runs after local handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        floatBarBinding = null
        // Resetting the static selection stops a later instance from inheriting it.
        // floatBarBinding is now null, so a refreshSelectionBar after this point would throw.
        sendTaskInfo = SendFileTaskInfo()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up selection changes made while another activity was in front.
        refreshSelectionBar()
    }

    override fun initBinding() {
        binding = RecoveryBinding.inflate(layoutInflater)
        // The float bar is bound on the same root view, so its views live inside the recovery
        // layout.
        floatBarBinding = FloatBarBinding.bind(binding!!.root)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshSelectionBar() {
        // Zero files hides the bar. Otherwise, for 3 files the count text is "3 " followed by the
        // file_selected string, and the size text is a space followed by the formatted totalsize.
        if (sendTaskInfo.fileNumbers == 0) {
            // FloatCancel is sent only when the bar was showing, meaning the selection has just
            // dropped to zero.
            if (floatBarBinding!!.floatBar.visibility == View.VISIBLE) {
                if (!floatCancelTracked) {
                    Analytics.getInstance().track("FloatCancel", "source", "Unselect")
                    floatCancelTracked = false
                }
            }
            floatBarBinding!!.floatBar.visibility = View.GONE
        } else {
            // 设置显示恢复文件数量
            if (floatBarBinding!!.floatBar.visibility == View.GONE) {
                // Sent only on a hidden-to-shown transition, and trackOnce is used for it.
                Analytics.getInstance().trackOnce("FloatDisplay")
            }
            floatBarBinding!!.floatBar.visibility = View.VISIBLE
            floatBarBinding!!.tvSelectedCount.text = String.format(
                "%d ",
                sendTaskInfo.fileNumbers
            ) + getString(R.string.file_selected)
            floatBarBinding!!.tvSelectedSize.text =
                " " + FileSizeFormatter.format(sendTaskInfo.totalsize)
        }
    }

    /** go to recover progress list  */
    private fun openProgressList() {
        // Opened for a result so that a RESULT_OK return goes through the reload branch of
        // onActivityResult.
        RecoveryProgressListActivity.startFromActivity(this, progressRequestCode)
    }

    private fun setupTabs(inflater: LayoutInflater) {
        for (type: TabType? in TabType.values()) {
            var title: String? = null
            // Every enum value has a branch, so the else is never taken for a non-null type.
            title = when (type) {
                TabType.Photo -> getString(R.string.transfer_tab_photo)
                TabType.Video -> getString(R.string.transfer_tab_video)
                TabType.Audio -> getString(R.string.audios)
                TabType.Files -> getString(R.string.recovery_tab_files)
                else -> ""
            }

            val customView = createTabView(inflater, title)
            // The tab index is the enum ordinal, which matches the adapter's page order.
            binding!!.tabs.getTabAt(type!!.ordinal)!!.view.setBackgroundColor(Color.TRANSPARENT)
            binding!!.tabs.getTabAt(type.ordinal)!!.customView = customView
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createTabView(inflater: LayoutInflater, title: String): View {
        val inflate = inflater.inflate(R.layout.item_recovery_tab, binding!!.tabs, false)
        val tab_tv = inflate.findViewById<TextView>(R.id.tab_tv)
        val img_tab_img = inflate.findViewById<ImageView>(R.id.img_tab_img)
        tab_tv.text = title
        // The icon is chosen by comparing the title, ignoring case, against the same string
        // resources setupTabs used. If none match, the photo icon is kept.
        var drawable: Drawable? =
            getDrawable(R.drawable.defile_icon_photo_n)


        if (getString(R.string.transfer_tab_photo).equals(title, ignoreCase = true)) {
            drawable = getDrawable(R.drawable.defile_icon_photo_n)
        } else if (getString(R.string.transfer_tab_video).equals(title, ignoreCase = true)) {
            drawable = getDrawable(R.drawable.defile_icon_video_n)
        } else if (getString(R.string.audios).equals(title, ignoreCase = true)) {
            drawable = getDrawable(R.drawable.defile_icon_audio_n)
        } else if (getString(R.string.recovery_tab_files).equals(title, ignoreCase = true)) {
            drawable = getDrawable(R.drawable.defile_icon_file_n)
        }

        img_tab_img.setImageDrawable(drawable)


        return inflate
    }

    private fun onFinishClick(view: View?) {
        this.finish()
    }

    /**
     * A non-VIP user is sent to VipActivity with vipSource set to "Recover". A VIP user gets
     * RecoverEventDialog, whose save event opens the progress list.
     */
    private fun onRecoverClick(view: View?) {
        Analytics.getInstance().track("RecoverClick", "source", "Float")
        UiUtils.checkClick(this.applicationContext)
        val userManager: UserManager = UserManager.getInstance(this.applicationContext)
        if (userManager.isVip == false) {
            val intent = Intent(DrfoneApplication.getAppContext(), VipActivity::class.java)
            GlobalConfig.vipSource = "Recover"
            startActivityForResult(intent, vipRequestCode)
        } else {
            RecoverEventDialog(this) { eventType: CommonBaseDialog.EventType ->
                this.onRecoverEventResult(
                    eventType
                )
            }.show()
        }
    }

    private fun onRecoverEventResult(eventType: CommonBaseDialog.EventType) {
        if (eventType === CommonBaseDialog.EventType.save) {
            this.openProgressList()
        }
    }

    /**
     * b returns the cached fragment for a position, or creates the one for
     * TabType.values()[position] and stores it. A position outside 0..3 throws. getCount is the
     * tab count.
     */
    inner class FragmentAdapter(fm: FragmentManager) : q(fm) {
        override fun b(position: Int): Fragment {
            if (this@RecoveryActivity.fragments.containsKey(position)) {
                return this@RecoveryActivity.fragments.get(position)!!
            }

            val type: TabType = TabType.values()[position]

            val fragment = when (type) {
                TabType.Photo -> RecoveryPhotoFragment()
                TabType.Video -> RecoveryVideoFragment()
                TabType.Audio -> RecoveryAudioFragment()
                TabType.Files -> RecoveryFilesFragment()
            }

            this@RecoveryActivity.fragments.put(position, fragment)

            return fragment
        }

        override fun getCount(): Int {
            return TabType.values().size
        }
    }

    companion object {
        /**
         * A concurrent map held in the companion, so it outlives any single activity instance.
         * finish reads it, and fragments write to it via putFragmentState.
         */
        private val fragmentStates: MutableMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()

        /** Files selected across the recovery tabs */
        var sendTaskInfo: SendFileTaskInfo = SendFileTaskInfo()
            private set

        /**
         * Called by tabs to report whether they are idle, under the same simple-name keys that
         * initData seeds.
         */
        fun putFragmentState(key: String, isIdle: Boolean) {
            getFragmentStates().put(key, isIdle)
        }

        fun getFragmentStates(): MutableMap<String, Boolean> {
            return fragmentStates
        }
    }
}
