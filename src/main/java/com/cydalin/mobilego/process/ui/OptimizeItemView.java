/*
 * A compound row that inflates item_optimize into itself and switches between a spinning loading
 * circle and a check mark. Callers use startLoading while a category is processed and
 * showDoneState afterwards, which stops the spin and recolours the texts.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.R;

public class OptimizeItemView extends LinearLayout {
    private final Context context;
    private final ImageView loadingCircle;
    private final ImageView checkBox;
    private final TextView nameText;
    private final TextView numberText;

    public OptimizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_optimize, this);
        loadingCircle = findViewById(R.id.lodingCircle);
        checkBox = findViewById(R.id.checkBox);

        nameText = findViewById(R.id.tv_opt_name);

        numberText = findViewById(R.id.tv_opt_number);
    }

    /**
     * number is a format template and size fills its placeholder; for example, "%s freed" with "12
     * MB" gives "12 MB freed".
     */
    public void setNumberText(String number, String size) {
        numberText.setText(String.format(number, size));
    }

    /**
     * The linear interpolator keeps the spin at constant speed, and the check mark is hidden while
     * loading.
     */
    public void startLoading() {
        loadingCircle.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(context,
                R.anim.process_rotate);
        rotate.setInterpolator(new LinearInterpolator());
        loadingCircle.startAnimation(rotate);
        checkBox.setVisibility(View.GONE);
    }

    public void showDoneState() {
        // Clearing the animation before hiding it stops the rotation instead of letting it run on
        // a gone view.
        loadingCircle.clearAnimation();
        loadingCircle.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);

        final int blue = getResources().getColor(R.color.common_blue_main);
        final int yellow = getResources().getColor(R.color.common_tv_golden);
        nameText.setTextColor(blue);
        numberText.setTextColor(yellow);
    }

    //设置正在优化某类垃圾文本
    public void setOptName(String optName) {
        nameText.setText(optName);
    }
}
