/*
 * Holds the gateway list of a gateway-info reply on top of the inherited BaseResponse fields.
 * GatewayBean is a static nested Serializable class, so one entry can be stored or passed on its
 * own; NoticeResponse reuses it for gateway changes pushed over the WebSocket.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * getgatewayinfo reply: the gateway's account (bindid), name, serial number, firmware version,
 * number of devices and online state (1 online). DeviceDao keeps the last one.
 */
public class GatewayResponse extends BaseResponse {
    /**
     * Null until set; as a list it may hold several gateways, so select an entry by bindid rather
     * than assuming index 0.
     */
    List<GatewayBean> gateway;

    public List<GatewayBean> getGateway() {
        return gateway;
    }

    public GatewayResponse setGateway(List<GatewayBean> gateway) {
        this.gateway = gateway;
        return this;
    }

    public static class GatewayBean implements Serializable {
        String bindid;
        String bindname;
        String snid;
        String version;
        /**
         * The device count arrives as a String; parse it, e.g. Integer.parseInt("12") gives 12,
         * before using it as a number.
         */
        String devnum;
        /**
         * Boxed, so compare with Integer.valueOf(1).equals(online) rather than online == 1, which
         * unboxes and throws NullPointerException when the key is absent.
         */
        Integer online;

        public String getBindid() {
            return bindid;
        }

        public GatewayBean setBindid(String bindid) {
            this.bindid = bindid;
            return this;
        }

        public String getBindname() {
            return bindname;
        }

        public GatewayBean setBindname(String bindname) {
            this.bindname = bindname;
            return this;
        }

        public String getSnid() {
            return snid;
        }

        public GatewayBean setSnid(String snid) {
            this.snid = snid;
            return this;
        }

        public String getVersion() {
            return version;
        }

        public GatewayBean setVersion(String version) {
            this.version = version;
            return this;
        }

        public String getDevnum() {
            return devnum;
        }

        public GatewayBean setDevnum(String devnum) {
            this.devnum = devnum;
            return this;
        }

        public Integer getOnline() {
            return online;
        }

        public GatewayBean setOnline(Integer online) {
            this.online = online;
            return this;
        }
    }
}
