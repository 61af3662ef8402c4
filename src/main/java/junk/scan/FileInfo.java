/*
 * Holds one junk-file record: JunkFileStore fills the ids and folder name from a fileinfo row,
 * then resolves packageName and typeName by looking those ids up in its app and type maps.
 */
package junk.scan;

/**
 * 文件信息实体类
 */

public class FileInfo {
    // 应用的id
    public int appId;
    // 应用包名
    public String packageName;
    // 文件夹名
    public String folderName;
    // 路径id
    public int pathId;
    // 类型id
    public int typeId;
    // 类型名
    public String typeName;

    /**
     * Read as the lookup key for packageName after conversion to a string, so 7 becomes "7".
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
