/*
 * Runs the send screen: a six-tab pager of pickers and a floating panel that shows the file count
 * and total size held in the static SendInfo. It also runs the checks made before a send starts.
 * onSelected refreshes the panel, and onCancelSelection replaces SendInfo with an empty instance,
 * then asks each cached tab fragment to clear its own selection. startSend checks the single-send
 * size limit, then the file-count limit, then the network state. It then opens the send screen
 * through goToTransfer, which gates non-subscribers, or starts share2linkTask for a link share
 * (type "2"). A TransferKeyHelper owns the receive-by-key views, and this fragment forwards scan
 * results and permission results to it.
 */
package com.cydalin.transmore.ui.send;

import app.net.api.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.common.util.CommonUtil;
import com.cydalin.common.util.DateFormatUtils;
import com.cydalin.common.util.LogUtil;
import app.util3.ToastUtils;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import app.util.SpHelper;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import daemon.connection.util.FileSizeFormatter;
import app.ui.list.DialogHelper;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.receive.TransferKeyHelper;
import com.cydalin.transmore.ui.receive.TransferReceiveFragment;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;
import app.ui.dialog4.DialogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import billing.core.VipNavigator;
import billing.core.ChannelConfig;

/**
 * Implements both callback interfaces so that tab fragments can ask it to refresh the panel
 * (onSelected) and to clear every tab's selection (clearSelection).
 */
public class TransferSendFragment extends BaseFragment implements FileRefreshCallback, SelectionListener {

    /**
     * Request code matched in onRequestPermissionsResult. Only results carrying 102 refresh the
     * key helper's permission view.
     */
    public final int requestCode = 102;
    /**
     * Maps an Integer pager position to the tab Fragment built for it. It is filled lazily by
     * SendPagerAdapter.getItem, and clearSelection walks it.
     */
    public HashMap fragmentCache = new HashMap<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SendPagerAdapter pagerAdapter;

    private View sendpanel;
    private TextView sendFileInfo;
    private DialogHelper dialogHelper;
    private TextView sendFileSize;

    private TransferKeyHelper mTransferKeyHelper;
    /**
     * Static handle to the live instance. It is set in initViews and cleared in onDestroyView, so
     * it is null whenever no view exists.
     */
    public static TransferSendFragment SendFragment = null; // send fragment
    /**
     * Static send task shared across the screen. onSelected, showSendMenu and startSend read its
     * file count and totalsize, and onCancelSelection swaps it for a new empty instance.
     */
    public static SendFileTaskInfo SendInfo = new SendFileTaskInfo();   // Send task info

