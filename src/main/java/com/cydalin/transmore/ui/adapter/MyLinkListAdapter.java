package com.cydalin.transmore.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.logging.util.Logger;

import com.cydalin.common.GlobalConfig;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.callback.ResultCallback;
import com.cydalin.common.data.UserManager;
import com.cydalin.common.tools.Analytics;
import com.cydalin.common.tools.PathUtils;
import com.cydalin.common.utils.DateUtils;
import com.cydalin.common.utils.ThreadScheduler;
import com.cydalin.transmore.App;
import com.cydalin.transmore.R;
import com.cydalin.transmore.file.FileDownloader;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.util.DialogManager;
import com.cydalin.transmore.util.ToastUtils;
import com.cydalin.transmore.ui.adapter.base.BaseRecyclerAdapter;
import com.cydalin.transmore.ui.mylink.MyLinkDetailActivity;
import com.cydalin.transmore.ui.user.VipActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's links. Each row shows client name, link name, size and file count, date and
 * expiry. It also wires share, delete, extend, copy and open-detail actions. setActivity must be
 * called before any row is bound.
 */
public class MyLinkListAdapter extends BaseRecyclerAdapter<MyLinkInfo> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            MyLinkInfo linkInfo = items.get(position);
            ((ItemViewHolder) holder).mTvLinkTitle.setText(("".equals(linkInfo.getUpload_client_name()) || TextUtils.isEmpty(linkInfo.getUpload_client_name())) ? "" : linkInfo.getUpload_client_name());
            ((ItemViewHolder) holder).mTvLinkContent.setText((TextUtils.isEmpty(linkInfo.getLink_name()) ) ? "my link" : linkInfo.getLink_name());

            // The count suffix is added only when files_count is non-empty. For example, "3" gives
            // "(3 files)".
            String link_text_count = "";
            if (!TextUtils.isEmpty(linkInfo.getFiles_count())) {
                link_text_count = "(" + linkInfo.getFiles_count() + " files)";
            }
            // files_size must parse as a long, or the bind throws. With an empty count, the text
            // ends in a trailing space.
            String link_text_title = FileSizeFormatter.format(Long.parseLong(linkInfo.getFiles_size())) + " " + link_text_count;
            String sizeTitle = FileSizeFormatter.format(Long.parseLong(linkInfo.getFiles_size()));
            SpannableString spannableString = new SpannableString(link_text_title);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(App.app, R.color.color_graya3a2aa));
            // The span covers only the leading size part. This works because link_text_title
            // starts with the same formatted size string. The "(n files)" suffix keeps the default
            // color.
            spannableString.setSpan(foregroundColorSpan, 0, sizeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ItemViewHolder) holder).mTvLinkSize.setText(spannableString);

            // The thumbnail is cached locally under the link id. The remote key below is
            // object_prefix/id_thumb.
            String loadPicPath = PathUtils.getDirectory(App.app, 0L) + linkInfo.getId();
            String fileName = linkInfo.getObject_prefix() + "/" + linkInfo.getId() + "_thumb"; // 下载缩略图的路径
            // The thumbnail is fetched only when no cached file exists at loadPicPath. A hit is
            // just logged, and the result is never set on mIvLinkIcon here.
            if (FileSizeFormatter.fileExists(loadPicPath)) {
                Logger.log("picTest", "FileExist:filePath-- " + loadPicPath+"--linkId--"+linkInfo.getId()+"--linkName--"+(TextUtils.isEmpty(linkInfo.getLink_name())?"my link":linkInfo.getLink_name()));
            } else {
                 // Each subscription emits exactly one path. An exception thrown in subscribe goes
                 // to onError, which does nothing.
                 Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        boolean downloadSuccess = FileDownloader.download(App.getHttpClient(), fileName, loadPicPath, null);
                        if (downloadSuccess) {
                            emitter.onNext(loadPicPath);
                        } else {
                            emitter.onNext(""); // 出现错误返回空路径
                        }
                    }
                }).a(ThreadScheduler.io())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onNext(String path) {
                                // An empty path marks a failed download. Either way, the outcome
                                // is only logged.
                                if (!TextUtils.isEmpty(path)) {
                                    Logger.log("picTest", "subscribe: hasDownload path--" + path+"--linkId--"+linkInfo.getId()+"--linkName--"+(TextUtils.isEmpty(linkInfo.getLink_name())?"my link":linkInfo.getLink_name()));

                                } else {
                                    Logger.log("picTest", "subscribe: File Download Err----linkId--" + linkInfo.getId()+"--linkName--"+(TextUtils.isEmpty(linkInfo.getLink_name())?"my link":linkInfo.getLink_name())+"--fileType--"+linkInfo.getFiles_mark());
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            // Uses the host activity from setActivity. getUserInfo() is dereferenced directly, so
            // it must not return null here.
            UserInfoBean userInfoBean = UserManager.getInstance(activity).getUserInfo();

            if (userInfoBean.getSubscriber() != 0) {
                userInfoBean.getSubscriber();
            }

            // The upload time is shown with the yyyy/MM/dd pattern.
            String showTime = DateUtils.format(linkInfo.getUploaded_time(), "yyyy/MM/dd");

            ((ItemViewHolder) holder).mTvLinkDate.setText(showTime);
            ((ItemViewHolder) holder).mTvBuyVip.setVisibility(View.GONE);
            // 设置时间格式显示
            if (linkInfo.getExpire_sec()!=0){
                // expire_sec is split into whole hours and leftover minutes, and seconds are
                // dropped. For example, 93784 gives 26 hours and (93784 - 93600) / 60 = 3 minutes,
                // shown as "Valid in 26H 3M". A value of 0 clears the text instead.
                int times = linkInfo.getExpire_sec();
                int hours = times/3600;
                int min = (times - hours*3600)/60;
                // Less than a day left shows the expiry in the color_fd7575 color and sets the
                // buy-VIP handler. Rows with a day or more switch back to white, so a recycled row
                // never keeps the warning color.
                if (hours<24){
                    ((ItemViewHolder) holder).mTvLinkForm.setTextColor(App.app.getResources().getColor(R.color.color_fd7575));
                    ((ItemViewHolder) holder).mTvBuyVip.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setClass(v.getContext(), VipActivity.class);
                            // The source is recorded as this adapter before VipActivity starts.
                            GlobalConfig.source="MyLinkListAdapter";
                            v.getContext().startActivity(intent);
                        }
                    });
                }else if (hours>=24){
                    ((ItemViewHolder) holder).mTvLinkForm.setTextColor(Color.WHITE);

                }
                String linkExpire = "Valid in "+hours + "H " + min + "M";
                ((ItemViewHolder) holder).mTvLinkForm.setText(linkExpire);
            }else {
                ((ItemViewHolder) holder).mTvLinkForm.setText("");
            }

            ((ItemViewHolder) holder).mLlMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom sheet opens only while the host activity is alive.
                    if (DateUtils.isActivityAlive(activity)) {
                        // Any exception while building the sheet, such as a view missing from
                        // bottom_dialog_sheet, is logged and swallowed. The click does not crash.
                        try {
                            Logger.log("clickMore", "onClick: ");
                            View dialogView = DialogManager.getInstance().showView(activity,
                                    R.layout.bottom_dialog_sheet);
                            TextView tvShareDialog = dialogView.findViewById(R.id.tvShareDialog);
                            TextView tvDeleteDialog = dialogView.findViewById(R.id.tvDeleteDialog);
                            TextView tvExtendDialog = dialogView.findViewById(R.id.tvExtendDialog);
                            tvShareDialog.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The transfer link is shared as plain text through the system
                                    // chooser.
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,linkInfo.getTransfer_link());
                                    v.getContext().startActivity(Intent.createChooser(shareIntent, v.getContext().getResources().getString(R.string.send_to)));
                                    DialogManager.getInstance().dismiss();
                                }
                            });
                            tvDeleteDialog.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The delete button's context is cast to Activity. That
                                    // context must be an Activity, and this cast sits outside the
                                    // try above.
                                    DialogManager.getInstance()
                                            .showConfirmDialog((Activity) v.getContext(),
                                                    App.app.getString(R.string.dialog_delete_hint_title),
                                                    App.app.getString(R.string.dialog_delete_hint)
                                                    ,App.app.getString(R.string.cancel_button),
                                                    App.app.getString(R.string.confirm_button),new ResultCallback<Boolean>() {
                                                        @Override
                                                        public void onResult(Boolean t) {
                                                            // Only a true result deletes the link. Any other
                                                            // result leaves the sheet open.
                                                            if (t){
                                                                UserManager.getInstance(v.getContext())
                                                                        .deleteLink(linkInfo.getId(), new UserManager.ResponseListener() {
                                                                            @Override
                                                                            public void onResponse(Object response, int requestId) {
                                                                                Logger.log("POSTDEBUG", "mTvDeleteLink--onResponse: "+requestId+"--"+"id:"+linkInfo.getId());
                                                                                // requestId 200 posts "refresh_link_list". Any other
                                                                                // value shows the server error toast.
                                                                                if (requestId != 200) {
                                                                                    ToastUtils.showToast(App.app,App.app.getString(R.string.server_err));
                                                                                }else{
                                                                                    EventBus.b().b("refresh_link_list");

                                                                                }
                                                                            }
                                                                        });
                                                                // The sheet closes as soon as the delete request is
                                                                // issued, without waiting for the response.
                                                                DialogManager.getInstance().dismiss();
                                                            }

                                                        }

                                                        @Override
                                                        public void onError(String errMsg) {

                                                        }
                                                    });

                                }
                            });
                            tvExtendDialog.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.getInstance().showExtendDialog(linkInfo.getId(), (Activity) v.getContext());
                                    DialogManager.getInstance().dismiss();

                                }
                            });
                        } catch (Exception e) {
                            Logger.log("clickMore", "onClick: Exception--"+e.getLocalizedMessage());

                            e.printStackTrace();
                        }
                    }
                }
            });
            ((ItemViewHolder) holder).mTvLinkContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The link text and the clipboard icon share the same tracking event and
                        // copy action.
                        Analytics.getInstance().trackEvent("LinkCopy");
                    copyLinkToClipboard(v,linkInfo);
                }
            });
            ((ItemViewHolder) holder).mIvClipBoard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().trackEvent("LinkCopy");
                    copyLinkToClipboard(v,linkInfo);
                }
            });
            ((ItemViewHolder) holder).mRlLinkItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The whole MyLinkInfo is passed under "link_detail_info". A failure to
                        // open the page is only printed.
                        DialogManager.getInstance().openPage(v.getContext(), MyLinkDetailActivity.class, "link_detail_info", linkInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(parent, R.layout.item_linklist_info);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        bindItemClick(holder);
        return holder;
    }

    /**
     * This activity is set from outside and used for user info, the alive check and the bottom
     * sheet.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The click is wired only if itemClickListener exists when the holder is created. The position
     * is read at click time.
     */
    private void bindItemClick(RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
            );
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses item_linklist_info, so there is only one view type.
        return 0;
    }
    /**
     * Copies the transfer link as plain text and shows the copied toast. Any exception skips the
     * toast and is only printed.
     */
    private void copyLinkToClipboard(View v,MyLinkInfo linkInfo) {
        try {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", linkInfo.getTransfer_link());
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.copied));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Row views for one link, bound from item_linklist_info.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mRlLinkItem)
        RelativeLayout mRlLinkItem;

        @BindView(R.id.mIvLinkIcon)
        ImageView mIvLinkIcon;

        @BindView(R.id.mTvLinkTitle)
        TextView mTvLinkTitle;

        @BindView(R.id.mTvLinkContent)
        TextView mTvLinkContent;

        @BindView(R.id.mTvLinkSize)
        TextView mTvLinkSize;

        @BindView(R.id.mTvLinkForm)
        TextView mTvLinkForm;

        @BindView(R.id.mLlMore)
        LinearLayout mLlMore;

        @BindView(R.id.mIvMore)
        ImageView mIvMore;

        @BindView(R.id.mIvClipBoard)
        ImageView mIvClipBoard;

        @BindView(R.id.mTvBuyVip)
        TextView mTvBuyVip;

        @BindView(R.id.mTvLinkDate)
        TextView mTvLinkDate;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
            // turned back on in the next line.
            mTvLinkContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvLinkContent.getPaint().setAntiAlias(true);

        }

    }
}
