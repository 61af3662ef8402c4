/*
 * Shows how much storage four apps' files take and lets the user free some of it. A file list
 * comes from the intent or, if absent, is scanned on a background task and passed back to the main
 * thread through a Handler message. classifyFiles sorts each entry by source into one app and by
 * category into a picture, audio, video or misc list, and sums sizes into paired fields.
 * refreshAppView draws one app card from those sums; tapping a media row opens a child screen, and
 * the entries it returns are removed from the lists and sums in onActivityResult. The misc row's
 * button goes through showDialog, onCreateDialog and onPrepareDialog to a confirm dialog that
 * deletes that app's misc files and subtracts what was freed.
 */
package com.cydalin.mobilego.savespace;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.savespace.ui.StorageMediaScanner;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileGroup;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * State is kept in fields rather than passed between methods: one total per app, and per category
 * a list of FileGroup entries with a matching byte sum. Every path that removes entries
 * (onActivityResult and the misc clear) lowers the list, its category sum, the app total and
 * totalSize together. This matters because refreshAppView and the empty-screen checks read only
 * the sums, never the lists.
 */
public class SaveSpaceSocialAppActivity extends BaseActivity {
    /**
     * The four app cards, found once in initData. refreshAppView tells them apart only by view id,
     * so each card needs its own id, and all four must contain the same child ids.
     */
    public LinearLayout whatsAppLayout, instagramLayout, lineLayout, beetalkLayout;
    /**
     * Entries to classify. It comes from the intent extra or, when that is missing, is replaced by
     * the scanner's result on the worker thread before message 0 is sent.
     */
    public List<FileGroup> fileList;

    /**
     * Set once in classifyFiles as the sum of the four app totals. Media list removals and the
     * Misc clear subtract from it afterward.
     */
    public long totalSize = 0;

    /**
     * Sum of every entry whose source matched this app. It includes entries whose category matched
     * none of the four lists, so it can be larger than the four category sums below added
     * together.
     */
    public long whatsAppSize = 0;

    /**
     * Each list and the size field after it form a pair: the size is the sum of getSize over the
     * list's entries, as built in classifyFiles. Removals elsewhere subtract from both at the same
     * moment so the pair stays equal.
     */
    public final List<FileGroup> whatsAppPictures = new ArrayList<>();
    public long whatsAppPictureSize = 0;
    public final List<FileGroup> whatsAppAudios = new ArrayList<>();
    public long whatsAppAudioSize = 0;
    public final List<FileGroup> whatsAppVideos = new ArrayList<>();
    public long whatsAppVideoSize = 0;
    public final List<FileGroup> whatsAppMisc = new ArrayList<>();
    public long whatsAppMiscSize = 0;

    /**
     * Same role as whatsAppSize for the second source test; the eight fields below mirror the
     * whatsApp pairs.
     */
    public long instagramSize = 0;

    public final List<FileGroup> instagramPictures = new ArrayList<>();
    public long instagramPictureSize = 0;
    public final List<FileGroup> instagramAudios = new ArrayList<>();
    public long instagramAudioSize = 0;
    public final List<FileGroup> instagramVideos = new ArrayList<>();
    public long instagramVideoSize = 0;
    public final List<FileGroup> instagramMisc = new ArrayList<>();
    public long instagramMiscSize = 0;

    /**
     * Same role as whatsAppSize for the third source test, with its own four list and size pairs
     * below.
     */
    public long lineSize = 0;

    public final List<FileGroup> linePictures = new ArrayList<>();
    public long linePictureSize = 0;
    public final List<FileGroup> lineAudios = new ArrayList<>();
    public long lineAudioSize = 0;
    public final List<FileGroup> lineVideos = new ArrayList<>();
    public long lineVideoSize = 0;
    public final List<FileGroup> lineMisc = new ArrayList<>();
    public long lineMiscSize = 0;

    /**
     * Same role as whatsAppSize for the fourth source test, with its own four list and size pairs
     * below.
     */
    public long beetalkSize = 0;

    public final List<FileGroup> beetalkPictures = new ArrayList<>();
    public long beetalkPictureSize = 0;
    public final List<FileGroup> beetalkAudios = new ArrayList<>();
    public long beetalkAudioSize = 0;
    public final List<FileGroup> beetalkVideos = new ArrayList<>();
    public long beetalkVideoSize = 0;
    public final List<FileGroup> beetalkMisc = new ArrayList<>();
    public long beetalkMiscSize = 0;

    /**
     * A new instance replaces this on each showProgress(true); showProgress(false) can only
     * dismiss the most recent one.
     */
    public LoadingDialog loadingDialog;

