/*
 * Shows the files the recovery engine reports in the trash as a sectioned list grouped by date,
 * and lets the user select them for recovery. On resume, refreshPermissionState either shows the
 * permission layout or calls loadDisks, which reads the trash list on an IO thread. rebuildGroups
 * then turns the result into dateGroups under the current filter, and refreshAdapter pushes those
 * groups into RecycleBinAdapter. Selection lives in the shared selectFileInfo and is changed by
 * the select-all toggle, the section headers and the row check boxes, each of which then calls
 * updateSelectionUi. Recovery goes through a paywall or reward flow, and a successful result
 * removes the selected rows.
 */
package app.recyclebin.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nativead.AdSlot
import app.nativead.NativeAdsManager
import app.rewarded.RewardedAdManager
import billing.core.ChannelConfig
import billing.core.VipNavigator
import app.core.billing.tracking.appsflyer.AppsFlyerHelper
import app.network.FeatureFlags
import app.base2.BaseFragment
import app.callback.ResultCallback
import app.util.DateUtil
import app.util.PathUtils2
import app.util3.ToastUtils
import app.util.AlbumScanner
import app.analytics.purchase.SensorsTracker
import app.recovery.loader.LoaderState
import app.ui.binding.RecycleBinBinding
import app.ui.dialog2.ActionDialog
import app.recover.model.RecordBatch
import app.recover.model.ScanCache
import app.recover.model.ScanResult
import ui.reward.RewardHost
import ui.reward.RewardedAdHelper
import app.telberel.listener.Listener
import app.telberel.binding.SendPanelBinding
import app.ui.decoration.SectionAdapter
import app.ui.decoration.SectionAdapter.SectionHeaderHolder
import app.ui.decoration.SectionAdapter.SectionItemHolder
import app.ui.toolbar.StorageUtils
import androidx.appcompat.widget.PopupMenu
import com.cydalin.drfoneapp.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.cydalin.common.base.ui.dialog.CommonBaseDialog
import com.cydalin.common.module.app.AppModuleApplication
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewAudioActivity
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewPhotoActivity
import com.cydalin.pre2recoveryimpl.ui.activity.PreviewVideoActivity
import com.cydalin.drfoneapp.ui.recovery.activity.RecoveryProgressListActivity
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog
import com.cydalin.drfoneapp.ui.recycle.ReBinGuideActivity
import com.cydalin.recovery.DiskInfo
import com.cydalin.recovery.RecoveryHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

class RecycleBinFragment : BaseFragment<RecycleBinBinding>(), RewardHost {

    /**
     * Both fields live on the class rather than on an instance, so every RecycleBinFragment and
     * anything else reading SharedState sees the same selection and groups; createBinding resets
     * them each time a view is built.
     */
    companion object SharedState {
        /**
         * Selected files keyed by path, each paired with a FileInfoMap. Its timestamp field is
         * used as the running byte total of the selection: addFileToSelection adds file.size and
         * removeFileFromSelection subtracts it.
         */
        var selectFileInfo = ScanCache()
        /**
         * Date text mapped to that day's RecordBatch. rebuildGroups replaces it with a newly
         * ordered map, so code must read the field each time rather than hold on to an old
         * reference.
         */
        var dateGroups = LinkedHashMap<String, RecordBatch>()
    }

    private val requestCode2 = 1045
    private var bottomBinding: SendPanelBinding? = null
    private var scanner: Listener? = null
    private var adapter: RecycleBinAdapter? = null
    /**
     * Set only after a non-empty trash list has been grouped; while it stays false,
     * refreshPermissionState reloads the disks on each resume instead of reusing the cached
     * groups.
     */
    private var dataLoaded = false
    private var disposable: Disposable? = null
    /**
     * Mirrors the select-all control. toggleSelectAll flips it, and updateSelectionUi recomputes
     * it from every group's checkedAll flag.
     */
    private var allSelected = false
    /**
     * Active type filter; rebuildGroups keeps a disk entry only if this is All or its code equals
     * the entry's type.
     */
    private var filter = FileType2.All
    private val recoverRequestCode = 10006
    /**
     * Last raw list from the recovery engine. It is kept apart from dateGroups so that
     * refreshAdapter can tell "trash is empty" apart from "filter matched nothing".
     */
    private var disks: Array<DiskInfo> = emptyArray()
    /**
     * Notified once with true on the IO thread after RecoveryHelper.Init() in loadDisks, then
     * cleared, so only the first load after it is set reports back.
     */
    private var pendingCallback: ResultCallback<Boolean>? = null

    /**
     * Called for each new view. It resets the shared selection and groups and clears dataLoaded,
     * so a recreated view starts from an empty selection and loads the trash again.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) {
        this.binding = RecycleBinBinding.inflate(inflater, parent, false)
        this.bottomBinding = SendPanelBinding.bind(binding.root)
        dateGroups.clear()
        selectFileInfo.clearEntries()
        dataLoaded = false
    }

    override fun initData2() {
        refreshPermissionState()
    }

    override fun initListeners2() {
        binding.btnGrantPermission.setOnClickListener {
            showPermissionDialog()
        }
        binding.tvSelectAll.setOnClickListener {
            toggleSelectAll()
        }
        binding.ivSelectAll.setOnClickListener {
            toggleSelectAll()
        }
        binding.btnGuide.setOnClickListener {
            startActivity(Intent(requireContext(), ReBinGuideActivity::class.java))
        }
        bottomBinding?.btnSend?.setOnClickListener {
            onRecoverButton()
        }
        binding.btnFilter.setOnClickListener {
            showFilterMenu()
        }
    }

    override fun initViews3() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(StorageUtils.dpToPx(context, 12f)))
        adapter = RecycleBinAdapter(dateGroups, false)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The callback fires on a background thread, not the main thread, because loadDisks runs it
     * inside the IO-scheduled emitter.
     */
    fun setPendingCallback(callback: ResultCallback<Boolean>?) {
        pendingCallback = callback
    }

