/*
 * Global mutable settings for cursors: the screen that opened the preview, and the start index and
 * count that GroupedCursor reads in its constructor.
 */
package com.cydalin.common.media.cursor;

public class PagingConfig {

	public static PreviewSource origin;

	public enum PreviewSource {
		History,
		RecoveryPhotoFragment,
		RecoveryVideoFragment,
		RecoveryAudioFragment,

		RecycleBinFragment_Photo,
		RecycleBinFragment_Video,
		RecycleBinFragment_Audio,

		RecoverySdcardFragment_Photo,
		RecoverySdcardFragment_Video,

		SocialMediaFragment,
		EditDeleteMediaActivity,
	}

	// 起始cursor
	public static int firstIndex = 0;
	public static int initialCount = 0;
}
