/*
 * Shared by both group replies: the inherited BaseResponse fields plus a groups list of GroupBean,
 * null until set, with setGroups returning this.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * GetGroups / GetGroupMembers reply.
 */
public class GroupResponse extends BaseResponse {
    List<GroupBean> groups;

    public List<GroupBean> getGroups() {
        return groups;
    }

    public GroupResponse setGroups(List<GroupBean> groups) {
        this.groups = groups;
        return this;
    }
}
