/*
 * Settings screen that shows the login or logout button, the account row, a path list and a PIN
 * list, and sends their clicks on to other screens. Login goes out as request 10004 and PIN
 * actions as requests 10005 to 10007, and onActivityResult matches those codes to close the
 * screen, chain into the next PIN screen or redraw the PIN list. The account row fetches a page
 * address through AccountManager and opens it with modifyAccountLauncher, whose RESULT_OK logs the
 * user out. After each logout path, refreshLoginButton reads the current user again, so the button
 * and the account row follow the login state.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.DialogAction;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.DeleteAccountBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.language.LocaleManager;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.RecyclerPairBinding;
import com.cydalin.drfoneapp.model.pin.PinMode;
import com.cydalin.drfoneapp.ui.activity.ModifyAccountWebActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdConfirmActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdSettingActivity;
import com.cydalin.transmore.ui.send.TransferSendFragment;

import app.analytics.purchase.SensorsTracker;
import app.gallery.TelbeRelManager;
import app.shared.ToastHelper;
import app.ui.dialog4.DialogManager;
import app.util.SpHelper;

public class DrFoneSettingActivity extends CommonBaseViewBindActivity<RecyclerPairBinding> {
    /**
     * Backs pathList and is redrawn through refreshSettings after the add-path dialog returns OK.
     */
    private PathListAdapter profileAdapter;
    /**
     * Backs pinList, and its switch row is redrawn after a RESULT_OK for 10006 or 10007.
     */
    private TelbeRelAdapter pinAdapter;

    /**
     * The account page's result: RESULT_OK, set there after a deletion or its logout call, ends
     * the session here too.
     */
    private final ActivityResultLauncher<Intent> modifyAccountLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    AccountManager.getInstance(AppModuleApplication.getAppContext()).logout();
                    refreshLoginButton();
                }
            });

    @Override
    protected void initBinding() {
        binding = RecyclerPairBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // A null current user means logged out: the button shows format_subtype unselected, while
        // a user gets toast_subtitle2 selected, and refreshLoginButton repeats the same mapping
        // later.
        UserInfoBean userInfoBean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
        if (userInfoBean == null) {
            binding.loginButton.setText(R.string.format_subtype);
            binding.loginButton.setSelected(false);
        } else {
            binding.loginButton.setText(R.string.toast_subtitle2);
            binding.loginButton.setSelected(true);
        }
        // The account row stands only for a logged-in user.
        findViewById(R.id.setting_account).setVisibility(userInfoBean == null ? View.GONE : View.VISIBLE);

        profileAdapter = new PathListAdapter(this);
        binding.pathList.setAdapter(profileAdapter);

        // The listener from createPinListener turns each PIN row action into a screen launch with
        // its own request code.
        pinAdapter = new TelbeRelAdapter(DrFoneSettingActivity.this, createPinListener());
        binding.pinList.setAdapter(pinAdapter);
    }

    @Override
    protected void initListeners() {
        binding.backIcon.setOnClickListener(v -> onCloseClick(v));
        binding.loginButton.setOnClickListener(v -> onLoginClick(v));
        binding.addPathIcon.setOnClickListener(v -> onAvatarClick(v));
        binding.languageLayout.setOnClickListener(v -> onLanguageClick(v));
        findViewById(R.id.setting_account).setOnClickListener(v -> openAccountPage());
    }

    /** Opens the account service's page, where the user changes or deletes the account. */
    private void openAccountPage() {
        AccountManager.getInstance(AppModuleApplication.getAppContext()).fetchLoginUrl((result, code) -> {
            // No address or any code but 0 counts as failure: a toast, and no page opens.
            if (!(result instanceof DeleteAccountBean) || code != 0) {
                ToastHelper.getInstance().showToast(this, getString(R.string.server_err));
                return;
            }
            Intent intent = new Intent(this, ModifyAccountWebActivity.class);
            intent.putExtra("URL", ((DeleteAccountBean) result).getLogin_url());
            intent.putExtra("TITLE", getString(R.string.account_my_account));
            // Going through the registered launcher rather than startActivityForResult sends this
            // page's result to the callback above, not to onActivityResult.
            modifyAccountLauncher.launch(intent);
        });
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onLoginClick(View v) {
        startLogin();
    }

    private void onAvatarClick(View v) {
        showAvatarPicker();
    }

    private void onLanguageClick(View v) {
        // The language label is not set here; onResume rewrites it when this screen comes back.
        startActivityWithArgs(LangSettingActivity.class);
        SensorsTracker.trackEvent("ClickLanguageSwitch");
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login request is handled whatever the result code, and the screen closes afterwards.
        // A logged-in user whose subscriber value is 0 is sent to RecoveryMainActivity first.
        if (requestCode == 10004) {
            UserInfoBean userInfo = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
            if (userInfo != null && userInfo.getSubscriber() == 0) {
                startActivityWithArgs(RecoveryMainActivity.class);
            }
            finish();
        } else if (resultCode == RESULT_OK) {
            // Other codes are acted on only with RESULT_OK: 10005 follows the confirm screen by
            // opening the setting screen under 10003, 10006 redraws the switch row after the
            // setting screen launched for PIN_ON, and 10007 clears the stored password before
            // redrawing it.
            switch (requestCode) {
                case 10005:
                    TelbeRelPwdSettingActivity.launch(this, 10003);
                    break;
                case 10006:
                    pinAdapter.refreshSwitchItem();
                    break;
                case 10007:
                    TelbeRelManager.INSTANCE.clearPassword();
                    pinAdapter.refreshSwitchItem();
                    break;
            }
        }
        // Every result is also passed to the base class after the local handling, including the
        // codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rewritten on each resume so the label matches the saved language, which
        // LangSettingActivity may have changed.
        binding.languageText.setText(LocaleManager.getLanguageName(this.context));
    }

    private void onLogoutClick(View view) {
        // The static SendFragment reference may be null, and only when it is present are its
        // selection hooks called before logout.
        TransferSendFragment sendFragment = TransferSendFragment.SendFragment;
        if (sendFragment != null) {
            sendFragment.onSelected();
            TransferSendFragment.SendFragment.clearSelection();
        }

        // After logout, the saved username, purchase subscription value and stored avatar are
        // blanked and DialogManager is released, all before the button is refreshed.
        AccountManager.getInstance(AppModuleApplication.getAppContext()).logout();
        AccountManager.getInstance(AppModuleApplication.getAppContext()).saveUsername("");
        AccountManager.savePurchaseSub("");
        SpHelper.getInstance(AppModuleApplication.getAppContext()).putString("user_avatar", "");
        DialogManager.getInstance().release();

        refreshLoginButton();
    }

    private void startLogin() {
        // Any exception while reading the user or opening the login screen or dialog is printed
        // and swallowed, so the click does not end the activity.
        try {
            final UserInfoBean userInfoBean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
            if (userInfoBean == null) {
                Intent intent = new Intent(AppModuleApplication.getAppContext(), DFLoginActivity.class);
                // The login screen's result returns to onActivityResult under 10004, which
                // finishes this screen.
                startActivityForResult(intent, 10004);
            } else {
                // A logged-in user gets a confirm dialog instead, and only its confirm listener
                // runs the logout.
                ActionDialog actionDialog = new ActionDialog(context);
                actionDialog.setConfirmListener(view -> onLogoutClick(view));
                actionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLoginButton() {
        final UserInfoBean userInfoBean = AccountManager.getInstance(AppModuleApplication.getAppContext()).getCurrentUserInfo();
        if (userInfoBean == null) {
            binding.loginButton.setText(R.string.format_subtype);
            binding.loginButton.setSelected(false);
        } else {
            binding.loginButton.setText(R.string.toast_subtitle2);
            binding.loginButton.setSelected(true);
        }
        findViewById(R.id.setting_account).setVisibility(userInfoBean == null ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showAvatarPicker() {
        // The icon shows a different drawable while the dialog is open, and onLoginResult puts
        // back the round image on any outcome.
        binding.addPathIcon.setImageDrawable(getDrawable(R.drawable.pic_card_rewind));
        new AddPathDialog(DrFoneSettingActivity.this, reason -> onLoginResult(reason)).show();
    }

    private void onLoginResult(DialogAction reason) {
        if (reason == DialogAction.OK) {
            // Only DialogAction.OK refreshes the path list, posted on pathList to run 300 ms
            // later.
            binding.pathList.postDelayed(() -> refreshSettings(), 300);
        }
        binding.addPathIcon.setImageDrawable(getDrawable(R.drawable.pic_round_image));
    }

    private ValueCallback<PinMode> createPinListener() {
        return pinMode -> {
            // PIN_ON opens the setting screen (10006), PIN_OFF the confirm screen (10007), and
            // PIN_CHANGE the confirm screen (10005) only when a password is stored, otherwise a
            // toast; any other value does nothing.
            if (pinMode == PinMode.PIN_ON) {
                TelbeRelPwdSettingActivity.launch(this, 10006);
            } else if (pinMode == PinMode.PIN_OFF) {
                TelbeRelPwdConfirmActivity.launch(this, 10007);
            } else if (pinMode == PinMode.PIN_CHANGE) {
                if (!TelbeRelManager.INSTANCE.hasPassword()) {
                    ToastHelper.getInstance().showToast(DrFoneSettingActivity.this, getString(R.string.security_password_disable_change_pin));
                    return;
                }
                TelbeRelPwdConfirmActivity.launch(this, 10005);
            }
        };
    }

    private void refreshSettings() {
        profileAdapter.refreshItems();
    }
}
