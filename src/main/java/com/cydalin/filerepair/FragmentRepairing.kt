/*
 * Shows one list of repair records for a given repairType: in progress, succeeded or failed,
 * chosen by recordType. Data flows from the matching LiveData of FileRepairTaskViewModel through
 * updateTaskList into FileRepairTaskAdapter. For the in-progress list, the first task is polled on
 * the server through callBack. Progress and the final status are written back through the view
 * model, and the outcome is announced on EventBus. A host drives edit mode through setEditMode,
 * toggleSelectAll and exitEditMode, while EventBus string messages keep the delete bar's enabled
 * look in step with the selection.
 */
package com.cydalin.filerepair

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.common.base.ui.CommonBaseFragment
import com.cydalin.common.util.ClickUtil2
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.LogUtil
import com.cydalin.drfone.common.R
import com.cydalin.filerepair.RepairFileUploader.RepairTaskCallback
import com.cydalin.filerepair.FileRepairTaskAdapter.Companion.selectedItemChanged
import com.cydalin.filerepair.RepairRecordActivity.Companion.EditDataChanged
import com.cydalin.filerepair.RepairRecordActivity.Companion.RepairRecordTypeChangeToFailed
import com.cydalin.filerepair.RepairRecordActivity.Companion.RepairRecordTypeChangeToSucess
import databinding.FragmentRepairingBinding
import handler.HandlerProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
recordType = 0 正在修复
recordType = 1 成功
recordType = 2 失败
 */
