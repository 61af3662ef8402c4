/*
 * Draws a two-ring usage gauge: a large ring for data used against a plan and a small ring beside
 * it for elapsed days against a period, each with a percentage and a current/plan caption. Callers
 * store raw values through the setters. Every onDraw first runs updateLayout, which derives both
 * ring rectangles from viewSize and turns the values into percentages and sweep lengths. drawRing
 * then paints each ring as ticks, and the two text methods read the derived percentages. viewSize
 * is set in onMeasure, so all geometry scales with the width the parent offers.
 */
package com.cydalin.mobilego.datamonitor;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cydalin.mobilego.R;

public class CircleView extends View {
  /**
   * Degrees of arc a ring spans. The loop index in drawRing is a degree offset from a 50-degree
   * start, measured clockwise from 3 o'clock, so the track ends near 306 degrees and leaves the
   * right-hand side open.
   */
  public final int maxSweep = 260;
  public final float bigStrokeWidth;
  public final float smallStrokeWidth;
  public Paint bigRingPaint;
  public Paint smallRingPaint;
  public RectF bigRect;
  public RectF smallRect;
  /**
   * Arc lengths in degrees set by updateLayout. bigSweep can exceed maxSweep when usage is over
   * plan; it is clamped only inside drawRing.
   */
  public int bigSweep = 0;
  public int smallSweep = 0;
  /**
   * Both are set only in onMeasure. viewSize is the side of the square that every ring and text
   * position is scaled from.
   */
  public int viewWidth;
  public int viewSize;

