/*
 * Lays its child item views on two arcs around a bottom corner of its own bounds, and turns
 * touches into presses, clicks, deletes and long-press drags of those items. setAdapter inflates
 * the children from a FanAppModel. onMeasure then sizes the cells from the view width and fixes
 * the arc centre, and onLayout places each child through computePositionPolar. A press arms either
 * a delete or a delayed long press. The long press enters expanded mode and starts a drag, whose
 * bitmap snapshot dispatchDraw paints over the children; moves swap items through the adapter.
 * itemList holds a snapshot of the adapter's labels taken before each change, and buildAnimations
 * compares it with the adapter's current list to slide items from their old slot to their new one.
 */
package com.cydalin.mobilego.floatwindow.fan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.cydalin.mobilego.R;

import app.fan.toolbox.FanAnimations;
import app.fan.toolbox.FanAppModel;
import app.fan.toolbox.FanToolBoxAdapter;
import lib.core.mobile.floatwindow.fan.FanCallback;

import java.util.LinkedList;
import java.util.List;

public class FanShapeView extends FrameLayout implements FanCallback, FanLayout.LeftModeListener {
	/**
	 * Fixed at ACTION_DOWN; the long-press runnable hit-tests it, and every move delta is measured
	 * from it, not from the previous move.
	 */
	private final Point touchDownPoint = new Point();// 触摸按下时的位置
	private final Point touchMovePoint = new Point();// 触摸移动时的位置
	/**
	 * Touch, reset and refresh paths call this without a null check, so setAdapter is expected
	 * before they run.
	 */
	private FanAppModel adapter;
	/**
	 * Taken from ACTION_DOWN; ACTION_MOVE reads this pointer's coordinates through
	 * findPointerIndex.
	 */
	private int activePointerId;// 当前触摸手指的ID
	/**
	 * -1 means no drag; while dragging it is the hidden child whose slot the snapshot stands for.
	 */
	private int dragIndex = -1;// 当前拖动索引
	/**
	 * Non-null only while a drag is active; dispatchDraw paints it above the children.
	 */
	private BitmapDrawable dragDrawable;
	/**
	 * originBounds is the dragged child's frame at drag start; dragBounds is that frame shifted by
	 * the finger delta.
	 */
	private Rect dragBounds;
	private Rect originBounds;
	private boolean dragging;
	/**
	 * Set only when the press lands on a visible delete icon; the delete happens only if the
	 * finger is also lifted over it.
	 */
	private boolean deleteArmed;
	private int pressedIndex;// 当前View的索引
	/**
	 * Read by canDrag, so a drag is reported only for gestures that began on a cell.
	 */
	private boolean hasCellHit = false;
	private final int touchSlop;
	/**
	 * Guards releaseCell so the release feedback runs once per press, however many paths call it.
	 */
	private boolean cellPressed = false;
	/**
	 * Edit mode entered by long press; it picks the icon state in refreshItems and the animation
	 * branch in buildAnimations.
	 */
	private boolean expanded;
	private boolean leftMode = false;
	/**
	 * 0.8 of the measured width; both cell sizes and both arc radii derive from it.
	 */
	private int itemSize;
	/**
	 * Arc centre, a bottom corner of this view, chosen by leftMode in onMeasure.
	 */
	private final Point centerPoint = new Point();
	private final float scaleFactor = 0.8f;
	/**
	 * Set after every adapter move or removal; dispatchDraw clears it and drops the cached
	 * drawable.
	 */
	private boolean cacheDirty = true;
	private BitmapDrawable cachedDrawable;
	/**
	 * Label snapshot taken before a change; animations read each item's old slot from it via
	 * indexOf.
	 */
	private final List<String> itemList = new LinkedList<String>();
	private CircleFlingView.DismissListener dismissListener;// 图标消失监听器
	private boolean firstItemLocked = false;
	private Bitmap cachedBitmap;
	/**
	 * True until the first measure of the locked first item, so the costly font fitting runs only
	 * once.
	 */
	private boolean enabled = true;
	private float textSize;

