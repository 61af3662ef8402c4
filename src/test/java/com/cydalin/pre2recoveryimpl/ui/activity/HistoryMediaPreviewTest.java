package com.cydalin.pre2recoveryimpl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.billing.VipResultHelper;
import web.files.FileWebHandler;
import app.cursor.CursorConfig;
import app.util.SpHelper;
import app.util3.PreferenceStore;
import billing.core.VipNavigator;

/**
 * The history's previews: a recovered video and a recovered song open the video and audio
 * previews, each showing its file, and a recovered photo's enhance step stays behind the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryMediaPreviewTest {

    @Before
    @After
    public void reset() {
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        PreferenceStore.instance = null;
        CursorConfig.INSTANCE.reset();
        // the app's own application keeps itself here at start (its toasts and settings read it)
        FileWebHandler.appContext = ApplicationProvider.getApplicationContext();
        if (RecoverHistoryDatabase.instance == null) return;
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
    }

    @Test
    public void recoveredVideoAndSongInTheHistoryOpenTheirPreviews() throws Exception {
        File video = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/c.mp4"));
        File song = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/d.mp3"));
        record(video, 1, song, 2);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // a day row, then the two files' rows
        assertEquals(3, history.adapter.getItemCount());
        RecyclerView list = history.binding.rvHistory;
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);

        Intent videoPreview = null;
        Intent songPreview = null;
        for (int row = 1; row <= 2; row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(history).getNextStartedActivity();
            if (started.getComponent().getClassName().equals(PreviewVideoHistoryActivity.class.getName())) {
                videoPreview = started;
                PreviewVideoHistoryActivity screen = Robolectric.buildActivity(PreviewVideoHistoryActivity.class, started).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(video.getCanonicalPath(), screen.panelBinding.tvFileInfo.getText().toString());
                screen.finish();
            } else {
                songPreview = started;
                assertEquals(PreviewAudioActivity.class.getName(), started.getComponent().getClassName());
                PreviewAudioActivity screen = Robolectric.buildActivity(PreviewAudioActivity.class, started).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(song.getCanonicalPath(), screen.presenter.tvHistoryPath.getText().toString());
                screen.finish();
            }
        }
        assertNotNull(videoPreview);
        assertNotNull(songPreview);
    }

    @Test
    public void lettingGoOfTheVideosProgressBarAfterADragEndsTheDrag() throws Exception {
        File video = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/f.mp4"));
        PreviewVideoHistoryActivity screen = Robolectric.buildActivity(PreviewVideoHistoryActivity.class,
                openFromHistory(video, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int exactly = View.MeasureSpec.EXACTLY;
        PreviewVideoPlayerControlView controls = screen.getControlView();
        controls.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        controls.layout(0, 0, 1000, 2000);
        controls.timeBar.setDuration(60_000);
        Rect bar = new Rect();
        controls.timeBar.getDrawingRect(bar);
        controls.offsetDescendantRectToMyCoords(controls.timeBar, bar);
        // a drag of 150 px along the bar, longer than a page swipe
        press(controls, MotionEvent.ACTION_DOWN, bar.centerX() - 150, bar.centerY());
        press(controls, MotionEvent.ACTION_MOVE, bar.centerX(), bar.centerY());
        press(controls, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY());

        // the bar saw the finger lift: the drag is over and swipes turn pages again
        assertFalse(controls.dispatchTouchEventDisabled);
        screen.finish();
    }

    @Test
    public void aTapShowsTheVideosBarAgainAfterATapHidIt() throws Exception {
        File video = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/g.mp4"));
        PreviewVideoHistoryActivity screen = Robolectric.buildActivity(PreviewVideoHistoryActivity.class,
                openFromHistory(video, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int exactly = View.MeasureSpec.EXACTLY;
        View player = screen.getPlayerView();
        player.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        player.layout(0, 0, 1000, 2000);
        PreviewVideoPlayerControlView controls = screen.getControlView();
        // taps on the player, away from its buttons, more than 300 ms apart
        press(player, MotionEvent.ACTION_DOWN, 500, 600);
        press(player, MotionEvent.ACTION_UP, 500, 600);
        assertFalse(controls.imgBack.isShown());
        // the control view times taps by the wall clock
        Thread.sleep(400);
        press(player, MotionEvent.ACTION_DOWN, 500, 600);
        press(player, MotionEvent.ACTION_UP, 500, 600);

        assertTrue(controls.imgBack.isShown());
        screen.finish();
    }

    private static void press(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theEnhanceStepOfARecoveredPhotoAsksForThePolicyThenForVip() throws Exception {
        File photo = touch(new File(Environment.getExternalStorageDirectory(), "DrFone/e.jpg"));
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class,
                openFromHistory(photo, 0)).setup().get();
        // the enhance guide opens 100 ms after the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the preview's swipe and enhance guides open first
        while (shadowOf(preview).getNextStartedActivityForResult() != null) ;

        // the first tap asks to agree to the enhance policy and starts nothing
        preview.binding.ivEnhance.performClick();
        AlertDialog policy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(policy);
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // agreed, an unpaid user is sent to the VIP page instead of the enhancement
        preview.binding.ivEnhance.performClick();
        ShadowActivity.IntentForResult vip = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(VipResultHelper.REQUEST_VIP_ENHANCE, vip.requestCode);
        assertEquals(VipNavigator.getVipEnhanceActivityClass().getName(), vip.intent.getComponent().getClassName());
        // leaving it unpaid starts no enhancement
        shadowOf(preview).receiveResult(vip.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
    }

    /** Records files as recovered, as the save screen does, and reloads the table as a next start. */
    /** Records one recovered file, taps its row in the history and gives the screen that the tap starts. */
    private static Intent openFromHistory(File file, int type) throws Exception {
        record(file, type, null, 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.binding.rvHistory;
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return shadowOf(history).getNextStartedActivity();
    }

    private static void record(File first, int firstType, File second, int secondType) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecoverHistoryDatabase.getInstance(app);
        // the save screen records on its worker thread
        Thread saver = new Thread(() -> {
            RecoverHistoryDatabase.addRecord(first, firstType);
            if (second != null) RecoverHistoryDatabase.addRecord(second, secondType);
        });
        saver.start();
        saver.join();
        RecoverHistoryDatabase.instance.close();
        RecoverHistoryDatabase.instance = null;
        RecoverHistoryDatabase.getInstance(app);
        // the first read runs on a pool thread
        for (int i = 0; i < 250 && !(RecoverHistoryDatabase.containsRecord(first.getPath(), first.getName())
                && (second == null || RecoverHistoryDatabase.containsRecord(second.getPath(), second.getName()))); i++) {
            Thread.sleep(20);
        }
    }

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }
}
