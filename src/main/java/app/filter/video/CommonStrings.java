package app.filter.video;

import com.cydalin.drfoneapp.R;

import app.util.ResourceUtils;

/**
 * 通用文件过滤工具基类，存放常用字符串常量
 * <p>
 * 该类包含字符串常量字段，供 {@link FileCategoryUtils} 和 {@link SizeFilterUtils} 等使用，避免重复定义
 */
public class CommonStrings {

    /**
     * 常量：全部
     */
    public static final String ALL_LABEL = ResourceUtils.getString(R.string.all);

    /**
     * 常量：其他
     */
    public static final String OTHER_LABEL = ResourceUtils.getString(R.string.other);
}
