/*
 * Base screen that subclasses fill in through abstract hooks. onCreate restores shared SD card
 * state, sets the layout from getLayoutId and styles the system bars with ImmersionBar. It then
 * runs initComponents, which calls initViews, initData3, initListeners and loadData in that order.
 * Around that flow it offers shared helpers: toasts that wait until the screen is resumed, a
 * reusable loading dialog, runtime permission requests answered through a PermissionCallback,
 * key/value navigation and toolbar setup. It also runs an auto-login whose result either stores
 * the account or logs the user out.
 */
package com.cydalin.transmore.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.language.LangBaseActivity;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.cydalin.transmore.data.SdInfo;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import app.ui.dialog4.DialogManager;

import app.ui.dialog.LoadingDialog;
import app.util3.ToastUtils;
import auth.AuthSession;
import handler.HandlerProvider;
import id.PermissionCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LangBaseActivity {


    protected Toolbar mToolbar;
    protected Activity mActivity;
    public Context mContext;
    /**
     * Static, so every BaseActivity instance shares it; it holds the simple class name of
     * whichever subclass ran onCreate most recently.
     */
    protected static String TAG;
    public boolean isStart = false;
    //权限管理
    private PermissionCallback mPermissionListener;
    public ImmersionBar mImmersionBar;
    /**
     * True between onResume and onPause; showToast uses it to decide whether to show a message now
     * or hold it in toastStr.
     */
    protected boolean isResumed = false;
    /**
     * Holds at most one pending message: a later showToast while paused overwrites an earlier one,
     * and onResume shows and clears it.
     */
    private String toastStr;

    /**
     * Target of the lambda in autoLogin; it only forwards to handleAutoLoginResult, so a subclass
     * can override the public method to change the outcome.
     */
    private void onAutoLoginCallback(LoginBean loginBean, int code) {
        handleAutoLoginResult(loginBean, code);
    }

    /**
     * Empty hook called right after setContentView and before the system bar styling and
     * initComponents, so a subclass can work with the layout before the init hooks run.
     */
    public void onContentViewSet() {

    }

    /**
     * Treats the auto-login as successful only when code is 200 and a LoginBean came back; any
     * other code or a null bean logs the session out. Example: code 200 with a null bean still
     * takes the logout branch.
     */
    public void handleAutoLoginResult(LoginBean loginBean, int code) {
        boolean cheakLoginSuccess = false;
        if (code == 200
                 && loginBean != null) {
            cheakLoginSuccess = true;
        }
        if (cheakLoginSuccess) {
            AccountManager accountManager = AccountManager.getInstance(this);
            // Keeps the login type already stored rather than taking one from the response.
            accountManager.saveLoginInfo(loginBean, accountManager.getLoginType());
        }else {
            LogUtil.info("checkautoLoginResult fail logout");
            AuthSession.logout(this);

            // Only the app whose package name matches this string opens the login screen; any
            // other package just closes the current activity. redirect only starts the login
            // screen, so this activity stays on the back stack.
            if ("com.cydalin.transmore".equalsIgnoreCase(mContext.getPackageName())){
                LogUtil.info("checkautoLoginResult fail logout  transmore");
                redirect(DrFoneLoginActivity.class);
            } else {
                finish();
            }
        }
    }

    /**
     * Created lazily by showLoadingDialog and reused until dismissLoadingDialog clears it.
     */
    private LoadingDialog mLoadingDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, restores the shared SD card list and selection that
        // onSaveInstanceState wrote, using the same keys.
        if(savedInstanceState != null){
            AppSingletonHolder.mSdinfos = savedInstanceState.getParcelableArrayList("key_sdcard_info");
            AppSingletonHolder.mScanSdinfo = (SdInfo) savedInstanceState.getParcelable("key_sdcard_select");
        }
            // An activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT closes at once. Returning
            // here skips setContentView and every init hook, so mActivity, mContext and TAG are
            // not set for that instance.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }


        mActivity = BaseActivity.this;
        mContext = BaseActivity.this;
        TAG = getClass().getSimpleName();


        // initComponents runs after this, so the subclass hooks can find views in the layout.
        setContentView(getLayoutId());
        onContentViewSet();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // From API 29 the navigation bar gets a fixed colour; older versions get a transparent
        // one.
        if (Build.VERSION.SDK_INT >= 29) {
            immersionBar.navigationBarColor(R.color.transmore_white_df);
        } else {
            immersionBar.transparentNavigationBar();
        }
        // Both bars request dark icons, and fullScreen lets the layout draw under the bars.
        immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true, 0.2f).fullScreen(true)
                .init();
        //初始化界面
        initComponents();
        //activity界面切换动画
        overridePendingTransition(0, R.anim.fade_out);
    }


    /**
     * Puts the drawable below the text. setCompoundDrawables draws with the drawable's own bounds,
     * so the bounds are first set to its minimum size; without that they would be empty.
     */
    private void setEditTextDrawable(int imgResourID, EditText editText) {
        Drawable drawable = getResources().getDrawable(imgResourID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closes a loading dialog that is still showing and releases the shared DialogManager
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        DialogManager.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化所有组件
     */
    public final void initComponents() {
        // Fixed order: views exist before data is set, listeners come after data, and loadData
        // runs last. The method is final, so subclasses cannot reorder it.
        initViews();
        initData3();
        initListeners();
        loadData();
    }

    /**
     * 获取要加载布局的ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 载入数据
     */
    public abstract void initData3();

    /**
     * 监听事件
     */
    public abstract void initListeners();

    /**
     * 加载数据
     */
    public abstract void loadData();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release: the activity finishes and the event still goes on to the
        // framework.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Toast提示 在主线程中使用
     *
     * @param content
     */
    public void showToast(final String content) {
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // While paused, the message is held for onResume instead of shown; only the immediate path
        // logs it.
        if (!isResumed) {
            this.toastStr = content;
            return;
        }
        // Posts to the UI thread, so the toast is shown there even when the caller is on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(content);
            }
        });
        LogUtil.info(content);
    }

    @Override
    public void onPause() {
        super.onPause();

        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;

        // Shows the message held while paused and clears it, so it appears once.
        if (!TextUtils.isEmpty(toastStr)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(toastStr);
                    toastStr = null;
                }
            });


        }

    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(View view) {
        // Focus is requested first because the soft keyboard attaches to the focused view.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 权限设置dialog
     */
    public void showPermissionDialog() {
        // Not cancelable, so back or an outside tap does not close it. The only button opens this
        // app's system details page through a package: URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setTitle("Permissions Settings");
        builder.setMessage("Click SETTINGS to Manually allow all permissions!");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                //跳转去APP设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        Dialog dialog = builder.create();
        // A failure to show the dialog, such as when the window is already gone, is swallowed.
        try {
            dialog.show();
        } catch (Exception e) {
            //显示失败时忽略
        }
    }


    /**
     * 跳转到指定Activity，objects按键值对依次传入
     *
     * @param cls
     * @param objects
     */
    public void redirect(Class cls, Object... objects) {
        // objects are read in pairs: each even index is a String key and the next item a
        // Serializable value. Example: ("id", 5, "name", "a") gives two extras. An odd count reads
        // past the end of the array.
        Intent intent = new Intent(this, cls);
        if (objects != null) {
            for (int i = 0, len = objects.length; i < len; i += 2) {
                intent.putExtra((String) objects[i], (Serializable) objects[i + 1]);
            }
        }

        startActivity(intent);
    }

    /**
     * 跳转到通用webview
     *
     * @param url
     * @param title
     */
    public void redirectUrl(String url, String title) {

        // Passes the address and title as extras under these two keys.
        redirect(CommonWebViewActivity.class, "xwalkview_url", url, "xwalkview_title", title);
    }


    @Override
    public void finish() {
        // Every close uses the same fade-out exit animation that onCreate sets.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }


    /**
     * 根据状态设置输入框下划线和提示文字样式
     *
     * @param state
     * @param editText
     */

    public void showDrawable(int state, TextInputLayout textInputLayout, EditText editText) {
        // Maps the state code to an underline drawable and hint style: 1002 the plain line, 1003
        // blue, 1004 red. Any other value leaves both unchanged.
        switch (state) {
            case 1002:
                setEditTextDrawable(com.cydalin.drfone.common.R.drawable.edit_line, editText);
                textInputLayout.setHintTextAppearance(com.cydalin.drfone.common.R.style.customHintStyle);
                break;
            case 1003:
                setEditTextDrawable(com.cydalin.drfone.common.R.drawable.edit_line_blue, editText);
                textInputLayout.setHintTextAppearance(com.cydalin.drfone.common.R.style.blueHintStyle);
                break;
            case 1004:
                setEditTextDrawable(com.cydalin.drfone.common.R.drawable.edit_line_red, editText);
                textInputLayout.setHintTextAppearance(com.cydalin.drfone.common.R.style.redHintStyle);
                break;
            default:
                break;
        }
    }


    public void autoLogin() {
        // Does nothing unless an account is already logged in; the result comes back through
        // onAutoLoginCallback.
        AccountManager accountManager = AccountManager.getInstance(this);
        if (!accountManager.isLoggedIn()) {
            return;
        }

        accountManager.autoLogin((data, code) -> {
            onAutoLoginCallback(data, code);
        });
    }

    /*初始化Toolbar返回键，标题，监听，mToolbar的visibility等值在各自的Activity中设置*/
    public void initToolBar(Activity activity, int titleResId) {
        // Needs a view with id toolbar in the given activity's layout. The title is cleared when
        // titleResId is 0, and the navigation icon closes this activity.
        mToolbar = activity.findViewById(R.id.toolbar);
        mToolbar.getVisibility();
        mToolbar.setTitle("");
        if (titleResId == 0) {
            mToolbar.setTitle("");
        } else {
            mToolbar.setTitle(titleResId);
        }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(com.cydalin.drfone.common.R.drawable.ic_back_normal);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 检查并申请权限，全部已授予时直接回调成功
     *
     * @param listener
     * @param requestPress
     */
    public void checkAndRequestPermissions(PermissionCallback listener, String... requestPress) {
        // The listener is stored before the check, so the same one receives either an immediate
        // success or the result of the system dialog.
        this.mPermissionListener = listener;
        //1.检查
        List<String> deniedPermissions = getDeniedPermissions(requestPress);
        //2.申请
        if (deniedPermissions.size() > 0) {

            // Only the missing permissions are requested, with code 1001, which
            // onRequestPermissionsResult matches. Example: asking for camera and storage with
            // camera already granted requests only storage.
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    1001);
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

            // -1 is PackageManager.PERMISSION_DENIED.
            if (ContextCompat.checkSelfPermission(this, permissions) == -1) {

                deniedPermissions.add(permissions);
            }
        }
        return deniedPermissions;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with no stored listener, go to the default handler.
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
        // An empty result, as when the request was interrupted, counts as not granted. Otherwise
        // every entry must be PERMISSION_GRANTED, so {0, -1} gives false.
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

    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    /**
     * Schedules the runnable on the handler that getHandler obtains from HandlerProvider for this
     * activity.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * loading dialog
     */
    public void showLoadingDialog() {
        // Keeps one dialog per activity and does not show it twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, com.cydalin.drfone.common.R.style.picture_alert_dialog);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * close dialog
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Cleared after dismissing, so the next showLoadingDialog builds a new dialog.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the shared SD card state under the keys onCreate reads back.
        outState.putParcelableArrayList("key_sdcard_info", AppSingletonHolder.mSdinfos);
        outState.putParcelable("key_sdcard_select", AppSingletonHolder.mScanSdinfo);
    }


}
