/*
 * Signals that the app-open ad step is over, shown or not.
 */
package app.openad;

/**
 * 开屏广告展示完成回调。
 */
public interface OnAdFinishedListener {
    void onFinished();
}
