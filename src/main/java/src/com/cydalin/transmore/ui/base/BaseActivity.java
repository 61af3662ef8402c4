/*
 * Base for activities built from a layout id. onCreate restores the saved SD card list and
 * selection into AppContext statics, builds the activity's Dagger component, sets the layout and
 * then calls the subclass hooks in a fixed order: onPrepare, initParams, initViews, initListeners,
 * initState, loadData. Toast messages sent while the activity is not resumed are held and shown at
 * the next onResume. Runtime permission requests go out with request code 1001, and their result
 * is routed to one stored ActionCallback. The class also offers a shared loading dialog, toolbar
 * and keyboard helpers, extras-based navigation and a token refresh that logs the user out on
 * failure.
 */
package com.cydalin.transmore.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.language.LangBaseActivity;
import com.cydalin.transmore.AppContext;
import com.cydalin.transmore.R;
import com.cydalin.transmore.listener.ActionCallback;
import com.cydalin.transmore.data.SdInfo;
import com.cydalin.transmore.di.component.ActivityComponent;
import com.cydalin.transmore.di.component.ActivityInjector;
import com.cydalin.transmore.di.module.ActivityModule;
import com.cydalin.transmore.util.ToastUtil;
import com.cydalin.transmore.widget.LoadingDialog;
import com.cydalin.transmore.ui.CommonWebViewActivity;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;

