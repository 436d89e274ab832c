/*
 * Formats byte counts as readable sizes, gathers every file in a directory tree into the caller's
 * list, and reads a whole file into a string in a given charset.
 */
package com.rensavex.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 字节数转为可读大小，例如 1.5MB
     */
    public static String formatSize(long size) {
        // Negative sizes also land here; for example, -5 gives -5B.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // One decimal with Locale.US, so the separator is always a dot; 1536 gives 1.5KB.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        // Sizes of 1024^3 bytes and more reach this branch; for example, 1610612736 gives 1.5GB.
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }

    /**
     * 递归列出目录下的所有文件，加入 files 并返回它
     */
    public static ArrayList<File> listFiles(String dir, ArrayList<File> files) {
        // listFiles returns null for a missing path, a non-directory or an I/O error, and those
        // add nothing. files must be non-null and receives only non-directory entries, depth
        // first.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    listFiles(child.getAbsolutePath(), files);
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public static String readFile(File file, String charset) {
        StringBuilder sb = new StringBuilder();
        Reader reader = null;
        try {
            InputStream is = new FileInputStream(file);
            reader = new InputStreamReader(is, charset);
            char[] buf = new char[4096];
            int len;
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
        } catch (IOException e) {
            // On error the text read so far is returned, or an empty string if the file could not
            // be opened.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the underlying stream; reader is still null if
            // opening failed.
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }
}
