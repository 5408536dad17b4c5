/*
 * Adds a dev list of CurtainMotorDevBean to the inherited BaseResponse fields; dev is null until
 * set, and setDev returns this so building a reply can be chained.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CurtainMotorDevBean;

import java.util.List;

/**
 * getlevel reply.
 */
public class CurtainMotorDevResponse extends BaseResponse {
    List<CurtainMotorDevBean> dev;

    public List<CurtainMotorDevBean> getDev() {
        return dev;
    }

    public CurtainMotorDevResponse setDev(List<CurtainMotorDevBean> dev) {
        this.dev = dev;
        return this;
    }
}
