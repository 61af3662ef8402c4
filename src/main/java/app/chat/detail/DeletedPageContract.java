/*
 * Callbacks a deleted-message page implements: reload data, receive package names.
 */
package app.chat.detail;

public interface DeletedPageContract {
    /**
     * 加载数据
     */
    void loadData();

    void updatePackageName(String packageName);

    /**
     * 更新应用包名
     */
    void updateAppPackageName(String appPackageName);

}
