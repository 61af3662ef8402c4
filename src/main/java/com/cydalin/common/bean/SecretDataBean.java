package com.cydalin.common.bean;

import java.io.File;

/**
 * 说明：隐私空间里的一个文件
 * (图片、视频)
 */
public class SecretDataBean extends AlbumDataBean {

    public SecretDataBean(File file, boolean isVideo) {
        // size and date are what the vault compares to see whether a cached entry is unchanged
        super(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified(), isVideo);
    }
}
