/*
 * Reads the scroll axis and reverse flag directly from the list's LinearLayoutManager. It fails
 * fast with IllegalStateException when the list has any other layout manager, or none, since null
 * also fails the instanceof check. Subclasses such as GridLayoutManager pass the check. Callers
 * compare the returned orientation with LinearLayout.VERTICAL, which has the same value as the
 * LinearLayoutManager constant.
 */
package app.ui.decoration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 针对线性布局管理器，用于判断布局是否反转 以及获取线性布局的方向是水平还是竖直方向
 * 实现功能：
 * getOrientation2：获取布局方向
 * isReverseLayout：判断是否为反转布局
 * checkLayoutManager：检查布局管理器是否为线性布局管理器
 */
public class LinearOrientationHelper implements OrientationProvider {

    @Override
    public int getOrientation2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    public final void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }

}
