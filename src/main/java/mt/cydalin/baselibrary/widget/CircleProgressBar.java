package mt.cydalin.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small ring beside a data type while it is counted: in intermediate mode an arc turns round
 * and round, otherwise the ring is drawn full in the progress colour.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean intermediateMode;
    private float startAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIntermediateMode(boolean intermediateMode) {
        this.intermediateMode = intermediateMode;
        invalidate();
    }

    public boolean isIntermediateMode() {
        return intermediateMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (intermediateMode) {
            canvas.drawArc(oval, startAngle, 90, false, paint);
            startAngle = (startAngle + 10) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(oval, 0, 360, false, paint);
        }
    }
}
