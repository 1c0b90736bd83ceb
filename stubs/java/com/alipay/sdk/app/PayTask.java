// Stand-in for Alipay's SDK PayTask: no payment happens; pay() answers 6001 (not paid). Only a test may make the next call answer 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    // Test hook: the next pay() call answers with this resultStatus (e.g. "9000"), then it reverts to 6001.
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        if ("9000".equals(status))
            return "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}";
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "支付未完成") + "};result={}";
    }
}
