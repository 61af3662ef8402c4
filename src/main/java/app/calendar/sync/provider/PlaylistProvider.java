/*
 * Reads and writes audio playlists and their members through a content provider chosen once per
 * device, and hands them to the sync code as group records whose items are playlist entries. The
 * constructor asks detectVendor which provider answers, then picks a backend object that builds
 * member URIs, fills ContentValues and lists entries. getItems, insert, update, delete and
 * deleteAll work on the playlist rows themselves and pass member work to the current backend. When
 * a guarded playlist call throws, those methods reset vendor to normal and install the stock
 * backend, so later calls use MediaStore's own playlist URIs. Backends cache one audio cursor
 * across a batch of member operations, and callers free it with PlaylistBackend.release
 * afterwards.
 */
package app.calendar.sync.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import app.calendar.sync.SyncModels;
import app.calendar.sync.SyncModels.GroupRecord;
import app.calendar.sync.SyncModels.ItemRecord;
import app.calendar.sync.SyncModels.Operation;
import app.calendar.sync.TaskRepository;

import java.io.File;
import java.util.ArrayList;

public class PlaylistProvider extends ContactSyncHelper implements
		TaskRepository {

	/**
	 * Vendor codes are bit flags. Bit 0x01 marks every variant that uses the vendor members URI,
	 * so 0x03 and 0x05 also pass isSamsung, while 0x10 is matched exactly by isHuaweiIdeos.
	 * Example: 0x05 & 0x01 = 0x01, so it is true; 0x00 & 0x01 = 0, so it is false.
	 */
	public enum PlaylistVendor {
		normal(0x00), Samsung(0x01), SamsungI9000(0x03), SamsungP1000(
				0x05), HUAWEI_IDEOS_S7_Slim(0x10);

		PlaylistVendor(int code) {
			this.code = code;
		}

		public final int code;

		public boolean isSamsung() {
			return (code & Samsung.code) == Samsung.code;
		}

		public boolean isHuaweiIdeos() {
			return HUAWEI_IDEOS_S7_Slim.code == code;
		}
	}

	/**
	 * Default backend for the stock MediaStore members table. Subclasses override getItemUri,
	 * fillValues and getEntries. The cursor and exhausted fields serve the subclasses' lazily
	 * opened audio lookup cursor, and the base class only resets them.
	 */
	public class PlaylistBackend {
		/**
		 * Set when the audio query returned null, so getAudioCursor does not retry until
		 * releaseCursor clears it.
		 */
		public boolean exhausted;
		public Cursor cursor;

		public final void releaseCursor() {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
			// Clearing exhausted lets the next batch try the audio query again.
			exhausted = false;
		}

		/**
		 * Returns 1 when a member row was created and 0 otherwise; on success the record takes the
		 * new row id and is marked insert. values is caller-owned scratch space that fillValues
		 * clears, so nothing put in it earlier survives.
		 */
		public final int insertEntry(long groupId, ItemRecord record,
				ContentValues values) {
			int result = 0;

			fillValues(groupId, record, values);
			// An empty map means fillValues rejected the record, for example a title that is not a
			// number, so nothing is inserted.
			if (values.size() > 0) {
				Uri uriEntry = getItemUri(groupId);
				Uri row = contentResolver.insert(uriEntry, values);
				if (row != null) {
					record.replaceId(ContentUris.parseId(row));
					record.operation = Operation.insert;
					result++;
				}
			}
			return result;
		}

		/**
		 * Deletes by _ID within the playlist's member URI and returns the provider's deleted-row
		 * count; a record without an id is skipped and counts 0.
		 */
		public final int deleteEntry(long groupId, ItemRecord record) {
			int result = 0;

			if (record.getId() != null) {
				Uri uriEntry = getItemUri(groupId);
				result = contentResolver.delete(uriEntry, BaseColumns._ID + "="
						+ record.getIdLong(), null);
			}
			return result;
		}

		/**
		 * Returns the provider's updated-row count, or 0 when the record has no id or fillValues
		 * produced no columns.
		 */
		public final int updateEntry(long groupId, ItemRecord record,
				ContentValues values) {
			int result = 0;

			if (record.getId() != null) {
				fillValues(groupId, record, values);
				if (values.size() > 0) {
					Uri uriEntry = getItemUri(groupId);
					result = contentResolver.update(uriEntry, values, BaseColumns._ID
							+ "=" + record.getIdLong(), null);
				}
			}
			return result;
		}

		/**
		 * Member URI on the external volume for the given playlist id.
		 */
		public Uri getItemUri(long groupId) {

			return MediaStore.Audio.Playlists.Members.getContentUri("external",
					groupId);
		}

		/**
		 * These static entry points dispatch to the instance methods, so a subclass's overrides
		 * still apply when the provider calls them.
		 */
		public static void release(PlaylistBackend backend) {
			backend.releaseCursor();
		}

		public static int insert(PlaylistBackend backend, long groupId,
				ItemRecord record, ContentValues values) {
			return backend.insertEntry(groupId, record, values);
		}

		public static int update(PlaylistBackend backend, long groupId,
				ItemRecord record, ContentValues values) {
			return backend.updateEntry(groupId, record, values);
		}

		public static int remove(PlaylistBackend backend, long groupId,
				ItemRecord record) {
			return backend.deleteEntry(groupId, record);
		}

		/**
		 * The item title carries the audio id as decimal text and the body carries the play order.
		 * Example: title "42" puts AUDIO_ID 42, then hands PLAY_ORDER and the body to
		 * updateColumn. A non-numeric title leaves values empty, which the callers read as nothing
		 * to write.
		 */
		public void fillValues(long groupId, ItemRecord record, ContentValues values) {
			values.clear();
			try {
				long audioId = Long.parseLong(record.title);
				values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audioId);
				ContactSyncHelper.updateColumn(values,
						MediaStore.Audio.Playlists.Members.PLAY_ORDER,
						record.body);
			} catch (NumberFormatException e) {
			}
		}

		/**
		 * Lists a playlist's members ordered by PLAY_ORDER, mapping columns 0, 1 and 2 of
		 * entryProjection to id, title and body. Returns an empty list when the query gives null
		 * or no rows.
		 */
		public ArrayList<ItemRecord> getEntries(long playlistId) {
			ArrayList<ItemRecord> entries = new ArrayList<ItemRecord>();
			Uri uriEntry = getItemUri(playlistId);

			Cursor c = contentResolver.query(uriEntry, entryProjection, null,
					null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						ItemRecord entry = new ItemRecord();
						entry.setId(c.getString(0));
						entry.title = c.getString(1);
						entry.body = c.getString(2);
						entries.add(entry);
					} while (c.moveToNext());
				}
				c.close();
			}
			return entries;
		}
	}

	/**
	 * Backend for a provider that stores members by file path under a playlist_id column instead
	 * of audio ids. It translates between MediaStore audio ids and paths using the shared audio
	 * cursor.
	 */
	public class EmotionBackend extends PlaylistBackend {

		public class TrackInfo {
			public String path;
			public String title;
		}

		/**
		 * Lowercases the root path so fillValues can match track paths by prefix without regard to
		 * case, and stores that root's FAT volume id in hex.
		 */
		public class VolumeInfo {
			public VolumeInfo(File path) {
				this.path = path.getPath().toLowerCase();
				volumeId = Integer.toHexString(FileUtils.getFatVolumeId(this.path));
			}
			public String path;
			public String volumeId;
		}

		public final VolumeInfo internalVolume;
		public final VolumeInfo externalVolume;
		/**
		 * Resolves both storage roots once, at construction. The second root is whatever
		 * StorageUtils finds starting from the primary one.
		 */
		public EmotionBackend() {
			File root = Environment.getExternalStorageDirectory();

			internalVolume=new VolumeInfo(root);
			externalVolume=new VolumeInfo(new StorageUtils.ExternalStorageFinder().findExternalStorage(root));
		}

		public final String itemUri = "content://EmotionMedia/playlistitem";

		/**
		 * Every playlist shares one items URI. The playlist is picked by the playlist_id selection
		 * in getEntries and by the column that fillValues sets.
		 */
		@Override
		public Uri getItemUri(long playlistId) {
			return Uri.parse(itemUri);
		}

		/**
		 * Opens one query over all external audio rows (_ID, DATA and TITLE, ordered by _ID) and
		 * keeps it until releaseCursor. Each lookup rewinds and scans it, so n lookups over m
		 * tracks cost up to n·m row reads but only one query.
		 */
		public final Cursor getAudioCursor() {
			if (!exhausted && (null == cursor)) {
				cursor = contentResolver
						.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
								new String[] { BaseColumns._ID,
										MediaStore.Audio.AudioColumns.DATA,
										MediaStore.Audio.AudioColumns.TITLE },
								null, null, BaseColumns._ID);
				exhausted = (cursor == null);
			}
			return cursor;
		}

		/**
		 * Returns the first audio id whose DATA equals path ignoring case, or null.
		 */
		public final Long findIdByPath(String path) {
			Cursor c = getAudioCursor();

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						String entry = c.getString(1);
						if (path.equalsIgnoreCase(entry))
							return c.getLong(0);
					} while (c.moveToNext());
				}
			}
			return null;
		}

		/**
		 * Scans linearly for the row with this _ID; returns null when no row matches or when the
		 * audio query failed.
		 */
		public final TrackInfo findTrackById(long id) {
			Cursor c = getAudioCursor();

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						long entry = c.getLong(0);
						if (id == entry) {
							TrackInfo track = new TrackInfo();
							track.path = c.getString(1);
							track.title = c.getString(2);
							return track;
						}
					} while (c.moveToNext());
				}
			}
			return null;
		}

		/**
		 * Turns the item's audio id into the row this provider expects: playlist_id, path, title
		 * and a hex volume id. If the title is not numeric, or no audio row with a path matches,
		 * values stays empty and the caller writes nothing.
		 */
		@Override
		public void fillValues(long groupId, ItemRecord record,
				ContentValues values) {
			values.clear();
			try {
				long trackId = Long.parseLong(record.title);
				TrackInfo track=findTrackById(trackId);
				if (track != null && track.path != null) {
					values.put("playlist_id", groupId);
					values.put(MediaStore.Audio.AudioColumns.DATA, track.path);
					values.put(MediaStore.Audio.AudioColumns.TITLE, track.title);
					// Lowercasing here matches VolumeInfo.path, which was lowercased the same way.
					String lowerPath = track.path.toLowerCase();
					// Reuse the cached volume ids of the two storage roots where possible
					String volume = lowerPath.startsWith(internalVolume.path) ? internalVolume.volumeId
							: lowerPath.startsWith(externalVolume.path) ? externalVolume.volumeId
									: Integer.toHexString(FileUtils
											.getFatVolumeId(track.path));
					// Example: a track under the internal root reuses internalVolume.volumeId; a
					// track under neither root asks FileUtils for the FAT volume id of its own
					// path.
					values.put("volume_id", volume);
				}
			} catch (NumberFormatException e) {
			}
		}

		/**
		 * Reads the id and path of each member, then turns the path back into a MediaStore audio
		 * id for the item title. Members whose path is null or unknown to MediaStore are dropped,
		 * and body is left unset.
		 */
		@Override
		public ArrayList<ItemRecord> getEntries(long playlistId) {
			ArrayList<ItemRecord> entries = new ArrayList<ItemRecord>();
			Uri uriEntry = getItemUri(playlistId);
			final String id = BaseColumns._ID;
			final String data = MediaStore.Audio.AudioColumns.DATA;
			final String[] projection = new String[] { id, data };
			// The selection is built from a numeric id, so it needs no quoting.
			final String selection = "playlist_id = " + playlistId;

			Cursor c = contentResolver.query(uriEntry, projection, selection,
					null, null);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						ItemRecord entry = new ItemRecord();
						entry.setId(c.getString(0));
						String path = c.getString(1);
						if (path != null) {
							// Uses the shared audio cursor, which stays open after this method
							// returns until the backend is released.
							Long trackId = findIdByPath(path);
							if (trackId != null) {
								entry.title = String.valueOf(trackId);
								entries.add(entry);
							}
						}
					} while (c.moveToNext());
				}
				c.close();
			}

			return entries;
		}

	}

	/**
	 * Backend for the vendor playlist provider whose members URI is a formatted path. Where it
	 * can, it copies each member's audio path and hash from MediaStore.
	 */
	public class SamsungBackend extends PlaylistBackend {

		public final String membersUri = "content://media/external/audio/music_playlists/%d/members";

		@Override
		public Uri getItemUri(long idGroup) {
			// Example: id 7 formats to .../music_playlists/7/members.
			String uri = String.format(membersUri, idGroup);
			return Uri.parse(uri);
		}

		/**
		 * Same caching as the other backend, but this query also reads _data_hashcode for
		 * fillAudioData.
		 */
		public final Cursor getAudioCursor() {
			if (!exhausted && (null == cursor)) {
				cursor = contentResolver.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						new String[] { BaseColumns._ID,
								MediaStore.Audio.AudioColumns.DATA,
								"_data_hashcode" },
						null, null, BaseColumns._ID);
				exhausted = (cursor == null);
			}
			return cursor;
		}

		/**
		 * Scans the cached cursor for audioId and, if found, puts its path and hash under
		 * audio_data and audio_data_hashcode. Returns false when the id is absent or the query
		 * failed.
		 */
		public final boolean fillAudioData(ContentValues values, long audioId) {
			Cursor c = getAudioCursor();

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						long entry = c.getLong(0);
						if (audioId == entry) {
							String data = c.getString(1);
							String hash = c.getString(2);
							values.put("audio_data", data);
							values.put("audio_data_hashcode", hash);
							return true;
						}
					} while (c.moveToNext());
				}
			}
			return false;
		}

		@Override
		public void fillValues(long groupId, ItemRecord record,
				ContentValues values) {
			values.clear();
			try {
				long audioId = Long.parseLong(record.title);
				// When the audio row is found, the member is written by path and hash; otherwise
				// it falls back to AUDIO_ID.
				if (!fillAudioData(values, audioId)) {
					values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID,
							audioId);
				}
				ContactSyncHelper.updateColumn(values,
						MediaStore.Audio.Playlists.Members.PLAY_ORDER,
						record.body);
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Playlist URI of the vendor provider used when vendor bit 0x01 is set.
	 */
	public final String externalUri = "content://media/external/audio/music_playlists";
	/**
	 * Playlist URI used by the 0x10 vendor.
	 */
	public final String emotionUri = "content://EmotionMedia/playlist";

	/**
	 * getItems reads index 0 as the id and index 1 as the name.
	 */
	public final String[] playlistProjection = new String[] { BaseColumns._ID,
			MediaStore.Audio.Playlists.NAME };
	/**
	 * Column order matters: getEntries reads indexes 0, 1 and 2 as id, title and body.
	 */
	public final String[] entryProjection = new String[] { BaseColumns._ID,
			MediaStore.Audio.Playlists.Members.AUDIO_ID,
			MediaStore.Audio.Playlists.Members.PLAY_ORDER };

	/**
	 * vendor and backend change together: each fallback path resets vendor to normal and installs
	 * the stock backend.
	 */
	public PlaylistVendor vendor;
	public PlaylistBackend backend;

	/**
	 * The backend follows the detected vendor bits: 0x01 picks the members-URI backend, 0x10 picks
	 * the path-based one, and anything else gets the stock backend.
	 */
	public PlaylistProvider(Context context) {
		super(context);
		vendor = detectVendor();
		if (vendor.isSamsung()) {
			backend = new SamsungBackend();
		} else if (vendor.isHuaweiIdeos()) {
			backend = new EmotionBackend();
		} else {
			backend = new PlaylistBackend();
		}
	}

	// Some Samsung and Huawei firmwares keep playlists in their own providers
	public final PlaylistVendor detectVendor() {
		// For other models of the first manufacturer, the 0x01 variant needs a /dbdata directory
		// plus a non-null cursor from the vendor playlist URI. A query that throws
		// IllegalStateException leaves the result normal.
		final String mnf = Build.MANUFACTURER;
		PlaylistVendor result = PlaylistVendor.normal;

		if ("Samsung".equalsIgnoreCase(mnf)) {

			String m = Build.MODEL.toUpperCase();

			// Example: model gt-i9000 uppercases to GT-I9000 and gets code 0x03. Models matching
			// SCH-I5, -SGH-I9 or GT-N7 fall into the empty branch and stay normal.
			if (m.startsWith("GT-I9")) {
				result = PlaylistVendor.SamsungI9000;

			} else if (m.startsWith("GT-P1")) {
				result = PlaylistVendor.SamsungP1000;

			} else if (m.startsWith("SCH-I5") || m.contains("-SGH-I9")
					|| m.contains("GT-N7")) {

			} else {
				File root = new File("/dbdata/");
				if (root.exists() && root.isDirectory()) {
					Uri uriPlaylist = Uri.parse(externalUri);
					try {
						Cursor pc = contentResolver.query(uriPlaylist,
								playlistProjection, null, null, null);
						if (pc != null) {
							pc.close();
							result = PlaylistVendor.Samsung;
						}
					} catch (IllegalStateException ise) {

					}
				}
			}
		} else if ("HUAWEI".equalsIgnoreCase(mnf)) {

			// The 0x10 variant needs an exact model match and a non-null cursor from its playlist
			// URI.
			if ("IDEOS S7 Slim".equalsIgnoreCase(Build.MODEL)) {
				Uri uriPlaylist = Uri.parse(emotionUri);
				try {
					Cursor pc = contentResolver.query(uriPlaylist,
							playlistProjection, null, null, null);
					if (pc != null) {
						pc.close();
						result = PlaylistVendor.HUAWEI_IDEOS_S7_Slim;
					}
				} catch (IllegalStateException ise) {

				}
			}
		}

		return result;
	}

	/**
	 * Chosen from the current vendor, so after a fallback it returns the stock URI.
	 */
	public Uri getPlaylistUri() {

		if (vendor.isSamsung()) {
			return Uri.parse(externalUri);
		} else if (vendor.isHuaweiIdeos()) {
			return Uri.parse(emotionUri);
		} else {
			return MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
		}
	}

	/**
	 * Returns null, not an empty array, when the playlist query yields no cursor or no rows. Each
	 * playlist's members come from the current backend.
	 */
	@Override
	public SyncModels.GroupRecord[] getItems() {

		ArrayList<GroupRecord> playlists = null;
		Uri uriPlaylist = getPlaylistUri();
		Cursor cursor;
		try {
			cursor=contentResolver.query(uriPlaylist, playlistProjection, null, null,
					null);
		} catch (Exception e) {
			// On failure fall back to the stock media provider
			vendor=PlaylistVendor.normal;
			uriPlaylist = getPlaylistUri();
			cursor=contentResolver.query(uriPlaylist, playlistProjection, null, null,
					null);
			// The stock backend replaces the vendor one so that member reads match the stock
			// playlist URI.
			backend=new PlaylistBackend();
		}
		
		if (null!=cursor) {
			if (cursor.moveToFirst()) {
				playlists = new ArrayList<GroupRecord>();
				do {
					GroupRecord playlist = new GroupRecord();
					long idPlaylist = cursor.getLong(0);
					playlist.setId(String.valueOf(idPlaylist));
					// The playlist name is carried in groupId.
					playlist.groupId = cursor.getString(1);
					playlist.items = backend.getEntries(idPlaylist);
					playlists.add(playlist);
				} while (cursor.moveToNext());
				// Releasing after the loop lets all playlists share one audio cursor for their
				// lookups.
				PlaylistBackend.release(backend);
			}
			cursor.close();
		}

		GroupRecord[] result = null;
		if (playlists != null) {
			result = playlists.toArray(new GroupRecord[] {});
		}
		return result;
	}

	/**
	 * Counts one for the playlist plus one for each member inserted. values is reused for members
	 * after the name insert, which works because fillValues clears it first.
	 */
	@Override
	public int insert(GroupRecord record) {
		int result = 0;
		if (record.groupId != null) {
			Uri uriPlaylist = getPlaylistUri();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Playlists.NAME, record.groupId);
			Uri row=null;
			try {row = contentResolver.insert(uriPlaylist, values); } catch (Exception e) {
				vendor=PlaylistVendor.normal;
				uriPlaylist = getPlaylistUri();
				row = contentResolver.insert(uriPlaylist, values);
				backend=new PlaylistBackend();
			}
			// For the 0x05 variant, a null insert is retried with a name_key column added.
			if (null == row && vendor==PlaylistVendor.SamsungP1000) {
				values.put("name_key", "name_key");
				try {row = contentResolver.insert(uriPlaylist, values); } catch (Exception e) {
					vendor=PlaylistVendor.normal;
					uriPlaylist = getPlaylistUri();
					row = contentResolver.insert(uriPlaylist, values);
					backend=new PlaylistBackend();
				}
			}
			if (row != null) {
				// The new playlist id is parsed from the returned row URI and becomes the members'
				// parent.
				long playlistId = ContentUris.parseId(row);
				record.replaceId(playlistId);
				result++;
				record.operation = Operation.insert;

				ArrayList<ItemRecord> items = record.items;
				if (items != null) {
					for (ItemRecord item : items) {
						result += PlaylistBackend.insert(backend, playlistId,
								item, values);
					}
					PlaylistBackend.release(backend);
				}

			}
		}
		return result;
	}

	/**
	 * Deletes the playlist row by its id appended to the playlist URI; a record without an id
	 * returns 0.
	 */
	@Override
	public int delete(GroupRecord record) {
		int result = 0;
		if (record.getId() != null) {
			Uri uriPlaylist = getPlaylistUri();
			try {
			Uri row = ContentUris.withAppendedId(uriPlaylist,
					record.getIdLong());
			result = contentResolver.delete(row, null, null);
			} catch (Exception e) {
				vendor=PlaylistVendor.normal;
				Uri row = ContentUris.withAppendedId(getPlaylistUri(),
						record.getIdLong());
				result = contentResolver.delete(row, null, null);
				backend=new PlaylistBackend();
			}
		}
		return result;
	}

	/**
	 * Renames the playlist when updateColumn puts a name, then applies each item's operation
	 * through the backend. Items whose operation has no case are skipped. On any exception, the
	 * same steps run again from the start with the stock URI and backend.
	 */
	@Override
	public int update(GroupRecord record) {
		int result = 0;
		if (record.getId() != null) {
			try {
				Uri uriPlaylist = getPlaylistUri();
				ContentValues values = new ContentValues();
				long groupId = record.getIdLong();
				Uri row = ContentUris.withAppendedId(uriPlaylist, groupId);
				ContactSyncHelper.updateColumn(values, MediaStore.Audio.Playlists.NAME, record.groupId);
				// An empty map means the name is unchanged, so the playlist row is not touched.
				if (values.size() > 0) {
					result += contentResolver.update(row, values, null, null);
				}
				ArrayList<ItemRecord> items = record.items;
				if (items != null) {
					for (ItemRecord item : items) {
						switch (item.operation) {
						case insert:
							result += PlaylistBackend.insert(backend, groupId,
									item, values);
							break;
						case update:
							result += PlaylistBackend.update(backend, groupId,
									item, values);
							break;
						case delete:
							result += PlaylistBackend.remove(backend, groupId,
									item);
							break;
						}
					}
					PlaylistBackend.release(backend);
				}
			} catch (Exception e) {
				vendor=PlaylistVendor.normal;
				Uri uriPlaylist = getPlaylistUri();
				ContentValues values = new ContentValues();
				backend=new PlaylistBackend();
				long groupId = record.getIdLong();
				Uri row = ContentUris.withAppendedId(uriPlaylist, groupId);
				ContactSyncHelper.updateColumn(values, MediaStore.Audio.Playlists.NAME, record.groupId);
				if (values.size() > 0) {
					result += contentResolver.update(row, values, null, null);
				}
				ArrayList<ItemRecord> items = record.items;
				if (items != null) {
					for (ItemRecord item : items) {
						switch (item.operation) {
						case insert:
							result += PlaylistBackend.insert(backend, groupId,
									item, values);
							break;
						case update:
							result += PlaylistBackend.update(backend, groupId,
									item, values);
							break;
						case delete:
							result += PlaylistBackend.remove(backend, groupId,
									item);
							break;
						}
					}
					PlaylistBackend.release(backend);
				}
			}

		}
		return result;
	}

	/**
	 * Deletes every row under the current playlist URI with no selection and returns the
	 * provider's count.
	 */
	@Override
	public int deleteAll() {
		int result = 0;
		Uri uriPlaylist = getPlaylistUri();
		try {
			result = contentResolver.delete(uriPlaylist, null, null);
		} catch (Exception e) {
			vendor=PlaylistVendor.normal;
			uriPlaylist = getPlaylistUri();
			result = contentResolver.delete(uriPlaylist, null, null);
			backend=new PlaylistBackend();
		}
		return result;
	}

}