    private fun loadDisks() {
        // Reads the trash list off the main thread; falls back to the SD card list when the trash is empty and the flag is set.
        Observable.create<Array<DiskInfo>> { emitter ->
            RecoveryHelper.Init()
            // Runs before the trash is read, so the callback reports only that the engine was
            // initialised, not that any files were found.
            pendingCallback?.onResult(true)
            pendingCallback = null
            // A null list from the engine is treated the same as an empty one. The SD card list is
            // used instead only when the trash is empty and FeatureFlags.isDebugMode() returns
            // true.
            var info = RecoveryHelper.GetTrashList() ?: emptyArray()
            if (info.isEmpty() && FeatureFlags.isDebugMode()) {
                info = RecoveryHelper.GetSdcardList() ?: emptyArray()
            }
            emitter.onNext(info)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Array<DiskInfo>> {
            // On failure, disks and dateGroups keep their previous contents and the views are
            // simply redrawn from them.
            override fun onError(e: Throwable) {
                refreshAdapter()
            }
            override fun onSubscribe(d: Disposable) {
                // Stored so onDestroyView can dispose the subscription; otherwise onNext could
                // touch the binding after the view is gone.
                disposable = d
            }
            // An empty list clears the groups but leaves dataLoaded false, so the next resume
            // tries loading again. A non-empty list is grouped and marks the data as loaded.
            override fun onNext(strings: Array<DiskInfo>) {
                disks = strings
                if (strings.isEmpty()) {
                    dateGroups.clear()
                } else {
                    rebuildGroups()
                    dataLoaded = true
                }
                refreshAdapter()
            }
            override fun onComplete() {}
        })
    }

