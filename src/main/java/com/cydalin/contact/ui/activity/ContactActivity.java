/*
 * Lists the device's contacts and lets the user pick some to restore. With contact permission,
 * opening starts a refresh that loads contacts on a global executor through ContactManager and
 * posts updateList back to the UI thread. Without permission it shows the access view and may
 * request permission once. Selection changes arrive through refreshSelectedCount, and recovery
 * goes through ContactRestorer and ends in a confirmation dialog. Returns from settings, the
 * permission prompt or the VIP screen trigger a reload or a select-all refresh, and finishing asks
 * ContactManager to reset its contacts.
 */
package com.cydalin.contact.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.contact.R;

import contact.ui.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import billing.core.ChannelConfig;
import billing.core.VipNavigator;

import java.util.Collections;

import app.util3.PreferenceStore;
import app.util3.TaskExecutors;

import app.analytics.purchase.SensorsTracker;
import app.analytics.BooleanText;

import app.action.PickResult;

import app.contacts.ContactManager;
import app.contacts.ContactRestorer;

import app.contact.ContactInfo;
import app.contact2.ContactBinding;

import dialog.InterruptDialog;

public final class ContactActivity extends CommonBaseViewBindActivity<ContactBinding> implements ContactAdapter.SelectionListener, SwipeRefreshLayout.OnRefreshListener {
    public ContactAdapter adapter;
    /**
     * Preference key for whether initViews may still request permission automatically; it is read
     * with a default of true and set to false once permission has been requested.
     */
    public final String accessDialogKey = "keyContactAccessDialog";
    /**
     * The three request codes tell results apart in onRequestPermissionsResult and
     * onActivityResult: one for the runtime permission, one for the settings screen and one for
     * the VIP screen.
     */
    public final int permissionRequestCode = 10010;
    public final int settingsRequestCode = 10011;
    public final int manageRequestCode = 10012;
    /**
     * The value passed to adapter.selectAll on the next select-all click. refreshSelectedCount
     * sets it true when not every item is selected and false when all are, and the button text
     * follows it.
     */
    public boolean allSelected = true;

    public static final void onOpenSettingsClick(ContactActivity contactActivity, View view) {
        contactActivity.openAppSettings();
    }

    public static final void onRecoverClick(ContactActivity contactActivity, View view) {
        contactActivity.recoverContacts();
    }

    public static final void onCloseClick(ContactActivity contactActivity, View view) {
        contactActivity.finish();
    }

    public static final void onSelectAllClick(ContactActivity contactActivity, View view) {
        contactActivity.adapter.selectAll(contactActivity.allSelected);
    }

    public static final void requestContactPermission(ContactActivity contactActivity) {
        ActivityCompat.requestPermissions(contactActivity, ContactManager.helper.getContactPermissions(), contactActivity.permissionRequestCode);
        // Storing false means initViews will not request permission automatically on later
        // openings, whatever the user answered.
        PreferenceStore.getInstance(contactActivity.getApplication()).putBoolean2(contactActivity.accessDialogKey, Boolean.FALSE);
    }

    /**
     * Runs on the background executor, so the synchronous load blocks there; the UI update is
     * skipped if the activity started finishing in the meantime.
     */
    public static final void loadContactsInBackground(Context context, ContactActivity contactActivity) {
        ContactManager.INSTANCE.loadContactsSync(context);
        if (contactActivity.isFinishing()) {
            return;
        }
        contactActivity.runOnUiThread(() -> onContactsLoaded(contactActivity));
    }

    public static final void onContactsLoaded(ContactActivity contactActivity) {
        contactActivity.updateList();
    }

    public static final void onContactsRecovered(ContactActivity contactActivity, List list) {
        contactActivity.showRecoverConfirm(list);
    }

    public static final void onRecoverConfirmResult(ContactActivity contactActivity, PickResult pickResult) {
        if (pickResult == PickResult.OK) {
            contactActivity.openContacts();
        }
    }

    @Override
    public void onVipRequired() {
        ChannelConfig.setChannel("ContactRecovery");
        VipNavigator.startVipActivityForResult(this, manageRequestCode);
    }

