package app.link.api;

import app.callback.LoadCallback;

/**
 * 分页加载器接口
 *
 * @param <T> 数据类型
 */
public interface PageLoader<T> {
    /**
     * Loads one page of pageSize items at pageIndex and reports the result through callback.
     */
    void loadPage(LoadCallback<T> callback,int pageSize, int pageIndex);
}
