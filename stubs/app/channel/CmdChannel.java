/*
 * Stand-in: the command channel of the desktop program's connection (the program on a computer
 * that commands the phone through app.root.RequestDispatcher). That wire protocol is not rebuilt;
 * this one reads the computer's lines and hands them to its handler, writes each message back as
 * a line, and ends the session when the computer closes the socket.
 */
package app.channel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.message.Message2;
import daemon.connection.handler.ChannelHandler;

public class CmdChannel {

    public final ChannelHandler handler;
    public Socket socket;
    public PrintWriter writer;
    public volatile boolean running;

    public CmdChannel(ChannelHandler handler) {
        this.handler = handler;
    }

    public int startConnection(final Socket socket) {
        this.socket = socket;
        final BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        } catch (IOException e) {
            return -1;
        }
        running = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String line;
                    while (running && (line = reader.readLine()) != null) {
                        handler.onLine(line);
                    }
                } catch (IOException e) {
                    // the computer went away
                }
                if (running) {
                    running = false;
                    handler.onClosed();
                }
            }
        }, "CmdChannel");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    public int beginSession() {
        return running ? 0 : -1;
    }

    public void endSession() {
        if (writer != null) {
            writer.flush();
        }
    }

    public void stopConnection() {
        running = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void sendCmd(Message2 message) {
        if (writer != null) {
            writer.println(message.getId() + " " + message.type);
        }
    }
}
