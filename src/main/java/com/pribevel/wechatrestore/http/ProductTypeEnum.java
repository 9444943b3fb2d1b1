/*
 * Maps numeric product type codes to named constants with Chinese descriptions. valueOfNo scans
 * values() in declaration order and returns UNKOWN for any code not listed. For example, 4100
 * gives TYPE_VIDEO_RECOVER and 5000 gives UNKOWN.
 */
package com.pribevel.wechatrestore.http;

public enum ProductTypeEnum {
  TYPE_VIP(1100, "会员"),
  TYPE_ZIXUN(2000, "咨询服务"),
  TYPE_IMAGE_RECOVER(3100, "图片恢复服务"),
  TYPE_VIDEO_RECOVER(4100, "视频恢复服务"),
  TYPE_VOICE_RECOVER(6100, "语音恢复服务"),
  TYPE_FILE_RECOVER(7100, "文档恢复服务"),
  /**
   * Acts as the fallback in valueOfNo. Its own code, 9999999, also maps back to it.
   */
  UNKOWN(9999999, "未知类型");

  private final int typeno;
  private final String typeDesc;


  ProductTypeEnum(int typeno, String typeDesc) {
    this.typeno = typeno;
    this.typeDesc = typeDesc;
  }

  public int getTypeno() {
    return typeno;
  }

  public String getTypeDesc() {
    return typeDesc;
  }

  public static ProductTypeEnum valueOfNo(int no) {
    ProductTypeEnum[] vs = ProductTypeEnum.values();
    for (ProductTypeEnum v : vs) {
      if (v.getTypeno() == no) {
        return v;
      }
    }
    return UNKOWN;
  }
}
