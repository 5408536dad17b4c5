package com.talvator.smart.device.bean.response;

/**
 * Reply of the device push service (devpush). "ErrorMsg" is "Success" when the call worked,
 * otherwise the reason.
 */
public class BasePushResponse {
    String ErrorMsg;

    /**
     * Null until set, so test "Success".equals(getErrorMsg()) rather than calling equals on the
     * field.
     */
    public String getErrorMsg() {
        return ErrorMsg;
    }

    public BasePushResponse setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
        return this;
    }
}
