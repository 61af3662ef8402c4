/*
 * Account center screen that shows the signed-in user's avatar, name, email, storage use and VIP
 * status, with entries for avatar, VIP purchase, cache clearing, feedback, FAQ, about and logout.
 * initData3 picks cached or freshly fetched user info and passes it to bindUserInfo, which fills
 * every view and stores the formatted used size for the clear-cache dialog. initViews registers
 * the screen on the default EventBus and onDestroy unregisters it. A "refresh_userinfo" string
 * event in between rebinds the views from the cached account info.
 */
package com.cydalin.transmore.ui.user;

import app.net.api.ActivityUtils;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import handler.HandlerProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.RxSchedulers;
import com.cydalin.common.util.CacheUtil;
import app.util.FileUtils2;
import com.cydalin.common.util.LogUtil;
import com.cydalin.transmore.AppSingletonHolder;
import app.language.AppUrls;
import com.cydalin.transmore.R;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.ui.base.BaseActivity;
import app.ui.dialog4.DialogManager;
import com.cydalin.transmore.util.ImageLoadManager;
import com.cydalin.transmore.util.NetworkUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import auth.AuthSession;
import app.callback.LoadCallback;
import id.PermissionCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import billing.core.VipNavigator;
import billing.core.ChannelConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 个人中心 升级成VIP页面
 */
