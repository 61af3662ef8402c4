package mt.cydalin.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon inside a line of text, centred on the line; it remembers where it was drawn so a popup
 * can point at it.
 */
public class VerticalImageSpan extends ImageSpan {

    private float showX = -1f;
    private float topX = -1f;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    /** Left edge of the icon in its text view, -1 before it was drawn. */
    public float getShowX() {
        return showX;
    }

    /** Top edge of the icon in its text view, -1 before it was drawn. */
    public float getTopX() {
        return topX;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = drawable.getBounds().height();
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, center - drHeight / 2);
            fm.descent = Math.max(pfm.descent, center + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
        showX = x;
        topX = transY;
    }
}
