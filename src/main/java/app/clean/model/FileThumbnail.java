/*
 * Pairs a File with its Bitmap preview and two separate flags, checked and selected, each kept in
 * a public field with a getter and a setter.
 */
package app.clean.model;

import android.graphics.Bitmap;

import java.io.File;

public class FileThumbnail {

	public File file;
	public Bitmap thumbnail;
	public boolean checked;
	public boolean selected;

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public File getFile() {
		return file;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
