/*
 * Serializable record for one folder or media entry, whose photos list, counters and flags the
 * adapters read and write directly. Nothing here ties the fields together: photoCount,
 * selectedCount and selected are set apart from the photos list. Callers that change one must
 * update the others themselves.
 */
package media.query;

import java.io.Serializable;
import java.util.List;

public class GalleryFolder implements Serializable {
    
    private String path;
    private String folderName;
	private String subtitle;
	private String packageName;
    private List<DocumentItem> photos;
    private int photoCount;
	/**
	 * The adapters treat 0 as nothing selected and a value equal to the photo count as fully
	 * selected.
	 */
	private int selectedCount;
	private long size;
    private long date;
    private boolean selected;
	private int type;
    
    public String getFolderName() {
        return folderName;
    }
    
    public int getPhotoCount() {
        return photoCount;
    }

	public String getSubtitle() {
		return subtitle;
	}

	public int getType() {
		return type;
	}

    /**
     * Returns the stored list itself, so edits through it change this folder.
     */
    public List<DocumentItem> getPhotos() {
        return photos;
    }
    
    public long getDate() {
        return date;
    }

	public String getPath() {
		return path;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public long getSize() {
		return size;
	}

	public boolean isSelected() { return selected; }

	public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
    
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setType(int type) {
		this.type = type;
	}

    public void setPhotos(List<DocumentItem> photos) {
        this.photos = photos;
    }

    public void setDate(long date) {
        this.date = date;
    }
    
    public void setPath(String path) {
        this.path = path;
    }

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
