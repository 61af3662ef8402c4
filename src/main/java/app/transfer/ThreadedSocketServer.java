/*
 * Accepts TCP connections on one port, with address reuse enabled, and passes each accepted socket
 * to CommandListener.enqueueSocket, while startWorkers runs threadCount CommandListener threads.
 * listen blocks its caller in the accept loop until stop sets the flag and closes the server
 * socket, making accept throw. The loop then ends and every worker is interrupted.
 */
package app.transfer;

import android.os.Handler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ThreadedSocketServer {
    public final int port;
    public final int threadCount;
    public final Handler handler;
    public final List<Thread> workerThreads = new ArrayList<Thread>();
    public ServerSocket serverSocket;
    public boolean stopped = false;

    public ThreadedSocketServer(int port, int threadCount, Handler handler) {
        this.port = port;
        this.threadCount = threadCount;
        this.handler = handler;
    }

    public void listen() {
        try {
            // threadCount also sets the backlog of pending connections; a bind failure returns
            // without entering the loop.
            serverSocket = new ServerSocket(port, threadCount);
            serverSocket.setReuseAddress(true);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                CommandListener.enqueueSocket(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (Thread thread : workerThreads) {
            thread.interrupt();
        }
    }

    public void startWorkers() {
        // Threads added after the accept loop has ended are never interrupted by listen.
        for (int i = 0; i < threadCount; i++) {
            Runnable fileReceiver = new CommandListener(handler);
            Thread thread = new Thread(fileReceiver, "handler"+i);
            workerThreads.add(thread);
            thread.start();
        }
    }

    public void stop() {
        stopped = true;
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
