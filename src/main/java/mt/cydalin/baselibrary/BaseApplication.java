package mt.cydalin.baselibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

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

    public static BaseApplication getBaseInstance() {
        return baseInstance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    /**
     * Working copies of backups and databases live in the app's external files folder, or in its
     * private files folder when there is no external storage.
     */
    public String getAppCacheDataPath() {
        File dir = application.getExternalFilesDir(null);
        if (dir == null) {
            dir = application.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The data folder as a prefix: getAppCacheDataPath with a closing separator. */
    public String getDataDirPath() {
        return getAppCacheDataPath() + "/";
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
