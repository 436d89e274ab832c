/*
 * Writes text to a file path, replacing any earlier content, and reports success as a boolean
 * instead of throwing.
 */
package com.ew.logbubble.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    /**
     * 把字符串写入文件(覆盖), 目录不存在时自动创建
     * @return 是否写入成功
     */
    public static boolean writeStringToFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created, and if mkdirs fails the method returns false
        // before opening anything. A bare file name has a null parent and skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(content);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }
}
