package com.talvator.smart.device.bean;

/**
 * Alarm push setting of a device (devpush): pushoption 1 on / 0 off, the app's serial number,
 * tag and language (0 Chinese, 1 other), the device (uid) and the user (aID).
 */
public class PushSettingBean {
    /**
     * These names match the keys pushoption, appSN, appTAG, appLan, uid and aID in
     * DeviceRequestBean, so the values copy across one for one.
     */
    Integer pushoption;
    Integer appSN;
    String appTAG;
    Integer appLan;
    String uid;
    String aID;

    public Integer getPushoption() {
        return pushoption;
    }

    public PushSettingBean setPushoption(Integer pushoption) {
        this.pushoption = pushoption;
        return this;
    }

    public Integer getAppSN() {
        return appSN;
    }

    public PushSettingBean setAppSN(Integer appSN) {
        this.appSN = appSN;
        return this;
    }

    public String getAppTAG() {
        return appTAG;
    }

    public PushSettingBean setAppTAG(String appTAG) {
        this.appTAG = appTAG;
        return this;
    }

    public Integer getAppLan() {
        return appLan;
    }

    public PushSettingBean setAppLan(Integer appLan) {
        this.appLan = appLan;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public PushSettingBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * The accessors are getaID and setaID, following the field name aID as written.
     */
    public String getaID() {
        return aID;
    }

    public PushSettingBean setaID(String aID) {
        this.aID = aID;
        return this;
    }
}
