/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.exception.OCRError, which no registry serves;
 * only the members the app calls (getMessage, printStackTrace, inherited).
 */
package com.baidu.ocr.sdk.exception;

/** Why a recognition failed. */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
