/*
 * Mirrors a nested reply: devstate holds the device uuid, a StateBean with one Integer per rack
 * function and a TimeBean with values for three of those functions. The three nested classes are
 * static and hold only fields with getters and setters that return this, so a reply can be built
 * in one chained expression. Every value is boxed, so any key missing from the reply reads back as
 * null.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * QueryDryingRackAllState reply: the states of the rack's functions and the remaining minutes of
 * the timed ones.
 */
public class DryingRackResponse extends BaseResponse {
    /**
     * Null until set; call getState() or getTime() on it only after checking it.
     */
    DevStateBean devstate;

    public DevStateBean getDevstate() {
        return devstate;
    }

    public DryingRackResponse setDevstate(DevStateBean devstate) {
        this.devstate = devstate;
        return this;
    }

    /**
     * Groups one device's reply: uuid names the rack, state the function values and time the timed
     * values; state and time are independent objects and either may be null.
     */
    public static class DevStateBean {
        String uuid;
        StateBean state;
        TimeBean time;

        public String getUuid() {
            return uuid;
        }

        public DevStateBean setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public StateBean getState() {
            return state;
        }

        public DevStateBean setState(StateBean state) {
            this.state = state;
            return this;
        }

        public TimeBean getTime() {
            return time;
        }

        public DevStateBean setTime(TimeBean time) {
            this.time = time;
            return this;
        }
    }

    /**
     * One Integer per function; the last three have counterparts of the same name in TimeBean,
     * while motorWorking, motorOperation and illumination have no time value.
     */
    public static class StateBean {
        Integer motorWorking;
        Integer motorOperation;
        Integer illumination;
        Integer disinfection;
        Integer drying;
        Integer airDrying;

        public Integer getMotorWorking() {
            return motorWorking;
        }

        public StateBean setMotorWorking(Integer motorWorking) {
            this.motorWorking = motorWorking;
            return this;
        }

        public Integer getMotorOperation() {
            return motorOperation;
        }

        public StateBean setMotorOperation(Integer motorOperation) {
            this.motorOperation = motorOperation;
            return this;
        }

        public Integer getIllumination() {
            return illumination;
        }

        public StateBean setIllumination(Integer illumination) {
            this.illumination = illumination;
            return this;
        }

        public Integer getDisinfection() {
            return disinfection;
        }

        public StateBean setDisinfection(Integer disinfection) {
            this.disinfection = disinfection;
            return this;
        }

        public Integer getDrying() {
            return drying;
        }

        public StateBean setDrying(Integer drying) {
            this.drying = drying;
            return this;
        }

        public Integer getAirDrying() {
            return airDrying;
        }

        public StateBean setAirDrying(Integer airDrying) {
            this.airDrying = airDrying;
            return this;
        }
    }

    /**
     * Its fields share names with the timed fields of StateBean, so drying here pairs with
     * StateBean.drying; nothing is kept for the motor or illumination.
     */
    public static class TimeBean {
        Integer disinfection;
        Integer drying;
        Integer airDrying;

        public Integer getDisinfection() {
            return disinfection;
        }

        public TimeBean setDisinfection(Integer disinfection) {
            this.disinfection = disinfection;
            return this;
        }

        public Integer getDrying() {
            return drying;
        }

        public TimeBean setDrying(Integer drying) {
            this.drying = drying;
            return this;
        }

        public Integer getAirDrying() {
            return airDrying;
        }

        public TimeBean setAirDrying(Integer airDrying) {
            this.airDrying = airDrying;
            return this;
        }
    }
}
