/*
 * Shows sticker packages as rows, each with the package name, its total file size in parentheses
 * and up to five preview stickers. convert builds the shared Glide options once, then fills the
 * five fixed slots from the start of stickerList. loadImage resets both views of a slot before
 * choosing between a content URI and a file path, and between Fresco and Glide. Stickers after the
 * fifth are not shown in the row. loadFileImage and loadWebpImage read requestOptions, so they can
 * only run after convert has created it.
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
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.MsgStoreInfoBean
import com.ws.socialtransfer.bean.StickerPackageBean
import java.util.Locale
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.RoundedCornerCenterCrop
import mt.cydalin.baselibrary.widget.SquareRelativeLayout
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class StickersListAdapter : BaseQuickAdapter<StickerPackageBean, BaseViewHolder>(
    R.layout.to_ios_adapter_item_sticker_group, null
) {

    /**
     * Built once from the first holder's dp_2 dimension, truncated to whole pixels, and reused for
     * every row.
     */
    private var roundedCorners: RoundedCornerCenterCrop? = null
    /**
     * Stays null until the first convert; the !! in the load helpers throws NullPointerException
     * before then.
     */
    private var requestOptions: RequestOptions? = null

    override fun convert(holder: BaseViewHolder, item: StickerPackageBean) {
        if (roundedCorners == null) {
            roundedCorners = RoundedCornerCenterCrop(holder.itemView.resources.getDimension(R.dimen.dp_2).toInt())
        }

        if (requestOptions == null) {
            // Shared by all Glide loads in this adapter: the rounded-corner crop, a 300 by 300
            // pixel target and the error image.
            requestOptions = RequestOptions.bitmapTransform(roundedCorners!!).override(300, 300)
                .error(R.mipmap.to_ios_img_error)
        }

        holder.setText(R.id.tvStickerGroupName, item.stickerName)
        // The package's stored stickersFileSize is formatted and wrapped in parentheses; nothing
        // here sums the stickers' own lengths.
        holder.setText(R.id.tvStickerGroupSize, "(" + FileUtils.fileLengthFormat(item.stickersFileSize) + ")")

        val ivToAllStickerFile = holder.getView<ImageView>(R.id.ivToAllStickerFile)

        // Each of the five slots has a SimpleDraweeView, an ImageView and a square container,
        // matched by index: slot n uses sdvDatan, ivDatan and viewStickerDatan.
        val ivData1 = holder.getView<SimpleDraweeView>(R.id.sdvData1)
        val ivData2 = holder.getView<SimpleDraweeView>(R.id.sdvData2)
        val ivData3 = holder.getView<SimpleDraweeView>(R.id.sdvData3)
        val ivData4 = holder.getView<SimpleDraweeView>(R.id.sdvData4)
        val ivData5 = holder.getView<SimpleDraweeView>(R.id.sdvData5)

        val ivImageData1 = holder.getView<ImageView>(R.id.ivData1)
        val ivImageData2 = holder.getView<ImageView>(R.id.ivData2)
        val ivImageData3 = holder.getView<ImageView>(R.id.ivData3)
        val ivImageData4 = holder.getView<ImageView>(R.id.ivData4)
        val ivImageData5 = holder.getView<ImageView>(R.id.ivData5)

        val viewData1 = holder.getView<SquareRelativeLayout>(R.id.viewStickerData1)
        val viewData2 = holder.getView<SquareRelativeLayout>(R.id.viewStickerData2)
        val viewData3 = holder.getView<SquareRelativeLayout>(R.id.viewStickerData3)
        val viewData4 = holder.getView<SquareRelativeLayout>(R.id.viewStickerData4)
        val viewData5 = holder.getView<SquareRelativeLayout>(R.id.viewStickerData5)

        val mDataList = item.stickerList
        // Slot n is shown only when the list holds at least n stickers. For example, with 3
        // stickers, slots 1 to 3 load mDataList[0] to mDataList[2], and slots 4 and 5 become
        // INVISIBLE, which unlike GONE still takes up layout space.
        if (mDataList.size >= 1) {
            viewData1.visibility = View.VISIBLE
            loadImage(mDataList[0], ivImageData1, ivData1)
        } else {
            viewData1.visibility = View.INVISIBLE
        }

        if (mDataList.size >= 2) {
            viewData2.visibility = View.VISIBLE
            loadImage(mDataList[1], ivImageData2, ivData2)
        } else {
            viewData2.visibility = View.INVISIBLE
        }

        if (mDataList.size >= 3) {
            viewData3.visibility = View.VISIBLE
            loadImage(mDataList[2], ivImageData3, ivData3)
        } else {
            viewData3.visibility = View.INVISIBLE
        }

        if (mDataList.size >= 4) {
            viewData4.visibility = View.VISIBLE
            loadImage(mDataList[3], ivImageData4, ivData4)
        } else {
            viewData4.visibility = View.INVISIBLE
        }

        if (mDataList.size >= 5) {
            viewData5.visibility = View.VISIBLE
            loadImage(mDataList[4], ivImageData5, ivData5)
        } else {
            viewData5.visibility = View.INVISIBLE
        }
    }

    /**
     * Same source choice as the image list: the content URI is used only on Android 11+ without
     * all-files access or storage permission and with a non-empty fileUri. Only a webp from that
     * URI is shown in the SimpleDraweeView; every other case fills the ImageView. Both views of
     * the slot are cleared first.
     */
    fun loadImage(bean: MsgStoreInfoBean, imageView: ImageView, image: SimpleDraweeView) {
        // All three resets come first because the slot's views are recycled; without them, a
        // previous sticker's Glide image or Fresco image could stay visible or arrive late from an
        // earlier request.
        Glide.with(UIUtils.getContext()).clear(imageView)
        image.controller = null
        image.hierarchy.reset()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager() && !SaveUtils.hasStoragePermission()) {
                if (!TextUtils.isEmpty(bean.fileUri)) {
                    // This is a substring match on the lower-cased path, so "/Stickers/S1.WEBP"
                    // qualifies; the Fresco request is resized to 200 by 200, and animated webp
                    // plays automatically.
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
                    } else {
                        // Non-webp stickers from a content URI use the same shared Glide options
                        // as file loads.
                        Glide.with(UIUtils.getContext())
                            .load(Uri.parse(bean.fileUri))
                            .apply(requestOptions!!)
                            .error(R.mipmap.to_ios_img_error)
                            .into(imageView)
                    }
                } else {
                    // With an empty fileUri, filePath is used even though neither all-files access
                    // nor storage permission is held.
                    if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                        loadWebpImage(bean.filePath, imageView)
                    } else {
                        loadFileImage(bean.filePath, imageView)
                    }
                }
            } else {
                // With all-files access or storage permission, the path is read directly, whatever
                // fileUri holds.
                if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                    loadWebpImage(bean.filePath, imageView)
                } else {
                    loadFileImage(bean.filePath, imageView)
                }
            }
        } else {
            // Before Android 11, no permission check is made here, and filePath is always used.
            if (bean.filePath.lowercase(Locale.US).contains("webp")) {
                loadWebpImage(bean.filePath, imageView)
            } else {
                loadFileImage(bean.filePath, imageView)
            }
        }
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
        // Optional transforms are skipped for resource types they do not apply to, instead of
        // failing the request.
        Glide.with(UIUtils.getContext())
            .load("file://$filePath")
            .apply(requestOptions!!)
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
            .error(R.mipmap.to_ios_img_error)
            .into(imageView!!)
    }
}
