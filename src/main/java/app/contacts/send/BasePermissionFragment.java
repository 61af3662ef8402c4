/*
 * Base fragment for permission-gated list tabs. Subclasses supply the layout, the permission and
 * the load and refresh hooks. onCreateView inflates the layout and wires the loading spinner, the
 * empty panel and the no-permission panel. Whenever the fragment becomes visible
 * (setUserVisibleHint(true), or onResume while visible), refreshPermissionState either hides the
 * panel and loads data, or shows it and requests the permission once per instance. onAttach finds
 * a ListHost to notify on visible refresh, and onDetach drops it. onResume also refreshes the
 * account token; a failed refresh logs out and opens the login screen.
 */
package app.contacts.send;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.bean.LoginBean;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;

import app.account.AccountManager2;
import app.core.AppContext;
import app.network.wsid.UnbindWsidRequest;
import app.util.CryptoUtils;
import d.t.a.a;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

public class BasePermissionFragment extends Fragment {
   /**
    * Simple class name, used as the key in requestedTags.
    */
   public final String tag;

   /**
    * Found in onAttach and set back to null in onDetach, so every caller null-checks it.
    */
   public ListHost listener;
   /**
    * Created per instance and only ever given tag, so it records whether this instance has already
    * shown the permission request.
    */
   public HashSet<String> requestedTags;
   public View noPermissionPanel;
   public View settingButton;
   public ImageView loadingImage;
   public View loadingPanel;
   public RotateAnimation loadingAnimation;
   public View noFilePanel;
   public SwipeRefreshLayout swipeRefresh;

   public BasePermissionFragment() {
      tag = this.getClass().getSimpleName();
      requestedTags = new HashSet<>();
   }

   /**
    * Placeholder; onCreateView inflates whatever this returns, so every subclass must override it
    * with a real layout.
    */
   public int getLayoutId()
   {
      return -1;
   }
   public String getPermission()
   {
      return Manifest.permission.READ_EXTERNAL_STORAGE;
   }

   public void loadData()
   {

   }

    private void onAutoLoginResult(LoginBean result, int status)
    {
       this.handleLoginResult(result, status);
    }

    /**
     * Runs on every onResume whatever the visibility; the refresh callback goes to
     * handleLoginResult.
     */
    public void checkAutoLogin()
    {
       AccountManager2.getInstance(this.getContext()).refreshTokenIfNeeded((bean, status)->{
          onAutoLoginResult(bean,status);
       });
    }

   public void refreshData()
   {

   }

   public void refreshPermissionState()
   {
      // Requires an attached activity, because hasPermission reads getActivity().
      if(hasPermission())
      {
         if(this.noPermissionPanel!=null) {
            this.noPermissionPanel.setVisibility(View.GONE);
         }
         // Only the tab the user can see loads; hidden tabs wait until setUserVisibleHint(true)
         // calls this again.
         if(this.getUserVisibleHint()) {
            this.loadData();
         }
      }
      else
      {
         if(this.noPermissionPanel!=null) {
            this.noPermissionPanel.setVisibility(View.VISIBLE);
         }
         // After one request (granted or denied) the dialog is not shown again; the settings
         // button opened from the panel is the remaining path.
         if(!this.requestedTags.contains(this.tag)) {
            this.requestPermissions(new String[]{this.getPermission()},851);
            this.requestedTags.add(tag);
         }
      }
   }

   public void handleLoginResult(LoginBean result,int status)
   {
      // Both conditions must hold: a 200 with a null result also falls into the logout branch.
      if (status == 200 && result != null)
      {
         AccountManager2 manager = AccountManager2.getInstance(this.getContext());
         manager.saveLogin(result, manager.getCurrentUser());
      }
      else
      {
         // The failure path unbinds, then logs out the app context, then opens the login activity.
         UnbindWsidRequest.unbindWsid(this.getContext());
         AppContext appContext = AppContext.get();
         appContext.logout();

         a.a("checkautoLoginResult fail logout");
         CryptoUtils.openActivity(this.getActivity(), DrFoneLoginActivity.class);
      }

   }

