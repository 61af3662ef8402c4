/*
 * Draws a video trimming strip: the top half shows frames from TrimUtils.getVideoFrames with two
 * draggable handles, a playhead and dimmed areas outside the selection, and the bottom half shows
 * a time ruler. setVideoView() must follow setVideoPath(); it reads the duration, fetches the
 * frames and starts a 25 ms loop that tracks the VideoView position and jumps back to the trim
 * start at the trim end. Touches move the handles, seek the video and report drags to a
 * TrimListener, and for videos over three minutes they also scroll the strip. Trim bounds are in
 * milliseconds and are read through getValues().
 */
package com.prirara.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class CustomTrimView extends View {
    private Paint fillPaint;
    private Rect trackRect, previewRect;
    private int screenWidth;
    private Context context;
    private int margin;
    private int viewHeight;
    /**
     * Height of the whole view in dp; the frame strip and the ruler each take half of it, and tick
     * lengths are fractions of it.
     */
    private int trimHeightDp = 150;
    private TrimHandle startHandle, endHandle;
    private List<Bitmap> thumbnails;
    private String videoPath;
    private VideoView videoView;
    /**
     * Trim bounds in milliseconds, returned by getValues().
     */
    private float trimStart, trimEnd;
    /**
     * durationSeconds keeps only whole seconds, because setVideoView() divides an int by 1000
     * before widening; 65,500 ms gives 65.
     */
    private float durationSeconds, durationMs;
    private boolean longVideo;
    private float playPosition;
    /**
     * touchDownLeft and touchDownX hold the strip's left edge and the finger x at ACTION_DOWN, so
     * scrolling is offset from where the gesture began instead of adding up across move events.
     */
    private int touchDownLeft;
    private float touchDownX;
    private int previewCount;
    private Handler handler;
    private boolean showThumbnails;
    private Paint bitmapPaint;
    private Paint textPaint;
    private TrimListener listener;

    public CustomTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void drawFrame(Canvas canvas) {
        fillPaint.setColor(Color.BLACK);
        canvas.drawRect(trackRect, fillPaint);
        if (showThumbnails) {
            for (int i = 0; i < previewCount; i++) {
                Bitmap bitmap = thumbnails.get(i);
                // x is trackRect.left + width * i / previewCount in int arithmetic; a 1000 px
                // strip with 10 frames puts frame 3 at left + 300. thumbnails must hold at least
                // previewCount bitmaps, and setVideoView() assigns it before setting
                // showThumbnails.
                canvas.drawBitmap(bitmap, trackRect.left + trackRect.width() * i / previewCount, trackRect.top, bitmapPaint);
            }
        }


        fillPaint.setColor(Color.BLACK);
        // setColor also resets alpha, so alpha is set after the color; the dimmed areas run from
        // each view edge to the nearer handle.
        fillPaint.setAlpha(200);
        canvas.drawRect(0, 0, startHandle.position, viewHeight / 2, fillPaint);
        canvas.drawRect(endHandle.position, 0, screenWidth, viewHeight / 2, fillPaint);

        fillPaint.setColor(Color.WHITE);
        // The playhead is a 5 px bar at the played fraction of the strip: 30,000 ms of 60,000 on a
        // 1000 px strip starting at 30 gives x 530 to 535.
        canvas.drawRect(trackRect.left + (playPosition / durationMs) * trackRect.width(),
                0, trackRect.left + (playPosition / durationMs) * trackRect.width() + 5,
                viewHeight / 2, fillPaint);

        fillPaint.setAlpha(255);
        fillPaint.setColor(Color.argb(0xFF, 0x38, 0x97, 0xF0));
        // A 10 px bar along the top edge marks the selected span between the handles.
        canvas.drawRect(startHandle.position, 0, endHandle.position, 10, fillPaint);

        startHandle.draw(canvas);
        endHandle.draw(canvas);
    }

    private int getNUmberOfPreview() {
        if (durationSeconds < 10) {
            return 5;
        } else {
            return 10;
        }
    }

    /**
     * Returns {long tick interval, short tick interval} in seconds, widening with the duration so
     * the ruler stays readable; a 45 s video gets a long tick every 5 s and a short one every
     * second.
     */
    private float[] getStep() {
        float[] result;
        if (durationSeconds < 20) {
            result = new float[]{1, 0.5f};
        } else if (durationSeconds < 60) {
            result = new float[]{5, 1};
        } else if (durationSeconds < 90) {
            result = new float[]{10, 1};
        } else if (durationSeconds < 180) {
            result = new float[]{20, 4};
        } else {
            result = new float[]{30, 5};
        }
        return result;
    }

    private void drawTicks(Canvas canvas) {
        // Pixels per second of video; the ruler is always as wide as the frame strip, since both
        // rects are resized together.
        float step = previewRect.width() * 1000f / durationMs;
        // The ...Height values set each tick's width and the ...Size values how far it rises from
        // the bottom; long ticks reach 0.3 of the view height, short ones 0.15.
        int longTickHeight = TrimUtils.dpToPx(context, 2);
        int shortTickHeight = TrimUtils.dpToPx(context, 1);
        int longTickSize = TrimUtils.dpToPx(context, (int) (trimHeightDp * 0.6f / 2));
        int shortTickSize = TrimUtils.dpToPx(context, (int) (trimHeightDp * 0.3f / 2));
        fillPaint.setColor(Color.argb(0xFF, 0x99, 0x99, 0x99));
        float[] numberOfSteps = getStep();
        // Steps in half seconds; durationSeconds is a whole number and 0.5 is exact in float, so
        // the loop lands on it exactly and i % interval has no rounding error. The last second
        // always gets a long tick and a label, even when it is off the interval.
        for (float i = 0; i <= durationSeconds; i += 0.5f) {
            if (i % numberOfSteps[0] == 0 || i == durationSeconds) {
                int position = (int) (i * step + previewRect.left);
                canvas.drawRect(position, viewHeight - longTickSize,
                        position + longTickHeight, viewHeight, fillPaint);
                int textWidth = (int) textPaint.measureText(TrimUtils.formatSeconds((int) i));
                // The label is centred on the tick and drawn 10 px above it.
                canvas.drawText(TrimUtils.formatSeconds((int) i), position - textWidth / 2, viewHeight - longTickSize - 10, textPaint);
            } else if (i % numberOfSteps[1] == 0) {
                int position = (int) (i * step + previewRect.left);
                canvas.drawRect(position, viewHeight - shortTickSize,
                        position + shortTickHeight, viewHeight, fillPaint);
            }
        }
    }

    private void drawContent(Canvas canvas) {
        drawFrame(canvas);
        drawTicks(canvas);
    }

    private void init(Context context) {
        this.context = context;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TrimUtils.dpToPx(this.context, 15));
        textPaint.setColor(Color.argb(0xFF, 0x99, 0x99, 0x99));

        margin = TrimUtils.dpToPx(context, 10);
        // Geometry uses the full display width rather than a measured width, matching onMeasure(),
        // which always claims the display width.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        viewHeight = TrimUtils.dpToPx(getContext(), trimHeightDp);
        // trackRect, the top half, holds the frames and handles; previewRect, the bottom half,
        // holds the ruler; both start inset by margin on each side.
        trackRect = new Rect(margin, 0, screenWidth - margin, viewHeight / 2);
        previewRect = new Rect(margin, viewHeight / 2, screenWidth - margin, viewHeight);
        // Handles are built while durationSeconds is still 0; setVideoView() later sets their
        // duration to durationMs.
        startHandle = new TrimHandle(this.context, TrimHandle.HandleType.HEAD, durationSeconds, trackRect);
        endHandle = new TrimHandle(this.context, TrimHandle.HandleType.TAIL, durationSeconds, trackRect);
        startHandle.setPartner(endHandle);
        endHandle.setPartner(startHandle);
        thumbnails = new ArrayList<>();
        // Bound to the looper of the creating thread, so the progress loop runs on that thread.
        handler = new Handler();
    }

    private Runnable progressUpdater = new Runnable() {
        int intervalMs = 25;

        @Override
        public void run() {
            // Reposting before the work keeps a 25 ms cadence that continues until the callbacks
            // are removed from the handler.
            handler.postDelayed(this, intervalMs);

            playPosition = videoView.getCurrentPosition();
            // Loop playback back to the trim start when reaching the trim end
            if (playPosition + intervalMs > trimEnd) {
                // With trimEnd at 60,000, a position of 59,980 already counts as the end, because
                // one more 25 ms tick would pass it.
                videoView.seekTo((int) trimStart);
                videoView.pause();
                invalidate();
            }

            // Redraws only while playing, so a paused view is not repainted on every tick.
            if (videoView.isPlaying()) {
                invalidate();
            }
        }
    };

    private boolean isHandleHit(float x, float y, TrimHandle handle) {
        // A hit needs x within touchRange of the handle on either side and y strictly inside the
        // frame strip.
        if (x < handle.position + handle.touchRange && x > handle.position - handle.touchRange) {
            if (y < trackRect.bottom && y > trackRect.top) return true;
        }
        return false;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoView(VideoView videoView) {
        // Only the first VideoView is taken and later calls are ignored; videoPath must already be
        // set, because it is passed to getVideoFrames below.
        if (this.videoView != null) return;
        this.videoView = videoView;
        durationSeconds = videoView.getDuration() / 1000;
        this.durationMs = videoView.getDuration();
        startHandle.duration = durationMs;
        endHandle.duration = durationMs;
        longVideo = durationMs > 180 * 1000;
        trimStart = 0;
        if (longVideo) {
            // Videos longer than three minutes get a strip wider than the view
            int width = (int) ((durationMs / (180 * 1000)) * trackRect.width());
            // A 360,000 ms video on a 1000 px strip gets 2000 px, so the original width always
            // shows 180 s; the selection starts as the first three minutes.
            trackRect.set(trackRect.left, trackRect.top, trackRect.left + width, trackRect.bottom);
            previewRect.set(previewRect.left, previewRect.top, previewRect.left + width, previewRect.bottom);
            trimEnd = 180 * 1000;
        } else {
            trimEnd = durationMs;
        }
        previewCount = getNUmberOfPreview();
        // Frames are sized from the possibly widened strip, each width / previewCount wide and
        // half the view tall.
        thumbnails = TrimUtils.getVideoFrames(videoPath, durationMs, previewCount, trackRect.width() / previewCount, viewHeight / 2);
        showThumbnails = true;
        // Clears every pending callback on this handler before posting, so only one progress loop
        // runs.
        handler.removeCallbacksAndMessages(null);
        handler.post(progressUpdater);

        invalidate();
    }

    public float[] getValues() {
        return new float[]{trimStart, trimEnd};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the display width by trimHeightDp.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        viewHeight = TrimUtils.dpToPx(getContext(), trimHeightDp);
        setMeasuredDimension(screenWidth, viewHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (videoView != null) {
            // Removing first keeps a re-attachment from starting a second loop; no loop starts
            // before setVideoView() has supplied a VideoView.
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (longVideo) {
                    touchDownX = event.getX();
                    touchDownLeft = previewRect.left;
                }
                // Both handles can be flagged when their touch ranges overlap, and ACTION_MOVE
                // then moves only the start handle.
                if (isHandleHit(event.getX(), event.getY(), startHandle)) {
                    startHandle.dragging = true;
                    invalidate();
                }
                if (isHandleHit(event.getX(), event.getY(), endHandle)) {
                    endHandle.dragging = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (startHandle.dragging) {
                    // Releasing the start handle resumes playback from the new start; releasing
                    // the end handle leaves the video paused.
                    if (videoView != null) videoView.start();
                    startHandle.dragging = false;
                }
                if (endHandle.dragging) {
                    endHandle.dragging = false;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (startHandle.dragging) {
                    // Each move pauses and seeks to the handle's time so the shown frame follows
                    // the finger, and the listener is called on every move event, not once per
                    // drag.
                    startHandle.moveTo((int) event.getX());
                    if (videoView != null) {
                        videoView.pause();
                        videoView.seekTo((int) startHandle.getTime());
                    }
                    if (listener != null) listener.onStartDrag();
                    trimStart = startHandle.getTime();
                    invalidate();
                } else if (endHandle.dragging) {
                    endHandle.moveTo((int) event.getX());
                    if (videoView != null) {
                        videoView.pause();
                        videoView.seekTo((int) endHandle.getTime());
                    }
                    if (listener != null) listener.onEndDrag();
                    trimEnd = endHandle.getTime();
                    invalidate();
                } else if (longVideo) {
                    int delta = (int) (event.getX() - touchDownX);
                    // Scroll the strip only while it still spans both margins
                    if (touchDownLeft + previewRect.width() + delta > screenWidth - margin
                            && touchDownLeft + delta < margin) {
                        // With screenWidth 1080, margin 30, a 2040 px strip at left 30 and delta
                        // -100, the left edge goes to -70 and the right edge to 1970, so both
                        // tests pass; a delta of +10 fails because the left edge would reach 40.
                        previewRect.set(touchDownLeft + delta,
                                previewRect.top, touchDownLeft + previewRect.width() + delta,
                                previewRect.bottom);
                        trackRect.set(touchDownLeft + delta,
                                trackRect.top, touchDownLeft + trackRect.width() + delta,
                                trackRect.bottom);
                        // The handles were given this same trackRect in init() and set() changes
                        // it in place, so both trim times are re-read after the strip moves.
                        trimStart = startHandle.getTime();
                        trimEnd = endHandle.getTime();
                        // videoView is non-null here because longVideo is only set inside
                        // setVideoView().
                        videoView.seekTo((int) trimStart);
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private callback; onStartDrag and onEndDrag fire on each ACTION_MOVE while the
     * matching handle is dragged.
     */
    interface TrimListener {
        void onStartDrag();

        void onEndDrag();
    }
}
