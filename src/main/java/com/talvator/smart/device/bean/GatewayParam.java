/*
 * Carries the access id, key and user binding values that a gateway call needs. Each setter
 * returns this, so one object can be built in a chain, for example new
 * GatewayParam().setAccessId(a).setKey(k).setBindid(b).
 */
package com.talvator.smart.device.bean;

/**
 * Interface input parameters
 */
public class GatewayParam {

    /**
     * Gateway access identifier accessID
     */
    String accessId;

    /**
     *Gateway connection password key
     */
    String key;

    /**
     * Gateway user identifier bindId
     */
    String bindid;

    /**
     * Gateway user binding account bindStr
     */
    String bindstr;

    public String getAccessId() {
        return accessId;
    }

    /**
     * No check is made, so a null or empty value is stored unchanged and passed on as is.
     */
    public GatewayParam setAccessId(String tmpAccessId) {
        this.accessId = tmpAccessId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public GatewayParam setKey(String tmpKey) {
        this.key = tmpKey;
        return this;
    }

    public String getBindid() {
        return bindid;
    }

    public GatewayParam setBindid(String tmpBindId) {
        this.bindid = tmpBindId;
        return this;
    }

    public String getBindstr() {
        return bindstr;
    }

    public GatewayParam setBindstr(String tmpBindStr) {
        this.bindstr = tmpBindStr;
        return this;
    }
}
