package app.filter.video;

import android.text.TextUtils;

import app.recover.model.ScanResult;
import app.util.AlbumScanner;
import app.util.ErrorLogger;

/**
 * 根据来源应用、路径或扩展名对文件进行分类的工具类。
 * <p>
 * {@link ScanResult} 按照 {@link FileExtension } 系列确定其类型的分类。
 */
public class FileCategoryUtils extends CommonStrings {

    /**
     * 用于获取文件来源
     *
     * @return 文件来源{@link ChatApp} 的名称
     */
    public static String getSourceLabel(ScanResult item) {
        try {
            String path = item.path;
            // A null path throws here, and the catch below returns Other.
            if (path.isEmpty()) {
                return FileCategoryUtils.OTHER_LABEL;
            }

            // chat apps
            for (ChatApp app : ChatApp.values()) {
                if (path.contains(app.packageName)) {
                    return app.appName;
                }
            }

            // thumbnails
            if (path.contains("Thumbnail")) {
                return "Thumbnail";
            }

            // album
            if (AlbumScanner.INSTANCE.hasCachedFile(item.path, item.name)) {
                return "Album";
            }
            return FileCategoryUtils.OTHER_LABEL;
        } catch (Exception e) {
            return FileCategoryUtils.OTHER_LABEL;
        }
    }

    /**
     * 根据传入的类型，获取文件扩展名或来源分类的标签。
     *
     * @param item 文件
     * @param type 文件类型
     * @return 过滤的标签值
     */
    public static String getLabelByType(ScanResult item, int type) {
        switch (type) {
            // Type 3 is MediaFileCache. Every other type groups by source.
            case 3: // 按扩展名分类
                return getFileCategory(item);
            default: // 按来源应用、缩略图或相册分类
                return getSourceLabel(item);
        }
    }

    /**
     * 从文件名中获取文件扩展名并对其分类。
     *
     * @param item 构造的文件卡片
     * @return 该文件的类型{@link FileExtension}标签值
     */
    public static String getFileCategory(ScanResult item) {
        try {

            // A name without a dot comes back whole, and fromExtension usually maps that to Other.
            String ext = FileExtension.getExtension(item);
            if (TextUtils.isEmpty(ext)) {
                return CommonStrings.OTHER_LABEL;
            }

            // A known extension returns the enum name, e.g. "docx" → "doc". An unknown one returns
            // the localized OTHER_LABEL, not Other.name().
            return FileExtension.fromExtension(ext);
        } catch (Exception e) {
            return CommonStrings.OTHER_LABEL;
        }
    }

    /**
     * 常见Apps
     */
    public enum ChatApp {
        // WhatsApp 商业版应用
        WhatsApp_Business("com.whatsapp.w4b", "WhatsApp Business"),

        // Twitter APP
        Twitter("com.twitter.android", "Twitter"),

        // Facebook APP
        Facebook("com.facebook.katana", "Facebook"),

        // Messenger APP
        Messenger("com.facebook.orca", "Messenger"),

        // Instagram APP
        Instagram("com.instagram.android", "Instagram"),

        // WeChat APP
        WeChat("com.tencent.mm", "WeChat"),

        // QQ APP
        QQ("com.tencent.mobileqq", "QQ"),

        // Viber APP
        Viber("com.viber.voip", "Viber"),

        // LINE APP
        LINE("jp.naver.line.android", "LINE");

        /**
         * packageName is matched as a substring of the file path, not against an installed app.
         */
        public final String packageName;

        public final String appName;

        ChatApp(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }
    }

    /**
     * 按扩展名划分的文件类型
     */
    public enum FileExtension {

        // 所有文件
        All,
        // Word 文档，包括 .doc, .docx, .wps 这些扩展
        doc,
        // PowerPoint 文档，包括 .ppt, .pptx 这些扩展名的文件。
        ppt,
        // Excel 文档，包括 .xls, .xlsx 这些扩展名的文件。
        xls,
        // 压缩文件，包括 .zip, 这些扩展名的文件。
        zip,
        // 压缩文件，包括 .rar, 这些扩展名的文件。
        rar,
        // Android 应用程序文件，包括 .apk 这些扩展名的文件。
        apk,
        // 文本文件，通常是 .txt 扩展名的文件。
        txt,
        // 其他类型的文件，不属于上述分类的文件。
        Other;

        /**
         * 通过传入的 ScanResult参数，获取文件的扩展名。
         *
         * @param item 扫描的数据
         * @return 分割文件的扩展名
         */
        public static String getExtension(ScanResult item) {
            try {
                String name = item.name;
                // Only the text after the last dot is used, e.g. "a.tar.zip" → "zip".
                return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : name;
            } catch (Exception e) {
                ErrorLogger.logError(e);
                return "";
            }
        }


        public static String fromExtension(String ext) {
            // Matching is exact and case-sensitive, so "DOCX" maps to Other. A null ext would
            // throw, which is why the caller checks for empty first.
            switch (ext) {
                case "doc":
                case "docx":
                case "wps":
                    return doc.name();
                case "ppt":
                case "pptx":
                    return ppt.name();
                case "xls":
                case "xlsx":
                    return xls.name();
                case "zip":
                    return zip.name();
                case "rar":
                    return rar.name();
                case "apk":
                    return apk.name();
                case "txt":
                    return txt.name();
                default:
                    return OTHER_LABEL;
            }
        }
    }
}
