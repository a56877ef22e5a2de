/*
 * Pulls the resultStatus value out of Alipay's raw result string.
 */
package com.belvavia.idb.pay;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}": 9000 means paid.
 */
public class AliPayResult {
    private String resultStatus;

    /**
     * "resultStatus={9000};memo={}" gives "9000"; with no such part the status stays null, and if
     * several parts match, the last one wins.
     */
    public AliPayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
