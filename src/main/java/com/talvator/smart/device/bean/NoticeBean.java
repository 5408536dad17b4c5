/*
 * Adds notice data to the device fields of DeviceBean: cid and aid codes, a string value, original
 * and push strings, an update time, and sat, hue and ct colour values for LED lights. toString
 * merges these with the inherited device fields into one line.
 */
package com.talvator.smart.device.bean;

/**
 * Device notice data
 */
public class NoticeBean extends DeviceBean {
    Integer cid;
    Integer aid;
    String value;

    /**
     * orgdata and pushstring are kept as separate strings; nothing here derives one from the other
     * or from value.
     */
    String orgdata;

    String pushstring;

    /**
     * Long rather than long, so an update time that was never set reads as null.
     */
    Long uptime;

    //LED灯颜色属性
    Integer sat;
    Integer hue;
    Integer ct;

    /**
     * The colour fields are independent of the other notice fields and stay null until set.
     */
    public Integer getSat() {
        return sat;
    }

    public void setSat(Integer sat) {
        this.sat = sat;
    }

    public Integer getHue() {
        return hue;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public Integer getCt() {
        return ct;
    }

    public void setCt(Integer ct) {
        this.ct = ct;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOrgdata() {
        return orgdata;
    }

    public void setOrgdata(String orgdata) {
        this.orgdata = orgdata;
    }

    public String getPushstring() {
        return pushstring;
    }

    public void setPushstring(String pushstring) {
        this.pushstring = pushstring;
    }

    public Long getUptime() {
        return uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and nulls print as null; sat, hue and ct are not
        // included, so two notices that differ only in colour print the same.
        return "NoticeBean{" +
                "cid=" + cid +
                ", aid=" + aid +
                ", value='" + value + '\'' +
                ", orgdata='" + orgdata + '\'' +
                ", pushstring='" + pushstring + '\'' +
                ", uptime=" + uptime +
                ", bindid='" + bindid + '\'' +
                ", name='" + name + '\'' +
                ", deviceuid='" + deviceuid + '\'' +
                ", endpoint=" + endpoint +
                ", snid='" + snid + '\'' +
                ", profileid=" + profileid +
                ", deviceid=" + deviceid +
                ", onoff=" + onoff +
                ", online=" + online +
                ", IEEE='" + IEEE + '\'' +
                ", uuid='" + uuid + '\'' +
                ", devicetype='" + devicetype + '\'' +
                ", zonetype=" + zonetype +
                ", battery=" + battery +
                ", lastvalue='" + lastvalue + '\'' +
                ", selectState=" + selectState +
                '}';
    }
}
