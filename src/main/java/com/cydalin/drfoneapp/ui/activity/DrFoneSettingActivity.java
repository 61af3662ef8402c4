/*
 * Settings screen for the account, the interface language and the PIN lock. The login state from
 * AccountManager decides which account rows show, and it is read again after a logout. The
 * delete-account row fetches a URL and passes it to ModifyAccountWebActivity through the launcher;
 * an OK result from that screen logs the user out here. PIN actions from SettingsAdapter open the
 * TelbeRel password screens, and their results come back through onActivityResult, matched by the
 * request-code fields. The language row opens LangSettingActivity, and onResume reads the language
 * name again in case it changed.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.recyclebin.RecoverPathAdapter;
import app.recyclebin.SettingsAdapter;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.DeleteAccountBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.drfoneapp.AppMainActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdConfirmActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdSettingActivity;

import account.AccountManager;

import app.action.PickResult;
import app.analytics.AnalyticsTracker;
import app.account.UnbindWsidTask;
import app.binding2.ListPanelBinding;
import app.callback.ResultCallback;
import app.dialog2.ActionDialog;
import app.dialog2.FileNameDialog;
import app.ui.dialog4.DialogManager;
import app.language.LocaleManager;
import app.pin.PinAction;
import app.secret.TelbeRelManager;
import app.transfer2.TransferSendFragment;
import app.uripermission.ToastManager;
import app.util3.Logger;
import app.util3.ToastUtils;

public class DrFoneSettingActivity extends CommonBaseViewBindActivity<ListPanelBinding> {

    /**
     * Request codes that are passed when starting screens for a result and matched again in
     * onActivityResult, so each must stay distinct. requestPinSetting is sent after a confirmed
     * PIN change and has no case of its own, so it falls to the default branch.
     */
    public final int requestPinSetting = 10003;
    public final int requestLogin = 10004;
    public final int requestPinChange = 10005;
    public final int requestPinOn = 10006;
    public final int requestPinOff = 10007;

    /**
     * Registered while the activity is being constructed, before it starts, as the result API
     * requires. Results from ModifyAccountWebActivity arrive in onLoginResult.
     */
    public final ActivityResultLauncher<Intent> modifyAccountLauncher = registerForActivityResult(
            new e.c_2(), this::onLoginResult);

    /**
     * settingsAdapter fills firstList and is refreshed after the right-icon dialog returns OK.
     * pinAdapter fills secondList and reports PIN actions through createPinStateListener.
     */
    public RecoverPathAdapter settingsAdapter;
    public SettingsAdapter pinAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initBinding() {
        binding = ListPanelBinding.inflate(getLayoutInflater());
    }

    public final void launchAccountWeb(String url, String title) {
        Intent intent = new Intent(this, ModifyAccountWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        modifyAccountLauncher.launch(intent);
    }

    /**
     * The logged-in state shows the delete-account row (topRow) and the footer divider.
     * showLoggedOutState hides both with GONE, so they take no space.
     */
    public final void showLoggedInState() {
        binding.titleText.setText(2132017974);
        binding.topRow.setVisibility(View.VISIBLE);
        binding.footerDivider.setVisibility(View.VISIBLE);
    }

    public final void showLoggedOutState() {
        binding.titleText.setText(2132017970);
        binding.topRow.setVisibility(View.GONE);
        binding.footerDivider.setVisibility(View.GONE);
    }

    /**
     * A null user-info bean from AccountManager means logged out. This runs at startup and again
     * after a logout so that the rows match the account.
     */
    public final void updateLoginState() {
        UserInfoBean loginBean = AccountManager.getInstance(this).getUserInfo();
        if (loginBean == null) {
            showLoggedOutState();
        } else {
            showLoggedInState();
        }
    }

    @Override
    public void initListeners() {
        // Each click goes through a private handler: middleRow opens language settings, topRow
        // starts account deletion, and bottomRow starts the login or logout path.
        binding.leftIcon.setOnClickListener(this::onBackClicked);
        binding.rightIcon.setOnClickListener(this::onShowDialogClicked);
        binding.middleRow.setOnClickListener(this::onLanguageSwitchClicked);
        binding.topRow.setOnClickListener(this::onDeleteAccountClicked);
        binding.bottomRow.setOnClickListener(this::onLogoutClicked);
    }

    @Override
    public void initViews() {
        updateLoginState();

        settingsAdapter = new RecoverPathAdapter(this);
        binding.firstList.setAdapter(settingsAdapter);

        pinAdapter = new SettingsAdapter(this, createPinStateListener());
        binding.secondList.setAdapter(pinAdapter);
    }

    /**
     * The right icon switches to one drawable while the dialog is open. onConfirmResult switches
     * it to another drawable when the dialog reports back, whatever the result.
     */
    public final void showConfirmDialog() {
        binding.rightIcon.setImageDrawable(getDrawable(2131231537));
        new FileNameDialog(this, this::onConfirmResult).show();
    }

    /**
     * Asks AccountManager for a URL and opens it with a title in ModifyAccountWebActivity. A null
     * bean or any nonzero int code shows an error toast instead, so a failed request never opens
     * the page.
     */
    public final void deleteAccount() {
        AccountManager.getInstance(this).fetchLoginUrl(new AccountManager.ResultCallback<DeleteAccountBean>() {
            @Override
            public void onResult(DeleteAccountBean deleteAccountBean, int i) {
                Logger.debug(deleteAccountBean + " " + i);
                if (deleteAccountBean == null || i != 0) {
                    ToastUtils.showResourceToast(2132018148);
                } else {
                    openAccountWeb(DrFoneSettingActivity.this,
                            deleteAccountBean.getLogin_url(),
                            getString(2132017162));
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onShowDialogClicked(View view) {
        showConfirmDialog();
    }

    private void onLanguageSwitchClicked(View view) {
        startActivityWithArgs(LangSettingActivity.class);
        AnalyticsTracker.trackEventAsync("ClickLanguageSwitch");
    }

    private void onDeleteAccountClicked(View view) {
        deleteAccount();
    }

    private void onLogoutClicked(View view) {
        showAccountMenu();
    }

    /**
     * Runs from the ActionDialog click. If the transfer fragment's static instance exists, it is
     * refreshed and its selection cleared. After that every binding is unbound, the bottom dialog
     * is cancelled, and the rows are redrawn from the account state.
     */
    private void onLogoutConfirmed(View view) {
        if (TransferSendFragment.instance != null) {
            TransferSendFragment.instance.refresh();
            TransferSendFragment.instance.clearSelection();
        }
        UnbindWsidTask.unbindAll(this);
        DialogManager.getInstance().cancelBottomDialog();
        updateLoginState();
    }

    private void onConfirmResult(PickResult result) {
        if (result == PickResult.OK) {
            // The refresh is posted on firstList with a 300 ms delay, so it runs later on the main
            // thread rather than inside the dialog callback.
            binding.firstList.postDelayed(this::refreshSettings, 300L);
        }
        binding.rightIcon.setImageDrawable(getDrawable(2131231538));
    }

    /**
     * ModifyAccountWebActivity sets RESULT_OK when its page reports a deletion or a logout, and
     * the local session is then logged out. A cancel or a plain close leaves the account as it is.
     */
    private void onLoginResult(ActivityResult result) {
        if (result.b() == RESULT_OK) {
            AccountManager.getInstance(this).logout();
            showLoggedOutState();
        }
    }

    /**
     * PIN_ON goes straight to setting a new PIN. PIN_OFF and PIN_CHANGE first ask for the current
     * PIN. PIN_CHANGE is refused with a toast when no password is stored. Any other action does
     * nothing.
     */
    private void onPinStateSelected(PinAction action) {
        if (action == PinAction.PIN_ON) {
            TelbeRelPwdSettingActivity.startForResult(this, requestPinOn);
        } else if (action == PinAction.PIN_OFF) {
            TelbeRelPwdConfirmActivity.startForResult(this, requestPinOff);
        } else if (action == PinAction.PIN_CHANGE) {
            if (!TelbeRelManager.INSTANCE.hasPassword()) {
                ToastManager.getInstance().show(this, getString(2132018351));
                return;
            }
            TelbeRelPwdConfirmActivity.startForResult(this, requestPinChange);
        }
    }

    private void refreshSettings() {
        settingsAdapter.refresh();
    }

    /**
     * When logged out, this opens DFLoginActivity under requestLogin. When logged in, it shows an
     * ActionDialog whose click runs onLogoutConfirmed. Any exception is printed and swallowed, so
     * the click then has no effect.
     */
    public final void showAccountMenu() {
        try {
            UserInfoBean loginBean = AccountManager.getInstance(this).getUserInfo();
            if (loginBean == null) {
                startActivityForResult(new Intent(this, DFLoginActivity.class), requestLogin);
            } else {
                ActionDialog dialog = new ActionDialog(context);
                dialog.setClickListener(this::onLogoutConfirmed);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ResultCallback<PinAction> createPinStateListener() {
        return this::onPinStateSelected;
    }

    public static void openAccountWeb(DrFoneSettingActivity activity, String url, String title) {
        activity.launchAccountWeb(url, title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login result is handled whatever resultCode is. If a user is now logged in with
        // subscriber equal to 0, the main screen is started, and this screen always finishes.
        if (requestCode == requestLogin) {
            UserInfoBean loginBean = AccountManager.getInstance(this).getUserInfo();
            if (loginBean != null && loginBean.getSubscriber() == 0) {
                startActivityWithArgs(AppMainActivity.class);
            }
            finish();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestPinChange:
                    TelbeRelPwdSettingActivity.startForResult(this, requestPinSetting);
                    break;
                case requestPinOn:
                    pinAdapter.refreshPinItem();
                    break;
                case requestPinOff:
                    TelbeRelManager.INSTANCE.clearPassword();
                    pinAdapter.refreshPinItem();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the label shows the new name after returning from
        // LangSettingActivity.
        binding.itemText2.setText(LocaleManager.getCurrentLanguageName(context));
    }
}
