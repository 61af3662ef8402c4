/*
 * Shows one stored message file, either a picture or a video, in a single layout that stacks a
 * zoomable PhotoView, a VideoView and a play-button ImageView. The item comes from the companion's
 * shared msgStoreInfoBean, so it must be set before the view is created. onViewCreated runs
 * initView and then loadData, which loads the picture, points the VideoView at the file and wires
 * every tap to togglePlayback. Video playback is tracked by the isPlaying flag, which goes true
 * only when the player reports rendering has begun, and resetPlayback returns the screen to the
 * still picture. Coroutines for the delayed swap to video run in this fragment's own scope, whose
 * job is replaced after errors and on view teardown.
 */
package com.ws.socialtransfer.activity.file_display

import android.graphics.PixelFormat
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.trello.rxlifecycle3.components.support.RxFragment
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.MsgStoreInfoBean

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class ImageOrVideoFragment : RxFragment(), CoroutineScope {

    /**
     * Replaced rather than reused after a failure or view teardown, because a cancelled job would
     * refuse new launches.
     */
    private var job: Job = SupervisorJob()

    /**
     * Set true only from the info listener, not from togglePlayback, so it lags
     * VideoView.isPlaying until the first frame shows.
     */
    private var isPlaying = false

    /**
     * Empty until onCreate fills it, so errors logged before then carry a bare "_error" tag.
     */
    private var TAG = ""

    /**
     * Registered under the CoroutineExceptionHandler key so uncaught coroutine failures in this
     * scope reach handleException below.
     */
    private val handler = ErrorHandler(CoroutineExceptionHandler, this)

    class ErrorHandler(key: CoroutineContext.Key<*>, private val fragment: ImageOrVideoFragment) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        // Logs the stack trace with the fragment's tag and gives the fragment a fresh
        // SupervisorJob, so later launch calls still start.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            KLog.e("CoroutineError", "${fragment.TAG}_error:${Log.getStackTraceString(exception)}")
            fragment.job = SupervisorJob()
        }
    }

    /**
     * A getter, not a stored value, so each launch picks up whichever job is current after
     * replacements.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.IO + handler

    companion object {
        /**
         * Shared by every instance of the fragment; when null, loadData wires nothing and
         * resetPlayback only swaps visibilities.
         */
        var msgStoreInfoBean: MsgStoreInfoBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = ImageOrVideoFragment::class.simpleName ?: "BaseFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onPause() {
        super.onPause()
        resetPlayback()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        // Cancels the delayed view swap if it is still waiting, since it calls requireView, which
        // would throw once the view is gone.
        job.cancel()
        job = SupervisorJob()
        super.onDestroyView()
    }

    fun loadImage(bean: MsgStoreInfoBean, view: ImageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
            && !SaveUtils.hasStoragePermission()
        ) {
            if (!TextUtils.isEmpty(bean.fileUri)) {
                Glide.with(UIUtils.getContext()).load(Uri.parse(bean.fileUri))
                    .error(R.mipmap.to_ios_img_error)
                    .into(view)
            } else {
                Glide.with(UIUtils.getContext()).load("file://" + bean.filePath)
                    .error(R.mipmap.to_ios_img_error)
                    .into(view)
            }
        } else {
            Glide.with(UIUtils.getContext()).load("file://" + bean.filePath)
                .error(R.mipmap.to_ios_img_error)
                .into(view)
        }
    }

    /**
     * Used on pause, on a second tap and on player errors; it pauses rather than stops, so the
     * VideoView keeps its source.
     */
    fun resetPlayback() {
        isPlaying = false
        requireView().findViewById<VideoView>(R.id.videoView).visibility = View.GONE
        requireView().findViewById<PhotoView>(R.id.imageView).visibility = View.VISIBLE
        val bean = msgStoreInfoBean
        if (bean != null && bean.isVideo()) {
            requireView().findViewById<VideoView>(R.id.videoView).pause()
            requireView().findViewById<ImageView>(R.id.imagePlay).visibility = View.VISIBLE
            val videoView: VideoView = requireView().findViewById(R.id.videoView)
            val params: RelativeLayout.LayoutParams =
                videoView.layoutParams as RelativeLayout.LayoutParams
            // Shrinks the video view until the info listener in loadData restores full width and
            // wrapped height.
            params.width = 2
            params.height = 2
            videoView.layoutParams = params
        }
    }

    fun togglePlayback() {
        val bean = msgStoreInfoBean
        if (bean != null && bean.isVideo()) {
            val videoView = requireView().findViewById<VideoView>(R.id.videoView)
            // Both checks must be false to start. After a video ends, VideoView.isPlaying is false
            // but the flag stays true, so the next tap resets instead of restarting.
            if (!videoView.isPlaying && !isPlaying) {
                requireView().findViewById<ImageView>(R.id.imagePlay).visibility = View.GONE
                videoView.visibility = View.VISIBLE
                try {
                    videoView.start()
                } catch (e: Exception) {
                    // Only exceptions thrown by start itself land here; failures during playback
                    // arrive through the error listener in loadData.
                    ToastUtil.getInstance().show(getString(R.string.play_video_fail))
                }
            } else {
                resetPlayback()
            }
        }
    }

    fun initView() {
        // Runs before loadData so the window surface format is set before the VideoView gets its
        // source.
        requireActivity().window.setFormat(PixelFormat.TRANSLUCENT)
        loadData()
    }

    fun loadData() {
        val bean = msgStoreInfoBean
        if (bean != null) {
            val photoView: PhotoView = requireView().findViewById(R.id.imageView)
            // The picture is loaded for videos too, so it serves as the cover shown until playback
            // renders.
            loadImage(bean, photoView)
            if (bean.isVideo()) {
                requireView().findViewById<ImageView>(R.id.imagePlay).visibility = View.VISIBLE
            }
            // Same permission check as loadImage, with the same fallback to the path when fileUri
            // is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
                && !SaveUtils.hasStoragePermission() && !TextUtils.isEmpty(bean.fileUri)
            ) {
                // setVideoURI is used only when fileUri is non-empty; otherwise the path is used,
                // matching loadImage.
                requireView().findViewById<VideoView>(R.id.videoView)
                    .setVideoURI(Uri.parse(bean.fileUri))
            } else {
                requireView().findViewById<VideoView>(R.id.videoView)
                    .setVideoPath(bean.filePath)
            }
            requireView().findViewById<PhotoView>(R.id.imageView).visibility = View.VISIBLE
            // All three views share one handler, so a tap anywhere on the item starts or resets
            // playback.
            requireView().findViewById<ImageView>(R.id.imagePlay).setOnClickListener {
                togglePlayback()
            }
            requireView().findViewById<PhotoView>(R.id.imageView).setOnClickListener {
                togglePlayback()
            }
            requireView().findViewById<VideoView>(R.id.videoView).setOnClickListener {
                togglePlayback()
            }
            requireView().findViewById<VideoView>(R.id.videoView)
                .setOnPreparedListener { it: MediaPlayer ->
                    KLog.d(TAG, "==========OnPrepared")
                    it.setOnInfoListener { mp, what, extra ->
                        KLog.d(TAG, "==========$what")
                        if (what == 3) {//真正的开始播放
                            requireView().findViewById<VideoView>(R.id.videoView)
                                .setBackgroundColor(resources.getColor(R.color.wutsapper_transparency))
                            // Marks playback as really started, so the next tap in togglePlayback
                            // goes to resetPlayback.
                            isPlaying = true
                            launch {
                                // Waits 200 ms on the IO dispatcher before switching to the main
                                // thread, keeping the cover picture up briefly after rendering
                                // starts.
                                delay(200)
                                withContext(Dispatchers.Main) {
                                    requireView().findViewById<PhotoView>(R.id.imageView).visibility = View.GONE
                                    val videoView: VideoView = requireView().findViewById(R.id.videoView)
                                    val params: RelativeLayout.LayoutParams =
                                        videoView.layoutParams as RelativeLayout.LayoutParams
                                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                                    videoView.layoutParams = params
                                }
                            }
                            // Returning true marks this info event as handled; other codes return
                            // false and change nothing.
                            return@setOnInfoListener true
                        }
                        return@setOnInfoListener false
                    }
                }
            requireView().findViewById<VideoView>(R.id.videoView)
                .setOnCompletionListener(MediaPlayer.OnCompletionListener { mediaPlayer: MediaPlayer ->
                    KLog.d("setOnCompletionListener")
                })
            // Returning true marks the error handled, so the completion listener is not called for
            // it.
            requireView().findViewById<VideoView>(R.id.videoView)
                .setOnErrorListener(MediaPlayer.OnErrorListener { mediaPlayer, i, i2 ->
                    KLog.d("setOnErrorListener")
                    ToastUtil.getInstance().show(getString(R.string.play_video_fail))
                    resetPlayback()
                    true
                })
        }
    }

    @LayoutRes
    fun layoutId(): Int {
        return R.layout.to_ios_adapter_select_image_detail_item
    }
}
