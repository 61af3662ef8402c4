package com.cydalin.drfoneapp.ui.recovery.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoverEventDialogTest {

    @Before
    public void freshPreferences() {
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
    }

    @After
    public void close() {
        RecoverPathDatabase.instance.close();
        RecoverPathDatabase.instance = null;
        RecoverPathDatabase.appContext = null;
    }

    @Test
    public void chosenFolderBecomesTheSavePathAndNoMoreRemindSkipsTheDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecoverPathDatabase.getOrCreate(app);
        // the stored folders are read on a pool thread
        for (int i = 0; i < 250 && RecoverPathDatabase.getInstance().getPaths().size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals("DrFone", RecoverPathDatabase.getSavePath());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        List<CommonBaseDialog.DialogAction> results = new ArrayList<>();
        RecoverEventDialog dialog = new RecoverEventDialog(activity, results::add);
        dialog.show();
        RecyclerView paths = dialog.mDialog.findViewById(R.id.rv_recover_path);
        paths.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        paths.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, paths.getAdapter().getItemCount());
        paths.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbOption).performClick();
        dialog.mDialog.findViewById(R.id.cb_recover).performClick();
        dialog.mDialog.findViewById(R.id.dialog_btn_ok).performClick();

        assertEquals(1, results.size());
        assertEquals(CommonBaseDialog.DialogAction.OK, results.get(0));
        assertEquals("DCIM", RecoverPathDatabase.getSavePath());

        // asked not to remind, the next recovery goes ahead without the dialog
        RecoverEventDialog next = new RecoverEventDialog(activity, results::add);
        next.show();
        assertEquals(2, results.size());
        assertTrue(next.mDialog == null);
    }
}
