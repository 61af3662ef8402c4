package com.cydalin.mobilego;

import android.os.Bundle;

/**
 * The main screen's backup-to-PC entry opens this screen while the desktop program is connected
 * over USB: it tells the user the phone is connected and is driven from the computer.
 */
public class usbconnect extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usbconnect);
        initToolBar(this, R.string.usb_connected_title);
    }
}
