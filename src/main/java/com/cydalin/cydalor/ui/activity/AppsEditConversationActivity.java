/*
 * Shows the stored chat entries of one app, named by the PKG_NAME extra, in an edit mode where the
 * user selects entries and deletes them. The buttons drive the shared SelectionTracker. The
 * activity reacts to EditStatusEvent posts on the EventBus by refreshing the count label, the
 * select-all text and the delete button, by selecting or clearing every row in the adapter, or by
 * opening a delete confirmation dialog. Confirming removes the selected entries from the database
 * on a background task and reloads, and reloadMessages closes the screen once the app has no
 * entries left.
 */
package com.cydalin.cydalor.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.ui.dialog.AppsBatteryDialog;

import databinding.EditConversationBinding;
import app.adapters.ChatListAdapter;
import app.analytics.AnalyticsTracker;
import app.deleted.SelectionTracker;
import util.EventBus;
import app.util3.Logger;
import app.util3.TaskExecutors;
import event.EditStatusEvent;

import java.util.List;

import org.json.JSONObject;

import pe.x;

import vd.b_2;

public final class AppsEditConversationActivity extends MsgBaseActivity<EditConversationBinding> {

    /**
     * Stays empty until onCreate reads the extra; reloadMessages queries the database by this
     * value.
     */
    public String packageName = "";
    /**
     * Handle returned when subscribing to EditStatusEvent; onDestroy passes it back to unregister
     * so events stop reaching this activity.
     */
    public b_2 editChatDisposable;
    public ChatListAdapter adapter;
    /**
     * Shared tracker instance; the activity both drives it through button clicks and reads its
     * selectedCount and allSelected values when events arrive.
     */
    public SelectionTracker manager;

