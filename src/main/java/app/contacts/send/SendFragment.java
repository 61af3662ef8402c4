/*
 * Builds the send screen: a tabbed pager of file categories, a floating panel showing the count
 * and size of the static selectedTask, and the actions that start a device transfer or request a
 * share link. Every send path goes through startTransfer, which checks the size limit, then the
 * file-count limit, then the network type, and only then reaches checkVipAndTransfer or a
 * ShareLinkTask. Limits come from a stored "trans_config" ConfigBean when present, else from
 * built-in defaults. ShareLinkTask calls the server off the main thread and sends its JSON reply
 * to an upload screen, a size-limit dialog or a toast.
 */
package app.contacts.send;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import c.s.a.n_2;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.ui.send.FileUploadActivity;
import com.cydalin.transmore.ui.send.TransferSendFileActivity;
import com.cydalin.transmore.ui.user.DrFoneLoginActivity;

import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import app.account.AccountManager2;
import app.net.api.ActivityUtils;
import app.net.api.ApiClient;
import app.util.CryptoUtils;
import app.util.DateUtil;
import app.util.SpHelper;
import app.analytics.purchase.SensorsTracker;
import app.core.transfer.AppContext;
import app.core.transfer.PrefsStore;
import app.ui.dialog4.DialogManager;
import app.ui.list.DialogHelper;
import app.ui.base.BaseFragment;
import app.mylink.transfer.FileSelectHelper;
import app.mylink.transfer.ReceiveFragment;
import app.ui.toolbar.SizeFormatter;
import app.log.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Send screen fragment with the category tabs, the floating send panel
 * and the share-link flow.
 */
public class SendFragment extends BaseFragment implements ListDataListener,ListHost {
    /**
     * setupWithViewPager links the tab strip and the pager in initViews, so each tab index equals
     * a page index and a FileCategory ordinal.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter tabAdapter;

    /**
     * Floating panel shown only while selectedTask holds at least one file; the two text views in
     * it carry the count and total size, filled in by updateSendPanel.
     */
    public View sendPanel;
    public TextView fileInfoText;
    public TextView sizeText;

    /**
     * Created in initViews with this fragment as its listener and bound to the root view, released
     * in onDestroy; it also receives the camera permission result and scan results.
     */
    public FileSelectHelper fileHelper;
    /**
     * Set in initViews and cleared in onDestroyView, so any reader must expect null whenever the
     * view does not exist.
     */
    public static SendFragment instance;
    /**
     * Assigned in onCreateView only after initViews returns, so it is still null while initViews
     * runs.
     */
    public DialogHelper dialog;

    /**
     * Static, so it outlives this fragment and is shared by every reader. Clearing replaces it
     * with a new empty object rather than emptying it, so anything holding the old reference keeps
     * the old files.
     */
    public static SendFileTaskInfo selectedTask = new SendFileTaskInfo();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_send;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initViews(View view) {
        instance = this;
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.vp_view);
        sendPanel = view.findViewById(R.id.send_panel);
        fileInfoText = view.findViewById(R.id.sendfileinfo);
        sizeText = view.findViewById(R.id.sendfilesize);
        final Button btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(v -> onSendButtonClick(v));

        final View btnCancelSend = view.findViewById(R.id.btn_cancel_send);
        btnCancelSend.setOnClickListener(v -> onCancelSendClick(v));
        final View menuLayout = view.findViewById(R.id.send_menu_layout);
        menuLayout.setOnClickListener(v -> showSendMenu(v));

