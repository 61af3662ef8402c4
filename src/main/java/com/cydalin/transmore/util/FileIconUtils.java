package com.cydalin.transmore.util;

import com.cydalin.transmore.R;

import java.util.Locale;

/**
 * A file's kind by its name's extension (image, video, audio, document, apk or other) and the
 * icon the transfer lists show for it.
 */
public class FileIconUtils {

    public static String getFileType(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return "image";
            case "mp4": case "3gp": case "mkv": case "avi": case "mov": case "webm":
                return "video";
            case "mp3": case "wav": case "aac": case "m4a": case "flac": case "ogg": case "amr":
                return "audio";
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx":
            case "txt": case "rtf": case "csv": case "epub":
                return "document";
            case "apk":
                return "apk";
            default:
                return "other";
        }
    }

    public static int getIconRes(String path) {
        switch (getFileType(path)) {
            case "image":
                return R.drawable.transmore_file_image;
            case "video":
                return R.drawable.transmore_file_video;
            case "audio":
                return R.drawable.transmore_file_audio;
            case "document":
                return R.drawable.transmore_file_document;
            default:
                return R.drawable.transmore_file_other;
        }
    }
}
