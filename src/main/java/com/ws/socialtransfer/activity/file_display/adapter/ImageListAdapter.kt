/*
 * Shows images and videos grouped under date headers in a section list, and gives each cell a
 * badge for its media kind. convert builds the shared Glide options once, from the first row it
 * binds. loadImage then chooses, per item, between a content URI and a file path, and between
 * Fresco's SimpleDraweeView and Glide's ImageView. It cancels the Glide request or drops the
 * Fresco controller of the view it does not use. loadFileImage and loadWebpImage depend on those
 * options, so they work only after convert has run at least once.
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
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import com.ws.socialtransfer.bean.MsgStoreInfoGroupBean
import java.util.ArrayList
import java.util.Locale
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.RoundedCornerCenterCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

/**
 * description: 图标数据列表 Adapter
 */
class ImageListAdapter : BaseSectionQuickAdapter<MsgStoreInfoGroupBean, BaseViewHolder>(
    R.layout.to_ios_adapter_item_image_and_video_header,
    R.layout.to_ios_adapter_item_image_and_video
) {

    /**
     * Created lazily in convert from the first holder's resources, then shared by every row.
     */
    private var roundedCorners: RoundedCornerCenterCrop? = null
    /**
     * Stays null until the first convert; the !! in the load helpers throws if they are called
     * before that.
     */
    private var requestOptions: RequestOptions? = null
    private val dataList = ArrayList<MsgStoreInfoGroupBean>()

    override fun convert(holder: BaseViewHolder, item: MsgStoreInfoGroupBean) {
        if (roundedCorners == null) {
            roundedCorners = RoundedCornerCenterCrop(holder.itemView.resources.getDimension(R.dimen.dp_2).toInt())
        }

        if (requestOptions == null) {
            // Every Glide load here requests a 300 by 300 pixel target, applies the rounded-corner
            // crop and falls back to the error image.
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!).override(300, 300)
                .error(R.mipmap.to_ios_img_error)
        }

        val data = item.data
        val ivVideoPlay = holder.getView<ImageView>(R.id.ivVideoPlay)

        // media_type: 3 video, 110 sticker, 20 emoji, 13 gif
        when(data.media_type) {
            // Each branch sets the visibility explicitly, because a recycled cell may still show
            // the badge of an earlier item; any other media_type hides the badge.
            3 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_video)
            }
            110 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_sticker)
            }
            20 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_emoji)
            }
            13 -> {
                ivVideoPlay.visibility = View.VISIBLE
                ivVideoPlay.setImageResource(R.mipmap.icon_wuts_gif)
            }
            else -> {
                ivVideoPlay.visibility = View.GONE
            }
        }

        val iv = holder.getView<ImageView>(R.id.ivData)
        val sdv = holder.getView<SimpleDraweeView>(R.id.sdvData)
        loadImage(data, iv, sdv)
    }

    override fun convertHeader(helper: BaseViewHolder, item: MsgStoreInfoGroupBean) {
        // Header rows show the group's preformatted timestampStr; no date formatting happens here.
        helper.setText(R.id.tvHeader, item.timestampStr)
    }


    fun loadImage(bean: MsgStoreInfoBean, imageView: ImageView, image: SimpleDraweeView) {
        // The content URI is used only on Android 11 or later, when the app has neither all-files
        // access nor storage permission and fileUri is non-empty; every other case reads filePath
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager() && !SaveUtils.hasStoragePermission()) {
                if (!TextUtils.isEmpty(bean.fileUri)) {
                    // The webp test is a substring match on the lower-cased path, so
                    // "/Pictures/A.WEBP" qualifies; such images go to Fresco with animation
                    // autoplay and a 200 by 200 resize.
                    if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                        val imageRequest: ImageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(bean.fileUri))
                            .setResizeOptions(ResizeOptions(200, 200))
                            .build()
                        val draweeController: DraweeController = Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setOldController(image.controller)
                            .setImageRequest(imageRequest)
                            .build()
                        image.controller = draweeController
                        // Cancels any Glide request on the ImageView, so a recycled cell does not
                        // keep an earlier picture alongside the Fresco one.
                        Glide.with(UIUtils.getContext()).clear(imageView)
                    } else {
                        // Detaches any Fresco controller left from an earlier item, so only the
                        // Glide load drives this cell.
                        image.controller = null
                        Glide.with(UIUtils.getContext())
                            .load(Uri.parse(bean.fileUri))
                            .apply(requestOptions!!)
                            .error(R.mipmap.to_ios_img_error)
                            .into(imageView)
                    }
                } else {
                    image.controller = null
                    if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                        loadWebpImage(bean.filePath, imageView)
                    } else {
                        loadFileImage(bean.filePath, imageView)
                    }
                }
            } else {
                image.controller = null
                if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                    loadWebpImage(bean.filePath, imageView)
                } else {
                    loadFileImage(bean.filePath, imageView)
                }
            }
        } else {
            image.controller = null
            if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                loadWebpImage(bean.filePath, imageView)
            } else {
                loadFileImage(bean.filePath, imageView)
            }
        }
    }

    fun getDataItems(): List<MsgStoreInfoGroupBean> {
        return dataList
    }

    fun setDataItems(datas: List<MsgStoreInfoGroupBean>) {
        dataList.clear()
        dataList.addAll(datas)
        // The caller's items are copied into dataList before the base adapter receives them, so
        // later changes to the caller's own list do not reach the adapter.
        setList(dataList)
    }

    fun loadFileImage(filePath: String?, imageView: ImageView?) {
        Glide.with(UIUtils.getContext())
            .load("file://$filePath")
            .apply(requestOptions!!)
            .error(R.mipmap.to_ios_img_error)
            .into(imageView!!)
    }

    fun loadWebpImage(filePath: String?, imageView: ImageView?) {
        // the same bitmap transformation is applied to still frames and to animated webp drawables
        val transformation = FitCenter()
        // Optional transforms are skipped for resource types they cannot apply to, rather than
        // failing the load.
        Glide.with(UIUtils.getContext())
            .load("file://$filePath")
            .apply(requestOptions!!)
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
            .error(R.mipmap.to_ios_img_error)
            .into(imageView!!)
    }

}
