/*
 * Hides media by moving it into StoragePaths.secretsDir and recording its source folder, bucket
 * and name as a SecretFile row; it can later restore or forget the file by name. hideFile and
 * restoreFile each move the file, update the record and then request a rescan, so the media store
 * reflects the change.
 */
package app.gallery.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.dataprotection.SecretFile;

import app.boost.StoragePaths;
import app.common.core.model.FileItem;
import app.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class SecretFileUtils {
	
	public static void scanMedia(String path) {
        // From API 14 a scan is requested for the single path, falling back to the external
        // storage root when the path is empty. Older releases broadcast a media-mounted intent
        // instead.
        if (Build.VERSION.SDK_INT >= 14) {
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStorageDirectory().toString();
            }
            MediaScannerConnection.scanFile(GlobalApp.getContext(), new String[] { path },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
						public void onScanCompleted(String path, Uri uri) {
                            String msg = "Scanned " + path + ":";
                            msg += "-> uri=" + uri;
                        }
                    });
        } else {
            // < API 14
            if (TextUtils.isEmpty(path)) {
                GlobalApp.getContext().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + Environment.getExternalStorageDirectory())));
            } else {
                GlobalApp.getContext().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
            }
        }
    }
	
	public static void hideFile(FileItem item) {
		ensureNoMediaDir();
    	
    	String path = item.getPath();
    	
    	int index = path.lastIndexOf('/');
    	String srcpath = path.substring(0, index+1);
    	String fileName = path.substring(index+1);
    	String dstdir = StoragePaths.secretsDir;
    	
    	// For /sdcard/DCIM/Camera/a.mp4 this gives srcpath /sdcard/DCIM/Camera/, fileName a.mp4
    	// and bucketName Camera. A path with no '/' makes substring(0, -1) throw.
    	int bucketIndex = path.substring(0, index).lastIndexOf('/');
    	String bucketName = path.substring(0, index).substring(bucketIndex+1);
    	
    	// The move and the record happen only below API 29; on newer levels only the rescan below
    	// runs.
    	if (Build.VERSION.SDK_INT < 29) {
	    	FileUtils2.moveFile(srcpath, fileName, dstdir);
	    	
	    	SecretFile file = new SecretFile();
	    	// originPath keeps its trailing slash, which restoreFile relies on when it builds
	    	// originPath + fileName.
	    	file.originPath = srcpath;
	    	file.bucketName = bucketName;
	    	file.fileName = fileName;
	    	file.save();
    	}
    	
    	SecretFileUtils.scanMedia("");
	}
	
	public static void restoreFile(String fileName) {
		SecretFile secretFile = findSecretFile(fileName);
		if (secretFile != null) {
			File dir = new File(secretFile.originPath);
			// mkdir creates only the final directory level.
			if (!dir.exists()) {
				dir.mkdir();
			}
			FileUtils2.moveFile(StoragePaths.secretsDir, fileName, secretFile.originPath);
			secretFile.delete();
			
			SecretFileUtils.scanMedia(secretFile.originPath + fileName);
		}
	}
	
	// 查询并按照所在目录名称排序列出全部隐藏文件的文件信息到内存
	public static List<SecretFile> listSecretFiles(){
		return new Select().from(SecretFile.class)
	            .orderBy("Bucket_Name ASC")
	            .execute();
	}
	
	// 查找指定文件名的文件记录信息，成功返回第一条文件记录信息，否则返回空
	public static SecretFile findSecretFile(String fileName) {
		
		// Matches on file name only, so if two hidden files share a name, the first row the query
		// returns is used.
		List<SecretFile> l = new Select().from(SecretFile.class)
				.where("File_Name = ?", fileName)
	            .orderBy("File_Name ASC")
	            .execute();
		return (l != null && !l.isEmpty()) ? l.get(0) : null;
	}
	
	
	// 确保.nomedia文件存在
	public static void ensureNoMediaDir() {
		File dir = new File(StoragePaths.secretsDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		// The .nomedia marker keeps the media scanner from indexing the hidden folder. A failure
		// to create it is only printed.
		File nomediaFile = new File(StoragePaths.secretsDir + File.separator + ".nomedia");
        
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}

	// 删除指定文件名的隐藏文件记录（文件本身已被擦除）
	public static void remove(String fileName) {
		SecretFile secretFile = findSecretFile(fileName);
		if (secretFile != null) {
			secretFile.delete();
		}
	}
}
