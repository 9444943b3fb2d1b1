package com.selvator.zhaopianhuifu.bean.http.response;

import java.io.Serializable;

/**
 * 响应头：ResponseBaseBean 只把它当作可序列化的字段类型保存，不读取其中的值
 */
public class ResponseHeadBean implements Serializable {
}
