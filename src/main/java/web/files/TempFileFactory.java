/*
 * Supplies per-request sessions that create files for request data, either as uniquely named
 * temporary files or under a given name inside a target directory. Each TempFile opens an output
 * stream as soon as it is built. Its session records only the unnamed temporary files and deletes
 * them on clear, so named files outlive the session. The default directory comes from FileManager2
 * through FileWebHandler.appContext, which must therefore be set before a session is created.
 */
package web.files;

import com.cydalin.webserver.entity.FileExistException;

import app.util3.FileOpener;
import app.storage.FileManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TempFileFactory implements RequestHandler.SessionFactory {

    @Override
    public RequestHandler.Session create() {
        return new TempFileSession();
    }

    public static class TempFileSession implements RequestHandler.Session {

        /**
         * Computed when each session is constructed, from the root path FileManager2 reports for
         * the app context.
         */
        public final File rootDir = new File(new FileManager2(FileWebHandler.appContext).getRootPath());

        public final List<RequestHandler.SessionFile> files = new ArrayList<RequestHandler.SessionFile>();

        @Override
        public RequestHandler.SessionFile createFile(File dir, String fileName) throws Exception {
            if (dir == null) {
                dir = rootDir;
            }
            TempFile file = new TempFile(dir, fileName);
            if (fileName == null) {
                files.add(file);
            }
            return file;
        }

        @Override
        public void clear() {
            // Delete errors are swallowed so one stuck file does not stop the rest from being
            // removed, and the list is emptied afterwards regardless.
            for (RequestHandler.SessionFile file : files) {
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            files.clear();
        }
    }

    public static class TempFile implements RequestHandler.SessionFile {

        public final File file;
        public final OutputStream stream;

        /**
         * A null name gives a unique file with prefix "FileManageTemp" and no suffix. A given name
         * must not already exist and must resolve inside dir. The stream is opened only after both
         * checks, so a rejected name creates no file.
         */
        public TempFile(File dir, String fileName) throws IOException {
            if (fileName == null) {
                file = File.createTempFile("FileManageTemp", "", dir);
            } else {
                file = new File(dir, fileName);
            }
            if (fileName != null && file.exists()) {
                throw new FileExistException(file.getAbsolutePath());
            }
            if (fileName != null && !isInside(dir, file)) {
                throw new IOException("file name is outside of the target directory: " + fileName);
            }
            stream = new FileOutputStream(file);
        }

        /**
         * Canonical paths resolve ".." and links, and the trailing separator stops "/data/up" from
         * matching "/data/upload2/x". For example, "../x" resolves to the parent of dir and
         * returns false.
         */
        private static boolean isInside(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        }

        @Override
        public void delete() throws Exception {
            FileOpener.closeQuietly(stream);
            if (!file.delete()) {
                throw new Exception("could not delete temporary file");
            }
        }

        @Override
        public String getName() {
            return file.getAbsolutePath();
        }
    }
}
