package com.cydalin.transmore;

import android.database.sqlite.SQLiteDatabase;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.transmore.data.DaoSession;
import com.cydalin.transmore.data.SdInfo;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.ArrayList;

/**
 * State the transfer screens share while the module runs: a download link waiting for the home
 * screen, the storage volumes and the one chosen, and the records database session.
 */
public class AppSingletonHolder {

    public static String DownloadUrl = "";
    public static ArrayList<SdInfo> mSdinfos;
    public static SdInfo mScanSdinfo;

    private static AppSingletonHolder singleton;
    private static DaoSession daoSession;

    public static synchronized AppSingletonHolder getSingleton() {
        if (singleton == null) {
            singleton = new AppSingletonHolder();
        }
        return singleton;
    }

    /** The records database, opened on first use; it lives as long as the process. */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SQLiteDatabase db = AppModuleApplication.getAppContext()
                    .openOrCreateDatabase("transmore.db", android.content.Context.MODE_PRIVATE, null);
            daoSession = new DaoSession(new StandardDatabase(db));
        }
        return daoSession;
    }

    /** Forgets the pending link and the volumes, as when the home screen closes. */
    public static void clear() {
        DownloadUrl = "";
        mSdinfos = null;
        mScanSdinfo = null;
    }

    /** After a logout the shared state starts over. */
    public void reset() {
        clear();
    }
}