	// 手指按下的时间超过系统最小时间，启动按下拖拽动作
	final Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			// The down point is hit-tested again at timeout, so the cell currently under the
			// original press is the one dragged.
			int position = findChildAt(touchDownPoint.x, touchDownPoint.y);
			// 按下的位置没有item时不处理
			if (position == -1) {
				return;
			}
			// Press feedback is released first so the cell is at normal scale when snapshotted.
			releaseCell(pressedIndex);
			dragIndex = position;
			expand();
			refreshItems();
			// A locked first item can still switch the fan to expanded mode but never starts a
			// drag.
			if (!isFirstLocked(position)) {
				// 在点击位置生成拖动用的drawable镜像对象
				View view = getChildAt(dragIndex);
				// The real child is hidden so only the snapshot shows under the finger; resetDrag
				// makes it visible again.
				view.setVisibility(INVISIBLE);
				dragDrawable = createDragDrawable(view);
				dragging = true;
			}
			invalidate();
		}
	};

	public FanShapeView(final Context context) {
		this(context, null, 0);
	}

	public FanShapeView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FanShapeView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Distance a finger may wander before a pending long press is cancelled.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// 按扇形位置摆放每个child
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			final View child = getChildAt(i);

			int actualWidth = child.getMeasuredWidth();// 求出宽度
			int actualHieght = child.getMeasuredHeight();// 求出高度
			// The child count is passed, so the add cell takes an arc slot too; the returned point
			// is the child's centre, hence the half-size offsets.
			Point point = computePosition(size, i);// 求出X，Y轴坐标
			int x = point.x - actualWidth / 2;
			int y = point.y - actualHieght / 2;
			child.layout(x, y, x + actualWidth, y + actualHieght);

		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		int numItems = getChildCount();

		// With Integer.MAX_VALUE as the wanted size, AT_MOST and EXACTLY specs yield the parent's
		// size, and an UNSPECIFIED spec yields Integer.MAX_VALUE itself.
		int width = resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
		int height = resolveSize(Integer.MAX_VALUE, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// The fan opens from the bottom-left corner in left mode and from the bottom-right corner
		// otherwise.
		if (leftMode)
			centerPoint.x = 0;
		else
			centerPoint.x = width;
		centerPoint.y = height;

		// Example: width 500 gives itemSize 400, cellSize 64 and startSize 76 after the int
		// truncations below.
		itemSize = (int) (width * scaleFactor);

		// 设置普通item的宽度
		int cellSize = (int) (itemSize * .16129032258064516129032258064516f);
		int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);

		// 设置起始item的宽度
		int startSize = (int) (itemSize * 0.19009216589861751152073732718894f);
		int startSpec = MeasureSpec.makeMeasureSpec(startSize, MeasureSpec.EXACTLY);

		for (int i = 0; i < numItems; i++) {
			View child = getChildAt(i);

			// The locked first item is measured larger than the other cells and carries a progress
			// label sized to fit it.
			if (isFirstLocked(i)) {
				if (child instanceof FanShapeItemView) {
					FanShapeItemView btn = (FanShapeItemView) child;

					if (enabled) {
						enabled = false;
						// Starts from 4.8dp converted to pixels; fitTextSize then scales it by 10%
						// steps until it fits.
						float size = dpToPx(4.8f);
						btn.progressText.setTextSize(size);

						float ourSize = fitTextSize(startSize, btn, size);
						//第一次测量时计算出当前字体的最优大小，用textSize变量保存
						textSize = ourSize;
					} else {
						// 之后取第一次计算出的最优字号，当做StartBotton的字号大小
						btn.progressText.setTextSize(textSize);
					}
				}
				// 设置 FanShapeStartItem 外层的宽度
				child.measure(startSpec, startSpec);
			} else
				child.measure(cellSpec, cellSpec);
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		int action = event.getAction();
		// The mask strips the pointer-index bits so multi-touch actions compare equal to their
		// base codes.
		int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN: {
			touchDownPoint.x = (int) event.getX();
			touchDownPoint.y = (int) event.getY();

			activePointerId = event.getPointerId(0);
			deleteArmed = false;

			pressedIndex = findChildAtPoint(touchDownPoint);
			hasCellHit = pressedIndex != -1;
			// Returning false for a down outside every cell means the rest of this gesture is not
			// delivered here.
			if (!hasCellHit)
				return false;

			cellPressed = true;
			setCellPressed(pressedIndex);

			// 如果在删除的范围，设置删除图标被点击
			if (hitTestDelete(pressedIndex, touchDownPoint)) {
				deleteArmed = true;
			} else {
				if (!isAddIndex(pressedIndex)) {
					scheduleLongPress();
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			touchMovePoint.x = (int) event.getX();
			touchMovePoint.y = (int) event.getY();
			// 当手指抬起时，取消长按并结束拖动
			resetDrag();
			releaseCell(pressedIndex);

			if (deleteArmed && hitTestDelete(pressedIndex, touchMovePoint)) {
				deleteItem(pressedIndex);
			} else {
				View child = getChildAt(pressedIndex);

				// A release inside the pressed cell opens the picker for the add cell, or forwards
				// a click when collapsed; any other release refreshes the snapshot and animates
				// items back to their slots.
				if (hitTest(child, touchMovePoint.x, touchMovePoint.y)) {
					if (isAddIndex(pressedIndex)) {
						itemList.clear();
						itemList.addAll(adapter.getItems());
						adapter.openAppPicker();
						return true;
					}

					if (!isExpanded()) {
						adapter.onItemClick(pressedIndex);
						return true;
					}

				}

				// The snapshot is made equal to the adapter so each item's old and new slots match
				// and only misplaced views move.
				itemList.clear();
				itemList.addAll(adapter.getItems());
				animateDefault();
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			if (activePointerId == -1)
				break;

			// If the tracked pointer has left the event, getX throws; the move is then consumed
			// without updating anything.
			try {// 取出移动到的手指索引
				final int pointerIndex = event.findPointerIndex(activePointerId);
				touchMovePoint.x = (int) event.getX(pointerIndex);
				touchMovePoint.y = (int) event.getY(pointerIndex);
			} catch (IllegalArgumentException e) {
				return true;
			}
			final int deltaY = touchMovePoint.y - touchDownPoint.y;
			final int deltaX = touchMovePoint.x - touchDownPoint.x;

			// Only a move beyond the slop before a drag exists cancels the long press; once
			// dragging, the runnable has already run.
			if ((Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) && !dragging) {
				// 从触摸到移动大于指定值时，移除长按定时Runnable
				removeCallbacks(longPressRunnable);
			}

			int index = findChildAtPoint(touchMovePoint);
			// Sliding off the pressed cell releases its feedback; cellPressed keeps this from
			// repeating.
			if (index != pressedIndex) {
				releaseCell(pressedIndex);
			}

			if (dragging) {
				// Example: originBounds.left 100 and deltaX 30 put the snapshot's left edge at
				// 130, whatever the intermediate moves were.
				dragBounds.offsetTo(originBounds.left + deltaX, originBounds.top + deltaY);
				dragDrawable.setBounds(dragBounds);

				// A swap happens only over another real item, never over itself, the add cell or
				// the locked first item.
				if (index != -1 && index != dragIndex && !isAddIndex(index)
						&& !isFirstLocked(index)) {
					// The vacated slot becomes visible and the covered child is hidden, because
					// after moveItem that slot stands for the dragged item.
					getChildAt(dragIndex).setVisibility(VISIBLE);
					getChildAt(index).clearAnimation();
					getChildAt(index).setVisibility(INVISIBLE);
					// 将拖动的view和被覆盖的view交换，然后更新新的dragIndex=index
					moveItem(dragIndex, index);
					dragIndex = index;
				}

				invalidate();
				break;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			resetDrag();
			releaseCell(pressedIndex);
			break;
		}
		default:
			break;
		}
		// Every event handled past the initial hit test is consumed.
		return true;
	}

	/**
	 * 设置FanAdapter，为每个item添加View，少于9个时再添加一个+号图标
	 */

	public void setAdapter(final FanAppModel adapter) {
		this.adapter = adapter;
		// One child is added per item, plus one extra + view while there are fewer than nine
		// items, so the + view's index always equals adapter.getItemCount().
		for (int i = 0; i < adapter.getItemCount(); i++) {
			LayoutInflater.from(getContext()).inflate(R.layout.fanshape_item_view, this, true);
		}
		if (adapter.getItemCount() < 9) {
			LayoutInflater.from(getContext()).inflate(R.layout.fanshape_item_view, this, true);
		}

		// Only this adapter type pins its first item in place as the start item.
		if (adapter instanceof FanToolBoxAdapter) {
			lockFirstItem();
		}

	}

	/**
	 * 设置扇形向左还是向右展开的标志位
	 */
	@Override
	public void setLeftMode(final boolean leftMode) {
		this.leftMode = leftMode;
		// centerPoint.x is recomputed only in onMeasure, so the side change takes effect on the
		// next measure pass.
		invalidate();
	}

	@Override
	public boolean canDrag() {
		return this.hasCellHit && isExpanded();
	}

	/**
	 * 使扇形图标收缩，即恢复默认状态
	 */
	@Override
	public void reset(final boolean animate) {
		// Collapsing first makes refreshItems show the collapsed, dim icon states.
		collapse();
		if (animate && adapter.getItemCount() != 9) {
			if ((adapter.getItemCount() < getChildCount()) && getChildCount() != 1) {
				refreshItems();
			} else {
				refreshItems();// 加一个更新项，确保处在可用并删除图标隐藏
			}
		} else {
			refreshItems();
		}
		resetDrag();
		releaseCell(pressedIndex);

		// postInvalidate queues the redraw, so reset may also be called off the UI thread.
		postInvalidate();

	}

	/**
	 * 所有item收回到中心点的动画
	 */
	@Override
	public void animateOut() {
		int size = getChildCount();
		List<Animator> animators = new LinkedList<Animator>();
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			// Each child moves by the vector from its centre to the fan centre, so all of them
			// converge on the corner.
			Animator translate = FanAnimations.translateAnimator(child, 0, centerPoint.x - child.getLeft() - child.getWidth() / 2, 0,
					centerPoint.y - child.getTop() - child.getHeight() / 2);
			animators.add(translate);
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(300);
		set.setInterpolator(new AnticipateOvershootInterpolator(1));
		set.start();
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);

		// Drawn after the children so the dragged snapshot floats above every cell.
		if (dragDrawable != null) {
			dragDrawable.draw(canvas);
		}

		// The cached drawable is discarded at most once per draw following a data change.
		if (cacheDirty) {
			cacheDirty = false;
			cachedDrawable = null;
			if (cachedBitmap != null) {
				cachedBitmap.recycle();
			}
		}
	}

	/**
	 * 转换成 Drawable 对象
	 */
	public BitmapDrawable getViewCache() {
		// Built lazily from cachedBitmap with the view's frame in parent coordinates; null while
		// no bitmap exists.
		if (cachedDrawable == null && cachedBitmap != null) {
			cachedDrawable = new BitmapDrawable(getResources(), cachedBitmap);
			cachedDrawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
		}

		return cachedDrawable;
	}

	/**
	 * 当onAttachedToWindow 加载收集监听器后运行 OnPreDrawListener() 接口，那么这样就会执行 moveToCenter()
	 * 动画方法。
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		refreshItems();
		final ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself, so the fly-out plays once per attach, after layout
				// has given the children their positions.
				observer.removeOnPreDrawListener(this);
				moveToCenter();
				return true;
			}
		});

		if (adapter != null)
			adapter.onShow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adapter != null)
			adapter.onHide();
	}

	/**
	 * 从中心点展开到各自位置的移动动画
	 */
	private void moveToCenter() {
		int count = getChildCount();
		List<Animator> list = new LinkedList<Animator>();
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			// Each child starts offset onto the fan centre and ends at offset 0, its laid-out
			// slot.
			list.add(FanAnimations.translateAnimator(view, centerPoint.x - view.getLeft()
					- view.getWidth() / 2, 0, centerPoint.y - view.getTop()
					- view.getHeight() / 2, 0));
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(list);
		set.setDuration(600);
		set.setInterpolator(new AnticipateOvershootInterpolator(1));
		set.start();
	}

	/**
	 * 将dip或dp值转换为px值
	 */
	int dpToPx(final float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Truncates: 4.8dp at density 2.0 gives 9.6, returned as 9.
		return (int) (dpValue * scale);
	}

	/**
	 * 更新 fanview 的item的显示状态,isExpand = true 就展开扇形，否则就就隐藏展开开关
	 */
	public void refreshItems() {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			if (view instanceof FanShapeItemView) {
				final FanShapeItemView btn = (FanShapeItemView) view;
				//当前view的索引 < fanview的 显示的个数
				if (i < adapter.getItemCount()) {
					// Expanded non-locked items get the full icon; the rest are dimmed, and the
					// locked first item also shows its progress views.
					if (isExpanded() && !isFirstLocked(i)) {
						btn.showIconState();
					} else {
						btn.showDimIconState();
						if (isFirstLocked(i)) {
							//显示Start按钮的进度
							btn.progressText.setVisibility(View.VISIBLE);
							btn.speedUpBlue.setVisibility(View.VISIBLE);
						}
					}
					adapter.bindItemIcon(btn, i);
				} else {
					//收缩状态 && 已满9个
					if (!expanded && adapter.getItemCount() >= 9) {
						//移除多余的+号View
						if (adapter.getItemCount() != 0) {
							removeView(btn);
						}
					} else
						// show + button
						btn.showAddState();
				}
			}
		}

	}

	/**
	 * 数据源变化后，按新的数量增删子View并刷新显示
	 */
	public void notifyDataChanged() {
		List<String> labels = adapter.getItems();
		// Growth is measured against the snapshot; example: 7 to 9 labels needs only one more
		// view, since the add cell's slot becomes an item.
		if (labels.size() > itemList.size()) {
			int delta = labels.size() - itemList.size();
			addBlankItems(labels.size() == 9 ? delta - 1 : delta);
		} else {
			// Surplus views are removed from the end; refreshItems then rebinds the remaining ones
			// to the adapter's order.
			int delta = itemList.size() - labels.size();
			int last = getChildCount() - 1;
			for (int i = 0; i < delta; i++) {
				removeViewAt(last);
				last--;
			}
		}
		collapse();
		refreshItems();
		animateItemsIn(true, false);
	}

	/**
	 * 判断按下的点是那个View
	 */
	private int findChildAtPoint(final Point point) {
		return findChildAt(point.x, point.y);
	}

	private int findChildAt(final int x, final int y) {
		final Rect frame = new Rect();
		// Returns the first child, in index order, whose frame in parent coordinates contains the
		// point, or -1.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);

			int actualWidth = child.getWidth();
			int actualHieght = child.getHeight();

			int top = child.getTop();
			int left = child.getLeft();
			frame.set(left, top, left + actualWidth, top + actualHieght);
			if (frame.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	private boolean isAddIndex(final int index) {
		// The add cell always sits directly after the last item.
		return index == adapter.getItemCount();
	}

	private boolean isFirstLocked(final int index) {
		return firstItemLocked && index == 0;
	}

	private void lockFirstItem() {
		firstItemLocked = true;
	}

	/**
	 * 进入展开状态
	 */
	public void expand() {
		if (!expanded)
			expanded = true;
	}

	/**
	 * 扇形长开的判断条件
	 */
	@Override
	public boolean isExpanded() {
		return expanded;
	}

	public void collapse() {
		if (expanded)
			expanded = false;
	}

	/**
	 * 拖动状态复位
	 */
	private void resetDrag() {
		removeCallbacks(longPressRunnable);
		dragging = false;
		dragDrawable = null;
		// Restores the child that was hidden for the drag before forgetting its index.
		if (dragIndex != -1) {
			getChildAt(dragIndex).setVisibility(VISIBLE);
			dragIndex = -1;
		}
	}

	private void animateItemsIn(boolean last, final boolean stayLeft) {

		final boolean isLastAdd = last;
		final boolean keepLeft = stayLeft;

		// A new add cell is inflated only when expanded, not keeping the layout, under nine
		// children and with no add cell yet; its scale-up joins the set.
		final AnimatorSet addAnimatorSet = (isExpanded() && !keepLeft && getChildCount() < 9 && getChildCount() == adapter
				.getItemCount()) ? FanAnimations.scaleUpAnimator(addItemView()) : null;

		final ViewTreeObserver observer = getViewTreeObserver();
		// Animations are built on the next pre-draw, after layout, so getLeft and getTop already
		// reflect the new slots.
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				observer.removeOnPreDrawListener(this);
				boolean moveLast = isLastAdd;
				// With no new add cell and fewer than nine snapshot items, an existing add cell is
				// assumed, so its slot is counted.
				if (addAnimatorSet == null && itemList.size() < 9 && !keepLeft)
					moveLast = true;

				List<Animator> animations = buildAnimations(moveLast);
				if (addAnimatorSet != null)
					animations.add(addAnimatorSet);

				if (animations != null && !animations.isEmpty()) {
					final AnimatorSet set = FanAnimations.createDefaultAnimator();
					set.playTogether(animations);
					set.start();
				}

				return true;
			}
		});

	}

	/**
	 * 跟新fanview全部显示的item（包括+号View）的坐标（x, y）
	 *
	 * @param isLastAdd
	 *            判断是否有+图标的移动动画
	 *
	 */
	private List<Animator> buildAnimations(final boolean isLastAdd) {

		final List<String> updatedLabels = adapter.getItems();
		final List<String> oldLabels = itemList;

		List<Animator> list = new LinkedList<Animator>();
		if (isExpanded()) {
			int i;
			for (i = 0; i < updatedLabels.size(); i++) {

				// Each label moves from its slot in the old list, whose count gains one when an
				// add cell is present; labels new to the old list have indexOf -1 and are skipped.
				if (isLastAdd)
					addMoveAnimation(list, i, oldLabels.size() + 1, oldLabels.indexOf(updatedLabels
							.get(i)));
				else
					addMoveAnimation(list, i, oldLabels.size(), oldLabels.indexOf(updatedLabels
							.get(i)));
			}

			if (isLastAdd) {
				// The add cell, the last child, animates from the slot just after the old items.
				View view = getChildAt(getChildCount() - 1);
				Point endPosition = computePosition(oldLabels.size() + 1, oldLabels.size());

				int deltaX = endPosition.x - view.getLeft() - view.getWidth() / 2;
				int deltaY = endPosition.y - view.getTop() - view.getHeight() / 2;

				// A translate is added only when both deltas are nonzero.
				if (deltaX != 0 && deltaY != 0) {
					final Animator translate = FanAnimations.translateAnimator(view, deltaX, 0,
							deltaY, 0);
					list.add(translate);
				}
			}
		} else {
			// Collapsed: new labels scale up in place, while labels already in the snapshot slide
			// from their old slots.
			if (isLastAdd) {
				for (int i = 0; i < updatedLabels.size(); i++) {
					final String label = updatedLabels.get(i);
					if (this.itemList.contains(label)) {
						addMoveAnimation(list, i, this.itemList.size() + 1, this.itemList.indexOf(label));
					} else {
						Animator grow = FanAnimations.scaleUpAnimator(getChildAt(i));
						list.add(grow);
					}
				}

				// At nine items there is no add cell to move.
				if (updatedLabels.size() != 9) {
					addMoveAnimation(list, updatedLabels.size(), this.itemList.size() + 1, this.itemList.size());
				}
			}
		}

		return list;
	}

	/**
	 * 计算出的坐标来修改 item 的 position
	 */
	private Point computePosition(final int numItems, final int index) {
		return computePositionPolar(numItems, index, 0.65f, 0.92f);
	}

	/**
	 * 跟新item的坐标
	 *
	 * @param count
	 *            ：item的数量
	 * @param index
	 *            ：请求的子View的索引
	 * @param radius1
	 *            ：占外切圆的百分比系数
	 * @param radius2
	 *            ：占外切圆的百分比系数
	 */
	private Point computePositionPolar(final int count, final int index, final float radius1,
			final float radius2) {
		Point point = new Point();
		int numItems = count;
		float radius;
		float angle;
		// The first four indices share the inner arc; index 4 and up go on the outer arc, spread
		// over the remaining count.
		if (index < 4) {
			if (numItems > 4)
				numItems = 4;

			// Example: count 3, index 1 gives 4 + 3 × 13.67 = 45°, and radius 0.65 × 400 = 260
			// with itemSize 400.
			angle = 4 + (index * 2 + 1) * (82.0f / numItems / 2.0f);
			radius = itemSize * radius1;

		} else {
			numItems = numItems - 4;
			int i = index - 4;
			angle = 2 + (i * 2 + 1) * (86.0f / numItems / 2.0f);
			radius = itemSize * radius2;

		}

		// The angle is measured from vertical, so sin gives the sideways offset and cos the upward
		// offset; 45° at radius 260 yields x = y = 183.
		double rad = (float) Math.toRadians(angle);
		double s = Math.sin(rad);
		double c = Math.cos(rad);
		int x = (int) (radius * s);
		int y = (int) (radius * c);

		// Left mode mirrors the sideways offset so the fan opens to the right of the corner.
		if (leftMode) {
			point.x = centerPoint.x + x;
		} else {
			point.x = centerPoint.x - x;
		}
		point.y = centerPoint.y - y;

		return point;
	}

	/**
	 * 拖动时交换两个item并执行移动动画
	 *
	 * @param index
	 *            当前拖动的Child索引
	 * @param view_added
	 *            被覆盖的Child索引
	 */
	private void moveItem(final int index, final int view_added) {
		// Both indices must be real items; the add cell never takes part in a swap.
		if (index < adapter.getItemCount() && view_added < adapter.getItemCount()) {
			// The snapshot is taken before the adapter changes so the swap animates from the old
			// order.
			itemList.clear();
			itemList.addAll(adapter.getItems());
			moveInAdapter(index, view_added);
			refreshItems();
			// The first argument is true when an add cell exists; keepLeft stops a new add cell
			// from being created mid-drag.
			animateItemsIn(itemList.size() < getChildCount(), true);
		}
	}

	/**
	 * 通过交换当前索引更新下源数据对应的item的内容
	 */
	private void moveInAdapter(final int fromIndex, final int toIndex) {
		adapter.moveItem(fromIndex, toIndex);
		cacheDirty = true;
	}

	private void deleteItem(final int index) {
		// itemList becomes the list minus the deleted label while the adapter is still unchanged,
		// so animateDelete sees one label missing.
		itemList.clear();
		itemList.addAll(adapter.getItems());

		itemList.remove(index);

		animateDelete(true, false);
	}

	private void removeFromAdapter(final int index) {
		adapter.removeItem(index);
		cacheDirty = true;
	}

	private void setCellPressed(final int index) {
		final View view = getChildAt(index);
		// Plays the pressed-state feedback on the cell; releaseCell plays the reverse.
		FanAnimations.pressFeedbackAnimator(view, true).start();
	}

	// 释放按下的Cell，抬起手指后
	private void releaseCell(final int index) {
		// Without the cellPressed guard, repeated calls from ACTION_MOVE, ACTION_UP and reset
		// would replay the release.
		if (cellPressed) {
			cellPressed = false;
			final AnimatorSet set = FanAnimations.pressFeedbackAnimator(getChildAt(index), false);
			set.start();

			set.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(final Animator animation) {

				}

				@Override
				public void onAnimationRepeat(final Animator animation) {

				}

				@Override
				public void onAnimationEnd(final Animator animation) {
					// The index is captured when the release starts, so the end callback clears
					// the animation of whatever child then sits at that index.
					getChildAt(index).clearAnimation();
				}

				@Override
				public void onAnimationCancel(final Animator animation) {
				}
			});

		}
	}

	// 把View添加到 FanView 中
	private FanShapeItemView addItemView() {
		FanShapeItemView view = (FanShapeItemView) LayoutInflater.from(getContext()).inflate(R.layout.fanshape_item_view, null, false);
		// The new view is shown in add state before it is attached.
		view.showAddState();

		addView(view);
		return view;
	}

	private void addMoveAnimation(final List<Animator> list, final int childIndex, final int numItems, final int position) {

		View view = getChildAt(childIndex);

		// Labels with no old slot get no translate here.
		if (position != -1) {
			Point point = computePosition(numItems, position);
			int deltaX = point.x - view.getLeft() - view.getWidth() / 2;
			int deltaY = point.y - view.getTop() - view.getHeight() / 2;
			// Hidden views are not animated, nor are moves along a single axis.
			if (deltaX != 0 && deltaY != 0 && view.isShown()) {
				final Animator translate = FanAnimations.translateAnimator(view, deltaX, 0, deltaY, 0);
				list.add(translate);
			}
		}
	}

	private void addBlankItems(final int delta) {
		for (int i = 0; i < delta; i++) {
			addView(LayoutInflater.from(getContext()).inflate(R.layout.fanshape_item_view, null, false));
		}
	}

	private void animateDefault() {
		animateItemsIn(false, false);
	}

	// 删除item的动画
	private void animateDelete(final boolean isHideInner, final boolean isHideInstantly) {
		final List<String> updatedItems = adapter.getItems();

		final List<Animator> animations = new LinkedList<Animator>();
		if (isHideInner) {
			// Only when the adapter still holds more labels than the snapshot is there a removed
			// label to shrink away.
			if (updatedItems.size() > itemList.size()) {
				final int index = findRemovedIndex(updatedItems, itemList);
				Animator animator = FanAnimations.scaleDownAnimator(getChildAt(index));
				final List<String> items = updatedItems;
				final int i = index;
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(final Animator animation) {
					}

					@Override
					public void onAnimationRepeat(final Animator animation) {
					}

					@Override
					public void onAnimationEnd(final Animator animation) {
						itemList.clear();
						itemList.addAll(items);
						removeViewAt(i);
						removeFromAdapter(i);
						animateDefault();
					}

					@Override
					public void onAnimationCancel(final Animator animation) {
					}
				});

				animations.add(animator);
			}

			AnimatorSet deleteSet = FanAnimations.createDefaultAnimator();
			deleteSet.playTogether(animations);
			deleteSet.start();
		} else {
			animateDefault();
		}
	}

	private int findRemovedIndex(final List<String> updates, final List<String> items) {
		int index = 0;
		if (updates.size() > items.size()) {
			// Returns the last index whose label is absent from items, or 0 when no label is
			// missing.
			for (int i = 0; i < updates.size(); i++) {
				if (!items.contains(updates.get(i))) {
					index = i;
				}
			}
		}
		return index;
	}

	private float fitTextSize(final int maxWidth_480, final FanShapeItemView v, float size) {
		Paint paint = v.progressText.getPaint();
		float textLenth = paint.measureText("75%");
		float maxwidthScale = 0.55f;
		float targetWidth = maxWidth_480 * maxwidthScale;

		// Shrinks by 10% steps until "75%" fits within 55% of the cell width, or grows by 10%
		// steps until it reaches that width; the grow loop can end up to one step over the target.
		if (textLenth > targetWidth) {

			while (textLenth > targetWidth) {
				size *= 0.9f;
				v.progressText.setTextSize(size);
				textLenth = paint.measureText("75%");
			}
		} else {
			while (textLenth < targetWidth) {
				size *= 1.1f;
				v.progressText.setTextSize(size);
				textLenth = paint.measureText("75%");
			}
		}

		return size;
	}

	private BitmapDrawable createDragDrawable(final View v) {
		int actualWidth = v.getWidth();
		int actualHieght = v.getHeight();

		int top = v.getTop();
		int left = v.getLeft();

		Bitmap bitmap = captureViewBitmap(v);

		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

		// The original frame is kept so each move offsets the snapshot from where the drag began.
		originBounds = new Rect(left, top, left + actualWidth, top + actualHieght);
		dragBounds = new Rect(originBounds);
		drawable.setBounds(dragBounds);
		return drawable;
	}

	private Bitmap captureViewBitmap(final View v) {
		int width = v.getWidth();
		int height = v.getHeight();

		// Draws the view at its own origin into a full-colour bitmap the size of the view.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);

		return bitmap;
	}

	private boolean hitTest(final View v, final int x, final int y) {
		Rect rect = new Rect();

		int actualWidth = v.getWidth();
		int actualHieght = v.getHeight();

		int top = v.getTop();
		int left = v.getLeft();

		rect.set(left, top, left + actualWidth, top + actualHieght);

		return rect.contains(x, y);
	}

	private boolean hitTestDelete(final int index, final Point tdp) {
		View view = getChildAt(index);
		FanShapeItemView child = (FanShapeItemView) view;

		// The delete icon's frame is relative to its cell, so the touch point is made cell-local
		// first.
		int x = tdp.x - child.getLeft();
		int y = tdp.y - child.getTop();

		return child.deleteIcon.isShown() && hitTest(child.deleteIcon, x, y);
	}

	public void setFanViewDismissListener(final CircleFlingView.DismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * 通知dismiss listener
	 */
	public void dismissFanView() {
		// Calls the listener only if one has been set.
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}

	}

	// 手指按下的时间超过系统长按时间后，启动按下拖拽动作
	private void scheduleLongPress() {
		postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
	}
}
