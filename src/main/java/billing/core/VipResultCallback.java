package billing.core;

import android.app.Activity;
import android.content.Intent;

/**
 * 会员页面结果回调
 */
public interface VipResultCallback {

    /**
     * 支付成功回调
     */
    void onPaymentSuccess();

    /**
     * 支付取消回调
     */
    void onPaymentCanceled();

    /**
     * 启动会员页面
     */
    void launchPayment(Activity container);

    /**
     * activity result 转发出来
     */
    void onActivityResult2(int requestCode, int resultCode, Intent data);

}
