/*
 * Carries one row of a download-record table: mapFromCursor fills twenty-four fields from the
 * same-named columns of the cursor's current row, and the paired getters and chained setters read
 * or replace them one at a time.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

/**
 * No constructor sets values, so a fresh instance has every field null until mapFromCursor or the
 * setters fill it; because the fields are wrapper types, a caller can tell a field that was never
 * set from a stored zero.
 */
public class FileDownloadInfo implements CursorMapper {
    /**
     * downloadId and sysDownloadId are Longs read with getLong, so they can hold values wider than
     * an int.
     */
    private Long downloadId;
    private String downloadKey;
    private String fileName;
    private String filePath;
    /**
     * status and the other Integer fields are filled by getInt; their numeric codes are stored
     * exactly as read, with no check of range or meaning in this class.
     */
    private Integer status;
    private Integer isNotified;
    private String md5;
    private String downloadUrl;
    private Integer source;
    private String filePathFromURI;
    private String fromAppId;
    private Integer isGameFile;
    private Integer autoInstall;
    private Integer fileType;
    private String appId;

    /**
     * Fields from packageName down to hasReported are mapped the same way as those above; the
     * class treats every column alike and keeps no rules between them.
     */
    private String packageName;
    private Integer downloaderType;
    private String extInfo;
    private Integer downloadUrlHashCode;
    private Integer showNotification;
    private Long sysDownloadId;
    private Integer hasReported;

    /**
     * totalSize and downloadedSize are independent values; nothing here ties downloadedSize to
     * totalSize, so a caller computing progress, such as 512 of 2048 bytes giving 25%, has to
     * handle a zero or null total itself.
     */
    private Long totalSize;
    private Long downloadedSize;

    public Long getDownloadId() {
        return downloadId;
    }

    /**
     * Like every setter here, it stores the value as given, null included, and returns this so
     * calls can chain.
     */
    public FileDownloadInfo setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public FileDownloadInfo setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public FileDownloadInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileDownloadInfo setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public FileDownloadInfo setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getIsNotified() {
        return isNotified;
    }

    public FileDownloadInfo setIsNotified(Integer isNotified) {
        this.isNotified = isNotified;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public FileDownloadInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public FileDownloadInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public Integer getSource() {
        return source;
    }

    public FileDownloadInfo setSource(Integer source) {
        this.source = source;
        return this;
    }

    public String getFilePathFromURI() {
        return filePathFromURI;
    }

    public FileDownloadInfo setFilePathFromURI(String filePathFromURI) {
        this.filePathFromURI = filePathFromURI;
        return this;
    }

    public String getFromAppId() {
        return fromAppId;
    }

    public FileDownloadInfo setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
        return this;
    }

    public Integer getIsGameFile() {
        return isGameFile;
    }

    public FileDownloadInfo setIsGameFile(Integer isGameFile) {
        this.isGameFile = isGameFile;
        return this;
    }

    public Integer getAutoInstall() {
        return autoInstall;
    }

    public FileDownloadInfo setAutoInstall(Integer autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public Integer getFileType() {
        return fileType;
    }

    public FileDownloadInfo setFileType(Integer fileType) {
        this.fileType = fileType;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public FileDownloadInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public FileDownloadInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Integer getDownloaderType() {
        return downloaderType;
    }

    public FileDownloadInfo setDownloaderType(Integer downloaderType) {
        this.downloaderType = downloaderType;
        return this;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public FileDownloadInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public Integer getDownloadUrlHashCode() {
        return downloadUrlHashCode;
    }

    public FileDownloadInfo setDownloadUrlHashCode(Integer downloadUrlHashCode) {
        this.downloadUrlHashCode = downloadUrlHashCode;
        return this;
    }

    public Integer getShowNotification() {
        return showNotification;
    }

    public FileDownloadInfo setShowNotification(Integer showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public Long getSysDownloadId() {
        return sysDownloadId;
    }

    public FileDownloadInfo setSysDownloadId(Long sysDownloadId) {
        this.sysDownloadId = sysDownloadId;
        return this;
    }

    public Integer getHasReported() {
        return hasReported;
    }

    public FileDownloadInfo setHasReported(Integer hasReported) {
        this.hasReported = hasReported;
        return this;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public FileDownloadInfo setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public Long getDownloadedSize() {
        return downloadedSize;
    }

    public FileDownloadInfo setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
        return this;
    }

    /**
     * Copies the current row only, so the cursor must already be on a row, for example after
     * moveToNext() returned true. Each column is found by name with getColumnIndex, which returns
     * -1 for a name the query did not select, so all twenty-four names must be present in the
     * query's result.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
        downloadKey = cursor.getString(cursor.getColumnIndex("downloadKey"));
        fileName = cursor.getString(cursor.getColumnIndex("fileName"));
        filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        isNotified = cursor.getInt(cursor.getColumnIndex("isNotified"));
        md5 = cursor.getString(cursor.getColumnIndex("md5"));
        downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
        source = cursor.getInt(cursor.getColumnIndex("source"));
        filePathFromURI = cursor.getString(cursor.getColumnIndex("filePathFromURI"));
        fromAppId = cursor.getString(cursor.getColumnIndex("fromAppId"));
        isGameFile = cursor.getInt(cursor.getColumnIndex("isGameFile"));
        autoInstall = cursor.getInt(cursor.getColumnIndex("autoInstall"));
        fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
        appId = cursor.getString(cursor.getColumnIndex("appId"));
        packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        downloaderType = cursor.getInt(cursor.getColumnIndex("downloaderType"));
        extInfo = cursor.getString(cursor.getColumnIndex("extInfo"));
        // downloadUrlHashCode is taken as stored and not recomputed from downloadUrl, so the two
        // agree only as far as the row itself makes them agree.
        downloadUrlHashCode = cursor.getInt(cursor.getColumnIndex("downloadUrlHashCode"));
        showNotification = cursor.getInt(cursor.getColumnIndex("showNotification"));
        sysDownloadId = cursor.getLong(cursor.getColumnIndex("sysDownloadId"));
        hasReported = cursor.getInt(cursor.getColumnIndex("hasReported"));
        // getLong yields a primitive that is boxed, so after mapping these sizes are never null;
        // what a null column value turns into is left to the Cursor implementation.
        totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
        downloadedSize = cursor.getLong(cursor.getColumnIndex("downloadedSize"));
    }
}
