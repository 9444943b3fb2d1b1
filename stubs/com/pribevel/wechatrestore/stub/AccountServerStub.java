// Stand-in for the app's sign-in and billing server (HttpManager's BASE_URL, a closed service): a plain local
// HTTP server (the JDK's) on 127.0.0.1 answering the calls the app makes, in DataResponse JSON. Every device
// account signs in without rights; orders are made but never paid.
package com.pribevel.wechatrestore.stub;

import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.http.response.DataResponse;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.OrderStatusData;
import com.pribevel.wechatrestore.http.response.PayData;
import com.pribevel.wechatrestore.http.response.PayEnum;
import com.pribevel.wechatrestore.http.response.ProductData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.utils.gson.GsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountServerStub {
    public static final String KEFU_QQ = "10001";
    /** order state of an order that was not paid */
    private static final int PAYSTATE_UNPAID = 0;

    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, OrderStatusData> orders = new ConcurrentHashMap<>();
    private final AtomicLong orderCount = new AtomicLong();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private AccountServerStub(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static AccountServerStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AccountServerStub stub = new AccountServerStub(server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for HttpManager.setBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths asked so far, in order. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            calls.add(path);
            byte[] bytes = GsonUtil.toJson(answer(path, readForm(exchange.getRequestBody()))).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private DataResponse<?> answer(String path, Map<String, String> form) {
        if (path.endsWith("/api/login")) {
            String username = form.get("username");
            if (username == null || username.isEmpty()) {
                return new DataResponse<>().fail("1", "账号为空");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, username);
            VipInfoData vipinfo = new VipInfoData().setVip(false).setVipname("普通用户");
            return DataResponse.success(new LoginData().setUsername(username).setKefuqq(KEFU_QQ).setToken(token)
                    .setVipinfo(vipinfo).setAppUrl(baseUrl() + "/app").setHuaweiBackupApkUrl(baseUrl() + "/huaweibackup"));
        }
        if (path.endsWith("/api/viplist/v2")) {
            return DataResponse.success(products(ProductTypeEnum.TYPE_VIP.getTypeno()));
        }
        if (path.endsWith("/api/productlist/v2")) {
            try {
                return DataResponse.success(products(Integer.parseInt(form.get("producttypeno"))));
            } catch (NumberFormatException e) {
                return new DataResponse<>().fail("1", "商品类型错误");
            }
        }
        String username = tokens.get(String.valueOf(form.get("token")));
        if (path.endsWith("/api/pay") || path.endsWith("/api/order_status")) {
            if (username == null) {
                return new DataResponse<>().fail("401", "请先登录");
            }
        }
        if (path.endsWith("/api/pay")) {
            return pay(username, form);
        }
        if (path.endsWith("/api/order_status")) {
            OrderStatusData order = orders.get(String.valueOf(form.get("payorderno")));
            if (order == null || !order.getUsername().equals(username)) {
                return new DataResponse<>().fail("1", "订单不存在");
            }
            return DataResponse.success(order);
        }
        return new DataResponse<>().fail("404", "未知接口");
    }

    private DataResponse<?> pay(String username, Map<String, String> form) {
        String sku = form.get("productsku");
        ProductData product = null;
        int typeno = 0;
        for (ProductTypeEnum type : ProductTypeEnum.values()) {
            for (ProductData p : products(type.getTypeno())) {
                if (p.getProductSku().equals(sku)) {
                    product = p;
                    typeno = type.getTypeno();
                }
            }
        }
        PayEnum payEnum = PayEnum.payEnumOf(form.get("payplatformno"));
        if (product == null || payEnum == null) {
            return new DataResponse<>().fail("1", product == null ? "商品不存在" : "不支持的支付方式");
        }
        String orderno = "WX" + System.currentTimeMillis() + orderCount.incrementAndGet();
        String orderInfo = "out_trade_no=" + orderno + "&total_amount=" + product.getCurrentprice()
                + "&subject=" + product.getName();
        orders.put(orderno, new OrderStatusData().setUsername(username).setPayorder(orderno)
                .setPayplatformno(Integer.parseInt(payEnum.getPaycode())).setPayname(payEnum.getPayname())
                .setViptypeno(typeno).setPaystate(PAYSTATE_UNPAID));
        PayData payData = new PayData();
        payData.setPayplatformno(payEnum.getPaycode());
        payData.setPayorder(orderInfo);
        payData.setPayorderno(orderno);
        return DataResponse.success(payData);
    }

    private static List<ProductData> products(int typeno) {
        List<ProductData> list = new ArrayList<>();
        if (typeno == ProductTypeEnum.TYPE_VIP.getTypeno()) {
            list.add(product("vip_month", "一个月会员", "查看聊天记录，恢复图片、视频、语音、文档", 58, 38, 30));
            list.add(product("vip_year", "一年会员", "查看聊天记录，恢复图片、视频、语音、文档", 298, 168, 365));
        } else if (ProductTypeEnum.valueOfNo(typeno) != ProductTypeEnum.UNKOWN) {
            ProductTypeEnum type = ProductTypeEnum.valueOfNo(typeno);
            list.add(product("service_" + typeno, type.getTypeDesc(), type.getTypeDesc(), 68, 28, 365));
        }
        return list;
    }

    private static ProductData product(String sku, String name, String desc, float oldprice, float price, int days) {
        return new ProductData().setProductSku(sku).setName(name).setShortdescr(name).setDescription(desc)
                .setOldprice(oldprice).setCurrentprice(price).setViplength(days);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
