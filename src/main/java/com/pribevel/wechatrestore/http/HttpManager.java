/*
 * Static client for the recovery service's HTTP API. Each public method builds a form-parameter
 * map, usually with the token cached by CacheUtil, and posts it with HttpUtil to baseUrl plus a
 * fixed endpoint path. The JSON reply is turned into a BaseResponse or a typed DataResponse by
 * GsonUtil. Failures are not thrown to callers: an empty body gives code "-1" and any exception
 * gives "-2", each with a Chinese message. baseUrl is shared static state read on every request,
 * so setBaseUrl affects all later calls.
 */
package com.pribevel.wechatrestore.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pribevel.wechatrestore.http.response.BaseResponse;
import com.pribevel.wechatrestore.http.response.DataResponse;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.OrderStatusData;
import com.pribevel.wechatrestore.http.response.PayData;
import com.pribevel.wechatrestore.http.response.PayEnum;
import com.pribevel.wechatrestore.http.response.ProductData;
import com.pribevel.wechatrestore.http.response.RecoverHistoryData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpManager {
  private static final String TAG = "HttpUtil";
  private static final String BASE_URL = "https://api.recovery-service.example/recover/weixin";
  private static final String URL_FEEDBACK = "/api/feedback";
  private static final String URL_LOGIN = "/api/login";
  private static final String URL_ORDER_STATUS = "/api/order_status";
  private static final String URL_PAY = "/api/pay";
  private static final String URL_PRODUCT_LIST = "/api/productlist/v2";
  private static final String URL_RECOVERY_HISTORY = "/api/recoverhistory";
  private static final String URL_REGISTER = "/api/register";
  private static final String URL_VIP_INFO = "/api/vipinfo";
  private static final String URL_VIP_LIST = "/api/viplist/v2";
  private static final String URL_ZIXUN_INFO = "/api/zixuninfo";
  /**
   * 服务器地址，默认 BASE_URL；setBaseUrl 可改（如指向本机的测试服务）
   */
  private static volatile String baseUrl = BASE_URL;

  /**
   * A null argument restores BASE_URL instead of storing null, so requests never build a URL
   * starting with "null". Because the field is volatile, the new value is seen by requests on
   * other threads.
   */
  public static void setBaseUrl(String url) {
    baseUrl = url == null ? BASE_URL : url;
  }


  /**
   * Shared helper for calls whose reply needs no typed data; in this class only register uses it.
   * The url argument is a path and is prefixed with the current baseUrl.
   */
  static BaseResponse postForBaseResponse(String url, Map<String, String> param) {
    url = baseUrl + url;
    BaseResponse result = new BaseResponse();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return BaseResponse.fail("-1", "请求失败");
      }
      // The parsed response is returned as is. Any error code sent by the server reaches the
      // caller unchanged, since no success check is made here.
      BaseResponse responseBean = GsonUtil.fromJson(response, BaseResponse.class);
      return responseBean;
    } catch (Exception e) {
      Log.e("http", e.getMessage(), e);
      return BaseResponse.fail("-2", "网络错误");
    }
  }

  /**
   * Sends the username and password as form fields without a token.
   */
  public static DataResponse<LoginData> login(String username, String password) {
    Map<String, String> param = new HashMap<>();
    param.put("username", username);
    param.put("password", password);
    String url = baseUrl + URL_LOGIN;
    // This instance only supplies failure responses through fail; a successful call returns the
    // object parsed by Gson instead.
    DataResponse<LoginData> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      // The anonymous TypeToken subclass keeps the full generic type, so Gson can build a
      // LoginData inside the DataResponse instead of a plain map.
      DataResponse<LoginData> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<LoginData>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      // Unlike the methods below, login logs exceptions with Log.e under the tag "http" instead of
      // printing the stack trace.
      Log.e("http", e.getMessage(), e);
      return result.fail("-2", "网络错误");
    }
  }

  /**
   * Posts an empty parameter map, with no token or credentials.
   */
  public static BaseResponse register() {
    Map<String, String> param = new HashMap<>();
    return postForBaseResponse(URL_REGISTER, param);
  }


  /**
   * The token is the only parameter. The list element type is passed to Gson through the TypeToken
   * below.
   */
  public static DataResponse<List<ProductData>> getVipList() {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    String url = baseUrl + URL_VIP_LIST;
    DataResponse<List<ProductData>> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<List<ProductData>> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<List<ProductData>>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }

  public static DataResponse<ProductData> getZixuninfo() {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    String url = baseUrl + URL_ZIXUN_INFO;
    DataResponse<ProductData> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<ProductData> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<ProductData>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }

  /**
   * The type number is sent as a decimal string: for example, 3100 becomes "3100".
   */
  public static DataResponse<List<ProductData>> getProducts(int producttypeno) {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    param.put("producttypeno", producttypeno + "");
    String url = baseUrl + URL_PRODUCT_LIST;
    DataResponse<List<ProductData>> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<List<ProductData>> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<List<ProductData>>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }

  /**
   * payplatformno comes from payEnum's pay code as a decimal string. The product SKU, phone and
   * description are sent as given, alongside the token.
   */
  public static DataResponse<PayData> pay(String productSku, String contactPhone,
                                          PayEnum payEnum, String payDesc) {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    param.put("productsku", productSku);
    param.put("contactphone", contactPhone);
    param.put("payplatformno", payEnum.getPaycode() + "");
    param.put("paydesc", payDesc);
    String url = baseUrl + URL_PAY;
    DataResponse<PayData> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<PayData> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<PayData>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }

  /**
   * Sends the token and the order number as payorderno and parses the reply as OrderStatusData.
   */
  public static DataResponse<OrderStatusData> orderStatus(String payorder, PayEnum payEnum) {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    param.put("payorderno", payorder);
    String url = baseUrl + URL_ORDER_STATUS;
    DataResponse<OrderStatusData> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<OrderStatusData> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<OrderStatusData>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }


  /**
   * Token-only request whose reply is parsed as a single VipInfoData.
   */
  public static DataResponse<VipInfoData> getvipInfo() {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    String url = baseUrl + URL_VIP_INFO;
    DataResponse<VipInfoData> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<VipInfoData> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<VipInfoData>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }

  /**
   * Token-only request whose reply is parsed as a list of RecoverHistoryData.
   */
  public static DataResponse<List<RecoverHistoryData>> getRecoveryHistory() {
    Map<String, String> param = new HashMap<>();
    param.put("token", CacheUtil.getToken());
    String url = baseUrl + URL_RECOVERY_HISTORY;
    DataResponse<List<RecoverHistoryData>> result = new DataResponse<>();
    try {
      String response = HttpUtil.post(url, param);
      if (TextUtils.isEmpty(response)) {
        return result.fail("-1", "请求失败");
      }
      DataResponse<List<RecoverHistoryData>> baseDataResponseBean =
          GsonUtil.fromJson(response, new TypeToken<DataResponse<List<RecoverHistoryData>>>() {
          }.getType());
      return baseDataResponseBean;
    } catch (Exception e) {
      e.printStackTrace();
      return result.fail("-2", "网络错误");
    }
  }
}
