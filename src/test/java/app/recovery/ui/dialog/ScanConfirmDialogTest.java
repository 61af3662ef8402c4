package app.recovery.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.DialogResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanConfirmDialogTest {

    @Test
    public void leavingAfterEveryTabWasScannedWarnsThatResultsAreLostAndReportsTheChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<DialogResult> results = new ArrayList<>();

        ScanConfirmDialog scanned = new ScanConfirmDialog(activity, true, results::add);
        assertTrue(scanned.isShowing());
        assertEquals(activity.getString(R.string.leave_this_page_the_scan_results_will_not_be_retained_whether_to_exit),
                scanned.binding.tvContent.getText().toString());
        scanned.binding.btnConfirm.performClick();
        assertFalse(scanned.isShowing());

        ScanConfirmDialog unscanned = new ScanConfirmDialog(activity, false, results::add);
        assertEquals(activity.getString(R.string.scan_confirm_exit), unscanned.binding.tvContent.getText().toString());
        unscanned.binding.btnCancel.performClick();

        assertEquals(List.of(DialogResult.OK, DialogResult.CANCEL), results);
    }
}
