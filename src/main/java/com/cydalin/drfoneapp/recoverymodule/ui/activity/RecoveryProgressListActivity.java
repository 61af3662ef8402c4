/*
 * Moves the files held in the shared static selection into a recovery folder on external storage
 * while a progress view runs, then reports the result to the caller. A Launcher stores the
 * selection in pendingFileInfo before it starts the activity. initViews then starts recoverFiles
 * on a background executor. That method moves or registers each file, flushes the history records
 * and posts the completion dialog to the UI thread. The dialog's callback either opens the history
 * screen or finishes with the stored result code. The overridden finish can hold the activity open
 * after a successful run.
 */
package com.cydalin.drfoneapp.recoverymodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.pre2recoveryimpl.room.RecoverHistoryDatabase;
import com.cydalin.pre2recoveryimpl.room.RecoverPathDatabase;
import com.cydalin.pre2recoveryimpl.ui.activity.HistoryActivity;

import app.analytics.AnalyticsTracker;
import app.cache.CacheItem;
import app.cache.ItemCache;
import app.callback.ResultCallback;
import databinding.RecoveryProgressBinding;
import dialog.InterruptDialog;
import files.FileUtils;
import app.recovery.file.RecoverFileSaver;
import app.action.PickResult;
import textutils.StringIndexUtils;
import app.util3.ToastUtils;
import app.util3.CrashUtils;
import app.util3.TaskExecutors;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/** 선택한 파일을 외부 저장소의 복구 폴더로 옮기는 동안 진행 상태를 보여주는 액티비티 */
public final class RecoveryProgressListActivity
    extends CommonBaseViewBindActivity<RecoveryProgressBinding> {
  /**
   * Static, so it passes the selection from a Launcher to the new instance without going through
   * the Intent; finishWithResult sets it back to null.
   */
  public static ItemCache pendingFileInfo;

  public static final Launcher launcher = new Launcher();

  /**
   * Passed to setResult on exit; it is set to -1 (Activity.RESULT_OK) only once the completion
   * dialog answers.
   */
  public int resultCode;
  /**
   * Set when OK arrives while the screen is not active, so the history screen was not opened yet.
   */
  public boolean shouldOpenHistory;

  public static final void setPendingFileInfo(final ItemCache selectFileInfo) {
    pendingFileInfo = selectFileInfo;
  }

  /** 복구 대상 파일 정보를 넘기고 이 액티비티를 결과 요청과 함께 시작한다. */
  public static final class Launcher {
    public Launcher() {}

    public final void startFromActivity(
        final Activity activity, final ItemCache selectFileInfo, final int requestCode) {
      final Intent intent = new Intent(activity, RecoveryProgressListActivity.class);
      // Must be stored before the activity starts, because initViews and recoverFiles read it from
      // the new instance.
      setPendingFileInfo(selectFileInfo);
      activity.startActivityForResult(intent, requestCode);
    }

    public final void startFromFragment(
        final Fragment fragment, final ItemCache selectFileInfo, final int requestCode) {
      final Intent intent = new Intent(fragment.requireContext(), RecoveryProgressListActivity.class);
      setPendingFileInfo(selectFileInfo);
      fragment.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * 선택된 파일을 복구 폴더로 옮기고 복구 기록에 추가한 뒤 완료 다이얼로그를 띄운다. 백그라운드 스레드에서 실행된다.
   */
  public static final void recoverFiles(final RecoveryProgressListActivity this$0) {
    try {
      if (pendingFileInfo == null) {
        this$0.finish();
        return;
      }
      final String recoveryPath = RecoverPathDatabase.getSavedSavePath(this$0);
      // The saved path is taken as relative to the external storage root; for example, root
      // /sdcard and saved path Recovered give /sdcard/Recovered.
      final File recoverySavePath =
          new File(Environment.getExternalStorageDirectory().getAbsolutePath(), recoveryPath);
      // mkdirs creates any missing parent folders; if that fails the activity finishes.
      if (!recoverySavePath.exists() && !recoverySavePath.mkdirs()) {
        this$0.finish();
        return;
      }
      final ItemCache selectFileInfo = pendingFileInfo;
      final Map<?, ?> selectedFiles = selectFileInfo.getSelectedFiles();
      for (Map.Entry<?, ?> entry : selectedFiles.entrySet()) {
        // Checked before each entry, so an interrupt stops the remaining files, while files
        // already moved stay in the folder.
        if (this$0.isFinishing()) {
          break;
        }
        final String srcFilePath = (String) entry.getKey();
        final CacheItem item = (CacheItem) entry.getValue();
        final File recoveryFilePath = new File(srcFilePath);
        // 이미 복구 폴더에 있는 파일은 옮기지 않고 기록만 남긴다
        if (RecoverFileSaver.isSameLocation(recoveryFilePath, recoverySavePath, item.url)) {
          RecoverHistoryDatabase.addFile(recoveryFilePath, item);
          continue;
        }
        // The destination name comes from the item's path rather than the source file name; when
        // it contains '.', substringBeforeLast on '.' is applied before the target path is
        // resolved.
        String fileName = item.getPath();
        if (StringIndexUtils.containsChar(fileName, '.', false, 2, null)) {
          fileName = StringIndexUtils.substringBeforeLast(fileName, '.');
        }
        // Sources whose path contains "/DCIM/" go through addToMediaStore instead of renameTo and
        // are recorded under the resolved destination path.
        if (StringIndexUtils.contains(srcFilePath, "/DCIM/", true)) {
          final String destPath =
              FileUtils.resolveTargetPath(recoverySavePath.getPath(), fileName);
          if (destPath != null) {
            FileUtils.addToMediaStore(srcFilePath, destPath);
            RecoverHistoryDatabase.addFile(new File(destPath), item);
          }
          continue;
        }
        // A null destination or a failed renameTo skips the file and adds no history record for
        // it.
        final String destPath = FileUtils.resolveTargetPath(recoverySavePath.getPath(), fileName);
        if (destPath != null) {
          final File destFile = new File(destPath);
          if (recoveryFilePath.renameTo(destFile)) {
            RecoverHistoryDatabase.addFile(destFile, item);
          }
        }
      }
      // Flushed on both the normal and the exception path, so records added before a failure are
      // still written.
      RecoverHistoryDatabase.flushPendingRecords();
      this$0.postRecoveryDialog(recoveryPath);
    } catch (Exception e) {
      RecoverHistoryDatabase.flushPendingRecords();
      e.printStackTrace();
      this$0.finish();
    }
  }

  /**
   * 완료 다이얼로그의 결과를 처리한다. OK이면 복구 경로를 토스트로 알리고 기록 화면을 열거나, 지금 열 수 없으면 표시만 해 둔다.
   */
  public static final void onRecoveryFinished(
      final RecoveryProgressListActivity this$0,
      final String recoveryPath,
      final PickResult pickResult) {
    // Setting this first changes finish(): from now on it does nothing while the screen is
    // inactive, so the result is not lost in the background.
    this$0.resultCode = -1;
    if (pickResult == PickResult.OK) {
      // R.string.recovery_path_tip_param
      final String format = this$0.getString(2132018418);
      final String message = String.format(format, Arrays.copyOf(new Object[]{recoveryPath}, 1));
      ToastUtils.show(message);
      // Opening another screen is only done while active; otherwise the request is kept in
      // shouldOpenHistory.
      if (this$0.isActive()) {
        this$0.openHistory();
      } else {
        this$0.shouldOpenHistory = true;
      }
    } else if (this$0.isActive()) {
      this$0.finishWithResult();
    }
  }

  /** 사용자가 복구 중단을 확인하면 액티비티를 종료한다. */
  public static final void onInterruptConfirmed(
      final RecoveryProgressListActivity this$0, final Boolean value) {
    if (value) {
      this$0.finish();
    }
  }

  /** 진행 표시를 멈추고 복구 경로를 알리는 다이얼로그를 띄운다. 실패하면 오류를 보고하고 바로 종료한다. */
  public static final void showRecoveryDialog(
      final RecoveryProgressListActivity this$0, final String recoveryPath) {
    try {
      ((RecoveryProgressBinding) this$0.binding).progressView.stop();
      final InterruptDialog dialog = new InterruptDialog(this$0.context);
      dialog.setResultCallback(this$0.createResultCallback(recoveryPath));
      dialog.show();
    } catch (Throwable ex) {
      CrashUtils.reportCrash(ex);
      // Calls the platform finish directly to bypass the override, which could otherwise keep the
      // activity open after an error.
      this$0.superFinish();
    }
  }

  /** 파일 복구 작업을 백그라운드에서 시작한다. */
  public final void startRecoveryTask() {
    final RecoveryProgressListActivity activity = this;
    // The lambda keeps the activity reference for the whole task, and the task does file I/O off
    // the UI thread.
    TaskExecutors.executeRecovery(() -> recoverFiles(activity));
  }

  public final ResultCallback<PickResult> createResultCallback(final String recoveryPath) {
    final RecoveryProgressListActivity activity = this;
    return pickResult -> onRecoveryFinished(activity, recoveryPath, pickResult);
  }

  /** 복구 기록 화면을 열고 이 액티비티를 종료한다. */
  public final void openHistory() {
    this.startActivity(new Intent(this.context, HistoryActivity.class));
    AnalyticsTracker.trackEventWithValue("RecoveryHistoryDisplay", "source", "RecoveryViewNow");
    this.finishWithResult();
  }

  /** 종료 중이 아니면 UI 스레드에서 완료 다이얼로그를 띄운다. */
  public final void postRecoveryDialog(final String recoveryPath) {
    // Skips the dialog when the run was interrupted or the activity failed to start it.
    if (this.isFinishing()) {
      return;
    }
    final RecoveryProgressListActivity activity = this;
    this.runOnUiThread(() -> showRecoveryDialog(activity, recoveryPath));
  }

  /** 진행 표시를 멈추고 선택 정보를 비운 뒤 결과 코드를 설정하고 종료한다. */
  public final void finishWithResult() {
    try {
      ((RecoveryProgressBinding) this.binding).progressView.stop();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Clears the shared selection so a later launch without a new selection finishes at once in
    // initViews.
    pendingFileInfo = null;
    this.setResult(this.resultCode);
    super.finish();
  }

  @Override
  public void initData() {
    // 0 is Activity.RESULT_CANCELED, the result an interrupted or failed run returns.
    this.resultCode = 0;
    ((RecoveryProgressBinding) this.binding).progressView.setText(2132017906);
  }

  @Override
  public void finish() {
    // Prevents a second finishWithResult when finish is called again, for example from the
    // interrupt listener and the catch block.
    if (this.isFinishing()) {
      return;
    }
    // 복구가 끝났지만 화면이 활성 상태가 아니면 종료하지 않는다
    if (this.resultCode == -1 && !this.isActive()) {
      return;
    }
    this.finishWithResult();
  }

  @Override
  public void initListeners() {
    final RecoveryProgressListActivity activity = this;
    ((RecoveryProgressBinding) this.binding)
        .progressView.setInterruptListener(value -> onInterruptConfirmed(activity, value));
  }

  @Override
  public void initViews() {
    // Without a pending selection there is nothing to recover, so the screen closes with the
    // cancelled result.
    if (this.isActive() && pendingFileInfo != null) {
      this.startRecoveryTask();
    } else {
      this.finish();
    }
  }

  /** 복구 중에는 뒤로 가기로 화면을 닫지 않는다. */
  @Override
  public void onBackPressed() {}

  @Override
  public void initBinding() {
    this.binding = RecoveryProgressBinding.inflate(this.getLayoutInflater());
  }

  /**
   * Gives the lambda-invoked static helpers a way to reach the base finish past the override.
   */
  private void superFinish() {
    super.finish();
  }
}
