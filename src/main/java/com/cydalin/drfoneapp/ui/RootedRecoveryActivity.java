/*
 * Shows the recovery menu and sends its buttons to DeepRecoveryScanInfoActivity. onCreate fixes
 * the order: the layout is set first so that initViews can find the buttons and toolbar, and only
 * then does the onViewsReady hook run. The photos/videos, messages and contacts buttons each pass
 * through a static handler to their own start method. Those three start methods build the same
 * intent with no extras. The deep recovery button alone adds a type extra.
 */
package com.cydalin.drfoneapp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydalin.drfoneapp.R;

public class RootedRecoveryActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean isPro;

    public static void handleContactsClick(RootedRecoveryActivity paramRootedRecoveryActivity) {
        paramRootedRecoveryActivity.startContactsScan();
    }

    public static void handleMessagesClick(RootedRecoveryActivity paramRootedRecoveryActivity) {
        paramRootedRecoveryActivity.startMessagesScan();
    }

    public static void handlePhotosVideosClick(RootedRecoveryActivity paramRootedRecoveryActivity) {
        paramRootedRecoveryActivity.startPhotosVideosScan();
    }

    /**
     * startMessagesScan and startPhotosVideosScan build exactly this intent too, so nothing in the
     * intent tells the target screen which of the three buttons was pressed.
     */
    public final void startContactsScan() {
        Intent  localIntent = new Intent();
        localIntent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(localIntent);

    }

    public final void startMessagesScan() {
        Intent  localIntent = new Intent();
        localIntent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(localIntent);
    }

    public final void startPhotosVideosScan() {
        Intent  localIntent = new Intent();
        localIntent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(localIntent);
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onClick(View paramView) {
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // setMainLayout must run before initViews, because without a content view every
        // findViewById there returns null and the setOnClickListener calls would throw.
        setMainLayout();
        initViews();
        onViewsReady();
    }

    /**
     * Runs after initViews, so an override can rely on the button listeners and the toolbar
     * already being set up.
     */
    public void onViewsReady() {

    }

    public void initViews() {
        setTitle(R.string.main_tab_recovery);
        View viewCacheScan = findViewById(R.id.btnCacheScan);
        viewCacheScan.setOnClickListener(this);
        findViewById(R.id.btnPhotosVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootedRecoveryActivity.handlePhotosVideosClick(RootedRecoveryActivity.this);
            }
        });
        findViewById(R.id.btnMessages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootedRecoveryActivity.handleMessagesClick(RootedRecoveryActivity.this);
            }
        });
        findViewById(R.id.btnContacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootedRecoveryActivity.handleContactsClick(RootedRecoveryActivity.this);
            }
        });
        findViewById(R.id.btnDeepRecovery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  localIntent = new Intent();
                // The only button on this screen that sends a type extra, with the value recovery.
                localIntent.putExtra("type", "recovery");
                localIntent.setClass(RootedRecoveryActivity.this, DeepRecoveryScanInfoActivity.class);
                startActivity(localIntent);
            }
        });
        Toolbar toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        toolBar.setTitle(R.string.quick_recovery_title);
        toolBar.setTitleTextColor(Color.BLACK);
        toolBar.setBackgroundColor(Color.TRANSPARENT);
        toolBar.setNavigationIcon(R.drawable.trans_more_back);
        // The navigation icon closes this screen with finish rather than an up navigation.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An override may swap the layout, but the new layout must still contain every view id that
     * initViews looks up, or the listener calls there fail.
     */
    public void setMainLayout() {
        setContentView(R.layout.activity_rooted_recovery);
    }
}
