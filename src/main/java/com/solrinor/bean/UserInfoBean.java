/*
 * Keeps one process-wide session object, created lazily by getInstance and shared by every caller
 * that uses it, with plain accessors for account, key, device and stream fields. Two members
 * compute their result rather than store it: getTime reads the clock on every call, and getUMac
 * joins uid, pcode and macAddress at call time, so both reflect current values, not those at
 * creation. Only instance creation is synchronized; the fields themselves take no lock. No
 * serialVersionUID is declared, so changing the field list changes the derived one, and forms
 * serialized before the change can no longer be read.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * The camera session of this app: partner account (uid, pcode, token), the partner API keys
 * (session key, local and server RSA public keys), the camera being watched and what the media
 * link learnt about its stream.
 */
public class UserInfoBean implements Serializable {

    /**
     * Static fields are not serialized, so deserializing a UserInfoBean gives a separate object,
     * not the shared one.
     */
    private static UserInfoBean instance;

    /**
     * synchronized so that racing first calls cannot create two instances.
     */
    public static synchronized UserInfoBean getInstance() {
        if (instance == null) {
            instance = new UserInfoBean();
        }
        return instance;
    }

    /**
     * The request time "tm" of the partner API: seconds since the epoch.
     */
    public String getTime() {
        // Integer division drops the milliseconds: 5,999 ms gives "5", so two calls within the
        // same second return the same text.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The client identity on the media link: "uid_pcode,mac", as partnerCurrent announces it.
     */
    public String getUMac() {
        // String concatenation turns a null uid or pcode into the text "null"; with uid "u1",
        // pcode "p2" and macAddress left at its default "", the result is "u1_p2,".
        return uid + "_" + pcode + "," + macAddress;
    }

    /**
     * key starts as "" rather than null, so it can be concatenated or measured before it is set.
     */
    private String key = "";
    private String token;
    private String uid;
    private String pcode;
    /**
     * The "" default keeps getUMac from writing "null" after the comma.
     */
    private String macAddress = "";
    /**
     * The local and server key parts are four independent strings, and setting one never updates
     * another.
     */
    private String expLocalPub;
    private String modLocalPub;
    private String expServerPub;
    private String modServerPub;
    private String version;
    private String devSid;
    private String devName;
    /**
     * videoStatus here and videoStatus in ServerInfoBean are separate fields; nothing copies one
     * to the other.
     */
    private String videoStatus;
    private String playBackDate;
    private String currentWifiName;
    /**
     * natType and tcpType read 0 until set.
     */
    private int natType;
    private int tcpType;
    /**
     * Starts false; only a caller's setNetCheckFinish changes it.
     */
    private boolean netCheckFinish;
    /**
     * The CL_server and ZZ_server fields are separate endpoint sets, and their ports read 0 until
     * set.
     */
    private String CL_server_ip;
    private int CL_server_tcp_port;
    private String ZZ_server_ip;
    private int ZZ_server_tcp_port;
    private int ZZ_server_udp_port;
    private int frame;
    /**
     * The pps and sps arrays are stored and returned as the same array objects, so writing into a
     * returned array changes what every later caller reads.
     */
    private byte[] pps;
    private byte[] sps;
    /**
     * videoWidth and videoHeight read 0 until set, so computing width / height in int arithmetic
     * before then throws ArithmeticException.
     */
    private int videoWidth;
    private int videoHeight;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getExpLocalPub() {
        return expLocalPub;
    }

    public void setExpLocalPub(String expLocalPub) {
        this.expLocalPub = expLocalPub;
    }

    public String getModLocalPub() {
        return modLocalPub;
    }

    public void setModLocalPub(String modLocalPub) {
        this.modLocalPub = modLocalPub;
    }

    public String getExpServerPub() {
        return expServerPub;
    }

    public void setExpServerPub(String expServerPub) {
        this.expServerPub = expServerPub;
    }

    public String getModServerPub() {
        return modServerPub;
    }

    public void setModServerPub(String modServerPub) {
        this.modServerPub = modServerPub;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevSid() {
        return devSid;
    }

    public void setDevSid(String devSid) {
        this.devSid = devSid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getPlayBackDate() {
        return playBackDate;
    }

    public void setPlayBackDate(String playBackDate) {
        this.playBackDate = playBackDate;
    }

    public String getCurrentWifiName() {
        return currentWifiName;
    }

    public void setCurrentWifiName(String currentWifiName) {
        this.currentWifiName = currentWifiName;
    }

    public int getNatType() {
        return natType;
    }

    public void setNatType(int natType) {
        this.natType = natType;
    }

    public int getTcpType() {
        return tcpType;
    }

    public void setTcpType(int tcpType) {
        this.tcpType = tcpType;
    }

    public boolean getNetCheckFinish() {
        return netCheckFinish;
    }

    public void setNetCheckFinish(boolean netCheckFinish) {
        this.netCheckFinish = netCheckFinish;
    }

    public String getCL_server_ip() {
        return CL_server_ip;
    }

    public void setCL_server_ip(String CL_server_ip) {
        this.CL_server_ip = CL_server_ip;
    }

    public int getCL_server_tcp_port() {
        return CL_server_tcp_port;
    }

    public void setCL_server_tcp_port(int CL_server_tcp_port) {
        this.CL_server_tcp_port = CL_server_tcp_port;
    }

    public String getZZ_server_ip() {
        return ZZ_server_ip;
    }

    public void setZZ_server_ip(String ZZ_server_ip) {
        this.ZZ_server_ip = ZZ_server_ip;
    }

    public int getZZ_server_tcp_port() {
        return ZZ_server_tcp_port;
    }

    public void setZZ_server_tcp_port(int ZZ_server_tcp_port) {
        this.ZZ_server_tcp_port = ZZ_server_tcp_port;
    }

    public int getZZ_server_udp_port() {
        return ZZ_server_udp_port;
    }

    public void setZZ_server_udp_port(int ZZ_server_udp_port) {
        this.ZZ_server_udp_port = ZZ_server_udp_port;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public byte[] getPps() {
        return pps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }

    public byte[] getSps() {
        return sps;
    }

    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
