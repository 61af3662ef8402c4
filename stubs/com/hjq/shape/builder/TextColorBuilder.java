/*
 * Stand-in for the ShapeView library's TextColorBuilder (JitPack only): gives a text view one
 * colour, or a horizontal gradient across its text when two or more colours are set.
 */
package com.hjq.shape.builder;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public final class TextColorBuilder {

    private final TextView textView;
    private int[] gradientColors;

    public TextColorBuilder(TextView textView) {
        this.textView = textView;
    }

    public TextColorBuilder setTextGradientColors(int... colors) {
        gradientColors = colors;
        return this;
    }

    public void intoTextColor() {
        if (gradientColors == null || gradientColors.length == 0) {
            textView.getPaint().setShader(null);
        } else if (gradientColors.length == 1) {
            textView.getPaint().setShader(null);
            textView.setTextColor(gradientColors[0]);
        } else {
            float width = textView.getPaint().measureText(String.valueOf(textView.getText()));
            textView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0,
                    gradientColors, null, Shader.TileMode.CLAMP));
            textView.setTextColor(gradientColors[0]);
        }
        textView.invalidate();
    }
}
