/*
 * Captures the device screen through a MediaProjection that mirrors into an ImageReader. Each RGBA
 * image becomes an I420 WebRTC frame with the help of the caller's BitmapCallback and goes to the
 * CapturerObserver. initialize must run before startCapture, which gets the projection, creates
 * the virtual display and starts reading on the SurfaceTextureHelper's handler thread: by polling
 * every 10 ms, by the reader's image listener, or by polling first and then switching to the
 * listener. Each read checks for a 90-degree display turn, which rebuilds the projection and
 * display with width and height swapped. The last frame's pixels are kept in a static array, to
 * resend when no new image arrives and for saveToFile.
 */
package org.webrtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.TimeUnit;

public class ScreenCapturerAndroid2 implements VideoCapturer {
  private static final int DISPLAY_FLAGS =
      DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
  /**
   * Passed as the density of the virtual display, independent of the real screen density that
   * initialize reads into mDpi.
   */
  private static final int VIRTUAL_DISPLAY_DPI = 400;
  /**
   * Set by pauseCapture; while true, read images are not sent, but the last-frame copy is still
   * refreshed.
   */
  private boolean mIsPasue;
  private WindowManager mWindowManager;
  private final MediaProjection.Callback mediaProjectionCallback;
  /**
   * Display rotation in degrees (0, 90, 180 or 270) at the last rebuild; checkOrientation compares
   * the current rotation against it.
   */
  private int mLastOri;
  private BitmapCallback mBitmapCallback;
  private VideoFrame.VideoQualityMode mMode = VideoFrame.VideoQualityMode.MODE_AUTO_LIMIT_MIN_LEN;
  /**
   * Density of the real display, read in initialize and attached to every sent frame.
   */
  private int mDpi;

  /**
   * onBitmap receives each cropped screen bitmap with an empty array of width*height*3/2 bytes,
   * which processBitmapToJavaI420Buffer then reads as Y, U and V planes in that order;
   * onRotationChange gets the new rotation in degrees before the display is rebuilt.
   */
  public interface BitmapCallback {
    void onBitmap(Bitmap bitmapIn,byte[] bytesIn);
    void onRotationChange(int nOriRotation);
  }

  /**
   * Only stores the permission result and both callbacks; nothing is captured until initialize and
   * startCapture.
   */
  public ScreenCapturerAndroid2(Intent mediaProjectionPermissionResultData,
                                MediaProjection.Callback mediaProjectionCallback,BitmapCallback callback) {
    this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    this.mediaProjectionCallback = mediaProjectionCallback;
    numCapturedFrames = 0;
    isDisposed = false;
    mIsPasue = false;
    mFrameCount = 0;
    mBitmapCallback = callback;
  }

  /**
   * Passed to WsBitmapHelper.changeLum when brightening is on.
   */
  private static final int DEFAULT_LUM = 2560;
  private static final int CHECK_LISTENER_TIME = 3000;
  /**
   * Polls done in MIX_MODE before switching to the image listener: 360 polls at least 10 ms apart,
   * so at least 3.6 seconds of polling.
   */
  private static final int MAX_FRAME_COUNT = 10 * 36 ;


  private CapturerObserver capturerObserver;
  private String mCaptureName;
  
  /**
   * Static, so every instance shares one capture size; startCapture, changeCaptureFormat and
   * renewResource write it, and saveToFile reads it to rebuild the saved frame.
   */
  private static int width;
  private static int height;
  // Number of captured frames.
  private long numCapturedFrames;
  /**
   * Counts polls since the last createVirtualDisplay; only MIX_MODE increments it.
   */
  public int mFrameCount;
  private ImageReader mImageReader;
  private VirtualDisplay virtualDisplay;
  private MediaProjectionManager mediaProjectionManager;
  private MediaProjection mediaProjection;
  private SurfaceTextureHelper surfaceTextureHelper;

  // 标记此 true，会将屏幕方向纳入发送帧的 rotation 中
  private boolean mIsNeedAppendRotation = true;

