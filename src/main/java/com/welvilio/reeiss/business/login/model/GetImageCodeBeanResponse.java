/*
 * Response holder with one string field, jpeg_base64, read and written through its accessors.
 */
package com.welvilio.reeiss.business.login.model;

public class GetImageCodeBeanResponse {

    String jpeg_base64;

    public String getJpeg_base64() {
        return jpeg_base64;
    }

    public void setJpeg_base64(String jpeg_base64) {
        this.jpeg_base64 = jpeg_base64;
    }
}
