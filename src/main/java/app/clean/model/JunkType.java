package app.clean.model;

/**
 * Junk kinds. Names are used as spelled, because renaming changes name() and valueOf().
 */
public enum JunkType{
	
	EMPTEY,//空文件夹
	LARAGE,//大文件
	APK,//无效apk
	CACHE//缓存
}
