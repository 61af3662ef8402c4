/*
 * Hides videos by renaming each file to its own name plus ".mgvideo", saving a VideoHideFile
 * database record that maps the hidden path to the original, and appending the original path to a
 * list file. restore renames a hidden file back and deletes its records, while remove only deletes
 * records. saveHideList finds hidden files by walking external storage and records each one again
 * through hideVideo. findVideoFiles collects paths into the shared static videoPaths list.
 */
package app.gallery.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.dataprotection.VideoHideFile;

import app.common.log.Logger;

import app.common.core.model.FileItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for hidden videos. A hidden video is renamed to its own name plus ".mgvideo", and the
 * list file "HideVideoList" lives in the app's private files directory, out of other apps' reach.
 */
public class VideoHideUtil {

    /**
     * Shared accumulator filled by findVideoFiles; saveHideList clears it before each walk.
     */
    public static ArrayList<String> videoPaths=new ArrayList<>();
    //保存隐藏列表
    public static void saveHideList() {
        File parent = GlobalApp.getContext().getFilesDir();
        File file = new File(parent, "HideVideoList");
        OutputStreamWriter writer = null;
        BufferedWriter bw = null;
        try {
            // The file is opened in append mode, so each save adds lines after the existing ones.
            writer = new OutputStreamWriter(new FileOutputStream(file, true));
            bw = new BufferedWriter(writer);
            videoPaths.clear();
            videoPaths= findVideoFiles(Environment.getExternalStorageDirectory());
            for (String path:videoPaths) {
                FileItem item=new FileItem();
                // Strips the suffix so that the item carries the original path; for example,
                // /a/b.mp4.mgvideo becomes /a/b.mp4.
                item.setPath(path.replaceAll(".mgvideo",""));
                // Passing the open writer makes every path go through one stream instead of
                // reopening the file for each line.
                hideVideo(item, true, bw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static  ArrayList<String> findVideoFiles(File target) {

        File[] files = target.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The recursive result is not used, because every level adds into the same
                    // static list.
                    findVideoFiles(file);
                } else {
                    String path = file.getName();
                    if (path.endsWith(".mgvideo")) {
                        file.toString();
                        videoPaths.add(file.toString());
                    }
                }
            }
        }
        // The returned list is the shared videoPaths itself.
        return videoPaths;
    }

    //加载隐藏列表
    public static List<String> loadHideList() {
        // An existing but empty list file gives an empty list.
        List<String> list = new ArrayList<>();
        File parent = GlobalApp.getContext().getFilesDir();
        File txtFile = new File(parent, "HideVideoList");
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(new FileInputStream(txtFile));
            br = new BufferedReader(isr);
            String line = br.readLine();
            while (line != null) {
                Logger.log("测试,读取sd卡txt文本" + line);
                list.add(line);
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure, including a missing list file, returns null instead of a list.
            return null;
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 查找视频隐藏信息
     */
    public static List<VideoHideFile> queryHiddenVideos() {

        // Results are grouped by folder name, which hideVideo stores as the bucket name.
        return new Select().from(VideoHideFile.class)
                .orderBy("Bucket_Name ASC").execute();

    }

    /**
     * 打开文件
     *
     * @param filePathString 文件路径
     */
    public static void openVideoFile(android.content.Context contex,
                                     String filePathString) {
        File file = new File(filePathString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String name = file.getName();
        // When the name is empty, the intent is sent with no data, type or flags.
        if (!TextUtils.isEmpty(name)) {
            intent.setDataAndType(
                    Uri.fromFile(file), "video/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }

        try {
            contex.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(contex, "No handler for this type of file.",
                    Toast.LENGTH_LONG).show();
        }
    }


    public static void appendVideoPath(String path, BufferedWriter writer) {
        // With no writer, the list file is opened in append mode for this one line and closed
        // again.
        if (writer == null) {
            File parent = GlobalApp.getContext().getFilesDir();
            File file = new File(parent, "HideVideoList");
            OutputStreamWriter fw = null;
            BufferedWriter bw = null;
            try {
                fw = new OutputStreamWriter(new FileOutputStream(file, true));
                bw = new BufferedWriter(fw);
                bw.write(path);
                bw.newLine();
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fw != null) {
                        fw.close();
                    }
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                writer.write(path);
                writer.newLine();
                // Flushing after each line writes every path to the file even while the caller
                // keeps the writer open.
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void hideVideo(FileItem item) {
        hideVideo(item, true, null);
    }

    public static void hideVideo(FileItem item, Boolean isHide, BufferedWriter writer) {
        String path = item.getPath();
        // For "/sdcard/DCIM/Camera/a.mp4", newPath is "/sdcard/DCIM/Camera/", oldName is "a.mp4",
        // dirPath is "/sdcard/DCIM/Camera" and title is "Camera". The path must contain '/',
        // because with none dirPath would call substring(0, -1) and throw.
        int pathLast = path.lastIndexOf('/');
        String newPath = path.substring(0, pathLast + 1);
        String oldName = path.substring(pathLast + 1);
        String dirPath = path.substring(0, pathLast);
        String title = dirPath.substring(dirPath.lastIndexOf('/') + 1);
        // 重命名为 原文件名 + .mgvideo
        File hidden = new File(newPath + oldName + ".mgvideo");
        // A failed rename still counts as success when the hidden file already exists; this is the
        // case when saveHideList passes the stripped path of an already-hidden file.
        if (!new File(path).renameTo(hidden) && !hidden.exists()) {
            return;
        }
        // The record keeps the hidden file under its folder's name; a video hidden now (isHide)
        // also goes on the list file, read back when the database holds no records.
        VideoHideFile file = new VideoHideFile();
        file.originPath = path;
        file.fileName = newPath + oldName + ".mgvideo";
        file.bucketName = title;
        file.save();
        if (isHide) {
            appendVideoPath(path, writer);
        }
    }

    /**
     * Gives a hidden video (its hidden path) its own name back and drops its record.
     */
    public static void restore(String path) {
        // The path given is the hidden ".mgvideo" path, matched against the stored file name.
        List<VideoHideFile> rows = new Select().from(VideoHideFile.class).where("File_Name = ?", path).execute();
        for (VideoHideFile row : rows) {
            // Each matching row is deleted whether or not its rename succeeded.
            new File(path).renameTo(new File(row.originPath));
            row.delete();
        }
    }

    public static void logMessage(String message) {
    }

    /**
     * Drops the hidden-video record of a file that has been erased.
     */
    public static void remove(String path) {
        // Only the records are deleted; the file on disk is not touched.
        List<VideoHideFile> rows = new Select().from(VideoHideFile.class).where("File_Name = ?", path).execute();
        for (VideoHideFile row : rows) {
            row.delete();
        }
    }
}
