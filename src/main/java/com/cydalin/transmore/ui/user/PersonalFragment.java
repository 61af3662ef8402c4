/*
 * Runs the account and profile screen. onCreateView inflates the layout, finds each row and points
 * every row at one click handler, then after a 1000 ms delay fetches user info either from the
 * cached account or, through AccountInfoCallback, from the account manager. bindUserInfo is the
 * one place that fills the avatar, user name, storage usage and subscription badge; it is reached
 * from the network callback, from the offline path and from an EventBus "refresh_userinfo"
 * message. Registration with EventBus in initViews and unregistration in onDestroyView bracket the
 * fragment's event lifetime. onClick sends each row to purchase, cache clearing behind a
 * storage-permission check, web pages, sharing, rating or logout.
 */
package com.cydalin.transmore.ui.user;

import app.net.api.ActivityUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import auth.AuthSession;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.RxSchedulers;
import com.cydalin.common.util.CacheUtil;
import app.util.FileUtils2;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.AppSingletonHolder;
import app.language.AppUrls;
import com.cydalin.transmore.R;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.send.TransferSendFragment;
import app.ui.dialog4.DialogManager;
import com.cydalin.transmore.util.ImageLoadManager;
import com.cydalin.transmore.util.NetworkUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import id.PermissionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import billing.core.VipNavigator;
import billing.core.ChannelConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseFragment implements View.OnClickListener{

    /**
     * View references are public and are only filled in initViews, so they are null until
     * onCreateView has run.
     */
    public RelativeLayout avatarLayout;
    public CircleImageView avatarImage;
    public RelativeLayout vipLayout;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout exitLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout faqLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout userPolicyLayout;
    public RelativeLayout privacyPolicyLayout;
    public TextView upgradeText;
    public TextView vipText;
    public TextView vipTipText;
    public RelativeLayout shareLayout;

    public TextView userNameText;

    /**
     * Storage permissions passed to checkAndRequestPermissions before the clear-cache dialog is
     * shown.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };

    /**
     * Formatted storage usage from the last bound user info. It stays null until bindUserInfo
     * reaches a non-null bean, and the clear-cache dialog then receives an empty string instead.
     */
    private String usedSize;
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;

    }

    @Override
    public void initViews(View view) {
        // The guard matters because initViews can run again on the same instance for a new view,
        // and EventBus throws when an already registered subscriber is registered a second time.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        this.avatarLayout = view.findViewById(R.id.rl_avatar);
        this.avatarImage = view.findViewById(R.id.iv_header);
        this.vipLayout = view.findViewById(R.id.rl_vip);
        this.clearCacheLayout = view.findViewById(R.id.rl_clear_cache);
        this.exitLayout = view.findViewById(R.id.rl_exit);
        this.feedbackLayout = view.findViewById(R.id.rl_feedback);
        this.faqLayout = view.findViewById(R.id.rl_faq);
        this.aboutLayout = view.findViewById(R.id.rl_about);
        this.rateUsLayout = view.findViewById(R.id.rl_rate_us);
        this.userPolicyLayout = view.findViewById(R.id.rl_user_policy);
        this.privacyPolicyLayout = view.findViewById(R.id.rl_privacy_policy);
        this.shareLayout = view.findViewById(R.id.rl_share);
        this.upgradeText = view.findViewById(R.id.tv_upgrade);
        this.vipText = view.findViewById(R.id.tv_vip);
        this.vipTipText = view.findViewById(R.id.tv_vip_tip);
        this.userNameText = view.findViewById(R.id.tv_user_name);
        // Listeners are attached only after every lookup above, because initData2 dereferences
        // each row field.
        this.initData2();
    }

    @Override
    public void initData2() {
        this.avatarLayout.setOnClickListener(this);
        this.vipLayout.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        this.exitLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.faqLayout.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.rateUsLayout.setOnClickListener(this);
        this.userPolicyLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.upgradeText.setOnClickListener(this);
    }

    /**
     * Cached info is bound without a network call only when it exists and the device is offline.
     * Every other case requests fresh info after 600 ms: cached info while online still triggers a
     * request, and with no cache a request is attempted even when offline.
     */
    @Override
    public void fetchData(){
        AccountManager manager = AccountManager.getInstance(mActivity);
        UserInfoBean userInfoBean = manager.getCurrentUserInfo();
        if(userInfoBean != null && !NetworkUtil.isNetworkAvailable(getContext())){
            this.bindUserInfo(userInfoBean);
        }else{
            // The Handler uses the calling thread's looper, so the request is posted back to that
            // same thread after the delay.
            new Handler().postDelayed(() -> requestUserInfo(manager), 600L);
        }
    }

    /**
     * The callback keeps this fragment and routes the loaded bean into bindUserInfo through
     * updateUserInfo.
     */
    private void requestUserInfo(AccountManager manager) {
        manager.fetchUserInfo(new AccountInfoCallback(this));
    }

    /**
     * Static entry point used by AccountInfoCallback to reach bindUserInfo.
     */
    public static void updateUserInfo(PersonalFragment fragment, UserInfoBean userInfoBean){
        fragment.bindUserInfo(userInfoBean);

    }

    /**
     * Returns at once when the fragment has no context, for example after it is detached. A null
     * bean leaves every view as it was.
     */
    public final void bindUserInfo(UserInfoBean userInfoBean){
        Context context = this.getContext();
        if(context == null){
            return;
        }

        if(userInfoBean != null){
            // A non-empty value cached under "user_avatar" is shown whatever the bean's avatar
            // holds. Only when that value is empty does the bean's avatar decide the source.
            String avatar = CacheUtil.getInstance(context).getString("user_avatar","");
            new StringBuilder().append("setData: avatar--").append(avatar).append("--getAvatar--").append(userInfoBean.getAvatar());
            if(!TextUtils.isEmpty(avatar)){
                ImageLoadManager.INSTANCE.loadImage(avatarImage,avatar,R.color.transmore_image_place_holder);
            }else{
                if(!TextUtils.isEmpty(userInfoBean.getAvatar())){
                    // Values starting with "http", which also covers https, are loaded directly by
                    // URL. Anything else is first fetched by FileUtil.downloadFile into a local
                    // file inside an Observable.
                    if (userInfoBean.getAvatar().startsWith("http")) {
                        ImageLoadManager.INSTANCE.loadImage(avatarImage, userInfoBean.getAvatar(), R.color.transmore_image_place_holder);
                    }else {
                        Observable.create((ObservableOnSubscribe<String>) emitter -> downloadAvatar(context, userInfoBean, emitter)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                handleAvatar(s);
                            }

                            private void handleAvatar(String s) {
                                if (s != null) {
                                    LogUtil.debug("picTest", "onBindViewHolder: " + s);
                                    // On this branch avatar is always empty, so s, the downloaded
                                    // file path, is what gets shown and stored. Storing it sends
                                    // the next bind into the cached-value branch above.
                                    ImageLoadManager.INSTANCE.loadImage(avatarImage, TextUtils.isEmpty(avatar) ? s : avatar, R.color.transmore_image_place_holder);
                                    CacheUtil.getInstance(getContext()).putString("user_avatar", TextUtils.isEmpty(avatar) ? s : avatar);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }
            // The name comes from the account manager and not from the bean passed in.
            this.userNameText.setText(AccountManager.getInstance(mActivity).getUserName());
            // The used link size is formatted here and read later by the clear-cache dialog.
            this.usedSize = FileSizeFormatter.formatSize(userInfoBean.getLinks().getUsed());
            if(userInfoBean.getSubscriber() != 0){
                userInfoBean.getSubscriber();
            }
            // Subscriber 0 stores an empty purchase subscription, shows the upgrade button and
            // sets the vip_no icon. Subscriber 1 does the opposite, and any other value leaves the
            // badge and tip unchanged.
            if(userInfoBean.getSubscriber() == 0){
                AccountManager.savePurchaseSub("");
                this.upgradeText.setVisibility(View.VISIBLE);
                this.vipText.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.vip_no),null,null,null);
                String string = context.getString(com.cydalin.drfone.common.R.string.profile_vip_tip_not_translate);
                String vipTip = context.getString(com.cydalin.drfone.common.R.string.tip20_not_translate);
                SpannableString spannableString = new SpannableString(string);
                // The colour span covers [index, index + vipTip.length()). For example, with index
                // 12 and a 5-character tip, characters 12 to 16 are coloured.
                int index = string.indexOf(vipTip);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transmore_vip_text_color)), index, index + vipTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.vipTipText.setText(spannableString);
            }else if(userInfoBean.getSubscriber() == 1){
                this.upgradeText.setVisibility(View.GONE);
                this.vipText.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.icon_vip),null,null,null);
                String string = context.getString(com.cydalin.drfone.common.R.string.profile_vip_tip2_not_translate);
                String vipTip = context.getString(com.cydalin.drfone.common.R.string.tip7_not_translate);
                SpannableString spannableString = new SpannableString(string);
                int index = string.indexOf(vipTip);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transmore_vip_text_color)), index, index + vipTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.vipTipText.setText(spannableString);
            }

        }
    }

    /**
     * Called inside Observable.create. The target file is the username plus ".png", under the
     * directory from FileUtils2.getTransmoreDir. The path is emitted only when downloadFile
     * returns true; otherwise nothing is emitted, and onComplete is never called here in either
     * case.
     */
    public static void downloadAvatar(Context context, UserInfoBean userInfoBean, ObservableEmitter<String> emitter) {
        String filePath = FileUtils2.getTransmoreDir(context,0L) + userInfoBean.getUsername()+".png";
        if(FileUtil.downloadFile(context,userInfoBean.getAvatar(),filePath, null)){
            emitter.onNext(filePath);
        }
    }

    /**
     * Returns null when the fragment has no context. setCompoundDrawablesWithIntrinsicBounds takes
     * null as "no drawable" on that side.
     */
    public final Drawable getDrawableById(int id) {
        Drawable drawable = null;
        Context context = getContext();
        if(context != null){
            drawable = context.getResources().getDrawable(id,null);
        }
        return drawable;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Avatar-row clicks fall into this empty branch and do nothing.
        if (id == R.id.iv_close || id == R.id.rl_avatar) {
        }  else if (id == R.id.tv_upgrade || id == R.id.rl_vip) {
            // The tracking event and channel are set before startVipActivity runs.
            ActivityUtils.trackEvent("BuyModule","Buy_Entrance","MyVip");
            ChannelConfig.setChannel("TransmoreAccountCenter");
            VipNavigator.startVipActivity(this.getContext());
        }else if(id == R.id.rl_clear_cache){
            // The clear-cache dialog opens only after the storage permissions succeed; a refusal
            // shows the permission dialog instead.
            checkAndRequestPermissions(new PermissionCallback(){

                @Override
                public void permissionFail() {
                    showPermissionDialog();
                }

                @Override
                public void permissionSuccess() {
                    DialogManager.getInstance().showClearCacheDialog(mActivity, TextUtils.isEmpty(usedSize) ? "" : usedSize);
                }
            },PERMISSION);
        } else if (id == R.id.rl_feedback) {
            redirect(FeedBackActivity.class);
        } else if (id == R.id.rl_faq) {
            // The FAQ row passes the home URL and the FAQ title to redirectUrl.
            redirectUrl(AppUrls.getHomeUrl(), this.getResources().getString(com.cydalin.drfone.common.R.string.person_faq_not_translate));
        } else if (id == R.id.rl_rate_us) {
            String appId = view.getContext().getPackageName();
            // The market URI with this app's package name opens its store listing. If no app
            // handles the scheme, ActivityNotFoundException is caught and the click is still
            // logged.
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.logEvent("ClickRateUs");
        } else if (id == R.id.rl_user_policy) {
            AnalyticsTracker.logEvent("ClickUserPolicy");
            redirectUrl(AppUrls.getTermsUrl(), this.getResources().getString(com.cydalin.drfone.common.R.string.person_user_policy_not_translate));
        } else if (id == R.id.rl_privacy_policy) {
            AnalyticsTracker.logEvent("ClickPrivacyPolicy");
            redirectUrl(AppUrls.getPrivacyUrl(), this.getResources().getString(com.cydalin.drfone.common.R.string.person_privacy_not_translate));
        } else if (id == R.id.rl_share) {
            AnalyticsTracker.logEvent("ClickShare");
            // Starts ACTION_SEND with a fixed plain-text body directly, without wrapping it in a
            // chooser intent.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String url = "Transmore";
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.setType("text/plain");
            startActivity(intent);
        } else if (id == R.id.rl_about) {//about
            AnalyticsTracker.logEvent("ClickAbout");
            redirect(AboutActivity.class);
        } else if (id == R.id.rl_exit) {
            // The logout sheet is offered only while connected, so offline taps do nothing.
            // Exceptions while showing the sheet or finding its buttons are caught and printed.
            if(NetworkUtil.isConnected(view.getContext())){
                try{
                    View bottomSheetLayout;
                    bottomSheetLayout = DialogManager.getInstance().showBottomDialog(mActivity, R.layout.logout_bottom_dialog);
                    TextView tvExit = bottomSheetLayout.findViewById(R.id.tv_exit);
                    TextView tvCancel = bottomSheetLayout.findViewById(R.id.tv_cancel);
                    // The outer row view is passed on so logout can read the package name from its
                    // context.
                    tvExit.setOnClickListener(view1 -> logout(view,view1));
                    tvCancel.setOnClickListener(view1 -> dismissLogoutDialog(view1));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Clears any selection held by the static send fragment, dismisses the sheet and ends the auth
     * session. When the package name matches the hard-coded one (case-insensitive), it then resets
     * the app singleton and opens the login screen; under any other package it finishes the host
     * activity.
     */
    private void logout(View view, View view1) {
        if (TransferSendFragment.SendFragment!=null) {
            TransferSendFragment.SendFragment.onSelected();
            TransferSendFragment.SendFragment.clearSelection();
        }
        DialogManager.getInstance().dismissCurrentDialog();
        LogUtil.log("check auto Login Result fail logout");
        AuthSession.logout(getContext());
        String packageName = view.getContext().getPackageName();
        if("com.cydalin.transmore".equalsIgnoreCase(packageName)){
            LogUtil.log("check auto Login Result fail logout  transmore");
            AppSingletonHolder.getSingleton().reset();
            this.redirect(DrFoneLoginActivity.class);
        }else{
            Activity activity = this.getActivity();
            if(activity != null){
                activity.finish();
            }
        }
    }

    /**
     * Dismisses whatever dialog DialogManager currently shows, here the logout sheet.
     */
    public static void dismissLogoutDialog(View view) {
        DialogManager.getInstance().dismissCurrentDialog();
    }

    /**
     * The view is inflated without attaching it to the container, and fetchData is deferred by
     * 1000 ms. With fetchData's own 600 ms delay, a network request starts about 1.6 s after the
     * view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(this.getLayoutId(), container, false);
        this.initViews(view);
        new Handler().postDelayed(this::fetchData,1000L);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews; without it EventBus would keep a reference to
        // this fragment after its view is gone.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Receives every String posted to EventBus. Only "refresh_userinfo" rebinds, using the account
     * manager's current user info.
     */
    @Subscribe
    public void onEventMainThread(String content) {
        if("refresh_userinfo".equals(content)){
            bindUserInfo(AccountManager.getInstance(mActivity).getCurrentUserInfo());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
