/*
 * Maps a reply that nests a device identifier and its state one level down, so a reader goes
 * through getDevstate().getState(). An unset level stays null, so each step must be checked before
 * the next call.
 */
package com.talvator.smart.device.bean;

import com.talvator.smart.base.BaseResponse;

/**
 * getmeasuringsocketallstate reply: on/off state, instantaneous power and energy total of a
 * metering socket.
 */
public class MeterSocketBeanResponse extends BaseResponse {
    DevstateBean devstate;

    public DevstateBean getDevstate() {
        return devstate;
    }

    public MeterSocketBeanResponse setDevstate(DevstateBean devstate) {
        this.devstate = devstate;
        return this;
    }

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
        Integer onoff;
        Double instantaneousPower;
        Double summation;

        public Integer getOnoff() {
            return onoff;
        }

        public StateBean setOnoff(Integer onoff) {
            this.onoff = onoff;
            return this;
        }

        public Double getInstantaneousPower() {
            return instantaneousPower;
        }

        /**
         * The setters take a primitive double that is boxed on assignment, so they can never store
         * null. A null from the getter only means the value was never set.
         */
        public StateBean setInstantaneousPower(double instantaneousPower) {
            this.instantaneousPower = instantaneousPower;
            return this;
        }

        public Double getSummation() {
            return summation;
        }

        public StateBean setSummation(double summation) {
            this.summation = summation;
            return this;
        }
    }
}
