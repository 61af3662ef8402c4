/*
 * Runs the app-lock screen, which shows either a numeric password pad or a pattern grid. With the
 * compare action, each entry is checked against the stored credential. A match routes to settings,
 * the hidden-picture screens, the hidden-video screens, back to the locked app, or to the lock
 * list. With the create action, it runs a two-step enter-then-confirm setup, writes the result to
 * preferences and then finishes or shows a follow-up dialog. `options`, `action`, `stepState`,
 * `footerAction` and the first entry are shared across steps. `parseIntent`, `initViews` and
 * `updateLockUi` must run in that order, because each needs state set by the one before it.
 */
package com.cydalin.mobilego.appslock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.dataprotection.SecretActivity;
import com.cydalin.mobilego.dataprotection.SecretAlbumActivity;
import com.cydalin.mobilego.dataprotection.SecretFile;
import com.cydalin.mobilego.dataprotection.VideoHideAlbumActivity;
import com.cydalin.mobilego.dataprotection.VideoHideFile;
import com.cydalin.mobilego.dataprotection.VideoHideMainActivity;
import com.cydalin.mobilego.setting.AppLockSettingActivity;

import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.lock.AppLockSettings;
import app.lock.AppLockPrefs;
import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import app.gallery.ui.VideoHideUtil;
import app.gallery.ui.SecretFileUtils;
import lib.core.app.support.log.DebugLog;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.boost.AppManager;
import app.boost.StoragePaths;
import common.app.core.util.PrefUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the click listener for both footer buttons and for the lock-type switch link.
 */
