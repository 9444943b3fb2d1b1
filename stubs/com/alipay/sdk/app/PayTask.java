// Stand-in for Alipay's app-pay SDK (com.alipay.sdk.app.PayTask, not served by Maven Central): no payment
// can be made here, so payV2 always answers that the order was not paid (resultStatus 6001, user left).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
