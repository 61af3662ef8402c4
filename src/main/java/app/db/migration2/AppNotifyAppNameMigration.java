package app.db.migration2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 to 2 of db_apps_notify: the message and chat tables gain the appName column.
 */
public final class AppNotifyAppNameMigration extends Migration {
    public AppNotifyAppNameMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `apps_tab_notify` ADD COLUMN `appName` TEXT");
        db.execSQL("ALTER TABLE `apps_tab_notify_chat` ADD COLUMN `appName` TEXT");
    }
}
