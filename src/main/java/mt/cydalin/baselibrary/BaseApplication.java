package mt.cydalin.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the transfer modules: the application they run in, its main thread and the
 * folders they keep their work files in. The host application hands itself in through init.
 */
public class BaseApplication {

    private static final BaseApplication baseInstance = new BaseApplication();

    private Application application;
    private Handler mainThreadHandler;
    private Looper mainThreadLooper;
    private Thread mainThread;
    private int mMainThreadId;
    /** The screens now open, oldest first, so a flow can close the ones it started. */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getBaseInstance() {
        return baseInstance;
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Closes the open screens of the class with this simple name. */
    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) activity.finish();
        }
    }

    /** Closes every open screen but those of the class with this simple name. */
    public void finishActivitiesExcept(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) activity.finish();
        }
    }

    public Context getContext() {
        return application;
    }

    /**
     * Working copies of backups and databases live in the app's external files folder, or in its
     * private files folder when there is no external storage; with a closing separator, as callers
     * append "iosback/" and the like.
     */
    public String getAppCacheDataPath() {
        File dir = application.getExternalFilesDir(null);
        if (dir == null) {
            dir = application.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The data folder as a prefix: getAppCacheDataPath, which has its closing separator. */
    public String getDataDirPath() {
        return getAppCacheDataPath();
    }

    /**
     * Connection logs are kept beside the cached data.
     */
    public String getConnectFilePath() {
        return getAppCacheDataPath();
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public void setMainThreadHandler(Handler mainThreadHandler) {
        this.mainThreadHandler = mainThreadHandler;
    }

    public Looper getMainThreadLooper() {
        return mainThreadLooper;
    }

    public void setMainThreadLooper(Looper mainThreadLooper) {
        this.mainThreadLooper = mainThreadLooper;
    }

    public Thread getMainThread() {
        return mainThread;
    }

    public void setMainThread(Thread mainThread) {
        this.mainThread = mainThread;
    }

    public int getMMainThreadId() {
        return mMainThreadId;
    }

    public void setMMainThreadId(int mMainThreadId) {
        this.mMainThreadId = mMainThreadId;
    }
}
