/*
 * A mutable record of one PDF file: its name, path, size as a long, the time text and a select
 * flag that starts false. Setters store values as given; nothing here keeps select in step with
 * any other state, and fileSize carries no unit in this code.
 */
package com.melvivel.bean;

/**
 * A PDF file found on the device (time is "yyyy-MM-dd HH:mm", so it sorts as text).
 */
public class PDFFileInfo {

    private String fileName;
    private String filePath;
    private long fileSize;
    private String time;
    private boolean select;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
