/*
 * Hosts two swipeable pages, photos and videos, in a pager tied to a tab bar, and keeps a floating
 * add button in step with whichever page is showing. Both pages live in the pages map, keyed by
 * media code, which doubles as pager position. The adapter, the tab listener, the page listener
 * and the result handling all read from that map, so it must be filled before the adapter is set.
 * The add button opens a menu that starts the camera or album screen, and their results refresh
 * the pages. The password screen's result re-runs the check that shows or hides the password
 * banner and the one-time notice.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.common.callback.Callback;
import com.cydalin.common.util.Analytics;
import com.cydalin.common.util.CommonUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.databinding.TelbeRelMainBinding;
import com.cydalin.drfoneapp.ui.camera.CameraCancelDialog;
import com.cydalin.drfoneapp.ui.camera.CameraTakeActivity;
import com.cydalin.drfoneapp.ui.fragment.MediaFragment;
import com.cydalin.drfoneapp.ui.fragment.PhotoFragment;
import com.cydalin.drfoneapp.ui.fragment.VideoFragment;
import com.cydalin.drfoneapp.ui.menu.AddMenuDialog;
import com.cydalin.drfoneapp.utils.secret.VideoImporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TelbeRelMainActivity extends DFBaseViewBindActivity<TelbeRelMainBinding> {

    /**
     * Keyed by MediaType code, which equals the pager position: 0 is the photo page and 1 the
     * video page. Each key holds at most one fragment, so the adapter, the listeners and the
     * refresh calls all act on the same instances.
     */
    private final Map<Integer, MediaFragment> pages = new HashMap<>();
    /**
     * The page last selected by tab or swipe. It decides the add button's visibility, which mode
     * an album pick uses and which page refreshes on resume. It starts as the photo page.
     */
    private MediaFragment currentFragment;

    /**
     * Codes run from 0 with no gaps, so values().length gives the page count and a loop index maps
     * straight to a type.
     */
    enum MediaType {
        Photo(0), Video(1);

        public int code;

        MediaType(int code) {
            this.code = code;
        }

        /**
         * Linear search over the constants. Any code with no match, such as 5 or -1, falls back to
         * Photo, which is why the adapter and the tab setup treat default like Photo.
         */
        public static MediaType fromCode(int code) {
            for (MediaType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return Photo;
        }
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void initViews() {
        // These are filled in before the adapter is set, so getItem returns these instances
        // instead of building new ones.
        // Fragments the fragment manager restored after recreation are reused, so this map holds
        // the same instances the pager shows.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                pages.put(MediaType.Video.code, (MediaFragment) f);
            } else if (f instanceof PhotoFragment) {
                pages.put(MediaType.Photo.code, (MediaFragment) f);
            }
        }
        // Only pages the fragment manager did not restore are created here; on a fresh start both
        // branches run.
        if (!pages.containsKey(MediaType.Photo.code)) {
            pages.put(MediaType.Photo.code, new PhotoFragment());
        }
        if (!pages.containsKey(MediaType.Video.code)) {
            pages.put(MediaType.Video.code, new VideoFragment());
        }

        // Tab 0 is the photo page, so the button takes that page's visibility before any selection
        // event has fired.
        currentFragment = pages.get(MediaType.Photo.code);
        if (currentFragment != null) {
            binding.fabAdd.setVisibility(currentFragment.getFabVisibility());
        }

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs exist by the time
        // setupTabIcons looks them up by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        setupTabIcons();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position matches the pages key, so position 1 picks the video fragment. A
                // missing entry leaves the button unchanged.
                currentFragment = pages.get(tab.getPosition());
                if (currentFragment != null) {
                    binding.fabAdd.setVisibility(currentFragment.getFabVisibility());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // requireNonNull fails fast if no tab exists at index 0.
        Objects.requireNonNull(binding.tabLayout.getTabAt(0)).select();

        refreshVisibility();
    }

    /**
     * Shows the password banner when the secret space is not enabled and hides it otherwise. It
     * then shows the one-time notice only if the banner is hidden and the got-it flag is not
     * stored. Because firstCheck is cleared after the first call, a later call from the password
     * screen's result updates the layouts without logging again.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "UseCompatLoadingForDrawables"})
    private void refreshVisibility() {
        // The display event is reported only on the first check
        if (VideoImporter.INSTANCE.isSecretEnabled()) {
            if (firstCheck) {
                reportSecretDisplay("True");
            }
            binding.setPwdLayout.setVisibility(View.GONE);
        } else {
            if (firstCheck) {
                reportSecretDisplay("False");
            }
            binding.setPwdLayout.setVisibility(View.VISIBLE);
        }
        firstCheck = false;
        // Example: with the secret space enabled and the flag unset, the banner is GONE and the
        // notice VISIBLE. The notice is never hidden here, only by dismissGotIt.
        if (binding.setPwdLayout.getVisibility() == View.GONE
                && !CommonUtils.getInstance(this).getBoolean("SP_KEY_SECRET_SPACE_GOT_IT", false)) {
            binding.gotItLayout.setVisibility(View.VISIBLE);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Created lazily and cached, so repeated calls return the same listener. It repeats the tab
     * listener's work for swipes, keeping currentFragment and the button in step whichever way the
     * page changes.
     */
    private ViewPager.OnPageChangeListener getPageChangeListener() {
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentFragment = pages.get(position);
                    if (currentFragment == null) {
                        return;
                    }
                    binding.fabAdd.setVisibility(currentFragment.getFabVisibility());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
        return pageChangeListener;
    }

    private Callback<Boolean> refreshCallback;

    /**
     * Cached like the page listener, so every refresh shares one callback. The Boolean result is
     * ignored: only the current page's button visibility is reapplied, and runOnUiThread lets
     * refresh report from any thread.
     */
    private Callback<Boolean> getRefreshCallback() {
        if (refreshCallback == null) {
            refreshCallback = new Callback<Boolean>() {

                @Override
                public void onResult(Boolean success) {
                    runOnUiThread(() -> {
                        if (currentFragment != null) {
                            binding.fabAdd.setVisibility(currentFragment.getFabVisibility());
                        }
                    });
                }
            };
        }
        return refreshCallback;
    }

    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener(v -> finish());
        // Request code 154 brings the password screen's result back to onActivityResult, where it
        // re-runs refreshVisibility.
        binding.btnSetPwd.setOnClickListener(v -> TelbeRelPwdSettingActivity.start(this, 154));
        binding.fabAdd.setOnClickListener(v -> showAddMenu());
        binding.viewPager.addOnPageChangeListener(getPageChangeListener());
        binding.btnGotIt.setOnClickListener(v -> dismissGotIt());
    }

    /**
     * Storing the flag keeps refreshVisibility from showing the notice again on later checks.
     */
    private void dismissGotIt() {
        binding.gotItLayout.setVisibility(View.GONE);
        CommonUtils.getInstance(this).putBoolean("SP_KEY_SECRET_SPACE_GOT_IT", true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupTabIcons() {
        // Builds one custom tab view per media type. Index i doubles as the code, so tab 0 gets
        // the photo title and icon and tab 1 the video ones.
        int count = MediaType.values().length;
        String title;
        Drawable icon;
        for (int i = 0; i < count; i++) {
            View tabView = getLayoutInflater().inflate(2131558785, binding.tabLayout, false);
            switch (MediaType.fromCode(i)) {
                case Video:
                    title = getString(2131953812);
                    icon = getResources().getDrawable(2131232488, null);
                    break;
                case Photo:
                default:
                    title = getString(2131953810);
                    icon = getResources().getDrawable(2131232487, null);
                    break;
            }
            ((TextView) tabView.findViewById(2131364123)).setText(title);
            ((ImageView) tabView.findViewById(2131362778)).setImageDrawable(icon);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i))
                    .setCustomView(tabView);
            binding.tabLayout.setBackgroundColor(0);
        }
    }

    /**
     * True until refreshVisibility first runs, so the SecretDisplay event is logged once per
     * activity instance.
     */
    private boolean firstCheck = true;

    private void showAddMenu() {
        new AddMenuDialog(this, new AddMenuDialog.MenuItemClickListener() {
            @Override
            public void onItemClick(AddMenuDialog.Action action) {
                switch (action) {
                    case CAMERA:
                        CameraTakeActivity.launch(TelbeRelMainActivity.this, 153);
                        break;
                    case ALBUM:
                        // Compares by identity with the photo page, so an album pick from the
                        // video tab opens the album with isPhoto false.
                        boolean isPhoto = currentFragment == pages.get(0);
                        TelbeRelAlbumActivity.startForResult(TelbeRelMainActivity.this,
                                isPhoto, 150);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 150: album, 153: camera, 154: password settings
        if (resultCode == RESULT_CANCELED && requestCode == 153) {
            new CameraCancelDialog(this);
            return;
        }
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 150:
            case 153:
                // Camera and album results can add either kind of media, so both pages refresh.
                refreshPage(MediaType.Photo.code);
                refreshPage(MediaType.Video.code);
                break;
            case 151:
            case 152:
                // For these codes only the page in view refreshes.
                currentFragment.refresh(getRefreshCallback());
                break;
            case 154:
                refreshVisibility();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the refresh until the button's message queue reaches it, after onResume
        // returns. It runs on every resume, including the first.
        binding.fabAdd.post(() -> currentFragment.refresh(getRefreshCallback()));
    }

    @Override
    protected void initBinding() {
        binding = TelbeRelMainBinding.inflate(getLayoutInflater());
    }

    /**
     * getItem returns the map's instance for a known position and only builds and stores a new
     * fragment when the key is absent. This way a position is never given two different fragments.
     */
    class MainPagerAdapter extends q {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return MediaType.values().length;
        }

        @Override
        public Fragment getItem(int position) {
            if (pages.containsKey(position)) {
                return Objects.requireNonNull(pages.get(position));
            }

            MediaType type = MediaType.fromCode(position);
            MediaFragment fragment;
            switch (type) {
                case Video:
                    fragment = new VideoFragment();
                    break;
                case Photo:
                default:
                    fragment = new PhotoFragment();
                    break;
            }
            pages.put(position, fragment);
            return fragment;
        }
    }

    public static void start(Context context) {
        // prepare runs before the activity is launched, so it happens ahead of the activity's own
        // setup.
        VideoImporter.INSTANCE.prepare();

        Intent intent = new Intent(context, TelbeRelMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Positions with no fragment in the map are skipped.
     */
    private void refreshPage(int position) {
        MediaFragment fragment = pages.get(position);
        if (fragment != null) {
            fragment.refresh(getRefreshCallback());
        }
    }

    /**
     * Logs is_secret as given, plus is_success as the inverse of the importer's error flag. For
     * example, no error gives is_success True.
     */
    private void reportSecretDisplay(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("is_secret", value);
        boolean error = VideoImporter.INSTANCE.hasError();
        String success = error ? "False" : "True";
        map.put("is_success", success);
        Analytics.logEvent("SecretDisplay", map);
    }
}
