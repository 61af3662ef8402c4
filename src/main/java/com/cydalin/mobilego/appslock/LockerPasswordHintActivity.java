/*
 * Lets the user create, check or change the security question and answer kept in the app-lock
 * preferences as a password hint. The intent action, read once in onCreate, picks the toolbar
 * title and decides what the button click does. The create action saves the pair and moves on to
 * the secret photo album, the hidden-video screens or the app-lock home. The compare actions check
 * the typed pair against the stored one before opening the next screen, and the change action
 * overwrites the stored pair. A wrong answer shows the hint view for one second and then clears
 * the field.
 */
package com.cydalin.mobilego.appslock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.dataprotection.SecretAlbumActivity;
import com.cydalin.mobilego.dataprotection.SecretFile;
import com.cydalin.mobilego.dataprotection.VideoHideAlbumActivity;
import com.cydalin.mobilego.dataprotection.VideoHideFile;
import com.cydalin.mobilego.dataprotection.VideoHideMainActivity;

import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import app.boost.StoragePaths;
import common.app.core.util.PrefUtils;
import app.lock.AppLockPrefs;
import app.gallery.ui.VideoHideUtil;
import app.gallery.ui.SecretFileUtils;
import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockerPasswordHintActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used as the prefix for the action strings below, so that they are unique to this class.
	 */
	public static final String className = LockerPasswordHintActivity.class.getName();
	
	/**
	 * The typed pair is checked, and a match opens LockerViewActivity in create mode so that a new
	 * password can be set.
	 */
	public static final String actionCompare = className + ".action.compare";
	// The settings screen's reset entry: the answer is checked, then the question is changed.
	public static final String ACTION_RESET = "Setting.action.compare";
	/**
	 * The pair is saved without any check, then the user is routed on by the intent extras.
	 */
	public static final String actionCreate = className + ".action.create";
	/**
	 * The stored pair is overwritten without any check. This activity relaunches itself with this
	 * action, plus extra_from_hint, after a correct reset answer.
	 */
	public static final String actionChange = className + ".action.change";

	public Spinner questionSpinner;
	public EditText answerField;
	public TextView hintView;
	public Button hintButton;
	
	public ArrayAdapter<String> questionAdapter;
	/**
	 * onClick branches on this value. With a null or unrecognised action, a click does nothing.
	 */
	public String action;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appslock_pswhint);
		
		action = getIntent().getAction();

		// Both compare actions always get the question title. Change and create get it unless
		// their from-hint or from-settings flag is set. Every other action, including the service
		// change action, gets the update title.
		if ("Setting.action.compare".equals(action) || actionCompare.equals(action)) {
			initToolBar(this, R.string.appslock_pswpro_title_question);
		} else if (actionChange.equals(action) && getIntent().getBooleanExtra("extra_from_hint", false) == false) {
			initToolBar(this, R.string.appslock_pswpro_title_question);
		} else if(actionCreate.equals(action) && getIntent().getBooleanExtra("extra_from_setting", false)==false) {
			initToolBar(this, R.string.appslock_pswpro_title_question);
		} else{
			initToolBar(this, R.string.update_security_question);
		}
		
		questionSpinner = findViewById(R.id.sp_appslock_question);
		answerField = findViewById(R.id.et_appslock_answer);
		hintView = findViewById(R.id.tv_appslock_pswhint);
		hintButton = findViewById(R.id.btn_appslock_hint);
		
		String[] questions = getResources().getStringArray(R.array.appslock_hint_questions);
		
		questionAdapter = new ArrayAdapter<String>(this, R.layout.item_appslock_pswhint, questions);
		questionSpinner.setAdapter(questionAdapter);
		
		Analytics.logPersonEvent(this, "AppLock", "AppLock_set_mb", "AppLock_set_mb_person");
		Analytics.logNumberEvent(this, "AppLock", "AppLock_set_mb", "AppLock_setr_mb_num");
		
		EventStats.logCount("Event_AppLock", "AL_Count", "AL_set_mb");
		EventStats.logEvent("Event_AppLock", "AL_Person", "AL_set_mb");
		
		questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Child 0 is the view the spinner currently shows. It is cast to TextView and
				// turned white, so the item layout's root must be a TextView.
				TextView itemTextView = (TextView) parent.getChildAt(0);
				itemTextView.setTextColor(Color.WHITE);
				

				// The position is zero-based but is logged one-based, so picking the third
				// question logs "3".
				Analytics.logItemChoice(LockerPasswordHintActivity.this, "AppLock", 
						"AppLock_set_mb", "AppLock_setr_mb_num", (1+position)+"");
				EventStats.logCount("Event_AppLock", "AL_MB_itemChoice", (1+position)+"");
				
				// The answer is cleared so that text typed for one question is not kept for
				// another.
				answerField.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		answerField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Any edit hides the wrong-answer hint that an earlier failed check made visible.
				hintView.setVisibility(View.GONE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		hintButton.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// The question is stored and compared as its displayed text, not as an index. A stored
		// question matches only if the string resource still has the same text.
		String question = questionSpinner.getSelectedItem().toString();
		String answer = answerField.getText().toString();
		
		// When the answer is empty, the click is ignored and nothing is saved or compared.
		if(!"".equals(answer)) {
			AppLockPrefs prefs = new AppLockPrefs(this);
			Intent intent = new Intent();
			
			if(action != null && actionCreate.equals(action)) {  
				
				prefs.putValue(R.string.pref_key_pswhint_question, question);
				prefs.putValue(R.string.pref_key_pswhint, answer); 
				prefs.applyChanges();
				// fromSecret is tested first, so when both extras are set the photo album path
				// wins.
				Boolean fromSecret = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_SECRET, false);
				Boolean fromVideoHide = getIntent().getBooleanExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, false);
				if(fromSecret){
						List<FileGroup> listAlbum = null;
						List<SecretFile> files = SecretFileUtils.listSecretFiles();
						File dir = new File(StoragePaths.secretsDir);
						// When there are no secret records but the secrets folder exists, records
						// are rebuilt from the files on disk. .nomedia is skipped, and each file
						// is saved with the found-folder origin and a fixed bucket name.
						if((files == null || files.isEmpty()) && dir.exists()){
							if(files == null) files = new ArrayList<SecretFile>();
							File[] children = dir.listFiles();
							// listFiles returns null when the path is not a directory or cannot be
							// read.
							if(children == null) children = new File[0];
							for(File child: children){
								if(!child.getName().equals(".nomedia")){
									SecretFile sf = new SecretFile();
									sf.fileName = child.getName();
									sf.originPath = StoragePaths.foundDir; 
									sf.bucketName = "MobileGoFound";
									sf.save();
									files.add(sf);
								}
							}
						}
						// Consecutive records with the same bucketName become one FileGroup, whose
						// cover is the last file of that run. For example, buckets A,A,B give A
						// with 2 items and B with 1, while A,B,A give three groups.
						if(files != null && !files.isEmpty()){
							//load file and create album
							String secretBucketName = files.get(0).bucketName;
							String secretFilePath = "";
							List<FileItem> secretItems = new ArrayList<FileItem>();
							listAlbum = new ArrayList<FileGroup>();
							for(SecretFile f : files){
								FileItem item = new FileItem();
								item.setPath(StoragePaths.secretsDir+ f.fileName);
								if(secretBucketName.equals(f.bucketName)){
									secretFilePath = f.fileName;
									secretItems.add(item);
								}else{
									FileGroup secretAlbum = new FileGroup();
																		// secretFilePath still holds the last file of the
																		// run that just ended.
																		secretAlbum.setCoverPath(StoragePaths.secretsDir + secretFilePath);
									secretAlbum.setBucketName(secretBucketName);
									secretAlbum.setItems(new ArrayList<FileItem>(secretItems));
									secretAlbum.setCount(secretItems.size());
									listAlbum.add(secretAlbum);
									// The items are copied before the clear, so each group keeps
									// its own list.
									secretItems.clear();
									secretBucketName = f.bucketName;
									secretFilePath = f.fileName;
									secretItems.add(item);
								}
							}
							// The loop only closes a group when the bucket changes, so the last
							// run is added here.
							FileGroup secretAlbum = new FileGroup();
							secretAlbum.setCoverPath(StoragePaths.secretsDir + secretFilePath);
							secretAlbum.setBucketName(secretBucketName);
							secretAlbum.setItems(new ArrayList<FileItem>(secretItems));
							secretAlbum.setCount(secretItems.size());
							listAlbum.add(secretAlbum);
							//create album
							intent.putExtra("type", 7);
							intent.putExtra("total", 0);
							intent.putExtra("data", (Serializable) listAlbum);
							intent.setClass(this, SecretAlbumActivity.class);
						}else{
							//load media and create album
							listAlbum = AlbumLoader.getPictureFolders();
							intent.putExtra("type", 8);
							intent.putExtra("total", 0);
							intent.putExtra("data", (Serializable) listAlbum);
							intent.setClass(this, SecretAlbumActivity.class);
						}
						
				} else if (fromVideoHide) {
					// create password and go to video hide
					List<FileGroup> listVideoAlbum = null;
					// This grouping works the same way as the photo grouping, except that item and
					// cover paths use fileName as it is, with no secrets-folder prefix.
					List<VideoHideFile> files = VideoHideUtil.queryHiddenVideos();
					if(files!=null)
						files.isEmpty();
					if (files != null && !files.isEmpty()) {

						String videoHideBucketName = files.get(0).bucketName;
						String videoHideFilePath = "";
						List<FileItem> videoHideItems = new ArrayList<FileItem>();
						listVideoAlbum = new ArrayList<FileGroup>();
						for (VideoHideFile f : files) {
							FileItem item = new FileItem();
							item.setPath(f.fileName);
							if (videoHideBucketName.equals(f.bucketName)) {
								videoHideFilePath = f.fileName;
								videoHideItems.add(item);
							} else {
								FileGroup secretVideoAlbum = new FileGroup();
								secretVideoAlbum.setCoverPath(videoHideFilePath);
								secretVideoAlbum
										.setBucketName(videoHideBucketName);
								secretVideoAlbum
										.setItems(new ArrayList<FileItem>(videoHideItems));
								secretVideoAlbum.setCount(videoHideItems.size());
								listVideoAlbum.add(secretVideoAlbum);
								videoHideItems.clear();
								videoHideBucketName = f.bucketName;
								videoHideFilePath = f.fileName;
								videoHideItems.add(item);
							}
						}
						FileGroup secretVideoAlbum = new FileGroup();
						secretVideoAlbum.setCoverPath(videoHideFilePath);
						secretVideoAlbum.setBucketName(videoHideBucketName);
						secretVideoAlbum
								.setItems(new ArrayList<FileItem>(videoHideItems));
						secretVideoAlbum.setCount(videoHideItems.size());
						listVideoAlbum.add(secretVideoAlbum);

						intent.putExtra("type",
								7);
						intent.putExtra("total",
								0);
						intent.putExtra("data",
								(Serializable) listVideoAlbum);
						// When hidden videos exist, VideoHideMainActivity is opened. Otherwise
						// VideoHideAlbumActivity is opened with the device video folders.
						intent.setClass(this, VideoHideMainActivity.class);
					} else {
						listVideoAlbum = AlbumLoader.getVideoFolders();
						intent.putExtra("type",
								8);
						intent.putExtra(
								"total", 0);
						intent.putExtra("data",
								(Serializable) listVideoAlbum);
						intent.setClass(this, VideoHideAlbumActivity.class);

					}
				} else {
					// create password and go to home
					if (PrefUtils.isFirstTime("appslock_first_init")) {
						intent.setClass(this, AppsLockAddActivity.class);
						intent.putExtra("extra_first_init",
								true);
					} else {
						intent.setClass(this, AppsLockMainActivity.class);
					}
				}

				startActivity(intent);
				finish();
				// The first-time flag is cleared on every create path. This happens after the
				// navigation, so this click still sees the first-run value.
				PrefUtils.setFirstTime(false, "appslock_first_init");
				
			} else if (action != null && actionCompare.equals(action)) {
				// Both the stored question and the stored answer must match exactly. String.equals
				// is case-sensitive, so "Paris" does not match "paris".
				if(prefs.getHintQuestion().equals(question) && prefs.getPasswordHint().equals(answer)) {
					intent.setClass(this, LockerViewActivity.class);
					intent.setAction(LockerViewActivity.ACTION_CREATE);
					intent.putExtra("extra_from_setting", true);
					startActivity(intent);
					
					finish();

				} else {
					// On a mismatch the hint is shown. After 1000 ms, posted to the thread this
					// click runs on, the hint is hidden and the answer is cleared.
					hintView.setVisibility(View.VISIBLE);
					
					Handler handler = new Handler();
					
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							hintView.setVisibility(View.GONE);
							answerField.setText("");	
						}
					};
					
					handler.postDelayed(runnable, 1000);
				}
			} else if (action != null && "LockerViewService.action.change".equals(action)) {
				if(prefs.getHintQuestion().equals(question) && prefs.getPasswordHint().equals(answer)) {
					intent.setClass(this, LockerViewActivity.class);
					intent.setAction(LockerViewActivity.ACTION_CREATE);
					intent.putExtra("extra_from_service", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					
					finish();

				} else {
					hintView.setVisibility(View.VISIBLE);
					
					Handler handler = new Handler();
					
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							hintView.setVisibility(View.GONE);
							answerField.setText("");	
						}
					};
					
					handler.postDelayed(runnable, 1000);
				}
			} else if (action != null && "Setting.action.compare".equals(action)) {
				if(prefs.getHintQuestion().equals(question) && prefs.getPasswordHint().equals(answer)) {
					// On a match this screen reopens with actionChange and extra_from_hint, which
					// gives the update title, so the user can pick a new question and answer.
					intent.setClass(this, LockerPasswordHintActivity.class);
					intent.setAction(actionChange);
					intent.putExtra("extra_from_hint", true);
					startActivity(intent);
					
					finish();
				} else {
					hintView.setVisibility(View.VISIBLE);
					
					Handler handler = new Handler();
					
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							hintView.setVisibility(View.GONE);
							answerField.setText("");	
						}
					};
					
					handler.postDelayed(runnable, 1000);
				}
			} else if (action != null && actionChange.equals(action)) {
				
				// No comparison is done here. The new pair replaces the old one, and finish
				// returns to the caller.
				prefs.putValue(R.string.pref_key_pswhint_question, question);
				prefs.putValue(R.string.pref_key_pswhint, answer); 
				prefs.applyChanges();
				finish();
			}
		}
	}
}
