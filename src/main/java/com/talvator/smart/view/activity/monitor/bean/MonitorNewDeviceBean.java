/*
 * Plain holder for camera entries. The outer class declares no members and only namespaces
 * DeviceListBean. DeviceListBean is Serializable, so screens pass it through intent extras, and
 * MonitorSettingActivity also receives it as an EventBus event that reports a changed name. Its
 * fields have no logic beyond getters and setters.
 */
package com.talvator.smart.view.activity.monitor.bean;

import java.io.Serializable;

/**
 * The camera list of the camera cloud (partnerDevList, as ITHKDeviceManager gives it).
 */
public class MonitorNewDeviceBean {

    /**
     * One camera: sid, name, status (1 online, 0 offline), isShake ("1" has a pan-tilt stick),
     * its address and firmware, the SD card (sdcardStatus "0" = no card; sizes in bytes) and a
     * tag the screens set when they change the bean (2 = renamed).
     */
    public static class DeviceListBean implements Serializable {

        /**
         * The camera's identity: MonitorSettingActivity compares sid to tell which camera an event
         * is about.
         */
        private String sid;
        private String name;
        /**
         * Kept as an int and compared as a number, while the flags and SD card fields below are
         * strings.
         */
        private int status;
        private String isShake;
        private String innerIP;
        private String macAddress;
        private String version;
        private String type;
        private String sdcardStatus;
        /**
         * Like sdcardTotal, a String that may be null; it must be parsed before any arithmetic or
         * comparison of sizes.
         */
        private String sdcardAvailable;
        private String sdcardTotal;
        /**
         * 0 until a screen sets it, since an int field defaults to 0.
         */
        private int tag;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIsShake() {
            return isShake;
        }

        public void setIsShake(String isShake) {
            this.isShake = isShake;
        }

        public String getInnerIP() {
            return innerIP;
        }

        public void setInnerIP(String innerIP) {
            this.innerIP = innerIP;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSdcardStatus() {
            return sdcardStatus;
        }

        public void setSdcardStatus(String sdcardStatus) {
            this.sdcardStatus = sdcardStatus;
        }

        public String getSdcardAvailable() {
            return sdcardAvailable;
        }

        public void setSdcardAvailable(String sdcardAvailable) {
            this.sdcardAvailable = sdcardAvailable;
        }

        public String getSdcardTotal() {
            return sdcardTotal;
        }

        public void setSdcardTotal(String sdcardTotal) {
            this.sdcardTotal = sdcardTotal;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
