/*
 * Builds a PDFFileInfo from a File's name, path, length and modification time, and formats byte
 * counts for display.
 */
package com.melvivel.util;

import com.melvivel.bean.PDFFileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PDF 文件信息
 */
public class PDFUtil {

    public static PDFFileInfo getFileInfoFromFile(File file) {
        PDFFileInfo info = new PDFFileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        // The modification time is shown in the device's time zone, to the minute.
        info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified())));
        return info;
    }

    /**
     * 文件大小显示为 B / KB / MB / GB
     */
    public static String FormetFileSize(long size) {
        // Each unit threshold is 1024 times the previous one, and results keep two decimals; for
        // example, 1 536 gives 1.50KB. Under 1024 bytes the plain count is shown.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
