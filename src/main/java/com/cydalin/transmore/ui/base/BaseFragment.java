/*
 * Base fragment that inflates its layout once and runs initViews and initData2 on it. It loads
 * data lazily: fetchData runs once the view exists and the fragment is marked visible, and runs
 * again only after the view has been destroyed and recreated. It also offers an error overlay in a
 * ViewStub that is shown or hidden by network state, and runtime permissions answered through a
 * PermissionCallback. It provides key/value navigation and toasts, and cleans up a loading dialog
 * and an Rx subscription in onDestroy.
 */
package com.cydalin.transmore.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cydalin.common.network.NetworkUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.cydalin.transmore.util.NetworkUtil;

import id.PermissionCallback;

import io.reactivex.disposables.Disposable;

import app.ui.dialog.LoadingDialog;
import app.util3.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {


    /**
     * Kept across view recreations, so later onCreateView calls return the same view without
     * inflating or initializing again.
     */
    private View mFragmentView;
    /**
     * Set once fetchData has run for the current view; onDestroyView clears it.
     */
    private boolean hasFetchData;
    /**
     * True from onViewCreated until onDestroyView; lazyLoadData requires it, so fetchData never
     * runs without a view.
     */
    private boolean isViewPrepared;
    protected Context mContext;
    protected Activity mActivity;

    protected final String TAG = getClass().getSimpleName();
    //权限管理
    private PermissionCallback mPermissionListener;
    protected boolean isResumed = false;
    /**
     * Null until showErrorView first inflates the error ViewStub.
     */
    protected RelativeLayout rlError;

    /**
     * Disposed through NetworkUtils in onDestroy.
     */
    protected Disposable mSubscription;

    private LoadingDialog mLoadingDialog = null;
    protected ViewStub viewStub;

    private void setupViews() {
        initViews(mFragmentView);
        initData2();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only on the first call: inflate the layout, find the error stub, call the
        // initErrorView hook, then run initViews and initData2.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(getLayoutId(), container, false);
            viewStub = mFragmentView.findViewById(R.id.vs_error);
            initErrorView(mFragmentView);
            setupViews();
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        // Covers the case where the visible hint was set before the view existed.
        lazyLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before the view exists, lazyLoadData skips and onViewCreated fetches
        // later. If the view already exists, this fetches now.
        if (isVisibleToUser) {
            lazyLoadData();
        }
    }

    /**
     * 初始化布局
     *
     * @return 返回值为布局的ResId
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     *
     * @param view
     */
    public abstract void initViews(View view);


    /**
     * 初始化数据
     */
    public abstract void initData2();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // requireActivity throws when there is no host activity. mActivity is later used for
        // permission checks and the settings dialog.
        this.mActivity = requireActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Releases the Rx subscription along with any loading dialog still showing.
        NetworkUtils.dispose(mSubscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next view creation fetch again.
        hasFetchData = false;
        isViewPrepared = false;
    }


    public final void lazyLoadData() {
        // All three must hold: visible hint, not yet fetched, and view prepared. The flag is set
        // before fetchData, so a call from inside fetchData does not fetch twice.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            fetchData();
        }
    }

    /**
     * 懒加载数据
     */
    public abstract void fetchData();

    /**
     * 跳转到指定Activity，objects按键值对依次传入
     *
     * @param cls
     * @param objects
     */
    public void redirect(Class cls, Object... objects) {
        Intent intent = new Intent(getActivity(), cls);
        if (objects != null) {
            // objects are read in pairs, a String key followed by a Serializable value; an odd
            // count reads past the end of the array.
            for (int i = 0, len = objects.length; i < len; i += 2) {
                intent.putExtra((String) objects[i], (Serializable) objects[i + 1]);
            }
        }
        startActivity(intent);
    }

    /**
     * 跳转至通用webview
     *
     * @param url
     * @param title
     */
    public void redirectUrl(String url, String title) {
        redirect(CommonWebViewActivity.class, "xwalkview_url", url, "xwalkview_title", title);
    }

    /**
     * 检查并申请权限，全部已授予时直接回调成功
     *
     * @param listener
     * @param requestPress
     */
    public void checkAndRequestPermissions(PermissionCallback listener, String... requestPress) {
        // Stored before the check, so the same listener gets either an immediate success or the
        // dialog result.
        this.mPermissionListener = listener;
        //1.检查
        List<String> deniedPermissions = getDeniedPermissions(requestPress);
        //2.申请
        if (deniedPermissions.size() > 0) {
            // The request goes through this fragment with code 1001, so the result is
            // delivered to this fragment's onRequestPermissionsResult.
            requestPermissions(deniedPermissions.toArray(new String[0]), 1001);
        } else {
            this.mPermissionListener.permissionSuccess();
        }
    }

    /**
     * 获得检查权限
     *
     * @param requestPress
     * @return
     */
    public List getDeniedPermissions(String[] requestPress) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permissions : requestPress) {
            // Uses mActivity, so the fragment must be attached; -1 is
            // PackageManager.PERMISSION_DENIED.
            if (ContextCompat.checkSelfPermission(mActivity, permissions) == -1) {
                deniedPermissions.add(permissions);
            }
        }
        return deniedPermissions;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, or with no stored listener, go to the default handler.
        if (requestCode == 1001 && mPermissionListener != null) {
            if (verifyPermisssions(grantResults)) {
                mPermissionListener.permissionSuccess();
            } else {
                mPermissionListener.permissionFail();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 校验权限是否全部授予
     *
     * @param grantResults
     * @return
     */
    public boolean verifyPermisssions(int[] grantResults) {
        // An empty result counts as not granted; otherwise every entry must be PERMISSION_GRANTED.
        if (grantResults.length < 1) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限设置dialog
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyDialog);
        builder.setTitle("Permissions Settings");
        builder.setMessage("Click SETTINGS to Manually allow all permissions!");
        builder.setCancelable(false);
        // The only button calls openAppSettings; the dialog cannot be cancelled.
        builder.setPositiveButton("Settings", this::openAppSettings);
        Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            //显示失败时忽略
        }
    }

    /**
     * 调转去APP设置界面
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI selects this app's details page in system settings.
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        this.startActivity(intent);
    }


    /**
     * 显示Toast
     */
    public static void showToastMessage(String msg) {
        ToastUtils.show(msg);
    }

    public void showErrorView() {
        // A ViewStub can be inflated only once. The first call inflates it, which shows the
        // overlay, and wires the retry button; later calls only make rlError visible again.
        if (rlError == null && viewStub != null) {
            viewStub.inflate();
            rlError = mFragmentView.findViewById(R.id.rl_error);
            TextView tvRetry = mFragmentView.findViewById(R.id.tv_retry);
            tvRetry.setOnClickListener(this::onRetryClick);
            return;
        }
        if (rlError != null) {
            rlError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook called in onCreateView after inflation and before initViews.
     */
    public void initErrorView(View rootView) {

    }

    public void hideErrorView() {
        if (rlError != null) {
            rlError.setVisibility(View.GONE);
        }
    }

    private void onRetryClick(View view) {
        retryLoad();
    }

    public void retryLoad() {
        loadOrShowError();
    }

    public void loadOrShowError() {
        // Shows the error overlay when there is no network, otherwise hides it. The retry button
        // reaches this through retryLoad.
        if (NetworkUtil.isNetworkUnavailable(getContext())) {
            showErrorView();
        } else {
            hideErrorView();
        }
    }

    public void showToastOnUiThread(String content) {
        // Skipped when the fragment is detached, since there is no activity to post to.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showToastMessage(content));
        }
    }
}
