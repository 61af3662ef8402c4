/*
 * Shows the signed-in user's profile screen: it inflates the layout, binds its rows and sends
 * every row click through one onClick switch. About a second after the view is created it loads
 * user info, from the cached copy when offline or from a refresh otherwise. setUserData then draws
 * the avatar, name, used size and VIP row. The fragment registers on EventBus in initViews and
 * unregisters in onDestroyView, and a "refresh_userinfo" string event redraws from cache. Pending
 * handler tasks are dropped when the view is destroyed.
 */
package app.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.user.AboutActivity;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import com.cydalin.transmore.ui.user.FeedBackActivity;
import com.cydalin.transmore.widget.CircleImageView;

import app.common.log.Logger;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.net.api.ActivityUtils;
import app.net.api.SchedulerProvider;
import app.transfer.common.net.account.UnbindAccountRequest;
import app.util.FileUtils2;
import app.util.SpHelper;
import app.analytics.purchase.SensorsTracker;
import app.transfer.main.AppContext;
import app.transfer.main.AppLinks;
import app.ui.toolbar.FileDownloader;
import app.ui.toolbar.SizeFormatter;
import app.transfer.main.permission.PermissionCallback;
import app.ui.base.BaseFragment;
import app.contacts.send.SendFragment;
import app.ui.dialog4.DialogManager;
import app.ui.dialog4.ImageLoader;
import app.network3.NetworkUtils;

