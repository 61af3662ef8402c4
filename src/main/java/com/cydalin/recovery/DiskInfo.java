package com.cydalin.recovery;

public class DiskInfo{
	public int type;
	public String path;
	public long size,mtime;
	public String name;
	public String fullpath;
	public String ext;
	
	/**
	 * Argument order differs from field order: ext comes third, before name.
	 */
	public DiskInfo(String path, int type, String ext, String name2, String fullpath2, long size2, long mtime2){
		this.path = path;
		this.type = type;
		this.name = name2;
		this.fullpath = fullpath2;
		this.size = size2;
		this.mtime = mtime2;
		this.ext = ext;
	}
	
}
