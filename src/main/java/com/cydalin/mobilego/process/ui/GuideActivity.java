/*
 * Shows guide pages in a GuidePageView, giving it hiddenPageIds and pageListener in onCreate. The
 * listener treats the int it receives as a drawable resource id and hides the image when it is -1;
 * page clicks do nothing.
 */
package com.cydalin.mobilego.process.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.GuidePageView;

public class GuideActivity extends FragmentActivity {
    public GuidePageView pageView;

    /**
     * Holds only -1, the value onPageBind hides instead of drawing.
     */
    public static final int[] hiddenPageIds = new int[] {
            -1,
    };
    public final int startPage = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_activity);

        pageView = findViewById(R.id.ad_view);
        pageView.setupPages(hiddenPageIds, pageListener);
    }

    /**
     * A field initializer, so it is set before onCreate passes it to setupPages even though it is
     * declared later.
     */
    public GuidePageView.GuideItemListener pageListener = new GuidePageView.GuideItemListener() {
        @Override
        public void onPageClick(int position, View v) {
        }

        @Override
        public void onPageBind(int position, ImageView imageView) {
            if(position != -1){
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(position);
            }else{
                // INVISIBLE keeps the image's space in the layout, unlike GONE.
                imageView.setVisibility(View.INVISIBLE);
            }

        }

    };

}