    // Message 0 is sent once the background task has loaded the file list
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0 is handled. LoadFilesTask sends it after the scan, so classifyFiles,
            // which changes views, runs on the thread this Handler belongs to rather than on the
            // worker thread. A Handler made with no arguments binds to the Looper of the thread
            // that creates it, here the one building the activity.
            if (msg.what == 0) {
                classifyFiles();
            }
        }
    };

    /**
     * Null until onCreateDialog builds dialog 1. showClearDialog and its listeners dereference it,
     * so they depend on onCreateDialog having run first, which the activity's showDialog sequence
     * ensures before it calls onPrepareDialog.
     */
    public ConfirmDialog confirmDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast to ArrayList, so the sender must store an ArrayList under key data. A
        // missing extra leaves fileList null, which initData takes as the signal to run a scan.
        fileList = (ArrayList<FileGroup>) getIntent().getSerializableExtra("data");

        setContentView(R.layout.activity_social_app);
        initToolBar(this, R.string.social_app_clean);
        initData();
    }

    public final void initData() {
        // The loading dialog goes up before either path, and classifyFiles takes it down at its
        // end, so the intent path and the scan path both finish by dismissing it.
        showProgress(true);

        whatsAppLayout = findViewById(R.id.whats_app_lay);
        instagramLayout = findViewById(R.id.instagram_lay);
        lineLayout = findViewById(R.id.line_lay);
        beetalkLayout = findViewById(R.id.beetalk_lay);

        // Hidden until classifyFiles knows whether any entry matched, so cards are never shown
        // while the data is still loading.
        findViewById(R.id.social_app_container).setVisibility(View.GONE);

        // With a list from the intent, classification runs right away on the main thread.
        // Otherwise fileList becomes a new empty list and LoadFilesTask fills it.
        if (fileList != null) {
            classifyFiles();
        } else {
            if (fileList == null) {
                fileList = new ArrayList<>();
            }
            new LoadFilesTask().execute();
        }
    }

    /**
     * Runs the storage scan off the main thread. It swaps fileList for the scanner's list and only
     * then posts message 0, so classifyFiles reads the new list after the assignment has happened.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {
            // Empties the current list before the field is pointed at the scanner's result.
            fileList.clear();
            // From here the field refers to the scanner's list, which classifyFiles walks once the
            // message is handled.
            fileList = StorageMediaScanner.getInstance().scan();
            // Sent from the worker thread; the handler runs classifyFiles later on its own thread,
            // so no view is touched inside this task.
            handler.sendEmptyMessage(0);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Nothing happens after the task finishes; the handler message drives the UI step
            // instead.
            super.onPostExecute(result);
        }

        /**
         * doInBackground never calls publishProgress, so this only forwards to super.
         */
        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Puts each entry into a bucket by source, then by category, and sums sizes. Sums are added
     * onto the fields' current values, so the method expects to run once while every sum is still
     * zero. Example: a 3 MB picture and a 1 MB audio entry from the first source give whatsAppSize
     * 4 MB, whatsAppPictureSize 3 MB and whatsAppAudioSize 1 MB.
     */
    public void classifyFiles() {

        for (FileGroup fileGroup : fileList) {
            // Source tests use contains, are case-sensitive and run in this order, so a source
            // holding two of the substrings goes to the first. An entry that matches none of the
            // four is skipped and counts toward no total.
            if (fileGroup.getSource().contains("WhatsApp")) {
                // Added before the category test, so an entry with an unknown category still
                // raises the app total while joining no list. Example: a 2 MB entry whose category
                // holds none of the four words adds 2 MB to whatsAppSize and nothing else.
                whatsAppSize += fileGroup.getSize();

                // Categories are tested with contains in the order picture, audio, video, misc;
                // the first match wins.
                if (fileGroup.getCategory().contains("Picture")) {
                    whatsAppPictures.add(fileGroup);
                    whatsAppPictureSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Audio")) {
                    whatsAppAudios.add(fileGroup);
                    whatsAppAudioSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Video")) {
                    whatsAppVideos.add(fileGroup);
                    whatsAppVideoSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Misc")) {
                    whatsAppMisc.add(fileGroup);
                    whatsAppMiscSize += fileGroup.getSize();
                } else {
                    fileGroup.getPath();
                }
            } else if (fileGroup.getSource().contains("instagram")) {
                instagramSize += fileGroup.getSize();

                if (fileGroup.getCategory().contains("Picture")) {
                    instagramPictures.add(fileGroup);
                    instagramPictureSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Audio")) {
                    instagramAudios.add(fileGroup);
                    instagramAudioSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Video")) {
                    instagramVideos.add(fileGroup);
                    instagramVideoSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Misc")) {
                    instagramMisc.add(fileGroup);
                    instagramMiscSize += fileGroup.getSize();
                } else {
                    fileGroup.getPath();
                }
            } else if (fileGroup.getSource().contains("jp.naver.line")) {
                lineSize += fileGroup.getSize();

                if (fileGroup.getCategory().contains("Picture")) {
                    linePictures.add(fileGroup);
                    linePictureSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Audio")) {
                    lineAudios.add(fileGroup);
                    lineAudioSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Video")) {
                    lineVideos.add(fileGroup);
                    lineVideoSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Misc")) {
                    lineMisc.add(fileGroup);
                    lineMiscSize += fileGroup.getSize();
                } else {
                    fileGroup.getPath();
                }
            } else if (fileGroup.getSource().contains("beetalk")) {
                beetalkSize += fileGroup.getSize();

                if (fileGroup.getCategory().contains("Picture")) {
                    beetalkPictures.add(fileGroup);
                    beetalkPictureSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Audio")) {
                    beetalkAudios.add(fileGroup);
                    beetalkAudioSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Video")) {
                    beetalkVideos.add(fileGroup);
                    beetalkVideoSize += fileGroup.getSize();
                } else if (fileGroup.getCategory().contains("Misc")) {
                    beetalkMisc.add(fileGroup);
                    beetalkMiscSize += fileGroup.getSize();
                } else {
                    fileGroup.getPath();
                }
            }
        }

        // totalSize is fixed here from the four app sums. Entries of unknown source were never
        // added to any app, so they play no part in it.
        totalSize = whatsAppSize + instagramSize + lineSize + beetalkSize;

        // Buckets for the analytics event, computed in int: 200 * 1024 * 1024 is 209715200 and 800
        // * 1024 * 1024 is 838860800, both below the int maximum. Example: a totalSize of 300 MB
        // (314572800) fails the first test and passes the second, so the middle label is logged.
        if (totalSize < 200 * 1024 * 1024) {
            EventStats.logEvent("Event_SaveSpace", "SS_Social_Type", "SS_Social_less200");
        } else if (totalSize < 800 * 1024 * 1024) {
            EventStats.logEvent("Event_SaveSpace", "SS_Social_Type", "SS_Social_b200_800");
        } else {
            EventStats.logEvent("Event_SaveSpace", "SS_Social_Type", "SS_Social_more800");
        }

        // Dismisses the loading dialog opened in initData, on both the intent path and the scan
        // path.
        showProgress(false);

        // Any matched bytes show the container and hide the empty view, and each card then sets
        // its own visibility from its app sum. With zero the container stays hidden, as initData
        // left it.
        if (totalSize > 0) {
            findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

            refreshAppView(whatsAppLayout);
            refreshAppView(instagramLayout);
            refreshAppView(lineLayout);
            refreshAppView(beetalkLayout);
        } else {
            findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
        }
    }

    // Request codes for the media list screens
    public static final int REQUEST_WHATSAPP_PICTURES = 0x101;
    /**
     * Twelve request codes, three per app, link each child screen to the list it was opened from;
     * onActivityResult switches on them. The values skip 0x104, 0x108 and 0x10C, and they must
     * stay distinct for the switch to choose the right list.
     */
    public static final int REQUEST_WHATSAPP_AUDIOS = 0x102;
    public static final int REQUEST_WHATSAPP_VIDEOS = 0x103;
    public static final int REQUEST_INSTAGRAM_PICTURES = 0x105;
    public static final int REQUEST_INSTAGRAM_AUDIOS = 0x106;
    public static final int REQUEST_INSTAGRAM_VIDEOS = 0x107;
    public static final int REQUEST_LINE_PICTURES = 0x109;
    public static final int REQUEST_LINE_AUDIOS = 0x10A;
    public static final int REQUEST_LINE_VIDEOS = 0x10B;
    public static final int REQUEST_BEETALK_PICTURES = 0x10D;
    public static final int REQUEST_BEETALK_AUDIOS = 0x10E;
    public static final int REQUEST_BEETALK_VIDEOS = 0x10F;

    /**
     * Entries a child screen returned under key data; onActivityResult matches their paths against
     * one category list.
     */
    public List<FileGroup> resultItems;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; any non-empty list returned under data leads to removal.
        if (data != null) {
            resultItems = (List<FileGroup>) data.getSerializableExtra("data");
        }

        // Removal runs only for a non-empty list. Each case compares every returned entry with
        // every entry of one category list, so the work grows with the product of the two sizes.
        if (resultItems != null && resultItems.size() > 0) {
            final TextView tip = findViewById(R.id.bottom_tip);
            // The request code alone decides which list and which app's sums change. An unknown
            // code falls to default and changes nothing.
            switch (requestCode) {
                case REQUEST_WHATSAPP_PICTURES:
                    Iterator<FileGroup> iter_picture = null;
                    FileGroup inner_file_group = null;
                    FileGroup item_file_group = null;
                    for (FileGroup item : resultItems) {
                        iter_picture = whatsAppPictures.iterator();
                        while (iter_picture.hasNext()) {
                            inner_file_group = iter_picture.next();
                            item_file_group = item;
                            if (item_file_group.getPath().equals(inner_file_group.getPath())) {
                                // The returned item's size, not the list entry's, is subtracted
                                // from the category, app and overall sums. Example: pictures of 1,
                                // 2 and 3 MB give 6 MB; a returned 2 MB path leaves 4 MB, and
                                // whatsAppSize and totalSize also drop by 2 MB. Each list entry
                                // with that path is removed and subtracted once.
                                whatsAppPictureSize -= item_file_group.getSize();
                                whatsAppSize -= item_file_group.getSize();
                                totalSize -= item_file_group.getSize();

                                // Removing through the iterator is the only way to delete from the
                                // list while this loop walks it without a
                                // ConcurrentModificationException.
                                iter_picture.remove();
                            }
                        }
                    }

                    // totalSize at or below zero means no app has bytes left, so the empty view
                    // replaces the container. Otherwise only this app's card is redrawn, since no
                    // other app's sums changed.
                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(whatsAppLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                // Same steps as the picture case, run against whatsAppAudios and the audio sum.
                case REQUEST_WHATSAPP_AUDIOS:
                    Iterator<FileGroup> iter_audio = null;
                    FileGroup inner_file_group2 = null;
                    FileGroup item_file_group2 = null;
                    for (FileGroup item : resultItems) {
                        iter_audio = whatsAppAudios.iterator();
                        while (iter_audio.hasNext()) {
                            inner_file_group2 = iter_audio.next();
                            item_file_group2 = item;
                            if (item_file_group2.getPath().equals(inner_file_group2.getPath())) {
                                whatsAppAudioSize -= item_file_group2.getSize();
                                whatsAppSize -= item_file_group2.getSize();
                                totalSize -= item_file_group2.getSize();

                                iter_audio.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(whatsAppLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_WHATSAPP_VIDEOS:
                    Iterator<FileGroup> iter_video = null;
                    FileGroup inner_file_group3 = null;
                    FileGroup item_file_group3 = null;
                    for (FileGroup item : resultItems) {
                        iter_video = whatsAppVideos.iterator();
                        while (iter_video.hasNext()) {
                            inner_file_group3 = iter_video.next();
                            item_file_group3 = item;
                            if (item_file_group3.getPath().equals(inner_file_group3.getPath())) {
                                whatsAppVideoSize -= item_file_group3.getSize();
                                whatsAppSize -= item_file_group3.getSize();
                                totalSize -= item_file_group3.getSize();

                                iter_video.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(whatsAppLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                // The cases for the second app follow the same picture, audio and video pattern,
                // changing the instagram sums and redrawing instagramLayout.
                case REQUEST_INSTAGRAM_PICTURES:
                    Iterator<FileGroup> iter_picture2 = null;
                    FileGroup inner_file_group4 = null;
                    FileGroup item_file_group4 = null;
                    for (FileGroup item : resultItems) {
                        iter_picture2 = instagramPictures.iterator();
                        while (iter_picture2.hasNext()) {
                            inner_file_group4 = iter_picture2.next();
                            item_file_group4 = item;
                            if (item_file_group4.getPath().equals(inner_file_group4.getPath())) {
                                instagramPictureSize -= item_file_group4.getSize();
                                instagramSize -= item_file_group4.getSize();
                                totalSize -= item_file_group4.getSize();

                                iter_picture2.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(instagramLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_INSTAGRAM_AUDIOS:
                    Iterator<FileGroup> iter_audio2 = null;
                    FileGroup inner_file_group5 = null;
                    FileGroup item_file_group5 = null;
                    for (FileGroup item : resultItems) {
                        iter_audio2 = instagramAudios.iterator();
                        while (iter_audio2.hasNext()) {
                            inner_file_group5 = iter_audio2.next();
                            item_file_group5 = item;
                            if (item_file_group5.getPath().equals(inner_file_group5.getPath())) {
                                instagramAudioSize -= item_file_group5.getSize();
                                instagramSize -= item_file_group5.getSize();
                                totalSize -= item_file_group5.getSize();

                                iter_audio2.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(instagramLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_INSTAGRAM_VIDEOS:
                    Iterator<FileGroup> iter_video2 = null;
                    FileGroup inner_file_group6 = null;
                    FileGroup item_file_group6 = null;
                    for (FileGroup item : resultItems) {
                        iter_video2 = instagramVideos.iterator();
                        while (iter_video2.hasNext()) {
                            inner_file_group6 = iter_video2.next();
                            item_file_group6 = item;
                            if (item_file_group6.getPath().equals(inner_file_group6.getPath())) {
                                instagramVideoSize -= item_file_group6.getSize();
                                instagramSize -= item_file_group6.getSize();
                                totalSize -= item_file_group6.getSize();

                                iter_video2.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(instagramLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                // The cases for the third app follow the same pattern, changing the line sums and
                // redrawing lineLayout.
                case REQUEST_LINE_PICTURES:
                    Iterator<FileGroup> iter_picture3 = null;
                    FileGroup inner_file_group7 = null;
                    FileGroup item_file_group7 = null;
                    for (FileGroup item : resultItems) {
                        iter_picture3 = linePictures.iterator();
                        while (iter_picture3.hasNext()) {
                            inner_file_group7 = iter_picture3.next();
                            item_file_group7 = item;
                            if (item_file_group7.getPath().equals(inner_file_group7.getPath())) {
                                linePictureSize -= item_file_group7.getSize();
                                lineSize -= item_file_group7.getSize();
                                totalSize -= item_file_group7.getSize();

                                iter_picture3.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(lineLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_LINE_AUDIOS:
                    Iterator<FileGroup> iter_audio3 = null;
                    FileGroup inner_file_group8 = null;
                    FileGroup item_file_group8 = null;
                    for (FileGroup item : resultItems) {
                        iter_audio3 = lineAudios.iterator();
                        while (iter_audio3.hasNext()) {
                            inner_file_group8 = iter_audio3.next();
                            item_file_group8 = item;
                            if (item_file_group8.getPath().equals(inner_file_group8.getPath())) {
                                lineAudioSize -= item_file_group8.getSize();
                                lineSize -= item_file_group8.getSize();
                                totalSize -= item_file_group8.getSize();

                                iter_audio3.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(lineLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_LINE_VIDEOS:
                    Iterator<FileGroup> iter_video3 = null;
                    FileGroup inner_file_group9 = null;
                    FileGroup item_file_group9 = null;
                    for (FileGroup item : resultItems) {
                        iter_video3 = lineVideos.iterator();
                        while (iter_video3.hasNext()) {
                            inner_file_group9 = iter_video3.next();
                            item_file_group9 = item;
                            if (item_file_group9.getPath().equals(inner_file_group9.getPath())) {
                                lineVideoSize -= item_file_group9.getSize();
                                lineSize -= item_file_group9.getSize();
                                totalSize -= item_file_group9.getSize();

                                iter_video3.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(lineLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                // The cases for the fourth app follow the same pattern, changing the beetalk sums
                // and redrawing beetalkLayout.
                case REQUEST_BEETALK_PICTURES:
                    Iterator<FileGroup> iter_picture4 = null;
                    FileGroup inner_file_group10 = null;
                    FileGroup item_file_group10 = null;
                    for (FileGroup item : resultItems) {
                        iter_picture4 = beetalkPictures.iterator();
                        while (iter_picture4.hasNext()) {
                            inner_file_group10 = iter_picture4.next();
                            item_file_group10 = item;
                            if (item_file_group10.getPath().equals(inner_file_group10.getPath())) {
                                beetalkPictureSize -= item_file_group10.getSize();
                                beetalkSize -= item_file_group10.getSize();
                                totalSize -= item_file_group10.getSize();

                                iter_picture4.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(beetalkLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_BEETALK_AUDIOS:
                    Iterator<FileGroup> iter_audio4 = null;
                    FileGroup inner_file_group11 = null;
                    FileGroup item_file_group11 = null;
                    for (FileGroup item : resultItems) {
                        iter_audio4 = beetalkAudios.iterator();
                        while (iter_audio4.hasNext()) {
                            inner_file_group11 = iter_audio4.next();
                            item_file_group11 = item;
                            if (item_file_group11.getPath().equals(inner_file_group11.getPath())) {
                                beetalkAudioSize -= item_file_group11.getSize();
                                beetalkSize -= item_file_group11.getSize();
                                totalSize -= item_file_group11.getSize();

                                iter_audio4.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);

                        refreshAppView(beetalkLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                case REQUEST_BEETALK_VIDEOS:
                    Iterator<FileGroup> iter_video4 = null;
                    FileGroup inner_file_group12 = null;
                    FileGroup item_file_group12 = null;
                    for (FileGroup item : resultItems) {
                        iter_video4 = beetalkVideos.iterator();
                        while (iter_video4.hasNext()) {
                            inner_file_group12 = iter_video4.next();
                            item_file_group12 = item;
                            if (item_file_group12.getPath().equals(inner_file_group12.getPath())) {
                                beetalkVideoSize -= item_file_group12.getSize();
                                beetalkSize -= item_file_group12.getSize();
                                totalSize -= item_file_group12.getSize();

                                iter_video4.remove();
                            }
                        }
                    }

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(beetalkLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Redraws one app card from its sums. Children are looked up inside the view passed in, so the
     * shared ids resolve to that card's own rows; the view's id then picks which app's fields fill
     * them. A card whose app sum is zero or less is hidden as a whole and its rows are not
     * updated.
     */
    public final void refreshAppView(View view) {
        ImageView ico = view.findViewById(R.id.social_app_ico);
        TextView name = view.findViewById(R.id.social_app_name);
        TextView cacheSize = view.findViewById(R.id.social_app_cache_size);
        TextView otherCacheSize = view.findViewById(R.id.other_cache_size);
        // Three separators sit between the four rows: under misc, under pictures and under audio.
        // Each is shown only when the rows on both sides of it are shown.
        View lineUnderOtherCache = view.findViewById(R.id.line_under_other);
        View lineUnderPictures = view.findViewById(R.id.line_under_picture);
        View lineUnderAudio = view.findViewById(R.id.line_under_audio);
        Button btnClearOtherCache = view.findViewById(R.id.btn_clear_other_cache);


        LinearLayout pictureLayout;
        LinearLayout audioLayout;
        LinearLayout videoLayout;

        // The view must be one of the four card fields; any other id matches no branch, and
        // nothing happens after the lookups.
        if (view.getId() == R.id.whats_app_lay) {
            if (whatsAppSize > 0) {
                whatsAppLayout.setVisibility(View.VISIBLE);

                ico.setImageResource(R.drawable.whatsapp);
                name.setText("WhatsApp");
                cacheSize.setText(FileSizeFormatter.format(whatsAppSize));

                // The misc row shows when this app has misc bytes. Its button opens dialog 1 with
                // this card's id in the bundle, and onPrepareDialog passes that id on to
                // showClearDialog.
                if (whatsAppMiscSize > 0) {
                    whatsAppLayout.findViewById(R.id.other_cache_lay).setVisibility(View.VISIBLE);
                    otherCacheSize.setText(FileSizeFormatter.format(whatsAppMiscSize));
                    // Setting a listener replaces the previous one, so calling refreshAppView
                    // again after each removal does not stack handlers.
                    btnClearOtherCache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle dialogBundle = new Bundle();
                            dialogBundle.putInt("social_app_view_id", R.id.whats_app_lay);
                            showDialog(1, dialogBundle);
                        }
                    });
                } else
                {
                    whatsAppLayout.findViewById(R.id.other_cache_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                }

                // Example of the separator rule: misc 5 MB with pictures 0 hides the picture row
                // and the line under misc; misc 5 MB with pictures 3 MB shows both.
                if (whatsAppPictureSize > 0) {
                    pictureLayout = whatsAppLayout.findViewById(R.id.picture_lay);
                    pictureLayout.setVisibility(View.VISIBLE);

                    if (whatsAppMiscSize > 0) {
                        lineUnderOtherCache.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderOtherCache.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = pictureLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = pictureLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = pictureLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_pic);
                    mediaTypeName.setText(R.string.chat_picture);
                    mediaCacheSize.setText(FileSizeFormatter.format(whatsAppPictureSize));
                    // The field itself is passed, so openMediaList sorts this same list in place
                    // before sending it to the child screen.
                    whatsAppLayout.findViewById(R.id.picture_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pictures pass 4, audios 3 and videos 2 as appType; openMediaList
                            // sends only 2 to a different screen.
                            openMediaList(whatsAppPictures, 4, REQUEST_WHATSAPP_PICTURES);
                        }
                    });
                } else {
                    whatsAppLayout.findViewById(R.id.picture_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                }

                if (whatsAppAudioSize > 0) {
                    audioLayout = whatsAppLayout.findViewById(R.id.audio_lay);
                    audioLayout.setVisibility(View.VISIBLE);

                    // The line under pictures is switched on only here, when audio is shown and
                    // pictures are too; the picture branch above can only hide it.
                    if (whatsAppPictureSize > 0) {
                        lineUnderPictures.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderPictures.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = audioLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = audioLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = audioLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_audio);
                    mediaTypeName.setText(R.string.chat_audio);
                    mediaCacheSize.setText(FileSizeFormatter.format(whatsAppAudioSize));
                    whatsAppLayout.findViewById(R.id.audio_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(whatsAppAudios, 3, REQUEST_WHATSAPP_AUDIOS);
                        }
                    });
                } else {
                    whatsAppLayout.findViewById(R.id.audio_lay).setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

                if (whatsAppVideoSize > 0) {
                    videoLayout = whatsAppLayout.findViewById(R.id.video_lay);
                    videoLayout.setVisibility(View.VISIBLE);

                    // The line under audio follows the same rule between audio and video; when
                    // there is no video the else branch below hides it.
                    if (whatsAppAudioSize > 0) {
                        lineUnderAudio.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderAudio.setVisibility(View.GONE);
                    }


                    ImageView mediaTypeIco = videoLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = videoLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = videoLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_video);
                    mediaTypeName.setText(R.string.chat_video);
                    mediaCacheSize.setText(FileSizeFormatter.format(whatsAppVideoSize));
                    whatsAppLayout.findViewById(R.id.video_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(whatsAppVideos, 2, REQUEST_WHATSAPP_VIDEOS);
                        }
                    });
                } else {
                    whatsAppLayout.findViewById(R.id.video_lay).setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

            } else {
                // An app with no bytes left hides its whole card, which is how a card disappears
                // after removals empty it.
                whatsAppLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.instagram_lay) {
            // Same layout logic as the branch above, filled from the instagram fields and their
            // request codes.
            if (instagramSize > 0) {
                instagramLayout.setVisibility(View.VISIBLE);

                ico.setImageResource(R.drawable.instagram);
                name.setText("Instagram");
                cacheSize.setText(FileSizeFormatter.format(instagramSize));

                if (instagramMiscSize > 0) {
                    instagramLayout.findViewById(R.id.other_cache_lay).setVisibility(View.VISIBLE);
                    otherCacheSize.setText(FileSizeFormatter.format(instagramMiscSize));
                    btnClearOtherCache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle dialogBundle = new Bundle();
                            dialogBundle.putInt("social_app_view_id", R.id.instagram_lay);
                            showDialog(1, dialogBundle);
                        }
                    });
                } else {
                    instagramLayout.findViewById(R.id.other_cache_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                }

                if (instagramPictureSize > 0) {
                    pictureLayout = instagramLayout.findViewById(R.id.picture_lay);
                    pictureLayout.setVisibility(View.VISIBLE);

                    if (instagramMiscSize > 0) {
                        lineUnderOtherCache.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderOtherCache.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = pictureLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = pictureLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = pictureLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_pic);
                    mediaTypeName.setText(R.string.chat_picture);
                    mediaCacheSize.setText(FileSizeFormatter.format(instagramPictureSize));
                    instagramLayout.findViewById(R.id.picture_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(instagramPictures, 4, REQUEST_INSTAGRAM_PICTURES);
                        }
                    });
                } else {
                    instagramLayout.findViewById(R.id.picture_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                }

                if (instagramAudioSize > 0) {
                    audioLayout = instagramLayout.findViewById(R.id.audio_lay);
                    audioLayout.setVisibility(View.VISIBLE);

                    if (instagramPictureSize > 0) {
                        lineUnderPictures.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderPictures.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = audioLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = audioLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = audioLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_audio);
                    mediaTypeName.setText(R.string.chat_audio);
                    mediaCacheSize.setText(FileSizeFormatter.format(instagramAudioSize));
                    instagramLayout.findViewById(R.id.audio_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(instagramAudios, 3, REQUEST_INSTAGRAM_AUDIOS);
                        }
                    });
                } else {
                    instagramLayout.findViewById(R.id.audio_lay).setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

                if (instagramVideoSize > 0) {
                    videoLayout = instagramLayout.findViewById(R.id.video_lay);
                    videoLayout.setVisibility(View.VISIBLE);

                    if (instagramAudioSize > 0) {
                        lineUnderAudio.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderAudio.setVisibility(View.GONE);
                    }


                    ImageView mediaTypeIco = videoLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = videoLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = videoLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_video);
                    mediaTypeName.setText(R.string.chat_video);
                    mediaCacheSize.setText(FileSizeFormatter.format(instagramVideoSize));
                    instagramLayout.findViewById(R.id.video_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(instagramVideos, 2, REQUEST_INSTAGRAM_VIDEOS);
                        }
                    });
                } else {
                    instagramLayout.findViewById(R.id.video_lay).setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

            } else {
                instagramLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.line_lay) {
            // Same layout logic again, filled from the line fields and their request codes.
            if (lineSize > 0) {
                lineLayout.setVisibility(View.VISIBLE);

                ico.setImageResource(R.drawable.line);
                name.setText("Line");
                cacheSize.setText(FileSizeFormatter.format(lineSize));

                if (lineMiscSize > 0) {
                    lineLayout.findViewById(R.id.other_cache_lay).setVisibility(View.VISIBLE);
                    otherCacheSize.setText(FileSizeFormatter.format(lineMiscSize));
                    btnClearOtherCache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle dialogBundle = new Bundle();
                            dialogBundle.putInt("social_app_view_id", R.id.line_lay);
                            showDialog(1, dialogBundle);
                        }
                    });
                } else {
                    lineLayout.findViewById(R.id.other_cache_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                }

                if (linePictureSize > 0) {
                    pictureLayout = lineLayout.findViewById(R.id.picture_lay);
                    pictureLayout.setVisibility(View.VISIBLE);

                    if (lineMiscSize > 0) {
                        lineUnderOtherCache.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderOtherCache.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = pictureLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = pictureLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = pictureLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_pic);
                    mediaTypeName.setText(R.string.chat_picture);
                    mediaCacheSize.setText(FileSizeFormatter.format(linePictureSize));
                    lineLayout.findViewById(R.id.picture_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(linePictures, 4, REQUEST_LINE_PICTURES);
                        }
                    });
                } else {
                    lineLayout.findViewById(R.id.picture_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                }

                if (lineAudioSize > 0) {
                    audioLayout = lineLayout.findViewById(R.id.audio_lay);
                    audioLayout.setVisibility(View.VISIBLE);

                    if (linePictureSize > 0) {
                        lineUnderPictures.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderPictures.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = audioLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = audioLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = audioLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_audio);
                    mediaTypeName.setText(R.string.chat_audio);
                    mediaCacheSize.setText(FileSizeFormatter.format(lineAudioSize));
                    lineLayout.findViewById(R.id.audio_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(lineAudios, 3, REQUEST_LINE_AUDIOS);
                        }
                    });
                } else {
                    lineLayout.findViewById(R.id.audio_lay).setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

                if (lineVideoSize > 0) {
                    videoLayout = lineLayout.findViewById(R.id.video_lay);
                    videoLayout.setVisibility(View.VISIBLE);

                    if (lineAudioSize > 0) {
                        lineUnderAudio.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderAudio.setVisibility(View.GONE);
                    }


                    ImageView mediaTypeIco = videoLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = videoLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = videoLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_video);
                    mediaTypeName.setText(R.string.chat_video);
                    mediaCacheSize.setText(FileSizeFormatter.format(lineVideoSize));
                    lineLayout.findViewById(R.id.video_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(lineVideos, 2, REQUEST_LINE_VIDEOS);
                        }
                    });
                } else {
                    lineLayout.findViewById(R.id.video_lay).setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

            } else {
                lineLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.beetalk_lay) {
            // Same layout logic again, filled from the beetalk fields and their request codes.
            if (beetalkSize > 0) {
                beetalkLayout.setVisibility(View.VISIBLE);

                ico.setImageResource(R.drawable.beetalk);
                name.setText("Beetalk");
                cacheSize.setText(FileSizeFormatter.format(beetalkSize));

                if (beetalkMiscSize > 0) {
                    beetalkLayout.findViewById(R.id.other_cache_lay).setVisibility(View.VISIBLE);
                    otherCacheSize.setText(FileSizeFormatter.format(beetalkMiscSize));
                    btnClearOtherCache.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle dialogBundle = new Bundle();
                            dialogBundle.putInt("social_app_view_id", R.id.beetalk_lay);
                            showDialog(1, dialogBundle);
                        }
                    });
                } else {
                    beetalkLayout.findViewById(R.id.other_cache_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                }

                if (beetalkPictureSize > 0) {
                    pictureLayout = beetalkLayout.findViewById(R.id.picture_lay);
                    pictureLayout.setVisibility(View.VISIBLE);

                    if (beetalkMiscSize > 0) {
                        lineUnderOtherCache.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderOtherCache.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = pictureLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = pictureLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = pictureLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_pic);
                    mediaTypeName.setText(R.string.chat_picture);
                    mediaCacheSize.setText(FileSizeFormatter.format(beetalkPictureSize));
                    beetalkLayout.findViewById(R.id.picture_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(beetalkPictures, 4, REQUEST_BEETALK_PICTURES);
                        }
                    });
                } else {
                    beetalkLayout.findViewById(R.id.picture_lay).setVisibility(View.GONE);
                    lineUnderOtherCache.setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                }

                if (beetalkAudioSize > 0) {
                    audioLayout = beetalkLayout.findViewById(R.id.audio_lay);
                    audioLayout.setVisibility(View.VISIBLE);

                    if (beetalkPictureSize > 0) {
                        lineUnderPictures.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderPictures.setVisibility(View.GONE);
                    }

                    ImageView mediaTypeIco = audioLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = audioLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = audioLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_audio);
                    mediaTypeName.setText(R.string.chat_audio);
                    mediaCacheSize.setText(FileSizeFormatter.format(beetalkAudioSize));
                    beetalkLayout.findViewById(R.id.audio_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(beetalkAudios, 3, REQUEST_BEETALK_AUDIOS);
                        }
                    });
                } else {
                    beetalkLayout.findViewById(R.id.audio_lay).setVisibility(View.GONE);
                    lineUnderPictures.setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

                if (beetalkVideoSize > 0) {
                    videoLayout = beetalkLayout.findViewById(R.id.video_lay);
                    videoLayout.setVisibility(View.VISIBLE);

                    if (beetalkAudioSize > 0) {
                        lineUnderAudio.setVisibility(View.VISIBLE);
                    } else {
                        lineUnderAudio.setVisibility(View.GONE);
                    }


                    ImageView mediaTypeIco = videoLayout.findViewById(R.id.media_type_ico);
                    TextView mediaTypeName = videoLayout.findViewById(R.id.media_type_name);
                    TextView mediaCacheSize = videoLayout.findViewById(R.id.media_cache_size);
                    mediaTypeIco.setImageResource(R.drawable.ico_savespace_app_video);
                    mediaTypeName.setText(R.string.chat_video);
                    mediaCacheSize.setText(FileSizeFormatter.format(beetalkVideoSize));
                    beetalkLayout.findViewById(R.id.video_lay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openMediaList(beetalkVideos, 2, REQUEST_BEETALK_VIDEOS);
                        }
                    });
                } else {
                    beetalkLayout.findViewById(R.id.video_lay).setVisibility(View.GONE);
                    lineUnderAudio.setVisibility(View.GONE);
                }

            } else {
                beetalkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the detail screen for one category. appType 2 goes to SaveSpaceMediaListActivity and
     * any other value to SaveSpaceWhatsappDetailActivity. The list is sorted newest day first,
     * sent as a Serializable extra along with the type and its count, and the request code brings
     * the result back to the matching case in onActivityResult.
     */
    public void openMediaList(List<FileGroup> list, int appType, int requestCode) {
        Intent targetIntent = new Intent();

        if (appType == 2) {
            targetIntent.setClass(this, SaveSpaceMediaListActivity.class);
        } else {
            targetIntent.setClass(this, SaveSpaceWhatsappDetailActivity.class);
        }

        // Sorting the field's list here also reorders it for this activity. Collections.sort is
        // stable, so entries from the same day keep their relative order.
        Collections.sort(list, new DateComparator());
        // The cast requires a serializable list; the lists built in classifyFiles are ArrayList,
        // which is.
        targetIntent.putExtra("data", (Serializable) list);
        targetIntent.putExtra("type", appType);
        // The count is read before the screen starts, so it matches the list as sent.
        targetIntent.putExtra("total", list.size());
        startActivityForResult(targetIntent, requestCode);
    }

    // Sorts newest day first
    public class DateComparator implements Comparator<FileGroup> {
        /**
         * Compares by calendar day only. Both times are formatted as yyyy.MM.dd in the default
         * time zone and the strings are compared; zero-padded fields make string order match date
         * order for four-digit years. An entry from a later day sorts before one from an earlier
         * day, and two entries from the same day compare as 0 whatever their times.
         */
        @Override
        public int compare(FileGroup lhs, FileGroup rhs) {
            Calendar lhsCalendar = Calendar.getInstance();
            Calendar rhsCalendar = Calendar.getInstance();
            // The pattern holds no time of day, which is what makes entries from the same day
            // compare equal.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

            rhsCalendar.setTimeInMillis(rhs.getTime());
            String rhsString = sdf.format(rhsCalendar.getTime());

            lhsCalendar.setTimeInMillis(lhs.getTime());
            String lhsString = sdf.format(lhsCalendar.getTime());

            // The operands are swapped to give descending order: if lhs is the later day its
            // string is greater, the result is negative, and lhs sorts first.
            int result = rhsString.compareTo(lhsString);

            return result;
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // The activity calls this before each show of a managed dialog, after onCreateDialog on
        // the first show. For id 1 it rebinds the confirm dialog to the card id in args, so a
        // reused dialog acts on the app whose button was pressed last.
        switch (id) {
            case 1:
                // args is the bundle the misc buttons pass to showDialog, holding the id of the
                // card to clear.
                showClearDialog(args.getInt("social_app_view_id"));
                break;
            default:
                break;
        }

    }

    /**
     * Deletes one app's Misc files. Only entries whose file is gone leave the list; returns their size.
     */
    private static long deleteMiscFiles(List<FileGroup> misc) {
        // Running sum of the sizes of entries taken off the list.
        long freed = 0;
        for (Iterator<FileGroup> miscIter = misc.iterator(); miscIter.hasNext(); ) {
            FileGroup fileGroup = miscIter.next();
            File file = new File(fileGroup.getPath());
            // delete is tried first; if it fails, a file that no longer exists still counts as
            // freed. A file still present after a failed delete stays in the list and adds
            // nothing. Example: misc files of 1, 2 and 4 MB where the 2 MB delete fails return 5
            // MB and leave one entry.
            if (file.getAbsoluteFile().delete() || !file.getAbsoluteFile().exists()) {
                freed += fileGroup.getSize();
                // Removing through the iterator keeps the walk valid and leaves the list matching
                // what the misc size will be once the caller subtracts the result.
                miscIter.remove();
            }
        }
        return freed;
    }

    /**
     * Sets up the confirm dialog for one card: confirm deletes that app's misc files and updates
     * the sums, cancel only dismisses, and the third listener flips a stored preference.
     * confirmDialog must already exist, which is the case when this is reached through
     * onPrepareDialog.
     */
    public void showClearDialog(final int viewId) {
        final TextView tip = findViewById(R.id.bottom_tip);
        final android.view.View.OnClickListener dialogListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged once per confirm before the app is known; each branch logs the app's name
                // afterward.
                EventStats.logEvent("Event_SaveSpace", "SS_Social_Count", "");
                // Stays 0 when viewId matches no branch, and the tip then reports zero freed.
                long cleanSize = 0;

                if (viewId == R.id.whats_app_lay) {
                    // The sizes below drop by what was freed, which keeps the list and its size
                    // field in step.
                    cleanSize = deleteMiscFiles(whatsAppMisc);

                    // The freed size is taken off the app, overall and Misc totals. Example: app
                    // 20 MB with 5 MB misc, all deleted, becomes app 15 MB, cleanSize 5 MB, misc 0.
                    whatsAppSize -= cleanSize;
                    totalSize -= cleanSize;
                    whatsAppMiscSize -= cleanSize;

                    // Same empty-screen rule as after a media removal: only this card is redrawn,
                    // and its misc row goes away once whatsAppMiscSize reaches 0.
                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(whatsAppLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    EventStats.logEvent("Event_SaveSpace", "SS_Social_Name", "WhatsApp");
                } else if (viewId == R.id.instagram_lay) {
                    // Each remaining branch repeats these steps with its own misc list and sums,
                    // then logs its own app name.
                    cleanSize = deleteMiscFiles(instagramMisc);

                    instagramSize -= cleanSize;
                    totalSize -= cleanSize;
                    instagramMiscSize -= cleanSize;

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(instagramLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    EventStats.logEvent("Event_SaveSpace", "SS_Social_Name", "Instagram");
                } else if (viewId == R.id.line_lay) {
                    cleanSize = deleteMiscFiles(lineMisc);

                    lineSize -= cleanSize;
                    totalSize -= cleanSize;
                    lineMiscSize -= cleanSize;

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(lineLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    EventStats.logEvent("Event_SaveSpace", "SS_Social_Name", "Line");
                } else if (viewId == R.id.beetalk_lay) {
                    cleanSize = deleteMiscFiles(beetalkMisc);

                    beetalkSize -= cleanSize;
                    totalSize -= cleanSize;
                    beetalkMiscSize -= cleanSize;

                    if (totalSize > 0) {
                        findViewById(R.id.social_app_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.GONE);
                        refreshAppView(beetalkLayout);
                    } else {
                        findViewById(R.id.social_app_container).setVisibility(View.GONE);
                        findViewById(R.id.ll_savespace_nofile).setVisibility(View.VISIBLE);
                    }

                    EventStats.logEvent("Event_SaveSpace", "SS_Social_Name", "Beetalk");
                }

                // Dismissed after the sums and views have changed, so the card behind the dialog
                // is already updated when it closes.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }

                final long cleanSizeFinal = cleanSize;

                // The string resource receives the formatted freed size as its only argument.
                String doneTip = String.format(getString(R.string.social_clear_done_tip), FileSizeFormatter.format(cleanSizeFinal));
                tip.setText(doneTip);
                tip.setVisibility(View.VISIBLE);
                // The tip hides itself after 3000 ms through a delayed task posted to the view.
                tip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tip.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        };
        final android.view.View.OnClickListener cancelListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel changes no state; it only closes the dialog if it is open.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        };

        final android.view.View.OnClickListener suggestListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the stored flag, so two taps bring back its earlier value.
                PrefUtils.setDialogChecked(!PrefUtils.isDialogChecked());
            }
        };

        // Title, message and button labels are read from string resources on every prepare.
        String title = getResources().getString(R.string.clean_app_clean_up);
        String content = getResources().getString(R.string.asure_del_sel_tip);
        String btn_yes = getResources().getString(R.string.msg_button);
        String btn_no = getResources().getString(R.string.scan_progress_cancel);
        Boolean can_support = false;

        // initDialog runs on every prepare and replaces the listeners bound for the previous card.
        confirmDialog.initDialog(this, title, content, can_support,
                btn_yes, btn_no,
                dialogListener, cancelListener, suggestListener);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Built once for id 1 and then kept by the activity's managed-dialog mechanism; the same
        // instance is stored in confirmDialog so the listeners can dismiss it. Any other id
        // returns null.
        switch (id) {
            case 1:
                final ConfirmDialog dialogs = new ConfirmDialog(this, null, 3);
                dialog = dialogs;
                confirmDialog = dialogs;
                break;
            default:
                break;
        }

        if (dialog != null) {
            // Logs the created dialog, or the null case, under the tag Dialog.
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    /**
     * true builds and shows a new LoadingDialog; false dismisses the current one only if it exists
     * and is showing, so a false call before any true call does nothing.
     */
    public void showProgress(boolean visible) {
        if (visible) {
            loadingDialog = new LoadingDialog(SaveSpaceSocialAppActivity.this, 0);
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }
}
