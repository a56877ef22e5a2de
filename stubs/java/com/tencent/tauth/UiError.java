/*
 * Stand-in for the QQ SDK (com.tencent.tauth), a sign-in and share service that is not rebuilt: QQ
 * is not installed here, so every request is answered with an error.
 */
package com.tencent.tauth;

/**
 * Unlike the SDK's UiError, holds no error code or detail.
 */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
