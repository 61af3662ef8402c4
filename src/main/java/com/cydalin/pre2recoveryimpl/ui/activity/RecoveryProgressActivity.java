/*
 * Copies one pending file into the recovery folder on a background executor while a progress
 * animation runs, then asks the user through ConfirmDialog what to do next. The file arrives
 * through the static pendingRequest, which start or startFromFragment set just before launching
 * and finishWithResult clears. A result reaches the caller only through finishWithResult. It is
 * RESULT_CANCELED on failure or user interruption and RESULT_OK once the completion dialog is
 * answered, and a confirmed answer also opens HistoryActivity. Back presses are ignored, so these
 * are the only ways out of the screen.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cydalin.common.R;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.module.app.AppModuleApplication;

import app.analytics.purchase.SensorsTracker;
import app.callback.ResultCallback;
import app.recovery.file.RecoverFileSaver;
import app.recovery.ui.dialog.ConfirmDialog;
import app.ui.DialogResult;
import app.util3.CrashUtils;
import app.util3.TaskExecutors;
import app.util3.ToastUtils;
import recoverylist.FileItem;
import ui.binding.RecoveryProgressBinding;

public class RecoveryProgressActivity extends CommonBaseViewBindActivity<RecoveryProgressBinding>
{
    /**
     * Marks a confirmed recovery that did not move on to the history screen.
     */
    public boolean isRecoveryDone = false;

    /**
     * The code passed to setResult in finishWithResult.
     */
    public int resultCode;

    /**
     * Like the preview screens this one leads from, it shows the user's own media and is kept
     * out of screenshots; the recovery and its closing steps below go on only in such a window.
     */
    @Override
    public boolean isSecureWindow()
    {
        return true;
    }

    @Override
    public void initListeners()
    {
        binding.progressView.setInterruptListener(this::onInterrupt);
    }

    private void showCompleteDialog(String path)
    {
        try
        {
            binding.progressView.stopAnimation();
            ConfirmDialog dialog = new ConfirmDialog(context);
            ResultCallback<DialogResult> callback = createRecoveryCallback(path);
            dialog.setListener(callback);
            dialog.show();
        }
        catch (Exception e)
        {
            CrashUtils.reportCrash(e);
            // If the dialog can't be built, the crash is reported and the screen closes through
            // the base finish, skipping setResult here.
            super.finish();
        }
    }

    @Override
    public void initData()
    {
        // It stays RESULT_CANCELED until the completion dialog reports a result.
        resultCode = Activity.RESULT_CANCELED;
        binding.progressView.setText(R.string.it_may_take_a_few_seconds_please_don_t_quit_the_app);
    }

    @Override
    public void initViews()
    {
        // The recovery starts from initViews, and only in a secure window.
        if (isSecureWindow())
        {
            startRecovery();
        }
    }

    @Override
    public void initBinding()
    {
        binding = RecoveryProgressBinding.inflate(getLayoutInflater());
    }

    /**
     * Static handoff: the launcher stores the item before starting the activity, because the
     * intent carries no extras; a second launch before the first one finishes overwrites it.
     */
    public static FileItem pendingRequest;

    public static void start(Activity context, FileItem fileItem, int requestCode)
    {
        pendingRequest = fileItem;
        Intent intent = new Intent(context, RecoveryProgressActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, FileItem fileItem, int requestCode)
    {
        pendingRequest = fileItem;
        Intent intent = new Intent(fragment.requireContext(), RecoveryProgressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public final void startRecovery()
    {
        TaskExecutors.executeGlobal(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs off the main thread; the success callback moves to the UI thread through
                // showRecoveryResult before touching any views.
                RecoverFileSaver.saveToRecoveryFolder(getApplication(), pendingRequest, new RecoverFileSaver.RecoverCallback()
                {
                    @Override
                    public void onSuccess(String path)
                    {
                        showRecoveryResult(path);
                    }

                    @Override
                    public void onFailure()
                    {
                        // resultCode is still RESULT_CANCELED here, so finish() goes through
                        // finishWithResult and returns it.
                        finish();
                    }
                });
            }
        });
    }

    public final ResultCallback<DialogResult> createRecoveryCallback(String path)
    {
        return new ResultCallback<DialogResult>()
        {
            @Override
            public void onResult(DialogResult result)
            {
                // Any answer counts as success because the file is already saved; e.g. when the
                // photo preview launched this screen with code 145, it then removes the item from
                // its loader.
                resultCode = Activity.RESULT_OK;
                if (result == DialogResult.OK)
                {
                    String format = String.format(getString(R.string.recovery_path_tip_param), path);
                    if (AppModuleApplication.instance != null)
                    {
                        // The toast is shown only when the application instance exists.
                        ToastUtils.show(format);
                    }
                    if (isSecureWindow())
                    {
                        openHistory();
                    }
                    else
                    {
                        isRecoveryDone = true;
                    }
                }
                else
                {
                    if (isSecureWindow())
                    {
                        finishWithResult();
                    }
                }
            }
        };
    }

    public final void openHistory()
    {
        Intent intent = new Intent(context, HistoryActivity.class);
        startActivity(intent);
        String key = "RecoveryHistoryDisplay";
        String name = "source";
        String value = "RecoveryViewNow";
        SensorsTracker.trackActionEvent(key, name, value);
        finishWithResult();
    }

    private void onInterrupt(Boolean isUser)
    {
        // Only a user-driven interrupt closes the screen; resultCode is still RESULT_CANCELED
        // then, so the caller keeps the item.
        if (isUser)
        {
            finish();
        }
    }

    /**
     * Back does nothing, so the back key can't leave a running recovery midway.
     */
    @Override
    public void onBackPressed()
    {

    }

    public final void showRecoveryResult(String path)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showCompleteDialog(path);
            }
        });
    }

    public final void finishWithResult()
    {
        try
        {
            // A failure to stop the animation is ignored so that the result is still set and the
            // screen still closes.
            binding.progressView.stopAnimation();
        }
        catch (Exception ignored)
        {

        }

        // Clearing the static item lets the file be released and stops a later start from reusing
        // it.
        pendingRequest = null;
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void finish()
    {
        // With RESULT_OK outside a secure window this does nothing; since isSecureWindow() returns
        // true here, every call goes through finishWithResult.
        if (resultCode != Activity.RESULT_OK || isSecureWindow())
        {
            finishWithResult();
        }
    }
}
