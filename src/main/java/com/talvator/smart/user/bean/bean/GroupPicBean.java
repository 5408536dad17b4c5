/*
 * Holds one room's group id, name and icon number; each setter stores its argument and returns the
 * same instance, so a GroupPicBean can be built in one chained expression and put into the
 * groupinfo list of RequestBean.
 */
package com.talvator.smart.user.bean.bean;

/**
 * Icon of a room (gateway group), kept in the user cloud per gateway.
 */
public class GroupPicBean {
    Integer groupID;
    String groupName;
    Integer pic;

    public Integer getGroupID() {
        return groupID;
    }

    public GroupPicBean setGroupID(Integer groupID) {
        this.groupID = groupID;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public GroupPicBean setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public Integer getPic() {
        return pic;
    }

    public GroupPicBean setPic(Integer pic) {
        this.pic = pic;
        return this;
    }
}
