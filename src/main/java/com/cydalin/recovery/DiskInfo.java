/*
 * Plain holder for one file entry (path, name, fullpath, ext, type, size, mtime); RecoveryHelper's
 * static native list calls return arrays of it.
 */
package com.cydalin.recovery;

public class DiskInfo{
	public int type;
	public String path;
	public long size,mtime;
	public String name;
	public String fullpath;
	public String ext;
	
	public DiskInfo(String path, int type, String ext, String name, String fullpath, long size, long mtime){
		this.path = path;
		this.type = type;
		this.name = name;
		this.fullpath = fullpath;
		this.size = size;
		this.mtime = mtime;
		this.ext = ext;
	}
	
}
