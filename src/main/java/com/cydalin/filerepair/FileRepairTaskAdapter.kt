package com.cydalin.filerepair

import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

/**
 * Rows of one repair record tab (recordType 0 repairing, 1 successful, 2 failed). In edit mode a
 * tap selects a row; otherwise a successful row opens its result and a failed photo or video row
 * opens the advanced repair.
 */
class FileRepairTaskAdapter(
    private val activity: FragmentActivity,
    private val items: ArrayList<RepairBean>,
    private val recordType: Int,
    private val repairType: String,
    private val taskViewModel: FileRepairTaskViewModel?,
) : RecyclerView.Adapter<FileRepairTaskAdapter.Holder>() {

    companion object {
        const val selectedItemChanged = "RepairRecordSelectedItemChanged"
    }

    val selectedItem = ArrayList<RepairBean>()

    var isEdit = false
        set(value) {
            field = value
            if (!value) selectedItem.clear()
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: ImageView = view.findViewById(R.id.iv_cover)
        val ivCheck: ImageView = view.findViewById(R.id.iv_check)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvInfo: TextView = view.findViewById(R.id.tv_info)
        val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    }

    fun updateData(list: MutableList<RepairBean>) {
        items.clear()
        items.addAll(list)
        // Selections of records that are gone no longer count.
        selectedItem.retainAll(items.toSet())
        notifyDataSetChanged()
    }

    fun exitEdit() {
        isEdit = false
        EventBus.getDefault().post(selectedItemChanged)
    }

    fun toggleSelectAll() {
        if (selectedItem.size == items.size) {
            selectedItem.clear()
        } else {
            selectedItem.clear()
            selectedItem.addAll(items)
        }
        notifyDataSetChanged()
        EventBus.getDefault().post(selectedItemChanged)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_repair_record, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.fileName
        holder.tvInfo.text = if (recordType == 0) {
            "${item.process}%"
        } else {
            Formatter.formatFileSize(activity, item.fileSize.coerceAtLeast(0)) + "  " +
                DateFormat.format("yyyy-MM-dd HH:mm", item.updateTime)
        }
        holder.progressBar.visibility = if (recordType == 0) View.VISIBLE else View.GONE
        holder.progressBar.progress = item.process
        holder.ivCheck.visibility = if (isEdit) View.VISIBLE else View.GONE
        holder.ivCheck.isSelected = selectedItem.contains(item)
        val cover = item.fileRemoteCover.ifEmpty { item.fileLocalPath }
        Glide.with(activity).load(cover).placeholder(R.drawable.file_repair_photo_icon)
            .error(R.drawable.file_repair_photo_icon).into(holder.ivCover)
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }

    private fun onItemClick(item: RepairBean, position: Int) {
        if (isEdit) {
            if (!selectedItem.remove(item)) selectedItem.add(item)
            notifyItemChanged(position)
            EventBus.getDefault().post(selectedItemChanged)
            return
        }
        if (recordType == 1) {
            activity.startActivity(
                android.content.Intent(activity, RepairResultActivity::class.java)
                    .putExtra(RepairResultActivity.TaskIdKey, item.taskId)
                    .putExtra(RepairResultActivity.RepairTypeKey, repairType)
            )
        } else if (recordType == 2 && repairType != "2") {
            activity.startActivity(
                android.content.Intent(activity, AdvancedRepairActivity::class.java)
                    .putExtra(AdvancedRepairActivity.TaskIdKey, item.taskId)
                    .putExtra(AdvancedRepairActivity.repairTypeKey, repairType)
                    .putExtra(AdvancedRepairActivity.FormKey, "RecordPage")
            )
        }
    }
}
