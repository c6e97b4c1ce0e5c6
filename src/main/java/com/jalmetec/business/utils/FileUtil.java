/*
 * Reads a whole file into memory through a 4 KB buffer.
 */
package com.jalmetec.business.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 将整个文件读为byte数组
     * @param file 源文件
     * @return byte 数组；文件不存在时为空数组
     */
    public static byte[] toBytes(File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null or missing file gives an empty array, never null.
        if (file == null || !file.exists()) return baos.toByteArray();

        byte[] buf = new byte[1024 * 4];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Only the i bytes filled on each read are copied; a 10,000-byte file reads as 4096,
            // 4096 and 1808.
            for (int i; (i = fis.read(buf)) != -1; ) baos.write(buf, 0, i);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fis stays null when opening failed, leaving nothing to close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a read error this returns what was read so far.
        return baos.toByteArray();
    }
}
