package app.transfer.server;

import app.util.FileUtils2;
import com.google.gson.Gson;
import com.cydalin.transfer.bean.TransferErrorInfo;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoFileUpload;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferHttpServer extends NanoHTTPD {

    public final String tag = TransferHttpServer.class.getSimpleName();

    public File cacheDir;

    public NanoFileUpload uploadParser;

    public NanoHTTPD.Response responseBuilder = NanoHTTPD.newFixedLengthResponse("");

    public String uri;
    public NanoHTTPD.Method method;
    public Map<String, String> headers;
    public Map<String, List<String>> parameters;
    public Map<String, String> params;
    public Map<String, List<FileItem>> files;
    public String requestId;
    public Map<String, List<String>> multiValues;


    public TransferHttpServer(int port) {
        super(port);
        cacheDir = new File("/sdcard/drfone/");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        uploadParser = new NanoFileUpload(new TempFileFactory(10240, cacheDir));
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        uri = session.getUri();
        method = session.getMethod();
        headers = session.getHeaders();
        params = session.getParms();


        Map<String, String> uploadMap = new HashMap<>();

        boolean isUpload = NanoFileUpload.isMultipartContent(session);
        if (isUpload == true) {

            try {
                cacheDir = new File("/sdcard/drfone/");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                files = new HashMap<>();
                List<FileItem> filesUploaded = uploadParser.parseRequest(session);
                for (FileItem item : filesUploaded) {
                    try {
                        if (item instanceof UploadedFile) {
                            UploadedFile tempUploadFile = (UploadedFile) item;
                            String newFilePath = FileUtils2.getFilePath(cacheDir.getPath(), item.getName());
                            File newFile = new File(newFilePath);
                            if (!isInsideDirectory(cacheDir, newFile)) {
                                item.delete();
                                continue;
                            }
                            if (tempUploadFile.getStoreLocation().renameTo(newFile)) {
                                uploadMap.put(item.getName(), newFilePath);
                            } else {
                                item.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!filesUploaded.isEmpty()) {
                    files.put(filesUploaded.get(0).getName(), filesUploaded);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                TransferErrorInfo errorInfo = new TransferErrorInfo(e);
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "application/json", new Gson().toJson(errorInfo));
            }
        }

        String query = session.getQueryParameterString();
        this.requestId = query;
        this.multiValues = NanoHTTPD.decodeParameters(query);
        this.parameters = NanoHTTPD.decodeParameters(session.getQueryParameterString());

        byte[] bytes = new Gson().toJson(uploadMap).getBytes();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        int packetLen = bytes.length;
        return NanoHTTPD.newFixedLengthResponse(responseBuilder.getStatus(), "application/json", inputStream, packetLen);
    }

    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }


    public class TempFileFactory extends DiskFileItemFactory {

        public int bufferSize = 10240;
        public File directory;


        public TempFileFactory(int bufferSize, File directory) {
            this.bufferSize = bufferSize;
            this.directory = directory;
        }

        @Override
        public FileItem createItem(String s, String s1, boolean b, String s2) {
            UploadedFile entryFile = new UploadedFile(s, s1, b, s2, 0, directory);
            entryFile.setDefaultCharset("ISO-8859-1");

            if (getFileCleaningTracker() != null) {
                entryFile.getStoreLocation();
                // unsupported here: fails with a NullPointerException
                throw null;
            }
            return entryFile;
        }
    }

    public class UploadedFile extends DiskFileItem {
        public UploadedFile(String fieldName, String contentType, boolean isFormField, String fileName, int sizeThreshold, File repository) {
            super(fieldName, contentType, isFormField, fileName, sizeThreshold, repository);
        }

        @Override
        public File getStoreLocation() {
            return super.getStoreLocation();
        }

        @Override
        public void finalize() {
            // overridden to do nothing when the item is collected
        }
    }
}
