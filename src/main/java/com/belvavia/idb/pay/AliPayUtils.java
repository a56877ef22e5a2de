/*
 * Runs an Alipay payment on a worker thread and posts the raw result to a handler.
 */
package com.belvavia.idb.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class AliPayUtils {
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Pays the signed order through Alipay off the main thread; the raw result reaches the handler
     * as message SDK_PAY_FLAG.
     */
    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        // PayTask.pay blocks until the payment finishes, so it runs on its own thread, not the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // The message object is the raw result string; AliPayResult can read its status.
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
