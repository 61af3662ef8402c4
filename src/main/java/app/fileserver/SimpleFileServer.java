/*
 * Serves one file over plain HTTP so another device can download it. run binds a server socket and
 * accepts connections until stop sets the stopped flag, handing each socket to a ClientHandler on
 * a cached thread pool. A handler reads only the request line. When it contains fileName, the
 * handler sends a fixed HTTP/1.0 200 header followed by the file bytes and closes the connection;
 * any other request is closed with no response.
 */
package app.fileserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleFileServer implements Runnable {

    public final int port = 80;

    public ServerSocket serverSocket;
    public ExecutorService executor;

    public final File file;
    public final String fileName = "MobileGo.apk";
    public volatile boolean stopped = false;

    public SimpleFileServer(final File file) {
        this.file = file;
    }

    /**
     * Setting the flag first and then closing the socket makes a waiting accept throw an
     * IOException. The loop then continues, sees the flag and exits.
     */
    public void stop() {
        stopped = true;
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void run() {

        try {
            serverSocket = new ServerSocket();
            // Reuse is set before bind so a restart can bind the port again while an earlier
            // connection on it is still closing.
            serverSocket.setReuseAddress(true);
            // Binds port 8080 on the wildcard address, so every local interface accepts
            // connections.
            serverSocket.bind(new InetSocketAddress(8080));
        } catch (IOException e) {
            String msg = "SimpleFileServer ---" + e.toString();
            e.printStackTrace();
            stop();
        }

        // No socket, so there is nothing to serve and no executor is created. A failed bind has
        // set stopped, so the loop below does not run.
        if (serverSocket == null) return;

        executor = Executors.newCachedThreadPool();
        while (!stopped) {
            String info = ("" + serverSocket.getInetAddress());
            try {
                final Socket socket = serverSocket.accept();
                // Each client runs on its own pooled thread, so a slow download does not block
                // accept.
                executor.submit(new ClientHandler(socket));
            } catch (final IOException e) {
                e.printStackTrace();
                continue;
            }
        }
        // shutdown refuses new tasks but lets downloads already running finish.
        executor.shutdown();

        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //A simple ClientHandler which returns a file content as HTTP response if filename is correct.
    public class ClientHandler implements Callable<Void> {

        public final Socket socket;
        public final byte[] responseHeader;
        public OutputStream output;

        public ClientHandler(final Socket socket) {
            this.socket = socket;
            try {
                this.output = this.socket.getOutputStream();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Content-length is taken from the file size when the handler is built. With
            // Connection: close, the client reads until that length or until the socket closes.
            String responseHeaderStr = "HTTP/1.0 200 OK\r\n" +
                    "Server: " + "SimpleFileServer 2.0" + "\r\n" +
                    "Content-type: " + "application/vnd.android.package-archive" + "\r\n" +
                    "Content-length: " + file.length() + "\r\n" +
                    "Connection: close\r\n\r\n";

            responseHeader = responseHeaderStr.getBytes(StandardCharsets.US_ASCII);
        }

        @Override
        public Void call() throws Exception {
            final InputStream input = new BufferedInputStream(this.socket.getInputStream());
            final StringBuilder request = new StringBuilder();
            while (true) {
                final int c = input.read();
                // Stops at the first CR, LF or end of stream, so only the request line, e.g. "GET
                // /dl/<fileName> HTTP/1.1", is checked and the headers are never read.
                if (c == '\r' || c == '\n' || c == -1) break;
                request.append((char) c);
            }
            String req = request.toString();
            // Substring match: any path or query that includes the name is served.
            if (req.contains(fileName)) {
                writeResponseHeader();
                writeFileContent();
            } else {
                socket.close();
            }
            return null;
        }

        /**
         * Copies the file in 1024-byte chunks until read reports end of stream, then flushes. The
         * finally block closes the file, the socket and its output on success or failure.
         */
        public final void writeFileContent() {

            byte[] buf = new byte[1024];
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                long writeSize = 0L;
                while (true) {
                    int bytesCount = inputStream.read(buf);

                    if (bytesCount > 0) {
                        writeSize += bytesCount;
                        output.write(buf, 0, bytesCount);
                    } else {
                        break;
                    }
                }
                String writeMsg = "writeContent " + writeSize + " bytes";
                inputStream.close();
                output.flush();

            } catch (IOException e) {
                e.printStackTrace();
            }  finally {
                try {
                    if (inputStream != null) inputStream.close();
                    socket.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        public final void writeResponseHeader() {

            try {
                output.write(responseHeader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
