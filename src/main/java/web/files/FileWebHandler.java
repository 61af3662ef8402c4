/*
 * Serves a small web file manager: requests under "/i/" are commands that query, stream, open,
 * delete, create or upload files through FileManager2, and any other path is looked up as a static
 * asset. Command results are serialized with Gson and sent as JSON, or as JSONP when a callback
 * parameter is given. The static appContext must be set before serve runs, because opening APKs,
 * media scanning and asset loading all use it. On Android 10 and later, media deletion can finish
 * asynchronously and report through the shared FileManager2.scanState, which serve polls and then
 * resets.
 */
package web.files;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;

import app.util3.FileOpener;
import app.util3.ResponseFactory;
import com.google.gson.Gson;
import com.cydalin.webserver.entity.FileBean;
import com.cydalin.webserver.entity.FileResultEntity;
import com.cydalin.webserver.entity.MediaBean;
import com.cydalin.webserver.entity.ResponseBean;

import config.AppConfig;
import app.storage.FileManager2;
import app.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileWebHandler extends RequestHandler {

    public static Application appContext;
    public String rootDir;
    public FileManager2.ScanState.MediaListener listener;

    public FileWebHandler(int priority) {
        super(priority);
    }

    /**
     * 设置文件 根目录
     *
     * @param rootDir
     */
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * When the request has a callback parameter the JSON is wrapped as a call, so callback=cb with
     * {"a":1} yields cb({"a":1}); the content type stays application/json either way.
     */
    public final Response jsonpResponse(Request request, String json) {
        String callback = request.params().get("callback");
        if (callback != null) {
            json = callback + "(" + json + ")";
        }
        return jsonResponse(json);
    }

    public final Response jsonResponse(String json) {
        return textResponse(Response.Status.OK, "application/json", json);
    }

    /**
     * Download mode sends application/octet-stream with an attachment disposition; otherwise the
     * MIME type is left null and the disposition is inline. The file name is URL-encoded, so "a
     * b.txt" is sent as "a+b.txt". A missing file makes the FileInputStream constructor throw,
     * which serve turns into an error page.
     */
    public final Response fileResponse(String path, boolean download) throws Exception {
        File f = FileManager2.getFile(path);
        Logger.log("path：" + path);
        String name = f.getName();
        Response res = streamResponse(Response.Status.OK, download ? "application/octet-stream" : null,
                new FileInputStream(f), f.length());
        res.addHeader("Content-Disposition",
                (download ? "attachment" : "inline") + "; filename=\"" + URLEncoder.encode(name, "utf-8") + "\"");
        // Text files get an explicit charset from AppConfig so the browser decodes them with the
        // configured encoding.
        if (name.endsWith(".txt")) {
            res.addHeader("Content-Type", "text/plain; charset=" + AppConfig.getInstance().getCharset());
        }
        return res;
    }

    /**
     * 静态资源的扩展名和对应的content-type类型
     * 包含html、css、js文件的后缀名和content-type类型
     */
    public final String[] sufs = {".html", ".css", ".js"};
    /**
     * Parallel to sufs: the entry at index i is the content type for the suffix at index i, so the
     * two arrays must stay the same length and order.
     */
    public final String[] mimes = {"text/html", "text/css", "text/javascript"};

    @Override
    public Response serve(Request request) {
        try {
            String uri;
            // The bare root is mapped to index.html so the asset lookup below serves the start
            // page.
            if ("/".equals(request.getUri())) {
                uri = "/index.html";
            } else {
                uri = request.getUri();
            }
            Logger.log("uri:" + uri);

            //命令模式
            if (uri.startsWith("/i/")) {
                //规范路径
                String path = request.params().get("path");
                // A missing path means the root, and a leading slash is added when absent, so
                // "docs" becomes "/docs".
                if (path == null) {
                    path = "/";
                }
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }

                //多媒体上下拉所需的页码和页面大小
                String page = request.params().get("page");
                // Missing paging values become the literal text "null", which is what the media
                // queries receive.
                if (page == null) {
                    page = "null";
                }
                String pageSize = request.params().get("pagesize");
                if (pageSize == null) {
                    pageSize = "null";
                }
                // A "/i/" URI that matches no case leaves the switch and falls through to the
                // static asset lookup.
                switch (uri) {
                    case "/i/query/images":
                        ArrayList<Map<String, String>> imgs;
                        // A null query result still produces a response, built as an error bean
                        // with null data; the total count comes from scanState in both cases.
                        imgs = FileManager2.queryImages(page, pageSize);
                        MediaBean mediaBean;
                        if (imgs != null) {
                            mediaBean = ResponseFactory.newMediaBean().setData(imgs);
                        } else {
                            mediaBean = ResponseFactory.newErrorMediaBean().setData(null);
                        }
                        mediaBean.setTotalSize(FileManager2.scanState.getImageCount());
                        return jsonpResponse(request, new Gson().toJson(mediaBean));
                    case "/i/query/videos":
                        ArrayList<Map<String, String>> videos;
                        videos = FileManager2.queryVideos(page, pageSize);
                        MediaBean mediaBean1;
                        if (videos != null) {
                            mediaBean1 = ResponseFactory.newMediaBean().setData(videos);
                        } else {
                            mediaBean1 = ResponseFactory.newErrorMediaBean().setData(null);
                        }
                        mediaBean1.setTotalSize(FileManager2.scanState.getVideoCount());
                        return jsonpResponse(request, new Gson().toJson(mediaBean1));
                    case "/i/open":
                        return fileResponse(path, false);
                    case "/i/apk":
                        // Launches the file on the device itself through the app's FileProvider
                        // authority (package name plus ".provider"), then replies with a default
                        // response bean.
                        FileOpener.openFile(appContext,
                                FileManager2.getFile(path),
                                appContext.getPackageName() + ".provider");
                        return jsonpResponse(request, new Gson().toJson(ResponseFactory.newResponseBean()));
                    case "/i/download":
                        return fileResponse(path, true);
                    case "/i/query":
                        List<FileBean> list = FileManager2.queryFiles(path);
                        ResponseBean bean = ResponseFactory.newResponseBean().setData(list);
                        return jsonpResponse(request, new Gson().toJson(bean));
                    case "/i/delDir":
                        return jsonpResponse(request, new Gson().toJson(FileManager2.deleteDir(path)));
                    case "/i/del/img":
                    case "/i/del/video":
                        ResponseBean deleteBean;
                        // From API level 29, deleteMedia may return null, meaning the outcome will
                        // arrive later through scanState. The loop checks every 100 ms for state
                        // "1", "-1" or "-2", and the request thread waits until one of them
                        // appears.
                        if (Build.VERSION.SDK_INT >= 29){
                            deleteBean = FileManager2.deleteMedia(path, listener,uri);
                            if (deleteBean == null) {
                                deleteBean = new ResponseBean();
                                while (true) {
                                    //处理成功结果
                                    if (String.valueOf(1).equalsIgnoreCase(FileManager2.scanState.getState())) {
                                        deleteBean.setState(1);
                                        deleteBean.setInfo("success");
                                        break;
                                    }
                                    //处理异常结果
                                    if (String.valueOf(-1).equalsIgnoreCase(FileManager2.scanState.getState())) {
                                        deleteBean.setState(-1);
                                        deleteBean.setInfo("delete faile");
                                        break;
                                    }
                                    if (String.valueOf(-2).equalsIgnoreCase(FileManager2.scanState.getState())) {
                                        deleteBean.setState(-2);
                                        deleteBean.setInfo("delete refund");
                                        break;
                                    }
                                    //轮询等待删除结果
                                    Thread.sleep(100);
                                }
                            }
                            //reset
                            FileManager2.scanState.setState("");
                        } else {
                            //如果设备小于安卓10 直接删除
                            deleteBean = FileManager2.deleteFile(path);
                        }
                        return jsonpResponse(request, new Gson().toJson(deleteBean));
                    case "/i/createDir":
                        String dirName = request.params().get("dirName");
                        try {
                            // A failed decode, including a missing dirName, is ignored, so the raw
                            // value is passed to createDir.
                            dirName = URLDecoder.decode(dirName, "UTF-8");
                        } catch (Exception e) {
                        }
                        return jsonpResponse(request, new Gson().toJson(FileManager2.createDir(path, dirName)));
                    case "/i/upload":
                        // Uploads always go to the directory held in scanState, not to the
                        // requested path.
                        File uploadDir = FileManager2.getFile(FileManager2.scanState.getUploadPath());

                        //通过saveFile 来保存文件,保存的状态属性封装在该对象中
                        FileResultEntity entity = new FileResultEntity();

                        String filePath = request.params().get("filename");
                        // With no file name, saveFile gets an empty name and chooses the name
                        // itself.
                        if (TextUtils.isEmpty(filePath)) {
                            //未指定文件名时不做命名处理
                            request.saveFile(entity, uploadDir, "");
                        } else {
                            //尝试对保存文件进行重命名操作
                            if (filePath != null) {
                                // The current time in milliseconds is inserted before the first
                                // dot, so "photo.jpg" becomes "photo<millis>.jpg" and "a.tar.gz"
                                // becomes "a<millis>.tar.gz"; a name without a dot gets the time
                                // appended at the end.
                                int index = filePath.indexOf(".");
                                if (index < 0) {
                                    index = filePath.length();
                                }
                                filePath = filePath.substring(0, index) + System.currentTimeMillis() + filePath.substring(index);
                            }
                            request.saveFile(entity, uploadDir, filePath);
                        }

                        try {
                            //刷新索引
                            MediaScannerConnection.scanFile(appContext, new String[]{uploadDir.getPath()}, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Upload results are sent as plain JSON, with no JSONP wrapping.
                        return jsonResponse(new Gson().toJson(entity));
                }
            }
            try {
                // Assets are read from the "df_trans_files" folder, with the URI appended as the
                // path inside it. The last matching suffix sets the MIME type, defaulting to
                // text/plain, and 0 is passed as the length. Any failure here, such as a missing
                // asset, returns the fixed error page.
                InputStream inputStream = appContext.getAssets().open("df_trans_files" + uri);
                String mime = "text/plain";
                for (int i = 0; i < sufs.length; i++) {
                    String suf = sufs[i];
                    if (uri.endsWith(suf)) {
                        mime = mimes[i];
                    }
                }
                Response response = streamResponse(Response.Status.OK, mime, inputStream, 0);
                return response;
            } catch (Exception e) {
                return errorPage("\u8bbf\u95ee\u8def\u5f84\u65e0\u6548");
            }
        } catch (Exception e) {
            // Any exception from a command ends here, with its message appended to a fixed prefix.
            return errorPage("\u64cd\u4f5c\u5931\u8d25\uff1a" + e.getMessage());
        }
    }

    /**
     * Wraps the message in an h1 heading and still answers with status OK.
     */
    public final Response errorPage(String error) {
        return textResponse(Response.Status.OK, "text/html", "<html><body><h1>"
                + error + "</h1></body></html>");
    }

    public void setListener(FileManager2.ScanState.MediaListener listener) {
        this.listener = listener;
    }
}
