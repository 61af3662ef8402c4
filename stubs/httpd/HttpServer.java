/*
 * Stand-in for the app's embedded HTTP server library (a NanoHTTPD variant whose responses write
 * their own body through writeBody, with the body stream at hand), which no registry serves. It
 * rests on the real NanoHTTPD: only the members the transfer web server calls.
 */
package httpd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.ByteArrayInputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import fi.iki.elonen.NanoHTTPD;

public abstract class HttpServer extends NanoHTTPD {

    public HttpServer(int port) {
        super(port);
    }

    public boolean isRunning() {
        return isAlive();
    }

    /**
     * A response that writes its body itself: writeBody gets the stream to the client and the
     * body's length, -1 when unknown (the connection then closes after the body).
     */
    public static class Response extends NanoHTTPD.Response {
        protected InputStream data;
        protected long totalBytes;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Response(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
            this.data = data;
            this.totalBytes = totalBytes;
        }

        @Override
        public void addHeader(String name, String value) {
            super.addHeader(name, value);
            headers.put(name, value);
        }

        @Override
        protected void send(OutputStream outputStream) {
            SimpleDateFormat gmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8), false);
                pw.append("HTTP/1.1 ").append(getStatus().getDescription()).append(" \r\n");
                if (getMimeType() != null) {
                    pw.append("Content-Type: ").append(getMimeType()).append("\r\n");
                }
                pw.append("Date: ").append(gmt.format(new Date())).append("\r\n");
                boolean hasLength = false;
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    hasLength |= "content-length".equalsIgnoreCase(header.getKey());
                    pw.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
                }
                if (!hasLength && totalBytes >= 0) {
                    pw.append("Content-Length: ").append(String.valueOf(totalBytes)).append("\r\n");
                }
                if (totalBytes < 0 && !hasLength) {
                    closeConnection(true);
                }
                pw.append("Connection: ").append(isCloseConnection() ? "close" : "keep-alive").append("\r\n");
                pw.append("\r\n");
                pw.flush();
                if (getRequestMethod() != Method.HEAD) {
                    writeBody(outputStream, totalBytes);
                }
                outputStream.flush();
            } catch (IOException e) {
                closeConnection(true);
            }
        }

        /** Copies the body stream, all of it when pending is -1, else that many bytes. */
        public void writeBody(OutputStream outputStream, long pending) throws IOException {
            if (data == null) {
                return;
            }
            byte[] buff = new byte[16 * 1024];
            boolean all = pending == -1;
            while (all || pending > 0) {
                int read = data.read(buff, 0, all ? buff.length : (int) Math.min(pending, buff.length));
                if (read <= 0) {
                    break;
                }
                outputStream.write(buff, 0, read);
                if (!all) {
                    pending -= read;
                }
            }
        }
    }

    public static Response newFixedLengthResponse(String msg) {
        return newFixedLengthResponse(Response.Status.OK, NanoHTTPD.MIME_HTML, msg);
    }

    public static Response newFixedLengthResponse(Response.IStatus status, String mimeType, String txt) {
        byte[] bytes = txt == null ? new byte[0] : txt.getBytes(StandardCharsets.UTF_8);
        return new Response(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response newFixedLengthResponse(Response.IStatus status, String mimeType, InputStream data, long totalBytes) {
        return new Response(status, mimeType, data, totalBytes);
    }
}
