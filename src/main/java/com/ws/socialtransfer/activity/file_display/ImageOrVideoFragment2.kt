/*
 * Shows one media item, either a still image or a video, for ImageAndVideoDisplayActivity, with
 * page visibility reported through setUserVisibleHint. newInstance packs the arguments, and
 * onCreateView reads them back into fields. onViewCreated then calls initView, which sets the
 * background from the toolbar state, follows ShowTitleEvent, and calls setupMedia to load the
 * image and bind the video source. Playback only goes through togglePlayback, from a tap or, for a
 * video with mediaType 13, automatically when the page is visible. onPause, the error listener and
 * becoming hidden all call resetMedia to bring the still image back.
 */
package com.ws.socialtransfer.activity.file_display

import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ws.socialtransfer.R
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.to_ios_adapter_select_image_detail_item.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class ImageOrVideoFragment2 : RxFragment(), CoroutineScope {

    /**
     * Logs any uncaught coroutine failure with TAG and its stack trace, then swaps in a new
     * SupervisorJob so coroutineContext hands later launches a fresh parent.
     */
    private val handler = CoroutineExceptionHandler { _, e ->
        KLog.e("CoroutineError", "${TAG}_error:${Log.getStackTraceString(e)}")
        job = SupervisorJob()
    }
    /**
     * Parent of every coroutine started by launch here, as a SupervisorJob so one failing child
     * does not cancel the others; onDestroyView cancels it and replaces it.
     */
    private var job: Job = SupervisorJob()
    /**
     * Stays empty until onCreate fills it, so a log written earlier carries an empty tag.
     */
    private var TAG = ""
    private var filePath = ""
    /**
     * Content URI string, used instead of filePath on Android 11 and later when the app has
     * neither all-files access nor storage permission; empty when none was given.
     */
    private var fileUri = ""
    private var isVideo = false
    /**
     * Guards the prepared-listener setup so looping and the info listener are installed once per
     * play cycle; resetMedia and hiding the page set it back to true.
     */
    private var isFirstPlay = true
    /**
     * Mirrors the last setUserVisibleHint value, read by onViewCreated and by the delayed
     * auto-play before it starts anything.
     */
    private var isPageVisibleToUser = false
    /**
     * Defaults to 1; only the value 13 allows a video to start on its own.
     */
    private var mediaType = 1

    companion object {
        /**
         * A null path or URI is stored as an empty string, so the fields read back in onCreateView
         * are never null.
         */
        fun newInstance(
            filePath: String?,
            fileUri: String?,
            isVideo: Boolean,
            mediaType: Int
        ): ImageOrVideoFragment2 {
            val fragment = ImageOrVideoFragment2()
            val args = Bundle().apply {
                putString("filePath", filePath ?: "")
                putString("fileUri", fileUri ?: "")
                putBoolean("isVideo", isVideo)
                putInt("mediaType", mediaType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    fun loadImage(view: ImageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (!SaveUtils.hasStoragePermission() && !TextUtils.isEmpty(fileUri)) {
                if (!TextUtils.isEmpty(fileUri)) {
                    if (filePath.lowercase(Locale.US).contains("webp")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            try {
                                // On Android 12 and later the image is decoded synchronously on
                                // the calling thread, and an Animatable result such as animated
                                // WebP is started right away.
                                val src = ImageDecoder.createSource(
                                    view.context.contentResolver,
                                    Uri.parse(fileUri)
                                )
                                val drawable = ImageDecoder.decodeDrawable(src)
                                view.setImageDrawable(drawable)
                                if (drawable is Animatable) {
                                    drawable.start()
                                }
                            } catch (e: Exception) {
                                // If ImageDecoder throws, Glide loads the same URI, and
                                // WebpDrawableTransformation applies FitCenter to animated WebP
                                // frames too.
                                val ripple = FitCenter()
                                Glide.with(UIUtils.getContext())
                                    .load(Uri.parse(fileUri))
                                    .fitCenter()
                                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(ripple))
                                    .error(R.mipmap.to_ios_img_error)
                                    .into(view)
                            }
                        } else {
                            val ripple = FitCenter()
                            Glide.with(UIUtils.getContext())
                                .load(Uri.parse(fileUri))
                                .fitCenter()
                                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(ripple))
                                .error(R.mipmap.to_ios_img_error)
                                .into(view)
                        }

                    } else {
                        Glide.with(UIUtils.getContext())
                            .load(Uri.parse(fileUri))
                            .fitCenter()
                            .error(R.mipmap.to_ios_img_error)
                            .into(view)
                    }
                } else {
                    if (filePath.lowercase(Locale.US).contains("webp")) {
                        val ripple = FitCenter()
                        Glide.with(UIUtils.getContext())
                            .load("file://$filePath")
                            .fitCenter()
                            .optionalTransform(ripple)
                            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(ripple))
                            .error(R.mipmap.to_ios_img_error)
                            .into(view)
                    } else {
                        Glide.with(UIUtils.getContext())
                            .load("file://${filePath}")
                            .error(R.mipmap.to_ios_img_error)
                            .into(view)
                    }
                }
                // Returning here keeps the URI load from being overwritten by the file-path load
                // below.
                return
            }
        }

        if (filePath.lowercase(Locale.US).contains("webp")) {
            val ripple = FitCenter()
            Glide.with(UIUtils.getContext())
                .load("file://${filePath}")
                .fitCenter()
                .optionalTransform(ripple)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(ripple))
                .error(R.mipmap.to_ios_img_error)
                .into(view)
        } else {
            Glide.with(UIUtils.getContext())
                .load("file://${filePath}")
                .fitCenter()
                .error(R.mipmap.to_ios_img_error)
                .into(view)
        }
    }

    /**
     * Set true once the first video frame renders; togglePlayback checks it alongside
     * videoView.isPlaying to choose between starting and resetting.
     */
    private var isPlaying = false

    /**
     * Puts the still image back. The flags are cleared before the null check, so they reset even
     * when the view no longer exists.
     */
    private fun resetMedia() {
        isPlaying = false
        isFirstPlay = true
        // Synthetic view accessors give null when there is no view, before creation or after
        // destruction, so nothing below runs then.
        if (videoView == null) return
        imageView.visibility = View.VISIBLE
        imageWrapper.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        if (isVideo) {
            videoView.pause()
            imagePlay.visibility = View.VISIBLE
            // Shrinks the video view's layout to 2 by 2; the rendering-start callback is what
            // widens it again to MATCH_PARENT.
            videoView.layoutParams = (videoView.layoutParams as RelativeLayout.LayoutParams).apply {
                width = 2
                height = 2
            }
        }
    }

    /**
     * Does nothing for images. For a video it starts only when neither the view nor isPlaying
     * reports playback; any other state tap resets to the image.
     */
    private fun togglePlayback() {
        if (videoView == null) return
        if (isVideo) {
            if (!videoView.isPlaying && !isPlaying) {
                imagePlay.visibility = View.GONE
                videoView.visibility = View.VISIBLE
                try {
                    // start can throw, for example on an unplayable source; the user gets a toast
                    // and the play icon stays hidden.
                    videoView.start()
                } catch (e: Exception) {
                    ToastUtil.getInstance().show(
                        getString(R.string.play_video_fail)
                    )
                }
            } else {
                resetMedia()
            }
        }
    }

    /**
     * Coroutines run on the IO dispatcher, so every launch body switches to Dispatchers.Main
     * before it touches views.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO + handler

    /**
     * Has to run after inflation, since it reads synthetic views; onViewCreated calls it.
     */
    fun initView() {
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
        // Black background while the toolbar is hidden (fullscreen), white otherwise, matching the
        // tap handlers below.
        if (image_item != null && activity is ImageAndVideoDisplayActivity) {
            val displayActivity = (activity as ImageAndVideoDisplayActivity)
            if (displayActivity.mToolbar?.visibility != View.VISIBLE) {
                image_item.setBackgroundColor(Color.BLACK)
            } else {
                image_item.setBackgroundColor(Color.WHITE)
            }
        }
        // bindToLifecycle, from RxFragment, ends the subscription with the fragment lifecycle.
        RxBus.getInstance().register(ShowTitleEvent::class.java, bindToLifecycle()) {
            if (it.showTitle) {
                image_item.setBackgroundColor(Color.WHITE)
            } else {
                image_item.setBackgroundColor(Color.BLACK)
            }
        }
        setupMedia()
    }

    /**
     * Binds the click, prepare, info and error listeners; the rendering-start callback and
     * togglePlayback rely on the state these set up.
     */
    private fun setupMedia() {
        loadImage(imageView)
        if (isVideo) {
            imagePlay.visibility = View.VISIBLE
        }

        // Same condition as loadImage, so the image and the video read from the same source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (!SaveUtils.hasStoragePermission() && !TextUtils.isEmpty(fileUri)) {
                videoView.setVideoURI(Uri.parse(fileUri))
            } else {
                videoView.setVideoPath(filePath)
            }
        } else {
            videoView.setVideoPath(filePath)
        }

        imageView.visibility = View.VISIBLE
        imageWrapper.visibility = View.VISIBLE
        imagePlay.setOnClickListener {
            togglePlayback()
        }

        // A tap on the item toggles fullscreen through the activity, with the background set black
        // when entering and white when leaving.
        image_item.setOnClickListener {
            if (activity is ImageAndVideoDisplayActivity) {
                val displayActivity = (activity as ImageAndVideoDisplayActivity)
                if (displayActivity.mToolbar?.visibility == View.VISIBLE) {
                    displayActivity.enterFullScreen()
                    image_item.setBackgroundColor(Color.BLACK)
                } else {
                    image_item.setBackgroundColor(Color.WHITE)
                    displayActivity.exitFullScreen()
                }
            }
        }

        // Same toggle for taps on the image itself, which would otherwise consume the click before
        // image_item.
        imageView.setOnClickListener {
            if (activity is ImageAndVideoDisplayActivity) {
                val displayActivity = (activity as ImageAndVideoDisplayActivity)
                if (displayActivity.mToolbar?.visibility == View.VISIBLE) {
                    displayActivity.enterFullScreen()
                    image_item.setBackgroundColor(Color.BLACK)
                } else {
                    image_item.setBackgroundColor(Color.WHITE)
                    displayActivity.exitFullScreen()
                }
            }
        }
        videoView.setOnClickListener {
            togglePlayback()
        }

        // The body runs only while isFirstPlay is true, so a second prepare in the same cycle does
        // not stack listeners.
        videoView.setOnPreparedListener { mp ->
            if (isFirstPlay) {
                isFirstPlay = false
                KLog.d(TAG, "==========OnPrepared")
                mp.isLooping = true
                mp.setOnInfoListener { _, what, _ ->
                    KLog.d(TAG, "==========$what")
                    // When the first frame renders, the image is hidden 200 ms later on Main and
                    // the video expanded to full width. Returning true marks the event handled;
                    // any other info code returns false.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        videoView.setBackgroundColor(resources.getColor(R.color.wutsapper_transparency))
                        isPlaying = true
                        launch {
                            delay(200)
                            withContext(Dispatchers.Main) {
                                imageView.visibility = View.GONE
                                imageWrapper.visibility = View.GONE
                                videoView.layoutParams =
                                    (videoView.layoutParams as RelativeLayout.LayoutParams).apply {
                                        width = ViewGroup.LayoutParams.MATCH_PARENT
                                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                            }
                        }
                        true
                    } else false
                }
            }

        }
        // Looping is on, so this normally fires only when looping is off.
        videoView.setOnCompletionListener { mp ->
            KLog.d("setOnCompletionListener")
        }

        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener; the view falls back to the still image.
        videoView.setOnErrorListener { mp, what, extra ->
            KLog.d("setOnErrorListener")
            resetMedia()
            ToastUtil.getInstance().show(getString(R.string.play_video_fail))
            true
        }
    }

    @LayoutRes
    fun layoutId(): Int {
        return R.layout.to_ios_adapter_select_image_detail_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "BaseFragment" only when the class has no simple name.
        TAG = ImageOrVideoFragment2::class.simpleName ?: "BaseFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so recreated views read the same arguments.
        arguments?.run {
            mediaType = getInt("mediaType", 1)
            filePath = getString("filePath", "")
            fileUri = getString("fileUri", "")
            isVideo = getBoolean("isVideo", false)
        }
        // Inflates with a null parent and no attachment; the container passes its own layout
        // params.
        return inflater.inflate(layoutId(), null)
    }

    override fun onPause() {
        // Runs before super.onPause so playback stops and the image is back while the views still
        // exist.
        resetMedia()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancels pending delayed coroutines so they cannot touch a destroyed view; the new job
        // lets launches work again if the view is recreated.
        job.cancel()
        job = SupervisorJob()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Covers the case where the visible hint arrived before the view existed, when the delayed
        // auto-play found videoView null.
        if (isPageVisibleToUser) {
            if (!videoView.isPlaying && isFirstPlay) {
                if (isVideo && mediaType == 13) {
                    togglePlayback()
                }
            }
        }
    }

    /**
     * 切换Fragment的显示和隐藏
     * @param isVisibleToUser 为true，显示Fragment； 为false 其他 隐藏
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isPageVisibleToUser = isVisibleToUser
        // When hidden, restores the image scale to 1, refreshes its attacher and resets playback;
        // the early return skips the visible branch.
        if (!isVisibleToUser) {
            if (imageView != null) {
                isFirstPlay = true
                imageView.setScale(1f)
                imageView.attacher.update()
                resetMedia()
                return
            }
        }
        if (isVisibleToUser) {
            if (videoView != null && isVideo && mediaType == 13) {
                // Starts after 100 ms, then checks isActive and isPageVisibleToUser again on Main,
                // so a page swiped away within that time stays still.
                launch {
                    delay(100)
                    withContext(Dispatchers.Main) {
                        if (isActive && isPageVisibleToUser) {
                            togglePlayback()
                        }
                    }
                }
            }
        }
    }
}
