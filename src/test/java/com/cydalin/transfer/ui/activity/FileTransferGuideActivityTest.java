package com.cydalin.transfer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferGuideActivityTest {

    @Test
    public void guideLinkOpensTheTransferPageAndBackCloses() {
        ActivityController<FileTransferGuideActivity> controller = Robolectric.buildActivity(FileTransferGuideActivity.class).setup();
        FileTransferGuideActivity activity = controller.get();

        CharSequence text = activity.binding.guideText.getText();
        String url = activity.getString(com.cydalin.transfer.R.string.steps_1_wifi_transfer_text_url);
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(text.toString().indexOf(url), ((Spanned) text).getSpanStart(links[0]));

        links[0].onClick(activity.binding.guideText);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AppConfig.getInstance().getWifiTransferGuideUrl(), opened.getData().toString());

        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
