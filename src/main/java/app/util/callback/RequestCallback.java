package app.util.callback;

import java.util.List;

/**
 * 权限请求体
 */
public interface RequestCallback {

    /**
     * 权限的回调
     *
     * @param requestList         申请的权限
     * @param grantedList         权限许可请求成功的权限
     * @param deniedList          权限许可请求失败的权限
     * @param deniedForeverList   禁止后不再提示的权限
     */
    void onResult(List<String> requestList, List<String> grantedList, List<String> deniedList, List<String> deniedForeverList);

    /**
     * 权限申请完成的回调
     */
    void onFinish();
	
    /**
	 * 权限需要添加申请理由
     * @param requestList 待申请的权限
     * @param deniedList  失败的权限
     * @return true：拦截
     *         false：不拦截，直接申请
     */
    boolean onRationale(List<String> requestList, List<String> deniedList, Task2 task2);
}
