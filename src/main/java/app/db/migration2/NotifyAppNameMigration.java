package app.db.migration2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 to 2 of db_notify: every table gains the appName column.
 */
public final class NotifyAppNameMigration extends Migration {
    public NotifyAppNameMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `tab_notify` ADD COLUMN `appName` TEXT");
        db.execSQL("ALTER TABLE `tab_notify_chat` ADD COLUMN `appName` TEXT");
        db.execSQL("ALTER TABLE `tab_notify_file` ADD COLUMN `appName` TEXT");
    }
}
