/*
 * Renders a list of MyLinkInfo transfer links and wires each row's actions. Binding a row fills
 * the uploader name, link name, size with file count, upload date and remaining validity, and
 * starts a background download of the link's thumbnail when no file exists at its cache path. Taps
 * on the link text or clipboard icon copy the transfer link, the row body opens
 * MyLinkDetailActivity with the link as an extra, and the more button opens a bottom dialog for
 * share, delete and rename. The activity given through setActivity is passed to the account lookup
 * on each bind and is checked before the bottom dialog opens.
 */
package app.mylink.adapter;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.net.api.ActivityUtils;
import app.net.api.SchedulerProvider;
import app.util.FileUtils2;
import app.analytics.purchase.SensorsTracker;
import app.core.transfer.AppContext;
import app.ui.toolbar.FileDownloader;
import app.ui.toolbar.SizeFormatter;
import app.ui.adapter.BaseListAdapter;
import app.ui.dialog4.DialogManager;
import app.util3.ToastUtils;
import app.logging.core.Logger;

import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.mylink.MyLinkDetailActivity;

import e.c.f_2;
import e.c.g_2;
import e.c.h_2;
import e.c.k_2;
import e.c.n.b_2;

import l.c.a.c_2;

public class MyLinkListAdapter extends BaseListAdapter<MyLinkInfo> {
    /**
     * Host activity supplied by setActivity; it is handed to AccountManager2 on every bind and
     * must pass ActivityUtils.isActivityValid before the more dialog is shown.
     */
    public
    Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, R.layout.item_mylink);
        final LinkViewHolder holder = new LinkViewHolder(itemView);
        // The row-level click reaches itemListener only if that listener exists when the holder is
        // created; linkLayout gets its own listener separately in onBindViewHolder.
        bindItemClick(holder);
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    public class LinkViewHolder  extends RecyclerView.ViewHolder{
        public RelativeLayout linkLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView sizeView;
        public TextView formView;
        public TextView buyVipView;
        public TextView dateView;
        public LinearLayout moreLayout;
        public ImageView moreIcon;
        public ImageView clipboardIcon;

        public LinkViewHolder(@NonNull View itemView) {
            super(itemView);
            linkLayout = (RelativeLayout) itemView.findViewById(R.id.rl_link_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_link_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_link_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_link_content);
            sizeView = (TextView) itemView.findViewById(R.id.tv_link_size);
            formView = (TextView) itemView.findViewById(R.id.tv_link_form);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_more);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            clipboardIcon = (ImageView) itemView.findViewById(R.id.iv_clip_board);
            buyVipView = (TextView) itemView.findViewById(R.id.tv_buy_vip);
            dateView = itemView.findViewById(R.id.tv_link_date);
            // setFlags replaces all existing paint flags with underline alone, so anti-aliasing
            // has to be switched back on right after to keep the underlined link name smooth.
            contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            contentView.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    /**
     * Puts the link's transfer URL on the system clipboard as plain text labelled "text" and then
     * toasts a confirmation; any exception is caught and only printed, in which case no toast
     * appears.
     */
    public final void copyToClipboard(View v, final MyLinkInfo link) {
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", link.getTransfer_link());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils.show(v.getContext().getResources().getString(R.string.copied_to_clipboard));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void bindItemClick(final RecyclerView.ViewHolder holder) {
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's current layout
                    // place after inserts or removals.
                    itemListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof LinkViewHolder) {
            final MyLinkInfo link = items.get(position);
            ((LinkViewHolder) holder).titleView.setText(TextUtils.isEmpty(link.getUpload_client_name()) ? "" : link.getUpload_client_name());
            ((LinkViewHolder) holder).contentView.setText(TextUtils.isEmpty(link.getLink_name()) ? "my link" : link.getLink_name());
            // With files_count "3" the suffix is "(3 files)"; an empty count leaves only a
            // trailing space after the size.
            String fileCount = TextUtils.isEmpty(link.getFiles_count()) ? "" : "("+link.getFiles_count()+" files)";
            // files_size is parsed as a long on each bind; an empty or non-numeric value throws
            // NumberFormatException out of the bind.
            String contentStr = SizeFormatter.format(Long.parseLong(link.getFiles_size()))+ " " + fileCount;
            String sizeStr = SizeFormatter.format(Long.parseLong(link.getFiles_size()));
            SpannableString spanableInfo = new SpannableString(contentStr);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(AppContext.context, R.color.common_blue_md70));
            // contentStr begins with the same formatted size as sizeStr, so a span of sizeStr's
            // length colours exactly that size prefix in common_blue_md70 and leaves the file
            // count in the default colour.
            spanableInfo.setSpan(span,0,sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((LinkViewHolder) holder).sizeView.setText(spanableInfo);
            // The cache path is the transmore directory followed directly by the link id with no
            // separator added here; the same path is both checked for existence and used as the
            // download target.
            String filePath = FileUtils2.getTransmoreDir(AppContext.context,0L) + link.getId();
            boolean fileExist = SizeFormatter.exists(filePath);
            // An already cached thumbnail is only logged; nothing else is done with it during the
            // bind.
            if (fileExist) {
                Logger.debug("picTest","FileExist:"+"filePath-- "+filePath+"--linkId--"+link.getId()+"--linkName--"+(TextUtils.isEmpty(link.getLink_name()) ? "my link" : link.getLink_name() ));
            } else {
                // Thumbnail is not cached yet: download it in the background
                f_2.r(new h_2<String>() {
                    @Override
                    public void a(g_2<String> emitter) throws Exception {
                        // The remote key is object_prefix + "/" + id + "_thumb", so prefix "u1"
                        // and id "42" give "u1/42_thumb"; the boolean result decides whether
                        // filePath or an empty string goes to the emitter.
                        boolean mHasDownload = FileDownloader.downloadFile(AppContext.getContext(), link.getObject_prefix() + "/" + link.getId() + "_thumb", filePath, null);
                        if (mHasDownload) {
                            emitter.onNext(filePath);
                        } else {
                            emitter.onNext("");
                        }
                    }
                }).o(SchedulerProvider.io())
                        .b(new k_2<String>() {
                            @Override
                            public void e(b_2 d) {

                            }

                            @Override
                            public void onNext(String path) {
                                if (!TextUtils.isEmpty(path)) {
                                    Logger.debug("picTest","subscribe: hasDownload path--"+path+"--linkId--"+link.getId()+"--linkName--"+(TextUtils.isEmpty(link.getLink_name()) ? "my link" : link.getLink_name() ));

                                } else {
                                    Logger.debug("picTest","subscribe: File Download Err----"+"linkId--"+link.getId()+"--linkName--"+(TextUtils.isEmpty(link.getLink_name()) ? "my link" : link.getLink_name() )+"--fileType--"+link.getFiles_mark());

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
            // getCachedUserInfo is dereferenced directly, so binding requires cached user info to
            // be present.
            AccountManager2 accountManager2 = AccountManager2.getInstance(activity);
            UserInfoBean userInfo = accountManager2.getCachedUserInfo();
            int subscriber = 0;
            if (userInfo.getSubscriber() != 0) {
                subscriber = userInfo.getSubscriber();
            }
            String date = ActivityUtils.formatDate(link.getUploaded_time(),"yyyy/MM/dd");
            ((LinkViewHolder) holder).dateView.setText(date);
            ((LinkViewHolder) holder).buyVipView.setVisibility(View.GONE);
            // An expire_sec of 0 clears formView and shows no countdown; any other value is split
            // into whole hours and leftover minutes.
            if (link.getExpire_sec() != 0) {
                String day = "";
                int totalSecond = link.getExpire_sec();

                int hour = totalSecond/3600;
                // second holds the whole minutes left after the hours: 90061 seconds gives hour 25
                // and second (90061 - 90000) / 60 = 1, so the text reads "Valid in 25H 1M".
                int second = (totalSecond - hour*3600)/60;
                day = "Valid in "+hour+"H "+second+"M";
                // Under 24 hours the text takes the expired colour and buyVipView gets a handler
                // that sets the channel to MyLinkListAdapter before opening the VIP screen; 24
                // hours or more uses white, so 7200 seconds (2 hours) is coloured expired while
                // 90061 is white.
                if (hour  < 24) {
                    ((LinkViewHolder) holder).formView.setTextColor(AppContext.context.getResources().getColor(R.color.expired));

                    ((LinkViewHolder) holder).buyVipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChannelConfig.setChannel("MyLinkListAdapter");
                            VipNavigator.startVipActivity(v.getContext());
                        }
                    });
                }else if (hour >= 24) {
                    ((LinkViewHolder) holder).formView.setTextColor(Color.WHITE);
                }
                ((LinkViewHolder) holder).formView.setText(day+"");
            } else {
                ((LinkViewHolder) holder).formView.setText("");
            }
            ((LinkViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built only for an activity that passes isActivityValid; an
                    // exception while inflating or wiring it is logged and swallowed, so the tap
                    // then does nothing visible.
                    if (ActivityUtils.isActivityValid(activity)) {
                        try {
                            Logger.debug("clickMore","onClick: ");
                            // showBottomDialog returns the inflated root, from which the share,
                            // delete and rename labels are looked up and given handlers.
                            View mBottomDialogView = DialogManager.getInstance().showBottomDialog(activity,R.layout.link_bottom_dialog);
                            TextView mTvShareLink = (TextView) mBottomDialogView.findViewById(R.id.tv_share_link);
                            TextView mTvDeleteLink = (TextView) mBottomDialogView.findViewById(R.id.tv_delete_link);
                            TextView mTvRenameLink = (TextView) mBottomDialogView.findViewById(R.id.tv_rename_link);
                            mTvShareLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Share sends the transfer link as plain text through the
                                    // system chooser, titled with the transfer string, and then
                                    // closes the bottom dialog.
                                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, link.getTransfer_link());
                                    v.getContext().startActivity(Intent.createChooser(intent, v.getContext().getResources().getString(R.string.transfer)));
                                    DialogManager.getInstance().dismissCurrentDialog();
                                }
                            });
                            mTvDeleteLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clicked view's context is cast to Activity for the
                                    // confirmation dialog, and only a true result in onSuccess
                                    // goes on to the delete request.
                                    DialogManager.getInstance().showTextDialog((Activity) v.getContext(),
                                            AppContext.context.getString(R.string.delete_link_title),
                                            AppContext.context.getString(R.string.delete_link_content),
                                            AppContext.context.getString(R.string.no),
                                            AppContext.context.getString(R.string.yes), new LoadCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean success) {
                                                    if (success) {
                                                        // The bottom dialog is dismissed right after the
                                                        // request is issued, without waiting for onResult; a
                                                        // 200 code posts "refresh_link_list" through c_2 and
                                                        // any other code shows the internet error toast.
                                                        AccountManager2.getInstance(activity).deleteLink(link.getId(), new AccountManager2.Callback() {
                                                            @Override
                                                            public void onResult(Object data, int code) {
                                                                Logger.debug("POSTDEBUG","mTvDeleteLink--onResponse: "+code+"--id:"+link.getId());
                                                                if (code == 200) {
                                                                    c_2.c().j("refresh_link_list");
                                                                } else {
                                                                    ToastUtils.show(AppContext.context.getString(R.string.internet_error));
                                                                }
                                                            }
                                                        });
                                                        DialogManager.getInstance().dismissCurrentDialog();
                                                    }
                                                }

                                                @Override
                                                public void onError(String error) {

                                                }
                                            });
                                }
                            });



                            mTvRenameLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Rename hands the link id and the clicked view's activity to
                                    // DialogManager, then dismisses the bottom dialog.
                                    DialogManager.getInstance().showRenameDialog(link.getId(),(Activity) v.getContext());
                                    DialogManager.getInstance().dismissCurrentDialog();
                                }
                            });
                        } catch (Exception e) {
                            Logger.debug("clickMore","onClick: Exception--"+e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
            });
            ((LinkViewHolder) holder).contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link text and the clipboard icon both record the same LinkCopy event
                    // before copying, so either tap is counted the same way.
                    SensorsTracker.trackEvent("LinkCopy");
                    copyToClipboard(v, link);
                }
            });

            ((LinkViewHolder) holder).clipboardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsTracker.trackEvent("LinkCopy");
                    copyToClipboard(v, link);
                }
            });
            ((LinkViewHolder) holder).linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The whole MyLinkInfo is passed under the key link_detail_info; an
                        // exception while starting the activity is printed and the tap is
                        // otherwise ignored.
                        DialogManager.getInstance().startActivityWithExtras(v.getContext(), MyLinkDetailActivity.class, "link_detail_info", link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
