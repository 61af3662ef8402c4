/*
 * Base fragment for file-selection pages: it inflates a subclass-supplied layout, hides the
 * pull-to-refresh circle, spins a loading image and wires a permission-settings button. Each time
 * the page becomes the visible one, through onResume or setUserVisibleHint, it checks storage
 * permission and either calls the LoadData hook or shows the no-permission panel and requests
 * access. onAttach finds a SelectionListener that onResume notifies, and every resume also starts
 * an auto-login whose result either saves the login or logs out and opens the login screen.
 * createQueryArgs builds paged ContentResolver query arguments for subclasses.
 */
package com.cydalin.transmore.ui.send;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.util.CommonUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import auth.AuthSession;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

public class SelectFileInfoFragment extends Fragment {
    /**
     * Request code for the runtime permission dialog used below Android 11.
     */
    private static final int PERMISSIONREQUEST = 851;
    protected ImageView mLoading;
    protected View loading_panel;
    protected View nofilepanle;
    protected View nopermission;
    protected SelectionListener mListener;
    protected SwipeRefreshLayout SwipeRefreshLayout;
    protected View btnPermissionSet;

    protected RotateAnimation rotate;


    public final String className = this.getClass().getSimpleName();
    /**
     * Holds className once this page has prompted on its own. It is an instance field, so the
     * guard holds per fragment instance, not across instances.
     */
    public HashSet requestedPermissionClasses = new HashSet();

    public SelectFileInfoFragment() {
        // Required empty public constructor
    }


    /**
     * Subclasses are expected to return a real layout id here, because onCreateView inflates this
     * value directly.
     */
    public int getLayout() {
        return -1;
    }

    /**
     * Hook run from checkPermissions only when storage access is granted and the page's
     * user-visible hint is set.
     */
    public void LoadData() {
    }

