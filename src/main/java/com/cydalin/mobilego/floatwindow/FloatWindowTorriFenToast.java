/*
 * A LinearLayout that holds four toast background drawables and can pick one at random.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.Context;
import android.widget.LinearLayout;

import com.cydalin.mobilego.R;

import java.util.Random;

public class FloatWindowTorriFenToast extends LinearLayout {

    public final int[] bgIds = {R.drawable.toast_bg_1,R.drawable.toast_bg_2,R.drawable.toast_bg_3,R.drawable.toast_bg_4};
    public final Random random = new Random();

    public FloatWindowTorriFenToast(Context context) {
        super(context);
    }

    private int getBgId() {
        // nextInt can be negative, so Math.abs keeps the index in range; for example -7 % 4 is -3,
        // which gives index 3.
        return bgIds[Math.abs(random.nextInt() % bgIds.length)];
    }
}
