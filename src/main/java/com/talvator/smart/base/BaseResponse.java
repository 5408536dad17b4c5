package com.talvator.smart.base;

/**
 * Common part of every cloud reply: the result code (1 success, 0 failure, others are error
 * codes), read by Gson from the key "code".
 */
public class BaseResponse {

    /**
     * A primitive, so a reply without a code reads as 0 (failure) instead of failing the switch
     * on a null value.
     */
    int code;

    public int getCode() {
        return code;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public BaseResponse setCode(int code) {
        this.code = code;
        return this;
    }
}