public class LockerViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String CLASS_NAME = LockerViewActivity.class.getName();

    /**
     * These actions pick the mode. With any other action, a lock view is still built, but
     * completing an entry does nothing and the footer buttons are ignored.
     */
    public static final String ACTION_COMPARE = CLASS_NAME + ".action.compare";
    public static final String ACTION_CREATE = CLASS_NAME + ".action.create";
	/**
	 * Carries a serialized `AppLockSettings`; `parseIntent` takes display options from it but
	 * replaces its password and pattern with the stored ones.
	 */
	public static final String EXTRA_OPTIONS = CLASS_NAME + ".extra.options";
    public static final String EXTRA_FROM_SETTING = CLASS_NAME + ".extra.fromsetting";
    public static final String EXTRA_TARGET_PACKAGE_NAME = CLASS_NAME + ".extra.target_packagename";
    public static final String EXTRA_FROM_SECRET = CLASS_NAME + ".extra.fromsecret";
    public static final String EXTRA_FROM_VIDEO_HIDE = CLASS_NAME + ".extra.fromvideohide";

	public RelativeLayout lockContainer;
	public ViewGroup lockViewContainer;
	public LinearLayout passwordTagLayout;
	public LinearLayout footerButtons;
	public Button leftButton, rightButton;
	public TextView titleView, tipsView, typeSwitchView;

    /**
     * Chooses what the left footer button does in create mode: BACK returns to the first entry
     * step, CANCEL stops the lock and closes the screen.
     */
    public FooterAction footerAction;
    /**
     * In create mode, CONTINUE makes the right button record the first entry, and CONFIRM makes it
     * compare the second entry against the first and save.
     */
    public StepState stepState;

    // Members
	public PatternView patternView;
	public PasswordView passwordView;
	public AppLockSettings options;
	public String targetPackageName;
	/**
	 * Holds the first entry between the two setup steps; `resetToSetup` sets it back to null.
	 */
	public String firstPattern;
	public String firstPassword;
	public String action;
    /**
     * Incremented by `recordWrongInput` and inserted into the error tip text.
     */
    public int errorCount;
    /**
     * Nanosecond timestamp taken by the listeners when an entry starts.
     */
    public long startTime;

	// Listeners
	public PatternView.OnPatternListener patternListener;
	public PasswordView.Listener passwordListener;

    public enum ButtonState {
        ENABLE,
        DISABLE;
    }

    public enum FooterAction {
        BACK,
        CANCEL;
    }

    public enum StepState {
        CONFIRM,
        CONTINUE;
    }

    public Intent intent;
    /**
     * Boxed flags that are refilled from the intent extras before each routing decision, then
     * unboxed in the `if` tests.
     */
    public Boolean fromSetting = false;
    public Boolean fromSecret = false;
    public Boolean fromVideoHide = false;
    /**
     * Created only when the background video scan starts; both video open methods dismiss it, if
     * showing, before finishing.
     */
    public LoadingDialog progressDialog;
    /**
     * Holds whichever dialog `onCreateDialog` built last; `onPrepareDialog` configures it for the
     * id being shown.
     */
    public ConfirmDialog lockDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before `setContentView` so that the layout is inflated with it.
		setTheme(R.style.LockActivityTheme);
		setContentView(R.layout.activity_locker);
		parseIntent();
        // The toolbar title follows the caller flag; the secret flag is tested first, so it wins
        // if both flags are set.
        if (intent.getBooleanExtra(EXTRA_FROM_SECRET, false)) {
            initToolBar(this, R.string.fragment_privacy_menu_pichidden);
        }else if (intent.getBooleanExtra(EXTRA_FROM_VIDEO_HIDE, false)) {
            initToolBar(this, R.string.videohide_main);
        }else {
            initToolBar(this, R.string.appslock_title_main);
        }
        initViews();
		updateLockUi();
	}


    /**
     * Compares the drawn pattern string with the stored one. If the stored pattern is null,
     * `equals` returns false and the attempt counts as wrong.
     */
    public final void handlePatternInput() {
		String inputPattern = patternView.getPatternString();
		String pattern = options.pattern;
		if (inputPattern.equals(pattern)) {
            unlockAndRoute();
		} else {
			patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
			recordWrongInput();
		}
	}

	/**
	 * A match unlocks at once. A mismatch is only judged once the entry is at least as long as the
	 * stored password. For example, with stored "1234", input "125" shows nothing yet. Input
	 * "1256" shows error dots, counts one miss and clears the pad. A longer entry only shows error
	 * dots.
	 */
	public final void handlePasswordInput(boolean process) {
		String inputPassword = passwordView.getPassword();
		if (inputPassword.equals(options.password)) {
		    unlockAndRoute();
		} else {
			if (process && inputPassword.length() >= options.password.length()) {
				showErrorDots(inputPassword);
				if (inputPassword.length() == options.password.length()) {
					recordWrongInput();
					passwordView.clear();
					refreshPasswordDisplay();
				}
			}
		}
	}

	/**
	 * The listener objects are created here because both lock setup methods attach them, so this
	 * must run before `updateLockUi`.
	 */
	public final void initViews() {
		lockContainer = findViewById(R.id.lock_container);
		titleView = findViewById(R.id.tv_lock_title);
		tipsView = findViewById(R.id.tv_lock_tips);
		typeSwitchView = findViewById(R.id.tv_lock_typeswitch);
		lockViewContainer = findViewById(R.id.lock_lockview);
		passwordTagLayout = findViewById(R.id.ll_psw_tag);
		footerButtons = findViewById(R.id.lock_footer_buttons);
		leftButton = findViewById(R.id.lock_footer_b_left);
		rightButton = findViewById(R.id.lock_footer_b_right);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
		passwordListener = new PasswordListener();
		patternListener = new PatternListener();
		typeSwitchView.setOnClickListener(this);
		//下划线
		typeSwitchView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * The password and pattern used for comparison always come from storage, whichever settings
	 * object supplies the display options. A missing package extra leaves `targetPackageName`
	 * null, which sends a correct unlock to the lock list instead of back to an app.
	 */
	public final void parseIntent() {
		intent = getIntent();
		action = intent.getAction();
		AppLockSettings storedOptions = new AppLockSettings(this);
		if (intent.hasExtra(EXTRA_OPTIONS)) {
		    options = (AppLockSettings) intent.getSerializableExtra(EXTRA_OPTIONS);
		    options.password = storedOptions.password;
		    options.pattern = storedOptions.pattern;
		} else {
		    options = storedOptions;
        }
        targetPackageName = intent.getStringExtra(EXTRA_TARGET_PACKAGE_NAME);
	}

	/**
	 * Swaps the container's content for a pattern grid. `passwordView` is nulled and the dot row
	 * is hidden so that only one lock view is active.
	 */
	public final boolean setupPatternLock() {
		lockViewContainer.removeAllViews();
		passwordTagLayout.setVisibility(View.INVISIBLE);
		passwordView = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.view_lock_pattern, lockViewContainer, true);
		patternView = lockViewContainer.findViewById(R.id.patternView);
		patternView.setOnPatternListener(patternListener);
		// Grid size, vibration, stealth drawing and hiding of wrong patterns all come from
		// `options`, which `parseIntent` has already filled.
		patternView.setSize(options.patternSize);
		patternView.setTactileFeedbackEnabled(options.vibrate);
		patternView.setInStealthMode(options.patternStealth);
        patternView.setInErrorStealthMode(options.patternHideError);
		patternView.init();
		patternView.setVisibility(View.VISIBLE);
		// 2 = pattern
		options.lockType = 2;
		return true;
	}

	/**
	 * Swaps the container's content for the number pad and shows the dot row that mirrors typed
	 * digits.
	 */
	public final boolean setupNumberLock() {
		lockViewContainer.removeAllViews();
		patternView = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		passwordTagLayout.setVisibility(View.VISIBLE);
		passwordView = (PasswordView) inflater.inflate(R.layout.view_lock_number, null);
		lockViewContainer.addView(passwordView);
		passwordView.setListener(passwordListener);
		passwordView.setTactileFeedbackEnabled(options.vibrate);
		passwordView.setVisibility(View.VISIBLE);
        // 1 = password
        options.lockType = 1;
		return true;
	}

	/**
	 * Rebuilds the lock view for the current type. Type 1 builds the number pad, type 2 builds the
	 * pattern grid, and any other value leaves the container as it was. The same method runs after
	 * a type switch.
	 */
	public final void updateLockUi() {
		int lockType = options.lockType;
		switch (lockType) {
		case 1:
			setupNumberLock();
			break;
		case 2:
			setupPatternLock();
			break;
		}
		// In compare mode, the switch link is hidden so the user cannot change lock type while
		// unlocking.
		if (ACTION_COMPARE.equals(action)) {
		    switch (options.lockType) {
			case 1:
				titleView.setText(R.string.appslock_unlock_password);
				tipsView.setText(R.string.appslock_unlock_tips);
				break;
			case 2:
				titleView.setText(R.string.appslock_unlock_pattern);
				tipsView.setText(R.string.appslock_unlock_tips);
				break;
			}
			typeSwitchView.setVisibility(View.INVISIBLE);
		} else if (ACTION_CREATE.equals(action)) {
		    // Create mode starts or restarts at the first entry step, so switching type discards a
		    // half-finished setup.
		    resetToSetup();
		}
        // This check runs on every call, type switches included. `Activity.showDialog` builds
        // dialog 2 once and prepares it again on each show.
        if (!AppManager.hasUsageStatsPermission(this)){
            // 2 = permission dialog
            showDialog(2);
        }
	}

	/**
	 * Replaces the dot row with one error icon per typed character, so the user sees how many
	 * digits were rejected.
	 */
	public final void showErrorDots(String pwd) {
		passwordTagLayout.removeAllViews();
		for (int i=0; i<pwd.length(); i++) {
			ImageView iv = new ImageView(LockerViewActivity.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.setImageResource(R.drawable.ic_appslock_password_error);
			passwordTagLayout.addView(iv);
		}
	}

	/**
	 * The error text takes the running count as a format argument; after the third miss, for
	 * example, it shows 3.
	 */
	public final void recordWrongInput() {
		errorCount++;
        tipsView.setTextColor(getResources().getColor(R.color.appslock_password_error));
        tipsView.setText(getString(R.string.appslock_unlock_inputerrorcount_2, errorCount));
	}

	/**
	 * Used by the cancel button in create mode, so the lock service is stopped before the screen
	 * closes.
	 */
	public final void stopLockAndFinish() {
		AppsLockService.stopLock(this);
		finish();
	}

    /**
     * Routing order is settings, then hidden pictures, then hidden videos, then the locked app,
     * and finally the lock list. Each flag is reread from the intent at this point.
     */
    public final void unlockAndRoute() {
        System.nanoTime();
        // 正确，处理
        fromSetting = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SETTING, false);
        fromSecret = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SECRET, false);
        fromVideoHide = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, false);
        if (fromSetting) {
            openLockSetting();
        } else if (fromSecret) {
            openSecretAlbumActivity();
        } else if (fromVideoHide) {
            openVideoHideFlowActivity();
        } else if (targetPackageName != null) {
            // In front of a locked app: the right input gives the screen back to that app.
            finish();
        } else {
            openAppsLockMainActivity();
        }
    }

    public final void openLockSetting() {
        Intent intent = new Intent();
        // Only the secret flag is forwarded to the settings screen; finishing afterwards takes the
        // lock screen off the back stack.
        intent.putExtra(EXTRA_FROM_SECRET, fromSecret);
        intent.setClass(LockerViewActivity.this, AppLockSettingActivity.class);
        startActivity(intent);
        finish();//关闭当前activity
    }

    /*****
     * 隐私相册
     */
    public final void openSecretAlbumActivity() {
        List<FileGroup> hiddenImgList = new ArrayList<FileGroup>();
        Intent gotoSecret = new Intent();

        // All work happens inside this block, so without the secret flag nothing starts and the
        // activity stays open; both callers test the flag before calling.
        if (fromSecret){
        List<SecretFile> secretFiles = SecretFileUtils.listSecretFiles();
        File secretDir = new File(StoragePaths.secretsDir);


        //记录为空但是隐藏文件夹有文件
        if ((secretFiles == null || secretFiles.isEmpty()) && secretDir.exists()) {
            if (secretFiles == null) {
                secretFiles = new ArrayList<SecretFile>();
            }
            File[] secretChildFiles = secretDir.listFiles();
            if (secretChildFiles == null) {
                secretChildFiles = new File[0];
            }
            for (File f : secretChildFiles) {
                try {
                    if (!f.getName().equals(".nomedia")) {
                        SecretFile sf = new SecretFile();
                        sf.fileName = f.getName();
                        sf.originPath = StoragePaths.foundDir;
                        sf.bucketName = "MobileGoFound";
                        secretFiles.add(sf);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // With nothing hidden, the user is sent to the picker with every picture folder instead of
        // an empty hidden view.
        if (secretFiles == null || secretFiles.isEmpty()) {   //加密文件夹为空 跳到全部相册界面
            List<FileGroup> albums = AlbumLoader.getPictureFolders();
            gotoSecret.putExtra("type", 8);
            gotoSecret.putExtra("total", 0);
            gotoSecret.putExtra("data", (Serializable) albums);
            gotoSecret.setClass(LockerViewActivity.this, SecretAlbumActivity.class);
        } else {
            List<FileItem> imgsOfBucket = new ArrayList<FileItem>();
            // Adjacent records with the same bucket name form one group, so the order of records
            // matters. For example, buckets A, A, B, A give three groups of 2, 1 and 1. Each
            // group's cover is the last file of its run.
            String pre = secretFiles.get(0).bucketName;
            int size = secretFiles.size();
            // Reports a size band: 5 or fewer, 6 to 20, or more than 20.
            if (size <= 5) {
                EventStats.countEvent("Event_DataProtection", "DP_Pictrue_Count", "DP_Below5");
            } else if (size <= 20) {
                EventStats.countEvent("Event_DataProtection", "DP_Pictrue_Count", "DP_between5and20");
            } else {
                EventStats.countEvent("Event_DataProtection", "DP_Pictrue_Count", "DP_morethan20");
            }
            String fileName = "";
            for (SecretFile secret : secretFiles) {
                FileItem fi = new FileItem();
                fi.setPath(StoragePaths.secretsDir + secret.fileName);

                if (pre.equals(secret.bucketName)) {
                    fileName = secret.fileName;
                    imgsOfBucket.add(fi);
                    continue;
                } else {
                    FileGroup bucket = new FileGroup();
                    bucket.setCoverPath(StoragePaths.secretsDir + fileName);
                    bucket.setFolderName(pre);
                    // The run is copied before `clear` because `imgsOfBucket` is reused for the
                    // next group.
                    ArrayList<FileItem> items = new ArrayList<FileItem>(imgsOfBucket);
                    bucket.setItems(items);
                    bucket.setCount(items.size());
                    hiddenImgList.add(bucket);
                    imgsOfBucket.clear();

                    pre = secret.bucketName;
                    fileName = secret.fileName;
                    imgsOfBucket.add(fi);
                }
            }

            // Closes the final run. The list is non-empty here, so at least one group is always
            // produced.
            FileGroup bucket = new FileGroup();
            bucket.setCoverPath(StoragePaths.secretsDir + fileName);
            bucket.setFolderName(pre);
            ArrayList<FileItem> items = new ArrayList<FileItem>(imgsOfBucket);
            bucket.setItems(items);
            bucket.setCount(items.size());
            hiddenImgList.add(bucket);

            gotoSecret.putExtra("type", 7);
            gotoSecret.putExtra("total", 0);
            gotoSecret.putExtra("data", (Serializable) hiddenImgList);
            gotoSecret.setClass(LockerViewActivity.this, SecretActivity.class);

        }

        startActivity(gotoSecret);
        finish();
    }
    }

    /**
     * If the hidden-video query returns nothing, the saved hide list decides the path. A null list
     * starts a full scan in the background. An empty list opens the video folder picker. A
     * non-empty list hides each saved path, queries again and opens the grouped view.
     */
    public final void openVideoHideFlowActivity() {
        List<FileGroup> fileLists = new ArrayList<>();
        Intent gotoSecret = new Intent();
        List<String> scannedPaths;
        List<VideoHideFile> videoFiles = VideoHideUtil.queryHiddenVideos();
        if (videoFiles == null || videoFiles.isEmpty()) {
            scannedPaths = VideoHideUtil.loadHideList();  //判断有没有隐藏的文件
            if (scannedPaths == null) {
                DebugLog.log("测试,没有文件,进行全盘扫描");
                startFullScan(fileLists, gotoSecret, videoFiles);
            }else if (scannedPaths.isEmpty()) {
                DebugLog.log("测试,有文件,但为空");
                openVideoHideAlbum(gotoSecret);
            }else {
                DebugLog.log("测试,有文件,不为空");
                for (String path : scannedPaths) {
                    FileItem item = new FileItem();
                    item.setPath(path);
                    VideoHideUtil.hideVideo(item, false, null);
                }
                // Queried again because the loop above has just added records.
                videoFiles = VideoHideUtil.queryHiddenVideos();
                openVideoHideMain(fileLists, gotoSecret, videoFiles);
            }
        } else {
            openVideoHideMain(fileLists, gotoSecret, videoFiles);
        }
    }

    /*****
     * 开始全盘扫描
     */
    public final void startFullScan(List<FileGroup> fileLists,Intent gotoSecret,List<VideoHideFile> videoFiles) {
        DebugLog.log("测试,全盘扫描开始");
        new ScanTask(fileLists,gotoSecret,videoFiles).execute();
    }

    /*****
     * 全盘扫描
     */
    public class ScanTask extends AsyncTask<Void, Void, Void>{
        public List<FileGroup> fileList;
        public Intent intent;
        public List<VideoHideFile> videoFiles;
        public ScanTask(List<FileGroup> fileList,Intent gotoSecret,List<VideoHideFile> videoFiles){
            this.fileList = fileList;
            this.intent = gotoSecret;
            this.videoFiles = videoFiles;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            //弹出转圈的扫描界面
            lockContainer.setVisibility(View.GONE);
            progressDialog = new LoadingDialog(mContext, 0);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            VideoHideUtil.saveHideList();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DebugLog.log("测试,全盘扫描结束");
            // The list handed to the constructor is replaced with a fresh query, because the scan
            // may have added records.
            videoFiles = VideoHideUtil.queryHiddenVideos();
            if (videoFiles == null || videoFiles.isEmpty()) {
                openVideoHideAlbum(intent);
            } else {
                openVideoHideMain(fileList, intent, videoFiles);
            }
        }
    }

    /**
     * Uses the same adjacent-run grouping as the hidden-picture path, but each record's `fileName`
     * is used as the full path and as the cover. Groups are appended to the caller's list, and an
     * empty input goes to the folder picker.
     */
    public final void openVideoHideMain(List<FileGroup> VideoList,Intent gotoSecret, List<VideoHideFile> videoFiles) {
        if (videoFiles == null || videoFiles.size() == 0) {
            openVideoHideAlbum(gotoSecret);
            return;
        }

        List<FileItem> videos = new ArrayList<FileItem>();
        String pre = videoFiles.get(0).bucketName;
        String fileName = "";

        for (VideoHideFile video : videoFiles) {
            FileItem fi = new FileItem();
            fi.setPath(video.fileName);
            //同一个桶的文件存入list，遇到新的桶时，将之前存储的list存为一个桶
            if (pre.equals(video.bucketName)) {
                fileName = video.fileName;
                videos.add(fi);
                continue;
            } else {
                FileGroup bucket = new FileGroup();
                bucket.setCoverPath(fileName);
                bucket.setFolderName(pre);//将之前的桶名，放入
                ArrayList<FileItem> items = new ArrayList<FileItem>(videos);//将视频视频里面的内容，加入item
                bucket.setItems(items);       //list放入桶
                bucket.setCount(items.size());
                VideoList.add(bucket);    //所有桶组成大list
                videos.clear();

                pre = video.bucketName;
                fileName = video.fileName;
                videos.add(fi);
            }
        }

        FileGroup bucket = new FileGroup();
        bucket.setCoverPath(fileName);
        bucket.setFolderName(pre);
        ArrayList<FileItem> items = new ArrayList<FileItem>(videos);
        bucket.setItems(items);
        bucket.setCount(items.size());
        VideoList.add(bucket);      //将最后一个桶加在这里


        gotoSecret.putExtra("type", 7);
        gotoSecret.putExtra("total", 0);
        gotoSecret.putExtra("data", (Serializable) VideoList);
        gotoSecret.setClass(LockerViewActivity.this, VideoHideMainActivity.class);
        startActivity(gotoSecret);
        // The spinner is dismissed here because this method can be reached from the background
        // scan, which showed it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    /**
     * Sends every video folder to the picker. It is shared by the empty-hide-list path, the scan
     * result and the empty-input path.
     */
    public final void openVideoHideAlbum(Intent gotoSecret) {
        List<FileGroup> albums = AlbumLoader.getVideoFolders();
        gotoSecret.putExtra("type", 8);
        gotoSecret.putExtra("total", 0);
        gotoSecret.putExtra("data", (Serializable) albums);
        gotoSecret.setClass(LockerViewActivity.this, VideoHideAlbumActivity.class);
        startActivity(gotoSecret);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

	/**
	 * Open the {@link AppsLockMainActivity}
	 */
	public final void openAppsLockMainActivity() {
		// The lock service is stopped through the application context before the list screen opens
		// and this screen closes.
		AppsLockService.stopLock(GlobalApp.getContext());
		Intent gotoMain = new Intent();
		gotoMain.setClass(this, AppsLockMainActivity.class);
		startActivity(gotoMain);
        finish();
	}

    /**
     * Open the {@link AppsLockAddActivity}
     */
    public final void openAddAppsActivity() {
        AppsLockService.stopLock(GlobalApp.getContext());
        Intent gotoMain = new Intent();
        gotoMain.setClass(this, AppsLockAddActivity.class);
        // Marks this launch as the first setup for the add screen.
        gotoMain.putExtra("extra_first_init", true);
        startActivity(gotoMain);
        finish();
    }

	/**
	 * Open the {@link LockerPasswordHintActivity}
	 */
	public final void openPasswordHintActivity() {
		AppsLockService.stopLock(GlobalApp.getContext());
		Intent gotoPsw = new Intent();
		// The flags are reread from this screen's intent so the hint screen receives the secret
		// and video-hide origin.
		fromSetting = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SETTING, false);
        fromSecret = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SECRET, false);
        fromVideoHide = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, false);
		gotoPsw.putExtra(EXTRA_FROM_SECRET, fromSecret);
        gotoPsw.putExtra(EXTRA_FROM_VIDEO_HIDE, fromVideoHide);
		gotoPsw.setAction(LockerPasswordHintActivity.actionCreate);
		gotoPsw.setClass(LockerViewActivity.this, LockerPasswordHintActivity.class);
		startActivity(gotoPsw);
		finish();//set password hint 返回之后关闭activity
	}

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id){
            case 1: // password hint dialog
                lockDialog = new ConfirmDialog(this, null, 3);
                dialog = lockDialog;
                break;
            case 2: // permission dialog
                lockDialog = new ConfirmDialog(this, null, 5);
                dialog = lockDialog;
                break;
        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String title = getResources().getString(R.string.app_name);
        switch(id) {
            case 1:
                String contentpropsw = getResources().getString(R.string.appslock_tips_pswpro_dialog);
                // After a saved setup, the first action opens the password hint screen. The second
                // action routes to the hidden pictures, the hidden videos, the add-apps screen on
                // first use, or the lock list.
                lockDialog.showConfirm(this, title, contentpropsw, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        openPasswordHintActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        fromSecret = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SECRET, false);
                        fromVideoHide = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, false);
                        if (fromSecret) {
                            openSecretAlbumActivity();
                        } else if (fromVideoHide) {
                            openVideoHideFlowActivity();
                        } else if (PrefUtils.isFirstTime("appslock_first_init")) {
                            openAddAppsActivity();
                        } else {
                            openAppsLockMainActivity();
                        }
                        // Cleared after routing, so only the very first dismissal reaches the
                        // add-apps screen.
                        PrefUtils.setFirstTime(false, "appslock_first_init");
                    }
                });
                break;
            case 2:
                String content = getResources().getString(R.string.appslock_tips_permission_dialog);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A few manufacturer names get a vendor permission screen; everything else
                        // gets the system usage-access settings.
                        String strManufacturer = Build.MANUFACTURER;
                        Intent intent;
                        try {
                            intent = new Intent();
                            // Lower-casing with `Locale.ENGLISH` keeps the match from depending on
                            // the device language.
                            if (strManufacturer.toLowerCase(Locale.ENGLISH).contains("oneplus")) {
                                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionTopActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (strManufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
                                intent.setClassName("com.android.settings", "com.android.settings.applications.ManageApplicationsActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }else if (strManufacturer.toLowerCase(Locale.ENGLISH).contains("smartisan")) {
                                intent.setClassName("com.smartisanos.security", "com.smartisanos.security.SwitchedPermissions");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }else if (strManufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
                                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            lockDialog.dismiss();
                        }catch (ActivityNotFoundException e){
                            lockDialog.dismiss();
                        }
                    }
                };
                lockDialog.setContent(this, title, content, listener);
                break;
        }
        super.onPrepareDialog(id, dialog);

    }

    /**
     * Drives the pattern grid. Starting a pattern resets the tip and error display, clearing it
     * disables confirm, and finishing it either checks the unlock or judges a setup entry.
     */
    public class PatternListener implements PatternView.OnPatternListener {

        @Override
        public void onPatternStart() {
            tipsView.setTextColor(getResources().getColor(R.color.common_tv_gray));
            tipsView.setText(R.string.appslock_tips_patterning);
            typeSwitchView.setVisibility(View.INVISIBLE);
            startTime = System.nanoTime();
            patternView.resetState();
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            if (ACTION_CREATE.equals(action)) {
                StepState currentState = stepState;
                StepState continueState = StepState.CONTINUE;
            }
        }

        @Override
        public void onPatternCleared() {
            if (patternView != null && patternView.isShown()) {
                tipsView.setText(R.string.appslock_tips_pattern);
            }
            setConfirmEnabled(ButtonState.DISABLE);
        }

        @Override
        public void onPatternAborted() {
        }

        @Override
        public void onPatternComplete(List<PatternView.Cell> pattern) {
            if (ACTION_COMPARE.equals(action)) {
                handlePatternInput();
            } else if (ACTION_CREATE.equals(action)) {
                footerButtons.setVisibility(View.VISIBLE);
                if (pattern.size() < 4) {
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    setConfirmEnabled(ButtonState.DISABLE);
                } else {
                    setConfirmEnabled(ButtonState.ENABLE);
                }
            }
        }
	}

	/**
	 * Drives the number pad, enabling confirm, capping length and redrawing dots on each change.
	 */
	public class PasswordListener implements PasswordView.Listener {
        @Override
        public void onStart() {
            startTime = System.nanoTime();
        }

        @Override
        public void onPasswordCleared() {
            refreshPasswordDisplay();
        }

		@Override
		public void onPasswordEmpty() {
		    refreshPasswordDisplay();
            typeSwitchView.setVisibility(View.VISIBLE);
            footerButtons.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPasswordChanged(String password) {
		    if (password.length() < 4) {
		        setConfirmEnabled(ButtonState.DISABLE);
		    } else {
		        setConfirmEnabled(ButtonState.ENABLE);
		    }
            if (password.length() > 8) {
                password = password.substring(0, 8);
                passwordView.setPassword(password);
            }
		    showInputDotsForPassword(password);
            if (ACTION_COMPARE.equals(action)) {
				handlePasswordInput(true);
			} else if (ACTION_CREATE.equals(action)) {
                typeSwitchView.setVisibility(View.INVISIBLE);
                footerButtons.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPasswordCancel() {
		}

		@Override
		public void onPasswordComplete() {
			if (ACTION_COMPARE.equals(action)) {
				handlePasswordInput(true);
			}
		}

	}

	/**
	 * Returns setup to the first entry step. The left button becomes cancel and the right button
	 * continue.
	 */
	public final void resetToSetup() {
		if (options.lockType == 2) {
			// Stealth is turned off so the pattern is visible while it is being set.
			patternView.setInStealthMode(false);
            patternView.setDisplayDelay(600L);
			titleView.setText(R.string.appslock_title_pattern);
			tipsView.setText(R.string.appslock_tips_pattern);
            firstPattern = null;
		} else {
		    passwordView.clear();
		    refreshPasswordDisplay();
			titleView.setText(R.string.appslock_title_password);
			tipsView.setText(R.string.appslock_tips_password);
			firstPassword = null;
		}
		leftButton.setText(android.R.string.cancel);
		rightButton.setText(R.string.button_continue);
        footerAction = FooterAction.CANCEL;
		stepState = StepState.CONTINUE;
	}

	/**
	 * Only the right (confirm) button is switched; the left button stays enabled.
	 */
	public final void setConfirmEnabled(ButtonState buttonState) {
        if (buttonState == ButtonState.ENABLE) {
            rightButton.setEnabled(true);
        } else if (buttonState == ButtonState.DISABLE) {
            rightButton.setEnabled(false);
        }
	}

	/**
	 * 确认第一次输入
	 */
	public final void confirmFirstInput() {
		if (options.lockType == 2) {
			firstPattern = patternView.getPatternString();
			if (firstPattern.length() == 0) {
				return;
			}
			titleView.setText(R.string.appslock_title_pswagain);
			tipsView.setText(R.string.appslock_tips_patterning);
            patternView.clearPattern();

		} else {
			firstPassword = passwordView.getPassword();
			if (firstPassword.length() == 0) {
				return;
			}
            setConfirmEnabled(ButtonState.DISABLE);
            passwordView.setPassword("");
            refreshPasswordDisplay();
            titleView.setText(R.string.appslock_title_pswagain);
            tipsView.setText(R.string.appslock_tips_inputagain);
		}
        // From here, the left button goes back to the first step instead of cancelling.
        footerAction = FooterAction.BACK;
		stepState = StepState.CONFIRM;
	}

	/**
	 * A mismatch leaves the screen in the confirm step so the user can redraw or go back. A match
	 * writes the pattern, the lock type and the grid size as strings, applies them, and then
	 * closes the screen or shows the dialog.
	 */
	public final void savePatternLock() {
		String currentPattern = patternView.getPatternString();
		if (!currentPattern.equals(firstPattern)) {
			tipsView.setText(R.string.appslock_tips_inputerror);
			patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
		} else {
			AppLockPrefs preferences = new AppLockPrefs(LockerViewActivity.this);
			preferences.putValue(R.string.pref_key_pattern, currentPattern);
			preferences.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_pattern);
			preferences.putValue(R.string.pref_key_pattern_size, String.valueOf(options.patternSize));
			preferences.applyChanges();
            finishOrShowDialog();
		}
	}

	/**
	 * Three boolean extras mean the screen was launched from elsewhere, in which case it just
	 * closes. Otherwise the follow-up dialog 1 is shown.
	 */
	public final void finishOrShowDialog() {
		if (getIntent().getBooleanExtra("extra_from_service", false)
				|| getIntent().getBooleanExtra("extra_from_setting", false)
				|| getIntent().getBooleanExtra(EXTRA_FROM_SETTING, false)) {
            finish();
		} else {
            LockerViewActivity.this.showDialog(1);
        }
	}

	/**
	 * A mismatch marks the entered digits as errors and stays in the confirm step. A match writes
	 * the password and the lock type.
	 */
	public final void savePasswordLock() {
		String currentInput = passwordView.getPassword();

		if (!currentInput.equals(firstPassword)) {
			showErrorDots(currentInput);
		} else {
			AppLockPrefs preferences = new AppLockPrefs(LockerViewActivity.this);
			preferences.putValue(R.string.pref_key_password, currentInput);
			preferences.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
			preferences.applyChanges();
            finishOrShowDialog();//两次密码相等时的弹框显示
		}
	}

	/**
	 * Each branch compares before saving, using the same test the save method makes, so the events
	 * are sent only when the save succeeded.
	 */
	public final void reportLockSetup() {
		if (options.lockType == 2) {
            boolean matched = patternView.getPatternString().equals(firstPattern);
            savePatternLock();
            if (matched) {
                Analytics.trackPerson(this, "AppLock", "AppLock_set_pattern", "AppLock_set_pattern_person");
                Analytics.trackNum(this, "AppLock", "AppLock_set_pattern", "AppLock_set_pattern_num");
                EventStats.countEvent("Event_AppLock", "AL_Count", "AL_set_pattern");
                EventStats.personEvent("Event_AppLock", "AL_Person", "AL_set_pattern");
            }
		} else {
            boolean matched = passwordView.getPassword().equals(firstPassword);
            savePasswordLock();
            if (matched) {
                Analytics.trackPerson(this, "AppLock", "AppLock_set_number", "AppLock_set_passwd_person");
                Analytics.trackNum(this, "AppLock", "AppLock_set_number", "AppLock_set_passwd_num");
                EventStats.countEvent("Event_AppLock", "AL_Count", "AL_set_passwd");
                EventStats.personEvent("Event_AppLock", "AL_Person", "AL_set_passwd");
            }
		}
	}

	/**
	 * The footer buttons act only in create mode. The switch link flips between types 1 and 2 in
	 * either mode.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.lock_footer_b_right:
                if (ACTION_CREATE.equals(action)) {
                    if (stepState == StepState.CONTINUE) {
                        confirmFirstInput();
                    } else {
                        reportLockSetup();
                    }
                }
                break;
            case R.id.lock_footer_b_left:
                if (ACTION_CREATE.equals(action)) {
                    if (footerAction == FooterAction.BACK) {
                        resetToSetup();
                    } else {
                        stopLockAndFinish();
                    }
                }
                break;
            case R.id.tv_lock_typeswitch:
                switch (options.lockType) {
                    case 1:
                        options.lockType = 2;
                        typeSwitchView.setText(R.string.appslock_switch_psw);
                        break;
                    case 2:
                        options.lockType = 1;
                        typeSwitchView.setText(R.string.appslock_switch_pattern);
                        break;
                }
                // Rebuilds the view for the new type; in create mode this also returns to the
                // first step.
                updateLockUi();
                break;
        }
	}

    /**
     * Caps the stored entry at 8 characters (exactly 8 is left unchanged) and redraws the normal
     * dots from what the pad now holds.
     */
    public final void refreshPasswordDisplay() {
        String password = passwordView.getPassword();
        if (password.length() >= 8) {
            password = password.substring(0, 8);
            passwordView.setPassword(password);
        }
        showInputDotsForPassword(passwordView.getPassword());
    }

    /**
     * Draws one input dot per character. A string longer than 8 leaves the previous dots in place.
     */
    public final void showInputDotsForPassword(String password) {
        if (password.length() <= 8) {
            passwordTagLayout.removeAllViews();
            for (int i=0; i<password.length(); i++) {
                ImageView iv = new ImageView(LockerViewActivity.this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(params);
                iv.setImageResource(R.drawable.ic_appslock_password_inputing);
                passwordTagLayout.addView(iv);
            }
        }
    }
}
