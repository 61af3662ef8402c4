/*
 * Collects every file under four fixed app directories on external storage into FileGroup records,
 * each tagged with a category from its extension, a source label from the directory it was found
 * under, its size and a formatted modification date. scan() clears the previous results, calls
 * scanDirectory once per root, then joins the four per-source lists into allFiles and sums the
 * per-source counts and sizes into the totals. The lists, counters and totals are shared instance
 * state, so getTotalCount() and getTotalSize() reflect only the latest scan() and read zero before
 * the first one.
 */
package app.savespace.ui;

import android.os.Environment;

import app.boost.FileScanner;
import app.common.core.model.FileGroup;
import app.util.PathUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class StorageMediaScanner implements SelectionListener
{
	/**
	 * Each root is built once, at class load, from the primary external storage path and ends with
	 * a slash so the sub-directory names below can be appended directly.
	 */
	public static final String whatsAppMediaDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/";
	public static final String whatsAppVideoDir = whatsAppMediaDir + "WhatsApp Video/";
	public static final String whatsAppVoiceDir = whatsAppMediaDir + "WhatsApp Voice Notes/";
	public static final String whatsAppImageDir = whatsAppMediaDir + "WhatsApp Images/";

	public static final String lineRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/jp.naver.line.android/";
	public static final String lineGalleryBigDir = lineRootDir + "storage/gallerybig/";
	public static final String lineGalleryDefaultDir = lineRootDir + "storage/gallerydefault/";
	public static final String lineStcnDir = lineRootDir + "stcn/";
	public static final String lineToyboxDir = lineRootDir + "storage/toyboximg/line/";
	public static final String lineMmIconDir = lineRootDir + "storage/mmicon/";
	public static final String lineTempDir = lineRootDir + "storage/temp/";
	public static final String lineStickersDir = lineRootDir + "stickers/etc/";
	public static final String lineAlbumUploaderDir = lineRootDir + "storage/albumuploader/";
	public static final String lineObseDir = lineRootDir + "storage/obse/";

	public static final String instagramRootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
		+ "/Android/data/com.instagram.android/";
	public static final String instagramAlbumCacheDir = instagramRootDir + "cache/ico_common_video_album/";
	public static final String instagramCoversDir = instagramRootDir + "file/covers/";
	public static final String instagramMusicDir = instagramRootDir + "file/music/";
	public static final String instagramRenderedVideosDir = instagramRootDir + "file/rendered_videos/";
	public static final String instagramVideosDir = instagramRootDir + "file/videos/";

	public static final String beetalkRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/beetalk/";
	public static final String beetalkAvatarDir = beetalkRootDir + "avatar/";
	public static final String beetalkBuzzImageDir = beetalkRootDir + "buzzimage/";
	public static final String beetalkFlakeDir = beetalkRootDir + "flake/";
	public static final String beetalkBuzzThumbDir = beetalkRootDir + "buzzthumb/";
	public static final String beetalkClearDir = beetalkRootDir + "clear/";
	public static final String beetalkStickerDir = beetalkRootDir + "sticker/";
	public static final String beetalkThumbDir = beetalkRootDir + "thumb/";
	public static final String beetalkVoiceNoteDir = beetalkRootDir + "voicenote/";
	public static StorageMediaScanner instance;
	public final ArrayList<Long> fileSizes = new ArrayList<Long>();
	public final ArrayList<Integer> categoryIds = new ArrayList<Integer>();
	public final ArrayList<List<FileGroup>> groupedFiles =
		new ArrayList<List<FileGroup>>();
	public final List<FileGroup> allFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> whatsAppFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> lineFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> instagramFiles = new ArrayList<FileGroup>();
	public final List<FileGroup> beetalkFiles = new ArrayList<FileGroup>();
	/**
	 * Per-source byte totals and file counts are increased in scanDirectory and zeroed by reset();
	 * totalSize and totalCount are only their sums, set at the end of scan().
	 */
	public long whatsAppSize;
	public long lineSize;
	public long instagramSize;
	public long beetalkSize;
	public long totalSize;
	public int whatsAppCount;
	public int lineCount;
	public int instagramCount;
	public int beetalkCount;
	public int totalCount;
	/**
	 * Read by scanDirectory once per directory, before its loop; while false nothing is recorded,
	 * so a scan() run entirely while disabled returns an empty list and zero totals.
	 */
	public boolean enabled = true;

	public static StorageMediaScanner getInstance()
	{
		if (instance == null)
		{
			instance = new StorageMediaScanner();
		}
		return instance;
	}

	/**
	 * The lists are emptied in place, not replaced, so a list previously returned by scan() is
	 * cleared as well.
	 */
	public final void reset()
	{
		this.beetalkSize = 0;
		this.lineSize = 0;
		this.instagramSize = 0;
		this.whatsAppSize = 0;
		this.totalSize = 0;
		this.beetalkCount = 0;
		this.lineCount = 0;
		this.instagramCount = 0;
		this.whatsAppCount = 0;
		this.totalCount = 0;
		allFiles.clear();
		whatsAppFiles.clear();
		instagramFiles.clear();
		lineFiles.clear();
		beetalkFiles.clear();
	}

	@Override
	public void onToggled(boolean enabled)
	{
		// Takes effect on the next scanDirectory call; a directory whose loop has already started
		// is finished regardless.
		this.enabled = enabled;
	}

	public List<FileGroup> scan()
	{
		reset();

		scanDirectory(whatsAppMediaDir);
		scanDirectory(lineRootDir);
		scanDirectory(instagramRootDir);
		scanDirectory(beetalkRootDir);

		// This order fixes the order of the returned list: all files of the first root, then the
		// second, third and fourth, each in the order scanDirectory recorded them.
		this.allFiles.addAll(this.whatsAppFiles);
		this.allFiles.addAll(this.lineFiles);
		this.allFiles.addAll(this.instagramFiles);
		this.allFiles.addAll(this.beetalkFiles);

		this.totalCount = (this.whatsAppCount + this.lineCount + this.instagramCount + this.beetalkCount);

		this.totalSize = (this.whatsAppSize + lineSize + this.instagramSize + this.beetalkSize);

		return allFiles;
	}

	public int getTotalCount()
	{
		return this.totalCount;
	}

	public long getTotalSize()
	{
		return this.totalSize;
	}

	public final void scanDirectory(String dir)
	{
		List<String> dirs = new ArrayList<String>(1);
		dirs.add(dir);
		FileScanner fs = FileScanner.getInstance();
		fs.setSkipIgnoredDirs(false);
		// The single root is passed to the shared scanner with the regex .*, after
		// ignored-directory skipping is switched off on that shared instance.
		List<File> files = fs.findMatchingFiles(dirs, ".*");
		if (files != null && enabled)
		{
			for (File f : files)
			{
				FileGroup galleryFolder = new FileGroup();
				String extension = PathUtils2.getExtension(f.getName());

				// Extension lists are tried in the order image, audio, video with List.contains,
				// so the extension must equal a listed entry exactly; anything unmatched becomes
				// Misc.
				if (Arrays.asList(FileScanner.IMAGE_EXTENSIONS).contains(extension))
				{
					galleryFolder.setCategory("Picture");
				}
				else if (Arrays.asList(FileScanner.AUDIO_EXTENSIONS).contains(extension))
				{
					galleryFolder.setCategory("Audio");
				}
				else if (Arrays.asList(FileScanner.VIDEO_EXTENSIONS).contains(extension))
				{
					galleryFolder.setCategory("Video");
				}
				else
				{
					galleryFolder.setCategory("Misc");
				}
				galleryFolder.setPath(f.getAbsolutePath());
				long length = f.length();
				// Empty .nomedia marker files are skipped
				if ((!extension.equalsIgnoreCase("nomedia")) || (length != 0))
				{
					// Only an empty .nomedia file is dropped; a .nomedia file with data, or any
					// file with another extension, reaches here even at length zero.
					galleryFolder.setSize(f.length());
					galleryFolder.setLastModified(f.lastModified());
					Calendar cal = Calendar.getInstance();
					// The date uses dd.MM.yyyy in the default time zone, e.g. day 5 of month 3
					// formats as 05.03 followed by the four-digit year.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					cal.setTimeInMillis(galleryFolder.getLastModified());
					galleryFolder.setDate(sdf.format(cal.getTime()));
					galleryFolder.setSelected(false);

					// The source is decided by the dir argument, not the file's own path, and the
					// first matching substring wins; a directory matching none of the four has its
					// files categorised but neither stored nor counted.
					if (dir.contains("WhatsApp"))
					{
						this.whatsAppCount += 1;
						this.whatsAppSize += galleryFolder.getSize();
						galleryFolder.setSource("WhatsApp");
						this.whatsAppFiles.add(galleryFolder);
					}
					else if (dir.contains("jp.naver.line"))
					{
						this.lineCount += 1;
						this.lineSize += galleryFolder.getSize();
						galleryFolder.setSource("jp.naver.line");
						this.lineFiles.add(galleryFolder);
					}
					else if (dir.contains("instagram"))
					{
						this.instagramCount += 1;
						this.instagramSize += galleryFolder.getSize();
						galleryFolder.setSource("instagram");
						this.instagramFiles.add(galleryFolder);
					}
					else if (dir.contains("beetalk"))
					{
						this.beetalkCount += 1;
						this.beetalkSize += galleryFolder.getSize();
						galleryFolder.setSource("beetalk");
						this.beetalkFiles.add(galleryFolder);
					}
				}
			}
		}
	}
}
