/*
 * Lets header caching, positioning and rendering ask about axis and reversal without depending on
 * a concrete layout manager.
 */
package app.ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 接口类，用来获取布局方向
 * 实现功能：getOrientation2：获取布局方向;isReverseLayout：判断是否为反转布局
 */
public interface OrientationProvider {
    int getOrientation2(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
