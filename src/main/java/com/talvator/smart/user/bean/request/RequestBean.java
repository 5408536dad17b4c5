/*
 * A single flat bean covers all calls: a caller creates a RequestBean, sets service and only the
 * keys that call needs, and hands it on to be written as JSON. Each setter returns the same
 * instance, so a request is one chained expression, e.g. new
 * RequestBean().setService(name).setAccesstoken(token).setHomeid(id). Beans from the bean package
 * (infrared devices, room and scene icons, settings, device-operation filters) are held as lists
 * or single objects and are written nested inside the body. Because one instance holds keys of
 * every call, reusing it for a second call also sends any keys set for the first.
 */
package com.talvator.smart.user.bean.request;

import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.DeviceOperationFilterParam;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.SettingInfoBean;

import java.util.List;

/**
 * Body of every JSON request to the user cloud (ApiUserUrl.FEIBI_URL). "service" names the call,
 * the other keys are its parameters. Keys are the lowercase field names; fields left null are not
 * sent.
 */
public class RequestBean {
    /**
     * Needed on each request, since it is the only key naming the call; everything else is read as
     * that call's parameters.
     */
    String service;
    /**
     * Expiry is not checked here; User.Header.getAccesstokenexpir() holds the epoch-second time to
     * compare against before sending.
     */
    String accesstoken;
    String refreshtoken;
    /**
     * Spelled objectid; a value taken from HomeMemberNicknameParams comes from getObjectId(), and
     * the key sent is still objectid.
     */
    String objectid;
    String account;
    String password;
    String newpassword;
    String phonenumber;
    String email;
    String verifycode;
    String mac;
    String appid;
    /**
     * Boxed, so an unset type is left out rather than sent as 0.
     */
    Integer type;
    String code;
    /**
     * A String, while HomeMemberParams.option is an Integer; String.valueOf on a null Integer
     * gives the text "null", which is not null and would be sent, so convert only a non-null
     * value.
     */
    String option;
    String model;
    String unionid;
    String openid;
    /**
     * Underscored names are kept as they are, so the keys sent are wx_nickname, wx_headimgurl and
     * wx_appid exactly as written.
     */
    String wx_nickname;
    String wx_headimgurl;
    String wx_appid;
    String nickname;
    /**
     * Integer like User.UserInfo.gender, so a profile value passes through without conversion;
     * null leaves it out.
     */
    Integer gender;
    String birthday;
    String softid;
    String systemid;
    String msg;
    String contact;
    /**
     * An empty list is not null, so it is still sent; only a null list is omitted.
     */
    List<Integer> operation;
    /**
     * One home for calls on a single home; homeids below carries several. Both can be set on one
     * instance, and both are then sent.
     */
    String homeid;
    List<String> homeids;
    String homename;
    String location;
    String duration;
    String invitecode;
    /**
     * Same Integer type as the permission of HomeMemberParams, HomeMemberPermissionParams and
     * User.HomeInfo, so values copy across without conversion.
     */
    Integer permission;
    Integer camerapermission;
    /**
     * These four match HomeRecordParams in name and type, so a filter p is copied by four calls,
     * e.g.
     * setAction(p.getAction()).setStart(p.getStart()).setEnd(p.getEnd()).setLimit(p.getLimit());
     * nulls in p stay unsent here.
     */
    List<Integer> action;
    Long start;
    Long end;
    /**
     * Also takes DeviceOperationFilterParam.getLimit(), which has the same Integer type.
     */
    Integer limit;
    /**
     * With bindstr, the pair held by one User.HomeInfo.Bind; take both from the same Bind so they
     * match.
     */
    String bindid;
    String bindstr;
    String uuid;
    /**
     * Each InfraredRepeaterInfoBean in the list is written as a nested object with its own keys,
     * including its studyKeys list.
     */
    List<InfraredRepeaterInfoBean> infraredinfo;
    /**
     * Plain strings, unlike the other info lists, which hold beans; their content is built by the
     * caller, not here.
     */
    List<String> airconditioninfo;
    /**
     * Icon lists: one GroupPicBean per room here, and in sceneinfo one ScenePicBean per scene or
     * task, whose type and id pick what it describes.
     */
    List<GroupPicBean> groupinfo;
    List<ScenePicBean> sceneinfo;
    /**
     * A single SettingInfoBean, not a list; when its humidityDevice is set, a DeviceBean is
     * written nested inside it.
     */
    SettingInfoBean info;
    /**
     * Holds DeviceOperation items; the filter list hmdevoperation is a separate key.
     */
    List<DeviceOperation> hmoperation;
    /**
     * Takes only the list from a DeviceOperationFilterParam; its starttime, endtime and limit go
     * into the keys of the same names here, so four setters are needed to carry a whole filter.
     */
    List<DeviceOperationFilterParam.Hmdevoperation> hmdevoperation;
    /**
     * Strings, unlike the Long start and end used for home records; a seconds value is passed as
     * text, e.g. String.valueOf(1000L) gives "1000".
     */
    String starttime;
    String endtime;
    String appsn;
    /**
     * Integer, and a separate key from the String option; null leaves it out.
     */
    Integer pushoption;

    public String getService() {
        return service;
    }

    public RequestBean setService(String service) {
        this.service = service;
        return this;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public RequestBean setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
        return this;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public RequestBean setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
        return this;
    }

    public String getObjectid() {
        return objectid;
    }

