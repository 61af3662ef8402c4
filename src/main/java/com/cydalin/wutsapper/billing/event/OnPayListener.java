/*
 * Callbacks a payment flow reports to: an int result code, pay completion, a Purchase passed to
 * outRetryNum, and onPostPayInfo.
 */
package com.cydalin.wutsapper.billing.event;

import com.android.billingclient.api.Purchase;

public interface OnPayListener {
    /**
     * 处理不同的状态
     * @param resultCode result code
     */
    void onHandleCode(int resultCode);

    void onFinishPay();

    void outRetryNum(Purchase purchase);

    void onPostPayInfo();
}
