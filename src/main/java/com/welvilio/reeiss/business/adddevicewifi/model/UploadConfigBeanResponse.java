/*
 * Holds a reply with an int Code, a Msg text, a Type string and an UploadConfigResponse object.
 * Code is a primitive int, so it reads 0 when never set.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class UploadConfigBeanResponse {

    private int Code;
    private String Msg;
    private String Type;
    private UploadConfigResponseBean UploadConfigResponse;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public UploadConfigResponseBean getUploadConfigResponse() {
        return UploadConfigResponse;
    }

    public void setUploadConfigResponse(UploadConfigResponseBean uploadConfigResponse) {
        UploadConfigResponse = uploadConfigResponse;
    }

    /**
     * Declares no fields, so it keeps nothing from its part of a reply beyond being present or
     * null.
     */
    public static class UploadConfigResponseBean {
    }
}
