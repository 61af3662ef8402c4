package web.files;

import android.text.TextUtils;

import com.cydalin.webserver.entity.FileExistException;
import com.cydalin.webserver.entity.FileResultEntity;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoFileUpload;
import fi.iki.elonen.NanoHTTPD;
import httpd.HttpServer;

/**
 * A handler of the phone's file web server: it answers one request at a time, with a text or a
 * stream, and saves the files a browser uploads through the request's session.
 */
public abstract class RequestHandler {

    public final int priority;

    public RequestHandler(int priority) {
        this.priority = priority;
    }

    public abstract Response serve(Request request);

    /** The text goes out in UTF-8, and the content type says so. */
    public Response textResponse(Response.IStatus status, String mimeType, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new Response(status, mimeType + "; charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** A length of 0 or less is unknown: the body goes out until the stream ends. */
    public Response streamResponse(Response.IStatus status, String mimeType, InputStream data, long length) {
        return new Response(status, mimeType, data, length > 0 ? length : -1);
    }

    public static class Response extends HttpServer.Response {
        public Response(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
        }
    }

    /** Makes the files of one request; what it made without a name goes when the request ends. */
    public interface SessionFactory {
        Session create();
    }

    public interface Session {
        SessionFile createFile(File dir, String fileName) throws Exception;

        void clear();
    }

    public interface SessionFile {
        void delete() throws Exception;

        String getName();
    }

    public static class Request {
        public final NanoHTTPD.IHTTPSession session;
        public final Session files;
        public final Map<String, String> params = new HashMap<>();

        public Request(NanoHTTPD.IHTTPSession session, Session files) {
            this.session = session;
            this.files = files;
            for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
                params.put(param.getKey(), param.getValue().get(0));
            }
        }

        public String getUri() {
            return session.getUri();
        }

        public Map<String, String> params() {
            return params;
        }

        /**
         * Saves each file of a multipart upload in dir, under fileName or, when that is empty,
         * under the name the browser gave it; the entity lists what was saved, what stood there
         * already and what failed.
         */
        public void saveFile(FileResultEntity entity, File dir, String fileName) throws Exception {
            FileItemIterator items = new NanoFileUpload(null).getItemIterator(session);
            while (items.hasNext()) {
                FileItemStream item = items.next();
                if (item.isFormField()) {
                    continue;
                }
                String name = TextUtils.isEmpty(fileName) ? new File(item.getName()).getName() : fileName;
                try (InputStream in = item.openStream()) {
                    // the sessions are TempFileFactory's, whose files are written through their stream
                    TempFileFactory.TempFile file = (TempFileFactory.TempFile) files.createFile(dir, name);
                    try (OutputStream out = file.stream) {
                        byte[] buffer = new byte[16 * 1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                    entity.setSuccessFile(file.getName());
                } catch (FileExistException e) {
                    entity.setExistFile(e.getMessage());
                } catch (Exception e) {
                    entity.setFailureFile(name);
                }
            }
        }
    }
}
