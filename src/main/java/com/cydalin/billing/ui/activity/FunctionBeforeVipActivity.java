/*
 * Shows a free-user screen where the user picks features from five categories (recovery, unlock,
 * transfer, repair, tools) and reports the picks as analytics events. Each category card opens one
 * shared ChoosePopupWindow with that category's localized titles, and the popup's onChoose
 * callback toggles the picked title in a shared title list and its numeric type in a per-category
 * list. The shared title list gates the Next button. On Next, each per-category entry is mapped to
 * a fixed option name and sent as one event before the activity finishes; Skip sends a single
 * event and finishes.
 */
package com.cydalin.billing.ui.activity;

import android.os.Handler;
import android.view.View;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import app.analytics.purchase.SensorsTracker;
import com.cydalin.drfone.common.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import databinding.FunctionBeforeVipBinding;
import handler.HandlerProvider;

public class FunctionBeforeVipActivity extends CommonBaseViewBindActivity<FunctionBeforeVipBinding> {
    private ChoosePopupWindow beforeChoosePopupWindows;
    /**
     * Category codes that the card click handlers pass to show and that onChoose receives back as
     * optionType; the switch in onChoose uses them to pick the per-category list.
     */
    private final int TYPE_RECOVER = 0;
    private final int TYPE_UNLOCK = 1;
    private final int TYPE_TRANSFER = 2;
    private final int TYPE_REPAIR = 3;
    private final int TYPE_TOOLS = 4;
    /**
     * Titles of every selected option across all categories, toggled by title text; whether it is
     * empty sets the Next button's enabled state and is the early exit in onNextClick.
     */
    private final ArrayList<String> mSelectItemList = new ArrayList<>();
    /**
     * Each per-category list holds the popup's type values as decimal strings, such as "3", which
     * onNextClick parses back to int for the option-name mappers.
     */
    private final ArrayList<String> mRecoverSelectItemList = new ArrayList<>();
    private final ArrayList<String> mUnlockSelectItemList = new ArrayList<>();
    private final ArrayList<String> mTransferSelectItemList = new ArrayList<>();
    private final ArrayList<String> mRepairSelectItemList = new ArrayList<>();
    private final ArrayList<String> mToolsSelectItemList = new ArrayList<>();

