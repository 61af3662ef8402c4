/*
 * Draws a solid divider one density-independent pixel thick after every item of a RecyclerView:
 * below each item in a vertical list, or to the right of each item in a horizontal one.
 * getItemOffsets reserves the gap, and onDraw, which runs beneath the item views, paints a
 * rectangle into it.
 */
package app.ui.decoration;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public int orientation = VERTICAL;
    public int dividerSize = 1;
    public final Paint dividerPaint;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Any orientation other than VERTICAL or HORIZONTAL is rejected here, after the field has
        // already been assigned.
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // 1dp is converted to pixels and truncated: density 3 gives 3px, while density 0.75 gives
        // 0 and no divider shows.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.bg_text_title));
        dividerPaint.setStyle(Paint.Style.FILL);
    }


    public final void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Margins push the divider outside the item's own box, matching the gap reserved
            // beyond the item.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A vertical line just right of the child's margin, spanning the list between its top
            // and bottom padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    public final void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A horizontal line starting below the child's bottom margin, spanning the width
            // inside the list's left and right padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last, so a divider also follows the final item.
        if (orientation == VERTICAL) {
            //下面预留dividerSize区域来绘制分割线
            outRect.set(0, 0, 0, dividerSize);
        } else {
            //右边预留dividerSize区域来绘制分割线
            outRect.set(0, 0, dividerSize, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list separates items with horizontal lines and a horizontal list with
        // vertical lines, which is why the calls are crossed.
        if (orientation == VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

}
