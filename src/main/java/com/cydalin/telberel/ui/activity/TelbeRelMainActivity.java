/*
 * Main screen for photos and videos behind the TelbeRelManager password: a ViewPager with two
 * SecretBrowseFragment tabs, plus an add button, a PIN tip and a space tip. currentPage follows
 * the visible fragment through tab selection and page changes, and its emptyVisibility decides
 * whether the add button shows. Pages reload through one shared refresh callback on resume and
 * after camera, album and other activity results, and that callback updates the add button on the
 * UI thread. refreshSecretState shows the PIN tip when no password exists and logs a SecretDisplay
 * event once per activity instance.
 */
package com.cydalin.telberel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.camera.CameraTakeActivity;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.telberel.R;

import app.ui.DialogResult;
import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.telberel.binding.TelbeRelMainBinding;
import app.telberel.album.SecretBrowseFragment;
import app.telberel.album.SecretPhotoFragment;
import app.telberel.album.SecretVideoFragment;
import app.telberel.dialog.AddPhotoDialog;
import pager.MapFragmentAdapter;
import com.cydalin.camera.CameraTipDialog;
import app.gallery.TelbeRelManager;
import app.util3.PreferenceStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TelbeRelMainActivity extends CommonBaseViewBindActivity<TelbeRelMainBinding> {
    /**
     * Equals 154. As a final field with a constant initializer, it is a compile-time constant and
     * can serve as a case label in onActivityResult.
     */
    public final int pwdRequestCode = 0x9A;

    /**
     * Preference key set to true once the user taps Got it, which stops refreshSecretState from
     * showing the space tip again.
     */
    public final String gotItKey = "SP_KEY_SECRET_SPACE_GOT_IT";

    public TabPagerAdapter pagerAdapter;

    public SecretBrowseFragment currentPage;

    /**
     * Stays true until the first refreshSecretState, so SecretDisplay is logged once per activity
     * instance even though the state refreshes again after the password screen returns.
     */
    public boolean reportPending  = true;

    /**
     * Maps page positions to fragments; createFragment builds a video fragment for the Video
     * ordinal (1) and a photo fragment for any other position.
     */
    public static class TabPagerAdapter extends MapFragmentAdapter<SecretBrowseFragment> {

        public TabPagerAdapter(FragmentManager fm, Map<Integer, SecretBrowseFragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public SecretBrowseFragment createFragment(Integer position) {
            if (position == TabType.Video.ordinal()) {
                return new SecretVideoFragment();
            }
            return new SecretPhotoFragment();
        }
    }

    @Override
    public void initBinding() {
        binding = TelbeRelMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        Map<Integer, SecretBrowseFragment> fragments = new HashMap<>();
        // Pages the fragment manager restored after recreation are reused, so the map holds the
        // instances the pager shows.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SecretVideoFragment) {
                fragments.put(TabType.Video.ordinal(), (SecretBrowseFragment) f);
            } else if (f instanceof SecretPhotoFragment) {
                fragments.put(TabType.Photo.ordinal(), (SecretBrowseFragment) f);
            }
        }
        // Missing pages are created here, so ordinals 0 and 1 both have a fragment before the
        // adapter is built.
        if (!fragments.containsKey(TabType.Photo.ordinal())) {
            fragments.put(TabType.Photo.ordinal(), new SecretPhotoFragment());
        }
        if (!fragments.containsKey(TabType.Video.ordinal())) {
            fragments.put(TabType.Video.ordinal(), new SecretVideoFragment());
        }
        // The photo tab comes first, so it starts as currentPage and sets the add button before
        // any tab event fires.
        currentPage = fragments.get(TabType.Photo.ordinal());
        if (currentPage != null) {
            binding.ivAdd.setVisibility(currentPage.emptyVisibility());
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        binding.vp.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page, so initTabs has to run after it to
        // find the tabs by ordinal.
        binding.tabs.setupWithViewPager(binding.vp);

        initTabs();

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (pagerAdapter != null) {
                    Map<Integer, SecretBrowseFragment> fragmentMap = pagerAdapter.getFragmentMap();
                    currentPage = fragmentMap.get(tab.getPosition());
                    if (currentPage != null) {
                        binding.ivAdd.setVisibility(currentPage.emptyVisibility());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // requireNonNull throws if the pager produced no tabs; after the first tab is selected,
        // the PIN and space tips are set up.
        Objects.requireNonNull(binding.tabs.getTabAt(0)).select();
        refreshSecretState();
    }

    public final void initTabs() {
        for (TabType type : TabType.values()) {
            // Each tab gets a custom view with its TabType title and icon; if no tab exists at
            // that ordinal, the view is discarded.
            View tabView = getLayoutInflater().inflate(R.layout.item_recovery_tab, binding.tabs, false);
            ((TextView)tabView.findViewById(R.id.txt_title)).setText(type.getTitleRes());
            ((ImageView)tabView.findViewById(R.id.iv_icon)).setImageDrawable(getResources().getDrawable(type.getIconRes(), null));

            TabLayout.Tab tab = binding.tabs.getTabAt(type.ordinal());
            if (tab != null) {
                tab.setCustomView(tabView);
            }
            binding.tabs.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initListeners() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.btnSetting.setOnClickListener(this::onPwdSettingClicked);
        binding.ivAdd.setOnClickListener(this::onAddClicked);
        binding.vp.addOnPageChangeListener(createPageChangeListener());
        binding.btnGotIt.setOnClickListener(this::onGotItClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPwdSettingClicked(View v) {
        TelbeRelPwdSettingActivity.launch(this, pwdRequestCode);
    }

    private void onAddClicked(View v) {
        showAddDialog();
    }

    private void onGotItClicked(View v) {
        dismissGotIt();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 153 is the camera launch in onAddOptionSelected; a cancelled capture opens
        // CameraTipDialog.
        if (resultCode == RESULT_CANCELED && requestCode == 153) {
            new CameraTipDialog(this);
        }
        else if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 153:
                // Camera capture (153) and album import (150) can add to either tab, so both pages
                // reload.
                case 150: {
                    refreshTabPage(TabType.Photo.ordinal());
                    refreshTabPage(TabType.Video.ordinal());
                    break;
                }
                case 151:
                // Codes 151 and 152 reload only the visible page.
                case 152: {
                    currentPage.loadData(getRefreshCallback());
                    break;
                }
                // Returning from password settings may have set a password, so the tips are
                // re-evaluated; reportPending is already false, so no event is logged again.
                case pwdRequestCode: {
                    refreshSecretState();
                    break;
                }
                default: break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // post defers the reload to the view's message queue, so it runs after onResume
            // returns; binding is checked because initBinding sets it.
            binding.ivAdd.post(this::refreshPage);
        }
    }

    private void refreshPage() {
        if (currentPage != null) {
            currentPage.loadData(getRefreshCallback());
        }
    }

    private void onAddOptionSelected(DialogResult result) {
        switch (result) {
            case CAMERA:
                CameraTakeActivity.start(this, 153);
                break;
            case ALBUM: {
                // true when the photo tab is the current page
                boolean isPhoto = pagerAdapter != null && currentPage == pagerAdapter.getFragmentMap().get(0);
                // Result code 150 comes back to onActivityResult, which then reloads both tabs.
                TelbeRelAlbumActivity.launchForResult(this, isPhoto, 150);
                break;
            }
            default: break;
        }
    }

    public ResultCallback<Boolean> refreshCallback;

    public static void start(Context context) {
        // Files are reloaded before launch so the pages and the isEmpty check in
        // trackSecretDisplay see current data.
        TelbeRelManager.INSTANCE.reloadFiles();

        Intent intent = new Intent(context, TelbeRelMainActivity.class);
        context.startActivity(intent);
    }

    public final void refreshSecretState() {
        // With a password the PIN tip hides; without one it shows.
        if (TelbeRelManager.INSTANCE.hasPassword()) {
            if (reportPending) {
                trackSecretDisplay("True");
            }
            binding.clPinTip.setVisibility(View.GONE);
        }
        else {
            if (reportPending) {
                trackSecretDisplay("False");
            }
            binding.clPinTip.setVisibility(View.VISIBLE);
        }

        reportPending = false;

        // The space tip is only ever shown here, when the PIN tip is gone and Got it has not been
        // stored; hiding it is left to dismissGotIt.
        if (binding.clPinTip.getVisibility() == View.GONE && !PreferenceStore.getInstance().getBoolean(gotItKey, false)) {
            binding.llSpaceTip.setVisibility(View.VISIBLE);
        }
    }

    public final void trackSecretDisplay(String isSecret) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_secret", isSecret);
            // is_success is False when TelbeRelManager reports no files, and both values are sent
            // as strings.
            jsonObject.put("is_success", TelbeRelManager.INSTANCE.isEmpty() ? "False" : "True");
            SensorsTracker.trackEventWithProps("SecretDisplay", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep currentPage in step with the pager in the same way tab selection
                // does; a position missing from the map leaves currentPage null and the add button
                // unchanged.
                if (pagerAdapter != null) {
                    currentPage = pagerAdapter.getFragmentMap().get(position);
                    if (currentPage == null) {
                        return;
                    }
                    binding.ivAdd.setVisibility(currentPage.emptyVisibility());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    public final ResultCallback<Boolean> getRefreshCallback() {
        // Created once and then reused, so every loadData call shares a single callback instance.
        if (refreshCallback == null) {
            refreshCallback = new ResultCallback<Boolean>() {

                private void updateAddVisibility() {
                    if (currentPage == null || binding == null) {
                        return;
                    }
                    binding.ivAdd.setVisibility(currentPage.emptyVisibility());
                }
                @Override
                public void onResult(Boolean result) {
                    // The Boolean result is ignored: any completion only refreshes the add button,
                    // nothing happens once the activity is finishing, and runOnUiThread keeps the
                    // view change on the main thread.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(this::updateAddVisibility);
                }
            };
        }
        return refreshCallback;
    }

    public final void dismissGotIt() {
        binding.llSpaceTip.setVisibility(View.GONE);
        // Persisting the key means refreshSecretState will not show the space tip again on later
        // visits.
        PreferenceStore.getInstance().putBoolean2(gotItKey, true);
    }

    public final void refreshTabPage(int index) {
        if (pagerAdapter != null) {
            // A missing adapter or an index not in the map is ignored without error.
            SecretBrowseFragment page = pagerAdapter.getFragmentMap().get(index);
            if (page != null) {
                page.loadData(getRefreshCallback());
            }
        }
    }

    public final void showAddDialog() {
        // The dialog's result goes to onAddOptionSelected, which acts only on CAMERA and ALBUM.
        new AddPhotoDialog(this, this::onAddOptionSelected);
    }

    /**
     * Declaration order fixes the tab positions: Photo is 0 and Video is 1, matching the fragment
     * map keys.
     */
    public enum TabType {

        Photo(R.string.transfer_tab_photo, R.drawable.recovery_photo_btn_bg),
        Video(R.string.transfer_tab_video, R.drawable.recovery_video_btn_bg);

        public final int titleRes;
        public final int iconRes;

        TabType(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
        public int getTitleRes() {
            return this.titleRes;
        }

        public int getIconRes() {
            return this.iconRes;
        }
    }
}
