/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.BankCardParams, which no registry
 * serves; only the members the app calls (and the getter OCR reads).
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** A bank-card recognition request: the picture. */
public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
