/*
 * Draws a circle or square filled with two overlapping sine waves and a centered percentage label.
 * On each size change, createShader renders one wave period into a bitmap, using a fixed amplitude
 * of 5% of height and a water level at half height, and wraps it in a repeating BitmapShader.
 * onDraw never redraws that bitmap: it rescales and shifts the shader through shaderMatrix from
 * the current ratio fields, so animating the ratios is cheap. The waves only appear once showWave
 * is true and a shader exists; otherwise the wave paint's shader is cleared.
 */
package com.cydalin.mobilego.savespace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波动画View
 */
public class WaveView extends View {
    //图案类型
    public enum ShapeType {
        CIRCLE, SQUARE
    }

    //振幅 - 比例
    public float amplitudeRatio = 0.05f;
    //波长 - 比例
    public float waveLengthRatio = 1.0f;
    //水位值 - 比例
    public float waterLevelRatio = 0.5f;
    //波 - 移位比
    public float waveShiftRatio = 0.0f;

    //波 - 角频率
    public double angularFrequency;

    //波 - 水平面
    public float waterLevel;
    //波 - 振幅
    public float amplitude;

    //渐变前景颜色
    public static final int DEFAULT_FRONT_COLOR = Color.parseColor("#25c7ff");

    //渐变后景颜色
    public static final int DEFAULT_BACK_COLOR = Color.parseColor("#4ed2ff");

    public int frontColor = DEFAULT_FRONT_COLOR;
    public int backColor = DEFAULT_BACK_COLOR;
    //边线
    public Paint borderPaint;
    //填充
    public Paint fillPaint;
    //波
    public Paint wavePaint;
    //字体类型
    public Typeface typeface;
    //字体大小
    public int textSize;
    //字体颜色
    public int textColor;
    //文本画笔
    public TextPaint textPaint;
    //波纹着色器的变换矩阵
    public Matrix shaderMatrix;

    //默认图案
    public static final ShapeType DEFAULT_SHAPE = ShapeType.CIRCLE;
    //图案
    public ShapeType shapeType = DEFAULT_SHAPE;
    //显示文本
    public Spannable spannableText;

    //View寬度
    public float viewWidth;
    //是否显示波浪
    public boolean showWave;

    /**
     * 构造函数
     * @param context context
     */
    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 构造函数
     * @param context context
     * @param attrs attrs
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 构造函数
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    //波
    public BitmapShader waveShader;

    //create bitmap shader and wave paint
    public final void createShader() {
        // One full sine period spans the view width, so the bitmap tiles seamlessly; for a width
        // of 200 this is about 0.0314 radians per pixel. Bitmap.createBitmap rejects a zero width
        // or height, so this needs a laid-out size.
        angularFrequency = 2.0f * Math.PI / getWidth();
        // the bitmap is drawn with the default ratios; onDraw scales it to the current ones
        amplitude = getHeight() * 0.05f;
        waterLevel = getHeight() * 0.5f;
        viewWidth = getWidth();

        Bitmap mWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mWaveBitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);

