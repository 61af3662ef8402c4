/*
 * Stand-in: the listening socket of the desktop program's connection (the program on a computer
 * that commands the phone through app.root.RequestDispatcher). That wire side is not rebuilt; this
 * one accepts the computer's sockets on the port the daemon names.
 */
package app.channel;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpServer {

    public ServerSocket serverSocket;
    public boolean failed;

    public TcpServer(int port) {
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            failed = true;
        }
    }

    /** The next computer's socket; null once the server has failed or been closed. */
    public Socket acceptSocket() {
        if (serverSocket == null) {
            return null;
        }
        try {
            return serverSocket.accept();
        } catch (IOException e) {
            failed = true;
            return null;
        }
    }

    public boolean hasFailed() {
        return failed;
    }

    public void closeServer() {
        failed = true;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
