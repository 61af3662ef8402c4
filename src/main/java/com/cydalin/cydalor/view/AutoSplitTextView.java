/*
 * TextView that breaks its own text into lines fitting its inner width, inserting a newline at the
 * character where the measured width runs out. onMeasure does this only when both dimensions are
 * exact and the view already has a size, and it replaces the text with the broken version before
 * measuring.
 */
package com.cydalin.cydalor.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持自动换行的 TextView。
 */
public class AutoSplitTextView extends AppCompatTextView {

    /** 是否自动分割 */
    public boolean autoSplit = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据控件宽度对文本进行换行处理。
     *
     * @param textView 目标文本视图
     */
    public final String splitTextToWidth(@NonNull TextView textView) {
        String text = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        // The available width excludes horizontal padding.
        float maxLineWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Carriage returns are dropped, so CRLF text splits on newlines alone.
        String[] sourceLines = text.replaceAll("\r", "").split("\n");
        StringBuilder finalText = new StringBuilder();
        for (String sourceLine : sourceLines) {
            float lineWidth = textPaint.measureText(sourceLine);
            // A source line that fits is copied whole without measuring each character.
            if (lineWidth <= maxLineWidth) {
                finalText.append(sourceLine);
            } else {
                lineWidth = 0F;
                char charTemp;
                for (int index = 0; index != sourceLine.length(); ++index) {
                    charTemp = sourceLine.charAt(index);
                    float charWidth = textPaint.measureText(String.valueOf(charTemp));
                    lineWidth += charWidth;
                    // A character wider than the whole line is kept on its own line.
                    if (lineWidth <= maxLineWidth || lineWidth == charWidth) {
                        finalText.append(charTemp);
                    } else {
                        // Steps back so the character that overflowed starts the next line. For
                        // example, with 100 pixels and 30-pixel characters, the fourth character
                        // brings the width to 120, a newline is added, and that character is
                        // placed again starting from 30.
                        index--;
                        finalText.append("\n");
                        lineWidth = 0F;
                    }
                }
            }
            finalText.append("\n");
        }
        // Each source line got a trailing newline. The last one is removed unless the input itself
        // ended with a newline.
        if (!text.endsWith("\n")) {
            finalText.deleteCharAt(finalText.length() - 1);
        }
        return finalText.toString();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // Width and height are zero before the first layout, when there is nothing to split
            // against.
            if (getWidth() > 0 && getHeight() > 0) {
                if (autoSplit) {
                    String newText = splitTextToWidth(this);
                    // An empty result keeps the current text.
                    if (!TextUtils.isEmpty(newText)) {
                        setText(newText);
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置是否启用自动分割。
     *
     * @param autoSplit 是否自动分割
     */
    public void setAutoSplitEnabled(boolean autoSplit) {
        this.autoSplit = autoSplit;
    }
}