        // Columns run from 0 to width inclusive and lines reach one pixel past the bottom, so the
        // right edge and bottom row are covered.
        int mEndX = getWidth() + 1;
        int mEndY = getHeight() + 1;
        float[] waveY = new float[mEndX];
        wavePaint.setColor(frontColor);
        // Each column gets a vertical line from the wave height down to the bottom. For a height
        // of 200, waterLevel is 100 and amplitude is 10, so at x = width/4 the sine is 1 and the
        // line starts at y = 110.
        for (int beginX = 0;beginX < mEndX; beginX++) {
            double wx = beginX * angularFrequency; // => 2 * PI / width * beginX
            float beginY = (float) (waterLevel + amplitude
                    * Math.sin((wx))); // => waterLevel + amplitude * sin(wx)
            canvas.drawLine(beginX, beginY, beginX, mEndY, wavePaint);
            waveY[beginX] = beginY;
        }
        // The back wave reuses the front heights shifted a quarter width, which is a quarter
        // period. It is painted over the front wave, so the front color only shows where it rises
        // above the back wave.
        wavePaint.setColor(backColor);
        final int wave2Shift = (int) (viewWidth / 4f);
        for (int beginX = 0; beginX < mEndX; beginX++) {
            // The modulo wraps the shifted index. With a width of 200, the shift is 50 and column
            // 160 reads waveY[210 % 201], which is waveY[9].
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % mEndX],
                    beginX, mEndY, wavePaint);
        }
        // REPEAT horizontally lets the shift translation scroll the wave without gaps. CLAMP
        // vertically stretches the edge rows when the wave is moved up or down.
        waveShader = new BitmapShader(mWaveBitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP);
        // This sets the field paint used by onDraw, not the local paint of the same name that drew
        // the bitmap.
        this.wavePaint.setShader(waveShader);
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // Called from every constructor. borderPaint is left null until setBorder, and onDraw
        // treats that as a zero-width border.
        shaderMatrix = new Matrix();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
    }

    /**
     * 设置边框
     * @param width width
     * @param color color
     */
    public void setBorder(int width, int color) {
        // The border paint is created lazily once; later calls only update its color and stroke
        // width.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 获取振幅比例
     * @return 振幅比例
     */
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * 获取水位比例
     * @return 水位比例
     */
    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * 获取波长比例
     * @return 波长比例
     */
    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * 获取移波 - 比例
     * @return 移波 - 比例
     */
    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if(showWave && waveShader != null){
            // Restores the shader after a pass with showWave false has cleared it.
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }

            // Scales relative to the defaults baked into the bitmap: x by waveLengthRatio/1.0 and
            // y by amplitudeRatio/0.05. The pivot at (0, waterLevel) keeps the waterline fixed.
            // For example, amplitudeRatio 0.1 doubles the wave height.
            shaderMatrix.setScale(waveLengthRatio / 1.0f, amplitudeRatio / 0.05f, 0,
                    waterLevel);
            // The horizontal shift is a fraction of width. The vertical move is (0.5 -
            // waterLevelRatio) * height, so a ratio of 0.8 on a height of 200 raises the water by
            // 60 px.
            shaderMatrix.postTranslate(waveShiftRatio * getWidth(), (0.5f - waterLevelRatio) * getHeight());
            waveShader.setLocalMatrix(shaderMatrix);

            float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case CIRCLE:
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(Color.parseColor("#00a6df"));
                    if (borderWidth > 0) {
                        // The stroke is centered on the path, so the radius is reduced by half the
                        // border width and one pixel to keep the ring inside the view.
                        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2f - 1f, borderPaint);
                    }
                    // The solid fill is drawn first, then the wave circle of the same radius over
                    // it, both inside the border ring.
                    float radius = getWidth() / 2f - borderWidth;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);

                    canvas.save();
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
                    canvas.restore();
                    break;
                case SQUARE:
                    if (borderWidth > 0) {
                        // The border rectangle is inset by half the stroke width, so the whole
                        // stroke stays inside the view.
                        canvas.drawRect(
                                borderWidth / 2f,
                                borderWidth / 2f,
                                getWidth() - borderWidth / 2f - 0.5f,
                                getHeight() - borderWidth / 2f - 0.5f,
                                borderPaint);
                    }
                    canvas.drawRect(borderWidth, borderWidth,
                            getWidth() - borderWidth, getHeight() - borderWidth,
                            wavePaint);
                    break;
                default:
                    break;
            }

            //设置文字显示
            String text = ((int) (waterLevelRatio * 100)) + "%";
            spannableText = new SpannableString(text);
            spannableText.setSpan(
                    new TextAppearanceSpan(null, 0, textSize/2, null, null), text.lastIndexOf('%'),
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textPaint.setStrokeWidth(0);
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            // The layout spans the full width with centered alignment, which centers the label
            // horizontally.
            StaticLayout mStaticLayout = new StaticLayout(spannableText,
                    textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

            canvas.save();

            // Draw text
            canvas.translate(0, getHeight() / 2 - textSize/2);

            mStaticLayout.draw(canvas);
            canvas.restore();
        }else {
            // Drops the shader while waves are hidden; the top branch reattaches it.
            wavePaint.setShader(null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap matches the view size, so it is rebuilt on every size change.
        createShader();
    }

    /**
     * 设置振幅比例
     * @param amplitudeRatio 振幅比例
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        // Redraws only when the value actually changes; setWaterLevelRatio and setWaveShiftRatio
        // follow the same rule.
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * 设置图形类型
     * @param shapeType 圆形/方形
     */
    public void setShapeType( ShapeType shapeType ) {
        // Redraws unconditionally, even when the shape is unchanged.
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * 设置是否显示波浪
     * @param showWave
     */
    public void setShowWave(boolean showWave){
        // Stores the flag without invalidating, so it takes effect on the next draw.
        this.showWave = showWave;
    }

    /**
     * set text show
     * @param spannableText text show
     */
    public void setSpannableText(Spannable spannableText) {
        // onDraw rebuilds spannableText from waterLevelRatio on every wave pass, replacing the
        // value set here.
        this.spannableText = spannableText;
    }

    /**
     * set text color
     * @param textColor color
     */
    public void setTextColor(int textColor) {
        // The text settings here and in the next two setters are read only in onDraw, and none of
        // them triggers a redraw.
        this.textColor = textColor;
    }

    /**
     * set text size
     * @param textSize size
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * set text typeface
     * @param typeface typeface type
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * set waterLevelRatio
     * @param waterLevelRatio value
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * set waveLengthRatio
     * @param waveLengthRatio value
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        // Unlike the other ratio setters, this one neither compares nor invalidates.
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * set waveShiftRatio
     * @param waveShiftRatio value
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }
}
