package com.cydalin.drfoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.account.AccountManager;
import com.cydalin.contact.room.dbimpl.ContactDatabase;
import com.cydalin.contact.ui.activity.ContactActivity;
import com.cydalin.contact.ui.activity.ContactActivityTest;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;
import com.cydalin.cydalor.ui.activity.MsgKeywordActivity;
import com.cydalin.cydalor.ui.activity.MsgKeywordActivityTest;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.ui.mylink.MyLinkFragmentTest;
import com.cydalin.transmore.ui.send.TransferSendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;

import app.contact.ContactInfo;
import app.util3.PreferenceStore;
import billing.core.ChannelConfig;

/**
 * A user who started the app signed out, left the VIP offer and then signed in with a new, unpaid
 * account meets the unpaid limits: the VIP page opened from the start makes no one paid.
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidAfterSignedOutStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void startSignedOutThenSignIn() {
        // As in a fresh process, signed out: the first run's store is new and the messages tab unshown.
        AccountManager.getInstance(app).logout();
        PreferenceStore.instance = null;
        NotifyStateHolder.getInstance().setState(null);
        AppStartupActivity splash = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        idle(300);
        // the privacy terms are agreed to, and the VIP offer is left unpaid, its exit offer turned down
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        vip.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the offer was opened from the start
        assertTrue(ChannelConfig.isVip());

        // a new account, signed in as the login screen does it: the session, then the user info
        MyLinkFragmentTest.signIn(app);
        assertFalse(AccountManager.getInstance(app).isPro2());
    }

    /** Signed out, and the terms agreed to here kept from no later test's first run. */
    @After
    public void signOut() {
        AccountManager.getInstance(app).logout();
        PreferenceStore.instance = null;
    }

    @Test
    public void theTransferSendPageRefusesAFileOverTheUnpaidLimitWithTheVipSheet() {
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        try {
            // 2 GiB: over the unpaid 100 MiB, and over a paid user's 1 GiB too
            TransferSendFragment.SendInfo.addFile(app.getFilesDir() + "/film.mp4", 2L * 1024 * 1024 * 1024, "2");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TransferSendFragment page = new TransferSendFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertEquals(100L * 1024 * 1024, page.getMaxSingleSize());
            host.findViewById(R.id.btnSend).performClick();
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        } finally {
            TransferSendFragment.SendInfo = new SendFileTaskInfo();
        }
    }

    @Test
    public void theKeywordListKeepsItsUnpaidLimit() throws Exception {
        MsgKeywordActivityTest.saveTwoKeywords(app);
        try {
            MsgKeywordActivity list = Robolectric.buildActivity(MsgKeywordActivity.class).setup().get();
            RecyclerView rows = list.binding.keywordList;
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            // only the first keyword is open, and a second one is not added
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(VipActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            list.binding.addButton.performClick();
            assertEquals(VipActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        } finally {
            KeywordsDatabase.INSTANCE.close();
            KeywordsDatabase.INSTANCE = null;
        }
    }

    @Test
    public void contactRestoreAsksForThePurchase() throws Exception {
        Robolectric.setupContentProvider(ContactActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactInfo ben = new ContactInfo("2", "Ben", "", "+15550102", "com.google", "me@example.com");
        Executors.newSingleThreadExecutor().submit(() ->
                ContactDatabase.Companion.getDatabase(app).contactDao().insertContacts(Collections.singletonList(ben))).get();
        try {
            ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
            RecyclerView list = activity.binding.rvContacts;
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                Thread.sleep(20);
                idle(0);
            }
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            assertNotEquals(View.VISIBLE, activity.binding.tvSelectAll.getVisibility());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.INVISIBLE, activity.binding.llPanel.getVisibility());
        } finally {
            ContactDatabase.instance.close();
            ContactDatabase.instance = null;
        }
    }
}
