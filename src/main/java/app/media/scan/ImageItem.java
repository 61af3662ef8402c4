/*
 * Holds one media-store image: id, file path, size, orientation, capture time and bucket name,
 * plus selected and groupIndex, which are set by selection code and by DuplicateFinder. Identity
 * is the media-store id alone. loadThumbnail and loadMiniThumbnail fetch preview bitmaps from
 * MediaStore and return null when the file is gone.
 */
package app.media.scan;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageItem extends Album implements Serializable {
    public int id;
    public String path;
    public String dateLabel;
    public int orientation;
    public long dateTaken;
    public Boolean selected = false;
    public int groupIndex;
    public long size;
    public String thumbnailPath;
    public String bucketName;
    public ImageItem(int id, String path, long size, int orientation, long dateTaken, String bucketName) {
        this.id = id;
        this.path = path;

        this.orientation = orientation;
        this.dateTaken = dateTaken;
        this.bucketName = bucketName;
        this.size = size;

        // Reads dateTaken as epoch milliseconds and formats it as day.month.year in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        dateLabel = sdf.format(new Date(dateTaken));
    }

    /**
     * Same as the other constructor, but bucketName stays null.
     */
    public ImageItem(int id, String path, long size, int orientation, long dateTaken) {
        this.id = id;
        this.path = path;
        this.orientation = orientation;
        this.dateTaken = dateTaken;

        this.size = size;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        dateLabel = sdf.format(new Date(dateTaken));
    }


    public String getPath() {
        return path;
    }

    public Boolean getSelected() {
        return  selected;
    }

    public void setSelected(Boolean isItemSelected) {
        selected = isItemSelected;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the id only, matching hashCode, so collections treat two items with the
        // same id as one.
        ImageItem that = (ImageItem) o;
        return (this.id == that.id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    public Bitmap loadMiniThumbnail(ContentResolver contentResolver) {

        // Returns null before querying MediaStore if the file is no longer on disk.
        if ((new File(path)).exists() == false) {
            return null;
        }
        Bitmap Thumb = MediaStore.Images.Thumbnails.getThumbnail(
                contentResolver,
                id,
                MediaStore.Images.Thumbnails.MICRO_KIND,
                null );

        return Thumb;
    }
    public Bitmap loadThumbnail(ContentResolver contentResolver) {
        long t = System.currentTimeMillis();
        if( (new File(path)).exists() == false) {
            return null;
        }

        try{
            Bitmap Thumb = MediaStore.Images.Thumbnails.getThumbnail(
                    contentResolver,
                    id,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null);

            long t2 = System.currentTimeMillis();
            if(Thumb == null) return null;
            // Halves each side, so a 512x384 thumbnail becomes 256x192. The unscaled bitmap is
            // recycled, and the caller owns the returned one.
            int dstWidth = (int)(Thumb.getWidth() * 0.5);
            int dstHeight = (int)(Thumb.getHeight() * 0.5);

            String loadTime = "getThumbnail " + path + " " + (t2 - t) + " ms";
            Bitmap bm = Bitmap.createScaledBitmap(Thumb, dstWidth, dstHeight, false);
            Thumb.recycle();
            String scaleTime = "getThumbnail 2" + path + " " + (System.currentTimeMillis() - t2) + " ms";
            return bm;
        }catch (IllegalStateException e){
            e.toString();
            return null;
        }catch (SecurityException e){
            return null;
        }
    }
    public String getThumbnailPath(){
        return thumbnailPath;
    }
}
