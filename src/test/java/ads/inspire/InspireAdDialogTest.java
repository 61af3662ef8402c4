package ads.inspire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.rewarded.RewardedAdManager;
import app.ui.DialogResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class InspireAdDialogTest {

    private final List<DialogResult> results = new ArrayList<>();

    private InspireAdDialog open(int threshold) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InspireAdDialog.showInspireDialog(activity, threshold, results::add);
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof InspireAdDialog && shown.isShowing() ? (InspireAdDialog) shown : null;
    }

    @Test
    public void withFreeUsesLeftContinuingAsksForTheRewardedAd() {
        int left = RewardedAdManager.INSTANCE.getRewardCount();
        InspireAdDialog dialog = open(1);

        assertTrue(dialog.binding.tvTitle.getText().toString().endsWith(String.valueOf(left)));
        dialog.binding.btnOk.performClick();
        assertEquals(List.of(DialogResult.OK), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerFreeUsesThanTheThresholdReportsOver() {
        int left = RewardedAdManager.INSTANCE.getRewardCount();
        InspireAdDialog dialog = open(left + 1);

        dialog.binding.btnOk.performClick();
        assertEquals(List.of(DialogResult.OVER), results);
    }

    @Test
    public void noDialogForAThresholdBelowOneAndCancelReportsCancel() {
        assertEquals(null, open(0));

        InspireAdDialog dialog = open(1);
        dialog.binding.btnCancel.performClick();
        assertEquals(List.of(DialogResult.CANCEL), results);
    }
}
