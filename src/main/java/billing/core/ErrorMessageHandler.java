/*
 * Turns a billing response code into a message on the listener: 1 gives "Cancel", -3 gives
 * "Network", and any other code gives "Error".
 */
package billing.core;

/**
 * 错误响应消息处理
 */
public final class ErrorMessageHandler {

    public static void showError(BillingManager.BillingListener listener, int responseCode) {
        if (responseCode == 1) {
            listener.onMessage("Cancel");
        } else if (responseCode == -3) {
            listener.onMessage("Network");
        } else {
            listener.onMessage("Error");
        }
    }

}
