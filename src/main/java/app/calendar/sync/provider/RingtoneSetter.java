/*
 * Applies three sounds as the device's default ringtone, notification and alarm, and reads the
 * current defaults back. isValid passes each value to setDefaultRingtone. That method resolves the
 * value to a MediaStore music row by numeric id or by file path, sets the matching flag column
 * when it is 0, and then makes the row the default for its type. getCandidate returns the three
 * current default URIs as strings.
 */
package app.calendar.sync.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;

import app.calendar.sync.ResultChecker;
import app.calendar.sync.SyncModels.TripleRecord;

import java.io.File;
import java.io.IOException;

public class RingtoneSetter implements ResultChecker {

	public final Context context;

	public RingtoneSetter(Context context) {
		this.context = context;
	}

	/**
	 * id is the audio row's _ID; flags is the value of the requested flag column read from that
	 * row.
	 */
	public static class MediaRef {
		public long id;
		public int flags;

		public static long getId(MediaRef ref) {
			return ref.id;
		}

		public static int getFlags(MediaRef ref) {
			return ref.flags;
		}

		public static int setFlags(MediaRef ref, int flags) {
			return ref.flags = flags;
		}

		public static long setId(MediaRef ref, long id) {
			return ref.id = id;
		}
	}

	/**
	 * Returns a ref only when a music row with this id exists and its file exists on disk;
	 * otherwise returns null.
	 */
	public final MediaRef findById(ContentResolver resolver, long id, String field) {
		MediaRef ref = null;
		String where = BaseColumns._ID + "=" + id + " and "
				+ AudioColumns.IS_MUSIC + "=1";
		String[] projection = { MediaColumns.DATA, field };
		Cursor media = resolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where,
				null, null);
		if (media != null) {
			if (media.moveToFirst()) {
				String path = media.getString(0);
				if (new File(path).exists()) {
					ref = new MediaRef();
					MediaRef.setId(ref, id);
					MediaRef.setFlags(ref, media.getInt(1));
				}
			}
			media.close();
		}

		return ref;
	}

	/**
	 * Scans every music row for a DATA value equal to soughtPath ignoring case, and stops at the
	 * first match whose file exists.
	 */
	public final MediaRef findByPath(ContentResolver resolver, String soughtPath,
			String field) {
		MediaRef ref = null;
		String[] projection = { MediaColumns.DATA, field, BaseColumns._ID };
		Cursor media = resolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				AudioColumns.IS_MUSIC + "=1", null, null);
		if (media != null) {
			if (media.moveToFirst()) {
				do {
					String path = media.getString(0);
					if (soughtPath.equalsIgnoreCase(path)) {
						if (new File(path).exists()) {
							ref = new MediaRef();
							int idCol = 2;
							// The id is read with getInt, so it passes through int range before
							// widening to long.
							MediaRef.setId(ref, media.getInt(idCol));
							MediaRef.setFlags(ref, media.getInt(1));
							break;
						}
					}
				} while (media.moveToNext());
			}
			media.close();
		}
		return ref;
	}

	// The value is either a media id or a file path
	public final void setDefaultRingtone(String ringtone, String field, int type)
			throws IOException {

		// Null or empty values are skipped without error. Example: "57" parses and goes to
		// findById, while "/sdcard/a.mp3" throws NumberFormatException and goes to findByPath.
		if (ringtone != null && ringtone.length() != 0) {
			ContentResolver resolver = context.getContentResolver();
			MediaRef ref = null;

			try {
				ref = findById(resolver, Long.valueOf(ringtone), field);
			} catch (NumberFormatException nfe) {
				ref = findByPath(resolver, ringtone, field);
			}

			if (null == ref) {
				throw new IOException("never media");
			}

			Uri uri = ContentUris.withAppendedId(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					MediaRef.getId(ref));
			// A zero flag means the row is not yet marked for this use, so it is set to true
			// first. A failed update throws before the default changes.
			if (0 == MediaRef.getFlags(ref)) {
				ContentValues values = new ContentValues();
				values.put(field, true);
				if (0 >= resolver.update(uri, values, null, null)) {
					throw new IOException("no media update");
				}
			}
			RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
		}
	}

	/**
	 * Each call may throw IOException, and defaults already set by earlier calls stay set. Returns
	 * true only when all three succeed.
	 */
	@Override
	public boolean isValid(TripleRecord record) throws Exception {
		setDefaultRingtone(record.first, "is_ringtone",
				RingtoneManager.TYPE_RINGTONE);

		setDefaultRingtone(record.second, "is_notification",
				RingtoneManager.TYPE_NOTIFICATION);

		setDefaultRingtone(record.third, "is_alarm", RingtoneManager.TYPE_ALARM);
		return true;
	}

	/**
	 * A type with no default leaves its field null.
	 */
	@Override
	public TripleRecord getCandidate() {
		TripleRecord candidate = new TripleRecord();
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE);

		candidate.first = uri != null ? uri.toString() : null;

		uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_NOTIFICATION);
		candidate.second = uri != null ? uri.toString() : null;
		uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		candidate.third = uri != null ? uri.toString() : null;
		return candidate;
	}

}
