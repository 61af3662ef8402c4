/*
 * Linear layout whose drawing goes through an ApiConfig created from corner-radius attributes. The
 * constructor turns one uniform radius and four per-corner radii into a single RequestUtils value,
 * shared by the ApiConfig in roundHelper and the IconPermissionPopup.d call. Both draw and
 * dispatchDraw give roundHelper the canvas plus a callback, and the superclass drawing happens
 * only when that callback runs. Size changes pass the new width and height on to roundHelper.
 */
package com.prirara.common.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import bf.Function1;

import cf.DefaultConstructorMarker;
import cf.Intrinsics;
import cf.Lambda;

import com.prirara.common.R$styleable;

import java.util.LinkedHashMap;
import java.util.Map;

import o5.ApiConfig;
import o5.IconPermissionPopup;
import o5.RequestUtils;

import oe.Unit;

public final class RoundLinearLayout extends LinearLayout {
    public Map<Integer, View> viewCache;
    public final ApiConfig roundHelper;

    public RoundLinearLayout(Context context) {
        this(context, null, 0, 6, (DefaultConstructorMarker) null);
    }

    public RoundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public RoundLinearLayout(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        this.viewCache = new LinkedHashMap();
        // Only the XML set and the RoundLinearLayout styleable supply values; with both default
        // style arguments 0, the i10 given to super does not affect the radii.
        TypedArray withAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.RoundLinearLayout, 0, 0);
        Intrinsics.e(withAttributes, "context.obtainStyledAttr….RoundLinearLayout, 0, 0)");
        // Index order is uniform radius, then top-left, top-right, bottom-right, bottom-left; all
        // reading must finish here, since the TypedArray is recycled on the next line and may not
        // be touched afterwards.
        RequestUtils dynamicRadius = IconPermissionPopup.c(withAttributes, R$styleable.RoundLinearLayout_corner_radius, R$styleable.RoundLinearLayout_top_left_corner_radius, R$styleable.RoundLinearLayout_top_right_corner_radius, R$styleable.RoundLinearLayout_bottom_right_corner_radius, R$styleable.RoundLinearLayout_bottom_left_corner_radius);
        withAttributes.recycle();
        ApiConfig roundHelperImpl = new ApiConfig(dynamicRadius);
        this.roundHelper = roundHelperImpl;
        IconPermissionPopup.d(this, dynamicRadius);
    }

    /**
     * Bridge for default arguments: bit 2 of i11 swaps attributeSet for null, bit 4 swaps i10 for
     * 0. With mask 6 from the one-argument constructor both are defaulted; with mask 4 from the
     * two-argument constructor attributeSet is kept and only i10 becomes 0.
     */
    public RoundLinearLayout(Context context, AttributeSet attributeSet, int i10, int i11, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i11 & 2) != 0 ? null : attributeSet, (i11 & 4) != 0 ? 0 : i10);
    }

    // Lets the drawing lambdas reach the superclass implementations.
    public static final void callSuperDispatchDraw(RoundLinearLayout layout, Canvas canvas) {
        layout.superDispatchDraw(canvas);
    }

    public static final void callSuperDraw(RoundLinearLayout layout, Canvas canvas) {
        layout.superDraw(canvas);
    }

    /**
     * super.dispatchDraw runs only inside the callback handed to roundHelper, so children appear
     * only if it is invoked; invoke casts its argument to Canvas and returns Unit.INSTANCE.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Intrinsics.f(canvas, "canvas");
        final class DispatchDrawLambda extends Lambda implements Function1 {
            public DispatchDrawLambda() {
                super(1);
            }

            public final void call(Canvas it) {
                Intrinsics.f(it, "it");
                RoundLinearLayout.callSuperDispatchDraw(RoundLinearLayout.this, it);
            }

            @Override
            public Object invoke(Object o) {
                call((Canvas) o);
                return Unit.INSTANCE;
            }
        }
        this.roundHelper.f(canvas, new DispatchDrawLambda());
    }

    /**
     * Mirrors dispatchDraw for the whole view; super.draw calls dispatchDraw in turn, so child
     * drawing also goes through the override above and hence through roundHelper.
     */
    @Override
    public void draw(Canvas canvas) {
        Intrinsics.f(canvas, "canvas");
        final class DrawLambda extends Lambda implements Function1 {
            public DrawLambda() {
                super(1);
            }

            public final void call(Canvas it) {
                Intrinsics.f(it, "it");
                RoundLinearLayout.callSuperDraw(RoundLinearLayout.this, it);
            }

            @Override
            public Object invoke(Object o) {
                call((Canvas) o);
                return Unit.INSTANCE;
            }
        }
        this.roundHelper.f(canvas, new DrawLambda());
    }

    /**
     * The superclass sees the full old and new size first; roundHelper then receives just the new
     * width i10 and height i11.
     */
    @Override
    public void onSizeChanged(int i10, int i11, int i12, int i13) {
        super.onSizeChanged(i10, i11, i12, i13);
        this.roundHelper.g(i10, i11);
    }

    private void superDispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }
}
