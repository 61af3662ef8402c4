/*
 * Routes three broadcast actions. The backup action starts a background contact load through
 * ContactManager, while the boot-completed action and the alarm action both re-arm the backup
 * alarm through BackupScheduler. A null action or any other action is ignored.
 */
package com.cydalin.contact.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.contacts.ContactManager;

import schedule.BackupScheduler;

public final class ContactBackupReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The switch on hashCode only picks a case; each case still compares the full string with
        // equals, so a different action whose hash happens to match returns without doing
        // anything.
        switch (action.hashCode()) {
            case 798292259:
                if (!action.equals("android.intent.action.BOOT_COMPLETED")) {
                    return;
                }
                break;
            case 1037516810:
                if (action.equals("ACTION_CONTACT_BACKUP")) {
                    ContactManager.INSTANCE.loadContactsInBackground(context);
                    return;
                }
                return;
            case 1505244620:
                if (!action.equals("ACTION_ALARM_Amazon_shopping")) {
                    return;
                }
                break;
            default:
                return;
        }
        // Boot completed and the alarm action both end up here
        BackupScheduler.Companion.scheduleAlarm(context);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