    @Override
    public void initViews() {
        // Sent on every initViews call, before any listener is set.
        SensorsTracker.trackActionEvent("LaunchFunctionPageDisplay", "user_type", "Free_User");
        binding.tvSkipFunctionChoose.setOnClickListener(this::onSkipClick);
        binding.btnToNext.setOnClickListener(this::onNextClick);
        // One popup serves all five cards; the card listeners registered below call show on this
        // instance, so it is built first.
        beforeChoosePopupWindows = new ChoosePopupWindow(new ChoosePopupWindow.ChoosePopupListener() {
            @Override
            public void onChoose(String title, int type,int optionType) {
                // Selecting the same title again removes it, so each onChoose call flips the
                // title's state.
                if (mSelectItemList.contains(title)) {
                    mSelectItemList.remove(title);
                } else {
                    mSelectItemList.add(title);
                }
                   // For example, optionType TYPE_UNLOCK with type 2 toggles "2" in
                   // mUnlockSelectItemList, which Next later reports as "UnlockIOSScreen". An
                   // optionType outside 0–4 matches no case, so only the title list changes.
                   switch (optionType) {
                    case TYPE_RECOVER:
                        toggleSelection(mRecoverSelectItemList,""+type);
                        break;
                    case TYPE_UNLOCK:
                        toggleSelection(mUnlockSelectItemList,""+type);
                        break;
                    case TYPE_TRANSFER:
                        toggleSelection(mTransferSelectItemList,""+type);
                        break;
                    case TYPE_REPAIR:
                        toggleSelection(mRepairSelectItemList,""+type);
                        break;
                    case TYPE_TOOLS:
                        toggleSelection(mToolsSelectItemList,""+type);
                        break;
                }

                // The callback may run when binding is null; the guard skips the button update
                // instead of dereferencing it.
                if (binding == null) return;
                binding.btnToNext.setEnabled(!mSelectItemList.isEmpty());
            }

            @Override
            public void onDismiss() {
                // Every arrow is reset, not only the one whose card opened the popup, since the
                // listener does not know which card was used. Next is re-evaluated from the title
                // list here as well.
                if (binding == null) return;
                binding.ivRecoverArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair);
                binding.ivUnlockArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair);
                binding.ivTransferArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair);
                binding.ivRepairArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair);
                binding.ivToolsArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair);
                binding.btnToNext.setEnabled(!mSelectItemList.isEmpty());
            }
        });
        binding.cvRecover.setOnClickListener(this::onRecoverClick);
        binding.cvUnlock.setOnClickListener(this::onUnlockClick);
        binding.cvTransfer.setOnClickListener(this::onTransferClick);
        binding.cvRepair.setOnClickListener(this::onRepairClick);
        binding.cvTools.setOnClickListener(this::onToolsClick);
    }



    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }



    @Override
    public void initBinding() {
        // Supplies the view binding that the other methods read through the binding field.
        binding = FunctionBeforeVipBinding.inflate(getLayoutInflater());
    }

    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    /**
     * Reports the skip and closes the screen without sending any of the current selections.
     */
    private void onSkipClick(View view) {
        SensorsTracker.trackEvent("FreeChooseFunctionClickSkip");
        finish();
    }

    /**
     * Sends one FreeChooseFunctionDone event per per-category entry, in the order Recovery,
     * Unlock, Transfer, Repair, Tools, and then finishes. Each category loop has its own try, so
     * an exception from parseInt or JSONObject.put stops the rest of that category only. Later
     * categories and finish still run.
     */
    private void onNextClick(View view) {
        if (mSelectItemList.isEmpty()) return;
        if (!mRecoverSelectItemList.isEmpty()) {
            try {
                for (String recoverItem : mRecoverSelectItemList) {
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put("Type", "Recovery");
                    // For example, "0" parses to 0, which no case in getRecoverOptionName matches,
                    // so it reports "VideoRecovery".
                    eventJsonObject.put("Option", getRecoverOptionName(Integer.parseInt(recoverItem)));
                    SensorsTracker.trackEventWithProps("FreeChooseFunctionDone", eventJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!mUnlockSelectItemList.isEmpty()) {
            try {
                for (String unlockItem : mUnlockSelectItemList) {
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put("Type", "Unlock");
                    eventJsonObject.put("Option", getUnlockOptionName(Integer.parseInt(unlockItem)));
                    SensorsTracker.trackEventWithProps("FreeChooseFunctionDone", eventJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!mTransferSelectItemList.isEmpty()) {
            try {
                for (String transferItem : mTransferSelectItemList) {
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put("Type", "Transfer");
                    eventJsonObject.put("Option", getTransferOptionName(Integer.parseInt(transferItem)));
                    SensorsTracker.trackEventWithProps("FreeChooseFunctionDone", eventJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!mRepairSelectItemList.isEmpty()) {
            try {
                for (String repairItem : mRepairSelectItemList) {
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put("Type", "Repair");
                    eventJsonObject.put("Option", getRepairOptionName(Integer.parseInt(repairItem)));
                    SensorsTracker.trackEventWithProps("FreeChooseFunctionDone", eventJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!mToolsSelectItemList.isEmpty()) {
            try {
                for (String toolsItem : mToolsSelectItemList) {
                    JSONObject eventJsonObject = new JSONObject();
                    eventJsonObject.put("Type", "Tools");
                    eventJsonObject.put("Option", getToolsOptionName(Integer.parseInt(toolsItem)));
                    SensorsTracker.trackEventWithProps("FreeChooseFunctionDone", eventJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void onRecoverClick(View view) {
        // The up arrow marks the open popup; onDismiss swaps it back to the down arrow.
        binding.ivRecoverArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair_up);
        List<String> itemNames = getRecoverItemTitles();
        // The popup receives the category code, this category's titles and the shared title list.
        beforeChoosePopupWindows.show(view, TYPE_RECOVER, itemNames, mSelectItemList);
    }

    private void onUnlockClick(View view) {
        binding.ivUnlockArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair_up);
        List<String> itemNames = getUnlockItemTitles();
        beforeChoosePopupWindows.show(view, TYPE_UNLOCK, itemNames, mSelectItemList);
    }

    private void onTransferClick(View view) {
        binding.ivTransferArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair_up);
        List<String> itemNames = getTransferItemTitles();
        beforeChoosePopupWindows.show(view, TYPE_TRANSFER, itemNames, mSelectItemList);
    }

    private void onRepairClick(View view) {
        binding.ivRepairArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair_up);
        List<String> itemNames = getRepairItemTitles();
        beforeChoosePopupWindows.show(view, TYPE_REPAIR, itemNames, mSelectItemList);
    }

    private void onToolsClick(View view) {
        binding.ivToolsArrow.setImageResource(com.cydalin.billing.R.drawable.ic_arrow_gray_ios_repair_up);
        List<String> itemNames = getToolsItemTitles();
        beforeChoosePopupWindows.show(view, TYPE_TOOLS, itemNames, mSelectItemList);
    }

    /**
     * Membership uses String equality, so passing the same value twice leaves the list as it
     * started. Callers pass the per-category lists.
     */
    public final void toggleSelection(ArrayList<String> list, String item) {
        if (list.contains(item)) {
            list.remove(item);
        } else {
            list.add(item);
        }
    }
    /**
     * Maps a recovery type number to its event name; 1–6 have explicit cases, and 0 or any other
     * unmatched value falls to "VideoRecovery". The cases follow the order of
     * getRecoverItemTitles, so title index 5 reports "TelbeRel".
     */
    public final String getRecoverOptionName(int type) {
        switch (type) {
            case 1:
                return "PhotoRecovery";
            case 2:
                return "ContactRecovery";
            case 3:
                return "FileRecovery";
            case 4:
                return "AudioRecovery";
            case 5:
                return "TelbeRel";
            case 6:
                return "RecoverSocialMessages";

            default:
                return "VideoRecovery";
        }
    }

    /**
     * Builds a new list on each call. Index 0 is the video title, matching the default of
     * getRecoverOptionName, and the rest follow its cases 1–6.
     */
    public final List<String> getRecoverItemTitles() {
        List<String> itemNames = new ArrayList<>();
        itemNames.add(getString(R.string.drfone_video_recovery));
        itemNames.add(getString(R.string.drfone_photo_recovery));
        itemNames.add(getString(R.string.contact_recovery));
        itemNames.add(getString(R.string.drfone_file_recovery));
        itemNames.add(getString(R.string.drfone_audio_recovery));
        itemNames.add(getString(R.string.secret_space));
        itemNames.add(getString(R.string.drfone_recover_social_messages));
        return itemNames;
    }

    /**
     * Maps a repair type number to its event name; 1–8 have explicit cases, and 0 or anything
     * unmatched reports "IOSRepair". This lines up with getRepairItemTitles, whose index 0 is the
     * iOS repair title.
     */
    public final String getRepairOptionName(int type) {
        switch (type) {
            case 1:
                return "AndroidRepair";
            case 2:
                return "Upgrade";
            case 3:
                return "Downgrade";
            case 4:
                return "ResetDevice";
            case 5:
                return "ITunesRepair";
            case 6:
                return "ExploreIOSBetaFeatures";
            case 7:
                return "ExitDFUMode";
            case 8:
                return "ExitRecoveryMode";

            default:
                return "IOSRepair";
        }
    }

    public final List<String> getRepairItemTitles() {
        List<String> itemNames = new ArrayList<>();
        itemNames.add(getString(R.string.buy_color_iOSRepair_6));
        itemNames.add(getString(R.string.buy_color_AndroidRepair_1));
        // The Upgrade and Downgrade titles share a prefix made by deleting every "Android" and "-"
        // from one system string. A space and the action string are then appended, so indices 2
        // and 3 differ only in the suffix.
        itemNames.add(getString(R.string.buy_color_AndroidSystsem_0).replace("Android", "").replace("-", "") + " " + getString(R.string.vip_upgrade));
        itemNames.add(getString(R.string.buy_color_AndroidSystsem_0).replace("Android", "").replace("-", "") + " " + getString(R.string.buy_color_Downgrade_10));
        itemNames.add(getString(R.string.buy_color_ResetDevice_16));
        itemNames.add(getString(R.string.buy_color_iTunesRepair_14));
        itemNames.add(getString(R.string.buy_color_ExploreiOSBetaFeatures_12));
        itemNames.add(getString(R.string.buy_color_ExitDFUMode_154));
        itemNames.add(getString(R.string.buy_color_ExitRecoveryMode_153));

        return itemNames;
    }

    /**
     * Maps a tools type number to its event name; 0 or anything unmatched reports
     * "AIPhotoEnhancer". Indices 1 and 2 match the second and third entries of getToolsItemTitles.
     */
    public final String getToolsOptionName(int type) {
        switch (type) {
            case 1:
                return "OldPhotoRestoration";
            case 2:
                return "ChangeLocation";
            case 3:
                return "PhotoRepair";
            case 4:
                return "VideoRepair";
            case 5:
                return "FileRepair";
            default:
                return "AIPhotoEnhancer";
        }
    }

    /**
     * Three titles in the order the option mapper expects: AI enhancer (0), old photo restoration
     * (1), change location (2).
     */
    public final List<String> getToolsItemTitles() {
        List<String> itemNames = new ArrayList<>();
        itemNames.add(getString(R.string.drfone_ai_photo_enhancer));
        itemNames.add(getString(R.string.drfone_old_photo_restoration));
        itemNames.add(getString(R.string.drfone_change_location));
        return itemNames;
    }

    /**
     * Maps a transfer type number to its event name; 0 or anything unmatched reports
     * "PhoneToPhone", the first title in getTransferItemTitles.
     */
    public final String getTransferOptionName(int type) {
        switch (type) {
            case 1:
                return "WhatsAppTransfer";
            case 2:
                return "PhoneClone";
            case 3:
                return "PhoneToPC";

            default:
                return "PhoneToPhone";
        }
    }

    /**
     * Title order matches getTransferOptionName: phone to phone (0), WhatsApp (1), clone (2),
     * phone to PC (3).
     */
    public final List<String> getTransferItemTitles() {
        List<String> itemNames = new ArrayList<>();
        itemNames.add(getString(R.string.drfone_phone_to_phone));
        itemNames.add(getString(R.string.drfone_whatsapp_transfer));
        itemNames.add(getString(R.string.drfone_phone_clone));
        itemNames.add(getString(R.string.phone_to_pc));

        return itemNames;
    }

    /**
     * Maps an unlock type number to its event name; 1–8 have explicit cases, and 0 or anything
     * unmatched reports "UnlockAndroidScreen", the first title in getUnlockItemTitles.
     */
    public final String getUnlockOptionName(int type) {
        switch (type) {
            case 1:
                return "RemoveGoogleFRPLock";
            case 2:
                return "UnlockIOSScreen";
            case 3:
                return "RemoveiCloudActivationLock";
            case 4:
                return "RemoveAppleID";
            case 5:
                return "RemoveiPhoneMDM";
            case 6:
                return "RemoveScreenTimeLock";
            case 7:
                return "RemoveiTunesBackupEncryption";
            case 8:
                return "RemoveSIMLocked";

            default:
                return "UnlockAndroidScreen";
        }
    }

    public final List<String> getUnlockItemTitles() {
        List<String> itemNames = new ArrayList<>();
        // Line breaks in the strings are stripped so each title fits on one popup line.
        itemNames.add(getString(R.string.unlock_android_screen).replace("\n",""));
        itemNames.add(getString(R.string.remove_google_frp_lock).replace("\n",""));
        itemNames.add(getString(R.string.unlock_ios_screen).replace("\n", ""));
        itemNames.add(getString(R.string.remove_icould_activation).replace("\n", ""));
        itemNames.add(getString(R.string.remove_apple_id).replace("\n", ""));
        itemNames.add(getString(R.string.unlock_mdm_iphone).replace("\n", ""));
        // These two titles swap the line break for a space instead of deleting it, so the words on
        // either side stay apart.
        itemNames.add(getString(R.string.unlock_screen_time_passcode).replace("\n", " "));
        itemNames.add(getString(R.string.remove_itunes_backup).replace("\n", " "));
        itemNames.add(getString(R.string.remove_sim_locked).replace("\n",""));
        return itemNames;
    }

}
