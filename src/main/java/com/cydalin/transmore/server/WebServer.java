/*
 * Runs an embedded HTTP server inside an Android service so a peer on the same Wi-Fi network can
 * download picked files or zip archives, upload a file in a multipart request, and report its own
 * transfer status. onStartCommand must create and start the server before getServerAddress is
 * called, and bound clients reach the service through LocalBinder. Each request is routed by URI
 * in WebHttpServer.serve and matched to a task by its keycode parameter. Static maps keyed by that
 * key share cancellation status, download progress and resume offsets between request handling and
 * the response bodies that stream data. Progress and results reach the rest of the app as
 * TransferFileStatus events posted on EventBus.
 */
package com.cydalin.transmore.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.cydalin.transmore.data.TransferFileStatus;
import com.cydalin.transmore.data.TransferFilesStatus;

import common.CommonUtils;
import com.cydalin.transmore.helper.AppLogger;
import utils.FileNames;
import com.cydalin.common.util.analytics.AnalyticsTracker;
import com.cydalin.transmore.ui.send.TransferSendFragment;
import download.DownloadUtils;
import org.greenrobot.eventbus.EventBus;
import httpd.HttpServer;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import httpd.HttpServer.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServer extends Service {
    /**
     * Null until the first onStartCommand, and replaced there only when it is null or no longer
     * running, so getServerAddress needs a started service.
     */
    public WebHttpServer httpServer;
    /**
     * Set at the start of each download request and read by reportDownloadFailure to compute how
     * long the request ran, so a newer request overwrites the value for an older one.
     */
    public long requestStartTime;
    public String tag = "WebServer";
    public static HashMap<String, Long> sessionTotals = new HashMap<>();

    /**
     * Maps a task key to the bytes sent so far, or to a -1, -2 or -3 marker passed through
     * onProgress; /getdownloadprocess turns this into a reply, and each single map call is
     * synchronized.
     */
    public static Map<String, Long> downloadProgress = Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * Running byte total of the single files already finished under one key, added to the live
     * count so progress for a key keeps growing across several files.
     */
    public static Map<String, Long> resumeOffsets = Collections.synchronizedMap(new HashMap<String, Long>());

    /**
     * Read here to detect cancellation: when the entry for a key has taskstatus Cancel or
     * OtherCancel, ignoring case, new requests, uploads, file bodies and zip bodies for that key
     * stop.
     */
    public static Map<String, TransferFileStatus> taskStatuses = new HashMap<>();
    /**
     * Returns the Wi-Fi address as dotted text, or null when the lookup throws, for example when
     * the Wi-Fi service or connection info is unavailable.
     */
    public static String getLocalIp(Context context) {
        String ip;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ip = formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            AppLogger.warn("mori", "SocketException");
            e.printStackTrace();
            ip = null;
        }
        return ip;
    }
    public static String formatIpAddress(int ipAdress) {
        return (ipAdress & 0xFF) + "." +
                ((ipAdress >> 8) & 0xFF) + "." +
                ((ipAdress >> 16) & 0xFF) + "." +
                (ipAdress >> 24 & 0xFF);
    }

    /**
     * When getLocalIp returns null the host part becomes the text "null"; the port is the one the
     * server actually bound, which matters when it was started with port 0.
     */
    public String getServerAddress(){
        String address = String.format("%s:%d",getLocalIp(getApplicationContext()),httpServer.getListeningPort());
        return address;
    }

    /**
     * Predicts the length of the zip that ZipFilesResponse streams, by building an archive with
     * the same entry names and compression level into a stream that only counts bytes; it returns
     * -1 if any file cannot be opened or any write fails.
     */
    public final double measureZipSize(List<String> filePaths) {
        ByteCountingStream byteCountingStream = new ByteCountingStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(byteCountingStream);
        zipOutputStream.setLevel(Deflater.NO_COMPRESSION);
        try {
            Set<String> usedNames = new HashSet<>();
            for (String filePath : filePaths) {
                // The file is opened only to read its size through the channel; its content is
                // never read here.
                FileInputStream inputStream = new FileInputStream(filePath);
                long fileSize = inputStream.getChannel().size();
                File file = new File(filePath);
                String entryName = file.getName();
                int i = 0;
                // A repeated file name gets a counter added, with the name rebuilt from
                // FileNames.baseName and FileNames.extension of the current candidate, so each
                // retry builds on the previous candidate rather than on the original name.
                while (usedNames.contains(entryName)) {
                    i++;
                    entryName = FileNames.baseName(entryName) + i + "." +
                            FileNames.extension(entryName);
                }
                usedNames.add(entryName);
                ZipEntry zipEntry = new ZipEntry(entryName);
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[1024];
                long remainingBytes = fileSize;

                // stored entries only need the size, so zero bytes are written in place of the content
                while (remainingBytes > 0) {
                    long bytesToRead = Math.min(1024, remainingBytes);
                    remainingBytes -= bytesToRead;
                    zipOutputStream.write(buffer, 0, (int) bytesToRead);
                }
                inputStream.close();
                zipOutputStream.closeEntry();
            }
            zipOutputStream.close();
            // Closing the zip stream first is required, because the central directory and end
            // record are written on close and count toward the total.
            double total = byteCountingStream.getByteCount();
            byteCountingStream.close();
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Builds a JSON object with "code" and "message" fields, logs it and returns its text; if a
     * put fails, the fields added so far are still returned.
     */
    public final String buildJsonResponse(int code, String msg) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("code", code);
            jobj.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.debug(tag, "GetRespons: " + jobj.toString());
        return jobj.toString();
    }

    @Override
    public IBinder onBind( Intent intent) {
        return binder;
    }
    /**
     * False both before the first start and after a failed start, since onStartCommand keeps the
     * server object even when start throws.
     */
    public boolean isServerRunning(){
        if (httpServer == null){
            return false;
        }
        return httpServer.isRunning();
    }
    /**
     * Besides real byte counts, onProgress receives -1 when a transfer ends normally, -2 when it
     * was cancelled and -3 when it failed, the same markers /getdownloadprocess turns into codes.
     */
    public interface TransferCallback {
        void onProgress(long receiveSize,long totalSize);
        void onComplete(String filename, TransferFilesStatus transferFilesStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The server is stopped only if it was created and is still running, so destroying a
        // service whose start failed does nothing here.
        if (httpServer != null && httpServer.isRunning()){
            httpServer.stop();
        }
        AppLogger.debug(tag,"onDestroy");
    }

    /**
     * Discards everything written and only adds up the byte count; the double field lets
     * measureZipSize return its total without a cast.
     */
    public class ByteCountingStream extends OutputStream {
        public double byteCount = 0;

        @Override
        public void write(int b) throws IOException {
            byteCount++;
        }

        @Override
        public void write( byte[] buffer, int offset, int length) throws IOException {
            byteCount += length;
        }

        public double getByteCount() {
            return byteCount;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start command while the server runs keeps the existing server and port rather
        // than binding a new one.
        if (httpServer != null && httpServer.isRunning()){
            return START_STICKY;
        }
        // The port comes from the "prot" extra; with no intent or no extra it is 0, which lets the
        // socket layer pick a free port that getListeningPort then reports.
        if (intent == null){
            httpServer = new WebHttpServer(0);
        }else{
            int port = intent.getIntExtra("prot",0);
            httpServer = new WebHttpServer(port);
        }
        try {
            httpServer.start();
        } catch (Exception e) {
            AppLogger.error(tag, e.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Streams one file to the client, stopping early when its task is cancelled and reporting
     * progress and the final result to an optional TransferCallback.
     */
    public static class FileDownloadResponse extends Response {
        public String taskKey;
        public String taskId;
        public FileChannel fileChannel;
        public long totalSize;
        public TransferCallback listener;
        public final String tag = "WebServer_DownloadFileResponse";
        public FileDownloadResponse(String key,String id,long size,FileInputStream data,TransferCallback listener) {
            // The length is given as -1 here; callers set the real content-length header
            // themselves after construction.
            this(Status.OK, "application/octet-stream", data, - 1L);
            taskKey = key;
            taskId = id;
            // The channel shares its position with the stream that writeBody reads, so its
            // position is the number of bytes read so far.
            fileChannel = data.getChannel();
            this.listener = listener;
            totalSize = size;
        }

        public FileDownloadResponse(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
        }

        @Override
        public void writeBody(OutputStream outputStream, long p1) throws IOException {
            try {
                long len = 4096 * 4;
                byte[] buff = new byte[(int) len];
                // With p1 of -1 there is no byte limit, and the loop runs until the stream returns
                // no more data or the task is cancelled.
                boolean cloesWhenComplete = p1 == -1;
                while (p1 > 0 || cloesWhenComplete) {
                    if (taskStatuses.containsKey(taskKey)) {
                        TransferFileStatus fileStatus = taskStatuses.get(taskKey);
                        if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                            if (listener!=null){
                                listener.onProgress(-2,-2);
                            }
                            break;
                        }

                    }
                    // With a limit, each read is capped to what remains: with p1 of 20000 the
                    // first read asks for 16384 bytes and the next for at most 3616.
                    long dataLen = cloesWhenComplete ? len : Math.min(p1, len);
                    int read = data.read(buff, 0, (int) dataLen);

                    if (read <= 0) {
                        break;
                    } else {
                        outputStream.write(buff, 0, read);
                        if (listener!=null){
                            try{
                                // Reports channel position against file size, so progress is
                                // measured in bytes read from the file rather than bytes
                                // acknowledged by the client.
                                listener.onProgress(fileChannel.position(),fileChannel.size());
                            }catch (Exception e){
                                AppLogger.debug(tag,"sendBody: process:"+e.toString());
                            }
                        }
                        if (!cloesWhenComplete) {
                            p1 -= read;
                        }
                    }
                }

                // After the loop, a task still marked Processing is reported as Successful after a
                // -1 progress marker; any other recorded status, including a cancel, is passed on
                // as its own enum value.
                if (listener != null) {
                    try {
                        if (taskStatuses.containsKey(taskKey)) {
                            TransferFileStatus fileStatus = taskStatuses.get(taskKey);
                            if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                                if (listener!=null){
                                    listener.onProgress(-2,-2);
                                }
                            }
                            if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Processing.toString())){
                                listener.onProgress(-1,-1);
                                listener.onComplete(fileStatus.name, TransferFilesStatus.Successful);
                            }else{
                                // valueOf matches enum names exactly, so a status that matched
                                // Cancel only when ignoring case throws here, and the catch below
                                // only logs it.
                                listener.onComplete(fileStatus.name, TransferFilesStatus.valueOf(fileStatus.taskstatus));
                            }
                        }else{
                            // A key with no recorded status is treated as finished successfully,
                            // with an empty file name.
                            listener.onProgress(-1, -1);
                            listener.onComplete("", TransferFilesStatus.Successful);
                        }
                    } catch (Exception e) {
                        AppLogger.debug(tag,"sendBody:process "+e.toString());
                    }
                }
            } catch (Exception e) {
                AppLogger.debug(tag,"sendBody: "+e.toString());
                if (listener!=null){
                    listener.onProgress(-3, -3);
                    listener.onComplete("", TransferFilesStatus.Failed);
                }
            }
        }
    }

    public class UploadHandler {
        public final Pattern charsetPattern = Pattern.compile("[ |\t]*(charset)[ |\t]*=[ |\t]*['|\"]?([^\"^'^;]*)['|\"]?",
                Pattern.CASE_INSENSITIVE);
        public final Pattern boundaryPattern = Pattern.compile("[ |\t]*(boundary)[ |\t]*=[ |\t]*['|\"]?([^\"^'^;]*)['|\"]?",
                Pattern.CASE_INSENSITIVE);
        public final Pattern dispositionPattern = Pattern.compile("([ |\t]*Content-Disposition[ |\t]*:)(.*)",
                Pattern.CASE_INSENSITIVE);
        public final Pattern contentTypePattern = Pattern.compile("([ |\t]*content-type[ |\t]*:)(.*)",
                Pattern.CASE_INSENSITIVE);
        /**
         * Matches quoted attribute pairs inside a Content-Disposition value: in form-data;
         * name="file"; filename="a.jpg" it finds name with file and filename with a.jpg, while
         * unquoted values are not matched.
         */
        public final Pattern paramPattern = Pattern.compile("[ |\t]*([a-zA-Z]*)[ |\t]*=[ |\t]*['|\"]([^\"^']*)['|\"]");
        public IHTTPSession request;
        public final int bufferSize = 1024;
        public TransferCallback listener;
        public String key;
        // parts with a file name seen so far in this upload
        public int partCount = 0;
        /**
         * key is the task key used to look up cancellation in taskStatuses while the upload is
         * read.
         */
        public UploadHandler(IHTTPSession request,String key){
            this.request = request;
            this.key = key;
        }
        /**
         * The listener has to be stored before parseUpload runs, because that method reports
         * progress and the result through this field.
         */
        public Response handle(TransferCallback listener) {
            this.listener = listener;
            Response response = parseUpload(request);
            return response;
        }

        /**
         * Pulls the MIME type, charset and boundary out of a Content-Type header value.
         */
        public class ContentTypeHeader {
            public final Pattern mimeTypePattern = Pattern.compile("[ |\t]*([^/^ ^;^,]+/[^ ^;^,]+)", Pattern.CASE_INSENSITIVE);
            public final Pattern charsetPattern = Pattern.compile("[ |\t]*(charset)[ |\t]*=[ |\t]*['|\"]?([^\"^'^;^,]*)['|\"]?", Pattern.CASE_INSENSITIVE);
            public final Pattern boundaryPattern = Pattern.compile("[ |\t]*(boundary)[ |\t]*=[ |\t]*['|\"]?([^\"^'^;^,]*)['|\"]?", Pattern.CASE_INSENSITIVE);

            public final String contentType;
            public final String mimeType;
            public final String charset;
            public final String boundary;
            public ContentTypeHeader(String contentType){
                this.contentType = contentType;
                // With no header at all the MIME type is empty and the charset is UTF-8; with a
                // header but no charset parameter the charset is null and getCharset falls back to
                // UTF-8.
                if (contentType != null) {
                    this.mimeType = getDetailFromContentHeader(contentType, mimeTypePattern, "", 1);
                    this.charset = getDetailFromContentHeader(contentType, charsetPattern, null, 2);
                } else {
                    this.mimeType = "";
                    this.charset = "UTF-8";
                }

                // The boundary is looked for only for multipart/form-data, so any other type
                // leaves it null and parseUpload fails with a 400 reply when it computes the data
                // size.
                if ("multipart/form-data".equalsIgnoreCase(mimeType)) {
                    this.boundary = getDetailFromContentHeader(contentType, boundaryPattern, null, 2);
                } else {
                    this.boundary = null;
                }
            }

            /**
             * Returns the requested group of the first match anywhere in the header, or the
             * default when nothing matches.
             */
            public final String getDetailFromContentHeader(String contentTypeHeader, Pattern pattern, String defaultValue, int group) {
                Matcher matcher = pattern.matcher(contentTypeHeader);
                return matcher.find() ? matcher.group(group) : defaultValue;
            }

            public String getBoundary() {
                return boundary;
            }

            public String getCharset() {
                return charset != null ? charset : "UTF-8";
            }
        }
        /**
         * Writes the single file part of a multipart upload to disk: the first packet is parsed
         * for part headers, the data after them is written, then the rest of the body is copied
         * until only the closing boundary line remains unread.
         */
        public Response parseUpload(IHTTPSession session){
            String path = null;
            FileOutputStream fos = null;
            try {
                // A missing or non-numeric content-length makes parseLong throw, which the catch
                // below turns into a 400 reply and a Failed result.
                long contentLength = Long.parseLong(session.getHeaders().get("content-length"));
                Map<String, String> headers = session.getHeaders();
                ContentTypeHeader contentTypeHeader = new ContentTypeHeader(headers.get("content-type"));

                int packetSize = 1024;
                int packetLen;
                // size of the file data: the closing boundary line is not counted
                long fileSize = contentLength - (contentTypeHeader.getBoundary().getBytes().length + 8);
                InputStream rawStream = session.getInputStream();
                byte[] buff = new byte[1024];
                // Bodies shorter than one packet are read in one piece so the reads never reach
                // the closing boundary.
                packetLen = fileSize < 1024 ? (int) fileSize : packetSize;
                int length = 0;
                int n;
                // read may return fewer bytes than asked, so it is repeated until the packet is
                // full or the stream ends; length then holds the bytes actually read.
                while (length < packetLen && (n = rawStream.read(buff, length, packetLen - length)) > 0) {
                    length += n;
                }
                // The packet is decoded only to read header lines as text; byte positions are
                // found later by counting line feeds in the raw buffer, because character counts
                // from the reader need not match byte counts.
                BufferedReader headerReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buff, 0, packetLen),
                        Charset.forName(contentTypeHeader.getCharset())), packetLen);

                String lineString = headerReader.readLine();

                // The first line must contain the boundary, otherwise the request is rejected as a
                // bad request.
                if (lineString == null || !lineString.contains(contentTypeHeader.getBoundary())) {
                    throw new ResponseException(Response.Status.BAD_REQUEST, "BAD REQUEST: Content type is multipart/form-data but chunk does not start with boundary.");
                }

                String partName = null, fileName = null, partContentType = null;
                // Try to get name and filename from the part header lines
                lineString = headerReader.readLine();
                // lines to skip before the data: boundary, part headers and the blank line
                int charLength = 2;
                // Header lines are read until the first blank line, and each one adds a line to
                // skip before the file data.
                while (lineString != null && lineString.trim().length() > 0) {
                    Matcher matcher = dispositionPattern.matcher(lineString);
                    // Only name and filename are taken from Content-Disposition; any other
                    // attribute is ignored.
                    if (matcher.matches()) {
                        String attributeString = matcher.group(2);
                        matcher = paramPattern.matcher(attributeString);
                        String content;
                        while (matcher.find()) {
                            content = matcher.group(1);
                            if ("name".equalsIgnoreCase(content)) {
                                partName = matcher.group(2);
                            } else if ("filename".equalsIgnoreCase(content)) {
                                fileName = matcher.group(2);
                                // add these two line to support multiple
                                // files uploaded using the same field Id
                                if (!fileName.isEmpty()) {
                                    if (partCount++ > 0) {
                                    }
                                }
                            }
                        }
                    }
                    // A Content-Type line inside the part is recorded but does not affect how the
                    // data is saved.
                    matcher = contentTypePattern.matcher(lineString);
                    if (matcher.matches()) {
                        partContentType = matcher.group(2).trim();
                    }
                    lineString = headerReader.readLine();
                    charLength = charLength + 1;
                }

                // For a part with a boundary line, a Content-Disposition line, a Content-Type line
                // and a blank line, charLength is 4, so four line feeds are skipped and
                // separatorIndex points at the first data byte.
                int separatorIndex = 0;
                while (charLength-- > 0) {
                    separatorIndex = skipOneLine(buff, separatorIndex);
                }

                // until the save path is known, a failure reports the received file name
                path = fileName;
                if (fileName != null) {
                    // Only the last path component of the sent name is kept, so directory parts in
                    // the name do not choose the save folder; a bare "." or ".." is rejected.
                    fileName = new File(fileName).getName();
                    if (".".equals(fileName) || "..".equals(fileName)) {
                        throw new ResponseException(Response.Status.BAD_REQUEST, "BAD REQUEST: invalid file name.");
                    }
                }
                String filetype = session.getParms().get("filetype");
                // The save path comes from CommonUtils.resolveSavePath given the bare name and the
                // filetype query parameter, and replaces the name reported on failure from this
                // point on.
                String appFilePath =  CommonUtils.resolveSavePath(getApplicationContext(),fileName,filetype);
                path = appFilePath;
                File dstFile = new File(path);
                fos = new FileOutputStream(dstFile);
                // Writes whatever data followed the part headers in the first packet.
                fos.write(buff, separatorIndex,length-separatorIndex);

                if (listener!=null){
                    // The first progress call reports content-length minus fileSize, the size of
                    // the closing boundary line, before any later reads are counted.
                    listener.onProgress(contentLength - fileSize, contentLength);
                }
                // When the first packet did not reach fileSize, fileSize becomes the count of
                // bytes still owed before the closing boundary.
                if (length < fileSize){
                    byte[] buff1 = new byte[2048];
                    fileSize -= length;
                    while (length >= 0&&fileSize >0){
                        // A cancelled task stops the copy with a 403 reply that carries the status
                        // text, and returns before onComplete, so the listener gets no final
                        // status.
                        if (taskStatuses.containsKey(key)) {
                            TransferFileStatus fileStatus = taskStatuses.get(key);
                            if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                                Response response = HttpServer.newFixedLengthResponse(buildJsonResponse(403,fileStatus.taskstatus));
                                fos.close();
                                return response;
                            }

                        }
                        if (listener!=null){
                            listener.onProgress(contentLength - fileSize, contentLength);
                        }
                        // A read of -1 while bytes are still owed means the body ended early and
                        // fails the upload with a Network Error exception.
                        length = rawStream.read(buff1);
                        if (length == -1){
                            if (fileSize>0){
                                throw new Exception("Network Error!");
                            }else{
                                break;
                            }
                        }
                        if (length > 0){
                            // The last chunk usually runs into the closing boundary, so only the
                            // bytes still owed are written: with 100 bytes owed and 2048 read, 100
                            // are written.
                            if (length>fileSize){
                                fos.write(buff1, 0,(int) (fileSize));
                            }else{
                                fos.write(buff1, 0,length);
                            }
                        }
                        // fileSize can drop below zero here on the final chunk, which ends the
                        // loop.
                        fileSize -= length;
                    }
                }else{
                    // When the first packet already held all the data, the rest of the body is
                    // read and discarded; errors during that are ignored.
                    try {
                        byte[] buff1 = new byte[2048];
                        while (rawStream.read(buff1) > 0){

                        }
                    }catch (Exception e){

                    }
                }
                fos.close();
                if (listener!=null){
                   listener.onComplete(path, TransferFilesStatus.Successful);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.debug(tag,"ParseUploadFile: "+e.toString());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (listener!=null){
                    listener.onComplete(path, TransferFilesStatus.Failed);
                }
                return HttpServer.newFixedLengthResponse(buildJsonResponse(400,e.toString()));
            }
            // The success reply is a JSON object with code 200.
            return HttpServer.newFixedLengthResponse(buildJsonResponse(200,"upload OK!"));
        }

        /**
         * Returns the index just past the next line feed at or after startIndex, or the buffer
         * length plus one if there is none; for bytes "ab\ncd" from index 0 it returns 3.
         */
        public final int skipOneLine(byte[] bufferRite,int startIndex){
            while (bufferRite.length > startIndex&&bufferRite[startIndex] != 0x0a ){
                startIndex ++;
            }
            startIndex ++;
            return startIndex;
        }
    }

    /**
     * Routes each request by URI, answers in JSON by default and adds an allow-any-origin header
     * to every reply.
     */
    public class WebHttpServer extends HttpServer {

        public final String allowOriginHeader = "Access-Control-Allow-Origin";

       public WebHttpServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession iHTTPSession) {
            String url =iHTTPSession.getUri();
            String key = iHTTPSession.getParms().get("keycode");
            try{
                // stop here if the task has been cancelled
                if (taskStatuses.containsKey(key)) {
                    TransferFileStatus fileStatus = taskStatuses.get(key);
                    if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                        return newFixedLengthResponse("{ 'code': 400}");
                    }
                }

                // Any request carrying a key that has an active DownloadUtils task cancels that
                // task and removes it; failures in this step are ignored.
                if (DownloadUtils.activeTasks.containsKey(key)) {
                    DownloadUtils.activeTasks.get(key).cancel();
                    DownloadUtils.activeTasks.remove(key);
                }
            }catch (Exception e){

            }
            String id = iHTTPSession.getParms().get("id");
            Response resp = null;
            // A request with an empty URI gets the health reply.
            if (TextUtils.isEmpty(url)){
                resp = healthCheckResponse();
            }else{
                switch (url){
                    case "/update-status": {
                        // Reports a peer's transfer state; the reply is the health reply, since no
                        // response is set in this branch.
                        Map<String, String> param = iHTTPSession.getParms();
                        if (param == null) {
                            break;
                        }
                        // progress updates without a receiver name are ignored
                        if (param.containsKey("progress") && !param.containsKey("receive_client_name")) {
                            break;
                        }

                        TransferFileStatus status = new TransferFileStatus();
                        // The sanitized receiver name is also stored in
                        // TransferSendFragment.SendInfo.name, so it is shared beyond this one
                        // event.
                        if (param.containsKey("receive_client_name")){
                            String name = CommonUtils.sanitize(param.get("receive_client_name"));
                            status.receive_client_name = name;
                            TransferSendFragment.SendInfo.name = name;
                        }
                        // With a filekey the event describes one file, named by its filepath
                        // parameter; without one it describes the whole task.
                        if (param.containsKey("filekey")){
                            status.filekey = param.get("filekey");
                            status.name = CommonUtils.sanitize(param.get("filepath"));
                        }else{
                            //是否为更新任务状态接口
                            status.isTaskStatus = true;
                        }
                        status.taskstatus = param.get("status");
                        try {
                            // Failures from EventBus are ignored, so the client always gets the
                            // health reply.
                            EventBus.getDefault().post(status);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case "/get-file":{
                        resp = handleDownloadRequest(iHTTPSession, key, id);
                        break;
                    }
                    case "/thum":{
                        try {
                            // Serves the cover image from TransferSendFragment.SendInfo with
                            // status 202 and a fixed thum.png file name; the response has no task
                            // key or listener, so no cancellation check or progress applies.
                            byte[] data = CommonUtils.readBytes(TransferSendFragment.SendInfo.getCover());
                            InputStream in = new ByteArrayInputStream(data);
                            resp = new FileDownloadResponse(Response.Status.ACCEPTED, "application/octet-stream",in,data.length);
                            resp.addHeader("content-length", String.valueOf(data.length));
                            resp.addHeader("Content-Disposition", "attachment; filename="+ URLEncoder.encode("thum.png","UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case "/getdownloadprocess":{
                        // Reports the value last stored for the key in downloadProgress.
                        if (downloadProgress.containsKey(key)) {
                            JSONObject jobj = new JSONObject();
                            try {
                                Long pos = downloadProgress.get(key);
                                int code = 200;
                                // The -1, -2 and -3 markers become codes 401, 402 and 403, and any
                                // other value is a byte count with code 200; for example -2 after
                                // a cancel replies with code 402 and pos -2.
                                if (pos == -1){
                                    //传输完成
                                    code = 401;
                                }else if (pos == -2){
                                    //传输取消
                                    code = 402;
                                }else if (pos == -3){
                                    //传输失败
                                    code = 403;
                                }
                                jobj.put("code", code);
                                jobj.put("key", key);
                                jobj.put("id", id);
                                jobj.put("pos", pos);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            resp = newFixedLengthResponse(jobj.toString());
                        } else {
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("code", 400);
                                jobj.put("message", "can't find key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            resp = newFixedLengthResponse(jobj.toString());
                        }
                        break;
                    }
                    case "/check":{
                        // Posts an empty TransferFileStatus and then answers with the health
                        // reply.
                        try {
                            TransferFileStatus status = new TransferFileStatus();
                            EventBus.getDefault().post(status);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case "/getstatus":{
                        // The reply body is the toString text of the stored status object.
                        if (taskStatuses.containsKey(key)) {
                            resp = newFixedLengthResponse(taskStatuses.get(key).toString());
                        } else {
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("code", 400);
                                jobj.put("message", "task not exists!");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            resp = newFixedLengthResponse(jobj.toString());
                        }
                        break;
                    }
                    case "/upload":{
                        // A preflight OPTIONS request gets CORS headers and no upload handling.
                        if (iHTTPSession.getMethod() == Method.OPTIONS){
                            resp = newFixedLengthResponse(Response.Status.OK,
                                    "application/octet-stream",
                                    "OK");
                            resp.addHeader("Access-Control-Allow-Credentials","true");
                            resp.addHeader("Access-Control-Allow-Headers","X-Custom-Header");
                            resp.addHeader("Access-Control-Allow-Methods","*");
                            resp.addHeader(allowOriginHeader,"*");
                            //支持预检请求
                            resp.addHeader("Allow","GET, HEAD, POST, PUT, DELETE, TRACE, OPTIONS, PATCH");
                            resp.addHeader("Vary"," Origin");
                            break;
                        }else{
                            // One status object is created per upload and changed in place for
                            // every event, so EventBus subscribers receive the same instance each
                            // time.
                            UploadHandler handler = new UploadHandler(iHTTPSession,key);

                            final TransferFileStatus uploadStatus = new TransferFileStatus();
                            uploadStatus.id = id;
                            uploadStatus.key = key;
                            uploadStatus.name = "upload";
                            uploadStatus.filekey = iHTTPSession.getParms().get("filekey");
                            uploadStatus.taskstatus = TransferFilesStatus.Processing.toString();
                            // Progress updates set pos and total; completion sets the file name
                            // and replaces the Processing status text with "3" for success or "4"
                            // for any other result.
                            resp = handler.handle(new TransferCallback() {
                                @Override
                                public void onProgress(long receiveSize, long totalSize) {
                                    uploadStatus.pos = receiveSize;
                                    uploadStatus.total = totalSize;
                                    EventBus.getDefault().post(uploadStatus);
                                }

                                @Override
                                public void onComplete(String filename, TransferFilesStatus transferFilesStatus) {
                                    uploadStatus.name = filename;
                                    uploadStatus.isForOuter = false;
                                    if (transferFilesStatus == TransferFilesStatus.Successful){
                                        uploadStatus.taskstatus = String.valueOf(3);
                                    }else{
                                        uploadStatus.taskstatus = String.valueOf(4);
                                    }
                                    EventBus.getDefault().post(uploadStatus);
                                }
                            });
                            // The reply comes from parseUpload and is marked keep-alive.
                            resp.setKeepAlive(true);
                            break;
                        }
                    }
                }
            }
            // Routes that set no response, or URIs that match no case, fall back to the health
            // reply.
            if (resp == null) {
                resp = healthCheckResponse();
            }

            // The origin header is added only when the response lacks it, so the OPTIONS reply
            // keeps the one it set.
            if (TextUtils.isEmpty(resp.getHeader(allowOriginHeader))) {
                resp.addHeader(allowOriginHeader, "*");
            }
            return resp;
        }

        /**
         * A fixed JSON reply with code 200, used for empty, unknown and status-only requests.
         */
        public final Response healthCheckResponse() {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("code", 200);
                jobj.put("msg", "sever is runing");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return newFixedLengthResponse(jobj.toString());
        }

        /**
         * Picks between the zip and the single-file download and builds the streaming response; it
         * is synchronized on the server, so keyStates and requestStartTime are read and changed by
         * one request at a time.
         */
        public final synchronized Response handleDownloadRequest(IHTTPSession iHTTPSession,String key,String id){
            Response resp = null;
            requestStartTime = System.currentTimeMillis();
            // Progress for the key starts again at 0 on every download request.
            downloadProgress.put(key,0L);
            AppLogger.debug(tag,"DownloadFile: "+iHTTPSession.getQueryParameterString());
            String ziplist = iHTTPSession.getParms().get("iszipfile");
            // An iszipfile parameter selects the zip branch; any value other than "true" is
            // reported to analytics as a failure and answered with code 400.
            if (ziplist != null){
                if (ziplist.equalsIgnoreCase("true")){
                    try {
                        String body = "";
                        if (TextUtils.isEmpty(body)){
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("code", 400);
                                jobj.put("message", "can't find key");
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            reportDownloadFailure(jobj.toString());
                            return newFixedLengthResponse(jobj.toString());
                        }
                        final List<String> files = new ArrayList<>();
                        JSONArray jar = new JSONArray(body);
                        for (int i=0;i<jar.length();i++){
                            JSONObject jobj = jar.getJSONObject(i);
                            String filePath = jobj.getString("name");
                            files.add(filePath);
                        }
                        Map<String, String> files2 = new HashMap<String, String>();
                        boolean canDownload = true;
                        String queryParamStr = null;
                        try{
                            iHTTPSession.parseBody(files2);
                            queryParamStr = URLDecoder.decode(iHTTPSession.getQueryParameterString(),"UTF-8");
                            AppLogger.debug(tag,"DownloadFile: queryParamStr"+queryParamStr);
                            if (keyStates.containsKey(key)){
                                if (keyStates.get(key) != 1){
                                    resp =  new ZipFilesResponse(key,id,files,null);
                                    resp.setStatus(Response.Status.OK);
                                    resp.addHeader("Content-Disposition", "attachment; filename=drfone.zip");
                                    resp.addHeader("content-length", "-1");
                                    canDownload = false;
                                }else{
                                    keyStates.put(key,2);
                                }
                            }
                        }catch (Exception e){
                        }
                        if (canDownload){
                            try {
                                if (!keyStates.containsKey(key) && !TextUtils.isEmpty(queryParamStr) && queryParamStr.contains("from")){
                                    keyStates.put(key,1);
                                    resp =  new ZipFilesResponse(key,id,files,null);
                                    resp.setStatus(Response.Status.OK);
                                    resp.addHeader("Content-Disposition", "attachment; filename=drfone.zip");
                                    resp.addHeader("content-length", "-1");
                                    canDownload = false;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (canDownload){
                            TransferFileStatus fileStatus = new TransferFileStatus();
                            fileStatus.id = id;
                            fileStatus.key = key;
                            fileStatus.name = "";
                            fileStatus.taskstatus = TransferFilesStatus.Processing.toString();
                            resp =  new ZipFilesResponse(key,id,files,new TransferCallback() {
                                @Override
                                public void onProgress(long receiveSize, long totalSize) {
                                    downloadProgress.put(key,receiveSize);
                                    fileStatus.pos = receiveSize;
                                    EventBus.getDefault().post(fileStatus);
                                }

                                @Override
                                public void onComplete(String filename, TransferFilesStatus transferFilesStatus) {
                                    fileStatus.isTaskStatus = true;
                                    fileStatus.taskstatus = transferFilesStatus.toString();
                                    EventBus.getDefault().post(fileStatus);
                                }
                            });
                            resp.setStatus(Response.Status.OK);
                            resp.addHeader("Content-Disposition", "attachment; filename=drfone.zip");
                            resp.addHeader("content-length", String.valueOf(Math.round(measureZipSize(files))));
                        }

                    } catch (Exception e) {
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("code", 400);
                            jobj.put("message", e.toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        Map<String, String> files2 = new HashMap<String, String>();

                        reportDownloadFailure(jobj.toString());
                        return newFixedLengthResponse(jobj.toString());
                    }
                }else{
                    reportDownloadFailure("error");
                    return newFixedLengthResponse(buildJsonResponse(400,"error!"));
                }
            }else{
                String path = "";
                try {
                    // The file path is the text of the bytes CommonUtils.readFileBytes returns for
                    // the filepath parameter, decoded with the platform default charset.
                    byte[] data = CommonUtils.readFileBytes(iHTTPSession.getParms().get("filepath"));
                    path = new String(data);
                    if (TextUtils.isEmpty(path)){
                        reportDownloadFailure("input file path null");
                        return newFixedLengthResponse(buildJsonResponse(400,"input file path like http:192.168.1.1:8080/download?filepath=/sdcard/sdcardscan.log&key=123456&id=aaaaaaaaaaaaaaaaaaaaaa"));
                    }else{
                        // For .vcf paths, TransferSendFragment.SendInfo.careteVCF runs before the
                        // existence check below.
                        if (path.endsWith(".vcf")){
                            TransferSendFragment.SendInfo.careteVCF(getApplicationContext());
                        }
                    }
                    File requestFile = new File(path);
                    // Only the files picked for this send are handed out.
                    if (!requestFile.exists() || !TransferSendFragment.SendInfo.files.containsKey(path)) {
                        // This refusal replies with code 400 but, unlike the other failures here,
                        // is not reported to analytics.
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("code", 400);
                            jobj.put("message", "file not exists:"+path);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        return newFixedLengthResponse(jobj.toString());
                    }else{
                        // keyStates splits requests for one key into untracked and tracked
                        // downloads; any state other than 1 serves the file without a listener, so
                        // no progress or status events are posted.
                        boolean canDownload = true;
                        if (keyStates.containsKey(key)){
                            if (keyStates.get(key) != 1){
                                canDownload = false;
                                FileInputStream fileStream = new FileInputStream(requestFile);
                                long total = fileStream.getChannel().size();
                                resp = new FileDownloadResponse(key,id,total,fileStream,null);
                                resp.addHeader("Content-Disposition", "attachment; filename="+ URLEncoder.encode(requestFile.getName(),"UTF-8"));
                                resp.addHeader("content-length", String.valueOf(fileStream.getChannel().size()));
                            }else{
                                // A second request while the state is 1 moves it to 2 and falls
                                // through to the tracked download below.
                                keyStates.put(key,2);
                            }
                        }
                        if (canDownload){
                            Map<String, String> files = new HashMap<String, String>();
                            boolean canDown = true;
                            try{
                                iHTTPSession.parseBody(files);
                                String queryParamStr = URLDecoder.decode(iHTTPSession.getQueryParameterString(),"UTF-8");
                                AppLogger.debug(tag,"DownloadFile: queryParamStr"+queryParamStr);
                                // With no state yet and a query that contains "from", the state
                                // becomes 1 and the file is served untracked; without "from" no
                                // state is recorded and the download is tracked.
                                if (!keyStates.containsKey(key) && !TextUtils.isEmpty(queryParamStr) && queryParamStr.contains("from")){
                                    keyStates.put(key,1);
                                    FileInputStream fileStream = new FileInputStream(requestFile);
                                    long total = fileStream.getChannel().size();
                                    FileDownloadResponse fileResp = new FileDownloadResponse(key,id,total,fileStream,null);
                                    fileResp.addHeader("Content-Disposition", "attachment; filename="+ URLEncoder.encode(requestFile.getName(),"UTF-8"));
                                    fileResp.addHeader("content-length", String.valueOf(fileStream.getChannel().size()));
                                    resp =  fileResp;
                                    canDown = false;
                                }
                            }catch (Exception e){

                            }
                            // Also reached when parseBody or decoding the query throws, since
                            // those errors are ignored and leave canDown true.
                            if (canDown){
                                TransferFileStatus fileStatus = new TransferFileStatus();
                                fileStatus.id = id;
                                fileStatus.key = key;
                                fileStatus.name = path;
                                fileStatus.taskstatus = TransferFilesStatus.Processing.toString();
                                FileInputStream fileStream = new FileInputStream(requestFile);
                                long total = fileStream.getChannel().size();

                                final long finalTotalSize = fileStream.getChannel().size();
                                TransferCallback listener = new TransferCallback() {
                                    @Override
                                    public void onProgress(long receiveSize, long totalSize) {
                                        long size = receiveSize;
                                        // Adds the sizes of files already finished under this key:
                                        // after a 100-byte file completes, 30 bytes of the next
                                        // one are reported as 130.
                                        if (resumeOffsets.containsKey(key)) {
                                            size += resumeOffsets.get(key);
                                        }
                                        downloadProgress.put(key,size);
                                        fileStatus.pos = size;
                                        fileStatus.total = totalSize;
                                        EventBus.getDefault().post(fileStatus);
                                    }

                                    @Override
                                    public void onComplete(String filename, TransferFilesStatus transferFilesStatus) {
                                        // Each completion adds this file's size to the key's
                                        // offset, so later files under the same key start counting
                                        // from the combined total.
                                        try {
                                            if (resumeOffsets.containsKey(key)) {
                                                resumeOffsets.put(key, resumeOffsets.get(key) + total);
                                            } else {
                                                resumeOffsets.put(key, total);
                                            }
                                        }catch (Exception e){

                                        }
                                        fileStatus.taskstatus = transferFilesStatus.toString();
                                        EventBus.getDefault().post(fileStatus);
                                    }
                                };
                                FileDownloadResponse fileResp = new FileDownloadResponse(key,id,finalTotalSize,fileStream,listener);
                                fileResp.addHeader("Content-Disposition", "attachment; filename="+ URLEncoder.encode(requestFile.getName(),"UTF-8"));
                                fileResp.addHeader("content-length", String.valueOf(fileStream.getChannel().size()));
                                resp =  fileResp;
                            }
                        }
                    }
                } catch (Exception e) {
                    JSONObject jobj = new JSONObject();
                    try {
                        jobj.put("code", 400);
                        jobj.put("message", "download exception:"+e.toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return newFixedLengthResponse(jobj.toString());
                }
            }
            return resp;
        }

        /**
         * Sends a failed-send event to analytics with the message and the whole seconds since
         * requestStartTime; 2500 ms counts as 2.
         */
        public final void reportDownloadFailure(String msg){
            int totalDuration = (int) ((System.currentTimeMillis() - requestStartTime) / 1000);
            // A negative duration, possible if the clock moved backwards, is clamped to 0.
            if (totalDuration < 0){
                totalDuration = 0;
            }

            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("is_success", "False");
                jsonObject.put("fail_reason", msg);
                jsonObject.put("time", totalDuration);
                jsonObject.put("is_partfail", "True");
                AnalyticsTracker.trackJsonEvent("SendComplete", jsonObject);
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Per key download state for handleDownloadRequest: 1 after a first request whose query
     * contains "from", 2 after the next request; only read and written inside that synchronized
     * method.
     */
    public HashMap<String,Integer> keyStates = new HashMap<>();

    /**
     * Writes a zip of several files straight into the response, with no input stream and no known
     * length, checking cancellation between files and after each chunk.
     */
    public static class ZipFilesResponse extends Response {
        public String taskKey;
        public String taskId;
        public List<String> filePaths = new ArrayList<>();
        public TransferCallback listener;
        public ZipFilesResponse(String key,String id,List<String> files,TransferCallback listener) {
            // The base response gets no data stream and length -1, because writeBody produces the
            // whole body itself.
            this(Status.OK, "application/octet-stream", null, -1L);
            this.taskKey = key;
            this.taskId = id;
            this.filePaths = files;
            this.listener = listener;
        }

        public ZipFilesResponse(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
        }

        @Override
        public void writeBody(OutputStream outputStream, long p1) throws IOException {
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
            zipOutputStream.setLevel(Deflater.NO_COMPRESSION);
            long total = 0;
            try {
                Set<String> usedNames = new HashSet<>();
                for (String filePath : filePaths) {
                    // A cancel noticed before a file starts ends the loop, so no further entries
                    // are added.
                    if (taskStatuses.containsKey(taskKey)) {
                        TransferFileStatus fileStatus = taskStatuses.get(taskKey);
                        if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                            if (listener!=null){
                                listener.onProgress(-2,-2);
                            }
                            break;
                        }
                    }
                    File file = new File(filePath);
                    String fileName = file.getName();
                    int i = 0;
                    // Keeps entry names unique the same way measureZipSize does, so both build the
                    // same list of names.
                    while (usedNames.contains(fileName)) {
                        i++;
                        fileName = FileNames.baseName(fileName) + i + "." + FileNames.extension(fileName);
                    }
                    usedNames.add(fileName);
                    ZipEntry entry = new ZipEntry(fileName);
                    zipOutputStream.putNextEntry(entry);
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    FileInputStream fis = new FileInputStream(file);
                    try {
                    while ((len = fis.read(buffer)) > 0) {
                        // total counts file bytes across all entries, not bytes of zip output, so
                        // headers and descriptors are not included.
                        total += len;
                        zipOutputStream.write(buffer, 0, len);
                        if (listener!=null){
                            listener.onProgress(total,-1L);
                        }
                        // Flushes the zip stream after each chunk, which also flushes the response
                        // stream below it.
                        zipOutputStream.flush();
                        if (taskStatuses.containsKey(taskKey)) {
                            TransferFileStatus fileStatus = taskStatuses.get(taskKey);
                            if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                                if (listener!=null){
                                    listener.onProgress(-2,-2);
                                }
                                // A cancel here ends only the current file; the entry is closed
                                // and the check at the top of the next pass ends the loop, so
                                // onProgress can receive -2 more than once.
                                break;
                            }
                        }

                    }
                    // Closing the entry inside the try makes sure the file stream is closed even
                    // when closeEntry throws.
                    zipOutputStream.closeEntry();
                    } finally {
                        fis.close();
                    }
                }
                // Results are reported as in FileDownloadResponse, but always with an empty file
                // name.
                if (listener!=null){
                    if (taskStatuses.containsKey(taskKey)) {
                        TransferFileStatus fileStatus = taskStatuses.get(taskKey);
                        if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Cancel.toString())||fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.OtherCancel.toString())){
                            if (listener!=null){
                                listener.onProgress(-2,-2);
                            }
                        }
                        if (fileStatus.taskstatus.equalsIgnoreCase(TransferFilesStatus.Processing.toString())){
                            listener.onProgress(-1,-1);
                            listener.onComplete("", TransferFilesStatus.Successful);
                        }else{
                            listener.onComplete("", TransferFilesStatus.valueOf(fileStatus.taskstatus));
                        }
                    }else{
                        listener.onProgress(-1,-1);
                        listener.onComplete("", TransferFilesStatus.Successful);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener!=null){
                    if (listener!=null){
                        listener.onProgress(-3,-3);
                    }
                    listener.onComplete("", TransferFilesStatus.Failed);
                }
            }
            finally {
                try {
                    // Closing writes the zip central directory and also closes the response
                    // stream; errors from closing are ignored.
                    zipOutputStream.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * A single binder instance is returned by onBind for every binding client.
     */
    public LocalBinder binder = new LocalBinder();
    /**
     * Lets a client in the same process that binds to the service call its methods directly
     * through getService.
     */
    public class LocalBinder extends Binder {
        public WebServer getService(){
            return WebServer.this;
        }
    }

}
