/*
 * Creates a directory together with any missing parent directories.
 */
package com.app.yz.BZProject.tool.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtil {

    /**
     * 创建文件夹（含上级目录），已存在时不做处理
     *
     * @return 文件夹是否存在
     */
    public static boolean createFolder(String path) {
        if (StrUtil.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        if (folder.isDirectory()) {
            return true;
        }
        // mkdirs returns false when creation fails, including when the path already exists as a
        // regular file.
        return folder.mkdirs();
    }
}
