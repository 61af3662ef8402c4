/*
 * Shows a circular countdown that fades in over timed stages and then fills a progress arc.
 * start() sets the three stage durations in milliseconds and enters StagePreAll. From then on,
 * tickHandler fires every tickInterval ms: it adds to stageElapsed, moves to the next stage once
 * that stage's duration has passed, sets progress, reschedules itself and asks for a redraw.
 * onDraw reads stage and stageElapsed to choose what to draw. It shows the outer ring and tip text
 * first, then the inner ring, and last the seconds countdown and arc. When the progress stage runs
 * out, ticking stops and the listener is told.
 */
package com.cydalin.mobilego.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cydalin.mobilego.R$string;
import com.cydalin.mobilego.R$styleable;

public class CustomRoundProgressBar extends View {

    /**
     * onDraw compares ordinals, so these constants must stay in the order the stages run.
     */
    public enum ProgressStage
    {
        StageNone,
        StagePreAll,
        StagePreProgress,
        StageProgress
    }

    //进度监听接口
    public interface ProgressListener
    {
        /**
         * Called once from tickHandler after stageElapsed passes progressDuration in
         * StageProgress. No more ticks follow until start() is called again.
         */
        void onProgressFinished();
    }

    //转动周期
    public int preAllDuration;

    public int progressDuration;

    public int preProgressDuration;

    /**
     * onDraw uses this both to double the text area under the circle and to halve the countdown
     * text's baseline offset.
     */
    public final int scale = 2;

    //转动周期内计时
    public int stageElapsed;

    public String centerText = "";

    //绘制间隔
    public int tickInterval = 100;

    //定时器通知
    public Handler tickHandler = new Handler(){
        // The no-argument Handler binds to the looper of the thread that builds the view, so every
        // tick runs there.
        @Override
        public void handleMessage(Message msg) {
            stageElapsed+=tickInterval;

            if (stage==ProgressStage.StagePreAll)
            {
                // The first stage switches as soon as elapsed reaches its duration. With
                // preAllDuration 1000 and 100 ms ticks, that happens on the tenth tick.
                if (stageElapsed>=preAllDuration)
                {
                    stage = ProgressStage.StagePreProgress;
                    stageElapsed = 0;
                }
            }
            else if (stage==ProgressStage.StagePreProgress)
            {
                // The later stages need elapsed to be strictly greater. With preProgressDuration
                // 500, the switch comes when stageElapsed is 600.
                if (stageElapsed> preProgressDuration)
                {
                    stage = ProgressStage.StageProgress;
                    stageElapsed=0;
                }
            }
            else if (stage == ProgressStage.StageProgress)
            {
                if (stageElapsed> progressDuration)
                {
                    if (roundProgressListener!=null)
                    {
                        roundProgressListener.onProgressFinished();
                    }
                    // Returning without rescheduling ends the tick chain. The stage stays
                    // StageProgress and the last drawn frame remains.
                    return;
                }

                // Linear fill: with max 100 and progressDuration 3000, stageElapsed 1500 gives
                // 1500*100/3000 = 50. It reaches max on the tick where elapsed equals the
                // duration.
                progress = stageElapsed*max/progressDuration;
            }

            // Rescheduling before redrawing keeps the chain going. postInvalidate also works when
            // called off the UI thread.
            tickHandler.sendEmptyMessageDelayed(0,tickInterval);
            postInvalidate();
        }
    };
    
    /**
     * Before start(), no tick runs. onDraw then draws the outer ring, tip text and inner ring at
     * full alpha, but no countdown or arc.
     */
    public ProgressStage stage = ProgressStage.StageNone;
    
    /**
     * 当前进度
     */
    public int progress;
    /**
     * 画笔
     */
    public final Paint paint = new Paint();

    /**
     * The outer ring is drawn at half the current fade alpha, so at most 127.
     */
    public final float strokeRatio = 0.5f;

    /**
     * The inner ring is drawn at 0.3 of its fade alpha, so at most 76.
     */
    public final float innerRatio = 0.3f;

