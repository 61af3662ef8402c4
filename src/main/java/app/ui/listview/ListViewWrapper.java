/*
 * Adapts a ListView to ListViewAccessor by forwarding each call to the wrapped list.
 */
package app.ui.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewWrapper implements ListViewAccessor {
    public final ListView listView;

    public ListViewWrapper(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int index) {
        return listView.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent evt) {
        // Calls onTouchEvent rather than dispatchTouchEvent, so the event goes straight to the
        // list's own touch handling and bypasses any OnTouchListener and the child views.
        listView.onTouchEvent(evt);
    }

    @Override
    public int getPositionForView(View view) {
        return listView.getPositionForView(view);
    }

    @Override
    public AbsListView.OnScrollListener wrapScrollListener(AbsListView.OnScrollListener listener) {
        // ListView accepts an AbsListView.OnScrollListener as is, so no wrapping is needed; the
        // return type narrows the interface's Object.
        return listener;
    }

    @Override
    public Context getContext() {
        return listView.getContext();
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        listView.getLocationOnScreen(location);
    }

    @Override
    public int getWidth() {
        return listView.getWidth();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        listView.requestDisallowInterceptTouchEvent(disallow);
    }
}
