/*
 * Holds one thermostat's full state as devstate, which pairs the device uuid with a StateBean of
 * eight boxed Integer values. Reading a value takes the path getDevstate().getState() and then a
 * field getter, and each step may return null when the reply lacked that key.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * getthermostatallstate reply.
 */
public class ThermostaResponse extends BaseResponse {
    DevstateBean devstate;

    public DevstateBean getDevstate() {
        return devstate;
    }

    public ThermostaResponse setDevstate(DevstateBean devstate) {
        this.devstate = devstate;
        return this;
    }

    /**
     * Its state field is a StateBean, which itself has an Integer field also called state, so that
     * inner value is reached as getState().getState().
     */
    public static class DevstateBean {
        String uuid;
        StateBean state;

        public String getUuid() {
            return uuid;
        }

        public DevstateBean setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public StateBean getState() {
            return state;
        }

        public DevstateBean setState(StateBean state) {
            this.state = state;
            return this;
        }
    }

    public static class StateBean {
        /**
         * Boxed like every field here, so compare with equals or unbox only after a null check;
         * windspeed == 2 with a null windspeed throws NullPointerException.
         */
        Integer windspeed;
        Integer state;
        Integer mode;
        Integer localTemperature;
        Integer currentTemperature;
        /**
         * Carried as an Integer code, not a boolean, so test it against the specific values the
         * device reports.
         */
        Integer lockedState;
        /**
         * minTemperature and maxTemperature arrive with the reply and are not applied to
         * currentTemperature by this class; any range check against them is left to the caller.
         */
        Integer minTemperature;
        Integer maxTemperature;

        public Integer getWindspeed() {
            return windspeed;
        }

        public StateBean setWindspeed(Integer windspeed) {
            this.windspeed = windspeed;
            return this;
        }

        public Integer getState() {
            return state;
        }

        public StateBean setState(Integer state) {
            this.state = state;
            return this;
        }

        public Integer getMode() {
            return mode;
        }

        public StateBean setMode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public Integer getLocalTemperature() {
            return localTemperature;
        }

        public StateBean setLocalTemperature(Integer localTemperature) {
            this.localTemperature = localTemperature;
            return this;
        }

        public Integer getCurrentTemperature() {
            return currentTemperature;
        }

        public StateBean setCurrentTemperature(Integer currentTemperature) {
            this.currentTemperature = currentTemperature;
            return this;
        }

        public Integer getLockedState() {
            return lockedState;
        }

        public StateBean setLockedState(Integer lockedState) {
            this.lockedState = lockedState;
            return this;
        }

        public Integer getMinTemperature() {
            return minTemperature;
        }

        public StateBean setMinTemperature(Integer minTemperature) {
            this.minTemperature = minTemperature;
            return this;
        }

        public Integer getMaxTemperature() {
            return maxTemperature;
        }

        public StateBean setMaxTemperature(Integer maxTemperature) {
            this.maxTemperature = maxTemperature;
            return this;
        }
    }
}
