package com.cydalin.transmore.ui.mylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.send.TransferSendFragment;
import com.cydalin.transmore.util.FragmentProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.ui.dialog4.DialogManager;
import transferserver.TransferServer;

/**
 * My links: a link that a signed-in user shares lists on the my-links page, which asks the account
 * service for that user's links.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLinkFragmentTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private TransferServer server;

    @Before
    public void setUp() throws Exception {
        server = new TransferServer();
        server.start();
        System.setProperty(UrlRequests.SERVER_SETTING, server.baseUrl());
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        // the phone has its shared storage
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // the home makes its pages afresh (a home another test left open keeps them)
        FragmentProvider.release();
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        AccountManager.getInstance(context).logout();
        FragmentProvider.release();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The link the send screen's "share as link" request makes; its id. */
    private String shareALink() throws Exception {
        File photo = new File(context.getFilesDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("holiday photo bytes".getBytes("UTF-8"));
        }
        TransferSendFragment.SendInfo.addFile(photo.getPath(), photo.length(), "1");
        return String.valueOf(new JSONObject(requestLink(context)).getJSONObject("data").getInt("id"));
    }

    /** The send screen's "share as link" request for the files in its SendInfo; the server's answer. */
    public static String requestLink(Context context) throws Exception {
        TransferSendFragment send = new TransferSendFragment();
        Field mContext = BaseFragment.class.getDeclaredField("mContext");
        mContext.setAccessible(true);
        mContext.set(send, context);
        TransferSendFragment.share2linkTask linkTask = send.new share2linkTask(TransferSendFragment.SendInfo);
        linkTask.doRequest();
        return linkTask.responseBody;
    }

    /** Signed up and in as the sign-up and login screens do it; the account is new and unpaid. */
    public static void signIn(Context context) {
        String email = "cy" + System.nanoTime() + "@mail.example";
        AccountManager2 accounts = AccountManager2.getInstance(context);
        accounts.register(email, "secret1", "us", "", "", (bean, code) -> assertEquals(200, code));
        accounts.loginWithPassword(email, "secret1", (bean, code) -> assertEquals(200, code));
        accounts.refreshUserInfo(new LoadCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
    }

    private MyLinkFragment showMyLinks() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyLinkFragment links = new MyLinkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, links).commitNow();
        waitFor(() -> links.adapter.getItems() != null && !links.adapter.getItems().isEmpty());
        return links;
    }

    @Test
    public void aLinkTheSignedInUserSharedIsListed() throws Exception {
        signIn(context);
        String id = shareALink();

        MyLinkFragment links = showMyLinks();

        assertEquals(View.VISIBLE, links.recyclerView.getVisibility());
        assertEquals(1, links.adapter.getItems().size());
        MyLinkInfo link = links.adapter.getItems().get(0);
        assertEquals(id, link.getId());
        assertEquals("1", link.getFiles_count());
        assertEquals("beach.jpg", new File(link.getUpload_files().get(0).getName()).getName());
    }

    /** The text a row's "Share" hands to the app the user picks. */
    public static String shared(MyLinkFragment links, int row) {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        links.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mLlMore).performClick();
        DialogManager.currentDialog.findViewById(R.id.tvShareDialog).performClick();
        Intent chooser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A link its owner deletes from the list is no longer found by a receiver who types in its shared text. */
    @Test
    public void aLinkTheOwnerDeletedIsNotFoundByAReceiver() throws Exception {
        signIn(context);
        shareALink();
        MyLinkFragment links = showMyLinks();
        String link = shared(links, 0);
        links.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLlMore).performClick();
        DialogManager.currentDialog.findViewById(R.id.tvDeleteDialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();

        Activity home = Robolectric.buildActivity(TransferHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_key)).setText(link);
        home.findViewById(R.id.btn_reveive).performClick();
        // the phone is on mobile data: the receiver goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("task not found"));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("task not found"));
    }

    /** Without a network the link's download never starts; confirming its cancel prompt leaves the screen. */
    @Test
    public void aLinkDownloadThatCannotStartIsLeftByConfirmingTheCancel() throws Exception {
        MyLinkInfo.UploadFilesBean file = new MyLinkInfo.UploadFilesBean();
        file.setName("beach.jpg");
        file.setSize("19");
        MyLinkInfo link = new MyLinkInfo();
        link.setId("7");
        link.setFiles_size("19");
        link.setUpload_files(java.util.Collections.singletonList(file));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity download = Robolectric.buildActivity(DownLoadLinkActivity.class,
                new Intent(context, DownLoadLinkActivity.class).putExtra("link_detail_info", link)).setup().get();
        download.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        assertTrue(download.isFinishing());
    }
}
