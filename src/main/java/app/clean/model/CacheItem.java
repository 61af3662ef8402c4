/*
 * A cleanable cache entry with a title, summary, path, category and sort position, sized through
 * SizedItem's long byte field.
 */
package app.clean.model;

public class CacheItem extends SizedItem{
	/**
	 * count, category and description have setters only, so readers use the public fields.
	 */
	public int count;
	public String summary;
	public String path;
	public int sortOrder;
	public String title;
	public String category;
	public String description;
	
	public String getSummary() {
		return summary;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public void setCount(int count){
		this.count = count;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCategory(String category){
		this.category = category;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
