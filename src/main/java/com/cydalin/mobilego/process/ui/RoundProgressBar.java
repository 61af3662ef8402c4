/*
 * Circular progress view that draws a background ring, a centred percentage label and an arc from
 * the top of the ring covering progress/max. Colours, text size, ring width, max, label visibility
 * and draw style are read from styled attributes in the constructor, with fallbacks when they are
 * unset. Style 0 draws the arc as a stroke, style 1 draws a filled sector, and any other value
 * draws no arc. setProgress clamps to max and calls postInvalidate, so it can be called from a
 * non-UI thread. The other setters store values without requesting a redraw.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

import com.cydalin.mobilego.R;

import app.common.core.util.FontUtils;

public class RoundProgressBar extends View {
    public int cricleColor;
    public int cricleProgressColor;
    public final boolean textIsDisplayable;
    public int max;
    public final Paint paint;
    public int progress;
    public float roundWidth;
    /**
     * Fixed at construction: 0 draws a stroked arc, 1 draws a filled sector, and any other value
     * draws only the ring and label.
     */
    public final int style;
    public StaticLayout textLayout;
    public final TextPaint textPaint;
    public float textSize;
    public int textColor;
    public Typeface typeface;

    public RoundProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.typeface = Typeface.DEFAULT;
        this.typeface = FontUtils.getTypeface(context);
        this.paint = new Paint();
        this.textPaint = new TextPaint();
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundProgressBar);
        this.cricleColor = attributes.getColor(R.styleable.RoundProgressBar_roundColor, -65536);
        this.cricleProgressColor = attributes.getColor(R.styleable.RoundProgressBar_roundProgressColor, -16711936);
        this.textColor = attributes.getColor(R.styleable.RoundProgressBar_textColor, -16711936);
        // getDimension returns these fallbacks as raw pixels, so the defaults of 15 and 5 are not
        // scaled for screen density.
        this.textSize = attributes.getDimension(R.styleable.RoundProgressBar_textSize, 15.0f);
        this.roundWidth = attributes.getDimension(R.styleable.RoundProgressBar_roundWidth, 5.0f);
        this.max = attributes.getInteger(R.styleable.RoundProgressBar_max, 100);
        this.textIsDisplayable = attributes.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        this.style = attributes.getInt(R.styleable.RoundProgressBar_style, 0);
        attributes.recycle();
    }

    public int getCricleColor() {
        return this.cricleColor;
    }

    public int getCricleProgressColor() {
        return this.cricleProgressColor;
    }

    public synchronized int getMax() {
        return this.max;
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    public float getRoundWidth() {
        return this.roundWidth;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public float getTextSize() {
        return this.textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the view width is used as both the x and y centre, so the circle is only centred in
        // a view whose height matches its width.
        int width = getWidth() / 2;
        // The radius is pulled in by half the stroke so the ring stays inside the view. For
        // example, a width of 200 and roundWidth 10 give centre 100 and radius 95, and the stroke
        // spans 90 to 100.
        int radius = (int) (((float) width) - (this.roundWidth / 2.0f));
        this.paint.setColor(this.cricleColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setAntiAlias(true);
        float centre = (float) width;
        canvas.drawCircle(centre, centre, (float) radius, this.paint);
        // Float division truncated to int: progress 37 of max 50 gives 0.74 × 100, shown as "74%".
        // If max is 0, progress is also 0, 0/0 is NaN, and casting NaN gives 0, so the label shows
        // "0%".
        String label = ((int) (((((float) this.progress) / ((float) this.max)) * 100.0f))) + "%";
        SpannableString spannableString = new SpannableString(label);
        // the percent sign is drawn at half the text size
        spannableString.setSpan(new TextAppearanceSpan(null, 0, ((int) this.textSize) / 2, null, null), label.lastIndexOf(37), label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textPaint.setStrokeWidth(0.0f);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setAntiAlias(true);
        // The layout is rebuilt on every draw using the full view width, so ALIGN_CENTER centres
        // the label horizontally.
        this.textLayout = new StaticLayout(spannableString, this.textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.save();
        // Shifting down to the centre minus half the text size roughly centres a single line
        // vertically. The label is laid out even when it is hidden.
        canvas.translate(0.0f, centre - (this.textSize / 2.0f));
        if (this.textIsDisplayable) {
            this.textLayout.draw(canvas);
        }
        canvas.restore();
        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setColor(this.cricleProgressColor);
        // These bounds match the background ring's circle, so the progress arc is drawn exactly
        // over it.
        RectF rectF = new RectF((float) (width - radius), (float) (width - radius), (float) (width + radius), (float) (width + radius));
        int style = this.style;
        if (style != 0) {
            if (style == 1) {
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (this.progress != 0) {
                    // The sweep uses integer maths: 37 × 360 / 50 = 266 degrees, truncated from
                    // 266.4. Canvas angles run clockwise from three o'clock, so a start of 270 is
                    // twelve o'clock. Zero progress is skipped here; useCenter true makes the arc
                    // a filled sector.
                    canvas.drawArc(rectF, 270.0f, (float) (this.max == 0 ? 0 : (this.progress * 360) / this.max), true, this.paint);
                }
            }
            return;
        }
        this.paint.setStyle(Paint.Style.STROKE);
        // Unlike style 1, the arc is drawn even at zero progress, with a zero sweep.
        canvas.drawArc(rectF, 270.0f, (float) (this.max == 0 ? 0 : (this.progress * 360) / this.max), false, this.paint);
    }

    public void setCricleColor(int color) {
        this.cricleColor = color;
    }

    public void setCricleProgressColor(int color) {
        this.cricleProgressColor = color;
    }

    /**
     * A max of 0 is accepted. Changing max does not change the stored progress and does not
     * request a redraw.
     */
    public synchronized void setMax(int max) {
        if (max >= 0) {
            this.max = max;
        } else {
            throw new IllegalArgumentException("max not less than 0");
        }
    }

    public synchronized void setProgress(int progress) {
        if (progress >= 0) {
            // Values above max are clamped: with max 100, setProgress(150) stores 100.
            if (progress > this.max) {
                progress = this.max;
            }
            if (progress <= this.max) {
                this.progress = progress;
                postInvalidate();
            }
        } else {
            throw new IllegalArgumentException("progress not less than 0");
        }
    }

    public void setRoundWidth(float width) {
        this.roundWidth = width;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    /**
     * This replaces the font taken from FontUtils in the constructor, and it only takes effect on
     * the next draw.
     */
    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }
}
