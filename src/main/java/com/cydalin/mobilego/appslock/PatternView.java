package com.cydalin.mobilego.appslock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock's pattern grid: a finger drawn across the dots makes the pattern, cell by cell, and the
 * listener hears its start, each change and its end. The pattern's text is one character per cell,
 * its index on a grid three cells wide (PatternCodec reads it back).
 */
public class PatternView extends View {

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }
    }

    public enum DisplayMode {
        Correct,
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternAborted();

        void onPatternComplete(List<Cell> pattern);
    }

    public final List<Cell> pattern = new ArrayList<Cell>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnPatternListener listener;
    public DisplayMode displayMode = DisplayMode.Correct;
    public int size = 3;
    public boolean tactileFeedback;
    public boolean stealthMode;
    public boolean errorStealthMode;
    public long displayDelay;

    public PatternView(Context context) {
        super(context);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setInStealthMode(boolean stealth) {
        stealthMode = stealth;
    }

    public void setInErrorStealthMode(boolean stealth) {
        errorStealthMode = stealth;
    }

    /** How long a finished pattern stays on the grid before it may be drawn over. */
    public void setDisplayDelay(long delay) {
        displayDelay = delay;
    }

    /** Starts from an empty grid. */
    public void init() {
        resetState();
    }

    public void resetState() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void clearPattern() {
        resetState();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public String getPatternString() {
        StringBuilder text = new StringBuilder();
        for (Cell cell : pattern) {
            text.append((char) (cell.row * 3 + cell.column));
        }
        return text.toString();
    }

    /** The cell under a point, or null between the dots. */
    public final Cell cellAt(float x, float y) {
        float cellWidth = getWidth() / (float) size;
        float cellHeight = getHeight() / (float) size;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row >= size || column < 0 || column >= size) {
            return null;
        }
        // Only the middle of a cell counts, so a finger passing a corner does not pick it.
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternComplete(new ArrayList<Cell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetState();
                if (listener != null) {
                    listener.onPatternAborted();
                }
                return true;
        }
        return false;
    }

    public final void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            if (tactileFeedback) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) size;
        float cellHeight = getHeight() / (float) size;
        float radius = Math.min(cellWidth, cellHeight) / 6f;
        boolean wrong = displayMode == DisplayMode.Wrong;
        boolean hidePath = wrong ? errorStealthMode : stealthMode;
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                boolean picked = !hidePath && pattern.contains(Cell.of(row, column));
                paint.setColor(picked ? (wrong ? Color.RED : Color.WHITE) : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
            }
        }
    }
}
