/*
 * Provides one process-wide Room database named db_transfer, built from the application context,
 * and exposes its task DAO.
 */
package com.cydalin.transfer.bean;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TransferTaskDatabase extends RoomDatabase {
    public abstract TransferTaskDao TaskDao();

    private static TransferTaskDatabase mInstance;

    private static TransferTaskDatabase getDb(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), TransferTaskDatabase.class, "db_transfer")
                .build();
    }

    public static synchronized TransferTaskDatabase getInstance(Context context) {
        // Under the lock only one database is ever built. A null context before the first build
        // returns null, and afterwards every caller gets the first instance whatever context it
        // passes.
        if (mInstance == null && context != null) {
            mInstance = getDb(context);
        }
        return mInstance;
    }
}
