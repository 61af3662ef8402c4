/*
 * A TextView that breaks its own text into lines that fit the content width, inserting newlines
 * between characters rather than relying on normal word wrapping. onMeasure runs wrapText only
 * when both measure specs are exact and the view already has a nonzero size. It then replaces the
 * text with the result and measures as usual.
 */
package com.cydalin.cydalor;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {

    /**
     * When false, onMeasure leaves the text alone; turning it off does not remove breaks that were
     * already inserted.
     */
    private boolean enabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    private String wrapText(TextView tv) {
        String text = tv.getText().toString();
        Paint textViewPaint = tv.getPaint();
        // The width comes from the last layout with horizontal padding removed, not from the
        // pending measure spec.
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Carriage returns are removed so that CRLF text splits the same way as LF text.
        String[] textLines = text.replaceAll("\r", "").split("\n");
        StringBuilder modifiedText = new StringBuilder();
        for (int i = 0; i < textLines.length; i++) {
            // 这一行能显示下吗？
            if (textViewPaint.measureText(textLines[i]) <= tvWidth) {
                // 那么直接把这一行添加进来就行了
                modifiedText.append(textLines[i]);
            } else {
                // Greedy fill: with a width of 100 and four 30-px characters the running sum goes
                // 30, 60, 90, then 120 overflows. A newline is added and j steps back to retry
                // that character on a fresh line, giving "abc\nd".
                float measureTextWidth = 0;
                // 这个都放不下自然需要分解为多行了
                for (int j = 0; j != textLines[i].length(); ++j) {
                    char ch = textLines[i].charAt(j);
                    float chWidth = textViewPaint.measureText(String.valueOf(ch));
                    measureTextWidth += chWidth;
                    // A character wider than the whole line is kept on its own line.
                    if (measureTextWidth <= tvWidth || measureTextWidth == chWidth) {
                        modifiedText.append(ch);
                    } else {
                        modifiedText.append("\n");
                        // Without the measureTextWidth == chWidth test above, an oversized
                        // character would hit this branch forever, because j is decremented and
                        // retried on an empty line.
                        --j;
                        measureTextWidth = 0;
                    }
                }
            }
            // Every source line gets a trailing newline, including the last one; the check below
            // removes that extra newline.
            modifiedText.append("\n");
        }
        // 源文本不以分行符结尾时，去除末尾多出的分行符
        if (!text.endsWith("\n")) {
            modifiedText.deleteCharAt(modifiedText.length() - 1);
        }
        return modifiedText.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0 && enabled) {
                // wrapText reads the current text, so later passes find every line already fits
                // and add no further breaks.
                String newText = wrapText(this);
                if (!TextUtils.isEmpty(newText)) {
                    setText(newText);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
