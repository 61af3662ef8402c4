/*
 * Puts a file size into a range and names it with one of three label sets, chosen by type ID: 1,
 * 3, or any other. getSizeLabels gives the filter's options and getSizeLabel gives the label of
 * one file. The strings must match exactly, since FilterStore keeps a file only when its label
 * equals the chosen option. Index 0 of each option list is All, which the filter treats as no size
 * limit.
 */
package app.filter.video;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据文件类型将文件大小分为不同的类别
 *
 * @see #getSizeLabels(int)  工具类初始化默认的标签
 */
public class SizeFilterUtils extends CommonStrings {

    /**
     * 获取对应标签
     */
    public static List<String> getSizeLabels(int type) {

        List<String> list = new ArrayList<>();
        switch (type) {
            case 1:
                // 所有文件
                list.add(ALL_LABEL);
                // 小于10MB的文件
                list.add("<10MB");
                // 10MB到100MB的文件
                list.add("10MB~100MB");
                // 100MB到500MB的文件
                list.add("100MB~500MB");
                // 其他
                list.add(OTHER_LABEL);

                break;
            case 3:
                // 所有的文件
                list.add(ALL_LABEL);
                // 小于1MB的文件
                list.add("<1MB");
                // 1MB到10MB的文件
                list.add("1MB~10MB");
                // 10MB到100MB的文件
                list.add("10MB~100MB");
                // 其他
                list.add(OTHER_LABEL);

                break;
            default:
                // 所有的文件
                list.add(ALL_LABEL);
                // 小于10KB的文件
                list.add("<10KB");
                // 10KB到1MB的文件
                list.add("10KB~1MB");
                // 1MB到10MB的文件
                list.add("1MB~10MB");
                // 其他
                list.add(OTHER_LABEL);
                break;
        }

        return list;
    }

    /**
     * 默认获取对应的标签
     *
     * @param size 文件大小
     * @param type 文件类型
     * @return 标签字符串
     * @see #getLargeSizeLabel(long)
     * @see #getMediumSizeLabel(long)
     * @see #getSmallSizeLabel(long)
     */
    public static String getSizeLabel(long size, int type) {
        switch (type) {
            case 1:
                return getLargeSizeLabel(size);
            case 3:
                return getMediumSizeLabel(size);
            default:
                return getSmallSizeLabel(size);
        }
    }

    /**
     * 获取类型1列表各项标签
     */
    public static String getLargeSizeLabel(long size) {
        // For type 1 the three smallest ranges merge into <10MB, and anything over 500 MiB is
        // Other. For example, 5,000,000 bytes falls in In10MB and reads <10MB.
        SizeRange range = getSizeRange(size);
        if (range == SizeRange.In10KB || range == SizeRange.In1MB || range == SizeRange.In10MB) {
            return "<10MB";
        } else if (range == SizeRange.In100MB) {
            return "10MB~100MB";
        } else if (range == SizeRange.In500MB) {
            return "100MB~500MB";
        }
        return OTHER_LABEL;
    }

    /**
     * 获取类型3列表各项标签
     */
    public static String getMediumSizeLabel(long size) {
        // For type 3, sizes up to 1 MiB read <1MB and anything over 100 MiB is Other; 5,000,000
        // bytes reads 1MB~10MB.
        SizeRange range = getSizeRange(size);
        if (range == SizeRange.In10KB || range == SizeRange.In1MB) {
            return "<1MB";
        } else if (range == SizeRange.In10MB) {
            return "1MB~10MB";
        } else if (range == SizeRange.In100MB) {
            return "10MB~100MB";
        }
        return OTHER_LABEL;
    }

    /**
     * 获取其他类型列表各项标签
     */
    public static String getSmallSizeLabel(long size) {
        // Anything over 10 MiB is Other here, so a 50,000,000 byte file fits no named range.
        SizeRange range = getSizeRange(size);
        if (range == SizeRange.In10KB) {
            return "<10KB";
        } else if (range == SizeRange.In1MB) {
            return "10KB~1MB";
        } else if (range == SizeRange.In10MB) {
            return "1MB~10MB";
        }
        return OTHER_LABEL;
    }

    /**
     * 返回长度所属的最小大小范围，超过500MB时返回{@link SizeRange#Other}。
     */
    public static SizeRange getSizeRange(long length) {
        // Each bound is inclusive and the checks go from smallest up, so exactly 10,240 bytes is
        // still In10KB, and zero or negative sizes land there too. Unit_1KB is never returned.
        if (length <= SizeRange.In10KB.maxBytes) {
            return SizeRange.In10KB;
        }
        if (length <= SizeRange.In1MB.maxBytes) {
            return SizeRange.In1MB;
        }
        if (length <= SizeRange.In10MB.maxBytes) {
            return SizeRange.In10MB;
        }
        if (length <= SizeRange.In100MB.maxBytes) {
            return SizeRange.In100MB;
        }
        if (length <= SizeRange.In500MB.maxBytes) {
            return SizeRange.In500MB;
        }
        return SizeRange.Other;
    }

    /**
     * 文件大小范围，按10KB、1MB、10MB、100MB和500MB的上限划分。
     */
    public enum SizeRange {

        /**
         * Each constant builds on constants declared above it, which are already set when it is
         * created. The bounds are 1,024, 10,240, 1,048,576, 10,485,760, 104,857,600 and
         * 524,288,000 bytes, so MB here means 1,048,576 bytes.
         */
        Unit_1KB(1024),
        In10KB(Unit_1KB.maxBytes * 10),
        In1MB(Unit_1KB.maxBytes * 1024),
        In10MB(In1MB.maxBytes * 10),
        In100MB(In1MB.maxBytes * 100),
        In500MB(In1MB.maxBytes * 500),

        /**
         * Other holds -1 and is never used as a bound; getSizeRange returns it for any size past
         * In500MB.
         */
        Other(-1L); // 其它大小的文件

        public final long maxBytes;


        SizeRange(long bytes) {
            maxBytes = bytes;
        }
    }
}
