/*
 * Holds one row of a 24-column table as strings, ints and longs, with one field for each column.
 * mapFromCursor copies each column by its exact name from the cursor's current row, and each
 * setter returns this, so values can be chained onto a hand-built instance. Nothing here validates
 * or combines values; each getter returns what was last mapped or set.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class EmojiGroupInfo implements CursorMapper {
    /**
     * String fields such as productID keep whatever the cursor returns, including null for a NULL
     * column.
     */
    private String productID;
    private String packIconUrl;
    private String packGrayIconUrl;
    private String packCoverUrl;
    private String packName;
    private String packDesc;
    private String packAuthInfo;
    /**
     * packPrice is kept as text, exactly as stored, with no numeric parsing.
     */
    private String packPrice;
    /**
     * The Integer fields are read with getInt. The boxed type lets a hand-built instance leave any
     * of them null.
     */
    private Integer packType;
    private Integer packFlag;
    /**
     * packExpire, packTimeStamp and lastUseTime are Long and read with getLong, so a stored value
     * like 5000000000, beyond int range, keeps its full size.
     */
    private Long packExpire;
    private Long packTimeStamp;
    private String packCopyright;
    private Integer type;
    private Integer status;
    private Integer sort;
    private Long lastUseTime;
    private Integer packStatus;
    private Integer flag;
    private Integer recommand;
    private Integer idx;
    private Integer sync;
    /**
     * These two fields start with capitals to match their column names, which mapFromCursor passes
     * verbatim. Their setters assign without "this." because the parameter names differ in case.
     */
    private String MutiLanName;
    private String BigIconUrl;

    public String getProductID() {
        return productID;
    }

    /**
     * Every setter returns this, so new EmojiGroupInfo().setProductID(id).setSort(2) sets both
     * fields and yields the same instance.
     */
    public EmojiGroupInfo setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public String getPackIconUrl() {
        return packIconUrl;
    }

    public EmojiGroupInfo setPackIconUrl(String packIconUrl) {
        this.packIconUrl = packIconUrl;
        return this;
    }

    public String getPackGrayIconUrl() {
        return packGrayIconUrl;
    }

    public EmojiGroupInfo setPackGrayIconUrl(String packGrayIconUrl) {
        this.packGrayIconUrl = packGrayIconUrl;
        return this;
    }

    public String getPackCoverUrl() {
        return packCoverUrl;
    }

    public EmojiGroupInfo setPackCoverUrl(String packCoverUrl) {
        this.packCoverUrl = packCoverUrl;
        return this;
    }

    public String getPackName() {
        return packName;
    }

    public EmojiGroupInfo setPackName(String packName) {
        this.packName = packName;
        return this;
    }

    public String getPackDesc() {
        return packDesc;
    }

    public EmojiGroupInfo setPackDesc(String packDesc) {
        this.packDesc = packDesc;
        return this;
    }

    public String getPackAuthInfo() {
        return packAuthInfo;
    }

    public EmojiGroupInfo setPackAuthInfo(String packAuthInfo) {
        this.packAuthInfo = packAuthInfo;
        return this;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public EmojiGroupInfo setPackPrice(String packPrice) {
        this.packPrice = packPrice;
        return this;
    }

    public Integer getPackType() {
        return packType;
    }

    public EmojiGroupInfo setPackType(Integer packType) {
        this.packType = packType;
        return this;
    }

    public Integer getPackFlag() {
        return packFlag;
    }

    public EmojiGroupInfo setPackFlag(Integer packFlag) {
        this.packFlag = packFlag;
        return this;
    }

    public Long getPackExpire() {
        return packExpire;
    }

    public EmojiGroupInfo setPackExpire(Long packExpire) {
        this.packExpire = packExpire;
        return this;
    }

    public Long getPackTimeStamp() {
        return packTimeStamp;
    }

    public EmojiGroupInfo setPackTimeStamp(Long packTimeStamp) {
        this.packTimeStamp = packTimeStamp;
        return this;
    }

    public String getPackCopyright() {
        return packCopyright;
    }

    public EmojiGroupInfo setPackCopyright(String packCopyright) {
        this.packCopyright = packCopyright;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public EmojiGroupInfo setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public EmojiGroupInfo setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public EmojiGroupInfo setSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public EmojiGroupInfo setLastUseTime(Long lastUseTime) {
        this.lastUseTime = lastUseTime;
        return this;
    }

    public Integer getPackStatus() {
        return packStatus;
    }

    public EmojiGroupInfo setPackStatus(Integer packStatus) {
        this.packStatus = packStatus;
        return this;
    }

    public Integer getFlag() {
        return flag;
    }

    public EmojiGroupInfo setFlag(Integer flag) {
        this.flag = flag;
        return this;
    }

    public Integer getRecommand() {
        return recommand;
    }

    public EmojiGroupInfo setRecommand(Integer recommand) {
        this.recommand = recommand;
        return this;
    }

    public Integer getIdx() {
        return idx;
    }

    public EmojiGroupInfo setIdx(Integer idx) {
        this.idx = idx;
        return this;
    }

    public Integer getSync() {
        return sync;
    }

    public EmojiGroupInfo setSync(Integer sync) {
        this.sync = sync;
        return this;
    }

    public String getMutiLanName() {
        return MutiLanName;
    }

    public EmojiGroupInfo setMutiLanName(String mutiLanName) {
        MutiLanName = mutiLanName;
        return this;
    }

    public String getBigIconUrl() {
        return BigIconUrl;
    }

    public EmojiGroupInfo setBigIconUrl(String bigIconUrl) {
        BigIconUrl = bigIconUrl;
        return this;
    }

    /**
     * Each of the 24 lookups calls getColumnIndex by name, so the query must select every column;
     * a missing one gives index -1. The cursor must already be on a row, since only its current
     * position is read. Int and long columns come back as primitives, so after mapping none of the
     * Integer or Long fields is null.
     */
    @Override
    public void mapFromCursor(Cursor c) {
        this.productID = c.getString(c.getColumnIndex("productID"));
        this.packIconUrl = c.getString(c.getColumnIndex("packIconUrl"));
        this.packGrayIconUrl = c.getString(c.getColumnIndex("packGrayIconUrl"));
        this.packCoverUrl = c.getString(c.getColumnIndex("packCoverUrl"));
        this.packName = c.getString(c.getColumnIndex("packName"));
        this.packDesc = c.getString(c.getColumnIndex("packDesc"));
        this.packAuthInfo = c.getString(c.getColumnIndex("packAuthInfo"));
        this.packPrice = c.getString(c.getColumnIndex("packPrice"));
        this.packType = c.getInt(c.getColumnIndex("packType"));
        this.packFlag = c.getInt(c.getColumnIndex("packFlag"));
        this.packExpire = c.getLong(c.getColumnIndex("packExpire"));
        this.packTimeStamp = c.getLong(c.getColumnIndex("packTimeStamp"));
        this.packCopyright = c.getString(c.getColumnIndex("packCopyright"));
        // type, status and sort are plain int columns. The order of these reads has no effect,
        // since every lookup is by name, not position.
        this.type = c.getInt(c.getColumnIndex("type"));
        this.status = c.getInt(c.getColumnIndex("status"));
        this.sort = c.getInt(c.getColumnIndex("sort"));
        this.lastUseTime = c.getLong(c.getColumnIndex("lastUseTime"));
        this.packStatus = c.getInt(c.getColumnIndex("packStatus"));
        this.flag = c.getInt(c.getColumnIndex("flag"));
        this.recommand = c.getInt(c.getColumnIndex("recommand"));
        this.idx = c.getInt(c.getColumnIndex("idx"));
        this.sync = c.getInt(c.getColumnIndex("sync"));
        this.MutiLanName = c.getString(c.getColumnIndex("MutiLanName"));
        this.BigIconUrl = c.getString(c.getColumnIndex("BigIconUrl"));
    }
}
