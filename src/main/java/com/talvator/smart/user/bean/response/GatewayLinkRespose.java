/*
 * Holds the gateway link reply, whose data can name the account that holds the gateway through a
 * LinkAccount with a phone and an email. Setters return their own object for chaining, and every
 * level starts as null.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Home.Gatewaylink reply. With code 17 (gateway already bound) data.linkaccount names the
 * account that holds it.
 */
public class GatewayLinkRespose extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public GatewayLinkRespose setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        LinkAccount linkaccount;

        public LinkAccount getLinkaccount() {
            return linkaccount;
        }

        public Data setLinkaccount(LinkAccount linkaccount) {
            this.linkaccount = linkaccount;
            return this;
        }
    }

    /**
     * phone and email are separate nullable strings. Nothing here requires either one to be set,
     * so a caller that shows the holding account should check both.
     */
    public static class LinkAccount {
        String phone;
        String email;

        public String getPhone() {
            return phone;
        }

        public LinkAccount setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getEmail() {
            return email;
        }

        public LinkAccount setEmail(String email) {
            this.email = email;
            return this;
        }
    }
}
