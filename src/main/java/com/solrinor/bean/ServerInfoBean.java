/*
 * Holds connection data from a reply as plain fields with accessors, plus a lazily created shared
 * instance. getInstance builds that instance on its first call and returns the same object
 * afterwards, so every caller that uses it reads and writes one common set of fields, while
 * objects built with new are independent of it. Only creation is synchronized; later field reads
 * and writes take no lock, so callers on different threads must order them themselves. Addresses
 * are Strings and ports are ints, and each endpoint is split into an address field and one or two
 * port fields.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * The serverBean of a partner API reply: the session key exchange (keyValue, pubKey) and, for
 * partnerCurrent, how to reach a camera's media (dowhat 1 offline, 2 intranet, 3 outer address,
 * 4 NAT penetration, 5 relay) with the detection servers used to probe the network. The shared
 * instance collects what JsonResponseParser reads; fastjson makes plain instances.
 */
public class ServerInfoBean implements Serializable {

    /**
     * Static fields are not part of the serialized form, so a deserialized ServerInfoBean is a new
     * object, never the shared one. No method here clears this field.
     */
    private static ServerInfoBean instance;

    /**
     * synchronized so that two first calls racing on different threads cannot each create an
     * instance; the second caller sees the one the first stored.
     */
    public static synchronized ServerInfoBean getInstance() {
        if (instance == null) {
            instance = new ServerInfoBean();
        }
        return instance;
    }

    /**
     * keyValue and pubKey are held as text exactly as received.
     */
    private String keyValue;
    private String pubKey;
    /**
     * If never set, dowhat reads 0, which is none of the values 1 to 5 listed for it, so callers
     * branching on it need a default case.
     */
    private int dowhat;
    /**
     * status is an int here but a String in SolrinorJsonBean; the two are separate fields.
     */
    private int status;
    /**
     * Two device addresses but only one device TCP/UDP port pair are kept, and nothing here says
     * which address a port belongs to.
     */
    private String devInner;
    private String devOuter;
    /**
     * Every port field is an int that reads 0 until set, so 0 is the only sign that a port is
     * missing.
     */
    private int devPortTcp;
    private int devPortUdp;
    private String devConholeser;
    private String penetrateIP;
    private int penetratePort;
    private String tranIP;
    private int tranPortTcp;
    private int tranPortUdp;
    private String linkIP;
    private int linkPort;
    /**
     * The first and second detection servers each have an address and separate TCP and UDP ports;
     * the class holds both sets without choosing between them.
     */
    private String firstDetectionIP;
    private int firstDetectionPortTcp;
    private int firstDetectionPortUdp;
    private String secondDetectionIP;
    private int secondDetectionPortTcp;
    private int secondDetectionPortUdp;
    /**
     * The defTran fields repeat the tran shape, one address with a TCP/UDP port pair, as a
     * separate set.
     */
    private String defTranIP;
    private int defTranPortTcp;
    private int defTranPortUdp;
    /**
     * transVideoLong reads 0 until set, and the class attaches no unit to it.
     */
    private int transVideoLong;
    /**
     * videoStatus is text, unlike the int status above.
     */
    private String videoStatus;

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public int getDowhat() {
        return dowhat;
    }

    public void setDowhat(int dowhat) {
        this.dowhat = dowhat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevInner() {
        return devInner;
    }

    public void setDevInner(String devInner) {
        this.devInner = devInner;
    }

    public String getDevOuter() {
        return devOuter;
    }

    public void setDevOuter(String devOuter) {
        this.devOuter = devOuter;
    }

    public int getDevPortTcp() {
        return devPortTcp;
    }

    public void setDevPortTcp(int devPortTcp) {
        this.devPortTcp = devPortTcp;
    }

    public int getDevPortUdp() {
        return devPortUdp;
    }

    public void setDevPortUdp(int devPortUdp) {
        this.devPortUdp = devPortUdp;
    }

    public String getDevConholeser() {
        return devConholeser;
    }

    public void setDevConholeser(String devConholeser) {
        this.devConholeser = devConholeser;
    }

    public String getPenetrateIP() {
        return penetrateIP;
    }

    public void setPenetrateIP(String penetrateIP) {
        this.penetrateIP = penetrateIP;
    }

    public int getPenetratePort() {
        return penetratePort;
    }

    public void setPenetratePort(int penetratePort) {
        this.penetratePort = penetratePort;
    }

    public String getTranIP() {
        return tranIP;
    }

    public void setTranIP(String tranIP) {
        this.tranIP = tranIP;
    }

    public int getTranPortTcp() {
        return tranPortTcp;
    }

    public void setTranPortTcp(int tranPortTcp) {
        this.tranPortTcp = tranPortTcp;
    }

    public int getTranPortUdp() {
        return tranPortUdp;
    }

    public void setTranPortUdp(int tranPortUdp) {
        this.tranPortUdp = tranPortUdp;
    }

    public String getLinkIP() {
        return linkIP;
    }

    public void setLinkIP(String linkIP) {
        this.linkIP = linkIP;
    }

    public int getLinkPort() {
        return linkPort;
    }

    public void setLinkPort(int linkPort) {
        this.linkPort = linkPort;
    }

    public String getFirstDetectionIP() {
        return firstDetectionIP;
    }

    public void setFirstDetectionIP(String firstDetectionIP) {
        this.firstDetectionIP = firstDetectionIP;
    }

    public int getFirstDetectionPortTcp() {
        return firstDetectionPortTcp;
    }

    public void setFirstDetectionPortTcp(int firstDetectionPortTcp) {
        this.firstDetectionPortTcp = firstDetectionPortTcp;
    }

    public int getFirstDetectionPortUdp() {
        return firstDetectionPortUdp;
    }

    public void setFirstDetectionPortUdp(int firstDetectionPortUdp) {
        this.firstDetectionPortUdp = firstDetectionPortUdp;
    }

    public String getSecondDetectionIP() {
        return secondDetectionIP;
    }

    public void setSecondDetectionIP(String secondDetectionIP) {
        this.secondDetectionIP = secondDetectionIP;
    }

    public int getSecondDetectionPortTcp() {
        return secondDetectionPortTcp;
    }

    public void setSecondDetectionPortTcp(int secondDetectionPortTcp) {
        this.secondDetectionPortTcp = secondDetectionPortTcp;
    }

    public int getSecondDetectionPortUdp() {
        return secondDetectionPortUdp;
    }

    public void setSecondDetectionPortUdp(int secondDetectionPortUdp) {
        this.secondDetectionPortUdp = secondDetectionPortUdp;
    }

    public String getDefTranIP() {
        return defTranIP;
    }

    public void setDefTranIP(String defTranIP) {
        this.defTranIP = defTranIP;
    }

    public int getDefTranPortTcp() {
        return defTranPortTcp;
    }

    public void setDefTranPortTcp(int defTranPortTcp) {
        this.defTranPortTcp = defTranPortTcp;
    }

    public int getDefTranPortUdp() {
        return defTranPortUdp;
    }

    public void setDefTranPortUdp(int defTranPortUdp) {
        this.defTranPortUdp = defTranPortUdp;
    }

    public int getTransVideoLong() {
        return transVideoLong;
    }

    public void setTransVideoLong(int transVideoLong) {
        this.transVideoLong = transVideoLong;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }
}
