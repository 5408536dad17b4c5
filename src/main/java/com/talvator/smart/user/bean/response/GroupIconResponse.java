/*
 * Carries the current gateway's room icons as getData().getGroupinfo(). The data object and the
 * list are null until set, and setters return their own object for chaining.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.GroupPicBean;

import java.util.List;

/**
 * App.Gateway.Getgroupicons reply.
 */
public class GroupIconResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public GroupIconResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * The list is stored by reference.
         */
        List<GroupPicBean> groupinfo;

        public List<GroupPicBean> getGroupinfo() {
            return groupinfo;
        }

        public Data setGroupinfo(List<GroupPicBean> groupinfo) {
            this.groupinfo = groupinfo;
            return this;
        }
    }
}