    public void checkPermissions() {
        if (hasPermissions()) {
            if (nopermission != null) {
                nopermission.setVisibility(View.GONE);
            }
            if (getUserVisibleHint()) LoadData();
        } else {
            if (nopermission != null) {
                nopermission.setVisibility(View.VISIBLE);
            }
            // 每个页面类只主动申请一次权限
            if (!requestedPermissionClasses.contains(className)) {
                // From Android 11 all-files access is a special permission granted on a system
                // settings page, so XXPermissions is used there. The callback is empty, so a grant
                // is picked up by the next checkPermissions call on resume or visibility change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    XXPermissions.with(requireContext())
                            .permission(getStoragePermissions())
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                }
                            });
                } else {
                    requestPermissions(getStoragePermissions(), PERMISSIONREQUEST);
                }
                // Recorded after either request path, so later visibility changes show the panel
                // without prompting again.
                requestedPermissionClasses.add(className);
            }
        }
    }

    public boolean hasPermissions() {

        if (isStoragePermissionGranted()) {
            return true;
        }
        return false;
    }

    /**
     * The settings button prompts again on each tap, ignoring the once-only guard in
     * checkPermissions.
     */
    public void initPermissionsView(View registerForlayouts) {
        nopermission = registerForlayouts.findViewById(R.id.nopermission);

        btnPermissionSet = registerForlayouts.findViewById(R.id.btn_setting_permission);
        btnPermissionSet.setOnClickListener(v -> XXPermissions.with(requireContext())
                .permission(getStoragePermissions())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(requireActivity(), permissions);
                        }
                    }
                }));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Prefers a parent fragment that implements SelectionListener, otherwise takes the first
        // match among fragments in the same manager. If neither exists mListener stays null, which
        // onResume checks.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof SelectionListener) {
            mListener = (SelectionListener) parent;
        } else {
            List<Fragment> fragmentList = getFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof SelectionListener) {
                    mListener = (SelectionListener) fragment;
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View registerForlayouts = inflater.inflate(getLayout(), container, false);
        // 去掉下拉是的圆圈
        try {
            // Reads SwipeRefreshLayout's private mCircleView by reflection and makes it fully
            // transparent. Any failure, such as a missing view or a renamed field, is swallowed
            // and leaves the default circle visible.
            SwipeRefreshLayout = registerForlayouts.findViewById(R.id.swipeRefreshLayout);
            Field view = SwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            view.setAccessible(true);
            ImageView img = (ImageView) view.get(SwipeRefreshLayout);
            img.setAlpha(0.0f);
        } catch (Exception e) {
        }
        nofilepanle = registerForlayouts.findViewById(R.id.nofilepanle);

        mLoading = registerForlayouts.findViewById(R.id.tansmore_loading);
        loading_panel = registerForlayouts.findViewById(R.id.loading_panel);


        // 创建一个旋转动画
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置匀速旋转，若删除此句，view转动会有变慢的感觉
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        //持续时间1500ms
        rotate.setDuration(1500);
        //设置重复次数
        rotate.setRepeatCount(-1);
        // Repeat count -1 is Animation.INFINITE, so the spin loops until cleared. The start is
        // delayed 10 ms.
        rotate.setFillAfter(true);
        rotate.setStartOffset(10);
        //开始动画
        mLoading.setAnimation(rotate);

        initPermissionsView(registerForlayouts);
        return registerForlayouts;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to a listener from its old host.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null)
            return;
        // Only the page that is both hinted visible and actually shown notifies the listener,
        // rechecks permission (which loads data if granted) and refreshes its UI.
        if (getUserVisibleHint() && isVisible()) {
            if (mListener != null) {
                mListener.onSelected();
            }
            checkPermissions();
            upadtaUI();
        }
        // Runs on every resume, visible or not, so each resume starts a fresh auto-login attempt.
        registerLoginListener();
    }

    public void upadtaUI(){
    }

    /**
     * A pager may set the hint before the fragment is attached, hence the activity check. Unlike
     * onResume, this path does not notify mListener.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() == null)
                return;
            checkPermissions();
            upadtaUI();
        }
    }

    /**
     * 获取需要申请的权限
     */
    public String[] getStoragePermissions() {
        String[] Permissions;
        // Android 11 and later ask for all-files access, older versions for read access. Either
        // way the array has one entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Permissions = new String[]{
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
            };
        } else {
            Permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        return Permissions;
    }

    /**
     * Checks run in order. On Android 11+ all-files access wins. Below Android 13, granted read
     * access is enough, so Android 12 with read access but no all-files access returns true.
     * Otherwise each permission from getStoragePermissions must not be denied, and with no
     * activity the result is false.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String[] permissions = getStoragePermissions();
        if (permissions == null) {
            return true;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            for (String permission : permissions) {
                int isAllow = ContextCompat.checkSelfPermission(activity, permission);
                if (isAllow == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 监听登录结果
     */
    public void registerLoginListener() {
        // The auto-login result is routed through onLoginResult to handleLoginResult, which
        // subclasses can override.
        AccountManager.getInstance(getContext())
                .autoLogin((result, resultCode) -> {
                    onLoginResult(result, resultCode);
                });
    }

    private void onLoginResult(LoginBean result, int resultCode) {
        handleLoginResult(result, resultCode);
    }

    /**
     * 处理登录结果
     */
    public void handleLoginResult(LoginBean result, int resultCode) {
        // Success needs code 200 and a non-null result. It is then saved under the account's
        // current login type. Any other code, or a null result, ends the session, clears the app
        // singleton and opens the login activity.
        if (resultCode == 200 && result != null)            //登录成功
        {
            AccountManager accountManager = AccountManager.getInstance(getContext());
            accountManager.saveLoginInfo(result, accountManager.getLoginType());
        } else    //退出登录
        {
            AuthSession.logout(getContext());
            AppSingletonHolder.getSingleton().clear();
            LogUtil.log("checkautoLoginResult fail logout");
            startActivity(new Intent(getActivity(), DrFoneLoginActivity.class));
        }
    }


    /**
     * 获取后台执行的任务类
     *
     * @param <Params>
     * @param <Progress>
     * @param <Result>
     */
    public abstract class BaseLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    }

    /**
     * Despite the names, limit and limitArgs fill the selection and its arguments, sortOrder is
     * the row count and sort is the offset. For example 50 and 100 give the limit "50 offset 100".
     * Order is always _id DESC. Below Android 8 the Bundle stays empty, and below Android 11 no
     * limit is set.
     */
    public Bundle createQueryArgs(String limit, String[] limitArgs, int sortOrder, int sort) {
        Bundle queryArgs = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, limit);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, limitArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER,"_id DESC");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, sortOrder + " offset " + sort);
            }
        }
        return queryArgs;
    }
}
