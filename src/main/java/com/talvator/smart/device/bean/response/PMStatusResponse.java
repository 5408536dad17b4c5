/*
 * Holds one sensor's readings as devstate, which pairs the device uuid with a State of three boxed
 * Integer readings; the same devstate, uuid and state nesting appears in StandardBatteryResponse
 * and ThermostaResponse, each with its own nested classes.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * queryPMallstate reply.
 */
public class PMStatusResponse extends BaseResponse {
    DevStateBean devstate;

    public DevStateBean getDevstate() {
        return devstate;
    }

    public PMStatusResponse setDevstate(DevStateBean devstate) {
        this.devstate = devstate;
        return this;
    }

    /**
     * state is null until set, so check it before calling getPm25 or the other getters.
     */
    public static class DevStateBean {
        String uuid;
        State state;

        public String getUuid() {
            return uuid;
        }

        public DevStateBean setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public State getState() {
            return state;
        }

        public DevStateBean setState(State state) {
            this.state = state;
            return this;
        }
    }

    /**
     * Readings are whole numbers with no unit held here; a missing key leaves its field null
     * rather than 0.
     */
    public static class State {
        Integer pm25;
        Integer temperature;
        Integer humidity;

        public Integer getPm25() {
            return pm25;
        }

        public State setPm25(Integer pm25) {
            this.pm25 = pm25;
            return this;
        }

        public Integer getTemperature() {
            return temperature;
        }

        public State setTemperature(Integer temperature) {
            this.temperature = temperature;
            return this;
        }

        public Integer getHumidity() {
            return humidity;
        }

        public State setHumidity(Integer humidity) {
            this.humidity = humidity;
            return this;
        }
    }
}
