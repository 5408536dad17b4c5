/*
 * Plain holder of one firmware entry that does not extend BaseResponse; to compare verName values,
 * split on dots and compare the parts as numbers, since as text "1.10.0" sorts before "1.9.0".
 */
package com.talvator.smart.device.bean.response;

/**
 * One published gateway firmware: file name, version "x.y.z" and download URL.
 */
public class GatewayVersionResponse {
    String binname;
    String verName;
    String url;

    public String getBinname() {
        return binname;
    }

    public GatewayVersionResponse setBinname(String binname) {
        this.binname = binname;
        return this;
    }

    public String getVerName() {
        return verName;
    }

    public GatewayVersionResponse setVerName(String verName) {
        this.verName = verName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public GatewayVersionResponse setUrl(String url) {
        this.url = url;
        return this;
    }
}