@Deprecated
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Storage permissions requested before the clear-cache dialog is shown.
     */
    public static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public ImageView closeButton;
    public RelativeLayout avatarLayout;
    public CircleImageView avatarView;
    public TextView nameView, emailView;
    public ImageView vipIcon;
    public TextView storageTips;
    public RelativeLayout vipLayout;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout exitLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout faqLayout;
    public RelativeLayout aboutLayout;
    public TextView vipLimitView;
    /**
     * Formatted used storage written by bindUserInfo and read by the clear-cache dialog; it stays
     * null until a bind has run.
     */
    private String usedSize;

    @Override
    public void onContentViewSet() {
        closeButton = findViewById(R.id.iv_close);
        avatarLayout = findViewById(R.id.rl_avatar);
        avatarView = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_user_name);
        emailView = findViewById(R.id.tv_email);
        vipIcon = findViewById(R.id.iv_icon_vip);
        storageTips = findViewById(R.id.tv_storage_tips);
        vipLayout = findViewById(R.id.rl_vip);
        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        exitLayout = findViewById(R.id.rl_exit);
        feedbackLayout = findViewById(R.id.rl_feedback);
        faqLayout = findViewById(R.id.rl_faq);
        aboutLayout = findViewById(R.id.rl_about);
        vipLimitView = findViewById(R.id.tv_vip_limit_time);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initData3() {
        AccountManager instance = AccountManager.getInstance(this);
        UserInfoBean userInfoBean = instance.getCurrentUserInfo();
        // Cached info is shown directly only when offline and present. When online, the info is
        // always fetched, even if a cached copy exists. With no cached copy it is also fetched
        // while offline.
        if (userInfoBean != null && !NetworkUtil.isConnected(this)) {
            bindUserInfo(userInfoBean);
        } else {
            // onError is empty, so a failed fetch leaves the views with their layout defaults.
            instance.fetchUserInfo(new LoadCallback() {
                @Override
                public void onSuccess(Object result) {
                    onUserInfo((UserInfoBean) result);
                }

                public void onUserInfo(UserInfoBean userInfoBean) {
                    bindUserInfo(userInfoBean);
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    @Override
    public void initViews() {
        EventBus eventBus = EventBus.getDefault();
        // Skipping when already registered matters because EventBus throws if the same subscriber
        // is registered twice.
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            this.finish();
        } else if (viewId == R.id.rl_avatar) {
            redirect(UserAvatarActivity.class);
        } else if (viewId == R.id.rl_vip) {
            // Logs the purchase-entrance analytics event and sets the channel tag before the VIP
            // screen is launched.
            ActivityUtils.trackEvent("BuyModule", "Buy_Entrance",
                    "MyVip");
            ChannelConfig.setChannel("TransmoreAccountCenter");
            VipNavigator.startVipActivity(this);
        } else if (viewId == R.id.rl_clear_cache) {
            //申请存储权限
            checkAndRequestPermissions(new PermissionCallback() {
                @Override
                public void permissionSuccess() {
                    //清除缓存
                    DialogManager.getInstance().showClearCacheDialog(mActivity, TextUtils.isEmpty(usedSize) ? "" : usedSize);
                }

                @Override
                public void permissionFail() {
                    //已被拒绝，去提示打开配置页面
                    showPermissionDialog();
                }
            }, PERMISSION);
        } else if (viewId == R.id.rl_feedback) {
            redirect(FeedBackActivity.class);
        } else if (viewId == R.id.rl_faq) {
            redirectUrl(AppUrls.getHomeUrl(), getResources().getString(com.cydalin.drfone.common.R.string.person_faq_not_translate));
        } else if (viewId == R.id.rl_about) {
            redirect(AboutActivity.class);
        } else if (viewId == R.id.rl_exit) {
            //退出登录
            boolean haveInternet = NetworkUtil.isConnected(v.getContext());
            // With no connection, the tap returns silently and no dialog is shown.
            if (!haveInternet) {
                return;
            }

            try {
                // showBottomDialog returns the inflated dialog content, and the exit and cancel
                // buttons are looked up inside it. Any exception from building the dialog or
                // wiring the buttons is only printed.
                View contentView = DialogManager.getInstance().showBottomDialog(mActivity, R.layout.logout_bottom_dialog);
                TextView exitView = contentView.findViewById(R.id.tv_exit);
                TextView cancelView = contentView.findViewById(R.id.tv_cancel);
                exitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退出到登录页面
                        DialogManager.getInstance().dismissCurrentDialog();
                        LogUtil.log("logout");
                        // The session is logged out before the package check. Only when the app's
                        // package name matches (ignoring case) is the app singleton reset and the
                        // login screen opened; otherwise this screen just closes.
                        AuthSession.logout(getApplication());
                        if ("com.cydalin.transmore".equalsIgnoreCase(mContext.getPackageName())) {
                            LogUtil.log("checkautoLoginResult fail logout  transmore");
                            AppSingletonHolder.getSingleton().reset();
                            redirect(DrFoneLoginActivity.class);
                        } else {
                            //退出登录之后直接finish
                            PersonalActivity.this.finish();
                        }
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().dismissCurrentDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(String message) {
        if ("refresh_userinfo".equals(message)) {
            // Rebinds from the locally held account info without a network call; a null result
            // makes bindUserInfo return early.
            UserInfoBean userInfoBean = AccountManager.getInstance(this).getCurrentUserInfo();
            bindUserInfo(userInfoBean);
        }
    }

    /**
     * Avatar source precedence: a cached local path under "user_avatar" comes first. Next, an
     * avatar starting with "http" is loaded directly. Any other avatar value is downloaded in the
     * background to a file named after the username, and the saved path is then cached. Text, VIP
     * and storage views are filled after that; a null bean changes nothing.
     */
    public final void bindUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        final CacheUtil cacheUtil = CacheUtil.getInstance(mActivity);
        String localAvatar = cacheUtil.getString("user_avatar", "");
        if (!TextUtils.isEmpty(localAvatar)) {
            ImageLoadManager.INSTANCE.loadImage(avatarView, localAvatar, R.color.transmore_image_place_holder);
        } else if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
            if (userInfoBean.getAvatar().startsWith("http")) {
                ImageLoadManager.INSTANCE.loadImage(avatarView, userInfoBean.getAvatar(), R.color.transmore_image_place_holder);
            } else {
                //保存在本地
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        // A failed download emits nothing and never calls onComplete, so the
                        // observer gets no callback and the avatar view keeps its placeholder.
                        String fileDir = FileUtils2.getTransmoreDir(getApplicationContext(), 0L);
                        String localAvatar = fileDir + userInfoBean.getUsername() + ".png";
                        if (FileUtil.downloadFile(getApplicationContext(), userInfoBean.getAvatar(), localAvatar, null)) {
                            emitter.onNext(localAvatar);
                        }
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onAvatarLoaded(String filePath) {
                        if (filePath != null) {
                            LogUtil.debug("picTest", "onBindViewHolder: " + filePath);
                            // localAvatar here is the outer method's variable, and it is always
                            // empty in this branch because a non-empty value takes the first
                            // branch. So filePath is what gets loaded and cached.
                            ImageLoadManager.INSTANCE.loadImage(avatarView, TextUtils.isEmpty(localAvatar) ? filePath : localAvatar, R.color.transmore_image_place_holder);
                            // Caching the downloaded path means the next bind takes the first
                            // branch and skips the download.
                            CacheUtil.getInstance(mActivity).putString("user_avatar", TextUtils.isEmpty(localAvatar) ? filePath : localAvatar);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onAvatarLoaded((String)o);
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
        // A username beginning with "G" (for example "G12345") is treated as a guest: the nickname
        // is shown, or "" if it is empty, and the email line is hidden.
        boolean guestUser = userInfoBean.getUsername() != null && userInfoBean.getUsername().startsWith("G");
        // A non-guest with no nickname shows the username as the name and hides the email line. A
        // non-guest with a nickname shows the nickname, and the email line stays visible.
        if (TextUtils.isEmpty(userInfoBean.getNickname()) && !guestUser) {
            nameView.setText(TextUtils.isEmpty(userInfoBean.getUsername()) ? "" : userInfoBean.getUsername());
            emailView.setVisibility(View.GONE);
        } else {
            nameView.setText(TextUtils.isEmpty(userInfoBean.getNickname()) ? "" : userInfoBean.getNickname());
            if (guestUser) {
                emailView.setVisibility(View.GONE);
            } else {
                emailView.setVisibility(View.VISIBLE);
            }
        }

        // The email line's text is always the username, even in the cases above where it is
        // hidden.
        String email = TextUtils.isEmpty(userInfoBean.getUsername()) ? "" : userInfoBean.getUsername();
        emailView.setText(email);
        // Any nonzero subscriber value shows the VIP icon.
        vipIcon.setVisibility(userInfoBean.getSubscriber() != 0 ? View.VISIBLE : View.GONE);
        // Both sizes are formatted for the storage text, and the used size is also kept in the
        // field for the clear-cache dialog.
        usedSize = FileSizeFormatter.formatSize(userInfoBean.getLinks().getUsed());
        String limitSize = FileSizeFormatter.formatSize(userInfoBean.getLinks().getAvailable());
        storageTips.setText(mActivity.getString(com.cydalin.drfone.common.R.string.used_desc_not_translate, usedSize, limitSize));
        // Subscriber 0 shows the upgrade description and 1 shows the expiry date. Any other
        // nonzero value shows the VIP icon but leaves this text as it was.
        if (userInfoBean.getSubscriber() == 0) {
            vipLimitView.setText(getResources().getString(com.cydalin.drfone.common.R.string.person_vip_desc_not_translate));
        } else if (userInfoBean.getSubscriber() == 1) {
            // The expiry value is turned into a string and formatted as MM/dd/yyyy, so the text
            // reads "Valid by " followed by that date.
            String vipDue = String.valueOf(userInfoBean.getSub_expires()); //到期时间
            vipDue = "Valid by " + ActivityUtils.formatDate(vipDue, "MM/dd/yyyy");
            vipLimitView.setText(vipDue);
        }
    }
}
