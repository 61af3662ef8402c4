/*
 * Securely erases the user's selected photos or videos. A background task first gathers targets
 * from the inherited dataList according to workType. It then overwrites each file with zeros
 * passCount times, forcing the data to storage after each pass. Finally it deletes the file and
 * drops it from the media store and from the related hidden-file listings. The worker adds to
 * erasedBytes, and onProgressUpdate reads it against totalBytes to show a percentage. When the
 * task ends or is cancelled, a handler message either shows the done state with the erased count
 * or closes the activity if nothing was erased.
 */
package com.cydalin.mobilego.earse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cydalin.mobilego.BaseWorkingActivity;
import com.cydalin.mobilego.R;

import lib.core.app.util.Analytics;
import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;
import app.gallery.ui.VideoHideUtil;
import app.gallery.ui.SecretFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * workType and dataList are not declared here, so they come from BaseWorkingActivity. Values 0 and
 * photoMode take the photo paths, 1 erases whole groups, and videoMode erases individual video
 * items.
 */
public class EarseStartActivity extends BaseWorkingActivity {
    public final int photoMode = 3;
    public final int videoMode = 2;
    /**
     * A final field holding an AsyncTask, which can run only once, so setupWork must not be called
     * twice on the same instance.
     */
    public final EraseTask eraseTask = new EraseTask();
    public final String TAG = "EarseStartActivity";
    /**
     * Chunk size for each write. Files at or below this size are overwritten with a single write
     * per pass.
     */
    public int bufferSize = 8 * 1024;
    public long currentFileBytes;
    public long erasedBytes;
    /**
     * Handles message 1, which both onCancelled and onPostExecute send. A positive doneCount swaps
     * the spinning progress views for the done image and result text. Zero means nothing was
     * erased, so the activity simply closes.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (EarseStartActivity.this.doneCount > 0) {
                    EarseStartActivity.this.percentLayout.setVisibility(View.GONE);
                    EarseStartActivity.this.doneImage.setVisibility(View.VISIBLE);
                    EarseStartActivity.this.progressImage1.clearAnimation();
                    EarseStartActivity.this.progressImage2.clearAnimation();
                    EarseStartActivity.this.progressImage1.setVisibility(View.GONE);
                    EarseStartActivity.this.progressImage2.setVisibility(View.GONE);
                    EarseStartActivity.this.tipsText.setText(R.string.clean_detail_iscleaned);
                    EarseStartActivity.this.showResultText();
                    EarseStartActivity.this.earseButton.setText(R.string.process_game_done);
                } else {
                    EarseStartActivity.this.finish();
                }
            }
        }
    };
    /**
     * The sum of the recorded sizes of all targets, from getSize. Together with passCount it gives
     * the total work used as the percentage denominator.
     */
    public long totalBytes;
    public List<FileItem> targets = new ArrayList<>();
    /**
     * How many zero-fill passes each file receives. It scales both the bytes written and the
     * progress denominator.
     */
    public int passCount = 3;
    public int doneCount;
    /**
     * Maps a target's id to a second path. For photo work types, that path is shredded alongside
     * the target.
     */
    public HashMap<Integer, String> pathMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generic erase title is set first, then replaced by a title chosen from workType.
        // Types 1 and videoMode show the video title, and every other value shows the photo title.
        initToolBar(EarseStartActivity.this, R.string.earse);
        if (workType == 1) {
            initToolBar(this, R.string.video);
        } else if (workType == this.videoMode) {
            initToolBar(EarseStartActivity.this, R.string.video);
        } else {
            initToolBar(EarseStartActivity.this, R.string.photo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setupWork() {
        // Starts collecting and erasing on a background thread. Results come back through
        // EraseTask's UI-thread callbacks.
        this.eraseTask.execute(new Void[0]);
    }

    /**
     * Overwrites the file with zeros for every pass, then deletes it.
     */
    public void shredFile(String filePath) {
        int i;
        File file = new File(filePath);
        if (file.exists()) {
            try (RandomAccessFile gFile = new RandomAccessFile(file, "rw")) {
                long flen = file.length();
                // A new Java array is zero-filled, so every write puts zeros over the file.
                byte[] buf = new byte[this.bufferSize];
                for (i = 0; i < this.passCount; i++) {
                    gFile.seek(0);
                    // Example with bufferSize 8192 and a 20000-byte file: the chunk loop writes
                    // 8192, 8192, then the 3616-byte remainder.
                    if (flen <= ((long) this.bufferSize)) {
                        gFile.write(buf, 0, (int) flen);
                    } else {
                        long nextPos = 0;
                        while (true) {
                            long startPos = nextPos;
                            if (startPos >= flen) {
                                break;
                            }
                            int linLen = (int) (flen - startPos);
                            if (linLen <= this.bufferSize) {
                                gFile.write(buf, 0, linLen);
                                nextPos = ((long) linLen) + startPos;
                            } else {
                                gFile.write(buf);
                                nextPos = ((long) this.bufferSize) + startPos;
                            }
                        }
                    }
                    // Forces content and metadata to the device after each pass, so every pass
                    // reaches storage rather than only the final one.
                    gFile.getChannel().force(true);
                }
                gFile.close();
            } catch (IOException igone) {
                igone.printStackTrace();
            }
        }
        // Runs whether or not the file existed and even after an IOException, so the path is
        // always removed if possible.
        file.delete();
    }

    public final void showResultText() {
        // Photo types use the image success string, and everything else uses the video string.
        // Both branches highlight the count inside the formatted message.
        if (workType == 0 || workType == this.photoMode) {
            String filesSize = "" + this.doneCount;
            String batch = String.format(getString(R.string.earse_image_sucess), new Object[]{Integer.valueOf(this.doneCount)});
            SpannableString builder = new SpannableString(batch);
            // indexOf returns -1 when the count text is absent, and the message is then shown
            // without colour. If "12" first appears at index 7, the span covers 7 to 9.
            int pos = batch.indexOf(filesSize);
            if (pos >= 0) {
                // Colors only the first occurrence of the count in the message.
                builder.setSpan(new ForegroundColorSpan(-520102400), pos, filesSize.length() + pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.tipsText.setText(builder);
            return;
        }
        String filesSize = "" + this.doneCount;
        String batch = String.format(getString(R.string.earse_video_sucess), new Object[]{Integer.valueOf(this.doneCount)});
        SpannableString builder = new SpannableString(batch);
        int pos = batch.indexOf(filesSize);
        if (pos >= 0) {
            builder.setSpan(new ForegroundColorSpan(-520102400), pos, filesSize.length() + pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.tipsText.setText(builder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.earse_button) {
            return;
        }
        // The done image is visible only after the handler has shown results. At that point the
        // button returns workType as the result code, for types 2 and 3 only, and closes the
        // activity.
        if (this.doneImage.isShown()) {
            if (workType == 2) {
                setResult(2);
            }
            if (workType == this.photoMode) {
                setResult(this.photoMode);
            }
            finish();
            return;
        }
        // Before completion, the button cancels the task, interrupting the thread unless the
        // activity is finishing. doInBackground checks isCancelled between files, passes and
        // chunks. onCancelled then drives the same handler path.
        this.eraseTask.cancel(!isFinishing());
    }

    public class EraseTask extends AsyncTask<Void, Long, Void> {
        public EraseTask() {
        }

        @Override
        public void onProgressUpdate(Long... values) {
            // Guards against division by zero when no bytes were selected. The values argument is
            // ignored and the shared fields are read directly.
            if (EarseStartActivity.this.totalBytes * ((long) EarseStartActivity.this.passCount) > 0) {
                // Example: totalBytes 1,000,000 and passCount 3 give 3,000,000. With 1,500,000
                // bytes erased, that shows 50. The value is clamped because erasedBytes counts
                // actual file lengths, which can exceed the recorded sizes.
                int p = (int) ((((long) 100) * EarseStartActivity.this.erasedBytes) / (EarseStartActivity.this.totalBytes * ((long) EarseStartActivity.this.passCount)));
                if (p > 100) {
                    p = 100;
                }
                EarseStartActivity.this.percentText.setText("" + p);
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Collect the files to erase for the current work type
            if (EarseStartActivity.this.workType == 0 || EarseStartActivity.this.workType == EarseStartActivity.this.photoMode) {
                EarseStartActivity.this.pathMap = AlbumLoader.getLinkedPaths();
                for (FileGroup targetGroup : (List<FileGroup>) EarseStartActivity.this.dataList) {
                    if (targetGroup.getSelectedCount() > 0) {
                        // When every item in a group is selected, all items are taken without
                        // checking each one. Otherwise only items flagged as selected are added.
                        if (targetGroup.getSelectedCount() == targetGroup.getCount()) {
                            for (FileItem targetItem : targetGroup.getItems()) {
                                EarseStartActivity.this.totalBytes = EarseStartActivity.this.totalBytes + targetItem.getSize();
                                EarseStartActivity.this.targets.add(targetItem);
                            }
                        } else {
                            for (FileItem targetItem : targetGroup.getItems()) {
                                if (targetItem.isSelected()) {
                                    EarseStartActivity.this.totalBytes = EarseStartActivity.this.totalBytes + targetItem.getSize();
                                    EarseStartActivity.this.targets.add(targetItem);
                                }
                            }
                        }
                    }
                }
            } else if (EarseStartActivity.this.workType == 1) {
                for (FileGroup group : (List<FileGroup>) EarseStartActivity.this.dataList) {
                    // Work type 1 treats each selected group as one target. It uses the group's
                    // own path and size.
                    if (group.isSelected()) {
                        EarseStartActivity.this.totalBytes = EarseStartActivity.this.totalBytes + group.getSize();
                        FileItem item = new FileItem();
                        item.setPath(group.getPath());
                        EarseStartActivity.this.targets.add(item);
                    }
                }
            } else if (EarseStartActivity.this.workType == 2) {
                // Work type 2 ignores group selection and takes each selected item. It creates a
                // new FileItem that carries only the path.
                for (FileGroup group : (List<FileGroup>) EarseStartActivity.this.dataList) {
                    for (FileItem selectedItem : group.getItems()) {
                        if (selectedItem.isSelected()) {
                            EarseStartActivity.this.totalBytes = EarseStartActivity.this.totalBytes + selectedItem.getSize();
                            FileItem item = new FileItem();
                            item.setPath(selectedItem.getPath());
                            EarseStartActivity.this.targets.add(item);
                        }
                    }
                }
            }
            for (FileItem target : EarseStartActivity.this.targets) {
                // Cancellation is checked before each file. Files already processed stay deleted
                // and counted.
                if (isCancelled()) {
                    break;
                }
                String filePath = target.getPath();
                File file = new File(filePath);
                boolean exists = file.exists();
                // A missing file skips the overwrite but still goes through deletion, list
                // removal, doneCount and media-store removal.
                if (exists) {
                    try (RandomAccessFile gFile = new RandomAccessFile(file, "rw")) {
                        int nextPass = 0;
                        EarseStartActivity.this.currentFileBytes = 0;
                        EarseStartActivity.this.currentFileBytes = file.length();
                        byte[] buf = new byte[EarseStartActivity.this.bufferSize];
                        // Progress is published about every 0.5% of total work. Example: 3,000,000
                        // total bytes gives a 15000-byte step, so with 8192-byte chunks an update
                        // fires every second chunk. prs starts at zero for each file.
                        int progressStepBytes = (int) ((EarseStartActivity.this.totalBytes * ((long) EarseStartActivity.this.passCount)) / ((long) 200));
                        int prs = 0;
                        while (true) {
                            int pass = nextPass;
                            // Leaves the pass loop after passCount passes or on cancellation. A
                            // file interrupted this way still falls through to deletion below.
                            if (pass >= EarseStartActivity.this.passCount || isCancelled()) {
                                gFile.close();
                                break;
                            } else {
                                gFile.seek(0);
                                long nextPos;
                                // Small files are overwritten with one write per pass, which
                                // counts the whole file at once and publishes immediately.
                                if (EarseStartActivity.this.currentFileBytes <= ((long) EarseStartActivity.this.bufferSize)) {
                                    gFile.write(buf, 0, (int) EarseStartActivity.this.currentFileBytes);
                                    EarseStartActivity.this.erasedBytes += EarseStartActivity.this.currentFileBytes;
                                    publishProgress(new Long[]{Long.valueOf(EarseStartActivity.this.erasedBytes)});
                                } else {
                                    long startPos = 0;
                                    // Walks the file in bufferSize chunks. The cancel check here
                                    // lets a large file stop mid-pass.
                                    while (startPos < EarseStartActivity.this.currentFileBytes && !isCancelled()) {
                                        int linLen = (int) (EarseStartActivity.this.currentFileBytes - startPos);
                                        if (linLen <= EarseStartActivity.this.bufferSize) {
                                            gFile.write(buf, 0, linLen);
                                            nextPos = ((long) linLen) + startPos;
                                            EarseStartActivity.this.erasedBytes += (long) linLen;
                                            prs += linLen;
                                            startPos = nextPos;
                                        } else {
                                            gFile.write(buf);
                                            nextPos = ((long) EarseStartActivity.this.bufferSize) + startPos;
                                            EarseStartActivity.this.erasedBytes += (long) EarseStartActivity.this.bufferSize;
                                            prs += EarseStartActivity.this.bufferSize;
                                            startPos = nextPos;
                                        }
                                        if (prs >= progressStepBytes) {
                                            prs = 0;
                                            publishProgress(new Long[]{Long.valueOf(EarseStartActivity.this.erasedBytes)});
                                        }
                                    }
                                }
                                // As in shredFile, each completed pass is forced to storage before
                                // the next one starts.
                                gFile.getChannel().force(true);
                                nextPass = pass + 1;
                            }
                        }
                    } catch (IOException igone) {
                        // An IOException is only logged. The file is still deleted and counted
                        // below.
                        igone.printStackTrace();
                    }
                }
                // Only photo work types consult pathMap. The mapped path, if present, is
                // overwritten and deleted with shredFile.
                if ((EarseStartActivity.this.workType == 0 || EarseStartActivity.this.workType == EarseStartActivity.this.photoMode) && EarseStartActivity.this.pathMap.containsKey(target.getId())) {
                    EarseStartActivity.this.shredFile(EarseStartActivity.this.pathMap.get(target.getId()));
                }
                file.delete();
                if (EarseStartActivity.this.workType == 2) {
                    // Work type 2 also removes the path from VideoHideUtil's records.
                    VideoHideUtil.remove(filePath);
                }
                if (EarseStartActivity.this.workType == 3) {
                    // Work type 3 passes only the text after the last char 47. If that char is
                    // absent, lastIndexOf gives -1 and the whole path is passed.
                    SecretFileUtils.remove(filePath.substring(filePath.lastIndexOf(47) + 1));
                }
                // Counts every target that reached this point, and the handler uses this count to
                // choose between the done state and closing.
                EarseStartActivity.this.doneCount++;
                if (EarseStartActivity.this.workType == 0 || EarseStartActivity.this.workType == EarseStartActivity.this.photoMode) {
                    // The media-store removal uses the image URI for photo types and the video URI
                    // for all others.
                    AlbumLoader.removeFromMediaStore(filePath, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    AlbumLoader.removeFromMediaStore(filePath, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            // AsyncTask calls this on the UI thread instead of onPostExecute after a cancel, so
            // exactly one of the two sends the handler message.
            EarseStartActivity.this.handler.sendEmptyMessage(1);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            EarseStartActivity.this.handler.sendEmptyMessage(1);
            if (EarseStartActivity.this.workType == 0 || EarseStartActivity.this.workType == EarseStartActivity.this.photoMode) {
                // The success event is logged only on normal completion, not after cancellation.
                Analytics.getInstance().logEvent("Erase", "photo_erase_success");
            } else {
                Analytics.getInstance().logEvent("Erase", "video_erase_success");
            }
        }
    }
}
