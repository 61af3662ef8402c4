/*
 * Static helpers that query the device MediaStore through one ContentResolver taken from the app
 * context at class load. They list audio, image and video entries, sum their sizes, count images,
 * map image ids to thumbnail paths and delete rows by path. With no resolver each returns an empty
 * list or map or zero. The bucket listers call a per-bucket lister for each bucket, which keeps
 * only entries whose file exists on disk. The shared running flag, set through onToggled, is
 * checked by the listAudioFiles, listVideos and listImageBuckets loops so a listing can stop early
 * with the rows gathered so far.
 */
package media.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.cydalin.mobilego.GlobalApp;

import app.common.core.model.FileGroup;
import app.common.log.Logger;
import app.savespace.ui.SelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MediaStoreHelper implements SelectionListener {
   // Cleared to stop the listing loops early.
   public static volatile boolean running = true;
   /**
    * Fixed at class load; if no context exists then, it stays null and every query returns its
    * empty result.
    */
   public static final ContentResolver resolver = createResolver();

   /**
    * Deletes rows of the given content URI whose _data column equals path; the number of rows
    * removed is discarded and failures are only printed.
    */
   public static void deleteByPath(String path, Uri uri) {
      if(resolver != null) {
         try {
            String result = "" + resolver.delete(uri, "_data=?", new String[]{path});
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Returns null when the app context is not available yet.
    */
   public static ContentResolver createResolver() {
      Context context = GlobalApp.getContext();
      return context != null?context.getContentResolver():null;
   }

   public static List<FileGroup> listAudioFiles() {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"_data", "_size"};
            // Newest modified first.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, String.format("%s desc", new Object[]{"date_modified"}));

            // The flag is read after each row advance, so clearing it stops the loop and returns a
            // partial list rather than null.
            while(cursor.moveToNext() && running) {
               FileGroup folder = new FileGroup();
               String path = cursor.getString(0);
               // Size arrives as a string; a null or non-numeric value throws, and the catch then
               // turns the whole result into null.
               long size = Long.parseLong(cursor.getString(1));
               folder.setPath(path);
               folder.setSize(size);
               folder.setSelected(false);
               list.add(folder);
            }

            cursor.close();
         } catch (Exception e) {
            // Callers must tell null, meaning a query or parse failure, apart from an empty list,
            // meaning no resolver or no rows.
            list = null;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static long getAudioTotalSize() {
      if(resolver == null) {
         return 0L;
      } else {
         long size = 0L;
         Cursor cursor = null;

         try {
            // The sum(_size) aggregate comes back as a single row with one column.
            String[] projection = new String[]{String.format("sum(%s)", new Object[]{"_size"})};
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, (String)null);
            cursor.moveToFirst();
            size = cursor.getLong(0);
         } catch (Exception e) {
            // On failure the total stays 0.
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return size;
      }
   }

   public static int getImageCount() {
      if(resolver == null) {
         return 0;
      } else {
         String[] projection = new String[]{"count(*)"};

         // try-with-resources closes the cursor; a null cursor or empty result throws inside the
         // block and yields 0.
         try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            cursor.moveToFirst();
            int itemCount = cursor.getInt(0);
            return itemCount;
         } catch (Exception e) {
            return 0;
         }
      }
   }

   public static List<GalleryFolder> listImageBuckets() {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"bucket_display_name", "_id", "_data", "bucket_id"};
            // Holds bucket ids already handled, so each bucket becomes one folder built from its
            // first row.
            HashSet seen = new HashSet();
            Uri images = null;
            // Both branches use the external images volume.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               images = MediaStore.Images.Media.getContentUri("external");
            } else {
               images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // Only JPEG and PNG rows define buckets, though the per-bucket listing below filters
            // by no MIME type.
            cursor = resolver.query(images, projection, "mime_type=? or mime_type=? ", new String[]{"image/jpeg", "image/png"}, (String)null);

            while(cursor.moveToNext() && running) {
               // add returns false for a repeat id; e.g. three rows of bucket 7 yield one folder.
               if(!seen.add(cursor.getString(3))) {
                  continue;
               }
               GalleryFolder folder = new GalleryFolder();
               String name = cursor.getString(0);
               // Column 1 is _id; this value is replaced once the bucket's files are listed.
               int bucketSize = cursor.getInt(1);
               String path = cursor.getString(2);
               folder.setFolderName(name);
               folder.setPhotoCount(bucketSize);
               folder.setType(0);
               // Path of the bucket's first matching image, not of the folder.
               folder.setPath(path);
               // Looked up by display name, not bucket id, so every bucket with this name matches.
               List items = listImagesInBucket(name);
               folder.setPhotos(items);
               // The count is set to the number of files that still exist on disk, and folders
               // where none exist are dropped.
               bucketSize = items.size();
               folder.setPhotoCount(bucketSize);
               folder.setSelected(false);
               if(folder.getPhotoCount() != 0) {
                  list.add(folder);
               }
            }

            cursor.close();
         } catch (Exception e) {
            // Logged, then the whole result becomes null.
            Logger.log("e:"+e);
            e.printStackTrace();
            list = null;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static List<DocumentItem> listImagesInBucket(String bucketName) {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         String selection = String.format("%s = ?", new Object[]{"bucket_display_name"});
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"_data", "_size", "_id", "mime_type"};
            // Newest taken first; this loop ignores the running flag.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{bucketName}, "datetaken desc");

            while(cursor.moveToNext()) {
               DocumentItem df = new DocumentItem();
               String path = cursor.getString(0);
               long size = Long.parseLong(cursor.getString(1));
               int id = cursor.getInt(2);
               String mimeType = cursor.getString(3);
               df.setIndex(id);
               df.setPath(path);
               df.setChecked(false);
               df.setSize(size);
               df.setMimeType(mimeType);
               File file = new File(path);
               // Rows whose file is gone from disk are skipped, so the list can be shorter than
               // the MediaStore rows.
               if(file.exists()) {
                  list.add(df);
               }
            }

            cursor.close();
         } catch (Exception e) {
            // A failure mid-loop returns the rows collected so far.
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static long getImageTotalSize() {
      if(resolver == null) {
         return 0L;
      } else {
         long size = 0L;
         Cursor cursor = null;

         try {
            String[] projection = new String[]{String.format("sum(%s)", new Object[]{"_size"})};
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, (String)null);
            cursor.moveToFirst();
            size = cursor.getLong(0);
         } catch (Exception e) {
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return size;
      }
   }

   public static HashMap<Integer, String> getThumbnailMap() {
      // Keys are image ids; if two thumbnail rows share an id, the later row's path replaces the
      // earlier.
      HashMap map = new HashMap();
      if(resolver == null) {
         return map;
      } else {
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"image_id", "_data"};
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, (String)null);

            while(cursor.moveToNext()) {
               int imageID = cursor.getInt(0);
               String path = cursor.getString(1);
               map.put(Integer.valueOf(imageID), path);
            }

            cursor.close();
         } catch (Exception e) {
            // A failure returns the entries gathered so far.
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return map;
      }
   }

   public static List<GalleryFolder> listVideoBuckets() {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"_data", "_size", "bucket_display_name"};
            // Closes the WHERE clause early so the rows are grouped by bucket.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, String.format("0=0) group by (%s", new Object[]{"bucket_display_name"}), (String[])null, (String)null);

            // One row per bucket display name; its path and size come from one video in the group,
            // not folder totals, and this loop ignores the running flag.
            while(cursor.moveToNext()) {
               GalleryFolder folder = new GalleryFolder();
               String name = cursor.getString(0);
               long bucketSize = Long.parseLong(cursor.getString(1));
               // Holds the video's _data path despite the variable name.
               folder.setPath(name);
               folder.setSize(bucketSize);
               name = cursor.getString(2);
               folder.setFolderName(name);
               List items = listVideosInBucket(name);
               folder.setPhotos(items);
               int count = items.size();
               folder.setPhotoCount(count);
               folder.setSelected(false);
               // Added even when no file in the bucket exists, unlike image folders, which drop
               // empty ones.
               list.add(folder);
            }

            cursor.close();
         } catch (Exception e) {
            // Any failure, including a size parse error, makes the whole result null.
            list = null;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static List<FileGroup> listVideos() {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"_data", "_size"};
            // Smallest first.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, "_size asc");

            // Clearing the flag returns the videos read so far.
            while(cursor.moveToNext() && running) {
               FileGroup folder = new FileGroup();
               String name = cursor.getString(0);
               long bucketSize = Long.parseLong(cursor.getString(1));
               folder.setPath(name);
               folder.setSize(bucketSize);
               folder.setSelected(false);
               list.add(folder);
            }

            cursor.close();
         } catch (Exception e) {
            list = null;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static List<DocumentItem> listVideosInBucket(String bucketName) {
      ArrayList list = new ArrayList();
      if(resolver == null) {
         return list;
      } else {
         String selection = String.format("%s = ?", new Object[]{"bucket_display_name"});
         Cursor cursor = null;

         try {
            String[] projection = new String[]{"_data", "_size", "_id", "mime_type"};
            // Newest taken first; this loop ignores the running flag.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{bucketName}, "datetaken desc");

            while(cursor.moveToNext()) {
               DocumentItem df = new DocumentItem();
               String path = cursor.getString(0);
               long size = Long.parseLong(cursor.getString(1));
               int id = cursor.getInt(2);
               String mimeType = cursor.getString(3);
               df.setIndex(id);
               df.setPath(path);
               df.setChecked(false);
               df.setSize(size);
               df.setMimeType(mimeType);
               File file = new File(path);
               // Only videos still present on disk are kept.
               if(file.exists()) {
                  list.add(df);
               }
            }

            cursor.close();
         } catch (Exception e) {
            // A failure mid-loop returns the rows collected so far.
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return (List)list;
      }
   }

   public static long getVideoTotalSize() {
      if(resolver == null) {
         return 0L;
      } else {
         long size = 0L;
         Cursor cursor = null;

         try {
            String[] projection = new String[]{String.format("sum(%s)", new Object[]{"_size"})};
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, (String)null);
            cursor.moveToFirst();
            // Reads the single aggregate value; on failure the total stays 0.
            size = cursor.getLong(0);
         } catch (Exception e) {
            ;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         return size;
      }
   }

   @Override
   public void onToggled(boolean isActive) {
      // Static, so this affects every listing in the process; once false it stays false until
      // toggled back on.
      running = isActive;
   }
}
