/*
 * Stand-in for the XBanner library (com.github.xiaohaibin:XBanner, served only by JitPack): a
 * banner that shows one page of its data at a time, inflated from the item layout and filled by
 * the app's adapter, and turns to the next page every few seconds when auto play is on.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** The library's default time a page stays before the next one. */
    private static final long AUTO_PLAY_INTERVAL = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    private boolean autoPlayAble;
    private int currentItem;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (autoPlayAble && data.size() > 1) {
                setBannerCurrentItem((currentItem + 1) % data.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        removeCallbacks(autoPlay);
        if (autoPlayAble) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        setBannerCurrentItem(0);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        setBannerCurrentItem(currentItem);
    }

    public void setBannerCurrentItem(int position) {
        removeAllViews();
        if (data.isEmpty() || layoutResId == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(position, data.size() - 1));
        View page = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(page);
        if (adapter != null) {
            adapter.loadBanner(this, data.get(currentItem), page, currentItem);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