import debug.log.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LangBaseActivity {

    /**
     * Simple class name of the most recently created subclass instance. It is static, so every
     * onCreate overwrites it for all activities.
     */
    protected static String activityName;
    public boolean isTransparent = false;
    public Context context;
    /**
     * Set true in onResume and false in onPause; showMessage holds toasts back while it is false.
     */
    protected boolean isResumed = false;
    protected Toolbar toolbar;
    public ImmersionBar immersionBar;
    /**
     * Callback of the latest requestPermissions call. A newer call replaces it, so only one
     * request can be awaited at a time.
     */
    private ActionCallback permissionCallback;
    /**
     * Only the most recent message sent while paused; earlier ones are overwritten and never
     * shown.
     */
    private String pendingMessage;
    /**
     * Created on the first showLoadingDialog and reused until dismissed.
     */
    private LoadingDialog loadingDialog = null;
    protected ActivityInjector component;

    /**
     * Builds the activity-scoped component from the application-wide one plus an ActivityModule
     * for this activity. onCreate runs this before setting the layout and before any subclass
     * hook.
     */
    private void initComponent() {
        ActivityComponent.Builder builder = ActivityComponent.builder();
        builder.contextModule(AppContext.getInstance().getComponent());
        builder.activityModule(new ActivityModule(this));
        component = builder.build();
    }

    public abstract void initViews();

    /**
     * Optional hook, empty by default, called after setContentView and before initParams.
     */
    protected void onPrepare() {

    }

    public abstract void initParams();

    protected abstract void initListeners();

    public abstract void initState();

    public abstract void loadData();

    public abstract int getLayoutId();


    /**
     * Runs after initParams, in an order where views exist before listeners attach and state is
     * set before data loads.
     */
    private void setupViews() {
        initViews();
        initListeners();
        initState();
        loadData();
    }


    /**
     * Requests focus before asking for the soft keyboard, because the input method shows for the
     * focused view. Does nothing if the service is unavailable.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
    /**
     * Show message
     *
     * @param message the message string
     *
     */
    public void showMessage(final String message) {
        // Null or empty messages are dropped before anything else.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // While paused, the message is kept for onResume and is not logged on this path.
        if (!isResumed) {
            pendingMessage = message;
            return;
        }

        // Posting to the UI thread lets this method be called from background threads.
        runOnUiThread(new Runnable() {
            public void run() {

                ToastUtil.showToast(BaseActivity.this, message);
            }
        } );
        Logger.log(message);
    }

    /**
     * Show message
     *
     * @param message the message resource id
     *
     */
    protected void showMessageRes(final int message) {

        // Resolves the string on the UI thread and then goes through showMessage, so the same
        // empty and paused rules apply.
        runOnUiThread(new Runnable() {
            public void run() {

                showMessage(getResources().getString(message));
            }
        } );
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key finishes the activity on release, and the event still goes on to super in
        // every case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Every close, including the back key and toolbar navigation, ends with no enter animation and
     * a fade-out exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }


    /**
     * Looks up R.id.toolbar in the given activity and sets it as the support action bar with a
     * back icon; its navigation click finishes this activity. A titleId of 0 leaves the title
     * empty, and any other value is used as a string resource.
     */
    protected void initToolBar(Activity context, int titleId) {

        this.toolbar = context.findViewById(R.id.toolbar);
        int toolbarVisibility = this.toolbar.getVisibility();
        this.toolbar.setTitle("");
        if (titleId == 0) {
            this.toolbar.setTitle("");
        } else {
            this.toolbar.setTitle(titleId);
        }
        if (this.toolbar != null) {
            this.setSupportActionBar(this.toolbar);
            this.toolbar.setNavigationIcon(R.drawable.ic_back_normal);
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values that onSaveInstanceState wrote under the same two keys.
        if (savedInstanceState != null) {
            AppContext.sdInfoList = savedInstanceState.getParcelableArrayList("key_sdcard_info");
            AppContext.selectedSdInfo = (SdInfo) savedInstanceState.getParcelable("key_sdcard_select");
        }
        // An activity reached with FLAG_ACTIVITY_BROUGHT_TO_FRONT closes at once and skips the
        // layout and every hook, so subclasses must not assume those have run.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        this.context = this;
        activityName = this.getClass().getSimpleName();
        // The component is built before setContentView and the hooks so that they can use it.
        initComponent();
        setContentView(getLayoutId());
        onPrepare();
        initParams();
        // Status bar styling goes through a fixed chain of ImmersionBar calls, with a different
        // first call from Android Q on. TransmoreDFBaseViewBindActivity repeats the same chain.
        ImmersionBar immersionBar = ImmersionBar.c(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            immersionBar.b(R.color.white_df);
        }else {
            immersionBar.s();
        }
        immersionBar.t();
        immersionBar.c(true, 0.2f);
        immersionBar.b(true,  0.2f);
        immersionBar.c(true);
        immersionBar.l();
        setupViews();
        overridePendingTransition(0, R.anim.fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a showing loading dialog so it is not left on a destroyed activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    /**
     * Implicitly called when the activity is paused
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for code 1001 with a stored callback are handled here. If all are granted,
        // onConfirm runs; anything else, including an empty result, calls onCancel. Other codes go
        // to super.
        if ((1001 == requestCode) && (permissionCallback != null)) {
            if (allGranted(grantResults)) {
                permissionCallback.onConfirm();
            } else {
                permissionCallback.onCancel();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Implicitly called when the activity is resumed
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;

        // Shows and clears the message that showMessage held back while paused.
        if (!TextUtils.isEmpty(pendingMessage)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.showToast(BaseActivity.this, pendingMessage);
                    pendingMessage = null;
                }
            } );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys onCreate reads back; both values come from AppContext statics.
        outState.putParcelableArrayList("key_sdcard_info", AppContext.sdInfoList);
        outState.putParcelable("key_sdcard_select", AppContext.selectedSdInfo);
    }

    /**
     * Implicitly called when the activity is started
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Implicitly called when the activity is stopped
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * hide the loading dialog
     *
     */
    public void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing. Otherwise it is kept for
        // showLoadingDialog to reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Non-cancelable prompt whose only button opens this app's system details page through a
     * package: URI, where the user can grant permissions by hand.
     */
    protected void showPermissionSettingsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        alertDialogBuilder.setTitle("Permissions Settings");
        alertDialogBuilder
                .setMessage("Click SETTINGS to Manually allow all permissions!")
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Hide keyboard
     *
     */
    protected void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard hides for the whole window without
        // needing a focused view.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                   0);
    }


    /**
     * Refreshes the token only when AccountManager holds a stored user. The result goes to
     * handleLoginResult, which may log out.
     */
    protected void autoLogin() {
        if (TextUtils.isEmpty(AccountManager.getInstance(context).getUser())) {
            return;
        }

        AccountManager.getInstance(this).refreshTokenIfNeeded((bean, code) -> {

            handleLoginResult(bean, code);

        });
    }

    /**
     * Show loading dialog
     *
     */
    public void showLoadingDialog() {
        // Creates the dialog once and reuses it; calling this while it is showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.picture_alert_dialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * Set EditText line style
     *
     */
    protected void setInputLineStyle(int status, TextInputLayout editText, EditText editTextView) {
        // Status codes 1002, 1003 and 1004 select the edit_line, edit_line_blue or edit_line_red
        // underline with the matching hint style. Any other value leaves the field unchanged.
        switch (status) {
            case 1002:
                setEditLineDrawable(R.drawable.edit_line, editTextView);
                editText.setHintTextAppearance(R.style.customHintStyle);
                break;
            case 1003:
                setEditLineDrawable(R.drawable.edit_line_blue, editTextView);
                editText.setHintTextAppearance(R.style.blueHintStyle);
                break;
            case 1004:
                setEditLineDrawable(R.drawable.edit_line_red, editTextView);
                editText.setHintTextAppearance(R.style.redHintStyle);
                break;
        }

    }

    /**
     * Set EditText line drawable
     *
     */
    private void setEditLineDrawable(int id, EditText editTextView) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first. The drawable goes in the bottom slot.
        Drawable starDrawable = getResources().getDrawable(id);
        starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
        editTextView.setCompoundDrawables(null, null, null, starDrawable);
    }


    /**
     * Start activity based on the specific class
     *
     */
    public void startActivityWithExtras(Class<? extends Activity> clazz, Object... objects) {
        // objects holds alternating keys and values, each key a String and each value
        // Serializable. For example, ("id", 5, "name", "x") adds the extras id=5 and name=x. An
        // odd count makes the last objects[i + 1] read out of bounds.
        Intent intent = new Intent(this, clazz);
        if (objects != null) {
            for (int i = 0; i < objects.length; i += 2) {
                intent.putExtra((String) objects[i], (Serializable) objects[i + 1]);
            }
        }

        startActivity(intent);
    }

    /**
     * Passes url and title under the xwalkview_url and xwalkview_title keys used to start
     * CommonWebViewActivity.
     */
    protected void openWebView(String url, String title) {
        startActivityWithExtras(CommonWebViewActivity.class, "xwalkview_url", url,
                                "xwalkview_title", title);
    }


    /**
     * Request the permissions
     *
     */
    public void requestPermissions(final ActionCallback callback, final String... permissions) {
        // The callback is stored before the check so onRequestPermissionsResult can reach it.
        // Below Android M, or when nothing is denied, onConfirm runs immediately. Otherwise only
        // the denied permissions are requested, with code 1001.
        permissionCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = getDeniedPermissions(permissions);
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]),
                                                  1001);
            } else {
                permissionCallback.onConfirm();
            }
        } else {
            callback.onConfirm();
        }
    }

    /**
     * Get the PermissionList to request
     *
     */
    public List<String> getDeniedPermissions(String[] permissions) {
        // Keeps the input order and adds one entry for each denied occurrence in the input.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this,
                                                  permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }

        }

        return deniedPermissions;
    }

    /**
     * Returns false for an empty array, so a request that ended without results counts as refused.
     * Otherwise every entry must be PERMISSION_GRANTED.
     */
    public boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


    /**
     * A code of 200 with a non-null bean saves the new login under the stored username. Any other
     * result logs out. Under the transmore package the user state is then reset and
     * DrFoneLoginActivity opens, while any other package just finishes this activity.
     */
    protected void handleLoginResult(LoginBean bean, int code) {
        if (code == 200 && bean != null) {
            AccountManager.getInstance(this).saveLoginResult(bean,
                                                             AccountManager.getInstance(this).getUsername());

        } else {
            Logger.log("checkautoLoginResult fail logout");
            AccountManager.getInstance(this).logout();
            if ("com.cydalin.transmore".equalsIgnoreCase(context.getPackageName())) {
                Logger.log("checkautoLoginResult fail logout  transmore");
                AppContext.getInstance().resetUserState();
                startActivityWithExtras(DrFoneLoginActivity.class);
            } else {
                finish();
            }
        }
    }
}
