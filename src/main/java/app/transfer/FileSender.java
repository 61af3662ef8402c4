/*
 * Sends a file or a text string to a peer over plain TCP sockets. sendFile writes a
 * length-prefixed text header, then a PNG thumbnail for images, videos and APKs, then the raw file
 * bytes. It updates the TransferTask's status and progress fields as it goes and reports to the
 * handler with message codes 4, 3, 32 and 1. sendText writes one string and closes the socket.
 * Both return true only when writing and closing finished without an exception.
 */
package app.transfer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferTask;

import app.util2.FileUtils2;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FileSender {
    // transfer file task; files always go to the fixed port 9999
    public static Boolean sendFile(TransferTask task, String host, int port, Handler handler, Context context) {
        boolean taskStatus = false;
        Socket socket = null;
        FileInputStream inputStream = null;
        try {
            Thread.sleep(10L);
            socket = new Socket(host, 9999);
            socket.setReuseAddress(true);
            socket.setSoTimeout(10);
            // The 3000 ms read timeout replaces the 10 ms one set just before it.
            socket.setSoTimeout(3000);
            OutputStream sendStream = socket.getOutputStream();

            String filePath = task.filePath;
            String fileName = task.fileName;
            String fileMd5 = task.fileMD5;
            int fileType = task.fileType;
            long fileSize = task.fileSize;

            // Defaults used in the header for file types that get no thumbnail: length 0, the
            // literal "0" in place of an md5, and no bytes.
            int thumbnailLength = 0;
            String thumbnailMd5 = "0";
            byte[] thumbnailBuffers = null;
            // 1: video
            if (fileType == 1) {
                long videoId = FileUtils2.getVideoId(filePath, context.getContentResolver());
                // Asks the media store for the small thumbnail of the video's row; a null result
                // falls back to the bundled default image.
                Bitmap thumbnailBitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                if (thumbnailBitmap == null) {
                    thumbnailBitmap = BitmapFactory.decodeResource(GlobalApp.getContext().getResources(), R.drawable.videos_default);
                }
                task.thumbnail = thumbnailBitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG ignores the quality value; the md5 in the header is taken over exactly these
                // compressed bytes.
                thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                thumbnailBuffers = baos.toByteArray();
                thumbnailLength = thumbnailBuffers.length;
                thumbnailMd5 = FileUtils2.md5Hex(thumbnailBuffers);
            }

            // 3: apk
            if (task.fileType == 3) {
                PackageManager packageManager = context.getPackageManager();
                // Reads the icon straight from the APK file on disk. The APK does not have to be
                // installed, but its source paths must point at the file for loadIcon to find it.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(task.filePath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    info.applicationInfo.sourceDir = task.filePath;
                    info.applicationInfo.publicSourceDir = task.filePath;
                }
                Drawable icon = info == null ? null : info.applicationInfo.loadIcon(packageManager);
                // Icons that are not BitmapDrawables, such as vector or adaptive icons, give null
                // here and fall back to the default APK image.
                Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(GlobalApp.getContext().getResources(), R.drawable.apk_default_bg);
                }
                task.thumbnail = bitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                thumbnailBuffers = baos.toByteArray();
                thumbnailLength = thumbnailBuffers.length;
                thumbnailMd5 = FileUtils2.md5Hex(thumbnailBuffers);
            } else if (task.fileType == 0) {
                // 0: image
                long imageId = FileUtils2.getImageId(task.filePath, context.getContentResolver());
                Bitmap thumbnailBitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                if (thumbnailBitmap == null) {
                    thumbnailBitmap = BitmapFactory.decodeResource(GlobalApp.getContext().getResources(), R.drawable.photos_default);
                }
                task.thumbnail = thumbnailBitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                thumbnailBuffers = baos.toByteArray();
                thumbnailLength = thumbnailBuffers.length;
                thumbnailMd5 = FileUtils2.md5Hex(thumbnailBuffers);
            }

            // header
            String sp = "*";
            // Fields joined with "*": name, type, size, md5, thumbnail md5, thumbnail length, e.g.
            // "a.jpg*0*1024*<md5>*<thumb md5>*2048".
            String send = fileName + sp + fileType + sp + fileSize + sp + fileMd5 + sp + thumbnailMd5 + sp + thumbnailLength;
            byte[] headerBuffers = send.getBytes(StandardCharsets.UTF_8);
            ByteBuffer headerLengthBuffer = ByteBuffer.allocate(4);
            // ByteBuffer writes big-endian, so the header goes out as a 4-byte big-endian length
            // of its UTF-8 bytes (not characters), then those bytes.
            headerLengthBuffer.putInt(headerBuffers.length);
            sendStream.write(headerLengthBuffer.array());
            sendStream.write(headerBuffers);

            // thumbnail
            if (fileType == 1 || fileType == 0 || fileType == 3) {
                sendStream.write(thumbnailBuffers);
            }

            // Message 4 carries the task once the header and thumbnail are out, before the body
            // starts.
            Message msg = Message.obtain(handler, 4, task);
            msg.sendToTarget();
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }

            inputStream = new FileInputStream(filePath);
            long fileSendSize = 0;
            // priority is reused as the last reported percent, and taskStatus 1 marks the send as
            // running; the finally block reacts to it.
            task.priority = 0;
            task.taskStatus = 1;
            int percent = 0;
            int totalN = 0;
            byte[] buffer = new byte[1024];
            while(true) {
                int length =  inputStream.read(buffer, 0, 1024);
                // The loop ends at end of file, or early once task.checked or task.completed
                // becomes true.
                if (length != -1 && !task.checked && !task.completed) {
                    sendStream.write(buffer, 0, length);
                    fileSendSize += length;
                    totalN += length;
                    // Percent of the whole file: 300 KB sent of 1000 KB gives 30.
                    percent = (int) (fileSendSize * 100 / task.fileSize);
                    // Progress goes out only after more than 64 KB since the last check, with a 10
                    // ms pause, and only when the percent has risen.
                    if (totalN > 64 * 1024) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        totalN = 0;
                        if (percent > task.priority) {
                            task.priority = percent;
                            task.hidden = true;
                            Message message = Message.obtain(handler, 3, task);
                            message.sendToTarget();
                        }
                    }
                } else {
                    if (fileSendSize != task.fileSize) {
                        String error = "send io error" + fileSendSize + " " + task.fileSize;
                    }
                    // If the check returns false the task is stored as finished (progress 100,
                    // status 0) and message 32 is posted; if true, status stays 1 and the finally
                    // block posts message 1.
                    if (!CommandListener.checkRequestedHash(task, handler)) {
                        task.priority = 100;
                        task.taskStatus = 0;
                        task.hidden = true;
                        task.save();
                        Message message = Message.obtain(handler, 32, task);
                        message.sendToTarget();
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendStream.close();
                    inputStream.close();
                    socket.close();
                    taskStatus = true;
                    break;
                }
            }
        } catch (Exception e) {
            taskStatus = false;
            e.printStackTrace();
            closeQuietly(inputStream, socket);
        } finally {
            // Runs whenever status is still 1: after the hash check returned true, or after an
            // exception once the body began; it sets checked and posts "md5,taskPath" as message
            // 1.
            if(task.taskStatus == 1){
                task.checked = true;
                Message msg = Message.obtain(handler, 1,task.fileMD5+","+task.taskPath);
                msg.sendToTarget();
            }
        }
        return taskStatus;
    }

    // transfer text task
    public static Boolean sendText(String content, String host, int port) {
        boolean textStatus = false;
        Socket socket = null;
        try {
            socket = new Socket(host, port);
            OutputStream outputStream = socket.getOutputStream();
            // No charset is given, so the platform's default encoding is used for the text.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(content);
            // Closing the buffered writer flushes it and closes the streams beneath it.
            bufferedWriter.close();
            outputStreamWriter.close();
            outputStream.close();
            socket.close();
           textStatus = true;
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            textStatus = false;
            closeQuietly(null, socket);
        }
        return textStatus;
    }

    /**
     * Each close sits in its own try, so a failing stream close still lets the socket close; null
     * arguments are skipped.
     */
    private static void closeQuietly(FileInputStream inputStream, Socket socket) {
        try {
            if (inputStream != null) inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