    @Override
    public void initViewBinding() {
        setBinding(EditConversationBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("PKG_NAME");
        // A missing extra is treated as empty, so a missing or empty extra closes the screen here.
        String extraPkg = getIntent().getStringExtra("PKG_NAME");
        packageName = extraPkg == null ? "" : extraPkg;

        // Returning here skips all the setup below, so no listeners, adapter or event subscription
        // exist for this instance.
        if (packageName.isEmpty()) {
            finish();
            return;
        }

        // These listeners use manager, which is assigned further down; it is only read on a click,
        // after onCreate has finished.
        if (getBinding() != null && getBinding().btnClose != null)
            getBinding().btnClose.setOnClickListener(v -> finish());
        if (getBinding() != null && getBinding().tvSelectAll != null)
            getBinding().tvSelectAll.setOnClickListener(v -> manager.toggleSelectAll());
        if (getBinding() != null && getBinding().btnDelete != null)
            getBinding().btnDelete.setOnClickListener(v -> {
                String eventName = "ClickDelete";
                // A failure while building or sending the analytics event only prints the stack
                // trace, so deleteSelected still runs.
                try {
                    JSONObject props = new JSONObject();
                    props.put("source", "Chat");
                    props.put("appname", packageName);
                    AnalyticsTracker.trackEventWithProps(eventName, props);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                manager.deleteSelected();
            });
        manager = SelectionTracker.getInstance();
        manager.setEditMode(true);
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        editChatDisposable = EventBus.getInstance().register(EditStatusEvent.class, editStatusEvent -> {
            // Events without a status are ignored; switching on a null enum would otherwise throw
            // a NullPointerException.
            if (editStatusEvent.status == null) {
                return;
            }
            switch (editStatusEvent.status) {
                case SECELCT_COUNT:
                    // For example, 3 selected rows show "3" and enable delete, while 0 shows "0"
                    // and disables it.
                    if (getBinding() != null && getBinding().tvSelectedCount != null)
                        getBinding().tvSelectedCount.setText(String.valueOf(manager.selectedCount));

                    // The same button reads as unselect-all while every row is selected and as
                    // select-all otherwise.
                    if (manager.allSelected) {
                        if (getBinding() != null && getBinding().tvSelectAll != null)
                            getBinding().tvSelectAll.setText(getContext().getString(R.string.ws_del_unselect_all));
                    } else {
                        if (getBinding() != null && getBinding().tvSelectAll != null)
                            getBinding().tvSelectAll.setText(getContext().getString(R.string.ws_del_select_all));
                    }

                    if (getBinding() != null && getBinding().btnDelete != null)
                        getBinding().btnDelete.setEnabled(manager.selectedCount != 0);

                    break;
                case DELETE_SECELCT:
                    // The first callback performs the deletion; the second only dismisses the
                    // dialog.
                    new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, getContext(), (dialog) -> {
                        try {
                            dialog.dismiss();

                            // The background task below works on this captured adapter reference.
                            ChatListAdapter chatAdapter = adapter;
                            if (chatAdapter != null) {
                                // Database writes run off the main thread; reloadMessages posts
                                // its own UI update back to the main thread.
                                TaskExecutors.executeGlobal(() -> {
                                    AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(getContext());
                                    if (db == null) return;
                                    db.getChatDao().deleteByIds(x.r0(chatAdapter.getSelectedIds()));
                                    db.getFileDao().deleteByNames(chatAdapter.getSelectedNames());
                                    // Clearing the ids after both deletes keeps a later deletion
                                    // from reusing entries that are already gone.
                                    chatAdapter.getSelectedIds().clear();
                                    reloadMessages();
                                });
                            }

                            // These resets run as soon as the task is scheduled, without waiting
                            // for the deletion to finish.
                            if (getBinding() != null && getBinding().tvSelectedCount != null)
                                getBinding().tvSelectedCount.setText("0");
                            if (getBinding() != null && getBinding().btnDelete != null)
                                getBinding().btnDelete.setEnabled(false);
                            // This activity's own switch takes the default branch for DELETE_DONE;
                            // the post is for any other subscribers.
                            EditStatusEvent evet = new EditStatusEvent();
                            evet.status = EditStatusEvent.EditStatus.DELETE_DONE;
                            EventBus.getInstance().post(evet);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }, (dialog) -> {
                        try {
                            dialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case SECELCT_ALL:
                    if (adapter != null)
                        adapter.selectAll(true);
                    break;
                case SECELCT_NONE:
                    if (adapter != null)
                        adapter.selectAll(false);
                    break;
                case QUIT_EDIT_STATUS:
                    // The selection is cleared first, so the label then shows the tracker's
                    // updated count.
                    if (adapter != null)
                        adapter.selectAll(false);
                    if (getBinding() != null && getBinding().tvSelectedCount != null)
                        getBinding().tvSelectedCount.setText(String.valueOf(manager.selectedCount));
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(editChatDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the list in the background after a short delay
        TaskExecutors.executeGlobal(() -> {
            try {
                Thread.sleep(800L);
            } catch (Throwable e) {
                // If the sleep is interrupted, the reload still runs, only sooner.
                Logger.log("sleep error");
            }
            reloadMessages();
        });
    }

    /**
     * Reads the entries of the current app from the database and shows them on the main thread;
     * closes the screen when there is nothing left.
     */
    public final void reloadMessages() {
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(this);
        if (db == null) return;

        // The query runs on the calling thread, which is a background task both from onResume and
        // after a deletion.
        List newBeans = db.queryEntities(packageName);
        // The list is being refilled, so any earlier selection count no longer applies.
        SelectionTracker.getInstance().selectedCount = 0;

        runOnUiThread(() -> {
            try {
                // An empty result closes the screen, for example after the app's last entry has
                // been deleted.
                if (newBeans == null || newBeans.isEmpty()) {
                    finish();
                    return;
                }
                if (adapter != null)
                    adapter.addBeans(newBeans);

                if (adapter != null)
                    adapter.notifyDataSetChanged();

                // Records how many entries were loaded; 5 entries set totalCount to 5.
                SelectionTracker.getInstance().totalCount = newBeans.size();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

}