    public RequestBean setObjectid(String objectid) {
        this.objectid = objectid;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RequestBean setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public RequestBean setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public RequestBean setNewpassword(String newpassword) {
        this.newpassword = newpassword;
        return this;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public RequestBean setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public RequestBean setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public RequestBean setVerifycode(String verifycode) {
        this.verifycode = verifycode;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public RequestBean setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getAppid() {
        return appid;
    }

    public RequestBean setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public RequestBean setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public RequestBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getOption() {
        return option;
    }

    public RequestBean setOption(String option) {
        this.option = option;
        return this;
    }

    public String getModel() {
        return model;
    }

    public RequestBean setModel(String model) {
        this.model = model;
        return this;
    }

    public String getUnionid() {
        return unionid;
    }

    public RequestBean setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public String getOpenid() {
        return openid;
    }

    public RequestBean setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public RequestBean setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
        return this;
    }

    public String getWx_headimgurl() {
        return wx_headimgurl;
    }

    public RequestBean setWx_headimgurl(String wx_headimgurl) {
        this.wx_headimgurl = wx_headimgurl;
        return this;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public RequestBean setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public RequestBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public Integer getGender() {
        return gender;
    }

    public RequestBean setGender(Integer gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public RequestBean setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getSoftid() {
        return softid;
    }

    public RequestBean setSoftid(String softid) {
        this.softid = softid;
        return this;
    }

    public String getSystemid() {
        return systemid;
    }

    public RequestBean setSystemid(String systemid) {
        this.systemid = systemid;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public RequestBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public RequestBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public List<Integer> getOperation() {
        return operation;
    }

    public RequestBean setOperation(List<Integer> operation) {
        this.operation = operation;
        return this;
    }

    public String getHomeid() {
        return homeid;
    }

    public RequestBean setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public List<String> getHomeids() {
        return homeids;
    }

    public RequestBean setHomeids(List<String> homeids) {
        this.homeids = homeids;
        return this;
    }

    public String getHomename() {
        return homename;
    }

    public RequestBean setHomename(String homename) {
        this.homename = homename;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public RequestBean setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public RequestBean setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public RequestBean setInvitecode(String invitecode) {
        this.invitecode = invitecode;
        return this;
    }

    public Integer getPermission() {
        return permission;
    }

    public RequestBean setPermission(Integer permission) {
        this.permission = permission;
        return this;
    }

    public Integer getCamerapermission() {
        return camerapermission;
    }

    public RequestBean setCamerapermission(Integer camerapermission) {
        this.camerapermission = camerapermission;
        return this;
    }

    public List<Integer> getAction() {
        return action;
    }

    public RequestBean setAction(List<Integer> action) {
        this.action = action;
        return this;
    }

    public Long getStart() {
        return start;
    }

    public RequestBean setStart(Long start) {
        this.start = start;
        return this;
    }

    public Long getEnd() {
        return end;
    }

    public RequestBean setEnd(Long end) {
        this.end = end;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public RequestBean setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public String getBindid() {
        return bindid;
    }

    public RequestBean setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public String getBindstr() {
        return bindstr;
    }

    public RequestBean setBindstr(String bindstr) {
        this.bindstr = bindstr;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public RequestBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public List<InfraredRepeaterInfoBean> getInfraredinfo() {
        return infraredinfo;
    }

    public RequestBean setInfraredinfo(List<InfraredRepeaterInfoBean> infraredinfo) {
        this.infraredinfo = infraredinfo;
        return this;
    }

    public List<String> getAirconditioninfo() {
        return airconditioninfo;
    }

    public RequestBean setAirconditioninfo(List<String> airconditioninfo) {
        this.airconditioninfo = airconditioninfo;
        return this;
    }

    public List<GroupPicBean> getGroupinfo() {
        return groupinfo;
    }

    public RequestBean setGroupinfo(List<GroupPicBean> groupinfo) {
        this.groupinfo = groupinfo;
        return this;
    }

    public List<ScenePicBean> getSceneinfo() {
        return sceneinfo;
    }

    public RequestBean setSceneinfo(List<ScenePicBean> sceneinfo) {
        this.sceneinfo = sceneinfo;
        return this;
    }

    public SettingInfoBean getInfo() {
        return info;
    }

    public RequestBean setInfo(SettingInfoBean info) {
        this.info = info;
        return this;
    }

    public List<DeviceOperation> getHmoperation() {
        return hmoperation;
    }

    public RequestBean setHmoperation(List<DeviceOperation> hmoperation) {
        this.hmoperation = hmoperation;
        return this;
    }

    public List<DeviceOperationFilterParam.Hmdevoperation> getHmdevoperation() {
        return hmdevoperation;
    }

    public RequestBean setHmdevoperation(List<DeviceOperationFilterParam.Hmdevoperation> hmdevoperation) {
        this.hmdevoperation = hmdevoperation;
        return this;
    }

    public String getStarttime() {
        return starttime;
    }

    public RequestBean setStarttime(String starttime) {
        this.starttime = starttime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public RequestBean setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public String getAppsn() {
        return appsn;
    }

    public RequestBean setAppsn(String appsn) {
        this.appsn = appsn;
        return this;
    }

    public Integer getPushoption() {
        return pushoption;
    }

    public RequestBean setPushoption(Integer pushoption) {
        this.pushoption = pushoption;
        return this;
    }
}
