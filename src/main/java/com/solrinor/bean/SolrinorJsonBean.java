/*
 * Groups one reply into its header fields and the typed parts that can come with it; each part is
 * a separate bean or list, stored and returned by reference with no copying or checks. Parts
 * absent from a reply stay null, so callers test each for null before use.
 */
package com.solrinor.bean;

import java.util.List;

import java.io.Serializable;

/**
 * A partner API reply: status, error message, the encrypted biz with its key sk, and the parsed
 * parts of a decrypted biz.
 */
public class SolrinorJsonBean implements Serializable {

    /**
     * status is a String, so callers compare it as text, not as a number.
     */
    private String status;
    private String errorMsg;
    /**
     * biz and sk are held as the raw text received; nothing in this class decrypts biz or fills
     * the parsed fields from it.
     */
    private String biz;
    private String sk;
    private String alarmStatus;
    /**
     * serverBean holds whatever ServerInfoBean is set, which may be a plain instance rather than
     * the shared one from ServerInfoBean.getInstance.
     */
    private ServerInfoBean serverBean;
    private UserJsonBean userInfo;
    private VersionBean version;
    private InfoBean info;
    /**
     * The four lists are null until set and are returned as the stored objects, so changes made
     * through a getter reach this reply.
     */
    private List<DeviceInfoBean> result;
    private List<NoticeBean> notice;
    private List<BindUserInfoBean> userList;
    private List<AlarmBean> alarmList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public ServerInfoBean getServerBean() {
        return serverBean;
    }

    public void setServerBean(ServerInfoBean serverBean) {
        this.serverBean = serverBean;
    }

    public UserJsonBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserJsonBean userInfo) {
        this.userInfo = userInfo;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<DeviceInfoBean> getResult() {
        return result;
    }

    public void setResult(List<DeviceInfoBean> result) {
        this.result = result;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public List<BindUserInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(List<BindUserInfoBean> userList) {
        this.userList = userList;
    }

    public List<AlarmBean> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(List<AlarmBean> alarmList) {
        this.alarmList = alarmList;
    }
}
