/*
 * Describes one recovered image candidate: its path, a head and tail index pair, pixel dimensions,
 * byte size with a display string, type, suffix, and select, position and price flags. The class
 * can be sent through a Parcel, serialized, sorted and used as a hash key. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. compareTo groups entries by
 * type before comparing size.
 */
package com.selvator.zhaopianhuifu.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;

import java.io.Serializable;

public class ImageInfo implements Parcelable, Comparable<ImageInfo>, Serializable {
    /**
     * Strings start empty and the enums start as UNKNOW/UNKNOWN, so a new object has no null
     * fields until a setter passes one.
     */
    private String imgPath = "";
    private long headIndex;
    private long tailIndex;
    private long imgWidth;
    private long imgHeight;
    private long imgSize;
    private String imgSizeStr = "";
    private ImageType imageType = ImageType.UNKNOW;
    private ImageSuffix imageSuffix = ImageSuffix.UNKNOWN;
    private boolean select;
    private int position;
    private boolean price = false;
    public ImageInfo() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; adding or moving a field on
     * one side only shifts every later read.
     */
    protected ImageInfo(Parcel in) {
        imgPath = in.readString();
        headIndex = in.readLong();
        tailIndex = in.readLong();
        imgWidth = in.readLong();
        imgHeight = in.readLong();
        imgSize = in.readLong();
        imgSizeStr = in.readString();
        int tmpImageType = in.readInt();
        // An int of -1 restores null; any other value is taken as an ordinal, so reordering
        // ImageType or ImageSuffix constants changes what a parcelled value decodes to.
        imageType = tmpImageType == -1 ? null : ImageType.values()[tmpImageType];
        int tmpImageSuffix = in.readInt();
        imageSuffix = tmpImageSuffix == -1 ? null : ImageSuffix.values()[tmpImageSuffix];
        select = in.readByte() != 0;
        position = in.readInt();
        // Booleans travel as one byte each, and any nonzero byte means true.
        price = in.readByte() != 0;
    }

    public String getImgPath() {
        return imgPath;
    }

    public ImageInfo setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public long getHeadIndex() {
        return headIndex;
    }

    public ImageInfo setHeadIndex(long headIndex) {
        this.headIndex = headIndex;
        return this;
    }

    public long getTailIndex() {
        return tailIndex;
    }

    public ImageInfo setTailIndex(long tailIndex) {
        this.tailIndex = tailIndex;
        return this;
    }

    public long getImgWidth() {
        return imgWidth;
    }

    public ImageInfo setImgWidth(long imgWidth) {
        this.imgWidth = imgWidth;
        return this;
    }

    public long getImgHeight() {
        return imgHeight;
    }

    public ImageInfo setImgHeight(long imgHeight) {
        this.imgHeight = imgHeight;
        return this;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public ImageInfo setImageType(ImageType imageType) {
        this.imageType = imageType;
        return this;
    }

    public long getImgSize() {
        return imgSize;
    }

    public ImageInfo setImgSize(long imgSize) {
        this.imgSize = imgSize;
        return this;
    }

    public String getImgSizeStr() {
        return imgSizeStr;
    }

    public ImageInfo setImgSizeStr(String imgSizeStr) {
        this.imgSizeStr = imgSizeStr;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public ImageInfo setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public ImageInfo setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
        return this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPrice() {
        return price;
    }

    public ImageInfo setPrice(boolean price) {
        this.price = price;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeLong(headIndex);
        dest.writeLong(tailIndex);
        dest.writeLong(imgWidth);
        dest.writeLong(imgHeight);
        dest.writeLong(imgSize);
        dest.writeString(imgSizeStr);
        // Enums are written as their ordinal, with -1 standing for null, which matches the
        // decoding in the Parcel constructor.
        dest.writeInt(imageType == null ? -1 : imageType.ordinal());
        dest.writeInt(imageSuffix == null ? -1 : imageSuffix.ordinal());
        dest.writeByte(select ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        dest.writeByte(price ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets Parcel readers rebuild single ImageInfo objects through the Parcel constructor and
     * create typed arrays.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    /**
     * @return 同类型按大小降序
     */
    @Override
    public int compareTo(@NonNull ImageInfo o) {
        // For the same type it sorts by size in descending order. For example, if this entry has
        // 100 bytes and the other has 300, then 300 - 100 = 200, so this entry goes after the
        // larger one. For different types it falls back to ImageType declaration order.
        if (getImageType() == o.getImageType()) {
            return (int) (o.getImgSize() - getImgSize());
        }
        return getImageType().compareTo(o.getImageType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ImageInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        // Every field takes part, including select and position, so toggling the selection makes
        // two otherwise identical entries unequal.
        if (headIndex != imageInfo.headIndex) return false;
        if (tailIndex != imageInfo.tailIndex) return false;
        if (imgWidth != imageInfo.imgWidth) return false;
        if (imgHeight != imageInfo.imgHeight) return false;
        if (imgSize != imageInfo.imgSize) return false;
        if (select != imageInfo.select) return false;
        if (position != imageInfo.position) return false;
        if (price != imageInfo.price) return false;
        if (imgPath != null ? !imgPath.equals(imageInfo.imgPath) : imageInfo.imgPath != null)
            return false;
        if (imgSizeStr != null ? !imgSizeStr.equals(imageInfo.imgSizeStr) : imageInfo.imgSizeStr != null)
            return false;
        if (imageType != imageInfo.imageType) return false;
        return imageSuffix == imageInfo.imageSuffix;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier; each long is folded to
        // an int by XORing its high and low 32 bits. Changing select or position after the object
        // is added to a hash-based collection changes its hash there.
        int result = imgPath != null ? imgPath.hashCode() : 0;
        result = 31 * result + (int) (headIndex ^ (headIndex >>> 32));
        result = 31 * result + (int) (tailIndex ^ (tailIndex >>> 32));
        result = 31 * result + (int) (imgWidth ^ (imgWidth >>> 32));
        result = 31 * result + (int) (imgHeight ^ (imgHeight >>> 32));
        result = 31 * result + (int) (imgSize ^ (imgSize >>> 32));
        result = 31 * result + (imgSizeStr != null ? imgSizeStr.hashCode() : 0);
        result = 31 * result + (imageType != null ? imageType.hashCode() : 0);
        result = 31 * result + (imageSuffix != null ? imageSuffix.hashCode() : 0);
        result = 31 * result + (select ? 1 : 0);
        result = 31 * result + position;
        result = 31 * result + (price ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "imgPath='" + imgPath + '\'' +
                ", headIndex=" + headIndex +
                ", tailIndex=" + tailIndex +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", imgSize=" + imgSize +
                ", imgSizeStr='" + imgSizeStr + '\'' +
                ", imageType=" + imageType +
                ", imageSuffix=" + imageSuffix +
                ", select=" + select +
                ", position=" + position +
                ", price=" + price +
                '}';
    }
}