    public final void openContacts() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivity(intent);
    }

    public final void updateList() {
        if (this.binding == null) {
            return;
        }
        ((ContactBinding) this.binding).refreshLayout.setRefreshing(false);
        ArrayList<ContactInfo> contactList = ContactManager.INSTANCE.getContactList();
        // An empty result shows the empty-contacts view and leaves an existing adapter untouched.
        if (contactList.size() == 0) {
            showOnlyView(((ContactBinding) this.binding).emptyContacts);
            return;
        }
        // Reversed in place so contacts at the end of the loaded order appear first.
        Collections.reverse(contactList);
        FrameLayout flData = ((ContactBinding) this.binding).flData;
        showOnlyView(flData);
        // The adapter and the footer are set up only on the first non-empty load; later refreshes
        // just replace the data.
        if (this.adapter == null) {
            this.adapter = new ContactAdapter(contactList, this);
            ((ContactBinding) this.binding).rvContacts.setAdapter(this.adapter);
            ((ContactBinding) this.binding).rvContacts.addFooterView(R.layout.footer_empty_40dp);
            return;
        }
        this.adapter.setData(contactList);
    }

    /**
     * Picking contacts to bring back is for VIP users; the pick controls show only for them.
     */
    public final boolean hasAllFilesAccess() {
        return AccountManager.getInstance(this).isPro2();
    }

    /**
     * Hides all three content views, then shows the requested one. The select-all button is hidden
     * for any view other than the data list. On the data list it is made visible when
     * hasAllFilesAccess is true and otherwise left as it was.
     */
    public final void showOnlyView(View view) {
        ((ContactBinding) this.binding).emptyContacts.setVisibility(View.INVISIBLE);
        ((ContactBinding) this.binding).emptyAccess.setVisibility(View.INVISIBLE);
        ((ContactBinding) this.binding).flData.setVisibility(View.INVISIBLE);
        if (view != ((ContactBinding) this.binding).flData) {
            ((ContactBinding) this.binding).tvSelectAll.setVisibility(View.INVISIBLE);
        } else if (hasAllFilesAccess()) {
            ((ContactBinding) this.binding).tvSelectAll.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
    }

    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, this.settingsRequestCode);
    }

    public final void recoverContacts() {
        SensorsTracker.trackActionEvent("RecoverClick", "source", "ContactRecovery");
        List<ContactInfo> selectedItems = this.adapter.getSelectedItems();
        // The callback passes the same selection that was given to the restorer on to
        // showRecoverConfirm.
        ContactRestorer.instance.recoverContacts(getApplicationContext(), selectedItems, () -> onContactsRecovered(this, selectedItems));
    }

    public final void showRecoverConfirm(List<ContactInfo> list) {
        // An empty list switches to the empty-contacts view; otherwise the selected count is reset
        // to zero, which hides the bottom panel. In both cases the adapter resets and the confirm
        // dialog opens, and choosing OK opens the system contacts screen.
        if (list.isEmpty()) {
            showOnlyView(((ContactBinding) this.binding).emptyContacts);
        } else {
            refreshSelectedCount(0);
        }
        this.adapter.onDataReset();
        InterruptDialog interruptDialog = new InterruptDialog(this);
        interruptDialog.setOnResultListener(pickResult -> onRecoverConfirmResult(this, pickResult));
        interruptDialog.show();
    }

    @Override
    public void initBinding() {
        this.binding = ContactBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void finish() {
        super.finish();
        ContactManager.INSTANCE.resetContactsAsync();
    }

    @Override
    public void initListeners() {
        ((ContactBinding) this.binding).tvRequestAccess.setOnClickListener(view -> onOpenSettingsClick(this, view));
        ((ContactBinding) this.binding).recoverButton.setOnClickListener(view -> onRecoverClick(this, view));
        ((ContactBinding) this.binding).ivBack.setOnClickListener(view -> onCloseClick(this, view));
        ((ContactBinding) this.binding).tvSelectAll.setOnClickListener(view -> onSelectAllClick(this, view));
        ((ContactBinding) this.binding).refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initViews() {
        // With permission, the spinner shows at once and the first load starts. Without it,
        // pull-to-refresh stays disabled until permission arrives through onActivityResult or
        // onRequestPermissionsResult.
        if (ContactManager.helper.hasContactPermission(this)) {
            ((ContactBinding) this.binding).refreshLayout.setRefreshing(true);
            onRefresh();
            return;
        }
        ((ContactBinding) this.binding).refreshLayout.setEnabled(false);
        showOnlyView(((ContactBinding) this.binding).emptyAccess);
        // The request is posted to the root view, so it runs after initViews has returned rather
        // than inside it.
        if (PreferenceStore.getInstance(this).getBoolean(this.accessDialogKey, Boolean.TRUE)) {
            ((ContactBinding) this.binding).getRoot().post(() -> requestContactPermission(this));
        }
    }

    @Override
    public void onRefresh() {
        // The background load gets the application context as its Context, but the Activity itself
        // is still captured for the UI callback.
        Context applicationContext = getApplicationContext();
        TaskExecutors.executeGlobal(() -> loadContactsInBackground(applicationContext, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission granted on the system settings screen is noticed only here; if it was
        // granted, pull-to-refresh is re-enabled and a load starts, and a return without
        // permission does nothing.
        if (requestCode == this.settingsRequestCode) {
            if (ContactManager.helper.hasContactPermission(this)) {
                ((ContactBinding) this.binding).refreshLayout.setEnabled(true);
                onRefresh();
                return;
            }
            return;
        }
        // After the VIP screen, the select-all button is shown and the adapter reset only if
        // hasAllFilesAccess now returns true and a list has already been loaded.
        if (requestCode == this.manageRequestCode && hasAllFilesAccess() && this.adapter != null) {
            ((ContactBinding) this.binding).tvSelectAll.setVisibility(View.VISIBLE);
            this.adapter.onDataReset();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionRequestCode == requestCode) {
            boolean granted = ContactManager.helper.hasContactPermission(this);
            // The grant is read again through hasContactPermission rather than from grantResults,
            // and it is logged as the is_allow property whether it was allowed or not.
            SensorsTracker.trackActionEvent("ClickContactRecoveryPermission", "is_allow", BooleanText.format(granted));
            if (granted) {
                ((ContactBinding) this.binding).refreshLayout.setEnabled(true);
                onRefresh();
            }
        }
    }

    @Override
    public void refreshSelectedCount(int count) {
        boolean selectAll = false;
        if (count == 0) {
            ((ContactBinding) this.binding).llPanel.setVisibility(View.INVISIBLE);
        } else {
            ((ContactBinding) this.binding).tvCount.setText(count + " " + getString(R.string.transfer_select));
            ((ContactBinding) this.binding).llPanel.setVisibility(View.VISIBLE);
        }
        if (count != this.adapter.getItemCount()) {
            selectAll = true;
        }
        if (this.allSelected == selectAll) {
            return;
        }
        this.allSelected = selectAll;
        if (selectAll) {
            ((ContactBinding) this.binding).tvSelectAll.setText(R.string.select_all);
        } else {
            ((ContactBinding) this.binding).tvSelectAll.setText(R.string.unselect_all);
        }
    }
}
