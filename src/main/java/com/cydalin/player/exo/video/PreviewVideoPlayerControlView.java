/*
 * Drives a preview video's controls: a back button that by default finishes the host Activity, a
 * share button, a progress bar kept in step with the player, and swipe and tap handling.
 * dispatchTouchEvent asks handleTouchEvent first. On ACTION_UP, a horizontal move of at least
 * slideThreshold calls SwipeListener and swallows the event, and a shorter one toggles the first
 * child's visibility at most once per 300 ms. The scrubbing flag, kept by the time bar's own
 * listener, stops a drag on the bar from counting as either. updatePlayButton also refreshes
 * progress, which reposts itself every 200 ms while playing.
 */
package com.cydalin.player.exo.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cydalin.player.R;
import com.cydalin.player.exo.MediaPlayerControlView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

public class PreviewVideoPlayerControlView extends MediaPlayerControlView {
    public interface SwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }
    public final AppCompatImageView imgBack;
    public final AppCompatImageView imgShare;
    /**
     * X of the latest ACTION_DOWN, in view pixels; ACTION_UP measures the swipe from it.
     */
    public float downX;
    public int slideThreshold = 100; //判断滑动的阈值
    public SwipeListener touchListener;
    /**
     * When true, swipes are still swallowed but call no listener, and taps no longer toggle the
     * controls.
     */
    public boolean dispatchTouchEventDisabled;
    public long lastClickTime=0; // 上次点击的时间戳
    @Nullable
    public final DefaultTimeBar timeBar;
    /**
     * One shared Runnable, so removeCallbacks in updateProgress can cancel the pending post; a
     * fresh lambda each time would not match it.
     */
    private final Runnable progressUpdater = this::updateProgress;
    private boolean scrubbing;

    public PreviewVideoPlayerControlView(@NonNull Context context) {
        this(context,null);
    }

    public PreviewVideoPlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PreviewVideoPlayerControlView(@NonNull Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,attrs);
    }

    public PreviewVideoPlayerControlView(@NonNull Context context, @Nullable  AttributeSet attrs, int defStyleAttr, @Nullable AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr, playbackAttrs);

        imgBack = findViewById(R.id.exo_iv_back);
        imgBack.setOnClickListener(v -> finishActivity(context,v));

        imgShare = findViewById(R.id.exo_iv_share);
        timeBar = findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar bar, long position) {
                    scrubbing = true;
                }

                @Override
                public void onScrubMove(TimeBar bar, long position) {
                }

                @Override
                public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                    scrubbing = false;
                }
            });
        }
        // A clickable view returns true from onTouchEvent on the down, so the rest of the gesture,
        // ACTION_UP included, keeps reaching this view when no child takes the touch.
        setClickable(true);
    }

    @Override
    public void initControlsDrawables() {
        controlsDrawables.put(Controls.CONTROLS_PLAY, resources.getDrawable(R.drawable.ic_camera_btn_play, null));
        controlsDrawables.put(Controls.CONTROLS_PAUSE, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exo_video_preview_player_control_view;
    }

    /**
     * Throws ClassCastException when the view was made with a Context that is not an Activity.
     */
    public static void finishActivity(Context context, View v) {
        ((Activity)context).finish();
    }

    public void setImgBackVisibility(int state){
        imgBack.setVisibility(state);
    }

    /**
     * A null listener is ignored, so this cannot clear the current back action.
     */
    public void setImgBackClickListener(OnClickListener listener){
        if (listener!=null && imgBack!=null){
            imgBack.setOnClickListener(listener);
        }
    }

    public void setImgShareVisibility(int state){
        imgShare.setVisibility(state);
    }

    public void setImgShareClickListener(OnClickListener listener){
        if (listener!=null && imgShare!=null){
            imgShare.setOnClickListener(listener);
        }
    }
    public void setDispatchTouchEventCallback(boolean disabled){
        this.dispatchTouchEventDisabled=disabled;
    }

    public void setTouchEventCallback(SwipeListener listener){
        this.touchListener = listener;
    }

    /**
     * Drags on the progress bar go to the listener, which seeks the player.
     */
    public void setUserControlListener(TimeBar.OnScrubListener listener) {
        if (timeBar != null) {
            timeBar.addListener(listener);
        }
    }

    @Override
    public void updatePlayButton() {
        super.updatePlayButton();
        updateProgress();
    }

    /**
     * Moves the progress bar to the player's position, again every 200 ms while it plays. Runs
     * from the base constructor too, before timeBar is set.
     */
    public void updateProgress() {
        // Cancels any queued run first, so calls from updatePlayButton and from the Runnable never
        // leave two loops posting in parallel.
        removeCallbacks(progressUpdater);
        if (timeBar == null || player == null) {
            return;
        }
        // ExoPlayer reports an unknown duration as a negative value; clamping gives the bar 0
        // instead.
        timeBar.setDuration(Math.max(0L, player.getDuration()));
        timeBar.setPosition(player.getCurrentPosition());
        timeBar.setBufferedPosition(player.getBufferedPosition());
        // Once the player is not playing, nothing is reposted, so the loop ends until the next
        // updatePlayButton.
        if (player.isPlaying()) {
            postDelayed(progressUpdater, 200);
        }
    }

    public void setSlideBolderValue(int value) {
        this.slideThreshold=value;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 返回值：true截断、false不截断
     * */
    public final boolean handleTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Never swallowed, so children still get the down and can track their own presses.
                downX = event.getX();
                return false;
            }
            case MotionEvent.ACTION_UP: {
                // A drag on the progress bar is left to the bar.
                if (scrubbing) {
                    return false;
                }
                float upX = event.getX();
                // Example with slideThreshold 100: down at 50 and up at 180 give movedX 130, a
                // right swipe; down at 180 and up at 150 move 30, which falls to the tap branch.
                float movedX = upX - downX;
                if (downX < upX && movedX >= slideThreshold) {
                    if (touchListener!=null && !dispatchTouchEventDisabled) {
                        touchListener.onSwipeRight();
                    }
                    // Returned even without a listener or when disabled, so a swipe's UP never
                    // reaches a child button.
                    return true;
                } else if (downX > upX && (downX-upX) >= slideThreshold) {
                    if (touchListener!=null && !dispatchTouchEventDisabled) {
                        touchListener.onSwipeLeft();
                    }
                    return true;
                } else {
                    if (touchListener!=null && !dispatchTouchEventDisabled){
                        long currentTime = System.currentTimeMillis();
                        // Taps closer than 300 ms to the last counted one are ignored and do not
                        // move lastClickTime: taps at 1000, 1200 and 1400 ms toggle at 1000 and
                        // 1400 only.
                        if(!(currentTime - lastClickTime < 300)){
                            lastClickTime = currentTime;

                            // The bar's layout is hidden, not this view: the player view sends
                            // taps only to visible children, so a hidden control view would never
                            // get the tap that shows it again.
                            View bar = getChildAt(0);
                            // Any state other than VISIBLE, GONE included, turns into VISIBLE;
                            // INVISIBLE keeps the layout's space.
                            if(bar.getVisibility() == VISIBLE) {
                                bar.setVisibility(INVISIBLE);
                            }
                            else {
                                bar.setVisibility(VISIBLE);
                            }
                        }
                    }
                }
                // Taps are not swallowed, so a button under the finger still gets its click.
                return false;
            }
            default:
                return false;
        }
    }
}