  // flag to set if the capturer observer startup ;
  private boolean mIsCapturerObserverStart;
  // holder for last data
  private static byte[] mLastByteData;
  /**
   * Held while a frame is read and while changeCaptureFormat writes the size, so one frame never
   * mixes an old width with a new height.
   */
  private Object mCaptureFormatLock = new Object();

  private Intent mediaProjectionPermissionResultData;
  private Context applicationContext;
  /**
   * Set only by dispose; afterwards checkNotDisposed makes the lifecycle methods throw.
   */
  private boolean isDisposed;
  private int mInitOri;
  /**
   * Handler on which startCapture registers the projection callback; when null, the calling
   * thread's looper or the helper handler is used.
   */
  private Handler mCallBackHandler;

  /**
   * Static switch read afresh for every frame, so a change applies from the next frame on every
   * instance.
   */
  private static boolean mIsIncreaseBrightNess;

  /**
   * Enables raising the lum of captured images.
   *
   */

  public static void increaseBrightNess(boolean increase) {
    mIsIncreaseBrightNess = increase;
  }

  /**
   * Checks whether the buffer holds enough bytes for the bitmap.
   */
  private boolean checkBufferIsEnoughForBitmap(Buffer startBuffer, Bitmap bitmap) {
    // A null bitmap counts as not enough room.
    if (bitmap == null) {
      return false;
    }
    // remaining() counts elements, so it is shifted to bytes: 100 remaining ints give 100 << 2 =
    // 400 bytes. Only byte, short and int buffers are handled; any other kind throws.
    int bytesRemaining;
    if (startBuffer instanceof ByteBuffer) {
      bytesRemaining = startBuffer.remaining() << 0;
    } else if (startBuffer instanceof ShortBuffer) {
      bytesRemaining = startBuffer.remaining() << 1;
    } else if (startBuffer instanceof IntBuffer) {
      bytesRemaining = startBuffer.remaining() << 2;
    } else {
      throw new RuntimeException("unsupported Buffer subclass");
    }
    // e.g. a 736 x 1280 ARGB_8888 bitmap needs 736*1280*4 = 3768320 bytes.
    if (bytesRemaining < bitmap.getByteCount()) {
      return false;
    }
    return true;
  }

  /**
   * Get image process
   */
  private Runnable mGetImageRunnable = new Runnable() {
    @Override
    public void run() {
      if (mImageReader != null && mIsCapturerObserverStart) {
        // Drops any other pending copy so only one chain of polls is queued.
        surfaceTextureHelper.getHandler().removeCallbacks(mGetImageRunnable);
        try {
          processGetImage();
          // In MIX_MODE, once 360 polls have been counted, the loop hands over to the image
          // listener and stops reposting; in MANUALLY_MODE the count stays at zero and polling
          // goes on.
          if (mFrameCount >= MAX_FRAME_COUNT) {
            initImageReaderListener();
            return;
          }
          if (mCaptureMODE == CaptureMODE.MIX_MODE) {
            mFrameCount++;
          }
          surfaceTextureHelper.getHandler().postDelayed(mGetImageRunnable, 10);
        } catch (Throwable e) {
          // A failed poll still counts and reschedules, or hands over to the listener, before the
          // error is rethrown, so one bad frame does not end the loop.
          if (mFrameCount < MAX_FRAME_COUNT) {
            if (mCaptureMODE == CaptureMODE.MIX_MODE) {
              mFrameCount++;
            }
            surfaceTextureHelper.getHandler().postDelayed(mGetImageRunnable, 10);
          } else {
            initImageReaderListener();
          }
          throw e;
        }
      }
    }
  };

