package com.cydalin.filerepair

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Thumbnails of the repaired photos; a tap hands the position to the click callback.
 */
class PhotoPreviewAdapter(
    private val context: Context,
    private val photos: List<String>,
) : RecyclerView.Adapter<PhotoPreviewAdapter.Holder>() {

    private var clickCallback: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPhoto: ImageView = view.findViewById(R.id.iv_photo)
    }

    fun setClickLCallback(callback: (Int) -> Unit) {
        clickCallback = callback
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_repair_photo, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(photos[position]).into(holder.ivPhoto)
        holder.itemView.setOnClickListener { clickCallback?.invoke(holder.bindingAdapterPosition) }
    }
}
