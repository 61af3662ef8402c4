/*
 * Refreshes the avatar screen after an avatar upload has been saved to the profile. On success it
 * shows a confirmation and closes the loading dialog. It then caches the local compressed image
 * path under "user_avatar", shows that image and posts "refresh_userinfo" on the default EventBus.
 * On error it only closes the loading dialog.
 */
package com.cydalin.transmore.ui.user;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.transmore.R;
import com.cydalin.transmore.util.ImageLoadManager;

import app.callback.LoadCallback;
import org.greenrobot.eventbus.EventBus;

public class AvatarUploadCallback implements LoadCallback {
    private final UserAvatarActivity activity;
    private final String avatarPath;
    public AvatarUploadCallback(UserAvatarActivity activity,String avatarPath) {
        this.activity = activity;
        this.avatarPath=avatarPath;
    }

    @Override
    public void onError(String error) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object o) {
        onUserInfoUpdated((UserInfoBean) o);
    }

    public void onUserInfoUpdated(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            activity.showToast(activity.getResources().getString(com.cydalin.drfone.common.R.string.update_success));
            activity.dismissLoadingDialog();
            // The local file path is cached, not the remote one. applyUserInfo prefers this entry
            // over the server avatar, so later visits show this file without downloading it.
            CacheUtil.getInstance(UserAvatarActivity.getHostActivityForCallback(activity)).putString("user_avatar",avatarPath);
            ImageLoadManager.INSTANCE.loadImage(activity.avatarView,avatarPath,R.color.transmore_image_place_holder);
            EventBus.getDefault().post("refresh_userinfo");
        }
    }
}