import e.c.f_2;
import e.c.k_2;
import e.c.n.b_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心fragment
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Storage permissions that must be granted before the clear-cache dialog is shown.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public CircleImageView avatarView;
    public RelativeLayout rlAvatar;
    public TextView tvUserName;
    public TextView tvVip;
    public TextView tvUpgrade;
    public TextView tvVipTip;
    public RelativeLayout rlVip;
    public RelativeLayout rlClearCache;
    public RelativeLayout rlExit;
    public RelativeLayout rlFeedback;
    public RelativeLayout rlFaq;
    public RelativeLayout rlAbout;
    public RelativeLayout rlRateUs;
    public RelativeLayout rlUserPolicy;
    public RelativeLayout rlPrivacyPolicy;
    public RelativeLayout rlShare;
    /**
     * Formatted used-size text set by setUserData; it stays null until the first successful
     * setUserData, and the clear-cache dialog then receives "".
     */
    public String usedSize;
    /**
     * Schedules the delayed fetchData and fetchUserInfo runs; all its pending posts are removed in
     * onDestroyView so they cannot run against a destroyed view.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initViews(View rootView) {
        // Greenrobot EventBus throws if the same subscriber registers twice, so the check lets
        // initViews run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rlAvatar = rootView.findViewById(R.id.rl_avatar);
        avatarView = rootView.findViewById(R.id.iv_header);
        rlVip = rootView.findViewById(R.id.rl_vip);
        rlClearCache = rootView.findViewById(R.id.rl_clear_cache);
        rlExit = rootView.findViewById(R.id.rl_exit);
        rlFeedback = rootView.findViewById(R.id.rl_feedback);
        rlFaq = rootView.findViewById(R.id.rl_faq);
        rlAbout = rootView.findViewById(R.id.rl_about);
        rlRateUs = rootView.findViewById(R.id.rl_rate_us);
        rlUserPolicy = rootView.findViewById(R.id.rl_user_policy);
        rlPrivacyPolicy = rootView.findViewById(R.id.rl_privacy_policy);
        rlShare = rootView.findViewById(R.id.rl_share);
        tvUpgrade = rootView.findViewById(R.id.tv_upgrade);
        tvVip = rootView.findViewById(R.id.tv_vip);
        tvVipTip = rootView.findViewById(R.id.tv_vip_tip);
        tvUserName = rootView.findViewById(R.id.tv_user_name);

        // Must come after every findViewById above, since setListeners dereferences these fields.
        setListeners();
    }

    @Override
    public void fetchData() {
        // Chooses the data source: the cache is used only when a cached user exists and there is
        // no network. In every other case, including offline with no cache, a refresh is attempted
        // after 600 ms. With the 1000 ms delay in onCreateView, the first refresh starts about 1.6
        // s after view creation.
        AccountManager2 accountManager = AccountManager2.getInstance(activity);
        UserInfoBean cachedUser = accountManager.getCachedUserInfo();
        if (cachedUser != null && !NetworkUtils.isNetworkAvailable()) {
            setUserData(cachedUser);
        } else {
            handler.postDelayed(() -> {
                fetchUserInfo(accountManager);
            }, 600);
        }
    }

    /**
     * Asks AccountManager2 to refresh the user. Errors are ignored, so the screen keeps whatever
     * it showed before.
     */
    private void fetchUserInfo(AccountManager2 accountManager) {
        accountManager.refreshUserInfo(new LoadCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The callback can arrive after onDestroyView, when getView() is null; skipping
                // then avoids writing to detached views.
                if (getView() != null) {
                    setUserDataFor(PersonalCenterFragment.this, userInfoBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    public void setListeners() {
        rlAvatar.setOnClickListener(this);
        rlVip.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlFaq.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlRateUs.setOnClickListener(this);
        rlUserPolicy.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
    }

    /**
     * Reads the drawable from the application context's resources with a null theme.
     */
    public final Drawable getDrawableRes(int drawable) {
        return AppContext.context.getResources().getDrawable(drawable, null);
    }

    /**
     * Fills the profile views from a user record; a null record changes nothing.
     */
    public final void setUserData(UserInfoBean response) {
        // Returns before touching any view or resource if the static application context is not
        // yet set.
        if (AppContext.context == null) {
            return;
        }
        if (response != null) {
            // Avatar source order: a path already saved under "user_avatar" wins. Otherwise an
            // avatar starting with "http" is loaded directly. Any other non-empty avatar is
            // treated as a file name to download, and on success its local path is saved, so later
            // calls take the first branch.
            String userAvatarFromSp = SpHelper.getInstance(getContext()).getString("user_avatar", "");
            String info = "setData: avatar--"+userAvatarFromSp+"--getAvatar--"+response.getAvatar();
            if(!TextUtils.isEmpty(userAvatarFromSp)){
                ImageLoader.INSTANCE.loadImage(avatarView, userAvatarFromSp, R.color.image_place_holder);
            }else{
                if(!TextUtils.isEmpty(response.getAvatar())){
                    //net url
                    if(response.getAvatar().startsWith("http")){
                        ImageLoader.INSTANCE.loadImage(avatarView, response.getAvatar(), R.color.image_place_holder);
                    }else{
                        //filename
                        f_2.r(emitter -> {
                            // The local path is the directory string joined directly to the
                            // username and ".png", so directory D and username amy give D +
                            // "amy.png".
                            String savePath = FileUtils2.getTransmoreDir(AppContext.context, 0L) + response.getUsername() + ".png";
                            boolean isSuccess = FileDownloader.download(AppContext.getActivityContext(),response.getAvatar(), savePath,null);
                            // A failed download emits nothing, so the avatar view is left
                            // untouched.
                            if (isSuccess){
                                emitter.onNext(savePath);
                            }
                        }).o(SchedulerProvider.get()).b(new k_2<String>() {
                            @Override
                            public void e(b_2 disposable) {
                            }

                            @Override
                            public void onNext(String urlStr) {
                                // Re-checks that the view still exists, because the download may
                                // finish after the fragment's view is gone.
                                if (urlStr != null && getView() != null) {
                                    Logger.d("picTest","onBindViewHolder: "+urlStr);
                                    // This code runs only when userAvatarFromSp was empty, so both
                                    // conditionals pick urlStr, and that downloaded path is shown
                                    // and persisted.
                                    ImageLoader.INSTANCE.loadImage(avatarView, TextUtils.isEmpty( userAvatarFromSp)?urlStr:userAvatarFromSp, R.color.image_place_holder);
                                    SpHelper.getInstance(getContext()).putString("user_avatar", TextUtils.isEmpty( userAvatarFromSp)?urlStr:userAvatarFromSp);
                                }
                            }

                            @Override
                            public void a(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
            }

            // The displayed name comes from AccountManager2, not from the response object.
            tvUserName.setText(AccountManager2.getInstance(activity).getUsername2());

            // Requires getLinks() to be non-null on every response passed in.
            usedSize = SizeFormatter.format(response.getLinks().getUsed());

            if (response.getSubscriber() != 0) {
                response.getSubscriber();
            }

            // A subscriber value of 0 means not VIP and 1 means VIP; any other value leaves the
            // upgrade button, VIP icon and tip unchanged.
            if (response.getSubscriber() == 0) {
                // Clears the stored purchase subscription for non-subscribers.
                AccountManager2.setPurchaseSub("");
                tvUpgrade.setVisibility(View.VISIBLE);
                tvVip.setCompoundDrawablesWithIntrinsicBounds(getDrawableRes(R.drawable.vip_no),
                        null,
                        null,
                        null);
                String vipDefaultTip1 = AppContext.context.getString(R.string.profile_vip_tip_not_translate);
                String vipDefaultTip2 = AppContext.getActivityContext().getString(R.string.tip20_not_translate);
                SpannableString spannableString = new SpannableString(vipDefaultTip1);
                // Colours the first occurrence of tip2 inside tip1: for tip1 "Get Pro now" and
                // tip2 "Pro", index is 4 and the span covers 4 to 7. tip2 must occur in tip1,
                // because an index of -1 gives setSpan an invalid range.
                int index = vipDefaultTip1.indexOf(vipDefaultTip2);

                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.context, R.color.vip_text_color)), index, index + vipDefaultTip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvVipTip.setText(spannableString);
            } else if (response.getSubscriber() == 1) {
                // Subscribers get no upgrade button, the VIP icon, and their own highlighted tip.
                tvUpgrade.setVisibility(View.GONE);
                tvVip.setCompoundDrawablesWithIntrinsicBounds(getDrawableRes(R.drawable.icon_vip),
                        null,
                        null,
                        null);
                String vipTip1 = AppContext.getActivityContext().getString(R.string.profile_vip_tip2_not_translate);
                String vipTip2 = AppContext.getActivityContext().getString(R.string.tip7_not_translate);
                SpannableString spannableString = new SpannableString(vipTip1);
                int index = vipTip1.indexOf(vipTip2);

                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.context, R.color.vip_text_color)), index, index + vipTip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvVipTip.setText(spannableString);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves every row registered in setListeners, dispatching on the clicked
        // view's id.
        int id = view.getId();
        if (id == R.id.iv_close) {
            return;
        }
        if (id == R.id.rl_avatar) {
            // avatar clicks have no action
        }  else if (id == R.id.tv_upgrade || id == R.id.rl_vip) {
            // 跳转 vip购买页
            ActivityUtils.logEvent("BuyModule", "Buy_Entrance", "MyVip");
            // The channel is recorded before navigation, so the VIP screen is opened with this
            // entry point set.
            ChannelConfig.setChannel("TransmoreAccountCenter");
            VipNavigator.startVipActivity(getContext());
        } else if (id == R.id.rl_clear_cache) {
            // 清理缓存弹窗
            requestPermissions2(new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Runs only after storage permission is granted and passes the last formatted
                    // used size, or "" when none has been loaded yet.
                    DialogManager.getInstance().showClearCacheDialog(hostActivity(PersonalCenterFragment.this), TextUtils.isEmpty(getUsedSize(PersonalCenterFragment.this)) ? "" : getUsedSize(PersonalCenterFragment.this));

                }

                @Override
                public void onDenied() {
                    // On denial, reloadData only calls showPermissionDialog; no data is reloaded.
                    reloadData(PersonalCenterFragment.this);
                }
            }, storagePermissions);

        } else if (id == R.id.rl_feedback) {//反馈
            startActivityWithExtras(FeedBackActivity.class);
        } else if (id == R.id.rl_faq) {
            openWebPage(AppLinks.FAQ_URL,
                    getResources().getString(R.string.person_faq_not_translate));
        } else if (id == R.id.rl_rate_us) {//RateUs
            // Builds a store deep link from this app's package name. A missing store handler is
            // caught and logged, and the event below is tracked either way.
            Uri uri = Uri.parse("market://details?id=" + AppContext.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // 埋点
            SensorsTracker.trackEvent("ClickRateUs");
        } else if (id == R.id.rl_user_policy) {//用户协议
            SensorsTracker.trackEvent("ClickUserPolicy");
            openWebPage(AppLinks.USER_POLICY_URL,
                    getResources().getString(R.string.person_user_policy_not_translate));
        } else if (id == R.id.rl_privacy_policy) {//隐私政策
            SensorsTracker.trackEvent("ClickPrivacyPolicy");
            openWebPage(AppLinks.PRIVACY_POLICY_URL,
                    getResources().getString(R.string.person_privacy_not_translate));
        } else if (id == R.id.rl_share) {// 分享
            SensorsTracker.trackEvent("ClickShare");
            // Plain-text share sheet carrying a fixed app-name string.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Transmore");
            intent.setType("text/plain");
            startActivity(intent);
        }else if (id == R.id.rl_about) {//关于
            SensorsTracker.trackEvent("ClickAbout");
            startActivityWithExtras(AboutActivity.class);
        } else if (id == R.id.rl_exit) {//退出
            // Casts the row's context to Activity, so the row must be inflated with an Activity
            // context. Nothing is shown if that activity is no longer valid.
            if (!ActivityUtils.isActivityValid((Activity) view.getContext())) return;
            try {
                // Exit confirms logout and cancel only dismisses. Any failure while building the
                // dialog is caught and printed, so nothing is shown.
                View dialogView = DialogManager.getInstance().showBottomDialog(activity, R.layout.logout_bottom_dialog);
                TextView exit = dialogView.findViewById(R.id.tv_exit);
                TextView cancel = dialogView.findViewById(R.id.tv_cancel);
                exit.setOnClickListener(v -> logout(v));
                cancel.setOnClickListener(v -> DialogManager.getInstance().dismissCurrentDialog());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors let the anonymous permission and download callbacks reach this fragment's
     * state through an explicit instance.
     */
    public static Activity hostActivity(PersonalCenterFragment fragment) {
        return fragment.activity;
    }

    public static String getUsedSize(PersonalCenterFragment fragment) {
        return fragment.usedSize;
    }

    public static void reloadData(PersonalCenterFragment fragment) {
        fragment.showPermissionDialog();
    }

    public static void setUserDataFor(PersonalCenterFragment fragment, UserInfoBean response) {
        fragment.setUserData(response);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without calling super, binds views, then defers fetchData by 1000 ms on the
        // fragment's handler.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        handler.postDelayed(() -> {
            fetchData();
        }, 1000);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 退出登录
     */
    private void logout(View view) {
        // The send panel is refreshed first so it reflects the logged-out state before the account
        // is unbound.
        if (SendFragment.instance != null) {
            SendFragment.instance.updateSendPanel();
            SendFragment.instance.refresh2();
        }
        DialogManager.getInstance().dismissCurrentDialog();
        Logger.log("check auto Login Result fail logout");
        UnbindAccountRequest.unbindAccount(getContext());
        // When the running package matches the fixed id, every activity is closed and the login
        // screen is opened; otherwise only the host activity is finished.
        if ("com.cydalin.transmore".equalsIgnoreCase(AppContext.context.getPackageName())) {
            Logger.log("check auto Login Result fail logout  transmore");
            AppContext.getAppManager().exitAll();
            startActivityWithExtras(DrFoneLoginActivity.class);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback, including deferred fetchData and
        // fetchUserInfo runs that have not yet fired.
        handler.removeCallbacksAndMessages(null);
        // Balances the register in initViews; a recreated view registers again there.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        if ("refresh_userinfo".equals(msg)) {
            AccountManager2 instance = AccountManager2.getInstance(activity);
            // The cache may be empty here, and setUserData ignores a null record.
            setUserData(instance.getCachedUserInfo());
        }
    }
}
