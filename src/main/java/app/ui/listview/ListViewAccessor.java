/*
 * A narrow view of a list widget: children, positions, touch forwarding, scroll-listener wrapping,
 * screen location and width, so callers can work without a concrete ListView.
 */
package app.ui.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public interface ListViewAccessor {
	View getChildAt(int index);

	int getChildCount();

	void dispatchTouchEvent(MotionEvent evt);

	int getPositionForView(View view);

	Object wrapScrollListener(AbsListView.OnScrollListener listener);

	Context getContext();

	void getLocationOnScreen(int[] location);

	int getWidth();

	void requestDisallowInterceptTouchEvent(boolean disallow);
}
