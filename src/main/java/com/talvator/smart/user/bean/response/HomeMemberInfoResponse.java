/*
 * Carries a home's members as getData().getHomemember(). The data object and the list are null
 * until set, so callers check both before iterating.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.HomeMemberBean;

import java.util.List;

/**
 * App.Home.Homemember reply.
 */
public class HomeMemberInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public HomeMemberInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * The setter keeps the given list itself, not a copy, and returns Data for chaining.
         */
        List<HomeMemberBean> homemember;

        public List<HomeMemberBean> getHomemember() {
            return homemember;
        }

        public Data setHomemember(List<HomeMemberBean> homemember) {
            this.homemember = homemember;
            return this;
        }
    }
}
