/*
 * Shows the launch screen. On creation it starts the device link and logs an app-start event. It
 * then asks the account manager to sign in automatically, and after a two-second timer it opens
 * the transfer home screen and closes itself. The sign-in result goes to the inherited
 * handleAutoLoginResult, and the timer does not wait for it. Destroying the screen disposes the
 * timer, so a closed splash never redirects.
 */
package com.cydalin.transmore.ui;

import android.os.Bundle;
import android.os.Handler;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseActivity;

import app.transfer.server.DeviceLink;
import handler.HandlerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private Disposable mRedirectDisposable;


    /**
     * 处理自动登录的结果
     *
     * @param splashActivity
     * @param bean
     * @param responseCode
     */
    public static void handleLoginResult(SplashActivity splashActivity,LoginBean bean, int responseCode) {
        splashActivity.handleAutoLoginResult(bean, responseCode);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        AccountManager.getInstance(this).autoLogin((bean, responseCode) -> handleLoginResult(this,bean,responseCode));
    }

    @Override
    public void initData3() {
        // The timer runs on an I/O thread, but its tick is observed on the main thread, because
        // redirect and finish touch the UI.
        mRedirectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        redirect(TransferHomeActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onDestroy() {
        // The disposable is null when initData3 has not run; disposing it cancels a pending
        // redirect if the splash closes within the two seconds.
        if (mRedirectDisposable != null) {
            mRedirectDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file transfer's entry starts the device link as it opens, before the signed-in
        // part, so a paired computer finds the phone's servers.
        DeviceLink.INSTANCE.init(this);
        // isStart is set right after logging, so the AppStart event fires only while the flag
        // reads false.
        if(!isStart) {
            AnalyticsTracker.logEvent("AppStart");
            isStart = true;
        }
    }
}