  public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Stroke widths must be loaded before initPaints runs, because it copies them into the ring
    // paints.
    bigStrokeWidth = getResources().getDimension(R.dimen.big_stroke_width);
    smallStrokeWidth = getResources().getDimension(R.dimen.small_stroke_width);
    startColor = getResources().getColor(R.color.start_color);
    middleColor = getResources().getColor(R.color.middle_color);
    endColor = getResources().getColor(R.color.end_color);
    bgColor = getResources().getColor(R.color.bg_color);
    isGradual = true;
    colorEvaluator = new ArgbEvaluator();
    initPaints();
  }

  public CircleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleView(Context context) {
    this(context, null);
  }

  public final int startColor;
  public final int middleColor;
  public final int endColor;
  public final ArgbEvaluator colorEvaluator;
  public final int bgColor;
  /**
   * Raw plan and current values come from the setters, and updateLayout derives the percentages
   * from them. updateLayout may also overwrite currentData and currentPeriod.
   */
  public float planData;
  public float currentData;
  public float planPeriod;
  public float currentPeriod;
  public float dataPercent;
  public float periodPercent;
  /**
   * When true, drawRing blends the three resource colours; when false, it uses a fixed blue/green
   * split. It is true by default.
   */
  public boolean isGradual;

  /**
   * Paints a ring as 0.8-degree ticks every 5 degrees: first a background track of 52 ticks, then
   * coloured ticks over the first sweepCount degrees. A colour is picked for every degree but only
   * every fifth is drawn, so a sweep of 130 draws ticks at offsets 0 to 125, 26 ticks.
   */
  public final void drawRing(Canvas canvas, int sweepCount, Paint paint, RectF rect) {
    for (int i = 0; i < maxSweep; i++) {
      if (i % 5 != 0) {
        continue;
      }
      // The background pass recolours the shared ring paint, so the coloured pass below must set a
      // colour again for every tick.
      paint.setColor(bgColor);
      canvas.drawArc(rect, 50 + i, 0.800000f, false, paint);
    }
    // Usage over plan yields sweeps beyond 260, and clamping keeps the ticks from running past the
    // end of the track.
    if (sweepCount > maxSweep) {
      sweepCount = maxSweep;
    }
    for (int i = 0; i < sweepCount; i++) {
      if (!isGradual) {
        // The fixed split sits at the ring's midpoint, 130 degrees.
        if (i < 130) {
          paint.setColor(Color.BLUE);
        } else {
          paint.setColor(Color.GREEN);
        }
      } else {
        // The first half blends start to middle using i/130. The second half blends middle to end
        // using (i-130)/130, so i=195 gives a fraction of 0.5.
        if (i <= 130) {
          paint.setColor(
              (Integer) colorEvaluator.evaluate(i / 130.0f, startColor, middleColor));
        } else {
          paint.setColor(
              (Integer) colorEvaluator.evaluate((i - 130) / 130.0f, middleColor, endColor));
        }
      }
      if (i % 5 != 0) {
        continue;
      }
      canvas.drawArc(rect, 50 + i, 0.800000f, false, paint);
    }
  }

  /**
   * Writes the data column left of centre: a large whole percentage, a smaller % placed at its
   * measured width, then used/plan megabytes and a label. With viewSize 380, the text starts at x
   * 76, the percentage baseline is near 181 and the number is drawn at size 87.4.
   */
  public final void drawFlowInfo(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // The division is done in integers before the float conversion, so 384/5 gives 76, not 76.8.
    float left = viewSize / 5;
    float top = viewSize * 0.476F;
    float textSize = viewSize / 15;
    String tempStr;
    int percent = (int) dataPercent;
    // Percentages of 1000 or more show as 999, and the cast truncates, so 99.9 shows as 99.
    if (dataPercent >= 1000.0F) {
      percent = 999;
    }
    tempStr = percent + "";
    paint.setColor(getResources().getColor(R.color.data_percentage_num));
    paint.setTextSize((float) (viewSize * 0.23));
    canvas.drawText(tempStr, left, top, paint);
    float wid = paint.measureText(tempStr);
    tempStr = "%";
    paint.setTextSize(textSize);
    canvas.drawText(tempStr, left + wid, top, paint);
    top = viewSize / 2 + viewSize / 12;
    // Adding 0.5 before the cast rounds non-negative values to the nearest whole number, so 12.6
    // becomes 13.
    int currentInt = (int) (currentData + 0.5F);
    int planInt = (int) (planData + 0.5F);
    tempStr = currentInt + "/" + planInt + "MB";
    paint.setColor(getResources().getColor(R.color.data_flow));
    // This caption keeps the text size set for the % sign.
    canvas.drawText(tempStr, left, top, paint);
    top = viewSize / 2 + viewSize / 6;
    textSize = viewSize / 15;
    tempStr = getResources().getString(R.string.circleview_plan);
    paint.setTextSize(textSize);
    paint.setColor(getResources().getColor(R.color.data_text));
    canvas.drawText(tempStr, left, top, paint);
  }

  /**
   * Uses the same three-line layout as drawFlowInfo for days, starting at four fifths of viewSize,
   * inside the small ring's horizontal span. There is no 999 cap because updateLayout limits
   * periodPercent to 100.
   */
  public final void drawPeriodInfo(Canvas canvas) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    float left = viewSize - viewSize / 5;
    float top = viewSize * 0.476F;
    float textSize;
    String tempStr;
    int percent = (int) (periodPercent);
    tempStr = percent + "";
    paint.setColor(getResources().getColor(R.color.data_percentage_num));
    paint.setTextSize((float) (viewSize * 0.22));
    canvas.drawText(tempStr, left, top, paint);
    float wid = paint.measureText(tempStr);
    tempStr = "%";
    textSize = viewSize * 0.065F;
    paint.setTextSize(textSize);
    canvas.drawText(tempStr, left + wid, top, paint);
    top = viewSize / 2 + viewSize / 12;
    int currentInt = (int) (currentPeriod + 0.5F);
    int planInt = (int) (planPeriod + 0.5F);
    tempStr = currentInt + "/" + planInt + "days";
    paint.setColor(getResources().getColor(R.color.data_date));
    canvas.drawText(tempStr, left, top, paint);
    top = viewSize / 2 + viewSize / 6;
    textSize = viewSize / 16;
    tempStr = getResources().getString(R.string.circleview_preiod);
    paint.setTextSize(textSize);
    paint.setColor(getResources().getColor(R.color.data_text));
    canvas.drawText(tempStr, left, top, paint);
  }

  /**
   * Recomputes ring bounds, percentages and sweeps from the current fields. It must run before
   * drawRing and the text methods, which read its results.
   */
  public final void updateLayout() {
    // Strokes are centred on the arc path, so insetting by half the stroke keeps the whole stroke
    // inside the viewSize square.
    bigRect.left = bigStrokeWidth / 2.0f;
    bigRect.top = bigStrokeWidth / 2.0f;
    bigRect.right = viewSize - bigStrokeWidth / 2.0f;
    bigRect.bottom = viewSize - bigStrokeWidth / 2.0f;

    // The small ring's square has side 0.67 of viewSize, starts at 0.66 of it and is centred
    // vertically. For viewSize 380 this gives side 255, left 251 and top 62.
    int widthWithoutPadding = (int) (viewSize * 0.67F + 0.5F);
    int left = (int) (viewSize * 0.66F + 0.5F);
    int top = (viewSize - widthWithoutPadding) / 2;

    smallRect.left = left + smallStrokeWidth / 2.0f;
    smallRect.top = top + smallStrokeWidth / 2.0f;
    smallRect.right = widthWithoutPadding + left - smallStrokeWidth / 2.0f;
    smallRect.bottom = viewSize - top - smallStrokeWidth / 2.0f;

    // A zero plan gives no usable ratio, so the percentage and the current value are both zeroed,
    // overwriting whatever was set.
    if (planData == 0) {
      dataPercent = 0;
      currentData = 0;
    } else {
      // This is not capped, so usage beyond the plan gives more than 100 percent.
      dataPercent = currentData / planData * 100;
    }

    if (planPeriod == 0) {
      periodPercent = 0;
      currentPeriod = 0;
    } else {
      // Elapsed days are clamped to the period, so the small ring and its caption stop at 100
      // percent.
      if (currentPeriod >= planPeriod) {
        currentPeriod = planPeriod;
        periodPercent = 100;
      } else {
        periodPercent = currentPeriod / planPeriod * 100;
      }
    }

    // Converts percent to degrees with rounding: 50 percent gives 130.5, which is truncated to
    // 130.
    bigSweep = (int) (dataPercent / 100.0F * maxSweep + 0.5F);
    smallSweep = (int) (periodPercent / 100.0F * maxSweep + 0.5F);
  }

  /**
   * Both paints stroke without fill. Their colours are set per tick in drawRing.
   */
  public final void initPaints() {
    bigRingPaint = new Paint();
    smallRingPaint = new Paint();
    bigRingPaint.setStrokeWidth(bigStrokeWidth);
    smallRingPaint.setStrokeWidth(smallStrokeWidth);
    bigRingPaint.setStyle(Paint.Style.STROKE);
    smallRingPaint.setStyle(Paint.Style.STROKE);
    bigRingPaint.setAntiAlias(true);
    smallRingPaint.setAntiAlias(true);
    bigRect = new RectF();
    smallRect = new RectF();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Values are derived here, so setter changes appear only at the next draw, and the setters do
    // not request one.
    updateLayout();
    drawRing(canvas, bigSweep, bigRingPaint, bigRect);
    drawRing(canvas, smallSweep, smallRingPaint, smallRect);
    drawFlowInfo(canvas);
    drawPeriodInfo(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both sizes come from the width spec alone, ignoring its mode and the height spec. A width of
    // 1000 gives a 490 by 380 view.
    viewWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.49F + 0.5F);
    viewSize = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.38F + 0.5F);
    setMeasuredDimension(viewWidth, viewSize);
  }

  public void setPlanData(float planData) {
    this.planData = planData;
  }

  public void setCurrentData(float currentData) {
    this.currentData = currentData;
  }

  public void setPlanPeriod(int planPeriod) {
    this.planPeriod = planPeriod;
  }

  public void setCurrentPeriod(int currentPeriod) {
    this.currentPeriod = currentPeriod;
  }

  public void setGradual(boolean isGradual) {
    this.isGradual = isGradual;
  }
}
