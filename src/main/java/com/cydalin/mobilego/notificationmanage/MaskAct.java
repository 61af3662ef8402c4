package com.cydalin.mobilego.notificationmanage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cydalin.mobilego.R;

/**
 * See-through hint over the notification settings: tells which switch gives the manager access
 * and closes on a tap.
 */
public class MaskAct extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_mask);
        findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
