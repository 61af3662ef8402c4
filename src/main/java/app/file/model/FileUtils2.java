package app.file.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /**
     * Path for a new file called name in dir. The folder is made when missing; a name that is
     * taken gets " (1)", " (2)"... before its extension, so nothing is overwritten. Null when the
     * folder cannot be made.
     */
    public static String buildTargetPath(String dir, String name) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; target.exists(); i++) {
            target = new File(folder, base + " (" + i + ")" + ext);
        }
        return target.getAbsolutePath();
    }

    /**
     * Copies src to dst, making dst's folder when missing. False when src is no file or a write
     * fails; a partly written dst is removed.
     */
    public static boolean copyFile(String src, String dst) {
        File in = new File(src);
        File out = new File(dst);
        if (!in.isFile()) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return false;
        }
    }

    /**
     * Moves src to dst: a rename where it can, else a copy and then the source removed. False
     * when dst is null or the file could not be moved.
     */
    public static boolean moveFile(String src, String dst) {
        if (src == null || dst == null) {
            return false;
        }
        if (new File(src).renameTo(new File(dst))) {
            return true;
        }
        return copyFile(src, dst) && new File(src).delete();
    }
}
