/*
 * Holds the columns of one row read from a Cursor, including a raw byte blob, in boxed fields that
 * start as null. mapFromCursor fills every field from the cursor's current row, after which the
 * setters, each returning this, let callers change several values in one chained expression.
 * Getters hand back the stored values as they are, with no copying or defaults. The blob field
 * carries a Gson Expose annotation that decides its part in JSON conversion when Gson is
 * configured to read such annotations.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

import com.google.gson.annotations.Expose;

public class VideoInfo2 implements CursorMapper {
    private String filename;
    // 消息的svrid
    private Long msgsvrid;
    // 文件当前大小
    private Integer filenowsize;
    private Integer totallen;
    private Integer thumblen;
    private Integer status;
    private Long createtime;
    private Long lastmodifytime;
    // 下载时间
    private Long downloadtime;
    private Integer videolength;
    // 消息的msglocalid
    private Integer msglocalid;
    private Integer nettimes;
    private Integer cameratype;
    private String user;
    private String human;
    private Integer reserved1;
    private Integer reserved2;
    private String reserved3;
    private String reserved4;
    private Integer videofuncflag;
    private Long masssendid;
    private String masssendlist;
    /**
     * Gson reads this annotation only when its builder calls excludeFieldsWithoutExposeAnnotation;
     * with both flags false the field then takes no part in either serialising or deserialising.
     */
    @Expose(serialize = false, deserialize = false)
    private byte[] streamvideo;
    private String videomd5;
    private String clientid;
    private Integer netoffset;

    public String getFilename() {
        return filename;
    }

    /**
     * Returns this rather than void so calls can be chained, as in new
     * VideoInfo2().setFilename(name).setUser(user); every setter in the class follows the same
     * pattern.
     */
    public VideoInfo2 setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public String getClientid() {
        return clientid;
    }

    public VideoInfo2 setClientid(String clientid) {
        this.clientid = clientid;
        return this;
    }

    public Long getMsgsvrid() {
        return msgsvrid;
    }

    public VideoInfo2 setMsgsvrid(Long msgsvrid) {
        this.msgsvrid = msgsvrid;
        return this;
    }

    public Integer getNetoffset() {
        return netoffset;
    }

    public VideoInfo2 setNetoffset(Integer netoffset) {
        this.netoffset = netoffset;
        return this;
    }

    public Integer getFilenowsize() {
        return filenowsize;
    }

    public VideoInfo2 setFilenowsize(Integer filenowsize) {
        this.filenowsize = filenowsize;
        return this;
    }

    public Integer getTotallen() {
        return totallen;
    }

    public VideoInfo2 setTotallen(Integer totallen) {
        this.totallen = totallen;
        return this;
    }

    public Integer getThumblen() {
        return thumblen;
    }

    public VideoInfo2 setThumblen(Integer thumblen) {
        this.thumblen = thumblen;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public VideoInfo2 setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public VideoInfo2 setCreatetime(Long createtime) {
        this.createtime = createtime;
        return this;
    }

    public Long getLastmodifytime() {
        return lastmodifytime;
    }

    public VideoInfo2 setLastmodifytime(Long lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
        return this;
    }

    public Long getDownloadtime() {
        return downloadtime;
    }

    public VideoInfo2 setDownloadtime(Long downloadtime) {
        this.downloadtime = downloadtime;
        return this;
    }

    public Integer getVideolength() {
        return videolength;
    }

    public VideoInfo2 setVideolength(Integer videolength) {
        this.videolength = videolength;
        return this;
    }

    public Integer getMsglocalid() {
        return msglocalid;
    }

    public VideoInfo2 setMsglocalid(Integer msglocalid) {
        this.msglocalid = msglocalid;
        return this;
    }

    public Integer getNettimes() {
        return nettimes;
    }

    public VideoInfo2 setNettimes(Integer nettimes) {
        this.nettimes = nettimes;
        return this;
    }

    public Integer getCameratype() {
        return cameratype;
    }

    public VideoInfo2 setCameratype(Integer cameratype) {
        this.cameratype = cameratype;
        return this;
    }

    public String getUser() {
        return user;
    }

    public VideoInfo2 setUser(String user) {
        this.user = user;
        return this;
    }

    public String getHuman() {
        return human;
    }

    public VideoInfo2 setHuman(String human) {
        this.human = human;
        return this;
    }

    public Integer getReserved1() {
        return reserved1;
    }

    public VideoInfo2 setReserved1(Integer reserved1) {
        this.reserved1 = reserved1;
        return this;
    }

    public Integer getReserved2() {
        return reserved2;
    }

    public VideoInfo2 setReserved2(Integer reserved2) {
        this.reserved2 = reserved2;
        return this;
    }

    public String getReserved3() {
        return reserved3;
    }

    public VideoInfo2 setReserved3(String reserved3) {
        this.reserved3 = reserved3;
        return this;
    }

    public String getReserved4() {
        return reserved4;
    }

    public VideoInfo2 setReserved4(String reserved4) {
        this.reserved4 = reserved4;
        return this;
    }

    public Integer getVideofuncflag() {
        return videofuncflag;
    }

    public VideoInfo2 setVideofuncflag(Integer videofuncflag) {
        this.videofuncflag = videofuncflag;
        return this;
    }

    public Long getMasssendid() {
        return masssendid;
    }

    public VideoInfo2 setMasssendid(Long masssendid) {
        this.masssendid = masssendid;
        return this;
    }

    public String getMasssendlist() {
        return masssendlist;
    }

    public VideoInfo2 setMasssendlist(String masssendlist) {
        this.masssendlist = masssendlist;
        return this;
    }

    public String getVideomd5() {
        return videomd5;
    }

    public VideoInfo2 setVideomd5(String videomd5) {
        this.videomd5 = videomd5;
        return this;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its bytes are seen through
     * this object; setStreamvideo likewise keeps the caller's array rather than a copy.
     */
    public byte[] getStreamvideo() {
        return streamvideo;
    }

    public VideoInfo2 setStreamvideo(byte[] streamvideo) {
        this.streamvideo = streamvideo;
        return this;
    }

    /**
     * Reads the row the cursor currently points at and does not move the cursor, so the caller
     * must position it first, for example by looping while moveToNext returns true. Each
     * getColumnIndex call resolves a column by the literal name given, and returns -1 for a name
     * the result set lacks.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        filename = cursor.getString(cursor.getColumnIndex("filename"));
        // clientid and netoffset are read right after filename although they are declared last;
        // the reads are independent, so their order has no effect.
        clientid = cursor.getString(cursor.getColumnIndex("clientid"));
        // getLong and getInt results are autoboxed, so after this method every numeric field holds
        // a value rather than null, even if a setter had set it to null before.
        msgsvrid = cursor.getLong(cursor.getColumnIndex("msgsvrid"));
        netoffset = cursor.getInt(cursor.getColumnIndex("netoffset"));
        filenowsize = cursor.getInt(cursor.getColumnIndex("filenowsize"));
        totallen = cursor.getInt(cursor.getColumnIndex("totallen"));
        thumblen = cursor.getInt(cursor.getColumnIndex("thumblen"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        createtime = cursor.getLong(cursor.getColumnIndex("createtime"));
        lastmodifytime = cursor.getLong(cursor.getColumnIndex("lastmodifytime"));
        downloadtime = cursor.getLong(cursor.getColumnIndex("downloadtime"));
        videolength = cursor.getInt(cursor.getColumnIndex("videolength"));
        // Read with getInt into an Integer, unlike msgsvrid above which uses getLong into a Long,
        // so this field cannot hold a value outside the int range.
        msglocalid = cursor.getInt(cursor.getColumnIndex("msglocalid"));
        nettimes = cursor.getInt(cursor.getColumnIndex("nettimes"));
        cameratype = cursor.getInt(cursor.getColumnIndex("cameratype"));
        user = cursor.getString(cursor.getColumnIndex("user"));
        human = cursor.getString(cursor.getColumnIndex("human"));
        reserved1 = cursor.getInt(cursor.getColumnIndex("reserved1"));
        reserved2 = cursor.getInt(cursor.getColumnIndex("reserved2"));
        reserved3 = cursor.getString(cursor.getColumnIndex("reserved3"));
        reserved4 = cursor.getString(cursor.getColumnIndex("reserved4"));
        videofuncflag = cursor.getInt(cursor.getColumnIndex("videofuncflag"));
        masssendid = cursor.getLong(cursor.getColumnIndex("masssendid"));
        masssendlist = cursor.getString(cursor.getColumnIndex("masssendlist"));
        videomd5 = cursor.getString(cursor.getColumnIndex("videomd5"));
        // The whole blob returned by getBlob stays in memory for as long as this object is
        // reachable.
        streamvideo = cursor.getBlob(cursor.getColumnIndex("streamvideo"));
    }
}
