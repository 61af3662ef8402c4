/*
 * Finds files under given start directories by extension and, optionally, by size, using a pool of
 * worker threads that share one queue of directories still to list. scanFileSytembImpl seeds the
 * queue, starts availableProcessors()+1 ScanTask workers, each running scanDirectories, and merges
 * their results; the find methods then cut the merged list apart. Lists travel in a sectioned
 * form: extension matches, a null separator, then large files. The shared scanning flag, set
 * through onToggled, stops every worker at its next check, and skipIgnoredDirs decides whether
 * ignoredPathPattern prunes directories.
 */
package app.boost;

import android.os.SystemClock;

import app.savespace.ui.SelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileScanner implements SelectionListener {

	public static final String[] IMAGE_EXTENSIONS = {"bmp", "tif", "tiff", "gif", "jpeg", "jpg", "png", "jiff"};
	public static final String[] DOCUMENT_EXTENSIONS = {"doc", "docx", "xls", "xlsx", "ppt", "ppts", "wps", "dps", "et", "umd", "pdf", "txt","ebk","chm","epub","mobi"};
	public static final String[] AUDIO_EXTENSIONS = {"mp3", "aac", "wav", "wma", "m4a", "mpa"};
	public static final String[] VIDEO_EXTENSIONS = {"avi", "mpg", "mpeg", "asf", "mov", "wmv", "rm", "rmvb", "mp4"};
	public static final String[] APK_EXTENSIONS = {"apk"};
	public static final List<String> IMAGE_EXTENSION_LIST = Arrays.asList(IMAGE_EXTENSIONS);
	public static final List<String> DOCUMENT_EXTENSION_LIST = Arrays.asList(DOCUMENT_EXTENSIONS);
	public static final List<String> AUDIO_EXTENSION_LIST = Arrays.asList(AUDIO_EXTENSIONS);
	public static final List<String> VIDEO_EXTENSION_LIST = Arrays.asList(VIDEO_EXTENSIONS);
	public static final List<String> APK_EXTENSION_LIST = Arrays.asList(APK_EXTENSIONS);
	public static final String TAG = FileScanner.class.getSimpleName();
	/**
	 * Lazily created instance shared by all getInstance callers, so its scanning and
	 * skipIgnoredDirs settings apply to every scan made through it.
	 */
	public static FileScanner instance;
	/**
	 * Starts true; once set false, workers leave their loop and stop classifying files, so scans
	 * return what was found so far, and later scans end at once until it is set true again.
	 */
	public volatile boolean scanning = true;

	public Boolean skipIgnoredDirs = false;
	/**
	 * Matched with find against a directory's absolute path, so any substring counts: a
	 * 32-character lowercase hex run, Android/data, a slash followed by a dot, or the
	 * case-sensitive words crash, log, ROMs and cache; /sdcard/Catalog is skipped because it
	 * contains log.
	 */
	public static final Pattern ignoredPathPattern = Pattern.compile("[0-9a-f]{32}|Android/data|/\\.\\S+|crash|log|ROMs|cache");

	/**
	 * The second null test inside the lock keeps two threads that both saw null from each creating
	 * an instance.
	 */
	public static FileScanner getInstance() {
		if (instance == null) {
			synchronized (FileScanner.class) {
				if (instance == null) {
					instance = new FileScanner();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns extension matches, then a null, then files of at least 10 MiB collected only when
	 * sizeOnly is true. With no extensions the pattern is null, so only the size section can fill.
	 */
	public List<File> scanFileSytembImpl(List<String> startPaths, boolean sizeOnly, String... extensions) {
		List<File> matchedFiles = new ArrayList<File>();
		List<File> matchedFiles2 = new ArrayList<File>();
		List<File> largeInvalid = new ArrayList<File>();
		Pattern pattern = buildPattern(extensions);
		ConcurrentLinkedQueue<File> directoryQueue = new ConcurrentLinkedQueue<File>();
		for (String path : startPaths) {
			directoryQueue.add(new File(path));
		}

		// One worker more than the processor count, e.g. 5 workers on a 4-core device, all polling
		// the same queue.
		int threadNumber = Runtime.getRuntime().availableProcessors() + 1;
		ExecutorService executorService = Executors.newFixedThreadPool(threadNumber);
		List<Future<List<File>>> futures = new ArrayList<Future<List<File>>>(threadNumber);

		long begin = System.currentTimeMillis();
		String beginString = "scanFileSytembImpl begin --- " + begin;

		for (int i = 0; i < threadNumber; i++) {
			Future<List<File>> future = executorService.submit(new ScanTask(pattern, sizeOnly, directoryQueue));
			futures.add(future);
		}

		// future.get blocks, so this loop waits for each worker in submission order; a worker that
		// threw is printed and its files are dropped.
		for (Future<List<File>> future : futures) {
			if (future == null) {
				continue;
			}
			try {
				List<File> resultList = future.get();
				if (resultList == null) {
					continue;
				}

				// Each worker list is matches, null, large files, null. For [a, b, null, c, null]
				// the first null at 2 yields a and b; the index then moves to 3 and, since 4 > 3,
				// subList(3, 4) yields c without the trailing null. For [a, null, null], 2 > 2
				// fails and nothing is added.
				int splitIndex = resultList.indexOf(null);
				if (splitIndex > 0) {
					matchedFiles.addAll(resultList.subList(0, splitIndex));
				}
				splitIndex++;
				if (resultList.size() - 1 > splitIndex) {
					matchedFiles2.addAll(resultList.subList(splitIndex, resultList.size() - 1));
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

		// Rebuilds the sectioned form with one null between the merged matches and the merged
		// large files; callers split at the first null.
		matchedFiles.add(null);
		matchedFiles.addAll(matchedFiles2);

		long end = System.currentTimeMillis();
		String endString = "scanFileSytembImpl done --- " + end;
		String useTime = "scanFileSytembImpl use time : " + (end - begin);

		// shutdown lets submitted tasks finish and then releases the pool threads.
		executorService.shutdown();

		return matchedFiles;
	}

	/**
	 * Returns only the extension matches, as a view backed by the scan list, or null rather than
	 * an empty list when nothing matched.
	 */
	public List<File> findMatchingFiles(List<String> startPaths, String... extensions) {
		List<File> fileList = scanFileSytembImpl(startPaths, false, extensions);
		int splitIndex = fileList.indexOf(null);
		if (splitIndex == 0) {
			return null;
		}
		return fileList.subList(0, splitIndex);
	}

	public List<File> findApkFiles(List<String> startPaths) {
		return findMatchingFiles(startPaths, APK_EXTENSIONS);
	}

	/**
	 * Keeps APK matches of at most 10 MiB; the cut is length > 10 MiB, so a file of exactly
	 * 10,485,760 bytes stays although isLargeFile counts it as large. With scanning off the filter
	 * is skipped, and with no matches an empty list comes back, not null.
	 */
	public List<File> findApkFilesNoLarge(List<String> startPaths) {
		List<File> fileList = scanFileSytembImpl(startPaths, false, "apk");
		int splitIndex = fileList.indexOf(null);
		if (splitIndex > 0 && scanning) {
			List<File> filesValid = fileList.subList(0, splitIndex);
			List<File> filesInValid = new ArrayList<>();
			for (File file : filesValid)
				if (file.length() > 10 * 1024 * 1024)
					filesInValid.add(file);
			// removeAll drops every element equal to a rejected file; the list holds only matches
			// and the separator because the scan was not size-only.
			fileList.removeAll(filesInValid);
		}
		// Removes the separator; nothing follows it since sizeOnly was false, so the kept matches
		// remain.
		fileList.remove(null);
		return fileList;
	}

	public List<File> findDocuments(List<String> startPaths) {
		return findMatchingFiles(startPaths, DOCUMENT_EXTENSIONS);
	}

	/**
	 * Threshold is 10 * 1024 * 1024 = 10,485,760 bytes, inclusive.
	 */
	public static boolean isLargeFile(File file) {
		return file.length() >= 10 * 1024 * 1024;
	}

	public static Pattern buildPattern(String... extensions) {
		// A null pattern makes scanDirectories skip name matching entirely.
		if (extensions.length == 0) {
			return null;
		}
		// {"mp3","aac"} builds (^|\.)(mp3|aac)$, matched without regard to letter case. Absolute
		// paths start with '/', so the ^ branch only serves a pattern such as ".*", which still
		// matches every file.
		StringBuilder builder = new StringBuilder();
		builder.append("(^|\\.)(");
		for (String extension : extensions) {
			builder.append(extension).append("|");
		}
		builder.deleteCharAt(builder.length() - 1);
		builder.append(")$");
		System.out.println(builder.toString());
		return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
	}

	/**
	 * find lets the end-anchored pattern test just the tail of the path, e.g. /sdcard/a.JPG
	 * matches the image pattern.
	 */
	public static boolean matches(String absolutePath, Pattern pattern) {
		Matcher matcher = pattern.matcher(absolutePath);
		return matcher.find();
	}

	/**
	 * Selection state doubles as the run flag, so unchecking stops scans already running.
	 */
	@Override
	public void onToggled(boolean isChecked) {
		scanning = isChecked;
	}

	public void setSkipIgnoredDirs(Boolean skipIgnoredDirs) {
		this.skipIgnoredDirs = skipIgnoredDirs;
	}

	/**
	 * Inner class, so call runs the enclosing scanner's scanDirectories and sees its scanning and
	 * skipIgnoredDirs; largeFilesOnly is passed as the sizeOnly argument.
	 */
	public class ScanTask implements Callable<List<File>> {

		public final Pattern pattern;

		public final ConcurrentLinkedQueue<File> queue;

		public final boolean largeFilesOnly;

		public ScanTask(Pattern pattern, boolean largeFilesOnly, ConcurrentLinkedQueue<File> queue) {
			this.pattern = pattern;
			this.queue = queue;
			this.largeFilesOnly = largeFilesOnly;
		}

		@Override
		public List<File> call() throws Exception {
			return scanDirectories(pattern, largeFilesOnly, queue);
		}
	}

	/**
	 * Takes a directory from the shared queue, sorts its children into matches, large files and
	 * subdirectories, and pushes the subdirectories back for any worker. It ends after its third
	 * empty poll in total, as pollCount is never reset, sleeping 50 ms after each, or when
	 * scanning turns false.
	 */
	public List<File> scanDirectories(Pattern pattern, boolean sizeOnly, ConcurrentLinkedQueue<File> queue) {

		List<File> result = new ArrayList<File>();
		List<File> matches = new ArrayList<File>();
		List<File> matches2 = new ArrayList<File>();

		File toScan;
		int pollCount = 0;
		List<File> directories = new ArrayList<File>();
		while (pollCount < 3 && scanning) {
			toScan = queue.poll();
			if (toScan == null) {
				pollCount++;
				String pollNull = Thread.currentThread().getName() + " poll and get null " + pollCount;
				SystemClock.sleep(50);
				continue;
			}
			directories.clear();
			// listFiles gives null for unreadable paths and plain files, so those add nothing; it
			// is called a second time to list the directory for the loop.
			if (toScan.listFiles() != null) {
				for (File file : toScan.listFiles()) {
					String absolutePath = file.getAbsolutePath();

					if (file.isFile() && scanning) {
						// The two checks are independent: a 12 MiB .mp4 in a size-only video scan
						// lands in both sections.
						if (sizeOnly && isLargeFile(file)) {
							matches2.add(file);
						}
						if (pattern != null && matches(absolutePath, pattern)) {
							matches.add(file);
						}
					} else if (file.isDirectory() && scanning) {
						// A pruned directory is never queued, so nothing below it is scanned.
						if (skipIgnoredDirs && ignoredPathPattern.matcher(absolutePath).find()) {
							String log = "ignore " + absolutePath;
							continue;
						}
						directories.add(file);
					} else {
						String log = "not file and dir : " + absolutePath;
					}
				}
			}

			// Subdirectories are queued after the whole listing, where any worker, including this
			// one, can take them.
			queue.addAll(directories);
		}

		// Two nulls mark both section ends, so the merger finds each boundary even when a section
		// is empty.
		result.addAll(matches);
		result.add(null);
		result.addAll(matches2);
		result.add(null);

		String log = Thread.currentThread().getName() + " null at " + result.indexOf(null);

		return result;
	}
}
