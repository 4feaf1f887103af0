/*
 * Holds the status code, message and stored file location returned after a picture upload.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.model;

public class UploadPictureResponseBean {
    /**
     * 状态码
     */
    public int code;
    /**
     * 消息
     */
    public String msg;

    /**
     * 图片在服务器上的地址
     */
    public String file_url;
}
