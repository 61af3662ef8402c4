package app.billing;

/**
 * Told how the purchase page opened through VipResultHelper ended.
 */
public interface VipResultListener {
    void onSuccess();

    void onCancelled();
}
