/*
 * A base fragment that inflates its layout once, keeps that root view for later view recreations,
 * and drives subclasses through a fixed hook order: onViewInflated, then initViews, then
 * setListeners, with fetchData held back until the view exists and the fragment is visible. The
 * flags dataLoaded and viewCreated are shared by onViewCreated, setUserVisibleHint and lazyLoad so
 * that fetchData runs at most once per view lifetime, and onDestroyView clears both. It also
 * offers a permission flow keyed on request code 1001 with a stored callback, and a dialog that
 * opens the app's system settings. A network error view is inflated from a ViewStub on demand and
 * has a retry action.
 */
package app.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import app.net.api.ActivityUtils;
import app.shared.PermissionCallback;
import app.ui.decoration.CompatDialog;
import app.network3.NetworkUtils;
import app.util3.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * True only between onResume and onPause.
     */
    public boolean isResumed = false;

    public Context context;
    public Activity activity;

    public CompatDialog permissionDialog = null;
    private AlertDialog settingsDialog;
    public PermissionCallback permissionCallback;
    /**
     * Disposed in onDestroy through ActivityUtils, so a subclass can park one subscription here
     * and have it ended with the fragment.
     */
    public Disposable disposable;

    /**
     * Found as vs_error in the root layout and null when the layout has none; showErrorView checks
     * for that.
     */
    public ViewStub errorStub;
    public RelativeLayout errorLayout;
    public View rootView;

    // lazy-load state
    public boolean dataLoaded;
    /**
     * Set in onViewCreated and cleared in onDestroyView; lazyLoad will not call fetchData while
     * this is false.
     */
    public boolean viewCreated;

    public abstract int getLayoutId();

    /**
     * Runs once, right after the first inflation and before initViews, so subclasses look up their
     * views here; empty by default.
     */
    public void onViewInflated(View view) {

    }

    public abstract void initViews(View view);

    public abstract void setListeners();

    /**
     * Called only from lazyLoad, at most once between a view's creation and its destruction.
     */
    public abstract void fetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // requireActivity throws if no activity is attached, so activity is non-null from here on.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused if it was already inflated, so onViewInflated, initViews and
        // setListeners run only on the first call. fetchData can still run again after a view
        // recreation, because onDestroyView clears dataLoaded.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            errorStub = rootView.findViewById(R.id.vs_error);
            onViewInflated(rootView);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the fragment became visible before its view existed; that earlier
        // lazyLoad call did nothing because viewCreated was still false.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change that comes before the view exists reaches lazyLoad but does nothing;
        // onViewCreated retries later.
        if (isVisibleToUser) {
            lazyLoad();
        }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together so that the next onViewCreated, once the fragment is visible, fetches
        // data again for the new view.
        dataLoaded = false;
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed here so they do not outlive the fragment's window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        ActivityUtils.dispose(disposable);
    }


    /**
     * initViews must run before setListeners so the listeners are attached to views that are
     * already configured.
     */
    public final void setupViews() {
        initViews(rootView);
        setListeners();
    }

    public final void lazyLoad() {
        // All three must hold: the fragment is visible, nothing has been loaded for this view, and
        // the view exists.
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            // Set before fetchData so that a nested lazyLoad call made during the fetch cannot
            // start a second load.
            dataLoaded = true;
            fetchData();
        }
    }

    /**
     * Extras alternate key and value: the key is cast to String and the value to Serializable. For
     * example ("id", 5, "name", "a") adds two extras. With no extras the array has length 0 and
     * the intent carries nothing extra.
     */
    public void startActivityWithExtras(Class<? extends Activity> clazz, Object... extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            int size = extras.length;
            for (int i = 0; i < size; i = i + 2) {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        startActivity(intent);
    }

    public void openWebView(String url, String title) {
        startActivityWithExtras(CommonWebViewActivity.class,
                "xwalkview_url", url, "xwalkview_title", title);
    }

    /**
     * Before Android M, permissions are granted at install time, so the callback fires at once. On
     * later versions only the permissions still denied are requested, and if none are denied
     * onGranted fires without any prompt.
     */
    public void requestPermissions2(PermissionCallback callback, String... permissions) {
        permissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionCallback.onGranted();
            return;
        }
        List<String> list = findDeniedPermissions(permissions);
        if (list.size() > 0) {
            requestPermissions(list.toArray(new String[list.size()]), 1001);
        } else {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and results that arrive when no callback is stored, go to the
        // Fragment default.
        if (1001 == requestCode && permissionCallback != null) {
            if (allGranted(grantResults)) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public List<String> findDeniedPermissions(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_DENIED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * Shows a dialog whose Settings button brings the user to the app's settings page,
     * where refused permissions can be allowed manually.
     */
    public void showPermissionDialog() {
        // Not cancelable, so the only way out is the Settings button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setTitle("Permissions Settings");
        builder.setMessage("Click SETTINGS to Manually allow all permissions!")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialogInterface, i) -> openAppSettings(dialogInterface, i));
        settingsDialog = builder.create();
        settingsDialog.show();
    }

    /**
     * An empty result array, which is what an interrupted request delivers, counts as not granted.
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

    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's own package name makes the details screen open on this
        // app.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    public void refresh() {
        checkNetworkState();
    }

    public void checkNetworkState() {
        // Shown when offline and hidden when online; the retry button comes back here through
        // refresh.
        if (!NetworkUtils.isNetworkConnected()) {
            showErrorView();
        } else {
            hideErrorView();
        }
    }

    public void showErrorView() {
        // The first call inflates the stub and wires the retry button. Later calls only make the
        // inflated layout visible again. If the layout has no stub, nothing happens.
        if (errorLayout == null && errorStub != null) {
            errorStub.inflate();
            errorLayout = rootView.findViewById(R.id.rl_error);
            TextView retryText = rootView.findViewById(R.id.tv_retry);
            retryText.setOnClickListener(this::onRetryClicked);
        } else if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Retry only checks the network again; it hides the error view when a connection is back but
     * starts no new fetch.
     */
    private void onRetryClicked(View view) {
        refresh();
    }

    public void showToast(final String text) {
        // Posted to the UI thread so it can be called from background threads; it is skipped once
        // the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> ToastUtils.show(text, Toast.LENGTH_LONG));
        }
    }

}
