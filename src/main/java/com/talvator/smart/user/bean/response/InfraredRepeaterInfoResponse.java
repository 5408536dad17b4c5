/*
 * Carries the devices stored for one infrared repeater as getData().getInfraredinfo(). Both levels
 * default to null, and setters return their own object so calls can be chained.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * App.Gateway.Getsingleinfraredinfo reply.
 */
public class InfraredRepeaterInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public InfraredRepeaterInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Kept as given. An empty list and a null field are different states for callers.
         */
        List<InfraredRepeaterInfoBean> infraredinfo;

        public List<InfraredRepeaterInfoBean> getInfraredinfo() {
            return infraredinfo;
        }

        public Data setInfraredinfo(List<InfraredRepeaterInfoBean> infraredinfo) {
            this.infraredinfo = infraredinfo;
            return this;
        }
    }
}
