package com.cydalin.drfoneapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class ModifyAccountWebActivityTest {

    private static final String URL = "https://accounts.example/web/account";

    private ModifyAccountWebActivity open() {
        Intent intent = new Intent().putExtra("URL", URL).putExtra("TITLE", "Account");
        return Robolectric.buildActivity(ModifyAccountWebActivity.class, intent).setup().get();
    }

    @Test
    public void accountPageLogsOutThroughItsBridge() {
        ModifyAccountWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Account", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        ((ModifyAccountWebActivity.LogoutJsBridge) shadowOf(webView).getJavascriptInterface("PadLoginState")).logout();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void pageMessageTellsDeletionFromCancel() {
        ModifyAccountWebActivity deleted = open();
        ModifyAccountWebActivity.AccountJsBridge bridge = (ModifyAccountWebActivity.AccountJsBridge)
                shadowOf((WebView) deleted.findViewById(R.id.web_view)).getJavascriptInterface("external");
        bridge.WSClientFunction("{\"deleted\":\"ok\"}");
        // A deletion only records the result; the page stays until it logs out or is closed.
        assertEquals(Activity.RESULT_OK, shadowOf(deleted).getResultCode());
        assertFalse(deleted.isFinishing());

        ModifyAccountWebActivity cancelled = open();
        ((ModifyAccountWebActivity.AccountJsBridge) shadowOf((WebView) cancelled.findViewById(R.id.web_view))
                .getJavascriptInterface("external")).WSClientFunction("{\"closePage\":\"ok\"}");
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
