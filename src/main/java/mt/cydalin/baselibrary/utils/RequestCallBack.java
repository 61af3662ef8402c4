package mt.cydalin.baselibrary.utils;

/**
 * Answer of a request or a dialog: success with its value, or an error message with its code.
 */
public interface RequestCallBack<T> {

    void success(T data);

    void onError(String errorMsg, int code);
}
