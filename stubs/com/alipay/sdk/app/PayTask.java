// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: opens no cashier and answers "6001" (not paid) unless a test sets the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus = null;

    public PayTask(Activity activity) {
    }

    /** Sets the resultStatus the next payV2 call answers; later calls answer "6001" again. */
    public static void answerNext(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        return result;
    }
}
