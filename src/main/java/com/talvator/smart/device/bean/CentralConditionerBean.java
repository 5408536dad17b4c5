/*
 * Data holder for a central air conditioner: top-level device identifiers, a value and an update
 * time, plus a list of child units. Each child unit carries on/off state, indoor and set
 * temperatures, fault status, wind speed, anti-freeze state and working mode. Every field is a
 * boxed type, so any value never set reads as null, and callers that unbox it must check first.
 */
package com.talvator.smart.device.bean;

import java.util.List;

public class CentralConditionerBean {
    String deviceuid;
    String uuid;
    Integer value;
    /**
     * Long rather than long, so an update time that was never set is null instead of 0.
     */
    Long uptime;
    /**
     * Stored and returned by reference, so a caller that edits the list it passed in or got back
     * also changes this bean.
     */
    List<ChildDevice> childdevices;

    public List<ChildDevice> getChilddevices() {
        return childdevices;
    }

    public void setChilddevices(List<ChildDevice> childdevices) {
        this.childdevices = childdevices;
    }

    public String getDeviceuid() {
        return deviceuid;
    }

    public void setDeviceuid(String deviceuid) {
        this.deviceuid = deviceuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Long getUptime() {
        return uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    /**
     * ChildDevice is an inner (non-static) class, so each instance is tied to an enclosing
     * CentralConditionerBean and must be created through one, for example outer.new ChildDevice().
     */
    public class ChildDevice {
        /**
         * Identifies this unit within the child list; nothing here checks that two children have
         * different ids.
         */
        Integer childdeviceid;
        /**
         * On/Off status
         */
        Integer state;
        /**
         * Air conditioner current temperature
         */
        Integer indoorTemperature;

        /**
         * Air conditioner set temperature
         */
        Integer temperature;

        /**
         * Fault status
         */
        Integer malfunction;

        /**
         * Wind speed
         */
        Integer windspeed;

        /**
         * Anti-freeze status
         */
        Integer antiFreezeState;

        /**
         * Working mode
         */
        Integer mode;

        /**
         * These getters return the boxed value as stored, so unboxing a field that was never set
         * throws NullPointerException.
         */
        public Integer getAntiFreezeState() {
            return antiFreezeState;
        }

        public void setAntiFreezeState(Integer antiFreezeState) {
            this.antiFreezeState = antiFreezeState;
        }

        public Integer getChilddeviceid() {
            return childdeviceid;
        }

        public void setChilddeviceid(Integer childdeviceid) {
            this.childdeviceid = childdeviceid;
        }

        public Integer getIndoorTemperature() {
            return indoorTemperature;
        }

        public void setIndoorTemperature(Integer indoorTemperature) {
            this.indoorTemperature = indoorTemperature;
        }

        public Integer getMalfunction() {
            return malfunction;
        }

        public void setMalfunction(Integer malfunction) {
            this.malfunction = malfunction;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getWindspeed() {
            return windspeed;
        }

        public void setWindspeed(Integer windspeed) {
            this.windspeed = windspeed;
        }

        public Integer getTemperature() {
            return temperature;
        }

        public void setTemperature(Integer temperature) {
            this.temperature = temperature;
        }

        public Integer getMode() {
            return mode;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }
    }
}
