package app.transfer.server;

import app.file.model.util.FileUtils2;
import com.google.gson.Gson;
import com.cydalin.transfer.bean.TransferErrorInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferHttpServer extends l.d.b.a.d_2 {

    public final String tag = TransferHttpServer.class.getSimpleName();

    public File cacheDir;

    public l.d.a.a uploadParser;

    public l.d.b.a.h.c_2 responseBuilder = l.d.b.a.h.c_2.x("");

    public String uri;
    public l.d.b.a.g.a method;
    public Map<String, String> headers;
    public Map<String, List<String>> parameters;
    public Map<String, String> params;
    public Map<String, List<l.b.a.a.a>> files;
    public String requestId;
    public Map<String, List<String>> multiValues;


    public TransferHttpServer(int port) {
        super(port);
        cacheDir = new File("/sdcard/drfone/");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        uploadParser = new l.d.a.a(new TempFileFactory(10240, cacheDir));
    }

    @Override
    public l.d.b.a.h.c_2 o(l.d.b.a.c_2 session) {
        uri = session.getUri();
        method = session.getMethod();
        headers = session.getHeaders();
        params = session.a();


        Map<String, String> uploadMap = new HashMap<>();

        boolean isUpload = l.d.a.a.r(session);
        if (isUpload == true) {

            try {
                cacheDir = new File("/sdcard/drfone/");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                files = new HashMap<>();
                List<l.b.a.a.a> filesUploaded = uploadParser.s(session);
                for (l.b.a.a.a item : filesUploaded) {
                    try {
                        if (item instanceof UploadedFile) {
                            UploadedFile tempUploadFile = (UploadedFile) item;
                            String newFilePath = FileUtils2.getFilePath(cacheDir.getPath(), item.a());
                            File newFile = new File(newFilePath);
                            if (!isInsideDirectory(cacheDir, newFile)) {
                                continue;
                            }
                            tempUploadFile.i().renameTo(newFile);
                            uploadMap.put(item.a(), newFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                files.put(filesUploaded.get(0).a(), filesUploaded);
            } catch (Throwable e) {
                e.printStackTrace();
                responseBuilder.R0(l.d.b.a.h.d_2.INTERNAL_ERROR);
                TransferErrorInfo errorInfo = new TransferErrorInfo(e);
                return l.d.b.a.h.c_2.n0(responseBuilder.u(), "application/json", new Gson().toJson(errorInfo));
            }
        }

        String query = session.c();
        this.requestId = query;
        this.multiValues = l.d.b.a.d_2.d(query);
        this.parameters = l.d.b.a.d_2.d(session.c());

        byte[] bytes = new Gson().toJson(uploadMap).getBytes();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        int packetLen = bytes.length;
        return l.d.b.a.h.c_2.k0(responseBuilder.u(), "application/json", inputStream, packetLen);
    }

    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }


    public class TempFileFactory extends l.b.a.a.p.b_2 {

        public int bufferSize = 10240;
        public File directory;


        public TempFileFactory(int bufferSize, File directory) {
            this.bufferSize = bufferSize;
            this.directory = directory;
        }

        @Override
        public l.b.a.a.a a(String s, String s1, boolean b, String s2) {
            UploadedFile entryFile = new UploadedFile(s, s1, b, s2, 0, directory);
            entryFile.l("ISO-8859-1");

            if (b() != null) {
                entryFile.i();
                // unsupported here: fails with a NullPointerException
                throw null;
            }
            return entryFile;
        }
    }

    public class UploadedFile extends l.b.a.a.p.a {
        public UploadedFile(String paramString1, String paramString2, boolean paramBoolean, String paramString3, int paramInt, File paramFile) {
            super(paramString1, paramString2, paramBoolean, paramString3, paramInt, paramFile);
        }

        @Override
        public File i() {
            return super.i();
        }

        @Override
        public void finalize() {
            // overridden to do nothing when the item is collected
        }
    }
}
