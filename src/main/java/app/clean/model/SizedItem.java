/*
 * Base class holding a size as a long, unlike AppEntry's text size.
 */
package app.clean.model;

public class SizedItem {
	public long size;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
