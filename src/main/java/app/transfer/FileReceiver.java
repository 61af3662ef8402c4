package app.transfer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.filetransfer.TransferTask;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.boost.StoragePaths;
import app.util2.FileUtils2;

/**
 * Receiving side of FileSender.sendFile: each worker takes an accepted connection from the queue,
 * reads the length-prefixed header "name*type*size*md5*thumbnailMd5*thumbnailLength", skips the
 * thumbnail and stores the file body in the A2A folder. Progress goes to the handler (31 when a file
 * starts, 6 as it arrives); a complete file is announced with the "receive.file" broadcast, and a
 * file whose MD5 does not match is reported to the sender with "#2:" so that it counts as failed
 * there.
 */
public class FileReceiver implements Runnable {

    public static final BlockingQueue<Socket> sockets = new LinkedBlockingQueue<Socket>();

    public final Handler handler;

    public FileReceiver(Handler handler) {
        this.handler = handler;
    }

    public static void enqueueSocket(Socket socket) {
        sockets.add(socket);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            Socket socket;
            try {
                socket = sockets.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                receive(socket);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void receive(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] header = new byte[in.readInt()];
        in.readFully(header);
        String[] fields = new String(header, StandardCharsets.UTF_8).split("\\*");
        String fileName = new File(fields[0]).getName();
        long fileSize = Long.parseLong(fields[2]);
        in.readFully(new byte[Integer.parseInt(fields[5])]);

        File dir = new File(StoragePaths.a2aDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        String sender = socket.getInetAddress().getHostAddress();

        TransferTask task = new TransferTask();
        task.fileName = fileName;
        task.filePath = file.getPath();
        task.fileType = Integer.parseInt(fields[1]);
        task.fileSize = fileSize;
        task.fileMD5 = fields[3];
        task.taskSrc = sender;
        task.taskType = 1;
        task.taskStatus = 1;
        task.taskDate = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());
        Message.obtain(handler, 31, task).sendToTarget();

        OutputStream out = new FileOutputStream(file);
        long received = 0;
        try {
            byte[] buffer = new byte[8192];
            while (received < fileSize) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, fileSize - received));
                if (n == -1) {
                    break;
                }
                out.write(buffer, 0, n);
                received += n;
                int percent = (int) (received * 100 / fileSize);
                if (percent > task.priority) {
                    task.priority = percent;
                    Message.obtain(handler, 6, task).sendToTarget();
                }
            }
        } finally {
            out.close();
        }

        if (received == fileSize && task.fileMD5.equalsIgnoreCase(String.valueOf(FileUtils2.md5File(file.getPath())))) {
            task.taskStatus = 0;
            Intent intent = new Intent("com.cydalin.mobilego.receive.file");
            intent.setPackage(GlobalApp.getContext().getPackageName());
            intent.putExtra("path", file.getPath());
            GlobalApp.getContext().sendBroadcast(intent);
        } else {
            file.delete();
            FileSender.sendText("#2:" + task.fileMD5, sender, 9998);
            Message.obtain(handler, 23, sender).sendToTarget();
        }
    }
}
