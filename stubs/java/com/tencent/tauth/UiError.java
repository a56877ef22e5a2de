/*
 * Stand-in for the QQ SDK (com.tencent.tauth), a sign-in and share service that is not rebuilt: QQ
 * is not installed here, so every request is answered with an error.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