  /**
   * Process current frame image captured.
   */
  public void processGetImage() {
    try {
      // A 90-degree turn rebuilds projection and display at swapped size; this frame is skipped
      // and reading restarts through createVirtualDisplay.
      if (checkOrientation()) {
        mLastOri = getFrameOrientation();
        handleRotateChanged();
        return;
      }
      // Reading under the format lock keeps width and height steady for the whole frame.
      synchronized (mCaptureFormatLock) {
        if (getScreenshot2() == null) {
          return;
        }
      }
    } catch (Exception e) {
      String eStr = e.getMessage();
      // On failure one pending image is drained so the reader, created to hold two images, keeps
      // room for new ones.
      handleErrorOfImage();
    }
  }


  /**
   * While paused, frames are not sent and no last frame is replayed, but reading goes on.
   */
  public void pauseCapture(boolean isPause) {
    mIsPasue = isPause;
  }
  public enum CaptureMODE {
    //使用 setOnImageAvailableListener 模式
    LISTENER_MODE,
    //使用 手动捕捉 模式
    MANUALLY_MODE,
    //先手动捕捉，达到 MAX_FRAME_COUNT 帧后切换为 LISTENER_MODE
    MIX_MODE
  }

  /**
   * Read by startGetImage, so a change of mode takes effect at the next createVirtualDisplay;
   * MIX_MODE is the default.
   */
  private CaptureMODE mCaptureMODE = CaptureMODE.MIX_MODE;

  /**
   * Set the capture mode
   * @param captureModeIn
   */
  public void setCaptureMode(CaptureMODE captureModeIn) {
    mCaptureMODE = captureModeIn;
  }

  public CaptureMODE getCaptureMode() {
    return mCaptureMODE;
  }

  /**
   * Capture current frame and send it to the capturer observer
   */
  private byte[] getScreenshot2() {
    if (mImageReader != null) {
      ByteBuffer buffer = null;
      int pixelStride;
      int rowPadding;
      Image image = null;
      try {
        // acquireLatestImage skips older queued images and returns null when nothing new arrived.
        image = mImageReader.acquireLatestImage();
        if (image != null) {
          Image.Plane[] planes = image.getPlanes();
          buffer = planes[0].getBuffer();
          pixelStride = planes[0].getPixelStride();
          // Rows may carry padding beyond width pixels: with width 720, pixelStride 4 and
          // rowStride 2944, rowPadding is 2944 - 2880 = 64 bytes, so the bitmap is 720 + 64/4 =
          // 736 pixels wide and matches the buffer row for row.
          rowPadding = planes[0].getRowStride() - pixelStride * width;
          if (buffer == null) {
            return null;
          }
          // 处理image，得到可供bitmap使用的图片数据
          Bitmap processImage = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
          //根据输入的Buffer流判断bitmap的Size大小是否足够,不在此函数里边进行Bitmap的copy
          if (!checkBufferIsEnoughForBitmap(buffer, processImage)) {
            if (processImage != null) {
              processImage.recycle();
            }
            return null;
          }
          processImage.copyPixelsFromBuffer(buffer);
          // 关闭image
          image.close();
          // 获取到的截屏需做裁剪，得到正常的截图
          Bitmap screenImage = Bitmap.createBitmap(processImage, 0, 0, width, height);

          boolean enableIncLum = mIsIncreaseBrightNess;
          if (enableIncLum) {
            screenImage = WsBitmapHelper.changeLum(screenImage, DEFAULT_LUM);
            int width = ScreenCapturerAndroid2.width;
            int height = ScreenCapturerAndroid2.height;
          }
          //Release Bitmap
          processImage.recycle();
          // 处理转换bitmap的数据，得到可供传递用的byte[]
          if (!mIsPasue && screenImage != null) {
            final JavaI420Buffer buffer1 = processBitmapToJavaI420Buffer(screenImage);
            sendFrame(buffer1);
          }
          // Keeps the cropped ARGB_8888 pixels, width*height*4 bytes, for replay and saveToFile.
          ByteBuffer dst = ByteBuffer.allocate(screenImage.getByteCount());
          screenImage.copyPixelsToBuffer(dst);
          mLastByteData = dst.array();
          screenImage.recycle();
        } else {
          // 防止因为没有屏幕界面变化,而拿不到截屏数据
          if (mIsPasue == true) {
            return null;
          }

          // Replay assumes the stored bytes match the current width and height;
          // createVirtualDisplay clears them whenever it rebuilds at a new size.
          if(mLastByteData != null && mLastByteData.length > 0 ) {
            Bitmap screenImage  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            screenImage.copyPixelsFromBuffer(ByteBuffer.wrap(mLastByteData));

            boolean enableIncLum = mIsIncreaseBrightNess;
            if (enableIncLum) {
              screenImage = WsBitmapHelper.changeLum(screenImage, DEFAULT_LUM);
              int width = ScreenCapturerAndroid2.width;
              int height = ScreenCapturerAndroid2.height;
            }
            final JavaI420Buffer buffer1 = processBitmapToJavaI420Buffer(screenImage);
            sendFrame(buffer1);
            screenImage.recycle();
          }
        }
      } catch (Exception e) {
        String eStr = e.getMessage();
      } finally {
        if (image != null) {
          image.close();
        }
      }
    }
    return null;
  }

