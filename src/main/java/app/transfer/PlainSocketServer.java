/*
 * Accepts TCP connections on one port and passes each accepted socket to
 * FileReceiver.enqueueSocket, while startWorkers runs threadCount FileReceiver threads. listen
 * blocks its calling thread in the accept loop until stop sets the flag and closes the server
 * socket. The pending accept then throws and the loop ends, and listen interrupts the workers.
 */
package app.transfer;

import android.os.Handler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class PlainSocketServer {
    public final int port;
    public final int threadCount;
    public final Handler handler;
    public final List<Thread> workerThreads = new ArrayList<Thread>();
    public ServerSocket serverSocket;
    public boolean stopped = false;

    public PlainSocketServer(int port, int threadCount, Handler handler) {
        this.port = port;
        this.threadCount = threadCount;
        this.handler = handler;
    }

    public void listen() {
        try {
            // threadCount doubles as the backlog of pending connections; a failure to bind ends
            // listen at once.
            serverSocket = new ServerSocket(port, threadCount);
            serverSocket.setReuseAddress(false);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                FileReceiver.enqueueSocket(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (Thread thread : workerThreads) {
            thread.interrupt();
        }
    }

    public void startWorkers() {
        // Workers must be added before the accept loop ends, or listen finds none to interrupt.
        for (int i = 0; i < threadCount; i++) {
            Runnable fileReceiver = new FileReceiver(handler);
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
