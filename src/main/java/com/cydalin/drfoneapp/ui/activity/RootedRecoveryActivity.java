/*
 * Shows a menu of recovery choices and sends each tap on to the deep recovery scan screen.
 * onCreate runs a fixed sequence: initLayout, then setupViews, then onSetupComplete. A subclass
 * can therefore swap the layout or add logic after setup by overriding those protected hooks.
 * setupViews must run after initLayout because it looks up views in the inflated layout. The
 * activity is itself the click listener for the five option buttons and dispatches on the view id.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cydalin.drfoneapp.R;

public class RootedRecoveryActivity extends AppCompatActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupViews();
        onSetupComplete();
    }

    protected void initLayout() {
        setContentView(R.layout.activity_rooted_recovery);
    }

    /**
     * 可以复写该方法添加view初始化后的逻辑
     */
    protected void onSetupComplete() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Sets the window title and registers this activity as the listener for all five buttons, then
     * installs the toolbar as the action bar. The toolbar title set afterwards uses a different
     * string from the window title. The back arrow only finishes the activity.
     */
    protected void setupViews() {
        setTitle(R.string.main_select_recovery);
        findViewById(R.id.btnCacheScan).setOnClickListener(this);
        findViewById(R.id.btnPhotosVideos).setOnClickListener(this);
        findViewById(R.id.btnMessages).setOnClickListener(this);
        findViewById(R.id.btnContacts).setOnClickListener(this);
        findViewById(R.id.btnDeepRecovery).setOnClickListener(this);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        toolBar.setTitle(R.string.quick_recovery_title);
        toolBar.setTitleTextColor(Color.BLACK);
        toolBar.setBackgroundColor(Color.TRANSPARENT);
        toolBar.setNavigationIcon(R.drawable.back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnCacheScan:
                break;
            case R.id.btnPhotosVideos:
                openPhotosVideos();
                break;
            case R.id.btnMessages:
                openMessages();
                break;
            case R.id.btnContacts:
                openContacts();
                break;
            case R.id.btnDeepRecovery:
                intent.putExtra("type", "recovery");
                intent.setClass(this, DeepRecoveryScanInfoActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void openPhotosVideos() {
        Intent intent = new Intent();
        intent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(intent);
    }

    private void openContacts() {
        Intent intent = new Intent();
        intent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(intent);
    }

    private void openMessages() {
        Intent intent = new Intent();
        intent.setClass(this, DeepRecoveryScanInfoActivity.class);
        startActivity(intent);
    }


}
