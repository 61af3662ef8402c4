package com.cydalin.common.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydalin.common.view.loopview.entity.LoopStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows its pages one at a time, each inflated from the page layout and filled by
 * the caller's listener, and moves on to the next page every loop_ms while the loop runs.
 */
public class LoopViewPagerLayout extends FrameLayout {

    public static class BannerInfo {
        public final Object url;
        public final String title;

        public BannerInfo(Object url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    public interface OnLoadImageViewListener {
        void onLoadImageView(View view, int position, Object item);
    }

    private final List<BannerInfo> data = new ArrayList<>();
    private int layoutResId;
    private OnLoadImageViewListener listener;
    private int loopMs = 3000;
    private int loopDuration = 300;
    private LoopStyle loopStyle = LoopStyle.Empty;
    private int position;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (looping && !data.isEmpty()) {
                showPage(position + 1);
                postDelayed(this, loopMs + loopDuration);
            }
        }
    };

    public LoopViewPagerLayout(Context context) {
        super(context);
    }

    public LoopViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop_ms(int loopMs) {
        this.loopMs = loopMs;
    }

    public void setLoop_duration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    public void setLoop_style(LoopStyle loopStyle) {
        this.loopStyle = loopStyle;
    }

    /** Clears the pages of an earlier setup, so the layout can be set up again. */
    public void initializeView(Context context) {
        removeAllViews();
    }

    public void setLoopData(int layoutResId, OnLoadImageViewListener listener, List<? extends BannerInfo> list) {
        this.layoutResId = layoutResId;
        this.listener = listener;
        data.clear();
        data.addAll(list);
    }

    /** Shows the first page. */
    public void initializeData() {
        showPage(0);
    }

    public void startLoop() {
        stopLoop();
        looping = true;
        postDelayed(nextPage, loopMs);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(nextPage);
    }

    /** Stops the loop and goes back to the first page. */
    public void resetLoop() {
        stopLoop();
        position = 0;
    }

    // Positions grow past the list; the listener maps them back with a modulo, as a pager would.
    private void showPage(int newPosition) {
        removeAllViews();
        if (data.isEmpty() || layoutResId == 0) {
            return;
        }
        position = newPosition;
        View page = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(page);
        if (listener != null) {
            listener.onLoadImageView(page, position, data.get(position % data.size()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
