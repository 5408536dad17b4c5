/*
 * Adds a timertasks list of TimerTaskBean to the inherited BaseResponse fields; NoticeResponse
 * carries the same bean type in timerMessages, so one handler can process both.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * getTimerTaskDetail reply.
 */
public class TimerTaskResponse extends BaseResponse {
    List<TimerTaskBean> timertasks;

    public List<TimerTaskBean> getTimertasks() {
        return timertasks;
    }

    public TimerTaskResponse setTimertasks(List<TimerTaskBean> timertasks) {
        this.timertasks = timertasks;
        return this;
    }
}
