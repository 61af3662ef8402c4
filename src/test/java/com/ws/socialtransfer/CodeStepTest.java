package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billingwarper.KeyActivity;
import com.ws.socialtransfer.activity.AllStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The phone and code steps of the move to an iPhone: the user types the chat account's number,
 * confirms it and asks the chat service for a login code. The service is a sign-in stand-in that
 * sends no code and takes none.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeStepTest {

    private AllStepActivity steps;

    @Before
    public void setUp() throws Exception {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        SaveUtils.saveIsFirstInToCrypt15(true);
        SaveInstanceUtil.getInstance().setCountry("United States (USA)");
        SaveInstanceUtil.getInstance().setPhoneCode("1");
        File backup = new File(FileUtils.getStorageDir(), "msgstore.db.crypt14");
        Files.write(backup.toPath(), new byte[]{1, 2, 3});
        SaveUtils.saveWutsFilePath(backup.getPath());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private View codePage() {
        KeyActivity page = find(((FragmentActivity) steps).getSupportFragmentManager().getFragments(), KeyActivity.class);
        return page == null || !page.isVisible() ? null : page.getView();
    }

    @Test
    public void aConfirmedNumberOpensTheCodeStepWhereTheServiceSendsNoCodeAndTakesNone() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllStepActivity.class)
                .putExtra("fromUser", true);
        steps = Robolectric.buildActivity(AllStepActivity.class, intent).setup().get();
        waitFor(() -> steps.findViewById(R.id.et_phone) != null && steps.findViewById(R.id.et_phone).isShown());
        idle(1000);
        ((EditText) steps.findViewById(R.id.et_phone)).setText("2015550123");
        steps.findViewById(R.id.next_btn).performClick();
        // the number is read against the backup under a loading dialog (an AlertDialog too),
        // then shown for confirmation
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> codePage() != null);
        idle(1000);
        assertEquals("2015550123", SaveInstanceUtil.getInstance().getPhoneNumber());

        View page = codePage();
        page.findViewById(R.id.btn_sms).performClick();
        TextView failure = page.findViewById(R.id.tv_key_failed);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(steps.getString(R.string.key_to_and_send_failed), failure.getText().toString());

        // only a six-digit code can be sent
        View next = page.findViewById(R.id.next_btn);
        ((EditText) page.findViewById(R.id.et_code)).setText("12345");
        assertFalse(next.isEnabled());
        ((EditText) page.findViewById(R.id.et_code)).setText("123456");
        assertTrue(next.isEnabled());
        next.performClick();
        waitFor(() -> steps.getString(R.string.key_to_and_code_wrong).equals(failure.getText().toString()));
        // no login is kept, so the parse step is not opened
        assertNotNull(codePage());
    }
}
