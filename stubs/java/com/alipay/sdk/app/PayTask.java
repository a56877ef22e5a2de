/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that is not rebuilt: every
 * payment ends unpaid, with resultStatus 6001 (cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends and answers its status, "resultStatus={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Answers at once; Alipay's PayTask shows its payment screen first.
        return "resultStatus={6001}";
    }
}
