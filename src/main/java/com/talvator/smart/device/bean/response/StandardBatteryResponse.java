/*
 * Nests one battery reading as devstate, then its uuid and a StateBean holding standardBattery;
 * every level is null until set, so a full read needs three null checks.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * getStandardBattery reply: state.standardBattery is in half percent (200 = 100 %).
 */
public class StandardBatteryResponse extends BaseResponse {
    DevstateBean devstate;

    public DevstateBean getDevstate() {
        return devstate;
    }

    public StandardBatteryResponse setDevstate(DevstateBean devstate) {
        this.devstate = devstate;
        return this;
    }

    /**
     * Separate from the same-named nested class of ThermostaResponse, so values cannot be passed
     * between the two without copying.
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
         * Divide by 2 for a percentage: 150 gives 75 %, and with integer division 151 also gives
         * 75, dropping the half.
         */
        Integer standardBattery;

        public Integer getStandardBattery() {
            return standardBattery;
        }

        public StateBean setStandardBattery(Integer standardBattery) {
            this.standardBattery = standardBattery;
            return this;
        }
    }
}
