package com.welvilio.reeiss.common.retrofit.exception;

/**
 * Error reported by the server in a response header (error_code not starting with "10").
 * Thrown by CustomGsonConverterFactory and read by ApiCallback.
 */
public class ApiException extends RuntimeException {

    /**
     * The raw header code, for example "2001". The message is null when error_msg is missing or
     * null.
     */
    private String errorCode;

    public ApiException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