    /**
     * Set by onCancelSelection just before it calls onSelected, so that the explicit cancel is not
     * also logged as an "Unselect" cancel. onSelected resets it once the panel hides.
     */
    private boolean isCancelAllSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_send;
    }

    @Override
    public void initViews(View v) {

        // Stored before anything else so the static handle is available as soon as views are being
        // bound.
        SendFragment = this; // save the instance

        tabLayout = v.findViewById(R.id.tabs);
        viewPager = v.findViewById(R.id.vp_view);

        sendpanel = v.findViewById(R.id.send_panel);

        sendFileInfo = v.findViewById(R.id.sendfileinfo);
        sendFileSize = v.findViewById(R.id.sendfilesize);

        Button mBtnSend = v.findViewById(R.id.btnSend);
        // The main send button and the cancel-send button below both run startSend("1"), the
        // non-link path.
        mBtnSend.setOnClickListener(v1 -> {
            AnalyticsTracker.logEvent("SendClick");
            startSend("1");
        });
        v.findViewById(R.id.btn_cancel_send).setOnClickListener(v12 -> {
            startSend("1");
        });

        v.findViewById(R.id.send_menu_layout).setOnClickListener(this::showSendMenu);

        // parent fragment for receive connect ui
        mTransferKeyHelper = new TransferKeyHelper(mActivity, this);
        mTransferKeyHelper.bindViews(v);

        pagerAdapter = new SendPagerAdapter(getChildFragmentManager());

        // With six tabs and a limit of six pages on either side, every tab page stays attached
        // once created.
        viewPager.setOffscreenPageLimit(TABS.values().length);
        LogUtil.debug(TAG, "initViews: " + TABS.values().length);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager, because that call creates the tabs that
        // setupTabIcons looks up by ordinal to attach custom views.
        setupTabIcons(getLayoutInflater());

        // Selection styling works by swapping views inside each tab's custom view from
        // createTabView. Positions 0 to 5 follow the TABS order (Photo, Video, App, Music,
        // Contacts, Files), so each switch case matches one enum constant.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            final int selectedColor = getContext().getResources().getColor(R.color.transmore_white_df);
            final int unselectedColor = getContext().getResources().getColor(R.color.tab_title_color);

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView txtTitle = tab.getCustomView().findViewById(R.id.txt_title);
                LinearLayout ll_tab_bg = tab.getCustomView().findViewById(R.id.ll_tab_bg);;
                ImageView iv_tablIcon = tab.getCustomView().findViewById(R.id.iv_icon);
                txtTitle.setSelected(true);
                txtTitle.setTextColor(selectedColor);
                switch (tab.getPosition()){
                    case 0:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_photos);
                        break;
                    case 1:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_movie);
                        break;
                    case 2:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_app);
                        break;
                    case 3:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_music);
                        break;
                    case 4:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_contact);
                        break;
                    case 5:
                        ll_tab_bg.setBackgroundResource(R.drawable.tab_bg_file);
                        break;
                }

                Drawable drawable = null;
                // Picks the focused icon for the same position. A position outside 0 to 5 would
                // leave the drawable null and clear the icon.
                switch (tab.getPosition()){
                    case 0:
                        drawable= getResources().getDrawable(R.drawable.icon24_photo_focus,null);
                        break;
                    case 1:
                        drawable = getResources().getDrawable(R.drawable.icon24_movie_focus,null);
                        break;
                    case 2:
                        drawable = getResources().getDrawable(R.drawable.icon24_app_focus,null);
                        break;
                    case 3:
                        drawable = getResources().getDrawable(R.drawable.icon24_music_focus,null);
                        break;
                    case 4:
                        drawable = getResources().getDrawable(R.drawable.icon24_user_focus,null);
                        break;
                    case 5:
                        drawable = getResources().getDrawable(R.drawable.icon24_file_focus,null);
                        break;
                }
                iv_tablIcon.setImageDrawable(drawable);

                // Keeps the pager in step with a tab tapped directly. The listener set here
                // replaces the one installed by setupWithViewPager.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txtTitle = tab.getCustomView().findViewById(R.id.txt_title);
                LinearLayout ll_tab_bg = tab.getCustomView().findViewById(R.id.ll_tab_bg);;
                ImageView iv_tablIcon = tab.getCustomView().findViewById(R.id.iv_icon);

                txtTitle.setSelected(false);
                // Every unselected tab falls back to the same et_bg background, whatever its
                // position.
                ll_tab_bg.setBackgroundResource(R.drawable.et_bg);
                txtTitle.setTextColor(unselectedColor);

                // Starts from the photo icon so that any unmatched position still shows a default
                // icon rather than none.
                Drawable drawable = getResources().getDrawable(R.drawable.icon24_photo_default,null);
                switch (tab.getPosition()){
                    case 0:
                        drawable= getResources().getDrawable(R.drawable.icon24_photo_default,null);
                        break;
                    case 1:
                        drawable = getResources().getDrawable(R.drawable.icon24_movie_default,null);
                        break;
                    case 2:
                        drawable = getResources().getDrawable(R.drawable.icon24_app_default,null);
                        break;
                    case 3:
                        drawable = getResources().getDrawable(R.drawable.icon24_music_default,null);
                        break;
                    case 4:
                        drawable = getResources().getDrawable(R.drawable.icon24_user_default,null);
                        break;
                    case 5:
                        drawable = getResources().getDrawable(R.drawable.icon24_file_default,null);
                        break;
                }
                iv_tablIcon.setImageDrawable(drawable);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) tab.select();
    }

    @Override
    public void initData2() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds views directly here. The dialogHelper created after initViews is only
        // used by click handlers, so creating it later is enough.
        View v = inflater.inflate(getLayoutId(), container, false);
        initViews(v);
        dialogHelper = new DialogHelper(getContext());

        AnalyticsTracker.logEvent("TransPage");

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the key helper's status task when the fragment itself is destroyed, not just its
        // view.
        mTransferKeyHelper.cancelStatusTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static handle so nothing reaches this fragment through it while it has no
        // view.
        SendFragment = null; // clear
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the floating panel every time the screen resumes, in case SendInfo changed
        // while the fragment was away.
        onSelected();
    }

    /**
     * refresh send ui
     */
    @Override
    public void onSelected() {

        // A count of zero hides the panel. If the panel was visible and no explicit cancel
        // happened, the event is logged as "Unselect". Example: the user deselects the last file,
        // the count drops to 0, the panel is visible and the flag is false, so
        // FloatCancel/Unselect is logged.
        if (SendInfo.getFileNumbers() == 0) {
            if (sendpanel.getVisibility() == View.VISIBLE && !isCancelAllSelected) {
                AnalyticsTracker.logEvent("FloatCancel", "source", "Unselect");
            }
            isCancelAllSelected = false;
            sendpanel.setVisibility(View.GONE);
        } else {
            // FloatDisplay is logged only on the transition from hidden to shown, not on every
            // refresh while the panel stays visible.
            if (sendpanel.getVisibility() == View.GONE) {
                AnalyticsTracker.logEvent("FloatDisplay");
            }
            sendpanel.setVisibility(View.VISIBLE);
            // The label is the number followed by a space and the "selected" string. For example,
            // 3 files give "3 " plus that string. The size line gets a leading space before the
            // formatted byte total.
            String sendfileinfoString = String.format("%d ", SendInfo.getFileNumbers()) + mContext.getString(com.cydalin.drfone.common.R.string.transfer_select_not_translate);
            sendFileInfo.setText(sendfileinfoString);
            String sendfilesizeString = " " + FileSizeFormatter.formatSize(SendInfo.totalsize);
            sendFileSize.setText(sendfilesizeString);
        }
    }

    @Override
    public void clearSelection() {
        // Only cached fragments are visited, so a tab never built has nothing to clear. Entries
        // that do not implement FileRefreshCallback are skipped.
        for (Object o : fragmentCache.values()) {
            if(o instanceof  FileRefreshCallback) ((FileRefreshCallback) o).clearSelection();
        }
    }

    public enum TABS{
        Photo,
        Video,
        App,
        Music,
        Contacts,
        Files;
    }

    /**
     * Serves tab fragments from fragmentCache so that each position keeps one instance. This is
     * what lets clearSelection and canGoToParent reach the same fragments the pager shows.
     */
    public class SendPagerAdapter extends FragmentPagerAdapter{

        public SendPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            LogUtil.debug(TAG, "getItem: " + position);
            // The cache key is the autoboxed position, matching the Integer key used in put below.
            Fragment cache = (Fragment) fragmentCache.get(position); // use cache
            if(cache != null) return cache;
            Fragment result;

            // Position is the TABS ordinal. For example, position 5 is Files and builds a
            // TransferSendFilesFragment.
            switch (TABS.values()[position]){
                case Photo:
                    result = new TransferSendPhotoFragment();
                    break;
                case Video:
                    result = new TransferSendVideoFragment();
                    break;
                case App:
                    result = new TransferSendAppFragment();
                    break;
                case Music:
                    result = new TransferSendMusicFragment();
                    break;
                case Contacts:
                    result = new TransferSendContactFragment();
                    break;
                case Files:
                    result = new TransferSendFilesFragment();
                    break;
                default:
                    result = new TransferReceiveFragment(0);
            }
            // Caching happens before the fragment is returned, so any later getItem call for this
            // position yields the same object.
            fragmentCache.put(position, result);
            return result;
        }

        @Override
        public int getCount() {
            return TABS.values().length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            LogUtil.debug(TAG, "destroyItem: " + position);
            super.destroyItem(container, position, object);
        }
    }


    /**
     * Logs the camera permission state and handles a scan result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is PackageManager.PERMISSION_DENIED, so the event records whether camera access is
        // currently granted, whatever the result code.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) == -1) {
            AnalyticsTracker.logEvent("CameraOpen", "is_accept", "False");
        } else {
            AnalyticsTracker.logEvent("CameraOpen", "is_accept", "True");
        }
        // Only a successful result with data is passed on. The SCAN_RESULT extra goes to the key
        // helper as the receive key.
        if(resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            mTransferKeyHelper.receiveByKey(result);
        }

    }

    /**
     * refresh permission if granted when request permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 102 is handled here. Every other code goes to the superclass.
        if (requestCode == this.requestCode) {
            mTransferKeyHelper.updatePermissionView();
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * create tab(create tab custom view and set icon and text)
     *
     * @param inflater
     */
    public final void setupTabIcons(LayoutInflater inflater) {

        // Builds one custom tab view per TABS constant and attaches it to the tab at that
        // constant's ordinal. The label is chosen by comparing enum names case-insensitively.
        for (TABS value : TABS.values()) {
            String text = "";
            if (value.name().equalsIgnoreCase(TABS.Photo.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_photo_not_translate);
            } else if (value.name().equalsIgnoreCase(TABS.Music.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_music_not_translate);
            } else if (value.name().equalsIgnoreCase(TABS.App.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_app_not_translate);
            } else if (value.name().equalsIgnoreCase(TABS.Video.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_video_not_translate);
            } else if (value.name().equalsIgnoreCase(TABS.Files.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_files_not_translate);
            } else if (value.name().equalsIgnoreCase(TABS.Contacts.name())) {
                text = mContext.getString(com.cydalin.drfone.common.R.string.transfer_tab_contacts_not_translate);
            }
            View view = createTabView(inflater, text);
            // A missing tab, such as when the pager has fewer tabs, is skipped rather than
            // failing.
            TabLayout.Tab tab = tabLayout.getTabAt(value.ordinal());
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    public View createTabView(LayoutInflater inflater, final String tabName) {
        View view = inflater.inflate(R.layout.item_tab, tabLayout, false);
        LinearLayout ll_tabBg = view.findViewById(R.id.ll_tab_bg);
        TextView txt_title = view.findViewById(R.id.txt_title);
        ImageView iv_tabIcon = view.findViewById(R.id.iv_icon);

        txt_title.setText(tabName);
        // The icon is chosen by matching the label text back against each tab string. The photo
        // icon is the fallback, and only the photo tab also starts with its focused background.
        Drawable drawable = getResources().getDrawable(R.drawable.icon24_photo_default,null);
        if(getString(com.cydalin.drfone.common.R.string.transfer_tab_photo_not_translate).equalsIgnoreCase(tabName)) {
            drawable = getResources().getDrawable(R.drawable.icon24_photo_default,null);
            ll_tabBg.setBackgroundResource(R.drawable.tab_bg_photos);
        } else if(getString(com.cydalin.drfone.common.R.string.transfer_tab_video_not_translate).equalsIgnoreCase(tabName))
            drawable = getResources().getDrawable(R.drawable.icon24_movie_default,null);
        else if(getString(com.cydalin.drfone.common.R.string.transfer_tab_app_not_translate).equalsIgnoreCase(tabName))
            drawable = getResources().getDrawable(R.drawable.icon24_app_default,null);
        else if(getString(com.cydalin.drfone.common.R.string.transfer_tab_music_not_translate).equalsIgnoreCase(tabName))
            drawable = getResources().getDrawable(R.drawable.icon24_music_default,null);
        else if(getString(com.cydalin.drfone.common.R.string.transfer_tab_contacts_not_translate).equalsIgnoreCase(tabName))
            drawable = getResources().getDrawable(R.drawable.icon24_user_default,null);
        else if(getString(com.cydalin.drfone.common.R.string.transfer_tab_files_not_translate).equalsIgnoreCase(tabName))
            drawable = getResources().getDrawable(R.drawable.icon24_file_default,null);

        iv_tabIcon.setImageDrawable(drawable);
        return view;
    }

    /**
     * get max file size current
     *      1024 * 1024 * 100 : 100 MB
     *      1024 * 1024 * 1024 * 1 : 1GiB
     *
     * @return return bytes of size
     */
    public long getMaxSingleSize() {
        // Default limit of 100 MiB (104,857,600 bytes). This fits in an int before widening to
        // long, unlike the 1 GiB VIP value, which is computed in long.
        long result = 1024 * 1024 * 100;
        try {
            boolean isVip = ActivityUtils.isVip(mContext.getApplicationContext());
            // A VIP starts at 1 GiB (1,073,741,824 bytes).
            if (isVip) result = 1024L * 1024 * 1024 * 1;

            // A cached ConfigBean under "trans_config" overrides either default with its VIP or
            // non-VIP single-transfer size. If parsing throws, the catch keeps the default already
            // chosen.
            Object configBean = CacheUtil.getObject("trans_config");
            if (configBean instanceof ConfigBean) {
                ConfigBean config = (ConfigBean) configBean;
                result = isVip ? Long.parseLong(config.get_$PBVIP_SINGLE_TRANSFER_SIZE173()) :
                        Long.parseLong(config.get_$PBSINGLE_TRANSFER_SIZE97());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMaxFileNumber() {
        // Default of 1000 files. A cached config value replaces it, and a parse failure leaves
        // 1000 in place.
        int result = 1000;
        try {
            Object configBean = CacheUtil.getObject("trans_config");
            if (configBean instanceof ConfigBean) {
                ConfigBean config = (ConfigBean) configBean;
                result = Integer.parseInt(config.get_$PBSINGLE_TRANSFER_NUMBER128());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showSendMenu(View v) {
        try {
            Activity activity = mActivity;
            DialogManager dialogHelper = DialogManager.getInstance();
            // Opens a bottom sheet that repeats the panel's count and size, with rows to send,
            // share as a link, or clear the selection.
            View contentView = dialogHelper.showBottomDialog(activity, R.layout.dialog_layout_send_menu);
            TextView tv_file_count = contentView.findViewById(R.id.tv_file_count);
            String fmt = String.format("%d ", SendInfo.getFileNumbers()) + mContext.getString(com.cydalin.drfone.common.R.string.transfer_select_not_translate);
            tv_file_count.setText(fmt);

            TextView tv_file_size = contentView.findViewById(R.id.tv_file_size);
            tv_file_size.setText(FileSizeFormatter.formatSize(SendInfo.totalsize));

            // The send row runs the same non-link send as the panel's button.
            contentView.findViewById(R.id.send_layout).setOnClickListener(v12 -> {
                DialogManager.getInstance().dismissLoadingDialog();
                startSend("1");
            });

            contentView.findViewById(R.id.share_layout).setOnClickListener(this::onShareLinkClick);
            contentView.findViewById(R.id.clear_layout).setOnClickListener(this::onCancelSelection);
        } catch (Exception e) {
        }
    }

    public final void startSend(String type) {
        // The checks run in order: size, then count, then network. Any check that stops the send
        // returns before the later ones run.
        long size = getMaxSingleSize();
        // Over the size limit, a VIP only sees a dialog naming the limit. A non-VIP is routed to
        // goToTransfer, where the subscriber check decides between the send screen and the upgrade
        // sheet.
        if ( SendInfo.totalsize > size) {
            if(ActivityUtils.isVip(mContext)) {
                dialogHelper.showNoTitleDialog(String.format(getString(com.cydalin.drfone.common.R.string.vip_size_limit_over_not_translate),
                                FileSizeFormatter.formatSize(size)), -1,
                        this::onDismissFileLimit);
            }else{
                goToTransfer();
            }
            return;
        }

        int maxNumber = getMaxFileNumber();
        // Example: with the default limit of 1000, selecting 1001 files shows the max-number
        // dialog and stops.
        if(SendInfo.getFileNumbers() >  maxNumber){
            dialogHelper.showNoTitleDialog(String.format(getString(com.cydalin.drfone.common.R.string.max_file_number_over_not_translate),
                    maxNumber), -1,
                    this::onDismissMaxNumber);
            return;
        }

        int networkType = ActivityUtils.getNetworkType(getContext());
        // Type 0 shows a no-network dialog, and the send does not start.
        if (networkType == 0 /*no network*/) {
            dialogHelper.showTitleDialog("", mContext.getString(com.cydalin.drfone.common.R.string.no_network_not_translate),
                    0, mContext.getString(com.cydalin.drfone.common.R.string.dialog_ok_not_translate),
                    this::onDismissNoNetwork);
        } else if (networkType == 1) {

            // "networktime" holds the moment the user last ticked the tip's checkbox, in the
            // yyyy-MM-dd HH:mm:ss format. An empty value means the tip always shows.
            String key = "networktime";
            SpHelper pfh = SpHelper.getInstance(getContext());
            String lastTime = pfh.getString(key, "");
            SimpleDateFormat sdf = DateFormatUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            // cal now holds the time five minutes ago, which is the cutoff for a recent
            // confirmation.
            cal.add(Calendar.MINUTE, -5); // 5 minutes

            boolean needShow = true;

            // the tip is skipped if it was confirmed within the last 5 minutes
            if (!TextUtils.isEmpty(lastTime)) {
                try {
                    Date date = sdf.parse(lastTime);
                    // The tip shows again if the stored time is unparsable (date null) or at or
                    // before the cutoff. Example: stored 12:00:00, now 12:03:00, cutoff 11:58:00;
                    // 12:00 is later than the cutoff, so needShow is false. If parse throws,
                    // needShow stays true.
                    needShow = date == null || date.getTime() <= cal.getTime().getTime();
                } catch (Exception e) {

                }
            }

            // The tip's confirm action, close action and checkbox are wired to onSendFileNow,
            // onCloseDialog and onNetworkTimeChecked. When the tip is skipped, type "2" starts the
            // link task and any other type goes to goToTransfer.
            if (needShow) {
                dialogHelper.showNetworkDialog(v -> onSendFileNow(v, type), this::onCloseDialog,
                        (buttonView, isChecked) -> onNetworkTimeChecked(sdf, buttonView, isChecked));
            } else if("2".equals(type)) new share2linkTask(SendInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else goToTransfer();

        } else {
            // Every network type other than 0 and 1 skips the tip entirely.
            if("2".equals(type)) new share2linkTask(SendInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else goToTransfer();
        }
    }

    public final void goToTransfer() {

        AccountManager accountManager = AccountManager.getInstance(mContext);
        UserInfoBean uif = accountManager.getCurrentUserInfo();
        // With no current user, the user is sent to the login screen instead of sending.
        if (uif != null) {
            if (uif.getSubscriber() == 1) {//vip
                redirect(TransferSendFileActivity.class);
            } else {
                // Non-subscribers get the upgrade sheet when the total exceeds 10 MiB (10,485,760
                // bytes) or there are more than 3 files. For example, 2 files totalling 12 MiB
                // show the sheet, while 3 files of 5 MiB total go straight to the send screen.
                if (SendInfo.totalsize > 10 * 1024 * 1024 || SendInfo.getFileNumbers() > 3) {
                    try{
                        Activity activity = mActivity;
                        DialogManager dialogHelper = DialogManager.getInstance();
                        View contentView = dialogHelper.showBottomDialog(activity, R.layout.layout_bottom_vip);

                        TextView tv_exit = contentView.findViewById(R.id.tv_exit);
                        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
                        // The try-once option is hidden for a user whose has_tried flag is set.
                        tv_cancel.setVisibility(uif.getHas_tried()? View.GONE:View.VISIBLE);
                        tv_exit.setOnClickListener(this::onVipPurchaseClick);
                        tv_cancel.setOnClickListener(this::onTryOnceClick);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                } else redirect(TransferSendFileActivity.class);
            }
        }else{
            LogUtil.info("checkVip login");
            redirect(DrFoneLoginActivity.class);
        }
    }

    /**
     * Confirming the tip starts the link task for a link share (type "2"); any other send opens
     * the send screen directly.
     */
    private void onSendFileNow(View v, String type) {
        // Closes the tip first. Type "2" then starts the link task. Any other type opens the send
        // screen directly, without going through goToTransfer's subscriber gate.
        dialogHelper.dismissDialog();
        if("2".equals(type)) { new share2linkTask(SendInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); return; }
        Intent intent = new Intent();
        intent.setClass(getContext(), TransferSendFileActivity.class);
        startActivity(intent);
    }

    private void onCloseDialog(View v) {
        dialogHelper.dismissDialog();
    }

    private void onDismissNoNetwork(View v) {
        dialogHelper.dismissDialog();
    }

    private void onDismissMaxNumber(View v){
        dialogHelper.dismissDialog();
    }

    private void onDismissFileLimit(View v) {
        dialogHelper.dismissDialog();
    }

    /**
     * Ticking stores the current time under "networktime", which suppresses the tip for five
     * minutes in startSend. Unticking stores an empty string, so the tip shows on the next send.
     */
    private void onNetworkTimeChecked(SimpleDateFormat sdf, CompoundButton buttonView, boolean isChecked) {
        String key = "networktime";
        if (isChecked) {
            SpHelper.getInstance(getContext()).putString(key, sdf.format(new Date()));
        } else {
            SpHelper.getInstance(getContext()).putString(key, "");
        }
    }

    /**
     * Closes the link-size dialog and opens the VIP screen, with the channel recorded as
     * "FloatView".
     */
    private void onPurchaseFromFloat(DialogHelper dialog,View v) {
        ChannelConfig.setChannel("FloatView");
        VipNavigator.startVipActivity(getContext());
        dialog.dismissDialog();
    }

    /**
     * Static so that the lambda in showLinkSizeLimitDialog can close the DialogHelper instance it
     * created itself, not the fragment's field.
     */
    public static void dismissDialog(DialogHelper dialog, View v) {
        dialog.dismissDialog();
    }

    private void onVipPurchaseClick(View view) {
        DialogManager dialogHelper = DialogManager.getInstance();
        dialogHelper.dismissCurrentDialog();
        ChannelConfig.setChannel("FloatView");
        VipNavigator.startVipActivity(getContext());
    }

    private void onTryOnceClick(View view) {
        DialogManager dialogHelper = DialogManager.getInstance();
        dialogHelper.dismissCurrentDialog();
        // Passes key_one_try as true to the send screen for the try-once path.
        redirect(TransferSendFileActivity.class, "key_one_try", Boolean.TRUE);
    }

    private void onShareLinkClick(View view) {
        AccountManager accountManager = AccountManager.getInstance(mContext);
        UserInfoBean uif = accountManager.getCurrentUserInfo();
        // Link sharing is offered only to subscribers (subscriber == 1). Logged-out users and
        // non-subscribers go to the VIP screen with the channel set to "Link".
        if (uif == null || uif.getSubscriber() != 1) {
            ChannelConfig.setChannel("Link");
            VipNavigator.startVipActivity(getContext());
        }else{
            // Runs the full startSend checks with type "2", so a successful pass ends in
            // share2linkTask rather than the send screen.
            startSend("2");
            DialogManager dialogHelper = DialogManager.getInstance();
            dialogHelper.dismissCurrentDialog();
        }
    }

    private void onCancelSelection(View view) {
        AnalyticsTracker.logEvent("FloatCancel", "source", "Cancel");
        // The flag must be set before onSelected runs, so that the refresh below logs no extra
        // "Unselect" event.
        isCancelAllSelected = true;
        // A fresh empty task makes the file count 0, so the onSelected call hides the panel.
        SendInfo = new SendFileTaskInfo(); // default empty
        onSelected(); // refresh ui
        clearSelection(); // clear all selections
        DialogManager dialogHelper = DialogManager.getInstance();
        dialogHelper.dismissCurrentDialog();
    }

    /**
     * Shows the link storage limit. The default is 100 GiB when a user is present and 10 GiB
     * otherwise. A cached ConfigBean may override this, and a parse failure keeps the default. The
     * VIP branch only has an OK-style dismiss, while the other branch offers a buy-VIP button.
     */
    public void showLinkSizeLimitDialog(Context context) {
        boolean isVip = false;
        AccountManager accountManager = AccountManager.getInstance(context);
        UserInfoBean uif = accountManager.getCurrentUserInfo();
        if (uif != null) {
            uif.isPro();
            isVip = true;
        }
        long maxSize = isVip ? 100L * 1024 * 1024 * 1024 : 10L * 1024 * 1024 * 1024;
        try {
            Object o = CacheUtil.getObject("trans_config");
            if (o instanceof ConfigBean) {
                ConfigBean configBean = (ConfigBean) o;
                maxSize = isVip ? Long.parseLong(configBean.get_$PBVIP_LINK_STORAGE_SIZE264()) :
                        Long.parseLong(configBean.get_$PBLINK_STORAGE_SIZE205());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DialogHelper dialog = new DialogHelper(context);
        if (isVip) {
            dialog.showNoTitleDialog(String.format(context.getString(com.cydalin.drfone.common.R.string.link_normal_size_limit_over_not_translate),
                    FileSizeFormatter.formatSize(maxSize)), -1, v -> dismissDialog(dialog, v));
        } else {
            dialog.showNoTitleDialog(String.format(context.getString(com.cydalin.drfone.common.R.string.link_vip_size_limit_over_not_translate),
                    FileSizeFormatter.formatSize(maxSize)), com.cydalin.drfone.common.R.string.buy_vip_not_translate, v -> onPurchaseFromFloat(dialog,v));
        }
    }

    /**
     * Creates a link-share transfer on a background thread and handles the server reply on the
     * main thread. It keeps its own reference to the task info, so replacing SendInfo after it
     * starts does not change what it sends.
     */
    public class share2linkTask extends AsyncTask<Void, Void, Boolean> {

        public SendFileTaskInfo taskInfo;

        public share2linkTask(SendFileTaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return doRequest(voids);
        }

        /**
         * The raw reply written by doRequest on the worker thread and read by handleResponse after
         * onPostExecute.
         */
        public String responseBody;
        public Boolean doRequest(Void... voids) {
            ActivityUtils.trackEvent("LinkProcess","ShareLink","1");
            //创建分享任务
            HashMap parmaMap = new HashMap<String, String>(){{
                // The request sends the task's file list as JSON passed through CommonUtil.encode,
                // transfer type "2", a device label built from brand and model, and the task's
                // type as files_mark.
                put("file_list", CommonUtil.encode(taskInfo.getFilesJson()));
                put("transfer_type", "2");
                put("upload_client_name", ActivityUtils.getDeviceBrand() + " " + ActivityUtils.getDeviceModel());
                put("files_mark",taskInfo.getTaskType());
            }};

            UrlRequests urlRequests = new UrlRequests(AccountManager.getInstance(getActivityContext(TransferSendFragment.this)));
            // Posts the parameters to the transfer/create path. The result is always reported as
            // true, so success is judged only from responseBody in handleResponse.
            responseBody = urlRequests.post(parmaMap, "transfer/create", "https://files.example/v1/");
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            handleResponse(success);
        }
        public void handleResponse(Boolean success) {
            // A "200" code opens the upload screen with the whole reply as TRANSFER_LINK_INFO.
            // Code 204012 shows the link-size dialog. Any other code that has a msg field shows
            // that message as a toast. Each of these returns early.
            if(! TextUtils.isEmpty(responseBody)){
                try {
                    JSONObject data = new JSONObject(responseBody);
                    if(data.has("code")) {
                        String code = data.getString("code");
                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("200")) {
                                Intent intent = new Intent(getContext(), FileUploadActivity.class);
                                intent.putExtra("TRANSFER_TYPE", "2");
                                intent.putExtra("TRANSFER_LINK_INFO", responseBody);
                                startActivity(intent);
                                AnalyticsTracker.logEvent("GetLink", "is_success", "True");
                                AnalyticsTracker.logEvent("ClickRecord","source","Send");
                                return;
                            } else if (code.equals("204012")) {
                                showLinkSizeLimitDialog(getContext());
                                AnalyticsTracker.logEvent("GetLink","is_success","False");
                                AnalyticsTracker.logEvent("GetLink","fail_reason","204012");
                                return;
                            } else if (data.has("msg")) {
                                ToastUtils.show(data.getString("msg"));
                                AnalyticsTracker.logEvent("GetLink","is_success","False");
                                AnalyticsTracker.logEvent("GetLink","fail_reason", data.getString("msg"));
                                return;
                            }
                        }

                    }else{
                        // A reply with no code field is logged as a failure and then falls through
                        // to the generic error toast.
                        AnalyticsTracker.logEvent("GetLink","is_success","False");
                        AnalyticsTracker.logEvent("GetLink","fail_reason", "object no code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsTracker.logEvent("GetLink","is_success","False");
                    AnalyticsTracker.logEvent("GetLink","fail_reason", e.toString());
                }
            }
            // Reached for an empty reply, a missing or empty code, an unmatched code without msg,
            // or a parse exception. In each case the generic share-link error is shown.
            ToastUtils.show(com.cydalin.drfone.common.R.string.share_link_error_not_translate);
        }
    }

    /**
     * Static accessor that lets the inner task read the outer fragment's mContext.
     */
    public static Context getActivityContext(TransferSendFragment self) {
        return self.mContext;
    }
    public static String getLogTag(TransferSendFragment self) {
        return self.TAG;
    }
    public static String getDestroyLogTag(TransferSendFragment self) {
        return self.TAG;

    }

    // for back. to top dir
    public boolean canGoToParent(){

        try{

            // Returns false before the pager exists, which leaves back handling to the caller.
            if(viewPager == null) return false;

            // getItem returns the cached fragment for the current tab. For a tab never shown, it
            // would build and cache a new one here.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

            // Only the Files tab can move up a directory. Its goToParent result decides whether
            // back was consumed here.
            if(fragment instanceof TransferSendFilesFragment)
                return ((TransferSendFilesFragment) fragment).goToParent(); // use file fm go back

        }catch(Exception e){
            e.printStackTrace();
        }

        return false; // use super press back
    }
}