  /**
   * Returns null, so no frame is sent, when no BitmapCallback is set.
   */
  private JavaI420Buffer processBitmapToJavaI420Buffer(Bitmap screenImageIn) {
    if (screenImageIn == null) {
      return null;
    }
    if (mBitmapCallback == null) {
      return null;
    }
    int width = screenImageIn.getWidth();
    int height = screenImageIn.getHeight();
    // The callback's array is split as I420: for 720 x 1280, frameSize is 921600, Y takes bytes 0
    // to 921599, U the next 230400 from 921600, V the last 230400 from 1152000, for 1382400 in
    // all.
    int frameSize = width * height;
    byte[] mDataAll = new byte[frameSize * 3 / 2];
    mBitmapCallback.onBitmap(screenImageIn,mDataAll);
    final JavaI420Buffer buffer1 = JavaI420Buffer.allocate(width, height);
    // flip after each put sets the plane's limit to the bytes written and its position back to
    // zero, ready for reading.
    buffer1.getDataY().put(mDataAll, 0, frameSize).flip();
    buffer1.getDataU().put(mDataAll, frameSize, frameSize / 4).flip();
    buffer1.getDataV().put(mDataAll, frameSize * 5 / 4, frameSize / 4).flip();
    return buffer1;
  }


  /**
   * Returns the current display rotation in degrees
   */
  public int getFrameOrientation() {
    // Before initialize there is no window manager, so rotation reads as 0.
    if (mWindowManager == null) {
      return 0;
    }
    int rotation = mWindowManager.getDefaultDisplay().getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
    }
    return degrees;
  }

  /**
   * Send current picture frame to the capturer observer
   *
   * @param processImage
   */
  private void sendFrame(JavaI420Buffer processImage) {
    if (processImage == null) {
      return;
    }
    // Rotation is the current display rotation when mIsNeedAppendRotation is set, else 0; the
    // timestamp is elapsedRealtime in milliseconds converted to nanoseconds.
    final int orientation = getFrameOrientation();
    final VideoFrame outFrame = new VideoFrame(processImage,
      mIsNeedAppendRotation ? orientation : 0 , TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
    outFrame.setIsScreenShare(true);
    outFrame.setVideoQualityMode(mMode);
    outFrame.setDPI(mDpi);
    final int width = this.width;
    final int height = this.height;
    final int mInitOri = this.mInitOri;
    // release after delivery drops this method's reference; an observer that keeps the frame must
    // retain it itself.
    capturerObserver.onFrameCaptured(outFrame);
    numCapturedFrames++;
    outFrame.release();
  }

  /**
   * Init image listener according to current capture mode
   */
  private void startGetImage() {
    // Any pending poll is cleared first, so switching modes never leaves two polling chains.
    surfaceTextureHelper.getHandler().removeCallbacks(mGetImageRunnable);
    if (mCaptureMODE == CaptureMODE.LISTENER_MODE) {
      initImageReaderListener();
    } else if (mCaptureMODE == CaptureMODE.MANUALLY_MODE
      || mCaptureMODE == CaptureMODE.MIX_MODE) {
      surfaceTextureHelper.getHandler().post(mGetImageRunnable);
    }

  }

  /**
   * Listen image and process data on the fly
   */
  public void initImageReaderListener() {
    // Closes one waiting image before listening, freeing its place in the two-image reader. Needs
    // mImageReader to exist; it is called only after createVirtualDisplay has made one.
    try {
      Image image1 = mImageReader.acquireLatestImage();
      if (image1 != null) {
        image1.close();
      }
    } catch (Exception e) {
      String eStr = e.getMessage();
    }
    mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
      @Override
      public void onImageAvailable(ImageReader reader) {
        // A pending poll is cancelled so the listener is the only reader from here on.
        surfaceTextureHelper.getHandler().removeCallbacks(mGetImageRunnable);
        ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(),
          new Runnable() {
            @Override
            public void run() {
              // A call queued before stopCapture does nothing once the start flag is cleared.
              if (mImageReader != null && mIsCapturerObserverStart) {
                processGetImage();
              }
            }
          });
      }
    }, surfaceTextureHelper.getHandler());
  }

  /**
   * Checks whether the display rotated by 90 or 270 degrees since {@code mLastOri}.
   *
   * @return true unless the orientation is unchanged or turned by 180 degrees.
   */

  private boolean checkOrientation() {
    int newOri = getFrameOrientation();
    // The sum test: 90 to 270 sums to 360 and 0 to 180 sums to 180, both false; 0 to 90, or 180 to
    // 270 with sum 450, give true.
    if ((mLastOri != newOri && (mLastOri + newOri) != 180) && (mLastOri + newOri) != 360) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The callback gets the new rotation, already stored in mLastOri by processGetImage. Everything
   * is released before renewResource obtains a fresh projection from the stored permission data
   * and rebuilds at swapped size.
   */
  private void handleRotateChanged() {
    if (mBitmapCallback != null) {
      mBitmapCallback.onRotationChange(mLastOri);
    }
    releaseResource();
    renewResource();

  }

  /**
   * Acquires and closes the newest image so a failed read does not leave images queued; errors
   * here are ignored.
   */
  private void handleErrorOfImage() {
    if (mImageReader != null) {
      try {
        Image image1 = mImageReader.acquireLatestImage();
        if (image1 == null) {
          return;
        }
        image1.close();
      } catch (Exception e) {
        String eStr = android.util.Log.getStackTraceString(e);
      }
    }
  }

  /**
   * Skipped once stopCapture has cleared the permission data. Unlike startCapture, this registers
   * the callback on the helper handler.
   */
  private void renewResource() {
    if (mediaProjectionPermissionResultData == null) {
      return;
    }
    mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK,mediaProjectionPermissionResultData);
    mediaProjection.registerCallback(mediaProjectionCallback, surfaceTextureHelper.getHandler());
    // Swap width and height for the new orientation.
    int tmp = width;
    width = height;
    height = tmp;
    createVirtualDisplay();
  }


  /**
   * Release ImageReader, VirtualDisplay and MediaProjection held by the capturer.
   */
  private void releaseResource() {
    // The listener is cleared before close so no callback reaches a closed reader.
    if (mImageReader != null) {
      mImageReader.setOnImageAvailableListener(null, null);
      mImageReader.close();
      mImageReader = null;
    }
    if (virtualDisplay != null) {
      virtualDisplay.release();
      virtualDisplay = null;
    }
    if (mediaProjection != null) {
      mediaProjection.unregisterCallback(mediaProjectionCallback);
      mediaProjection.stop();
      mediaProjection = null;
    }
  }

  /**
   * Needs a live mediaProjection and an initialized helper. Replaces any previous reader, then
   * mirrors the screen into a new two-image RGBA_8888 reader at width x height.
   */
  public void createVirtualDisplay() {
    if(mImageReader != null) {
      surfaceTextureHelper.getHandler().removeCallbacks(mGetImageRunnable);
      mImageReader.setOnImageAvailableListener(null,surfaceTextureHelper.getHandler());
      try {
        mImageReader.close();
      } catch (Exception e) {
        String eStr = e.getMessage();
      }
    }
    mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
    if(TextUtils.isEmpty(mCaptureName)) {
      mCaptureName = "Example_ScreenCapture";
    }
    // Mirrors with VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR and the fixed density of 400.
    virtualDisplay = mediaProjection.createVirtualDisplay(mCaptureName,
        width, height, VIRTUAL_DISPLAY_DPI,
        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
      mImageReader.getSurface(), null, null);

    // Resets the MIX_MODE poll count and drops the previous frame, whose size may no longer match,
    // before reading starts.
    mFrameCount = 0;
    mLastByteData = null;
    startGetImage();
  }

  public void setCallBackHandler(Handler handler) {
    mCallBackHandler = handler;
  }
  /**
   * Sets the quality mode attached to sent frames
   *
   * @param mode
   */

  public void setVideoQualityMode(VideoFrame.VideoQualityMode mode) {
    mMode = mode;
  }

  public VideoFrame.VideoQualityMode getVideoMode() {
    return mMode;
  }

  /**
   * Must run before startCapture; throws if disposed or if the observer or helper is null. Caches
   * the window manager, the real display density and the current rotation as the starting point
   * for turn checks.
   */
  @Override
  public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    checkNotDisposed();
    if (capturerObserver == null) {
      throw new RuntimeException("capturerObserver not set.");
    }
    this.capturerObserver = capturerObserver;
    if (surfaceTextureHelper == null) {
      throw new RuntimeException("surfaceTextureHelper not set.");
    }
    this.surfaceTextureHelper = surfaceTextureHelper;
    this.mediaProjectionManager = (MediaProjectionManager) applicationContext.getSystemService(
        Context.MEDIA_PROJECTION_SERVICE);
    this.applicationContext = applicationContext;
    mWindowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
    mDpi = displayMetrics.densityDpi;
    mLastOri = getFrameOrientation();
    mInitOri = getFrameOrientation();
    mTransparentView = new View(applicationContext);
  }

  /**
   * The size is stored even when no permission data is held, in which case nothing starts. Any
   * earlier projection is released before a new one is obtained, and onCapturerStarted is sent
   * only once until stopCapture.
   */
  @Override
  public synchronized void startCapture(
      final int width, final int height, final int ignoredFramerate) {
    checkNotDisposed();
    int orientation = mLastOri;
    this.width = width;
    this.height = height;
    if (mediaProjectionPermissionResultData == null) {
      return;
    }
    releaseResource();
    mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK,mediaProjectionPermissionResultData);

    // Let mediaProjectionCallback handler the events.
    Handler callbackHandler = mCallBackHandler;
    if (mCallBackHandler == null) {
      // With a null handler the projection callback runs on the calling thread's looper, so a
      // thread without one uses the helper thread's handler.
      if (Looper.myLooper() == null) {
        Log.i("ScreenCapturerAndroid2","callback handler null and looper not prepare");
        callbackHandler = surfaceTextureHelper.getHandler();
      }
    }
    mediaProjection.registerCallback(mediaProjectionCallback, callbackHandler);
    if (!mIsCapturerObserverStart) {
      capturerObserver.onCapturerStarted(true);
      mIsCapturerObserverStart = true;
    }
    createVirtualDisplay();
  }

  /**
   * Clears the start flag first so queued polls and listener calls do nothing, then tears down on
   * the helper thread. Clearing the permission data means a later startCapture needs
   * setNewResultData first. After dispose, the disposed check's exception is caught here, so the
   * call does nothing.
   */
  @Override
  public synchronized void stopCapture() {
    try {
      checkNotDisposed();
      mIsCapturerObserverStart = false;
      ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(), new Runnable() {
        @Override
        public void run() {
          surfaceTextureHelper.getHandler().removeCallbacks(mGetImageRunnable);
          surfaceTextureHelper.stopListening();
          capturerObserver.onCapturerStopped();
          if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader.close();
            mImageReader = null;
          }
          if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
          }
          if (mediaProjection != null) {
            mediaProjection.unregisterCallback(mediaProjectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
          }
          mediaProjectionPermissionResultData = null;
        }
      });
    } catch (Exception e) {
      String eStr = e.getMessage();
    }
  }

  /**
   * Only marks the capturer disposed; stopCapture is what frees the reader, display and
   * projection.
   */
  @Override
  public synchronized void dispose() {
    isDisposed = true;
  }

  /**
   * Changes output video format.
   *
   * @param width    new output video width
   * @param height   new output video height
   * @param ignoredFramerate ignored
   */
  @Override
  public synchronized void changeCaptureFormat(int width, int height, int ignoredFramerate) {
    checkNotDisposed();
    // Same lock as frame reading, so width and height do not change mid-frame.
    synchronized (mCaptureFormatLock) {
      this.width = width;
      this.height = height;
    }
    // With no display yet, only the stored size changes; startCapture will use it.
    if (virtualDisplay == null) {
      return;
    }
    // Rebuilt on the helper thread, where the read loop runs, so the two do not overlap.
    ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(), new Runnable() {
      @Override
      public void run() {
        virtualDisplay.release();
        createVirtualDisplay();
      }
    });
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  /**
   * Counts frames passed to the observer, replayed frames included.
   */
  public long getNumCapturedFrames() {
    return numCapturedFrames;
  }


  /**
   * Save processed image to file
   */
  public static String saveToFile() {
    byte[] data = mLastByteData;
    if (data == null) {
      return null;
    }
    final String filename = newSaveScreenshotFile();
    final File file = new File(filename);
    FileOutputStream out = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }

      out = new FileOutputStream(file);
      final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      byte[] datas = baos.toByteArray();
      out.write(datas);
      out.flush();
      out.close();
    } catch (IOException e) {
      String eStr = android.util.Log.getStackTraceString(e);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          String eStr = e.getMessage();
        }
      }
    }
    return file.getAbsolutePath();
  }

  private static String newSaveScreenshotFile() {
    return ScreenCapturerAndroid2.getPathByFileNameInSdcard("DCIM/Screenshots") + "/" + System.currentTimeMillis() + ".jpg";
  }

  private static String getPathByFileNameInSdcard(String folderName) {
    final String sdcardPath = getSdcardPath();
    final File fileFolder = new File(sdcardPath, folderName);
    // mkdirs also creates any missing parent folders.
    if (!fileFolder.exists()) {
      fileFolder.mkdirs();
    }
    return fileFolder.getAbsolutePath();
  }

  private static String getSdcardPath() {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /**
   * Name of the virtual display; an empty name falls back to a default when the display is
   * created.
   */
  public void setCaptureName(String captureName) {
    this.mCaptureName = captureName;
  }


  /**
   * When false, sent frames carry rotation 0 whatever the screen orientation.
   */
  public void setIsNeedAppendRotation(boolean aFlag) {
    mIsNeedAppendRotation = aFlag;
  }
  private void checkNotDisposed() {
    if (isDisposed) {
      throw new RuntimeException("capturer is disposed.");
    }
  }

  /**
   * Created in initialize from the application context.
   */
  public View mTransparentView;


  /**
   * Needed after stopCapture, which clears the data; takes effect at the next startCapture or
   * rotation rebuild.
   */
  public void setNewResultData(Intent data) {
    mediaProjectionPermissionResultData = data;
  }
}