   public Bundle buildQueryArgs(final String selection, final String[] selectionArgs,
                                   final int pageSize, final int offset) {
      final Bundle args = new Bundle();
      // Below API 26 the bundle stays empty, so selection, sort and paging are not applied at all.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         // If you choose to provide selection and order through Bundle, make sure to provide
         // them with the following keys
         args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
         args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
         args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                 MediaStore.Files.FileColumns._ID + " DESC");

         // Limits and offset can be added for paging purposes
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Produces limit text such as "50 offset 100" for pageSize 50 and offset 100; before
            // API 30 no paging is added and the query returns every match.
            args.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, pageSize + " offset " + offset);
         }
      }
      return args;
   }

   public boolean hasPermission()
   {
      return ContextCompat
              .checkSelfPermission(this.getActivity(), this.getPermission()) ==
              PackageManager.PERMISSION_GRANTED;
   }

   public void initPermissionViews(View view)
   {
      // Expects the layout to contain both ids.
      noPermissionPanel = view.findViewById(R.id.nopermission);
      settingButton= (View) view.findViewById(R.id.btn_setting_permission);
      settingButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Opens this app's system details page, where the user can grant a permission that was
            // denied.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
         }
      });
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      Fragment f=this.getParentFragment();
      // A ListHost parent wins; otherwise the first ListHost among fragments in the same manager
      // is used, and if none is found listener stays null.
      if(f!=null && f instanceof ListHost )
      {
         listener= (ListHost) f;
      }
      else
      {
         List<Fragment> list = getFragmentManager().getFragments();
         for (Fragment fragment : list){

            if(fragment instanceof ListHost )
            {
               listener= (ListHost) fragment;
               break;
            }
         }
      }
   }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View contentview = inflater.inflate(getLayoutId(),container, false);

       try {
          swipeRefresh = (SwipeRefreshLayout) contentview.findViewById(R.id.swipeRefreshLayout);
          // hide the pull-to-refresh spinner
          Field circleView = swipeRefresh.getClass().getDeclaredField("mCircleView");
          circleView.setAccessible(true);
          ((ImageView) circleView.get(swipeRefresh)).setAlpha(0F);
       } catch (Exception e) {

       }

       noFilePanel = contentview.findViewById(R.id.nofilepanle);
       /**
        * start the rotation loading animation
        */
       loadingImage = (ImageView) contentview.findViewById(R.id.tansmore_loading);
       loadingPanel = contentview.findViewById(R.id.loading_panel);
       // Spins about the view's centre: one turn per 1500 ms, linear so the speed is constant,
       // repeating forever until cancelled.
       loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
               0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
       LinearInterpolator linearInterpolator = new LinearInterpolator();
       loadingAnimation.setInterpolator(linearInterpolator);
       loadingAnimation.setDuration(1500);
       loadingAnimation.setRepeatCount(Animation.INFINITE);
       loadingAnimation.setFillAfter(true);
       loadingAnimation.setStartOffset(10);
       // Only attaches the animation; subclasses start and cancel it around their loading work.
       loadingImage.setAnimation(loadingAnimation);

       initPermissionViews(contentview);

       return contentview;
    }

   @Override
   public void onDetach() {
      super.onDetach();
      listener=null;
   }

    @Override
    public void onResume() {
        super.onResume();
        Context host=this.getActivity();
        // Skips everything while detached, so there is no token check without an activity.
        if(host==null)return;
        // Permission and data refresh happen only for the visible tab; checkAutoLogin below runs
        // in both cases.
        if (getUserVisibleHint() && isVisible()) {
           if(listener!=null) {
              listener.refreshHost();
           }
           this.refreshPermissionState();
           this.refreshData();
        }
        this.checkAutoLogin();
    }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
         Context host=this.getActivity();
         // setUserVisibleHint can arrive before attachment, in which case it is ignored and
         // onResume handles the first refresh.
         if(host==null)return;
         this.refreshPermissionState();
         this.refreshData();
      }
   }
}
