/*
 * Compresses one image file, either by re-encoding a downsampled bitmap or through the native
 * encoder, and returns the input length minus the output length. Without an output directory,
 * commitOrDiscard replaces the original with the result. If the result is empty or grew by more
 * than 20 bytes, it deletes the result and tags the original instead. Kept files get the EXIF Make
 * value MG, which isMgMarked reads later to recognise finished images.
 */
package app.picture.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static long compressSampled(final String filePath, final int samplSize,
                                       final int quality, final String outputDir) {
        long ret = 0;
        final long inLen = fileLength(filePath);
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = samplSize;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        final Bitmap bt = BitmapFactory.decodeFile(filePath, opt);
        // An undecodable file returns 0 before any output file is created.
        if (bt == null) {
            return ret;
        }
        // An I/O failure anywhere below leaves the result at 0.
        try {
            String out = ImageCompressor.getOutputPath(filePath);
            // outputDir is joined without a separator, so it needs a trailing slash; e.g. "/out/",
            // 2, 90 and "/sd/a.jpg" give "/out/S_2__Q90_a.jpg".
            if (outputDir != null) {
                final File file = new File(outputDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                out = outputDir + "S_" + samplSize + "__Q" + quality + "_" + ImageCompressor.fileName(filePath);
            }
            final File outFile = new File(out);
            if (outFile.exists()) {
                outFile.delete();
            }
            final FileOutputStream fos = new FileOutputStream(outFile);
            try {
                bt.compress(ImageCompressor.getCompressFormat(filePath), quality, fos);
            } finally {
                fos.close();
            }
            // Bitmap.compress writes no EXIF data, so orientation is copied back before the output
            // is measured.
            ImageCompressor.copyOrientation(filePath, outFile.getAbsolutePath());
            // Negative when the re-encoded file is larger.
            ret = inLen - outFile.length();
            if (outputDir == null) {// 没有输出目录时，用压缩结果替换原文件
                commitOrDiscard(ret, filePath, out);
            }
        } catch (final FileNotFoundException e) {
        } catch (final IOException e) {
        }
        return ret;
    }

    private static Bitmap.CompressFormat getCompressFormat(final String path) {
        // Only all-lowercase or all-uppercase endings are recognised; anything else, including
        // BMP, is re-encoded as JPEG.
        if (path.endsWith(".png") || path.endsWith(".PNG")) {
            return Bitmap.CompressFormat.PNG;
        } else if (path.endsWith(".webp") || path.endsWith(".WEBP")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    private static long fileLength(final String path) {
        final File f = new File(path);
        return f.length();
    }

    private static String fileName(final String path) {
        // Returns the segment after the last slash; a path made only of slashes splits to nothing
        // and yields none.
        String name = "none";
        final String[] paths = path.split("/");
        if (paths != null && paths.length > 0) {
            name = paths[paths.length - 1];
        }
        return name;
    }

    public static boolean isMgMarked(final String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            // An unreadable file counts as unmarked.
            if ("MG".equals(exifInterface.getAttribute(ExifInterface.TAG_MAKE))) {
                return true;
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long compressNative(final String path, final String outputDir) {
        long savedBytes = 0;
        final long inLen = fileLength(path);
        String out = ImageCompressor.getOutputPath(path);
        if (outputDir != null) {
            final File file = new File(outputDir);
            if (!file.exists()) {
                file.mkdir();
            }
            out = outputDir + "n_" + ImageCompressor.fileName(path);
        }
        final File outFile = new File(out);
        // A leftover output must go here, because the output's length decides the result even if
        // the native call writes nothing.
        if (outFile.exists()) {
            outFile.delete();
        }
        NativeCompressor.nativeCompress(path, out);
        final long outLen = fileLength(out);
        // An empty or missing output leaves the saving at 0 and is not tagged.
        if (outLen > 0) {
            copyOrientation(path, out);
            savedBytes = inLen - outLen;
        }
        final String sizeInfo = "inFileSize=" + inLen + "   outFileSize = " + outLen;
        if (outputDir == null) {// 没有输出目录时，用压缩结果替换原文件
            final boolean replace = commitOrDiscard(savedBytes, path, out);
            // The value 1 makes CompressManager treat the item as a success rather than an error.
            if (replace && savedBytes <= 0) {
                // a replaced file is reported as saved even without savings
                savedBytes = 1;
            }
        }
        return savedBytes;
    }

    public static boolean isNativeSupported(final String path) {
        return NativeCompressor.isSupported(path);
    }

    public static String getOutputPath(final String sourcePath) {
        // The path must contain a dot, or substring throws; e.g. "/sd/a.jpg" becomes
        // "/sd/a_out.jpg".
        final int pos = sourcePath.lastIndexOf(".");
        return sourcePath.substring(0, pos) + "_out" + sourcePath.substring(pos);
    }

    public static boolean commitOrDiscard(final long savedBytes, final String inFile, final String outFile) {
        final File out = new File(outFile);
        final File origin = new File(inFile);
        // E.g. an output 15 bytes larger (savedBytes -15) still replaces the original, while one
        // 21 bytes larger is discarded.
        if (out.length() <= 0 || savedBytes < -20) {
            // 输出文件为空或比原文件大20字节以上时放弃替换，删除输出文件并标记原文件
            if (out.exists()) {
                out.delete();
            }
            markAsCompressed(inFile);
        } else {
            // Returns whether the rename succeeded; a discard, or an output that no longer exists,
            // returns false.
            if (origin.exists()) {
                origin.delete();
            }
            if (out.exists()) {
                return out.renameTo(origin);
            }
        }
        return false;
    }

    /**
     * Tags the original so isMgMarked treats it as done even though its size did not change.
     */
    private static final void markAsCompressed(final String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_MAKE, "MG");
            exifInterface.saveAttributes();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sets Make to MG, so every output that passes through here counts as marked.
     */
    public static void copyOrientation(final String srcPath, final String destPath) {
        try {
            final ExifInterface exifInterface = new ExifInterface(srcPath);
            final ExifInterface exifInterface2 = new ExifInterface(destPath);
            final int orientaionValue = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            exifInterface2.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientaionValue));
            exifInterface2.setAttribute(ExifInterface.TAG_MAKE, "MG");
            exifInterface2.saveAttributes();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

}
