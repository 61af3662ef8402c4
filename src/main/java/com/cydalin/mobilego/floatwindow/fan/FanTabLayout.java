/*
 * Draws a quarter-dial fan anchored in the bottom-right corner, or bottom-left in leftMode.
 * onMeasure sizes the dial from the smaller side and fixes its center. onLayout puts the
 * ImageButton in the corner and the other children on an arc around that center. drawChild tilts
 * each label to its tab angle and turns the remaining child about the center by rotationOffset.
 * selectTab animates rotationOffset through a Scroller that computeScroll reads back each frame,
 * while a tab click only reports its index to the ViewChangeCallback. onLayout and drawChild share
 * textChildIndex, so child order decides which angle each label gets.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import lib.core.mobile.floatwindow.fan.ViewChangeCallback;

public class FanTabLayout extends RelativeLayout implements ViewChangeCallback {
    private static final float SIZE_RATIO = 0.8f;
    private final Point center = new Point();
    private ImageButton centerButton;
    private int currentIndex = 0;
    private float dialRadius;
    private CircleFlingView.DismissListener fanViewDismissListener;
    private boolean leftMode;
    /**
     * Shared by dispatchDraw and drawChild. The FILL style and anti-aliasing set in dispatchDraw
     * carry into drawChild, and the blue that drawChild sets lasts until the next dispatchDraw.
     */
    protected final Paint paint = new Paint();
    private final Scroller scroller;
    private ImageView tabIcon;
    private float rotationOffset;
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isToolBox = v != FanTabLayout.this.favoritesView;
            if (FanTabLayout.this.viewChangeCallback != null)
                FanTabLayout.this.viewChangeCallback.selectTab(isToolBox ? 1 : 0);
        }
    };
    private final View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (FanTabLayout.this.fanViewDismissListener != null)
                FanTabLayout.this.fanViewDismissListener.onDismiss();
        }
    };
    private final float marginRatio = 0.05529954f;
    private TextView favoritesView,toolboxView;
    /**
     * Counts TextView children within one onLayout or drawChild pass. A child that is neither
     * TextView nor ImageButton resets it to 0, so that child must come before the labels. At most
     * two labels may follow it, since tabAngles has two entries.
     */
    private int textChildIndex = 0;
    private final float centerDotRatio = 0.35714287f;
    private final float buttonRatio = 0.13095239f;
    private final float iconSizeRatio = 0.14285715f;
    private final float[] tabAngles = new float[]{68.0f, 22.0f};  //favoritesAngle, toolboxAngle
    private final float sideMarginRatio = 0.011904762f;
    private final float bottomMarginRatio = 0.0035714286f;
    private ViewChangeCallback viewChangeCallback;
    private final float childSizeFactor = 0.9f;
    private final float extraRatio = 0.010714286f;

    private final int flags = 0;
    private final float scrollScale = 10.0f;

    public FanTabLayout(Context context) {
        this(context, null, 0);
    }

    public FanTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scroller = new Scroller(context);
    }

    @Override
    public void selectTab(int tabNum) {

        // Angles are scaled by 10 so the integer Scroller keeps tenths of a degree. In right mode,
        // going from favorites to toolbox starts at 680, moves by -460 and lasts 460 ms.
        int currentAngle = (int) getTabAngle(this.currentIndex);
        int nextAngle = (int) getTabAngle(tabNum) - currentAngle;
        this.scroller.startScroll(currentAngle * 10, 0, 10 * nextAngle, 0, Math.abs(nextAngle) * 10);
        postInvalidate();
        // Set at once, so a second selectTab during an animation starts from this target angle,
        // not from the on-screen position.
        this.currentIndex = tabNum;

    }

    @Override
    public void computeScroll() {
        // Each postInvalidate requests another frame, so the loop runs until the Scroller finishes
        // and rotationOffset rests on the target angle.
        if (this.scroller.computeScrollOffset()) {
            this.rotationOffset = this.scroller.getCurrX() / 10.0f;
            postInvalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.paint.setARGB(255, 255, 188, 66);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setARGB(144, 29, 29, 29);
        canvas.drawCircle((float) this.center.x, (float) this.center.y, this.centerDotRatio * this.dialRadius, this.paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        if (child instanceof TextView) {
            // Labels turn about their own center by the signed angle. Positive canvas rotation is
            // clockwise, so right mode tilts favorites 68° and toolbox 22°, and leftMode mirrors
            // them.
            canvas.rotate(getTabAngle(this.textChildIndex), (float) (child.getLeft() + ((child.getRight() - child.getLeft()) / 2)), (float) (child.getTop() + ((child.getBottom() - child.getTop()) / 2)));
            this.textChildIndex++;
        } else if (child instanceof ImageButton) {
            // Paints a blue disk of buttonRatio × dialRadius at the dial center before the corner
            // button draws; the button itself is not rotated.
            this.paint.setARGB(255, 0, 180, 255);
            canvas.drawCircle((float) this.center.x, (float) this.center.y, this.dialRadius * this.buttonRatio, this.paint);
        } else {
            canvas.rotate(this.rotationOffset, (float) this.center.x, (float) this.center.y);
            this.textChildIndex = 0;
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    /**
     * Points lie on an arc of 0.24404763 × dialRadius, above the center and toward the inside of
     * the screen. At radius 400 that arc is about 97.6, so 68° truncates to sin 90 and cos 36,
     * giving (center.x − 36, center.y − 90) in right mode.
     */
    private Point getPointAtAngle(float angle) {
        Point edge = new Point();
        float radius = this.dialRadius * 0.24404763f;
        double radians = (float) Math.toRadians((double) angle);
        int sin = (int) (((double) radius) * Math.sin(radians));
        int cos = (int) (((double) radius) * Math.cos(radians));
        if (this.leftMode) {
            edge.x = this.center.x + cos;
        } else {
            edge.x = this.center.x - cos;
        }
        edge.y = this.center.y - sin;
        return edge;
    }

    private float getTabAngle(int index) {
        float chosenAngle = this.tabAngles[index];
        return this.leftMode ? -chosenAngle : chosenAngle;
    }

    private void updateBackground() {
        if (this.tabIcon != null)
            if (this.leftMode) {
                this.tabIcon.setBackgroundResource(R.drawable.fan_tab_left);
            } else {
                this.tabIcon.setBackgroundResource(R.drawable.fan_tab_right);
            }
    }

    /**
     * The layout must contain favorites, toolbox and icon views, which are used without null
     * checks; tab_icon may be absent because updateBackground checks for it. The dial starts at
     * the favorites angle, matching currentIndex 0.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tabIcon = findViewById(R.id.tab_icon);
        this.favoritesView = findViewById(R.id.favorites);
        this.toolboxView = findViewById(R.id.toolbox);
        this.centerButton = findViewById(R.id.icon);
        this.toolboxView.setClickable(true);
        this.favoritesView.setClickable(true);

        this.favoritesView.setOnClickListener(this.tabClickListener);
        this.toolboxView.setOnClickListener(this.tabClickListener);
        this.centerButton.setOnClickListener(this.iconClickListener);
        this.rotationOffset = getTabAngle(0);
        updateBackground();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                int cr = child.getMeasuredWidth();
                int cb = child.getMeasuredHeight();
                int cl;
                int ct;
                if (child instanceof ImageButton) {
                    int marginBottom = (int) (this.bottomMarginRatio * this.dialRadius);
                    int marginSide = (int) (this.sideMarginRatio * this.dialRadius);
                    if (this.leftMode) {
                        cl = marginSide;
                    } else {
                        cl = (getMeasuredWidth() - marginSide) - cr;
                    }
                    ct = (getMeasuredHeight() - marginBottom) - cb;
                    child.layout(cl, ct, cl + cr, ct + cb);
                } else {
                    float angle = 0.0f;
                    if (child instanceof TextView) {
                        // Placement uses the unsigned angle because getPointAtAngle mirrors the x
                        // offset for leftMode; drawChild needs the signed one for rotation.
                        angle = this.tabAngles[this.textChildIndex];
                        this.textChildIndex++;
                    } else {
                        // The other child sits at angle 0, level with the center.
                        this.textChildIndex = 0;
                    }
                    Point edge = getPointAtAngle(angle);
                    cl = edge.x - (cr / 2);
                    ct = edge.y - (cb / 2);
                    child.layout(cl, ct, cl + cr, ct + cb);
                }
            }
        }
    }

    /**
     * Takes the whole size the parent allows. A 500 × 500 view gives a starting dial radius of 400
     * and a margin of about 22.1, so the right-mode center truncates to (477, 477).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = RelativeLayout.resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = RelativeLayout.resolveSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(width, height);
        this.dialRadius = SIZE_RATIO * ((float) Math.min(width, height));
        float margin = this.marginRatio * this.dialRadius;
        this.dialRadius -= this.marginRatio;
        if (this.leftMode) {
            this.center.x = (int) margin;
        } else {
            this.center.x = (int) (width - margin);
        }
        this.center.y = (int) (height - margin);
        // Arc children get about 0.204 × radius, e.g. 81 px at radius 400.
        int childDimension = View.MeasureSpec.makeMeasureSpec((int) ((this.dialRadius * 0.22619048f) * 0.9f), View.MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            if (getChildAt(index) instanceof ImageButton) {
                // The corner button is a square of iconSizeRatio × dialRadius, about 57 px at
                // radius 400.
                int dimension = View.MeasureSpec.makeMeasureSpec((int) (this.dialRadius * this.iconSizeRatio), View.MeasureSpec.EXACTLY);

                getChildAt(index).measure(dimension, dimension);
            } else {
                getChildAt(index).measure(childDimension, childDimension);
            }
        }
    }

    public void setFanViewDismissListener(CircleFlingView.DismissListener listener) {
        this.fanViewDismissListener = listener;
    }

    /**
     * Re-signs rotationOffset so the dial shows the favorites angle on the new side, and swaps the
     * tab background.
     */
    public void setLeftMode(boolean leftMode) {
        this.leftMode = leftMode;
        this.rotationOffset = getTabAngle(0);
        updateBackground();
    }

    public void setViewChangeCallback(ViewChangeCallback callback) {
        this.viewChangeCallback = callback;
    }
}
