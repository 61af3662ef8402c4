/*
 * Draws a viewfinder-style frame: a thin white rectangle with thick L-shaped brackets at its four
 * corners. setBounds widens the requested rect by half the corner size on every side, and draw
 * insets by the same amount, so the frame lines up with the rect the caller passed. Every size
 * comes from cornerSize through dpToPx on each use, using the context's display density. The
 * bracket arm lengths and offsets are raw pixels and are not scaled.
 */
package jaltalor.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class CornerFrameDrawable extends Drawable {
  public final Context context;
  /**
   * In dp; at density 2.0, 50 dp becomes 100 px, so each edge is pushed out by 50 px.
   */
  public final int cornerSize = 50;
  public final Paint strokePaint;
  /**
   * 7 px wide against 1 px for strokePaint; both draw in white.
   */
  public final Paint bracketPaint;

  public CornerFrameDrawable(Context context) {
    strokePaint = new Paint();
    bracketPaint = new Paint();
    strokePaint.setARGB(200, 50, 50, 50);
    strokePaint.setStrokeWidth(1.0f);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(Color.WHITE);
    bracketPaint.setARGB(200, 50, 50, 50);
    bracketPaint.setStrokeWidth(7.0f);
    bracketPaint.setStyle(Paint.Style.STROKE);
    bracketPaint.setAntiAlias(true);
    bracketPaint.setColor(Color.WHITE);
    this.context = context;
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating: 50 dp at density 1.5 is 75.0,
   * plus 0.5 is 75.5, truncated to 75.
   */
  public final int dpToPx(android.content.Context c, float dp) {
    float density = c.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  public int getCornerSize() {
    //当前Drawable角的diameter
    return dpToPx(context, cornerSize);
  }

  /**
   * Returns the same pixels as getCornerSize, since both convert 50 dp.
   */
  public int getBracketSize() {
    //弯曲部分弧的diameter
    return dpToPx(context, 50);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    int left = getBounds().left;
    int top = getBounds().top;
    int right = getBounds().right;
    int bottom = getBounds().bottom;

    // At density 2.0 with bounds (-50,-50,250,250) from setBounds, the half corner is 50 px and
    // the rectangle is drawn at (0,0,200,200).
    canvas.drawRect(
        new Rect(left + (dpToPx(context, cornerSize) / 2), top + (dpToPx(context, cornerSize) / 2),
            right - (dpToPx(context, cornerSize) / 2), bottom - (dpToPx(context, cornerSize) / 2)),
        strokePaint);
    //LEFT_TOP
    canvas.drawLine(left + (dpToPx(context, cornerSize) >> 1) - 3.5f,
        top + (dpToPx(context, cornerSize) >> 1),
        left + dpToPx(context, cornerSize) - 8.0f,
        top + (dpToPx(context, cornerSize) >> 1),
        bracketPaint);
    // Each corner pairs a horizontal stroke with this 30 px vertical one. The horizontal starts
    // 3.5 px further out, half the 7 px width, so it covers the outer corner where the two strokes
    // meet. With a 50 px half corner, the horizontal runs from 46.5 to 92 px from the left edge
    // and the vertical from 50 to 80 px from the top.
    canvas.drawLine(left + (dpToPx(context, cornerSize) >> 1),
        top + (dpToPx(context, cornerSize) >> 1),
        left + (dpToPx(context, cornerSize) >> 1),
        top + (dpToPx(context, cornerSize) >> 1) + 30,
        bracketPaint);
    //RIGHT_TOP
    canvas.drawLine((right - dpToPx(context, cornerSize) + 8.0f),
        top + (dpToPx(context, cornerSize) >> 1),
        right - (dpToPx(context, cornerSize) >> 1),
        top + (dpToPx(context, cornerSize) >> 1),
        bracketPaint);
    // On the right, the 3.5 px overhang is on the vertical stroke instead, which starts above the
    // horizontal line.
    canvas.drawLine(right - (dpToPx(context, cornerSize) >> 1),
        top + (dpToPx(context, cornerSize) >> 1) - 3.5f,
        right - (dpToPx(context, cornerSize) >> 1),
        top + (dpToPx(context, cornerSize) >> 1) + 30,
        bracketPaint);
    //LEFT_BOTTOM
    canvas.drawLine(left + (dpToPx(context, cornerSize) >> 1) - 3.5f,
        bottom - (dpToPx(context, cornerSize) >> 1),
        left + dpToPx(context, cornerSize) - 8.0f,
        bottom - (dpToPx(context, cornerSize) >> 1),
        bracketPaint);
    canvas.drawLine(left + (dpToPx(context, cornerSize) >> 1),
        bottom - (dpToPx(context, cornerSize) >> 1),
        left + (dpToPx(context, cornerSize) >> 1),
        bottom - (dpToPx(context, cornerSize) >> 1) - 30.0f,
        bracketPaint);
    //RIGHT_BOTTOM
    canvas.drawLine(right - dpToPx(context, cornerSize) + 8.0f,
        bottom - (dpToPx(context, cornerSize) >> 1),
        right - (dpToPx(context, cornerSize) >> 1),
        bottom - (dpToPx(context, cornerSize) >> 1),
        bracketPaint);
    // The bottom-right vertical stroke runs from 30 px above the horizontal line to 3.5 px below
    // it, mirroring the top-right corner.
    canvas.drawLine(right - (dpToPx(context, cornerSize) >> 1),
        bottom - (dpToPx(context, cornerSize) >> 1) - 30.0f,
        right - (dpToPx(context, cornerSize) >> 1),
        bottom - (dpToPx(context, cornerSize) >> 1) + 3.5f,
        bracketPaint);
  }

  @Override
  public void setBounds(Rect bounds) {
    // Widens by half the corner size so that draw's inset brings the frame back to the requested
    // rect; at density 2.0, (0,0,200,200) is stored as (-50,-50,250,250).
    super.setBounds(new Rect(bounds.left - dpToPx(context, cornerSize) / 2,
        bounds.top - dpToPx(context, cornerSize) / 2,
        bounds.right + dpToPx(context, cornerSize) / 2,
        bounds.bottom + dpToPx(context, cornerSize) / 2));
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    // 0 equals PixelFormat.UNKNOWN, so the framework gets no opacity hint.
    return 0;
  }
}
