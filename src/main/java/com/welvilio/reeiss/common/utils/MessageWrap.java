package com.welvilio.reeiss.common.utils;

/**
 * EventBus message: an int code plus optional data. equals is not overridden, so removing a sticky
 * event removes exactly the instance given.
 */
public class MessageWrap<T> {

    private final int code;
    private final T data;

    /**
     * A code-only event; getData() returns null for it.
     */
    public MessageWrap(int code) {
        this(code, null);
    }

    public MessageWrap(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
