package com.cydalin.cydalor.notify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.apps.AppsNotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import d.a0.e.r.TaskExecutor;
import d.a0.e.r.h0.AnalyticsTracker;
import d.a0.q.c0.ServiceSettings;
import d.a0.q.u.EventBus;
import d.a0.q.v.d.EditChatBean;
import d.a0.q.w.AppsEditConversationBinding;
import d.a0.q.y.b.AppsChatAdapter;

import e.c.n.Disposable;

import g.z.p_2;

import java.util.List;

import org.json.JSONObject;

import d.u.a.DebugLog;

/**
 * Edit screen for the saved chats of one package. It switches the shared ServiceSettings into edit
 * mode and reacts to EditChatBean events posted on the EventBus.
 */
public final class AppsEditConversationActivity extends MsgBaseActivity<AppsEditConversationBinding> {
    public String packageName = "";

    public final AppsChatAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(AppsChatAdapter appsChatAdapter) {
        this.adapter = appsChatAdapter;
    }

    public AppsChatAdapter adapter;
    public Disposable editChatDisposable;
    public ServiceSettings manager;

    @Override
    public void inflateBinding() {
        setBinding(AppsEditConversationBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("PKG_NAME");
        // A missing extra becomes the four-letter string "null" here, so only an explicitly empty
        // extra reaches finish().
        String pkgExtra = String.valueOf(getIntent().getStringExtra("PKG_NAME"));
        packageName = pkgExtra;
        if (pkgExtra.length() == 0) {
            finish();
            return;
        }
        AppsEditConversationBinding binding = getBinding();
        if (binding != null) {
            ImageView imageView = binding.ivBack;
            if (imageView != null) {
                imageView.setOnClickListener(view -> onBackClick(this, view));
            }
        }

        AppsEditConversationBinding binding2 = getBinding();
        if (binding2 != null) {
            TextView textView = binding2.tvSelect;
            if (textView != null) {
                textView.setOnClickListener(view -> onSelectAllClick(this, view));
            }
        }

        AppsEditConversationBinding binding3 = getBinding();
        if (binding3 != null) {
            Button button = binding3.btnDeleteApps;
            if (button != null) {
                button.setOnClickListener(view -> onDeleteClick(this, view));
            }
        }

        // Kept in manager so the static click and event handlers below can reach the same
        // instance.
        ServiceSettings instance = ServiceSettings.getInstance();
        manager = instance;
        instance.setEditMode(true);

        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(new LinearLayoutManager(this));
        setAdapter(new AppsChatAdapter(this));
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(getAdapter());

        // The subscription is stored so onDestroy can unregister it; every EditChatBean event is
        // routed to onEditActionEvent.
        Disposable register = EventBus.getInstance().register(EditChatBean.class, editChatBean -> onEditActionEvent(this, editChatBean));

        editChatDisposable = register;
    }

    @Override
    public void onStopCleanup() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus instance = EventBus.getInstance();
        Disposable disposable = this.editChatDisposable;
        instance.unregister(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs on TaskExecutor after an 800 ms pause. If the sleep throws, the load still
        // goes ahead.
        TaskExecutor.execute(() -> {
            try {
                Thread.sleep(800);
            } catch (Throwable th) {
                DebugLog.i("sleep error");
            }
            loadData();
        });
    }

    /**
     * Runs on a worker thread, both from onResume and after a deletion. The list is handed to the
     * UI thread through runOnUiThread.
     */
    public final void loadData() {
        AppsNotifyDatabase instance = AppsNotifyDatabase.getInstance(this);
        if (instance == null) {
            return;
        }
        List filesByPkgName = instance.getFilesByPkgName(this.packageName);
        // The deleted-selection count goes back to zero on every reload, before the new list is
        // shown.
        ServiceSettings.getInstance().chatDeletedCount = 0;
        runOnUiThread(() -> updateList(filesByPkgName, this));
    }

    /**
     * A null or empty list closes the screen; for example, deleting every chat ends in finish().
     * totalChatCount is set only after the adapter has the new list. Any exception is printed and
     * swallowed.
     */
    private static void updateList(List list, AppsEditConversationActivity appsEditConversationActivity) {
        try {
            if (list == null || list.isEmpty()) {
                appsEditConversationActivity.finish();
                return;
            }
            AppsChatAdapter adapter2 = appsEditConversationActivity.getAdapter();
            if (adapter2 != null) {
                adapter2.updateData(list);
            }
            RecyclerView.Adapter adapter3 = appsEditConversationActivity.getAdapter();
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
            }
            ServiceSettings.getInstance().totalChatCount = list.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static void onBackClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        appsEditConversationActivity.finish();
    }

    private static void onSelectAllClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        ServiceSettings serviceSettings = appsEditConversationActivity.manager;
        serviceSettings.toggleSelectAll();
    }

    private static void onDeleteClick(AppsEditConversationActivity appsEditConversationActivity, View view) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("source", "Chat");
            jSONObject.put("appname", appsEditConversationActivity.packageName);
            // Analytics errors are caught so that beginDelete still runs.
            AnalyticsTracker.track("ClickDelete", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceSettings serviceSettings = appsEditConversationActivity.manager;
        serviceSettings.beginDelete();
    }

