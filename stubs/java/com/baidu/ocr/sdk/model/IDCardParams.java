/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.IDCardParams, which no registry serves;
 * only the members the app calls (and the getters OCR reads).
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** An identity-card recognition request: the picture and which side of the card it shows. */
public class IDCardParams {

    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    private File imageFile;
    private String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /** Accepted; the stand-in reads the picture as it is, so the direction does not apply. */
    public void setDetectDirection(boolean detectDirection) {
    }

    /** Accepted; the stand-in sends nothing, so no compression quality applies. */
    public void setImageQuality(int quality) {
    }
}
