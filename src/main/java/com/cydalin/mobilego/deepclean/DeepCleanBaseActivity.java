package com.cydalin.mobilego.deepclean;

import android.widget.Button;
import android.view.View;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

/**
 * Base of the deep clean's scan and done screens: the clean button of the scan screen and the
 * return button of the done screen, found once the screen's layout is set.
 */
public class DeepCleanBaseActivity extends BaseActivity {
    public Button cleanButton;
    public View mReturnButton;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        cleanButton = findViewById(R.id.button_clear);
        mReturnButton = findViewById(R.id.btn_return);
    }
}
