package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of activity_user_center that the screen uses, looked up by id.
 */
public final class ActivityUserCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutUser;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final LinearLayout layoutUpgrade;
    @NonNull
    public final TextView tvUpgradeTitle;
    @NonNull
    public final TextView tvUpgradeDesc;
    @NonNull
    public final TextView upgradeTip;
    @NonNull
    public final TextView btnUpgrade;
    @NonNull
    public final TextView itemPlaceholder;
    @NonNull
    public final TextView itemWifiTransfer;
    @NonNull
    public final TextView itemMsgNotify;
    @NonNull
    public final TextView itemRecycleBin;
    @NonNull
    public final TextView itemSetting;
    @NonNull
    public final TextView itemAbout;
    @NonNull
    public final TextView itemFeedback;
    @NonNull
    public final TextView itemShare;

    private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout layoutUser, @NonNull ImageView ivAvatar, @NonNull TextView tvUserName, @NonNull LinearLayout layoutUpgrade, @NonNull TextView tvUpgradeTitle, @NonNull TextView tvUpgradeDesc, @NonNull TextView upgradeTip, @NonNull TextView btnUpgrade, @NonNull TextView itemPlaceholder, @NonNull TextView itemWifiTransfer, @NonNull TextView itemMsgNotify, @NonNull TextView itemRecycleBin, @NonNull TextView itemSetting, @NonNull TextView itemAbout, @NonNull TextView itemFeedback, @NonNull TextView itemShare) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutUser = layoutUser;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.layoutUpgrade = layoutUpgrade;
        this.tvUpgradeTitle = tvUpgradeTitle;
        this.tvUpgradeDesc = tvUpgradeDesc;
        this.upgradeTip = upgradeTip;
        this.btnUpgrade = btnUpgrade;
        this.itemPlaceholder = itemPlaceholder;
        this.itemWifiTransfer = itemWifiTransfer;
        this.itemMsgNotify = itemMsgNotify;
        this.itemRecycleBin = itemRecycleBin;
        this.itemSetting = itemSetting;
        this.itemAbout = itemAbout;
        this.itemFeedback = itemFeedback;
        this.itemShare = itemShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static ActivityUserCenterBinding bind(@NonNull View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
        }
        LinearLayout layoutUser = rootView.findViewById(R.id.layout_user);
        if (layoutUser == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_user));
        }
        ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
        }
        TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
        if (tvUserName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_user_name));
        }
        LinearLayout layoutUpgrade = rootView.findViewById(R.id.layout_upgrade);
        if (layoutUpgrade == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_upgrade));
        }
        TextView tvUpgradeTitle = rootView.findViewById(R.id.tv_upgrade_title);
        if (tvUpgradeTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_upgrade_title));
        }
        TextView tvUpgradeDesc = rootView.findViewById(R.id.tv_upgrade_desc);
        if (tvUpgradeDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_upgrade_desc));
        }
        TextView upgradeTip = rootView.findViewById(R.id.upgrade_tip);
        if (upgradeTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upgrade_tip));
        }
        TextView btnUpgrade = rootView.findViewById(R.id.btn_upgrade);
        if (btnUpgrade == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_upgrade));
        }
        TextView itemPlaceholder = rootView.findViewById(R.id.item_placeholder);
        if (itemPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_placeholder));
        }
        TextView itemWifiTransfer = rootView.findViewById(R.id.item_wifi_transfer);
        if (itemWifiTransfer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_wifi_transfer));
        }
        TextView itemMsgNotify = rootView.findViewById(R.id.item_msg_notify);
        if (itemMsgNotify == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_msg_notify));
        }
        TextView itemRecycleBin = rootView.findViewById(R.id.item_recycle_bin);
        if (itemRecycleBin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_recycle_bin));
        }
        TextView itemSetting = rootView.findViewById(R.id.item_setting);
        if (itemSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_setting));
        }
        TextView itemAbout = rootView.findViewById(R.id.item_about);
        if (itemAbout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_about));
        }
        TextView itemFeedback = rootView.findViewById(R.id.item_feedback);
        if (itemFeedback == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_feedback));
        }
        TextView itemShare = rootView.findViewById(R.id.item_share);
        if (itemShare == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_share));
        }
        return new ActivityUserCenterBinding((LinearLayout) rootView, ivBack, layoutUser, ivAvatar, tvUserName, layoutUpgrade, tvUpgradeTitle, tvUpgradeDesc, upgradeTip, btnUpgrade, itemPlaceholder, itemWifiTransfer, itemMsgNotify, itemRecycleBin, itemSetting, itemAbout, itemFeedback, itemShare);
    }
}
