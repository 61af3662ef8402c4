/*
 * Serves a single APK file over plain HTTP on port 8080 so other devices can download it. run()
 * binds the listening socket, then loops on accept and hands each connection to a ClientHandler on
 * a cached thread pool. stop() sets the volatile flag and closes the socket from another thread,
 * so the blocked accept throws and the loop exits. Each handler reads only the request line. If
 * that line names MobileGo.apk it answers with a fixed header plus the file's bytes; otherwise it
 * just closes the connection.
 */
package com.cydalin.mobilego.shareself;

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

class FileServer implements Runnable {
    public final File apkFile;
    private  ServerSocket serverSocket;
    /**
     * Volatile so that a stop() call from another thread is seen by the accept loop in run().
     */
    private volatile boolean stopped=false;

    public void stop(){
        stopped =true;
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket();
            // Reuse address is set before bind, where it takes effect, so a restarted server can
            // rebind the port while old connections linger in TIME_WAIT.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(8080));
        } catch (IOException e) {
            String log = "SimpleFileServer ---" + e.toString();
            e.printStackTrace();
            stop();
        }
        if (serverSocket == null) {
            return;
        }
        executor = Executors.newCachedThreadPool();
        while (!stopped) {
            String log = "" + serverSocket.getInetAddress();
            try {
                // Blocks until a client connects; after stop() closes the socket this throws, and
                // the loop then sees stopped set and ends.
                Socket socket = serverSocket.accept();
                executor.submit(new ClientHandler(socket));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Lets handlers already running finish their transfers while no new tasks are accepted.
        executor.shutdown();
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileServer(File apkFile) {
        this.apkFile = apkFile;
    }

    private ExecutorService executor;

    private class ClientHandler implements Callable<Void> {
        private final Socket socket;
        private final byte[] header;
        OutputStream output;

        public ClientHandler(Socket socket) {
            this.socket = socket;
            try {
                output = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Content-length is taken from the file size when the connection is accepted, e.g. a
            // 5,242,880-byte file gives "Content-length: 5242880"; Connection: close tells the
            // client the socket closes after the body.
            header = ("HTTP/1.0 200 OK\r\n" +
                    "Server: SimpleFileServer 2.0\r\n" +
                    "Content-type: application/vnd.android.package-archive\r\n"+
                    "Content-length: " + apkFile.length() + "\r\n" +
                    "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
        }

        private void sendApk(){
            long total = 0;
            byte[] buff = new byte[1024];
            int len;
            InputStream fileInput = null;
            try {
                fileInput = new FileInputStream(apkFile);
                // Copies in 1024-byte chunks until read returns -1 at end of file, keeping a
                // running byte total.
                while ((len = fileInput.read(buff)) > 0) {
                    total += len;
                    output.write(buff, 0, len);
                }
                String logInfo = "writeContent "+total+" bytes";
                fileInput.close();
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                try {
                    if (fileInput != null) fileInput.close();
                    socket.close();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private void sendHeader(){
            try {
                output.write(header);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void call() throws Exception {
            StringBuilder sb = new StringBuilder();
            int c;
            InputStream input = new BufferedInputStream(socket.getInputStream());
            /*
            GET /path/file.html HTTP/1.0
             */
            while ((c = input.read()) != '\r' && c!='\n' && c != -1) {
                sb.append((char)c);
            }
            String firstLine = sb.toString();
            // Any request line containing the name matches, whatever the method or path prefix;
            // the header must be written before the body.
            if (firstLine.contains("MobileGo.apk")) {
                sendHeader();
                sendApk();
            } else {
                socket.close();
            }
            return null;
        }
    }
}