    /**
     * 正在显示的文字是否可见
     */
    public final boolean textIsDisplayable;
    /**
     * 圆环颜色
     */
    public int circleColor;
    /**
     * 圆环进度颜色
     */
    public int circleProgressColor;
    /**
     * 中间倒计时文字的颜色
     */
    public int textColor;
    /**
     * 中间倒计时文字的字号
     */
    public float textSize;

    /**
     * 提示文字的字号
     */
    public final float tipTextSize;
    /**
     * 圆环的宽度
     */
    public float roundWidth;
    /**
     * 圆环画笔的宽度
     */
    public final int strokeWidth;
    /**
     * 圆色与进度条的距离
     */
    public final float roundPadding;

    /**
     * 最大进度
     */
    public int max;
    /**
     * 进度的风格
     */
    public final int style;

    /**
     * May stay null. The progress stage then just ends without a callback.
     */
    public ProgressListener roundProgressListener;

    /**
     * Multiplies by the display density and truncates. For example, 2 dp at density 2.75 gives
     * 5.5, which becomes 5 px.
     */
    public final int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);

    }

    public CustomRoundProgressBar(Context context) {
        this(context, null);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to a default when absent: red ring, green progress and text, 50 px
     * texts, ring width 20, padding 5, max 100, style 0. The outer ring stroke is always 2 dp, and
     * the tip text comes from a string resource. The TypedArray is recycled only after the last
     * read.
     */
    public CustomRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R$styleable.RoundProgressBar);

        circleColor = mTypedArray.getColor(R$styleable.RoundProgressBar_roundColor, 0xFFFF0000);
        circleProgressColor = mTypedArray.getColor(R$styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(R$styleable.RoundProgressBar_textColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(R$styleable.RoundProgressBar_textSize, 50);
        tipTextSize = mTypedArray.getDimension(R$styleable.RoundProgressBar_tipTextSize, 50);
        roundWidth = mTypedArray.getDimension(R$styleable.RoundProgressBar_roundWidth, 20);
        max = mTypedArray.getInteger(R$styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R$styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R$styleable.RoundProgressBar_style, 0);
        roundPadding = mTypedArray.getDimension(R$styleable.RoundProgressBar_roundPading,5);
        strokeWidth = dpToPx(2);
        centerText = getResources().getString(R$string.appslock_unlock_retrydelay);
        mTypedArray.recycle();

    }

    /**
     * Resets elapsed time and progress, so calling it again restarts the whole sequence from the
     * fade-in.
     */
    public void start(int preNormal,int preProgress,int progress){
        preAllDuration = preNormal;
        preProgressDuration = preProgress;
        progressDuration = progress;
        stageElapsed = 0;
        this.progress = 0;
        stage = ProgressStage.StagePreAll;
        // Clearing pending ticks first means a restart never leaves two chains running, which
        // would add tickInterval twice per interval.
        tickHandler.removeMessages(0);
        tickHandler.sendEmptyMessageDelayed(0,tickInterval);
    }

    public void setRoundProgressListener(ProgressListener roundProgressListener) {
        this.roundProgressListener = roundProgressListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's diameter is the view width, centred half a width down from the top, with
        // the tip text placed below it.
        int centre = getWidth() / 2;
        int centreY = centre;
        float rlTextSize = textSize;
        float rlTipTextSize = tipTextSize;


        float rlRoundWidth = roundWidth;

        // This is the height needed for the circle plus the text beneath: width + 2 × textSize.
        // For example, width 400 and textSize 50 gives 500.
        int strokeHalfWidth = (int) (getWidth()+textSize*scale);

        // 高度不足以容纳圆环与下方文字时按比例缩小
        if (strokeHalfWidth> getHeight()) {
            // With height 450, the ratio is 0.9. That moves the vertical centre to 180 and shrinks
            // both texts and the ring width by the same factor, while the horizontal centre stays
            // at 200.
            float ratio = (float) getHeight() / strokeHalfWidth;
            centreY = (int) (centre * ratio);
            rlTextSize = textSize*ratio;
            rlTipTextSize = tipTextSize*ratio;
            rlRoundWidth = roundWidth*ratio;
        }

        float halfStrokeWidth = rlRoundWidth / 2.0f;

        // Keeps the thick ring inside the vertical bounds by taking off half of the scaled ring
        // width.
        int radius = (int) (centreY - halfStrokeWidth);// 半径

        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度

        // Fade-in during the first stage: with preAllDuration 1000 and 500 ms elapsed, alpha is
        // 500*255/1000 = 127, and the outer ring gets 63.
        int alpha = stage == ProgressStage.StagePreAll ?stageElapsed*255/preAllDuration:255;

        paint.setAlpha((int)(alpha*strokeRatio));

        canvas.drawCircle(centre, centreY, radius, paint); // 画出圆环

        //绘制提示文字
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(rlTipTextSize);
        paint.setTypeface(Typeface.DEFAULT); // 设置字体
        float textWidth = paint.measureText(centerText);
        if (textIsDisplayable && style == 0) {
            // The baseline sits at twice centreY plus twice the tip size, which places the tip
            // below the circle's bottom edge.
            canvas.drawText(centerText, centre - textWidth / 2, centreY * scale + rlTipTextSize *scale, paint); // 水平居中显示提示文字
        }

        // While fading in, only the outer ring and tip text are shown.
        if (stage==ProgressStage.StagePreAll)
            return;

        // The inner ring fades in over the second stage by the same rule; in other stages it is
        // fully opaque.
        alpha = stage == ProgressStage.StagePreProgress ?stageElapsed*255/preProgressDuration:255;

        //绘制内部环形内环
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        paint.setStrokeWidth(rlRoundWidth);
        paint.setAlpha((int)(alpha*innerRatio));
        // The inner ring is pulled inward by roundPadding and half the ring width. The progress
        // arc below reuses this radius, so it is drawn over the inner ring.
        radius = (int) (radius-roundPadding-halfStrokeWidth);// 半径
        canvas.drawCircle(centre, centreY, radius, paint); // 画出圆环

        // StageNone and StagePreProgress stop here, so only StageProgress gets the countdown and
        // arc.
        if (stage.ordinal()<= ProgressStage.StagePreProgress.ordinal())
            return;

        //绘制倒计时文字与进度圆弧
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(textColor);
        paint.setTextSize(rlTextSize);
        paint.setTypeface(Typeface.DEFAULT); // 设置字体

        // Rounds the remaining seconds up. For example, 3000 - 1500 = 1500 ms gives ceil(1.5) = 2.
        int leftSec = (int)Math.ceil( ((float)(progressDuration-stageElapsed))/1000);

        // Pads one digit to two: 2 becomes "00:00:02" and 12 becomes "00:00:12". The hours and
        // minutes are fixed text.
        String text = "00:00:"+(leftSec<10?("0"+leftSec):(leftSec));
        textWidth = paint.measureText(text);
        if (textIsDisplayable && style == 0) {
            // The baseline sits half the text size below the centre, so the digits appear roughly
            // centred in the ring.
            canvas.drawText(text, centre - textWidth / 2, centreY + rlTextSize / scale, paint); // 居中显示文字
        }

        paint.setStrokeWidth(rlRoundWidth); // 设置圆环的宽度
        paint.setColor(circleProgressColor); // 设置进度的颜色
        RectF oval = new RectF(centre - radius, centreY
                - radius, centre + radius, centreY + radius);  // 用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.STROKE);

        // The sweep uses integer math: progress 50 of max 100 gives 180 degrees, drawn clockwise
        // from -91, just before 12 o'clock.
        if (progress!=0)
            canvas.drawArc(oval, -91, 360 * progress / max, false, paint); // 根据进度画圆弧

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件,使用不必要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped. For example, 150 with max 100 stores 100 and then posts a
        // redraw.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * None of these setters invalidate, so a new value shows on the next draw, such as the next
     * tick.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
