package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 to 2 of the contact backup: rows gain the account the contact belongs to.
 */
public final class ContactTableMigration extends Migration {
    public ContactTableMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `tab_contact` ADD COLUMN `accountType` TEXT");
        db.execSQL("ALTER TABLE `tab_contact` ADD COLUMN `accountName` TEXT");
    }
}
