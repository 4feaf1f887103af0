/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OnResultListener, which no registry serves;
 * only the members the app calls.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Receives one answer of the OCR service, on the main thread. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