class FragmentRepairing(var recordType: Int, var repairType: String) :
    CommonBaseFragment<FragmentRepairingBinding>() {
    /**
     * The system rebuilds a page restored from saved state, e.g. after a rotation, with no
     * arguments; onCreate then takes both types back from the arguments kept below.
     */
    constructor() : this(0, "0")

    /**
     * Both constructor values go into the arguments so they survive re-creation; any arguments set
     * later by a caller would replace this bundle.
     */
    init {
        arguments = Bundle().apply {
            putInt("recordType", recordType)
            putString("repairType", repairType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordType = requireArguments().getInt("recordType")
        // A re-created page keeps the "0" from the no-argument constructor only if the key is
        // missing.
        repairType = requireArguments().getString("repairType", repairType)
    }

    /**
     * Set when the view or the fragment goes away; onProgress then returns false.
     */
    var stopQuery = false
    var deleteDialog: AppCompatDialog? = null
    private var fileRepairTaskAdapter: FileRepairTaskAdapter? = null
    /**
     * Ensures a progress query is started at most once per fragment instance, however often the
     * list is re-emitted.
     */
    private var hasQueryProcess = false //记录是否开启了轮询
    /**
     * The task that callBack updates; it is the first item of the in-progress list when polling
     * starts.
     */
    private var currentTask: RepairBean? = null //当前正在修复的任务，
    var taskViewModel: FileRepairTaskViewModel? = null

    override fun getHandler(): Handler {
        return HandlerProvider.create(this)
    }

    val selectedItems: ArrayList<RepairBean>?
        get() = fileRepairTaskAdapter?.selectedItem

    fun toggleSelectAll() {
        fileRepairTaskAdapter?.toggleSelectAll()
    }

    /**
     * The in-progress list always reports no records, whatever the adapter holds.
     */
    fun hasRecords(): Boolean {
        if (recordType == 0) {
            return false
        }
        return fileRepairTaskAdapter != null && fileRepairTaskAdapter!!.itemCount > 0
    }

    fun exitEditMode() {
        fileRepairTaskAdapter?.exitEdit()
    }

    fun canEdit(): Boolean {
        // True only while the adapter is already in edit mode and shows at least one item.
        return fileRepairTaskAdapter != null && fileRepairTaskAdapter!!.isEdit && fileRepairTaskAdapter!!.itemCount > 0
    }

    //更新列表
    fun updateTaskList(taskStatuses: MutableList<RepairBean>) {
        // An empty list shows the no-record view and hides the delete bar even if edit mode is on.
        if (taskStatuses.isNotEmpty()) {
            binding.llNoRecord.visibility = View.GONE
        } else {
            binding.llNoRecord.visibility = View.VISIBLE
            binding.llEditLayout.visibility = View.GONE
        }
        LogUtil.debug("FragmentRepairing", "notify  size: " + taskStatuses.size)

        fileRepairTaskAdapter?.updateData(taskStatuses)
        // Both messages come back to onMessageEvent here and in any other subscriber, so the
        // delete button is refreshed after every list change.
        EventBus.getDefault().post(EditDataChanged)
        EventBus.getDefault().post(selectedItemChanged)
    }

    /**
     * Receives progress for currentTask from RepairFileUploader.queryTaskProgress. A success
     * triggers a second query for the task's final details, and an error marks the task as failed.
     */
    var callBack: RepairTaskCallback<String> = object : RepairTaskCallback<String> {
        // The string result is not read; only currentTask's taskId and repairType are sent to
        // queryTaskInfo. Nothing happens if the fragment is no longer attached.
        fun uploadResult(result: String) {
            if (currentTask != null && context != null) {
                RepairFileUploader.queryTaskInfo(
                    requireContext().applicationContext,
                    object : RepairTaskCallback<RepairBean> {
                        override fun onSuccess(result: RepairBean) {
                            handleResult(result)
                        }

                        override fun onProgress(info: String): Boolean {
                            return true
                        }

                        // A failed detail query marks the task as failed, the same as a failed
                        // progress query.
                        override fun onError(error: Throwable) {
                            //上传失败
                            currentTask?.apply {
                                this@apply.status = 2 /* 1成功 2失败*/
                                this@apply.updateTime = System.currentTimeMillis()
                            }
                            taskViewModel?.updateOrInsertDataInfo(currentTask)
                            EventBus.getDefault().post(RepairRecordTypeChangeToFailed)
                        }

                        fun handleResult(result: RepairBean) {
                            // The task may already be gone when the answer arrives; in that case
                            // nothing is saved or posted.
                            if (currentTask == null){
                                return
                            }
                            //上传后更新本地远端、远端短链接、远端服务器url
                            currentTask?.apply {
                                this@apply.fileRemoteShortPath = result.fileRemoteShortPath//远端短路径 短链接地址
                                this@apply.fileRemoteRepairedPath = result.fileRemoteRepairedPath
                                this@apply.fileRemoteRepairedPhotoList =
                                    result.fileRemoteRepairedPhotoList
                                this@apply.fileRemoteCover = result.fileRemoteCover
                                this@apply.status = 1 /* 1成功 2失败*/
                                this@apply.updateTime = System.currentTimeMillis()
                            }

                            //更新数据
                            taskViewModel?.updateOrInsertDataInfo(currentTask)
                            // Saving the status moves the record out of the in-progress list, and
                            // the event tells other pages that it did.
                            EventBus.getDefault().post(RepairRecordTypeChangeToSucess)
                        }
                    }, currentTask!!.taskId, repairType
                )
            }
        }


        override fun onSuccess(result: String) {
            uploadResult(result)
        }

        override fun onError(error: Throwable) {
            currentTask?.status = 2//1成功 2失败
            // Unlike the line above, this one is not null-guarded.
            currentTask!!.updateTime = System.currentTimeMillis()
            taskViewModel?.updateOrInsertDataInfo(currentTask)
            EventBus.getDefault().post(RepairRecordTypeChangeToFailed)
        }

        override fun onProgress(info: String): Boolean {
            //只更新查询出来的第一个任务，info为修复进度
            currentTask?.let { it.process = Integer.parseInt(info) }

            taskViewModel?.updateOrInsertDataInfo(currentTask)
            fileRepairTaskAdapter?.notifyDataSetChanged()
            // Reports whether polling should continue; it becomes false once stopQuery is set.
            return !stopQuery
        }
    }

    /**
     * Only one LiveData is observed, chosen by recordType; any other value observes nothing.
     * Observers are tied to the fragment's lifecycle rather than its view.
     */
    override fun initData() {
        taskViewModel =
            FileRepairTaskViewModel.create(requireActivity().application, this, repairType)

        if (recordType == 0) {
            taskViewModel?.repairingTaskList?.observe(this,
                Observer { repairBeans: MutableList<RepairBean>? ->
                    //更新列表
                    updateTaskList(repairBeans!!)
                    //查询进度
                    if (repairBeans.isNotEmpty() && !hasQueryProcess) {
                        // Only the first task is polled; later tasks are not queried by this
                        // fragment.
                        currentTask = repairBeans[0]
                        if (currentTask == null) return@Observer
                        hasQueryProcess = true
                        // The first query starts 5000 ms after the list first turns non-empty.
                        postDelayed({
                            RepairFileUploader.queryTaskProgress(
                                requireContext().applicationContext,
                                callBack,
                                currentTask!!.taskId,
                                repairType
                            )
                        }, 5000)
                    }
                })
        } else if (recordType == 1) {
            taskViewModel?.successfulTaskList?.observe(this, Observer { repairTasks ->
                updateTaskList(repairTasks!!)
            })
        } else if (recordType == 2) {
            taskViewModel?.failedTaskList?.observe(this, Observer { repairTasks ->
                updateTaskList(repairTasks!!)
            })
        }
    }

    /**
     * Matches the registration made in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: String) {
        if (EditDataChanged == messageEvent || selectedItemChanged == messageEvent) {
            // Outside edit mode the delete bar is hidden, so its look is left unchanged.
            if (fileRepairTaskAdapter != null && fileRepairTaskAdapter!!.isEdit) {
                //刷新 删除按钮
                val selectedItem = fileRepairTaskAdapter?.selectedItem
                setDeleteUI(selectedItem != null && selectedItem.isNotEmpty())
            }
        }
    }

    fun setDeleteUI(enable: Boolean) {
        if (!enable) {
            // Disabling the layout also blocks its click listener, so nothing can be deleted while
            // nothing is selected.
            binding.llEditLayout.isEnabled = false
            binding.ivDelete.setImageResource(com.cydalin.filerepair.R.drawable.file_repair_record_disable_delete_ic24)
            binding.tvDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_bebec8))
        } else {
            binding.llEditLayout.isEnabled = true
            binding.ivDelete.setImageResource(com.cydalin.filerepair.R.drawable.repair_delete_ic24)
            binding.tvDelete.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color232326
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next progress callback returns false.
        stopQuery = true
    }

    override fun onDetach() {
        super.onDetach()
        stopQuery = true
    }

    fun setEditMode(editMode: Boolean) {
        //设置编辑状态
        fileRepairTaskAdapter?.isEdit = editMode

        //设置编辑区是否可见
        if (editMode) {
            // In edit mode the delete bar appears only when the list has items, for example 0
            // items keeps it hidden.
            if (fileRepairTaskAdapter?.itemCount!! > 0) {
                binding.llEditLayout.visibility = View.VISIBLE
            } else {
                binding.llEditLayout.visibility = View.GONE
            }
        } else {
            binding.llEditLayout.visibility = View.GONE
        }

        //配置删除按钮状态
        val selectedItem = fileRepairTaskAdapter?.selectedItem
        // Recomputed here because the selection may have changed while edit mode was off.
        setDeleteUI(selectedItem != null && selectedItem.isNotEmpty())
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The view is not attached here; the fragment machinery adds it to the container.
        binding = FragmentRepairingBinding.inflate(inflater, container, false)
    }

    override fun initListener() {
        binding.llEditLayout.setOnClickListener { v: View? ->
            if (ClickUtil2.isFastClick()) {
                return@setOnClickListener
            }

            // The repairType picks the tracked event: "1" photo, "2" file, any other value video.
            if ("1" == this.repairType) {
                EventTracker.trackEvent("PhotoRepairRecordsDeleteClick")
            } else if ("2" == this.repairType) {
                EventTracker.trackEvent("FileRepairRecordsDeleteClick")
            } else {
                EventTracker.trackEvent("VideoRepairRecordsDeleteClick")
            }
            deleteDialog = DeleteConfirmDialog(requireContext()) { _ ->
                //点击了删除
                taskViewModel?.deleteItem(fileRepairTaskAdapter!!.selectedItem)
                deleteDialog?.dismiss()
            }
        }

        // The check avoids a second registration, which EventBus rejects, if listeners are set up
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        binding.rcRecord.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts empty and is filled by updateTaskList. It receives whatever
        // taskViewModel holds at this point, so it gets null if initData has not run yet.
        fileRepairTaskAdapter = FileRepairTaskAdapter(
            requireActivity(),
            arrayListOf<RepairBean>(),
            recordType,
            repairType,
            taskViewModel
        )
        binding.rcRecord.adapter = fileRepairTaskAdapter
    }
}
