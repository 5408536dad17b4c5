/*
 * Models a group and its member devices as a bean that can travel either by Java serialization or
 * as an Android Parcelable. The Parcel constructor and writeToParcel form a pair that must handle
 * the same fields in the same order. CREATOR lets the framework rebuild a group, and GroupMember
 * does the same for each member through its own CREATOR. getGroupMembersJson renders the member
 * list with the shared Gson instance of FbCommonUtils. Setters return the bean, so a group can be
 * built in one chained expression.
 */
package com.talvator.smart.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvator.smart.utils.FbCommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A gateway group, shown as a room. groupMembers are the devices in it (in group notices a single
 * member with deviceuid 16777215 stands for the whole group); value switches the whole group; pic
 * is the room icon, which is kept in the user cloud. selectState only marks the room as selected
 * in the app.
 */
public class GroupBean implements Serializable, Parcelable {
    Integer groupID;
    String groupName;
    List<GroupMember> groupMembers;
    Integer value;
    Integer pic;
    boolean selectState;

    public GroupBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a skipped or extra read
     * misaligns every later field. The byte before the member list tells null (0) from present
     * (1). A group parcelled with no list comes back with a null list, while an empty list comes
     * back empty.
     */
    protected GroupBean(Parcel in) {
        // readValue restores the Integer written by writeValue, including null, which a plain
        // readInt could not carry.
        groupID = (Integer) in.readValue(Integer.class.getClassLoader());
        groupName = in.readString();
        if (in.readByte() != 0) {
            groupMembers = new ArrayList<>();
            in.readTypedList(groupMembers, GroupMember.CREATOR);
        }
        value = (Integer) in.readValue(Integer.class.getClassLoader());
        pic = (Integer) in.readValue(Integer.class.getClassLoader());
        // selectState travels as one byte, 1 for true and 0 for false, matching the last write in
        // writeToParcel.
        selectState = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(groupID);
        dest.writeString(groupName);
        // Writes 1 only when a list follows, which lets the constructor skip readTypedList for a
        // null list. Adding a field between this flag and the list breaks that pairing on both
        // sides.
        dest.writeByte((byte) (groupMembers != null ? 1 : 0));
        if (groupMembers != null) {
            dest.writeTypedList(groupMembers);
        }
        dest.writeValue(value);
        dest.writeValue(pic);
        dest.writeByte((byte) (selectState ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flag is reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a GroupBean.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    public Integer getGroupID() {
        return groupID;
    }

    public GroupBean setGroupID(Integer groupID) {
        this.groupID = groupID;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public GroupBean setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public GroupBean setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
        return this;
    }

    /**
     * The members as JSON text, for logs.
     */
    public String getGroupMembersJson() {
        // Gson writes a null member list as the text null and an empty one as [].
        return FbCommonUtils.mGson.toJson(groupMembers);
    }

    public Integer getValue() {
        return value;
    }

    public GroupBean setValue(Integer value) {
        this.value = value;
        return this;
    }

    public Integer getPic() {
        return pic;
    }

    public GroupBean setPic(Integer pic) {
        this.pic = pic;
        return this;
    }

    public boolean getSelectState() {
        return selectState;
    }

    public GroupBean setSelectState(boolean selectState) {
        this.selectState = selectState;
        return this;
    }

    /**
     * A device in a group. The gateway reports deviceid and zonetype as text.
     */
    public static class GroupMember implements Serializable, Parcelable {
        String uuid;
        String deviceuid;
        String deviceid;
        String zonetype;
        String deviceName;

        public GroupMember() {
        }

        /**
         * Reads the five strings in the order writeToParcel writes them. readString and
         * writeString both carry null, so unset fields survive the round trip.
         */
        protected GroupMember(Parcel in) {
            uuid = in.readString();
            deviceuid = in.readString();
            deviceid = in.readString();
            zonetype = in.readString();
            deviceName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uuid);
            dest.writeString(deviceuid);
            dest.writeString(deviceid);
            dest.writeString(zonetype);
            dest.writeString(deviceName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
            @Override
            public GroupMember createFromParcel(Parcel in) {
                return new GroupMember(in);
            }

            @Override
            public GroupMember[] newArray(int size) {
                return new GroupMember[size];
            }
        };

        public String getUuid() {
            return uuid;
        }

        public GroupMember setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public String getDeviceuid() {
            return deviceuid;
        }

        public GroupMember setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
            return this;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public GroupMember setDeviceid(String deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public String getZonetype() {
            return zonetype;
        }

        public GroupMember setZonetype(String zonetype) {
            this.zonetype = zonetype;
            return this;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public GroupMember setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }
    }
}
