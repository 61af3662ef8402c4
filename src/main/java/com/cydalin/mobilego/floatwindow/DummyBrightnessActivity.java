/*
 * Applies a brightness level passed in the intent: it writes the value to the system brightness
 * setting, sets the same level on this activity's window, then finishes the activity through a
 * queued handler message.
 */
package com.cydalin.mobilego.floatwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import com.cydalin.mobilego.BaseActivity;

public class DummyBrightnessActivity extends BaseActivity {
	public Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					finish();
				}
				
				super.handleMessage(msg);
			}
		};
		
		// A missing extra gives 0.
		int screenBrightness =  getIntent().getIntExtra("brightness value",0);
		Settings.System.putInt(getContentResolver(), "screen_brightness", screenBrightness);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Window brightness is a fraction from 0 to 1, so a setting of 255 becomes 1.0.
		layoutParams.screenBrightness = screenBrightness / 255F;
		getWindow().setAttributes(layoutParams);
		
		// Even with no delay the message is queued, so finish() runs only after onCreate has
		// returned.
		Message msg = handler.obtainMessage(1);  
        handler.sendMessageDelayed(msg, 0);
	}

}