    private static void onEditActionEvent(AppsEditConversationActivity appsEditConversationActivity, EditChatBean editChatBean) {
        EditChatBean.ActionType actionType = editChatBean.actionType;
        if (actionType == null) {
            return;
        }
        // SECELCT_ALL and SECELCT_NONE only change the adapter's selection. SECELCT_COUNT
        // refreshes the counter, the select label and the delete button.
        switch (actionType) {
            case SECELCT_ALL:
                AppsChatAdapter adapter2 = appsEditConversationActivity.getAdapter();
                if (adapter2 != null) {
                    adapter2.selectAll(true);
                    return;
                }
                return;
            case SECELCT_NONE:
                AppsChatAdapter adapter3 = appsEditConversationActivity.getAdapter();
                if (adapter3 != null) {
                    adapter3.selectAll(false);
                    return;
                }
                return;
            case SECELCT_COUNT: {
                AppsEditConversationBinding binding = appsEditConversationActivity.getBinding();
                TextView textView = binding == null ? null : binding.tvNum;
                if (textView != null) {
                    StringBuilder sb = new StringBuilder();
                    ServiceSettings serviceSettings = appsEditConversationActivity.manager;
                    sb.append(serviceSettings.chatDeletedCount);
                    // Appending "" turns the int count into text; a count of 3 shows "3".
                    sb.append("");
                    textView.setText(sb.toString());
                }
                ServiceSettings serviceSettings2 = appsEditConversationActivity.manager;
                // The label offers the opposite action: "unselect all" while everything is
                // selected, otherwise "select all".
                if (serviceSettings2.isChatSelectAll) {
                    AppsEditConversationBinding binding2 = appsEditConversationActivity.getBinding();
                    TextView textView2 = binding2 == null ? null : binding2.tvSelect;
                    if (textView2 != null) {
                        textView2.setText(appsEditConversationActivity.getContext().getString(R.string.ws_del_unselect_all));
                    }
                } else {
                    AppsEditConversationBinding binding3 = appsEditConversationActivity.getBinding();
                    TextView textView3 = binding3 == null ? null : binding3.tvSelect;
                    if (textView3 != null) {
                        textView3.setText(appsEditConversationActivity.getContext().getString(R.string.ws_del_select_all));
                    }
                }
                AppsEditConversationBinding binding4 = appsEditConversationActivity.getBinding();
                Button button = binding4 == null ? null : binding4.btnDeleteApps;
                if (button != null) {
                    ServiceSettings serviceSettings3 = appsEditConversationActivity.manager;
                    // The delete button is enabled only while at least one item is selected.
                    button.setEnabled(serviceSettings3.chatDeletedCount != 0);
                    return;
                }
                return;
            }
            // Leaving edit status clears every selection, then shows the current count.
            case QUIT_EDIT_STATUS: {
                AppsChatAdapter adapter4 = appsEditConversationActivity.getAdapter();
                if (adapter4 != null) {
                    adapter4.selectAll(false);
                }
                AppsEditConversationBinding binding5 = appsEditConversationActivity.getBinding();
                TextView textView4 = binding5 == null ? null : binding5.tvNum;
                if (textView4 != null) {
                    StringBuilder sb2 = new StringBuilder();
                    ServiceSettings serviceSettings4 = appsEditConversationActivity.manager;
                    sb2.append(serviceSettings4.chatDeletedCount);
                    sb2.append("");
                    textView4.setText(sb2.toString());
                    return;
                }
                return;
            }
            case DELETE_SECELCT: {
                // Confirmation dialog. The positive callback deletes, resets the UI and posts
                // DELETE_DONE; the negative callback only dismisses.
                new AppsBatteryDialog(
                        AppsBatteryDialog.DialogType.DELETE,
                        appsEditConversationActivity.getContext(),
                        dialog -> {
                            try {
                                dialog.dismiss();
                                AppsChatAdapter adapter = appsEditConversationActivity.getAdapter();
                                if (adapter != null) {
                                    // The database work runs on a worker thread. The counter and
                                    // button reset below happen right away and do not wait for it.
                                    TaskExecutor.execute(() -> deleteSelectedFromDb(appsEditConversationActivity, adapter));
                                }
                                AppsEditConversationBinding binding = appsEditConversationActivity.getBinding();
                                TextView textView = binding == null ? null : binding.tvNum;
                                if (textView != null) {
                                    textView.setText("0");
                                }
                                AppsEditConversationBinding binding2 = appsEditConversationActivity.getBinding();
                                Button button = binding2 == null ? null : binding2.btnDeleteApps;
                                if (button != null) {
                                    button.setEnabled(false);
                                }
                                EditChatBean event = new EditChatBean();
                                event.actionType = EditChatBean.ActionType.DELETE_DONE;
                                EventBus.getInstance().post(event);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        },
                        dialog -> {
                            try {
                                dialog.dismiss();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        });
                return;
            }
            default:
                return;
        }
    }

    /**
     * Runs on a worker thread. Files are removed by id and chats by selected name, then loadData
     * reloads, which closes the screen if nothing is left.
     */
    private static void deleteSelectedFromDb(AppsEditConversationActivity appsEditConversationActivity, AppsChatAdapter appsChatAdapter) {
        AppsNotifyDatabase instance = AppsNotifyDatabase.getInstance(appsEditConversationActivity.getContext());
        if (instance == null) {
            return;
        }
        instance.fileDao().deleteById(p_2.B(appsChatAdapter.getDeletedIdList()));
        instance.chatDao().deleteByChatName(appsChatAdapter.getSelectChatList());
        appsChatAdapter.getDeletedIdList().clear();
        appsEditConversationActivity.loadData();
    }

    @Override
    public void initViews() {
    }
}
