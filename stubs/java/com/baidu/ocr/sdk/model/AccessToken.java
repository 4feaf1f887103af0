/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.AccessToken, which no registry serves;
 * the app only receives it.
 */
package com.baidu.ocr.sdk.model;

/** The token issued by OCR.initAccessToken. */
public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return token;
    }
}
