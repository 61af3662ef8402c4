/*
 * Binds media items to a grid cell that shows a type badge over a thumbnail. The thumbnail is
 * loaded by Glide into an ImageView, or by Fresco into a SimpleDraweeView for webp content URIs.
 * convert builds the shared Glide options on its first call, sets the badge, then passes the bean
 * and both views to loadMedia. loadMedia chooses the source from storage access and the loader
 * from the path. loadFileImage and loadWebpImage read requestOptions, so convert must have run at
 * least once before they are called.
 */
package com.ws.socialtransfer.activity.file_display.adapter

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import java.util.Locale
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.RoundedCornerCenterCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class VideoListAdapter :
    BaseQuickAdapter<MsgStoreInfoBean, BaseViewHolder>(R.layout.to_ios_adapter_item_image_and_video) {
    /**
     * Holds a copy of the latest setDataItems argument; the same list goes to setList and is
     * returned by getDataItems.
     */
    private val dataList: MutableList<MsgStoreInfoBean> = mutableListOf()
    private var roundedCorners: RoundedCornerCenterCrop? = null
    private var requestOptions: RequestOptions? = null

    override fun convert(holder: BaseViewHolder, dataBean: MsgStoreInfoBean) {
        // Both option objects are built once, from the first bound cell's resources, and reused
        // for every later load.
        if (roundedCorners == null) {
            roundedCorners =
                holder.itemView.resources.getDimension(R.dimen.dp_2).toInt()
                    .let { RoundedCornerCenterCrop(it) }
        }
        if (requestOptions == null) {
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!).override(300, 300)
                .error(R.mipmap.to_ios_img_error)
        }
        val ivVideoPlay = holder.getView<ImageView>(R.id.ivVideoPlay)
        // Only media_type values 3, 20, 13 and 110 show a badge, each with its own icon; any other
        // value hides the badge view.
        when (dataBean.media_type) {
            3 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_video)
            }

            20 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_emoji)
            }
            13 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_gif)
            }
            110 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_sticker)
            }
            else -> {
                ivVideoPlay.visibility = View.GONE
            }
        }
        loadMedia(
            dataBean,
            holder.getView(R.id.ivData),
            holder.getView(R.id.sdvData)
        )
    }

    fun setDataItems(datas: List<MsgStoreInfoBean>) {
        dataList.clear()
        dataList.addAll(datas)
        setList(dataList)
    }

    fun getDataItems(): List<MsgStoreInfoBean> {
        return dataList
    }

    fun loadMedia(bean: MsgStoreInfoBean, imageView: ImageView, not: SimpleDraweeView) {
        // Clearing the drawee first stops a recycled cell from keeping the previous item's Fresco
        // image when the new item goes through Glide.
        not.setImageURI(null as Uri?)
        // The content URI branch runs only on Android 11 or later when the app has neither
        // all-files access nor the SaveUtils storage permission; every other case falls through to
        // loading by file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                if (!SaveUtils.hasStoragePermission()) {
                    // Without file access, load through the content URI when one is available
                    if (!TextUtils.isEmpty(bean.fileUri)) {
                        // The webp check is a substring test on the lowercased path, so
                        // "/a/B.WEBP" matches, as does any path with "webp" elsewhere in it.
                        if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                            val uri: Uri = Uri.parse(bean.fileUri)
                            val request =
                                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(
                                    ResizeOptions(200, 200)
                                ).build()
                            // Passing the old controller lets Fresco reuse it, and animated webp
                            // starts playing as soon as it loads.
                            val controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setOldController(not.controller)
                                .setImageRequest(request)
                                .build()
                            not.controller = controller
                            // Clearing Glide's request keeps a pending Glide load from later
                            // drawing into the ImageView this cell is not using.
                            Glide.with(UIUtils.getContext()).clear(imageView)
                        } else {
                            Glide.with(UIUtils.getContext())
                                .load(Uri.parse(bean.fileUri))
                                .apply(requestOptions!!).error(R.mipmap.to_ios_img_error)
                                .into(imageView)
                        }
                    } else {
                        if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                            loadWebpImage(bean.filePath, imageView)
                        } else {
                            loadFileImage(bean.filePath, imageView)
                        }
                    }
                    // Returning here keeps the path-based loading below from starting a second
                    // load into the same view.
                    return
                }
            }
        }
        if (bean.filePath.lowercase(Locale.US).contains("webp")) {
            loadWebpImage(bean.filePath, imageView)
        } else {
            loadFileImage(bean.filePath, imageView)
        }
    }

    fun loadFileImage(path: String, imageView: ImageView) {
        Glide.with(UIUtils.getContext())
            .load("file://${path}")
            .apply(requestOptions!!).error(R.mipmap.to_ios_img_error)
            .into(imageView)
    }

    fun loadWebpImage(path: String, imageView: ImageView) {
        // FitCenter is added as an optional transform, so it is applied only where the loaded
        // resource type supports it, rather than failing the request.
        val transformation = FitCenter()
        // The bitmap transformation is also applied to animated webp drawables
        Glide.with(UIUtils.getContext())
            .load("file://${path}")
            .apply(requestOptions!!)
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
            .error(R.mipmap.to_ios_img_error)
            .into(imageView)
    }
}
