package com.pribevel.wechatrestore.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
  /**
   * Applies separately to connecting and to each read, 15 seconds each.
   */
  private static final int TIMEOUT_MS = 15000;

  /**
   * 表单方式 POST，返回响应文本
   */
  public static String post(String url, Map<String, String> params) throws IOException {
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (body.length() > 0) {
        body.append('&');
      }
      // A null value is sent as an empty field, not as the text "null".
      String value = entry.getValue() == null ? "" : entry.getValue();
      body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(value, "UTF-8"));
    }
    byte[] bytes = body.toString().getBytes("UTF-8");

    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(TIMEOUT_MS);
      connection.setReadTimeout(TIMEOUT_MS);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
      // The body length is known up front, so the request goes out with a fixed Content-Length; it
      // must equal bytes.length exactly.
      connection.setFixedLengthStreamingMode(bytes.length);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(bytes);
      }
      // Any status other than 200, even another 2xx, fails with an IOException that names the code
      // and the URL.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
      }
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
          result.write(buffer, 0, len);
        }
        return result.toString("UTF-8");
      }
    } finally {
      // Runs in finally, so the connection is released on errors too.
      connection.disconnect();
    }
  }
}
