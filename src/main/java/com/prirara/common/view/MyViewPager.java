/*
 * Extends a right-to-left-aware view pager so that touch interception and touch handling never
 * propagate an exception; any failure from the superclass is turned into a false result. Both
 * constructors also start an empty, insertion-ordered view map.
 */
package com.prirara.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import intrinsics.NullChecks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyViewPager extends RtlViewPager {
    /**
     * Keyed by integer and kept in insertion order by LinkedHashMap; starts empty in both
     * constructors.
     */
    public Map<Integer, View> viewCache;

    public MyViewPager(Context context) {
        super(context);
        NullChecks.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap<>();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(attrs, "attrs");
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        NullChecks.checkNotNullParameter(ev, "ev");
        // Errors during touch handling are swallowed and the event is reported as not handled
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // False here means the pager does not intercept, so the event continues to child
            // views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        NullChecks.checkNotNullParameter(ev, "ev");
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            // False means the event is not consumed; for a down event Android then stops sending
            // this gesture's later events to the pager.
            return false;
        }
    }
}
