package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing). There is no Alipay here, so payV2 always answers
 * unpaid (resultStatus "4000"): nothing can make a user paid through it.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would; answers an unpaid result for any order string. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
