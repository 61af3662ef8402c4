package com.cydalin.mobilego.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cydalin.mobilego.R;

import app.gallery.model.ItemMeta;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Column chart of the daily mobile data: one bar per day of the plan period, its height the day's
 * use (timestamp, in bytes) against the highest day, the day (title) under it and the use in MB
 * over it. Columns stand gapx_rate of the screen width apart.
 */
public class RainAnimotion extends View {

    public static final double gapx_rate = 0.12;

    public final int viewHeight;
    public final int screenWidth;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final DecimalFormat format = new DecimalFormat("0.00");
    public List<ItemMeta> items = new ArrayList<ItemMeta>();

    public RainAnimotion(Context context, int height, int width) {
        super(context);
        viewHeight = height;
        screenWidth = width;
        barPaint.setColor(context.getResources().getColor(R.color.data_bar));
        textPaint.setColor(context.getResources().getColor(R.color.data_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 10);
    }

    public void setData(List<ItemMeta> data) {
        items = new ArrayList<ItemMeta>(data);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) ((items.size() + 1) * screenWidth * gapx_rate);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long max = 0;
        for (ItemMeta item : items) {
            max = Math.max(max, item.timestamp);
        }
        float gap = (float) (screenWidth * gapx_rate);
        float textHeight = textPaint.getTextSize();
        float bottom = getHeight() - textHeight * 1.5f;
        float chartHeight = bottom - textHeight * 2;
        float barWidth = gap / 3;
        for (int i = 0; i < items.size(); i++) {
            ItemMeta item = items.get(i);
            float x = gap * (i + 1);
            float barHeight = max == 0 ? 0 : chartHeight * item.timestamp / max;
            canvas.drawRect(x - barWidth / 2, bottom - barHeight, x + barWidth / 2, bottom, barPaint);
            canvas.drawText(item.title, x, getHeight() - textHeight / 2, textPaint);
            canvas.drawText(format.format(item.timestamp / 1024f / 1024f) + "MB", x, bottom - barHeight - textHeight / 2, textPaint);
        }
    }
}
