/*
 * Lists the user's keywords from KeywordsDatabase and leads to screens for adding, editing and
 * viewing messages per keyword. The list is read in initData and drawn in initViews. It is drawn
 * again after a pull to refresh, after a successful editor result, and after the add dialog's save
 * finishes. Users who are not VIP may add a keyword only while the list is empty, and may open
 * only the first keyword; any other attempt opens the VIP screen. The volatile saving flag, set by
 * flushKeywords and cleared by SaveKeywordTask, keeps finish from closing the screen mid-save.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;

import app.adapters.KeywordAdapter;
import app.analytics.purchase.SensorsTracker;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;
import databinding.MsgKeywordBinding;
import app.keyword.AddKeywordDialog;
import app.model.KeywordBean;
import app.action.PickResult;
import util.ListHelper;

import java.util.List;

public final class MsgKeywordActivity extends CommonBaseViewBindActivity<MsgKeywordBinding> implements SwipeRefreshLayout.OnRefreshListener {
    public KeywordAdapter keywordAdapter;
    /**
     * Assigned only in initData; later redraws pass fresh lists straight to renderKeywords, so the
     * add and edit checks use the list as first read.
     */
    public List<? extends KeywordBean> keywords;
    /**
     * Matched against the request code in onActivityResult to recognise the editor's result.
     */
    public final int requestCode = 2561;
    /**
     * Read in finish and written from flushKeywords and SaveKeywordTask; while true, the back
     * button and close button cannot close the screen.
     */
    public volatile boolean saving;

    public static void onPickResult(MsgKeywordActivity activity, PickResult it) {
        // Only a confirmed add dialog starts a save; any other result leaves the list as it is.
        if (it == PickResult.OK) {
            activity.flushKeywords();
        }
    }

    public static void onKeywordsLoaded(MsgKeywordActivity activity, List list) {
        // The load callback is dropped once the screen is finishing; otherwise the result is moved
        // to the UI thread.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> onKeywordsLoadedUi(activity, list));
    }

    public static void onKeywordsSaved(MsgKeywordActivity activity, Boolean it) {
        // The save result is wrapped in SaveKeywordTask so the redraw and the clearing of the flag
        // happen on the UI thread.
        activity.runOnUiThread(new SaveKeywordTask(it, activity));
    }

    public static void onKeywordSelected(MsgKeywordActivity this$0, KeywordAdapter.KeywordSelection it) {
        SensorsTracker.trackEvent("ClickKeywordMessages");
        // Position 0 stays free for everyone, e.g. a non-VIP tap on the third keyword (position 2)
        // goes to openVip.
        if (this$0.isVip() || it.getPosition() == 0) {
            // The keyword is stored statically before the screen starts, because
            // startActivityWithArgs is given only the class.
            MsgKeywordNotifyActivity.storeKeyword(it.getKeyword());
            this$0.startActivityWithArgs(MsgKeywordNotifyActivity.class);
            return;
        }
        this$0.openVip();
    }

    public final void onAddKeyword() {
        SensorsTracker.trackEvent("ClickAddNewKeyword");
        // Adding is allowed for a first keyword or for VIP users.
        if (ListHelper.isEmpty(this.keywords) || isVip()) {
            new AddKeywordDialog(this, result -> onPickResult(this, result));
            return;
        }
        openVip();
    }

    public boolean isVip() {
        return AccountManager.getInstance(this).isPro2();
    }

    public final void openVip() {
        ChannelConfig.setChannel("Keyword");
        VipNavigator.startVipActivity(this);
    }

    public final void openKeywordEditor() {
        List<? extends KeywordBean> list = this.keywords;
        // With no keywords there is nothing to edit, so the editor is not opened.
        if (ListHelper.isEmpty(list)) {
            return;
        }
        startActivityForResult(new Intent(this, MsgKeywordEditActivity.class), this.requestCode);
    }

    public final void flushKeywords() {
        if (this.binding == null) {
            return;
        }
        // The spinner and saving flag are set before the asynchronous save, so finish is blocked
        // until SaveKeywordTask runs.
        this.binding.swipeRefresh.setRefreshing(true);
        this.saving = true;
        KeywordsDatabase.flushPendingKeywords(getApplicationContext(), saved -> onKeywordsSaved(this, saved));
    }

    public final void renderKeywords(List<? extends KeywordBean> list) {
        View editButton;
        RecyclerView recyclerView;
        boolean empty = ListHelper.isEmpty(list);
        // An empty list hides the add and edit buttons with INVISIBLE. The two branches pass the
        // empty layout and the list to toggleVisibility in opposite order.
        if (empty) {
            View addButton2 = this.binding == null ? null : this.binding.addButton;
            if (addButton2 != null) {
                addButton2.setVisibility(View.INVISIBLE);
            }
            View editButton3 = this.binding == null ? null : this.binding.editButton;
            if (editButton3 != null) {
                editButton3.setVisibility(View.INVISIBLE);
            }
            LinearLayout linearLayout = this.binding == null ? null : this.binding.emptyLayout;
            RecyclerView recyclerView2 = this.binding == null ? null : this.binding.keywordList;
            toggleVisibility(linearLayout, recyclerView2);
        } else {
            KeywordAdapter keywordAdapter = this.keywordAdapter;
            // The adapter and its select listener are made once, on the first non-empty list;
            // later lists go through updateData.
            if (keywordAdapter == null) {
                this.keywordAdapter = new KeywordAdapter(list);
                this.keywordAdapter.setOnSelectListener(selection -> onKeywordSelected(this, selection));
                if (this.binding != null) {
                    recyclerView = this.binding.keywordList;
                } else {
                    recyclerView = null;
                }
                if (recyclerView != null) {
                    recyclerView.setAdapter(this.keywordAdapter);
                }
            } else if (keywordAdapter != null) {
                keywordAdapter.updateData(list);
            }
            View addButton4 = this.binding == null ? null : this.binding.addButton;
            if (addButton4 != null) {
                addButton4.setVisibility(View.VISIBLE);
            }
            View editButton5 = this.binding == null ? null : this.binding.editButton;
            if (editButton5 != null) {
                editButton5.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView3 = this.binding == null ? null : this.binding.keywordList;
            LinearLayout linearLayout2 = this.binding == null ? null : this.binding.emptyLayout;
            toggleVisibility(recyclerView3, linearLayout2);
        }
        if (this.binding != null) {
            editButton = this.binding.editButton;
        } else {
            editButton = null;
        }
        if (editButton != null) {
            // Computed from the same emptiness check, so edit is disabled exactly when the list is
            // empty.
            editButton.setEnabled(!empty);
        }
    }

    public static void onKeywordsLoadedUi(MsgKeywordActivity activity, List list) {
        MsgKeywordBinding binding = activity.binding;
        if (binding == null) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        if (swipeRefreshLayout != null) {
            // Stops the pull-to-refresh spinner before the new list is drawn.
            swipeRefreshLayout.setRefreshing(false);
        }
        activity.renderKeywords(list);
    }

    @Override
    public void initBinding() {
        this.binding = MsgKeywordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        this.keywords = KeywordsDatabase.getKeywords();
    }

    // Stays open while new keywords are still being saved.
    @Override
    public void finish() {
        if (this.saving) {
            return;
        }
        super.finish();
    }

    @Override
    public void initListeners() {
        View addButton;
        View addFab;
        View backButton;
        SwipeRefreshLayout swipeRefreshLayout;
        View editButton = this.binding == null ? null : this.binding.editButton;
        if (editButton != null) {
            editButton.setOnClickListener(view -> onEditClicked(this, view));
        }
        if (this.binding == null) {
            addButton = null;
        } else {
            addButton = this.binding.addButton;
        }
        if (addButton != null) {
            addButton.setOnClickListener(view -> onAddClicked(this, view));
        }
        if (this.binding == null) {
            addFab = null;
        } else {
            addFab = this.binding.addFab;
        }
        if (addFab != null) {
            addFab.setOnClickListener(view -> onAddFabClicked(this, view));
        }
        if (this.binding == null) {
            backButton = null;
        } else {
            backButton = this.binding.backButton;
        }
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClicked(this, view));
        }
        if (this.binding == null) {
            swipeRefreshLayout = null;
        } else {
            swipeRefreshLayout = this.binding.swipeRefresh;
        }
        if (swipeRefreshLayout != null) {
            // The activity itself receives refreshes through onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    public static void onEditClicked(MsgKeywordActivity activity, View it) {
        activity.openKeywordEditor();
    }

    public static void onAddClicked(MsgKeywordActivity activity, View it) {
        activity.onAddKeyword();
    }

    public static void onAddFabClicked(MsgKeywordActivity activity, View it) {
        activity.onAddKeyword();
    }

    public static void onBackClicked(MsgKeywordActivity activity, View it) {
        // Routed through the overridden finish, so a close during a save is ignored.
        activity.finish();
    }

    @Override
    public void initViews() {
        renderKeywords(this.keywords);
    }

    @Override
    public void onRefresh() {
        // Loads asynchronously and hands the list to onKeywordsLoaded, which returns to the UI
        // thread.
        KeywordsDatabase.loadKeywords(getApplicationContext(), list -> onKeywordsLoaded(this, list));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a successful result from the editor request causes the list to be read again.
        if (i2 != RESULT_OK) {
            return;
        }
        if (i == this.requestCode) {
            renderKeywords(KeywordsDatabase.getKeywords());
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish instead of the default back handling so that the saving check also applies
        // to the system back key.
        finish();
    }

    @Override
    public void onDestroy() {
        SwipeRefreshLayout swipeRefreshLayout;
        if (this.binding == null) {
            swipeRefreshLayout = null;
        } else {
            swipeRefreshLayout = this.binding.swipeRefresh;
        }
        if (swipeRefreshLayout != null) {
            // Listeners are cleared before super.onDestroy so later callbacks do not reach this
            // activity.
            swipeRefreshLayout.setOnRefreshListener(null);
        }
        KeywordAdapter keywordAdapter = this.keywordAdapter;
        if (keywordAdapter != null) {
            keywordAdapter.setOnSelectListener(null);
        }
        super.onDestroy();
    }

    /**
     * Posted to the UI thread by onKeywordsSaved with the save result and the activity it updates.
     */
    public static final class SaveKeywordTask implements Runnable {
        public final Boolean val;
        public final MsgKeywordActivity activity;

        public SaveKeywordTask(Boolean saved, MsgKeywordActivity msgKeywordActivity) {
            this.val = saved;
            this.activity = msgKeywordActivity;
        }

        public final void trackResult(String result) {
            SensorsTracker.trackActionEvent("AddNewKeywordResult", "is_success", result);
        }

        @Override
        public void run() {
            // On success the list is read again and drawn; either way the outcome is sent as
            // "Success" or "Failed".
            if (this.val) {
                this.activity.renderKeywords(KeywordsDatabase.getKeywords());
                trackResult("Success");
            } else {
                trackResult("Failed");
            }
            this.activity.binding.swipeRefresh.setRefreshing(false);
            // Cleared on both outcomes, after the spinner stops, so finish works again.
            this.activity.saving = false;
        }
    }
}