    /**
     * Does nothing if storage permission is already granted. Otherwise it hides the grant button
     * while the dialog is open, and the dismiss listener shows the button again only if permission
     * is still missing.
     */
    private fun showPermissionDialog() {
        if (activity == null) return
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            val dialog = ActionDialog(requireActivity())
            dialog.setConfirmListener {
                requestAllFilesPermission()
            }
            dialog.setOnDismissListener {
                if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
                    binding.btnGrantPermission.visibility = View.VISIBLE
                }
            }
            dialog.show()
            binding.btnGrantPermission.visibility = View.GONE
        }
    }

    /**
     * When isAdSkipped() is true the recover dialog opens at once. Otherwise the VIP screen opens
     * with request code 161, whose non-OK result is handled in onActivityResult.
     */
    private fun onRecoverButton() {
        AppsFlyerHelper.logRecoverClick(requireContext().applicationContext)
        if (isAdSkipped()) {
            showRecoverDialog()
        } else {
            ChannelConfig.setChannel("RecycleBin")
            VipNavigator.startVipActivityFromFragment(this, 161)
        }
    }

    /**
     * Only the OK action continues. It opens the recovery progress list with recoverRequestCode,
     * and a RESULT_OK from that screen clears the recovered items in onActivityResult.
     */
    private fun showRecoverDialog() {
        val dialog = RecoverEventDialog(requireContext()) { eventType ->
            if (eventType == CommonBaseDialog.DialogAction.OK) {
                RecoveryProgressListActivity.Companion.startFromFragment(this, recoverRequestCode)
            }
        }
        dialog.show()
    }

    /**
     * Callers check containsKey first. Calling this for a path that is not selected would still
     * subtract its size from the byte total.
     */
    private fun removeFileFromSelection(file: ScanResult) {
        selectFileInfo.entries.remove(file.path)
        selectFileInfo.timestamp -= file.size
    }

    /**
     * Below API 30 it asks for the legacy read and write storage permissions, and the answer
     * arrives in onRequestPermissionsResult. From API 30 it opens the all-files-access settings
     * screen, and the return arrives in onActivityResult. Both routes use requestCode2.
     */
    private fun requestAllFilesPermission() {
        if (Build.VERSION.SDK_INT < 30) {
            requestPermissions(arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ), requestCode2)
            return
        }
        // The screen scoped to this package is tried first. If starting it throws, the general
        // all-files-access settings screen is opened instead.
        try {
            val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:%s".format(AppModuleApplication.currentApp?.packageName))
            startActivityForResult(intent, requestCode2)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"
            startActivityForResult(intent, requestCode2)
        }
    }

    /**
     * Flips allSelected and applies it to every group and every non-ad item. Items are added to or
     * removed from selectFileInfo only when their state actually changes, so repeated toggles
     * never count a file's size twice. For example, selecting a day with files of 10, 20 and 30
     * bytes raises the total by 60, and toggling back lowers it by 60.
     */
    private fun toggleSelectAll() {
        try {
            allSelected = !allSelected
            if (allSelected) {
                binding.tvSelectAll.setText(R.string.unselect_all)
                binding.ivSelectAll.setBackgroundResource(2131231325)
            } else {
                binding.tvSelectAll.setText(R.string.select_all)
                binding.ivSelectAll.setBackgroundResource(2131231317)
            }
            for ((_, group) in dateGroups) {
                group.checkedAll = allSelected
                for (p in group.items) {
                    // Items whose isExpired() is true are drawn as ad slots by the adapter, so
                    // they are never marked or selected.
                    if (p.isExpired()) continue
                    // hidden tracks the selection mark; removeSelected later deletes every item
                    // with hidden set.
                    p.hidden = allSelected
                    if (allSelected) {
                        if (!selectFileInfo.entries.containsKey(p.path)) {
                            addFileToSelection(p)
                        }
                    } else if (selectFileInfo.entries.containsKey(p.path)) {
                        removeFileFromSelection(p)
                    }
                }
            }
            // The adapter is redrawn, the listener is notified, and refreshAdapter then copies the
            // groups again and updates the select-all label and the send panel.
            adapter!!.notifyDataSetChanged()
            scanner?.onEvent()
            refreshAdapter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without storage permission it shows the permission layout and returns, so nothing loads.
     * With permission it shows or hides the guide tip, then either refreshes from cached groups or
     * hides the permission layout and loads the trash.
     */
    fun refreshPermissionState() {
        if (!AlbumScanner.INSTANCE.hasStoragePermission()) {
            binding.permissionLayout.visibility = View.VISIBLE
            return
        }
        if (ReBinGuideActivity.isGuideEnabled()) {
            binding.guideTip.visibility = View.VISIBLE
            binding.guideTip.visibility = View.VISIBLE
            binding.guideTip.setOnClickListener {
                startActivity(Intent(requireContext(), ReBinGuideActivity::class.java))
                binding.guideTip.visibility = View.GONE
            }
        } else {
            binding.guideTip.visibility = View.GONE
        }
        // Cached groups are re-pushed so ad slots and selection marks are redrawn without reading
        // the trash again.
        if (dataLoaded) {
            adapter?.updateData(dateGroups, true)
        } else {
            binding.permissionLayout.visibility = View.GONE
            loadDisks()
        }
    }

    /**
     * Recomputes allSelected as "every group has checkedAll". Because all() is true on an empty
     * map, an empty dateGroups also yields the "unselect all" text.
     */
    private fun updateSelectionUi() {
        allSelected = dateGroups.entries.all { it.value.checkedAll }
        if (allSelected) {
            binding.tvSelectAll.setText(R.string.unselect_all)
            binding.ivSelectAll.setBackgroundResource(2131231319)
        } else {
            binding.tvSelectAll.setText(R.string.select_all)
            // When not everything is selected, this scan stops at the first selected path found,
            // to choose between the partial and empty check-box backgrounds.
            var hasSelected = false
            for ((_, group) in dateGroups) {
                for (file in group.items) {
                    if (selectFileInfo.entries.containsKey(file.path)) {
                        hasSelected = true
                        break
                    }
                }
                if (hasSelected) break
            }
            if (hasSelected) {
                binding.ivSelectAll.setBackgroundResource(2131231320)
            } else {
                binding.ivSelectAll.setBackgroundResource(2131231317)
            }
        }
        // The send panel is shown only while at least one file is selected. It shows the count of
        // selected entries and the formatted byte total from selectFileInfo.timestamp.
        val count = selectFileInfo.countEntries()
        if (count == 0) {
            bottomBinding?.sendPanel?.visibility = View.GONE
        } else {
            bottomBinding?.sendPanel?.visibility = View.VISIBLE
            bottomBinding?.sendFileInfo?.text = "%d ".format(selectFileInfo.countEntries()) + getString(R.string.transfer_select)
            bottomBinding?.sendFileSize?.text = " " + StorageUtils.formatSize(selectFileInfo.timestamp)
        }
    }

    /**
     * Pushes a copy of dateGroups into the adapter, then sets visibility. An empty trash hides the
     * select-all and filter controls. A trash whose filter leaves no groups still shows the filter
     * button, so the user can widen the filter.
     */
    private fun refreshAdapter() {
        adapter!!.updateData(dateGroups, true)
        if (binding == null) return
        if (disks.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.tvSelectAll.visibility = View.GONE
            binding.ivSelectAll.visibility = View.GONE
            binding.btnFilter.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            if (dateGroups.size <= 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.tvSelectAll.visibility = View.GONE
                binding.ivSelectAll.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.tvSelectAll.visibility = View.VISIBLE
                binding.ivSelectAll.visibility = View.VISIBLE
            }
            binding.btnFilter.visibility = View.VISIBLE
            // The filter button shows as selected whenever a filter other than All is active.
            binding.btnFilter.isSelected = filter != FileType2.All
        }
        updateSelectionUi()
    }

    /**
     * Adds the size to the running total unconditionally, so callers check that the path is not
     * already selected before calling this.
     */
    private fun addFileToSelection(file: ScanResult) {
        selectFileInfo.entries[file.path] = FileInfoMap(file)
        selectFileInfo.timestamp += file.size
    }

    /**
     * The display event is reported only when storage permission is granted.
     */
    private fun reportRecycleBinView() {
        if (AlbumScanner.INSTANCE.hasStoragePermission()) {
            SensorsTracker.trackEvent("RecycleBinDisplay")
        }
    }

    /**
     * Groups are rebuilt from disks under the current filter. Each group is keyed by
     * ScanResult.dateText, and an item equal to one already in its group is skipped, so count holds
     * unique files only.
     */
    private fun rebuildGroups() {
        dateGroups.clear()
        for (diskInfo in disks) {
            if (filter == FileType2.All || filter.code == diskInfo.type) {
                val value = ScanResult(
                    diskInfo.type, diskInfo.ext, diskInfo.name, diskInfo.fullpath, diskInfo.size, diskInfo.mtime
                )
                val group = dateGroups[value.dateText]
                if (group != null) {
                    // Relies on ScanResult equality. Two disk entries that compare equal are kept
                    // and counted once within a day.
                    if (!group.items.contains(value)) {
                        group.items.add(value)
                        group.count++
                    }
                } else {
                    val newGroup = RecordBatch(value.dateText)
                    newGroup.items.add(value)
                    dateGroups[value.dateText] = newGroup
                    newGroup.count++
                }
            }
        }
        // Dates are ordered by DescendingComparator, so for keys "B" and "A" the key "B" comes
        // first. The sorted keys are then copied into a new LinkedHashMap, whose insertion order
        // fixes the section order.
        val sortedDates = dateGroups.keys.sortedWith(DescendingComparator())
        val map = LinkedHashMap<String, RecordBatch>()
        for (date in sortedDates) {
            dateGroups[date]?.let {
                map[date] = it
            }
        }
        // Replaces the shared map. Any reference to the previous map, including the adapter's own
        // copy, stays unchanged until refreshAdapter runs.
        dateGroups = map
        // A day's checkedAll is true only when every one of its paths is already selected, so a
        // selection made under another filter shows in the header after regrouping.
        for ((_, group) in dateGroups) {
            var allChecked = true
            for (file in group.items) {
                if (!selectFileInfo.entries.containsKey(file.path)) {
                    allChecked = false
                    break
                }
            }
            group.checkedAll = allChecked
        }
    }

    /**
     * Any menu choice sets the filter and regroups at once. The listener returns false, so the
     * click is not reported as consumed.
     */
    private fun showFilterMenu() {
        val popupMenu = if (context == null) null else PopupMenu(requireContext(), binding.btnFilter)
        popupMenu!!.inflate(R.menu.recycle_bin_filter)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.tv_all -> filter = FileType2.All
                R.id.tv_apk -> filter = FileType2.APK
                R.id.tv_audio -> filter = FileType2.Audio
                R.id.tv_files -> filter = FileType2.Files
                R.id.tv_photo -> filter = FileType2.Photo
                R.id.tv_video -> filter = FileType2.Video
            }
            rebuildGroups()
            refreshAdapter()
            false
        }
        popupMenu.show()
    }

    /**
     * Handles three flows: return from the permission screen (requestCode2), return from the VIP
     * screen (161), and a RESULT_OK (-1) from recovery or from request 163.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode2) {
            refreshPermissionState()
            reportRecycleBinView()
        }
        // Leaving the VIP screen without RESULT_OK offers a reward video instead, tagged "float"
        // and carrying the number of selected files.
        if (requestCode == 161 && resultCode != -1) {
            onRewardVideoRequest("float", selectFileInfo.countEntries())
        }
        if (resultCode == -1) {
            if (requestCode == this.recoverRequestCode) {
                if (!isAdSkipped()) {
                    RewardedAdManager.INSTANCE.consumeReward(this.requestCode)
                }
                // Marked items are removed and the selection is replaced first. Forcing allSelected
                // to true then makes toggleSelectAll flip it to false, which clears the remaining
                // marks and refreshes the views.
                adapter?.removeSelected()
                selectFileInfo = ScanCache()
                allSelected = true
                toggleSelectAll()
            } else if (requestCode == 163) {
                // The selection size is stored in the inherited requestCode property before the
                // recover dialog opens. consumeReward later receives that value when recovery
                // returns RESULT_OK.
                this.requestCode = selectFileInfo.countEntries()
                showRecoverDialog()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Disposing stops a pending trash load from delivering results to a destroyed view. Clearing
     * bottomBinding makes the panel updates in updateSelectionUi no-ops until a new view is built.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        bottomBinding = null
    }

    /**
     * The recycle-bin ad slot is disabled while paused and enabled again in onResume, which also
     * clears the slot before the list is refreshed.
     */
    override fun onPause() {
        super.onPause()
        AdSlot.RecycleBin.setEnabled(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode2) {
            refreshPermissionState()
            reportRecycleBinView()
        }
    }

    override fun onResume() {
        super.onResume()
        AdSlot.RecycleBin.setEnabled(true)
        if (activity != null) {
            reportRecycleBinView()
            AdSlot.RecycleBin.clearAll()
        }
        refreshPermissionState()
    }

    /**
     * RewardHost callbacks. Each one hands this fragment to RewardedAdHelper or opens the VIP
     * screen under the "RewardAds" channel.
     */
    override fun startUpgrade() {
        ChannelConfig.setChannel("RewardAds")
        VipNavigator.startVipActivity(requireContext())
    }

    override fun onRewardRequest(origin: String?, action: Int) {
        RewardedAdHelper.requestRewardAd(this, origin, action)
    }

    override fun onRewardVideoRequest(origin: String?, action: Int) {
        RewardedAdHelper.requestRewardVideo(this, origin, action)
    }

    override fun getHostView(): Any {
        return this
    }

    override fun onOverLimit() {
        RewardedAdHelper.showOverLimitDialog(this)
    }

    override fun launchRewardActivity(action: Int) {
        RewardedAdHelper.startRewardActivity(this, action)
    }

    /**
     * Per-file value stored in the selection map. Size is stored as a string, while type and
     * extension come from the ScanResult.
     */
    class FileInfoMap(file: ScanResult) : HashMap<String, Any>() {
        init {
            put("size", file.size.toString())
            put("type", file.kind)
            put("ext", file.extension)
        }
    }

    /**
     * Reverses natural string order by negating compareTo. A null first argument is placed before
     * any other key.
     */
    class DescendingComparator : Comparator<String?> {
        override fun compare(first: String?, second: String?): Int {
            if (first != null) {
                val cmp = second?.let { first.compareTo(it) }
                return -cmp!!
            }
            return -1
        }
    }

    /**
     * Adds top spacing above each LinearLayout row except the one at adapter position 0, so the
     * first row sits flush with the top of the list.
     */
    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (view is LinearLayout) {
                val params = view.getLayoutParams() as RecyclerView.LayoutParams
                if (params.viewLayoutPosition > 0) {
                    outRect.set(0, spacing, 0, 0)
                    return
                }
            }
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    /**
     * Codes match DiskInfo.type and ScanResult.kind. All uses -1 and is matched by an explicit
     * check instead of by code.
     */
    enum class FileType2(val code: Int) {
        All(-1),
        Photo(0),
        Video(1),
        Audio(2),
        Files(3),
        APK(4)
    }

    /**
     * Sectioned adapter over its own copy of the date groups. Each date is one section, with an
     * optional footer section, and file rows are interleaved with native ad slots placed by
     * NativeAdsManager.
     */
    inner class RecycleBinAdapter(var hashMap: LinkedHashMap<String, RecordBatch>, var showFooter: Boolean) : SectionAdapter() {

        var today = ""
        var yesterday = ""

        /**
         * today and yesterday are formatted once, when the adapter is built, so header labels
         * compare against the day of construction. Ads are filled into the map, or removed from it
         * when isAdSkipped() is true, before the first bind.
         */
        init {
            val d = Date()
            val calendar = Calendar.getInstance()
            calendar.time = d
            calendar.add(Calendar.DATE, -1)
            val formatter = DateUtil.getDateFormat()
            today = formatter.format(d)
            yesterday = formatter.format(calendar.time)
            if (isAdSkipped()) {
                NativeAdsManager.INSTANCE_APP.removeInvalidFromMap(hashMap)
            } else {
                NativeAdsManager.INSTANCE_APP.fillAdsMap(hashMap, adCountLimit(), ScanResult::class.java)
            }
        }

        /**
         * The footer adds one section only when there is at least one group. For example, three
         * dates with showFooter give four sections, and no dates give zero.
         */
        override fun getSectionCount(): Int {
            if (hashMap.size > 0 && showFooter) {
                return hashMap.size + 1
            }
            return hashMap.size
        }

        /**
         * The footer section has no item rows. Every other section has as many rows as its group's
         * items, ad slots included.
         */
        override fun getSectionItemCount(section: Int): Int {
            if (showFooter && section >= hashMap.size) {
                return 0
            }
            // Sections are addressed by position, so the map's insertion order must match the
            // order the adapter was notified with.
            val dateKey = hashMap.keys.elementAt(section)
            return hashMap[dateKey]!!.items.size
        }

        /**
         * Header type 2 marks the footer section, which is the section one past the last date;
         * every date header is type 1.
         */
        override fun getSectionType(section: Int): Int {
            return if (showFooter && section == hashMap.size) 2 else 1
        }

        // File rows are type 0 whatever their section's header type (ItemViewHolder looks up its
        // views for type 0 only).
        override fun getSectionItemType(section: Int): Int = 0

        /**
         * Rows are all inflated from the same layout, and viewType decides whether ItemViewHolder
         * looks up its child views.
         */
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): SectionItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(2131559002, parent, false)
            return ItemViewHolder(view, viewType)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): SectionHeaderHolder {
            if (headerType == 2) {
                val view = LayoutInflater.from(parent.context).inflate(2131558937, parent, false)
                return FooterViewHolder(view)
            }
            val view = LayoutInflater.from(parent.context).inflate(2131559003, parent, false)
            return HeaderViewHolder(view, headerType)
        }

        /**
         * Ad slots get only the ad binding and the row background, so they have no click or check
         * listeners.
         */
        override fun onBindItemViewHolder(holder: SectionItemHolder, section: Int, index: Int) {
            if (holder !is ItemViewHolder) {
                return
            }
            val dateKey = hashMap.keys.elementAt(section)
            val group = hashMap[dateKey]!!
            val values = group.items[index]
            if (values.isExpired()) {
                AdSlot.RecycleBin.bindAd(holder.adView(), index)
                updateItemBackground(index, group, section, holder)
                return
            }
            // Rows are recycled, so the ad view is hidden explicitly on file rows in case the view
            // last showed an ad.
            holder.adView()?.visibility = View.GONE
            bindThumbnail(holder, values)
            holder.itemView.setOnClickListener(previewClick(values, section, index))
            holder.checkBox()!!.setOnClickListener(checkClick(values, holder, group, section))
            // The check box state comes from selectFileInfo, not from the item, so it stays right
            // after regrouping or filtering.
            if (selectFileInfo.entries.containsKey(values.path)) {
                holder.checkBox()!!.setBackgroundResource(2131231319)
            } else {
                holder.checkBox()!!.setBackgroundResource(2131231317)
            }
            val fileName = PathUtils2.getFileName(values.path)
            // If the file name taken from the path has no extension, values.extension is appended
            // as stored. The code assumes it already carries its dot.
            if (TextUtils.isEmpty(PathUtils2.getExtension(fileName))) {
                holder.nameText()!!.text = fileName + values.extension
            } else {
                holder.nameText()!!.text = fileName
            }
            holder.sizeText()!!.text = StorageUtils.formatSize(values.size)
            updateItemBackground(index, group, section, holder)
        }

        /**
         * Binds a date header. The click listener toggles the whole day, then the current state is
         * drawn from updateGroupState, and the title gets a friendly date label and the day's file
         * count.
         */
        override fun onBindHeaderViewHolder(viewHolder: SectionHeaderHolder, section: Int) {
            if (viewHolder !is HeaderViewHolder) {
                return
            }
            // The footer section has no group, so binding stops here for it.
            if (section >= hashMap.size) return
            val dateKey = hashMap.keys.elementAt(section)
            val group = hashMap[dateKey]!!
            viewHolder.checkBox()!!.setOnClickListener {
                val newChecked = !group.checkedAll
                group.checkedAll = newChecked
                if (newChecked) {
                    viewHolder.countText()!!.setText(R.string.deselect)
                    viewHolder.checkBox()!!.setBackgroundResource(2131231319)
                } else {
                    // After unchecking, visible still holds the value from the last
                    // updateGroupState call. At this point it has not been recomputed.
                    if (group.visible) {
                        viewHolder.countText()!!.setText(R.string.deselect)
                        viewHolder.checkBox()!!.setBackgroundResource(2131231320)
                    } else {
                        viewHolder.countText()!!.setText(R.string.select)
                        viewHolder.checkBox()!!.setBackgroundResource(2131231317)
                    }
                }
                // Both branches skip ad slots and change selectFileInfo only when an item's state
                // actually changes. hidden is set either way, so the item's removal mark matches
                // the header.
                if (newChecked) {
                    for (values in group.items) {
                        if (values.isExpired()) continue
                        if (!selectFileInfo.entries.containsKey(values.path)) {
                            addFileToSelection(values)
                        }
                        values.hidden = true
                    }
                } else {
                    for (values in group.items) {
                        if (values.isExpired()) continue
                        if (selectFileInfo.entries.containsKey(values.path)) {
                            removeFileFromSelection(values)
                        }
                        values.hidden = false
                    }
                }
                // The section is redrawn first, then updateSelectionUi recomputes the global
                // select-all state and the send panel.
                notifyGroupChanged(section)
                scanner?.onEvent()
                updateSelectionUi()
            }
            // Recomputes checkedAll and visible from the selection. The result picks full, partial
            // or empty for the check box.
            if (updateGroupState(group)) {
                viewHolder.checkBox()!!.setBackgroundResource(2131231319)
                viewHolder.countText()!!.setText(R.string.deselect)
            } else {
                if (group.visible) {
                    viewHolder.countText()!!.setText(R.string.deselect)
                    viewHolder.checkBox()!!.setBackgroundResource(2131231320)
                } else {
                    viewHolder.countText()!!.setText(R.string.select)
                    viewHolder.checkBox()!!.setBackgroundResource(2131231317)
                }
            }
            val date = group.date
            try {
                val stat = dateGroups[date]
                // The count comes from the shared dateGroups entry for this date, not from the
                // adapter's copy. If that date is no longer present, the suffix is left off.
                val countSuffix = if (stat == null) "" else " (%d)".format(stat.count)
                // The label becomes "today" or "yesterday" only on an exact string match with the
                // dates formatted when the adapter was built; any other date is shown as its key.
                val displayDate = if (today == date) {
                    getString(R.string.today) + countSuffix
                } else if (yesterday == date) {
                    getString(R.string.yesterday) + countSuffix
                } else {
                    date + countSuffix
                }
                viewHolder.titleText()!!.text = displayDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewHolder.itemView.setBackgroundResource(2131230945)
        }

        /**
         * Copies the incoming map into a new LinkedHashMap so that ad filling or removal changes
         * the copy's entries and not dateGroups. The RecordBatch values themselves are shared, not
         * copied.
         */
        fun updateData(map: LinkedHashMap<String, RecordBatch>, showFooter: Boolean) {
            var newMap = LinkedHashMap(map)
            if (isAdSkipped()) {
                NativeAdsManager.INSTANCE_APP.removeInvalidFromMap(newMap)
            } else {
                NativeAdsManager.INSTANCE_APP.fillAdsMap(newMap, adCountLimit(), ScanResult::class.java)
            }
            hashMap = newMap
            this.showFooter = showFooter
            notifyAllSectionsChanged()
        }

        /**
         * Null or empty extensions get their own icon. Matching is on the exact string, so case
         * matters.
         */
        fun getIconResId(extName: String?): Int {
            if (extName.isNullOrEmpty()) {
                return 2131232457
            }
            return when (extName) {
                "mp3", "wav", "ogg" -> 2131232218
                "apk" -> 2131232217
                "mp4", "mov", "mkv" -> 2131232735
                "png", "jpg", "jpeg" -> 2131232237
                "vcf" -> 2131231371
                "txt" -> 2131232245
                "pdf" -> 2131232234
                "wps", "doc", "docx" -> 2131232249
                "xls", "xlsx" -> 2131232221
                "ppt", "pptx" -> 2131232238
                "rar", "zip" -> 2131232846
                else -> 2131232233
            }
        }

        /**
         * Reads the package from the archive file with flag 1. Setting sourceDir and
         * publicSourceDir to the archive path lets loadIcon resolve the icon from that file.
         * Returns null when parsing fails or throws.
         */
        private fun apkIcon(context: Context, path: String): Drawable? {
            try {
                val pm = context.packageManager
                val packageInfo: PackageInfo? = pm.getPackageArchiveInfo(path, 1)
                if (packageInfo != null) {
                    val appInfo: ApplicationInfo = packageInfo.applicationInfo
                    appInfo.sourceDir = path
                    appInfo.publicSourceDir = path
                    return appInfo.loadIcon(pm)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The last row of each day gets a separate background resource. Every other row is set to
         * -1, which as an ARGB colour is opaque white.
         */
        private fun updateItemBackground(index: Int, group: RecordBatch, section: Int, holder: SectionItemHolder) {
            if (index == group.items.size - 1) {
                Log.i("StickyHeaderGridAdapter", "onBindItemViewHolder: ${group.date}$section pos:$index videoSize: ${group.items.size}")
                holder.itemView.setBackgroundResource(2131230942)
            } else {
                holder.itemView.setBackgroundColor(-1)
            }
        }

        /**
         * Fixed ad limit passed to NativeAdsManager for each fill.
         */
        private fun adCountLimit(): Int = 7

        // Returns whether every non-ad item is selected and records whether any item is selected.
        private fun updateGroupState(group: RecordBatch): Boolean {
            // The loop can stop once both an unselected and a selected item have been seen, since
            // neither flag can change after that. For example, items selected, unselected and then
            // anything stop at the second item.
            var allChecked = true
            var hasSelected = false
            synchronized(dateGroups) {
                for (file in group.items) {
                    if (file.isExpired()) continue
                    if (!selectFileInfo.entries.containsKey(file.path)) {
                        allChecked = false
                        if (hasSelected) break
                    } else {
                        hasSelected = true
                        if (!allChecked) break
                    }
                }
            }
            group.checkedAll = allChecked
            // visible records whether any item is selected, and header binding uses it to draw the
            // partial state.
            group.visible = hasSelected
            return allChecked
        }

        /**
         * Chooses a placeholder icon by extension and loads the file itself over it with Glide.
         * Archive packages whose icon can be read show that icon and skip the Glide load.
         */
        private fun bindThumbnail(holder: ItemViewHolder, currentPhoto: ScanResult) {
            var ext: String? = PathUtils2.getExtension(currentPhoto.name)
            // When the name has no extension, ScanResult.extension is used with its dots removed.
            if (ext.isNullOrEmpty()) {
                ext = currentPhoto.extension.replace(".", "")
            }
            val iconResId = getIconResId(ext)
            // Only files mapped to the apk icon try the archive icon; if that returns null they
            // fall through to the normal load.
            if (iconResId == 2131232217) {
                val drawable: Drawable? = apkIcon(requireContext(), currentPhoto.path)
                if (drawable != null) {
                    if (holder.icon() != null) {
                        holder.icon()!!.setImageDrawable(drawable)
                        holder.icon()!!.background = null
                    }
                    return
                }
            }
            if (holder.icon() != null) {
                holder.icon()!!.setImageDrawable(null)
                // The image is cleared before the load so a recycled row does not flash the
                // previous file. The load is skipped if the fragment no longer has a context.
                val ctx = context ?: return
                val icon = holder.icon() ?: return
                com.bumptech.glide.Glide.with(ctx).load(currentPhoto.path).placeholder(iconResId).into(icon)
            }
        }

        /**
         * Photo, video and audio items record the screen and position in LoaderState before the
         * preview activity starts. Any other kind only shows a toast.
         */
        private fun previewClick(values: ScanResult, section: Int, index: Int): (View) -> Unit = {
            try {
                val type = values.kind
                if (type == FileType2.Photo.code.toInt()) {
                    recordPreview(LoaderState.Screen.RecycleBinFragment_Photo, section, index)
                    startActivity(Intent(context, PreviewPhotoActivity::class.java))
                    reportPreview("Photo")
                } else if (type == FileType2.Video.code.toInt()) {
                    recordPreview(LoaderState.Screen.RecycleBinFragment_Video, section, index)
                    PreviewVideoActivity.start(requireActivity())
                    reportPreview("Video")
                } else if (type == FileType2.Audio.code.toInt()) {
                    recordPreview(LoaderState.Screen.RecycleBinFragment_Audio, section, index)
                    PreviewAudioActivity.startPreviewAudio(requireActivity())
                    reportPreview("Audio")
                } else {
                    ToastUtils.show(R.string.video_playing_error)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Toggles one file and sets its hidden mark to match. It then recomputes the day's
         * checkedAll over non-ad items and refreshes the section and the global selection UI.
         */
        private fun checkClick(values: ScanResult, holder: ItemViewHolder, group: RecordBatch, section: Int): (View) -> Unit = {
            try {
                // The new state is taken from the selection map, not from the check box image, so
                // a row bound from stale state still toggles correctly.
                val willBeChecked = !selectFileInfo.entries.containsKey(values.path)
                values.hidden = willBeChecked
                if (willBeChecked) {
                    holder.checkBox()!!.setBackgroundResource(2131231319)
                } else {
                    holder.checkBox()!!.setBackgroundResource(2131231317)
                }
                if (willBeChecked) {
                    addFileToSelection(values)
                } else if (selectFileInfo.entries.containsKey(values.path)) {
                    removeFileFromSelection(values)
                }
                var checked = true
                synchronized(dateGroups) {
                    for (f in group.items) {
                        if (f.isExpired()) continue
                        if (!selectFileInfo.entries.containsKey(f.path)) {
                            checked = false
                            break
                        }
                    }
                }
                scanner?.onEvent()
                group.checkedAll = checked
                notifyGroupChanged(section)
                updateSelectionUi()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Stores the screen, the section index and the item index in the static LoaderState
         * fields, and sets the channel to "RecycleBinView".
         */
        private fun recordPreview(screen: LoaderState.Screen, headerIndex: Int, itemIndex: Int) {
            LoaderState.currentScreen = screen
            LoaderState.headerStartIndex = headerIndex
            LoaderState.defaultPosition = itemIndex
            ChannelConfig.setChannel("RecycleBinView")
        }

        /**
         * Sends a "Preview" event with the document type and the fixed source "RecycleBinView". A
         * JSON failure is printed and not rethrown.
         */
        private fun reportPreview(type: String?) {
            try {
                val props = JSONObject()
                props.put("docu_type", type)
                props.put("source", "RecycleBinView")
                SensorsTracker.trackEventWithProps("Preview", props)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Deletes every item marked hidden from the shared dateGroups, decrementing each day's
         * count, and drops days left with no items. The adapter's copy keeps those empty days
         * until updateData is called again.
         */
        fun removeSelected() {
            val keys = ArrayList(dateGroups.keys)
            for (key in keys) {
                var group = dateGroups[key]
                if (group != null) {
                    val items = group.items
                    var i = 0
                    // After removeAt the next item shifts into index i, so i is stepped back
                    // before the increment. For example, with marks on the items at positions 1
                    // and 2, both are removed and the item at position 3 is then checked at index
                    // 1.
                    while (i < items.size) {
                        if (items[i].hidden) {
                            items.removeAt(i)
                            group.count--
                            i--
                        }
                        i++
                    }
                    if (items.size == 0) {
                        dateGroups.remove(key)
                    }
                }
            }
            notifyAllSectionsChanged()
        }

        inner class ItemViewHolder(itemView: View, viewType: Int) : SectionItemHolder(itemView) {

            private var nameView: TextView? = null
            private var sizeView: TextView? = null
            private var iconView: ImageView? = null
            private var checkBoxView: ImageView? = null
            private var nativeAdView: NativeAdView? = null
            var viewTypeValue = viewType

            /**
             * Child views are looked up only for view type 0, so for any other type every accessor
             * returns null.
             */
            init {
                if (viewType == 0) {
                    nativeAdView = itemView.findViewById<View>(R.id.ad_view) as NativeAdView
                    nameView = itemView.findViewById<View>(R.id.txtName) as TextView
                    sizeView = itemView.findViewById<View>(R.id.tv_size) as TextView
                    iconView = itemView.findViewById<View>(R.id.icon) as ImageView
                    checkBoxView = itemView.findViewById<View>(2131362135) as ImageView
                }
            }

            fun nameText(): TextView? = nameView
            fun sizeText(): TextView? = sizeView
            fun icon(): ImageView? = iconView
            fun checkBox(): ImageView? = checkBoxView
            fun adView(): NativeAdView? = nativeAdView
        }

        /**
         * Holds the date header's title, count label and check box. The footer uses
         * FooterViewHolder instead, which has no child views.
         */
        inner class HeaderViewHolder(itemView: View, viewType: Int) : SectionHeaderHolder(itemView) {

            private var headerRoot: View? = null
            private var titleText: TextView? = null
            private var countText: TextView? = null
            private var checkBoxView: ImageView? = null

            init {
                // For header type 10000 no child views are looked up and every accessor returns
                // null.
                if (viewType != 10000) {
                    headerRoot = itemView.findViewById(R.id.rl_title)
                    titleText = itemView.findViewById<View>(R.id.text) as TextView
                    countText = itemView.findViewById<View>(R.id.tv_batch_selected) as TextView
                    checkBoxView = itemView.findViewById<View>(R.id.checkbox) as ImageView
                }
            }

            fun titleText(): TextView? = titleText
            fun countText(): TextView? = countText
            fun checkBox(): ImageView? = checkBoxView
        }

        /**
         * Footer holder with no bound views; onBindHeaderViewHolder returns early for it.
         */
        inner class FooterViewHolder(itemView: View) : SectionHeaderHolder(itemView)
    }
}
