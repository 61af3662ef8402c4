/*
 * Shows a privacy screen with two animated counts, hidden files (secret files plus hidden videos)
 * and locked apps, and four menu items that each open a screen. On every resume, refreshCounts
 * reads fresh totals, resets the shown counts to zero and posts one message per counter to
 * CounterHandler. The handler raises a count by one per message and re-posts until it reaches its
 * total, so the numbers climb step by step. Three of the items open the lock screen activity,
 * whose action is create when no secret is stored and compare otherwise. The safe-eraser item also
 * reports the minutes since its previous click.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.boost.AppConfig;
import app.common.core.util.FontUtils;
import app.gallery.ui.SecretFileUtils;
import app.gallery.ui.VideoHideUtil;
import app.lock.AppLockPrefs;
import app.lock.AppLockSettings;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appslock.LockerViewActivity;
import com.cydalin.mobilego.dataprotection.SecretFile;
import com.cydalin.mobilego.dataprotection.VideoHideFile;
import com.cydalin.mobilego.earse.SafeEraseActivity;
import com.cydalin.mobilego.widget.HomeFragmentMenuTextView;
import lib.core.app.util.Analytics;
import app.boost.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrivacyFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Values currently shown in the two text views; only CounterHandler raises them and
     * refreshCounts resets them to zero.
     */
    private int fileCount;
    private int appCount;
    /**
     * Targets for the count-up, set by refreshCounts; a counter stops once its value equals its
     * target.
     */
    private int totalFiles;
    private int totalApps;

    private TextView filesCountView;
    private TextView appsCountView;

    private View rootView;
    private PrivacyListener listener;

    private HomeFragmentMenuTextView safeEraserItem;
    private HomeFragmentMenuTextView appLockerItem;
    private HomeFragmentMenuTextView picHiddenItem;
    private HomeFragmentMenuTextView videoHiddenItem;
    /**
     * Holds the fragment through a weak reference, so queued count messages do not keep the
     * fragment reachable.
     */
    private final CounterHandler counterHandler = new CounterHandler(this);
    /**
     * Host activity stored in onAttach; it is the Context for the typeface lookup and every Intent
     * built here.
     */
    Activity activity;

    public PrivacyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_privacy, container, false);

        filesCountView = rootView.findViewById(R.id.tv_privacy_files);
        appsCountView = rootView.findViewById(R.id.tv_privacy_apps);

        safeEraserItem = rootView.findViewById(R.id.rl_privacy_safeeraser);
        appLockerItem = rootView.findViewById(R.id.rl_privacy_applocker);
        picHiddenItem = rootView.findViewById(R.id.rl_privacy_pichidden);
        videoHiddenItem = rootView.findViewById(R.id.tv_privacy_videohidden);

        safeEraserItem.setOnClickListener(this);
        appLockerItem.setOnClickListener(this);
        picHiddenItem.setOnClickListener(this);
        videoHiddenItem.setOnClickListener(this);

        // Uses the activity stored in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        filesCountView.setTypeface(FontUtils.getTypeface(activity));
        appsCountView.setTypeface(FontUtils.getTypeface(activity));
        return rootView;
    }

    /**
     * Restarts the count-up animation from zero toward fresh totals. When a total is 0 that view's
     * text is set to 0 directly, since no message changes it.
     */
    public void refreshCounts() {
        Context context = GlobalApp.getContext();
        if (context == null) {
            return;
        }
        // Resetting to zero restarts the animation, because the handler only increments while a
        // count is below its total.
        this.appCount = 0;
        this.fileCount = 0;

        List<SecretFile> secretFiles = SecretFileUtils.listSecretFiles();
        List<VideoHideFile> hiddenVideos = VideoHideUtil.queryHiddenVideos();

        // For example, 3 secret files and 2 hidden videos give a total of 5. The files chain then
        // shows 1 through 5 and stops at the sixth message.
        this.totalFiles = secretFiles.size() + hiddenVideos.size();

        this.totalApps = AppLockPrefs.getLockedApps(context).size();

        if (this.totalFiles == 0) {
            filesCountView.setText("0");
        }
        if (this.totalApps == 0) {
            appsCountView.setText("0");
        }

        // Both chains run on the same looper and advance in turns.
        counterHandler.sendEmptyMessage(CounterHandler.MSG_FILES);
        counterHandler.sendEmptyMessage(CounterHandler.MSG_APPS);
    }

    /**
     * Fills the caller's empty Intent to open the lock screen with the current lock settings.
     * Create is chosen while no secret is stored, so a first-time user sets one, and compare is
     * chosen afterwards so the user is checked.
     */
    public void openAppLocker(Intent intent){
        AppLockSettings settings = new AppLockSettings(activity);
        intent.setClass(activity, LockerViewActivity.class);
        intent.putExtra(LockerViewActivity.EXTRA_OPTIONS, settings);

        AppLockPrefs prefs = new AppLockPrefs(activity);
        if(prefs.isSecretEmpty()){
            intent.setAction(LockerViewActivity.ACTION_CREATE);
        }else{
            intent.setAction(LockerViewActivity.ACTION_COMPARE);
        }
        startActivity(intent);
    }

    public void openSafeEraser(Intent intent){
        // A stored value of 0 is treated as no earlier click, so the first click only records the
        // time. Each later click overwrites the stored time and reports the interval since the
        // previous one.
        if (AppConfig.getStoredLong("erase_interval") == 0L) {
            AppConfig.putLongValue(System.currentTimeMillis(), "erase_interval");
        } else {
            // The old time is read before it is overwritten. Example: a gap of 150000 ms gives
            // 150000 / 1000 / 60 = 2 minutes, since long division truncates 2.5.
            long lastTime = AppConfig.getStoredLong("erase_interval");
            long now = System.currentTimeMillis();
            AppConfig.putLongValue(now, "erase_interval");
            // minutes since the previous erase
            Analytics.getInstance().reportValue("erase_interval", (now - lastTime) / 1000L / 60L);
        }
        // The click is recorded in several analytics and log channels before the eraser screen
        // starts.
        Analytics.getInstance().reportEvent("Erase", "erase_click");
        Analytics.recordNum(activity, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_privacy_erase_click_num");
        Analytics.recordPerson(activity, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_privacy_erase_click_person");
        LogUtil.logWarning("Event_BasicFunctionUsed", "BFU_Count", "btn_privacy_erase_download_click");
        LogUtil.logInfo("Event_BasicFunctionUsed", "BFU_Person","btn_privacy_erase_download_click");
        intent.setClass(activity, SafeEraseActivity.class);
        startActivity(intent);
    }

    /**
     * Same create-or-compare choice as openAppLocker, but it logs the data-protection click and
     * adds the secret-file flag to the Intent.
     */
    private void openPicHidden(Intent intent){
        AppLockSettings settings = new AppLockSettings(activity);
        LogUtil.logWarning("Event_BasicFunctionUsed", "BFU_Count","btn_dataprotect_click");
        LogUtil.logInfo("Event_BasicFunctionUsed", "BFU_Person","btn_dataprotect_click");
        intent.setClass(activity, LockerViewActivity.class);
        intent.putExtra(LockerViewActivity.EXTRA_OPTIONS, settings);
        intent.putExtra(LockerViewActivity.EXTRA_FROM_SECRET, true);

        AppLockPrefs prefs = new AppLockPrefs(activity);
        if(prefs.isSecretEmpty()){
            intent.setAction(LockerViewActivity.ACTION_CREATE);
        }else{
            intent.setAction(LockerViewActivity.ACTION_COMPARE);
        }
        startActivity(intent);
    }

    /**
     * Same create-or-compare choice as openAppLocker, but it logs the hide-video click and adds
     * the video-hide flag to the Intent.
     */
    private void openVideoHidden(Intent intent){
        LogUtil.logWarning("Event_BasicFunctionUsed", "BFU_Count","btn_HideVideo_Click");
        LogUtil.logInfo("Event_BasicFunctionUsed", "BFU_Person","btn_HideVideo_Click");
        AppLockSettings settings = new AppLockSettings(activity);
        intent.setClass(activity, LockerViewActivity.class);
        intent.putExtra(LockerViewActivity.EXTRA_OPTIONS, settings);
        intent.putExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, true);
        AppLockPrefs prefs = new AppLockPrefs(activity);
        if(prefs.isSecretEmpty()){
            intent.setAction(LockerViewActivity.ACTION_CREATE);
        }else{
            intent.setAction(LockerViewActivity.ACTION_COMPARE);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a fresh Intent, which the matching opener fills and starts. A view id
        // matching none of the four items starts nothing.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.rl_privacy_safeeraser) {
            openSafeEraser(intent);
        } else if (id == R.id.rl_privacy_applocker) {
            openAppLocker(intent);
        } else if (id == R.id.rl_privacy_pichidden) {
            openPicHidden(intent);
        } else if (id == R.id.tv_privacy_videohidden) {
            openVideoHidden(intent);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement PrivacyListener; otherwise attaching fails with a
        // ClassCastException naming the host.
        activity = context;
        try {
            listener = (PrivacyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground recomputes the totals and replays the count-up from zero.
        refreshCounts();
    }

    // Counts the shown numbers up by one per message until the totals are reached
    static class CounterHandler extends Handler {
        private static final int MSG_FILES = 1;
        private static final int MSG_APPS = 2;
        /**
         * If the fragment has been collected, handleMessage returns without re-posting, so the
         * chain ends.
         */
        private final WeakReference<PrivacyFragment> fragmentRef;

        CounterHandler(PrivacyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrivacyFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Each message advances only its own counter, so the files and apps chains stay
            // independent even though they share the queue.
            switch (msg.what) {
                case MSG_FILES: {
                    if (fragment.fileCount < fragment.totalFiles) {
                        fragment.fileCount++;
                        fragment.filesCountView.setText(fragment.fileCount + "");
                        sendEmptyMessage(MSG_FILES);
                    }
                    break;
                }
                case MSG_APPS: {
                    // Example with totalApps 2: the first message shows 1 and re-posts, the second
                    // shows 2 and re-posts, and the third finds 2 < 2 false and sends nothing
                    // more.
                    if (fragment.appCount < fragment.totalApps) {
                        fragment.appCount++;
                        fragment.appsCountView.setText(fragment.appCount + "");
                        sendEmptyMessage(MSG_APPS);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Marker type the host activity must implement; onAttach enforces it by casting.
     */
    public interface PrivacyListener {
    }
}
