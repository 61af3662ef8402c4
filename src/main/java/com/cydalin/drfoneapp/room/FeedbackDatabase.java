/*
 * Stores user feedback in a Room table and sends each stored entry to the support ticket service,
 * deleting each entry the service accepts. saveFeedback inserts the new entry on a background
 * executor, then uploads it together with every row already in the table. A preference flag
 * records whether the last batch had any failure, and syncPending uses that flag to retry the
 * remaining rows. Both paths lock on the class object, so a save and a retry never read the table
 * and dispatch uploads at the same time. Each batch shares one callback, which sets the flag once
 * every answer has arrived.
 */
package com.cydalin.drfoneapp.room;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.purchase.SensorsTracker;
import app.api2.BaseApiClient;
import app.api2.SupportTicketClient;
import app.callback.ResultCallback;
import app.feedback.dao.FeedbackDao;
import entity.FeedbackEntity;
import app.util3.PreferenceStore;
import app.util3.TaskExecutors;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class FeedbackDatabase extends RoomDatabase {

    /**
     * Lazily created process-wide instance; only getInstance assigns it.
     */
    public static FeedbackDatabase instance;

    public final String getFeedbackKey() {
        return "todo_feedback";
    }

    public abstract FeedbackDao getFeedbackDao();

    /**
     * The method is synchronized, so concurrent first calls still build only one database.
     */
    public static synchronized FeedbackDatabase getInstance(Application context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    public static FeedbackDatabase buildDatabase(Application context) {
        return Room.databaseBuilder(context, FeedbackDatabase.class, "db_feedback_path").build();
    }

    public void saveFeedback(final Application application, final String email, final String content, final int stars) {
        // Runs off the calling thread, so it is safe to call from the UI; Room rejects queries on
        // the main thread.
        TaskExecutors.executeGlobal(() -> saveLocalEntry(email, content, stars, application));
    }

    // Re-uploads stored feedback when an earlier upload did not fully succeed
    public void syncPending(final Application application) {
        // A false or missing flag means nothing is pending, and no work is scheduled.
        boolean todo = PreferenceStore.getInstance(application).getBoolean(getFeedbackKey(), Boolean.FALSE);
        if (todo) {
            TaskExecutors.executeGlobal(new Runnable() {
                @Override
                public void run() {
                    synchronized (FeedbackDatabase.class) {
                        List<FeedbackEntity> entities = getFeedbackDao().getAll();
                        // An empty or null table means nothing is left to send, so the flag is
                        // cleared and no upload starts.
                        if (entities == null || entities.size() == 0) {
                            PreferenceStore.getInstance(application).putBoolean(getFeedbackKey(), Boolean.FALSE);
                        } else {
                            uploadAll(application, entities);
                        }
                    }
                }
            });
        }
    }

    private void onSubmitResult(final String stars, FeedbackEntity entity, ResultCallback<Boolean> callback, BaseApiClient.ResultCode result) {
        // Any result code other than SUCCESS counts as a failure, and the row stays stored for the
        // next syncPending.
        boolean isSuccess = (result == BaseApiClient.ResultCode.SUCCESS);
        if (isSuccess) {
            try {
                trackClickSubmit(true, stars, "");
                // The row is deleted only after a successful upload. If the delete throws, the
                // error is printed and the callback still reports success.
                getFeedbackDao().deleteById(entity.id);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            trackClickSubmit(false, stars, "Network");
        }
        // The shared batch callback is always called, once per entry, whether the upload succeeded
        // or not.
        callback.onResult(isSuccess);
    }

    public final void trackClickSubmit(boolean isSuccess, String stars, String failReason) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_success", isSuccess ? "True" : "False");
            params.put("fail_reason", failReason);
            params.put("rate", stars);
            SensorsTracker.trackEventWithProps("ClickSubmit", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void submitEntry(FeedbackEntity entity, ResultCallback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SupportTicketClient.TicketField.email.value, entity.email);
        params.put(SupportTicketClient.TicketField.contents.value, entity.content);
        // The star count becomes a decimal string, e.g. 4 becomes "4". It is used both as the
        // ticket field and as the analytics rate.
        String starsStr = "" + entity.stars;
        params.put(SupportTicketClient.TicketField.stars.value, starsStr);
        SupportTicketClient.getInstance().submit(code -> onSubmitResult(starsStr, entity, callback, code),
                params);
    }

    private void saveLocalEntry(String email, String content, int stars, Application application) {
        synchronized (FeedbackDatabase.class) {
            // The rows are read before the insert, so the list holds only the earlier pending
            // entries.
            List<FeedbackEntity> entities = getFeedbackDao().getAll();
            if (entities == null) {
                entities = new ArrayList<>(1);
            }
            // Kept in the table until the service has taken it, so a failed upload is sent again by
            // syncPending.
            FeedbackEntity entity = new FeedbackEntity(email, content, stars);
            // Keeps the new row id on the entity, so a successful upload can delete exactly this
            // row; the long row id is narrowed to int.
            entity.id = (int) getFeedbackDao().insert(entity);
            // Completes the batch as earlier rows plus the new one, e.g. two pending rows give a
            // batch of three uploads.
            entities.add(entity);
            uploadAll(application, entities);
        }
    }

    public final void uploadAll(Application application, List<FeedbackEntity> entities) {
        final int total = entities.size();
        // Collects one result per submitted entry, in whatever order the service answers.
        final ArrayList<Boolean> results = new ArrayList<>(1);
        final ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                results.add(result);
                // Once every entry has answered, keep the flag set if any of them failed
                if (results.size() == total) {
                    // For example, results true, false, true leave the flag set to true, so the
                    // next syncPending retries the failed row. If an answer never arrives, the
                    // flag is not updated.
                    PreferenceStore.getInstance(application).putBoolean(getFeedbackKey(), results.contains(Boolean.FALSE));
                }
            }
        };
        for (FeedbackEntity entity : entities) {
            submitEntry(entity, callback);
        }
    }
}