        fileHelper = new FileSelectHelper(activity, this);
        fileHelper.bindView(view);
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());

        // The limit equals the category count, six, so the pager keeps all six pages attached once
        // created instead of destroying distant ones on a tab switch.
        viewPager.setOffscreenPageLimit(FileCategory.values().length);
        Logger.debug(logTag,"initViews: "+FileCategory.values().length);
        viewPager.setAdapter(tabAdapter);
        // setupWithViewPager creates one tab per adapter page; initTabs must run after it, or
        // getTabAt returns null and the custom views are dropped.
        tabLayout.setupWithViewPager(viewPager);

        // The custom views must exist before the listener below runs, because both callbacks look
        // up views inside getCustomView().
        initTabs(getLayoutInflater());
        /**
         * 设置tab选中状态下的色值。
         */
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Colours are read once when the listener object is built, which needs a non-null
            // getContext(); initViews runs from onCreateView, while the fragment is attached.
            public final int selectedColor = getContext().getResources().getColor(R.color.white_df);
            public final int unselectedColor = getContext().getResources().getColor(R.color.tab_title_color);

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is taken to be non-null here, since initTabs gives every tab an
                // item_tab view holding these three ids.
                TextView txtTitle = tab.getCustomView().findViewById(R.id.txt_title);
                LinearLayout llTabBg = tab.getCustomView().findViewById(R.id.ll_tab_bg);
                ImageView iconImageView = tab.getCustomView().findViewById(R.id.iv_icon);
                txtTitle.setSelected(true);
                txtTitle.setTextColor(selectedColor);
                Drawable iconDrawbale = null;
                // Positions follow FileCategory order: Photo 0, Video 1, App 2, Music 3, Contacts
                // 4, Files 5. For example Contacts is ordinal 4 and gets the contact background. A
                // position outside 0 to 5 keeps the old background.
                switch (tab.getPosition()) {
                    case 0:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_photos);
                        break;
                    case 1:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_movie);
                        break;
                    case 2:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_app);
                        break;
                    case 3:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_music);
                        break;
                    case 4:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_contact);
                        break;
                    case 5:
                        llTabBg.setBackgroundResource(R.drawable.tab_bg_file);
                        break;
                }

                // Same position mapping as above, choosing the focused icon; a position outside 0
                // to 5 leaves iconDrawbale null, so the image is cleared.
                switch (tab.getPosition()) {
                    case 0:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_photo_focus, null);
                        break;
                    case 1:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_movie_focus, null);
                        break;
                    case 2:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_app_focus, null);
                        break;
                    case 3:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_music_focus, null);
                        break;
                    case 4:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_user_focus, null);
                        break;
                    case 5:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_file_focus, null);
                        break;
                }
                iconImageView.setImageDrawable(iconDrawbale);
                // Keeps the pager in step when a tab is tapped; when the change came from a swipe
                // the pager is already on this item.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txtTitle = tab.getCustomView().findViewById(R.id.txt_title);
                LinearLayout llTabBg = tab.getCustomView().findViewById(R.id.ll_tab_bg);
                ImageView iconImageView = tab.getCustomView().findViewById(R.id.iv_icon);
                txtTitle.setSelected(false);
                // Every unselected tab gets the same et_bg background, so a coloured background
                // marks only the selected tab.
                llTabBg.setBackgroundResource(R.drawable.et_bg);
                txtTitle.setTextColor(unselectedColor);
                // The photo default is a fallback for positions outside the switch; each of
                // positions 0 to 5 replaces it.
                Drawable iconDrawbale = getResources().getDrawable(R.drawable.icon24_photo_default, null);
                switch (tab.getPosition()) {
                    case 0:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_photo_default, null);
                        break;
                    case 1:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_movie_default, null);
                        break;
                    case 2:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_app_default, null);
                        break;
                    case 3:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_music_default, null);
                        break;
                    case 4:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_user_default, null);
                        break;
                    case 5:
                        iconDrawbale = getResources().getDrawable(R.drawable.icon24_file_default, null);
                        break;
                }
                iconImageView.setImageDrawable(iconDrawbale);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Selects the first tab, Photo, after the listener and custom views are in place.
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        if(tab0 != null) {
            tab0.select();
        }
    }

    /**
     * Matches each category name against the enum constant names, ignoring case, to choose its tab
     * label, then inflates a view for that label and installs it on the tab at the category's
     * ordinal. A category with no matching branch would get an empty label.
     */
    public final void initTabs(LayoutInflater inflater) {
        for (FileCategory category : FileCategory.values()) {
            String text = "";
            if (category.name().equalsIgnoreCase(FileCategory.Photo.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_photo_not_translate);
            } else if (category.name().equalsIgnoreCase(FileCategory.Video.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_video_not_translate);
            } else if (category.name().equalsIgnoreCase(FileCategory.App.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_app_not_translate);
            } else if (category.name().equalsIgnoreCase(FileCategory.Music.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_music_not_translate);
            } else if (category.name().equalsIgnoreCase(FileCategory.Files.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_files_not_translate);
            } else if (category.name().equalsIgnoreCase(FileCategory.Contacts.name())) {
                text = AppContext.getContext().getString(R.string.transfer_tab_contacts_not_translate);
            }

            View view = createTabView(inflater, text);
            // getTabAt returns null for an index setupWithViewPager has not created; that view is
            // then discarded.
            final TabLayout.Tab tab = tabLayout.getTabAt(category.ordinal());
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void refresh2() {
        // Forwards the refresh only to pages the adapter has already built, since fragmentCache is
        // filled on demand; pages never created are skipped.
        for(Fragment fragment : fragmentCache.values()) {
            if(fragment instanceof ListDataListener) {
                ((ListDataListener) fragment).refresh2();
            }
        }
    }

    /**
     * Logs the click, then starts an ordinary device transfer, type "1".
     */
    private void onSendButtonClick(View v) {
        SensorsTracker.trackEvent("SendClick");
        startTransfer("1");
    }

    /**
     * Runs the same type "1" path as the send button.
     */
    private void onCancelSendClick(View v) {
        startTransfer("1");
    }

    /**
     * Opens a bottom menu showing the selection count and size with send, share and clear actions.
     * Any exception while building it is caught and ignored, leaving no menu.
     */
    private void showSendMenu(View v) {
        try {
            final View sendMenu = DialogManager.getInstance().showBottomDialog(activity, R.layout.dialog_layout_send_menu);
            ((TextView) sendMenu.findViewById(R.id.tv_file_count)).setText(String.format("%d ", selectedTask.getFileNumbers()) + AppContext.getContext().getString(R.string.transfer_select_not_translate));
            ((TextView) sendMenu.findViewById(R.id.tv_file_size)).setText(SizeFormatter.formatSize(selectedTask.totalsize));
            sendMenu.findViewById(R.id.send_layout).setOnClickListener(v1 -> onSendMenuSend(v1));
            sendMenu.findViewById(R.id.share_layout).setOnClickListener(v12 -> onShareMenuClick(v12));
            sendMenu.findViewById(R.id.clear_layout).setOnClickListener(v13 -> onClearMenuClick(v13));
        }catch (Exception e){}

    }

    /**
     * Closes the menu, then runs the same type "1" path as the send button.
     */
    private void onSendMenuSend(View v) {
        DialogManager.getInstance().dismissCurrentDialog();
        startTransfer("1");
    }

    /**
     * Share links need a cached user whose subscriber flag is exactly 1; a missing user or any
     * other value opens the VIP page with channel "Link". Subscribers get startTransfer with type
     * "2", which can end in a ShareLinkTask.
     */
    private void onShareMenuClick(View v) {
        UserInfoBean userInfo = AccountManager2.getInstance(context).getCachedUserInfo();
        if (userInfo == null || userInfo.getSubscriber() != 1) {
            ChannelConfig.setChannel("Link");
            VipNavigator.startVipActivity(getContext());
        } else {
            startTransfer("2");
            DialogManager.getInstance().dismissCurrentDialog();
        }
    }


    /**
     * Lets updateSendPanel tell a clear from the menu apart from the user unselecting every file;
     * updateSendPanel resets it when a visible panel hides.
     */
    public boolean cancelledByUser = false;

    /**
     * Setting cancelledByUser before updateSendPanel makes that call skip its "Unselect" event,
     * since a "Cancel" event was just logged. refresh2 then lets each built page drop its
     * selection marks.
     */
    private void onClearMenuClick(View v) {
        SensorsTracker.trackActionEvent("FloatCancel", "source", "Cancel");
        cancelledByUser = true;
        selectedTask = new SendFileTaskInfo();

        updateSendPanel();

        refresh2();
        DialogManager.getInstance().dismissCurrentDialog();

    }

    /**
     * Shows or hides the panel from the file count of selectedTask and logs transitions:
     * "FloatDisplay" when it goes from GONE to shown, and "FloatCancel" with source "Unselect"
     * when a visible panel hides without a clear.
     */
    @Override
    public void updateSendPanel() {
        if(selectedTask.getFileNumbers() == 0) {
            if(sendPanel.getVisibility() == View.VISIBLE) {
                // Only a hide not caused by the clear action logs "Unselect"; the flag is then
                // reset so later hides are logged again.
                if(!cancelledByUser) {
                    SensorsTracker.trackActionEvent("FloatCancel", "source", "Unselect");
                }
                cancelledByUser = false;
            }
            sendPanel.setVisibility(View.GONE);
        } else {
            // Checking for GONE before showing means "FloatDisplay" is logged once per appearance,
            // not on every count change.
            if(sendPanel.getVisibility() == View.GONE) {
                SensorsTracker.trackEvent("FloatDisplay");
            }
            sendPanel.setVisibility(View.VISIBLE);

            // Text reads the count, a space, then the localised selected label; the bottom menu
            // uses the same format.
            String str = String.format("%d ", selectedTask.getFileNumbers()) + AppContext.getContext().getString(R.string.transfer_select_not_translate);
            fileInfoText.setText(str);

            String str3 = " " + SizeFormatter.formatSize(selectedTask.totalsize);
            sizeText.setText(str3);
        }


    }

    /**
     * Gives the Files page the first chance at a back press and returns true only when it consumed
     * it. Any other page, a null pager or an exception returns false so the host handles back.
     */
    public boolean handleBackPressed() {
        try {
            if(viewPager == null) {
                return false;
            }
            // Goes through the adapter's b, which returns the cached page for the current index or
            // creates it if missing.
            Fragment fragment = tabAdapter.b(viewPager.getCurrentItem());
            if(fragment instanceof FilesTabFragment) {
                return ((FilesTabFragment)fragment).onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Type "1" is a device transfer and "2" a share link. Checks run in order, size, file count,
     * network, and each failing check ends the method; only when all pass does it reach the share
     * task or checkVipAndTransfer.
     */
    public final void startTransfer(String type) {
        long maxSize = getMaxTransferSize();
        // Example with defaults: a non-VIP user with 150 MiB selected exceeds the 100 MiB cap and
        // goes to checkVipAndTransfer, which applies its own subscriber check; a VIP user over the
        // cap gets only a dialog naming the limit. Either way the count and network checks are
        // skipped and type "2" starts no ShareLinkTask here.
        if (selectedTask.totalsize > maxSize) {
            if (ActivityUtils.isVip(AppContext.context)) {
                dialog.showSimpleYesNoDialog(String.format(getString(R.string.vip_size_limit_over_not_translate),
                                SizeFormatter.formatSize(maxSize)) ,
                        view -> {
                            dismissOverSizeDialog(view);
                        });
            }else {
                checkVipAndTransfer();
            }
            return;
        }

        // Default limit is 1000 files unless the stored config overrides it; with 1001 selected
        // the dialog names the limit and nothing starts.
        int max = getMaxFileNumber();
        if(selectedTask.getFileNumbers() > max) {
            dialog.showSimpleYesNoDialog(String.format(getString(R.string.max_file_number_over_not_translate), max),
                    view -> {
                        dismissOverCountDialog(view);
                    });
            return;
        }

        // Type 0 shows a no-network dialog and stops; type 1 may first show the network dialog;
        // any other value goes straight to the share task or checkVipAndTransfer.
        int netType = ActivityUtils.getNetworkType(getContext());
        if (netType == 0) {
            dialog.showCloseTitleDialog("",
                    AppContext.getContext().getString(R.string.no_network_not_translate),
                    0,
                    AppContext.getContext().getString(R.string.dialog_ok_not_translate),
                    view -> {
                        dismissDialogClick(view);
                    });
        } else if (netType == 1) {
            // Time the user last ticked the network dialog's check box, written by
            // onNetworkTimeChecked, or an empty string after unticking.
            String d = PrefsStore.getInstance(getContext()).getString("networktime", "");
            boolean showNetworkCheckDialog = true;
            // The same pattern object is passed on to onNetworkTimeChecked, so stored and parsed
            // values always use one format.
            SimpleDateFormat format = DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calTime = Calendar.getInstance();
            // Cutoff is five minutes before now; the dialog is suppressed only when the stored
            // time is later. Example: ticked at 10:00:00, a send at 10:04 skips the dialog, one at
            // 10:06 shows it. An empty or unparseable value keeps it.
            calTime.add(Calendar.MINUTE,-5);
            Date currentDate = calTime.getTime();
            long currentTime = currentDate.getTime();
            if (!TextUtils.isEmpty(d)) {
                try {
                    Date date = format.parse(d);
                    if(date != null && date.getTime() > currentTime) {
                        showNetworkCheckDialog = false;
                    }
                } catch (Exception e) {

                }
            }
            if (showNetworkCheckDialog) {
                // The confirm button starts the share-link upload for type "2" and otherwise opens
                // TransferSendFileActivity. The check box writes or clears "networktime" through
                // the same format, so the read above can parse it.
                dialog.showNetworkDialog(view -> {
                    if("2".equals(type)){
                        dialog.dismissDialog();
                        new ShareLinkTask(selectedTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else {
                        openTransferActivity(view);
                    }
                }, view -> {
                    dismissNoNetworkDialog(view);
                }, (buttonView, isChecked) -> {
                    onNetworkTimeChecked(format,buttonView,isChecked);
                });
            } else {
                // Without the dialog, type "1" goes through checkVipAndTransfer, whereas the
                // dialog's confirm button above opens the transfer activity directly.
                if("2".equals(type)){
                    new ShareLinkTask(selectedTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    checkVipAndTransfer();
                }
            }
        } else {
            // Any network type other than 0 or 1 skips the network dialog and its five-minute
            // check entirely.
            if("2".equals(type)){
                new ShareLinkTask(selectedTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                checkVipAndTransfer();
            }
        }
    }

    /**
     * Inflates one item_tab view without attaching it, using the TabLayout only as layout parent,
     * and picks the default icon by comparing the label with each tab string, ignoring case. The
     * parameter holds the tab label.
     */
    public  View createTabView(final LayoutInflater inflater, String totalCount) {
        View view = inflater.inflate(R.layout.item_tab, tabLayout, false);
        LinearLayout llTabBg = view.findViewById(R.id.ll_tab_bg);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        ImageView iconImageView = view.findViewById(R.id.iv_icon);
        txtTitle.setText(totalCount);
        // Only the photo label also gets the coloured tab_bg_photos background, matching the
        // selected style of position 0; other tabs keep the layout's own background until the
        // listener styles them.
        Drawable iconDrawbale = getResources().getDrawable(R.drawable.icon24_photo_default, null);
        if (getString(R.string.transfer_tab_photo_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_photo_default, null);
            llTabBg.setBackgroundResource(R.drawable.tab_bg_photos);
        } else if (getString(R.string.transfer_tab_video_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_movie_default, null);
        } else if (getString(R.string.transfer_tab_app_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_app_default, null);
        } else if (getString(R.string.transfer_tab_music_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_music_default, null);
        } else if (getString(R.string.transfer_tab_contacts_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_user_default, null);
        } else if (getString(R.string.transfer_tab_files_not_translate).equalsIgnoreCase(totalCount)) {
            iconDrawbale = getResources().getDrawable(R.drawable.icon24_file_default, null);
        }
        iconImageView.setImageDrawable(iconDrawbale);
        return view;
    }

    /**
     * Starts at 100 MiB (104,857,600 bytes), raises to 1 GiB (1,073,741,824 bytes) for VIP, then
     * lets a stored ConfigBean replace it with its VIP or non-VIP field. A parse failure keeps the
     * value chosen before it.
     */
    public long getMaxTransferSize() {
        // Computed in int, which is enough here: 1024*1024*1024 is 2^30, below Integer.MAX_VALUE,
        // before widening to long.
        long size = 100 * 1024 * 1024;
        try {
            boolean isVip = ActivityUtils.isVip(AppContext.context);
            if (isVip) {
                size = 1024 * 1024 * 1024;
            }
            Object obj = SpHelper.readObject2("trans_config");
            if (obj instanceof ConfigBean) {
                ConfigBean config = (ConfigBean) obj;
                size = isVip ? Long.parseLong(config.get_$PBVIP_SINGLE_TRANSFER_SIZE173())
                        : Long.parseLong(config.get_$PBSINGLE_TRANSFER_SIZE97());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Request code for the camera permission; onRequestPermissionsResult routes only this code to
     * fileHelper.
     */
    public final int permissionRequestCode = 102;

    private void dismissDialogClick(View view) {
        dialog.dismissDialog();
    }

    private void openTransferActivity(View view) {
        dialog.dismissDialog();
        Intent intent = new Intent();
        intent.setClass(getContext(), TransferSendFileActivity.class);
        startActivity(intent);
    }
    /**
     * Ticking stores the current time in the caller's format, the one startTransfer parses with;
     * unticking stores an empty string, which startTransfer treats as showing the dialog.
     */
    private void onNetworkTimeChecked(SimpleDateFormat format, CompoundButton compoundButton, boolean b) {
        if (b) {
            PrefsStore.getInstance(getContext()).putString("networktime",
                    format.format(new Date()));
        } else {
            PrefsStore.getInstance(getContext()).putString("networktime",
                    "");
        }
    }

    private void dismissNoNetworkDialog(View view) {
        dialog.dismissDialog();
    }

    private void dismissOverCountDialog(View view) {
        dialog.dismissDialog();
    }

    private void dismissOverSizeDialog(View view) {
        dialog.dismissDialog();
    }

    /**
     * Code 102 goes to fileHelper whatever the grant results are; any other code goes to the
     * default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            fileHelper.onCameraPermissionGranted();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every activity result, whatever the request code, and logs whether camera
        // permission is currently granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            SensorsTracker.trackActionEvent("CameraOpen", "is_accept", "False");
        } else {
            SensorsTracker.trackActionEvent("CameraOpen", "is_accept", "True");
        }
        // A successful result with data is treated as a scan; its SCAN_RESULT extra, null if
        // absent, goes to fileHelper.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String qrText = data.getStringExtra("SCAN_RESULT");
            fileHelper.handleScanResult(qrText);
        }
    }

    /**
     * Supplies one page per FileCategory, creating each on demand and caching it in fragmentCache
     * by position, so refresh2 and handleBackPressed reach the same instance the pager shows.
     */
    public class TabPagerAdapter extends n_2 {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {
            Logger.debug(logTag,"getItem: "+position);
            // A cached page is returned as is, so each position builds its page once per fragment
            // instance, even if the pager asks again after destroyItem.
            Fragment fragment = fragmentCache.get(position);
            if(fragment != null) {
                return fragment;
            }
            // Position indexes FileCategory.values(); getCount returns the same length, so the
            // pager never asks for an index past the last constant.
            FileCategory category = FileCategory.values()[position];
            switch (category) {
                case Photo:
                    fragment = new SendPhotoFragment();
                    break;
                case Music:
                    fragment = new MusicTabFragment();
                    break;
                case Video:
                    fragment = new VideoTabFragment();
                    break;
                case Files:
                    fragment = new FilesTabFragment();
                    break;
                case App:
                    fragment = new AppListFragment();
                    break;
                case Contacts:
                    fragment = new ContactSendFragment();
                    break;
                default:
                    fragment = new ReceiveFragment(0);
                    break;
            }
            // Cached only after creation, keyed by position, the same key refresh2 iterates and b
            // looks up.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return FileCategory.values().length;
        }

        /**
         * Only logs and defers to the superclass; the page stays in fragmentCache.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.debug(logTag, "destroyItem: "+position);
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Maps pager position to its page fragment; written only by TabPagerAdapter.b.
     */
    public HashMap<Integer,Fragment> fragmentCache = new HashMap<>();

    /**
     * Constant order is the tab order: the ordinal is both tab index and pager position, and the
     * tab listener's switches hard-code positions 0 to 5, so reordering or adding constants must
     * update them too.
     */
    public enum FileCategory {
        Photo,
        Video,
        App,
        Music,
        Contacts,
        Files,
    }

    /**
     * Re-reads the static selection so the panel matches changes made while the fragment was
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSendPanel();
    }

    /**
     * The helper is released once the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fileHelper.release();
    }

    /**
     * Clears the static reference when the view goes, so it does not keep a destroyed view
     * reachable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    /**
     * Inflates the layout and calls initViews directly, then builds the dialog helper and logs the
     * page view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        dialog = new DialogHelper(getContext());
        SensorsTracker.trackEvent("TransPage");
        return view;
    }

    /**
     * Defaults to 1000 files; a stored ConfigBean replaces it with its parsed field, and a parse
     * failure keeps 1000.
     */
    public int getMaxFileNumber() {
        int max = 1000;
        try {
            Object obj = SpHelper.readObject2("trans_config");
            if(obj instanceof ConfigBean) {
                ConfigBean config = (ConfigBean)obj;
                max = Integer.parseInt(config.get_$PBSINGLE_TRANSFER_NUMBER128());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * Decides from the cached user: no user opens the login screen, subscriber 1 transfers at
     * once, others transfer only when the selection is at most 10 MiB (10,485,760 bytes) and at
     * most three files. Example: a non-subscriber with 3 files of 12 MiB in total gets the VIP
     * bottom dialog, while 2 files of 8 MiB go straight through.
     */
    public final void checkVipAndTransfer() {
        UserInfoBean userInfo = AccountManager2.getInstance(context).getCachedUserInfo();
        if (userInfo != null) {
            if(userInfo.getSubscriber() == 1) {
                //直接传输
                launchActivity(TransferSendFileActivity.class);
            } else {
                if (selectedTask.totalsize <= 10*1024*1024 && selectedTask.getFileNumbers()<=3) {
                    //直接传输
                    launchActivity(TransferSendFileActivity.class);
                } else {
                    try{
                        DialogManager dialogManager = DialogManager.getInstance();
                        final View vipView = dialogManager.showBottomDialog(activity, R.layout.layout_bottom_vip);
                        TextView tvExit = vipView.findViewById(R.id.tv_exit);
                        TextView tvCancel = vipView.findViewById(R.id.tv_cancel);

                        // The trial button is hidden when the cached user reports a prior trial,
                        // leaving only the VIP option.
                        boolean hasTry = userInfo.getHas_tried();
                        if(hasTry) {
                            tvCancel.setVisibility(View.GONE);
                        } else {
                            tvCancel.setVisibility(View.VISIBLE);
                        }
                        tvExit.setOnClickListener(view -> openVipPageFromFloat(view));
                        tvCancel.setOnClickListener(view -> startTrialTransfer(view));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Logger.info("checkVip login");
            launchActivity(DrFoneLoginActivity.class);
        }
    }

    /**
     * Tags the VIP page with channel "FloatView", the same tag the non-pro link size dialog uses.
     */
    private void openVipPageFromFloat(View v) {
        DialogManager.getInstance().dismissCurrentDialog();
        ChannelConfig.setChannel("FloatView");
        VipNavigator.startVipActivity(getContext());
    }

    /**
     * Starts the transfer activity with extra "key_one_try" set to true, marking this run as the
     * trial.
     */
    private void startTrialTransfer(View v) {
        DialogManager.getInstance().dismissCurrentDialog();
        launchActivity(TransferSendFileActivity.class, "key_one_try", true);
    }

    /**
     * Requests a share link off the main thread and handles the JSON reply on the main thread. It
     * keeps its own task reference, so a later clear that replaces selectedTask does not change
     * what is sent.
     */
    public class ShareLinkTask extends AsyncTask<Void,Void,Boolean> {

        public SendFileTaskInfo task;
        /**
         * Raw reply body set in doInBackground and read in onPostExecute; the Boolean result
         * carries nothing, since doInBackground always returns true.
         */
        public String response;
        public ShareLinkTask(final SendFileTaskInfo task) {
            this.task = task;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            ActivityUtils.trackProcessEvent("LinkProcess", "ShareLink", "1");

            final HashMap<String, String> params = new HashMap<String, String>() {
                {
                    // The file-list JSON is encrypted before sending; transfer_type "2" matches
                    // the share-link type given to startTransfer, and files_mark carries the
                    // task's own type string.
                    put("file_list", CryptoUtils.encrypt(task.getFilesJson()));
                    put("transfer_type", "2");
                    put("upload_client_name", ActivityUtils.getDeviceBrand() + " " + ActivityUtils.getDeviceModel());
                    put("files_mark", task.getTaskType());
                }
            };

            AccountManager2 am = AccountManager2.getInstance(context);
            ApiClient client = new ApiClient(am);
            // Blocking request to the "transfer/create" endpoint, using the ApiClient built on the
            // account manager; it runs on the executor thread, not the UI.
            response = client.request(params, "transfer/create", "https://api.example/v1/");
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // The fragment may have been detached while the request ran; with no context nothing
            // is shown, not even the error toast.
            if (getContext() == null) {
                return;
            }
            // Code "200" opens FileUploadActivity with the raw reply as link info; "204012" shows
            // the link size-limit dialog; another code with "msg" toasts that message. Each
            // returns early; everything else falls through to the generic toast.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has("code")) {
                        // getString also converts a numeric code to its text, so 200 sent as a
                        // number still matches "200".
                        String errCode = responseObj.getString("code");

                        if (!TextUtils.isEmpty(errCode)) {
                            final String code200 = "200";
                            final String code204012 = "204012";

                            if (errCode.equals(code200)) {
                                Intent intent = new Intent(getContext(), FileUploadActivity.class);
                                intent.putExtra("TRANSFER_TYPE", "2");
                                intent.putExtra("TRANSFER_LINK_INFO",response);
                                startActivity(intent);
                                SensorsTracker.trackActionEvent("GetLink", "is_success", "True");
                                SensorsTracker.trackActionEvent("ClickRecord", "source", "Send");
                                return;

                            } else if (errCode.equals(code204012)) {
                                showSizeLimitDialog(getContext());
                                SensorsTracker.trackActionEvent("GetLink", "is_success", "False");
                                SensorsTracker.trackActionEvent("GetLink", "fail_reason", code204012);
                                return;
                            }else{
                                if (responseObj.has("msg")) {
                                    Toast.makeText(getContext(), responseObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    SensorsTracker.trackActionEvent("GetLink", "is_success", "False");
                                    SensorsTracker.trackActionEvent("GetLink", "fail_reason", responseObj.getString("msg"));
                                    return;
                                }
                            }
                        }
                    } else {
                        // Logged only when the reply has no code field; the generic toast below
                        // still follows.
                        SensorsTracker.trackActionEvent("GetLink", "is_success", "False");
                        SensorsTracker.trackActionEvent("GetLink", "fail_reason", "object no code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SensorsTracker.trackActionEvent("GetLink", "is_success", "False");
                    SensorsTracker.trackActionEvent("GetLink", "fail_reason", e.toString());
                }
            }

            // Reached by every path that did not return above: empty reply, missing or empty code,
            // unknown code without msg, or a JSON error.
            Toast.makeText(getContext(), R.string.share_link_error_not_translate, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pro status here comes from isPro on the cached user, not the subscriber flag used elsewhere;
     * a missing user counts as non-pro.
     */
    public void showSizeLimitDialog(final Context context) {
        boolean isVip = false;
        UserInfoBean userInfo = AccountManager2.getInstance(context).getCachedUserInfo();

        if(userInfo != null) {
            isVip = userInfo.isPro();
        }
        // The l suffix makes these long products: 10*1024*1024*1024 is 10,737,418,240, above
        // Integer.MAX_VALUE, and would overflow as int. Defaults are 10 GiB and 100 GiB; the
        // stored config may replace the chosen one, and a parse failure keeps it.
        long normalSize = 10l * 1024 * 1024 * 1024,vipSize = 100l * 1024 * 1024 * 1024;
        long maxSize = isVip ? vipSize : normalSize;
        try{
            Object obj = SpHelper.readObject2("trans_config");
            if(obj instanceof ConfigBean) {
                ConfigBean config = (ConfigBean)obj;
                maxSize = isVip ? Long.parseLong(config.get_$PBVIP_LINK_STORAGE_SIZE264())
                        : Long.parseLong(config.get_$PBLINK_STORAGE_SIZE205());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        DialogHelper dialog = new DialogHelper(context);
        // Pro users get a dialog whose button only dismisses it; others get one whose button opens
        // the VIP page.
        if(isVip) {
            dialog.showSimpleYesNoDialog(String.format(context.getString(R.string.link_normal_size_limit_over_not_translate),
                            SizeFormatter.formatSize(maxSize)) ,
                    view -> {
                        dialog.dismissDialog();
                    });
        } else {
            dialog.showYesNoDialog(String.format(context.getString(R.string.link_vip_size_limit_over_not_translate),
                    SizeFormatter.formatSize(maxSize)) , R.string.buy_vip_not_translate, view -> {
                onBuyVipClick(dialog, view);
            });
        }
    }

    /**
     * Sets the channel before opening the VIP page, then closes the size-limit dialog.
     */
    private void onBuyVipClick(DialogHelper dialog, View view) {
        ChannelConfig.setChannel("FloatView");
        VipNavigator.startVipActivity(getContext());
        dialog.dismissDialog();
    }
}
