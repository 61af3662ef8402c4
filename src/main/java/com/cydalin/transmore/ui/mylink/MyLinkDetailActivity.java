/*
 * Shows one shared link's uploader name, an expiry or upload-date line, file count, total size and
 * file list, and starts a download on request. initViews requests storage permission below API 33,
 * reads the MyLinkInfo extra and binds the list. initData3 fills the texts and adapter from that
 * same object, so it needs the extra to be present. Tapping download checks the network, asks the
 * server through AccountManager2 whether the link may be downloaded, and on code 200 hands the
 * link to DownLoadLinkActivity and closes this screen.
 */
package com.cydalin.transmore.ui.mylink;

import app.net.api.ActivityUtils;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.transmore.R;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.ui.base.BaseActivity;
import app.ui.dialog4.DialogManager;
import com.cydalin.transmore.util.NetworkUtil;
import com.cydalin.transmore.widget.WrapContentLinearLayoutManager;

import com.cydalin.transmore.ui.adapter.LinkDetailListAdapter;
import handler.HandlerProvider;
import app.account.AccountManager2;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import org.json.JSONObject;
import id.PermissionCallback;
import app.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;

public class MyLinkDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Link shown here, from the link_detail_info extra; the same object is forwarded to
     * DownLoadLinkActivity.
     */
    private MyLinkInfo myLinkInfo;
    public ImageView closeButton;
    public ImageView headerImage;
    public TextView nameView;

    public TextView descView;
    public TextView downloadButton;
    public RecyclerView fileList;
    public TextView countView;
    public TextView sizeView;

    /**
     * Created in onContentViewSet; setupList attaches it and initData3 fills it.
     */
    public LinkDetailListAdapter fileAdapter;

    public static final String[] PERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Set from the storage permission result.
     */
    private boolean isSuccess = false;

    @Override
    public void onContentViewSet() {
        fileAdapter = new LinkDetailListAdapter();
        closeButton = findViewById(R.id.iv_close);
        headerImage = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_file_name);
        descView = findViewById(R.id.tv_file_desc);
        downloadButton = findViewById(R.id.tv_download);
        fileList = findViewById(R.id.rv_mylink_detail);
        countView = findViewById(R.id.tv_file_count);
        sizeView = findViewById(R.id.tv_file_size);

    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylink_detail;
    }

    @Override
    public void initData3() {
        nameView.setText(TextUtils.isEmpty(myLinkInfo.getUpload_client_name()) ? "" : myLinkInfo.getUpload_client_name());
        // A zero expiry shows no text. Example: 90061 seconds gives 25 hours, 61 seconds left and
        // 1 minute, so "Exp. 25H 1M"; leftover seconds are dropped.
        if (myLinkInfo.getExpire_sec() != 0) {
            int hours = myLinkInfo.getExpire_sec() / (60 * 60);
            int rest = myLinkInfo.getExpire_sec() - hours * (60 * 60);
            int min = rest / 60;
            descView.setText("Exp. " + hours + "H " + min + "M");
        } else {
            descView.setText("");
        }

        // Subscriber 0 recomputes the same expiry text and colours it, and 1 replaces it with the
        // upload date; any other value keeps the text set above in its current colour.
        UserInfoBean userInfoBean = AccountManager.getInstance(this).getCurrentUserInfo();
        if (userInfoBean.getSubscriber() == 0) {
            if (myLinkInfo.getExpire_sec() != 0) {
                int hours = myLinkInfo.getExpire_sec() / (60 * 60);
                int rest = myLinkInfo.getExpire_sec() - hours * (60 * 60);
                int min = rest / 60;
                // Less than a full day left uses the expired colour.
                if (hours < 24) {
                    descView.setTextColor(getResources().getColor(R.color.transmore_expired));
                } else if (hours >= 24) {
                    descView.setTextColor(getResources().getColor(R.color.transmore_text_color));
                }
                descView.setText("Exp. " + hours + "H " + min + "M");
            } else {
                descView.setText("");
            }
        } else if (userInfoBean.getSubscriber() == 1) {
            // The upload time is shown as day/month/year after the upload tips string.
            String time = ActivityUtils.formatDate(myLinkInfo.getUploaded_time(), "dd/MM/yyyy");
            descView.setText(getString(com.cydalin.drfone.common.R.string.upload_tips) + " " + time);
            descView.setTextColor(getResources().getColor(R.color.transmore_text_color));
        }

        countView.setText(myLinkInfo.getFiles_count() + getResources().getString(com.cydalin.drfone.common.R.string.file));
        // files_size must parse as a long, or this throws.
        sizeView.setText(FileSizeFormatter.formatSize(Long.parseLong(myLinkInfo.getFiles_size())));
        fileAdapter.setItems(myLinkInfo.getUpload_files());
        fileAdapter.notifyDataSetChanged();

    }

    @Override
    public void initViews() {
        // From API 33 upward the storage permission request is skipped and treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isSuccess = true;
        } else {
            checkAndRequestPermissions(new PermissionCallback() {
                @Override
                public void permissionFail() {
                    showPermissionDialog();
                    isSuccess = false;
                }

                @Override
                public void permissionSuccess() {
                    isSuccess = true;
                }
            }, PERMISSION);
        }
        // The permission request is started before this read; its callback only sets isSuccess.
        myLinkInfo = (MyLinkInfo) getIntent().getSerializableExtra("link_detail_info");

        // Closes when the intent carried no link info.
        if (myLinkInfo == null) {
            finish();
            return;
        }

        // setupList needs myLinkInfo for the object prefix, so it runs only after the null check.
        setupList();
    }



    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_download) {
            // With no network the click ends here with no further action.
            if (NetworkUtil.isNetworkUnavailable(this))
                return;
            // Mobile data asks for confirmation first and Wi-Fi starts directly; a connection that
            // is neither does nothing.
            if (NetworkUtil.isMobileNetwork(mActivity)) {
                DialogManager.getInstance().showMobileNetworkDialog(mActivity, new LoadCallback<Boolean>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            startDownloadFlow();
                        }
                    }
                });
            } else if (NetworkUtil.isWifiNetwork(mActivity)) {
                startDownloadFlow();
            }
        }
    }

    public final void startDownloadFlow() {
        AccountManager2.getInstance(this).requestLinkDownload(myLinkInfo.getId(), new AccountManager2.ResponseCallback<Object>() {
            @Override
            public void onResponse(Object object, int code) {
                // Only 200 lets the download proceed; any other code shows the download limit
                // message and stays on this screen.
                if (code == 200) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Receive_LinkFrom", "AppInside");
                    AnalyticsTracker.trackJsonEvent("LinkProcess", new JSONObject(map));
                    // The key must match what DownLoadLinkActivity reads in initViews; finish()
                    // then closes this screen so going back does not return to it.
                    MyLinkDetailActivity.this.redirect(DownLoadLinkActivity.class, "link_detail_info", myLinkInfo);
                    finish();
                } else {
                    showToast(MyLinkDetailActivity.this.getString(com.cydalin.drfone.common.R.string.download_limit_tips));
                }
            }
        });
    }

    public final void setupList() {
        fileList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) fileList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is given the link's object prefix before it is attached.
        fileAdapter.setPrefix(myLinkInfo.getObject_prefix());
        fileList.setAdapter(fileAdapter);

    }
}
