package com.cydalin.jaltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.jaltalor.view.DragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.DialogResult;
import jaltalor.dialog.EnhanceFailedView;
import jaltalor.dialog.NetworkErrorView;

/**
 * The enhancer's retry dialogs and its before/after divider: retry and cancel reach the caller,
 * and a drag keeps the divider inside the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnhancePiecesTest {

    private Activity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void retryAndCancelReachTheCaller() {
        List<DialogResult> results = new ArrayList<>();
        NetworkErrorView network = new NetworkErrorView(activity(), results::add);
        assertTrue(network.isShowing());
        network.binding.btnOk.performClick();

        EnhanceFailedView failed = new EnhanceFailedView(activity(), results::add);
        failed.binding.btnCancel.performClick();

        assertFalse(network.isShowing());
        assertFalse(failed.isShowing());
        assertEquals(List.of(DialogResult.OK, DialogResult.CANCEL), results);
    }

    @Test
    public void dragStaysInsideTheParentAndReportsItsCentre() {
        Activity activity = activity();
        FrameLayout parent = new FrameLayout(activity);
        DragView drag = new DragView(activity);
        parent.addView(drag, new FrameLayout.LayoutParams(100, 400));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 400);
        List<Float> centres = new ArrayList<>();
        drag.setOnDragViewListener(centres::add);
        List<Integer> shown = new ArrayList<>();
        drag.setVisibilityListener(shown::add);

        long t = SystemClock.uptimeMillis();
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 200, 0));
        assertEquals(300f, drag.getX(), 0f);
        // Past the right edge the view stops at parent width minus its own width.
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000, 200, 0));
        assertEquals(900f, drag.getX(), 0f);
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000, 200, 0));
        assertEquals(0f, drag.getX(), 0f);

        assertEquals(List.of(350f, 950f, 50f), centres);
        // The first touch tells the guide once that the hint may go.
        assertEquals(List.of(View.VISIBLE), shown);
    }

    @Test
    public void aDragViewAttachedAgainStillTakesTouches() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        DragView drag = new DragView(activity);
        parent.addView(drag);
        parent.removeView(drag);
        parent.addView(drag);
        List<Integer> shown = new ArrayList<>();
        drag.setVisibilityListener(shown::add);

        long t = SystemClock.uptimeMillis();
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));

        assertEquals(List.of(View.VISIBLE), shown);
        assertEquals(View.GONE, drag.binding.lovPlay.getVisibility());
    }
}
