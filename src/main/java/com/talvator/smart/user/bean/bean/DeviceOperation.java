/*
 * Holds one device operation record as a mutable bean. Every field is an object type, so any field
 * never set stays null. Each setter returns the same instance so a record can be built in one
 * chained expression.
 */
package com.talvator.smart.user.bean.bean;

/**
 * One local device operation record (FbSPUtils keeps them until they are uploaded with
 * App.Home.Setdeviceoperations). uptime is in epoch seconds, as text.
 */
public class DeviceOperation {
    /**
     * The fields have no access modifier, so code in this package can read and write them directly
     * without going through the accessors.
     */
    String action;
    String objectid;
    String username;
    String homeid;
    String homename;
    String bindid;
    String devicetype;
    String name;
    String uuid;
    /**
     * Held as a String, so numeric comparison or sorting needs parsing first.
     */
    String uptime;
    /**
     * A Boolean, so it has three states, and null is neither uploaded nor not uploaded; assigning
     * getUpload() to a boolean when unset throws NullPointerException on unboxing.
     */
    Boolean upload;
    String expand;

    public String getAction() {
        return action;
    }

    /**
     * Returns this, so calls chain, for example new DeviceOperation().setAction(a).setHomeid(h)
     * yields one object with both fields set.
     */
    public DeviceOperation setAction(String action) {
        this.action = action;
        return this;
    }

    public String getObjectid() {
        return objectid;
    }

    public DeviceOperation setObjectid(String objectid) {
        this.objectid = objectid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public DeviceOperation setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getHomeid() {
        return homeid;
    }

    public DeviceOperation setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getHomename() {
        return homename;
    }

    public DeviceOperation setHomename(String homename) {
        this.homename = homename;
        return this;
    }

    public String getBindid() {
        return bindid;
    }

    public DeviceOperation setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public DeviceOperation setDevicetype(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }

    public String getName() {
        return name;
    }

    public DeviceOperation setName(String name) {
        this.name = name;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceOperation setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUptime() {
        return uptime;
    }

    public DeviceOperation setUptime(String uptime) {
        this.uptime = uptime;
        return this;
    }

    public Boolean getUpload() {
        return upload;
    }

    /**
     * Accepts null as well as true or false.
     */
    public DeviceOperation setUpload(Boolean upload) {
        this.upload = upload;
        return this;
    }

    public String getExpand() {
        return expand;
    }

    public DeviceOperation setExpand(String expand) {
        this.expand = expand;
        return this;
    }
}
