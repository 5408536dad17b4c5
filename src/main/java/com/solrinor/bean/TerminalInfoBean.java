/*
 * Holds one terminal entry as five String fields with plain accessors; none is checked, parsed or
 * defaulted, so each reads null until set.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * A terminal (sensor) attached to a camera or gateway.
 */
public class TerminalInfoBean implements Serializable {

    private String code;
    private String name;
    private String sn;
    /**
     * isaomrel is text, not a boolean.
     */
    private String isaomrel;
    /**
     * alarmCount is text, so totalling counts needs each one parsed, and Integer.parseInt throws
     * NumberFormatException on null or non-digits.
     */
    private String alarmCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIsaomrel() {
        return isaomrel;
    }

    public void setIsaomrel(String isaomrel) {
        this.isaomrel = isaomrel;
    }

    public String getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }
}
