/*
 * Gathers every value any device-cloud command may send into one flat bean. These include
 * identifiers of the gateway and device, lists of devices, groups, scenes and tasks, and the
 * settings of single commands such as upgrade, defense and push options. A caller creates one
 * bean, chains the setters it needs, each returning the same bean, and leaves all other fields
 * null. code and type are Objects with an int setter and a String setter each, so one field can
 * carry either kind of value depending on the command.
 */
package com.talvator.smart.device.bean.request;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Body of every JSON request to the device cloud (DeviceApiRequest). "act" names the command and
 * "code" is its number; accessID, key, bindid and bindstr name the gateway. The device push and
 * history services take the gateway as userNo and userPass instead. Keys are the field names;
 * fields left null are not sent.
 */
public class DeviceRequestBean {
    String act;
    /**
     * The command number; a number for the device commands, a text (an MD5) for the WeChat camera
     * request. Gson writes it as what it holds.
     */
    Object code;
    String service;
    String accessID;
    String key;
    String bindid;
    String bindstr;
    String bindname;
    String userNo;
    String userPass;
    String uuid;
    /**
     * The list setters store the caller's list itself, not a copy. A list changed after setDevs,
     * setGroups, setScenes or setTasks changes what a later serialization of this bean writes.
     */
    List<DeviceInfo> devs;
    List<GroupBean> groups;
    List<SceneBean> scenes;
    /**
     * Task beans of different kinds (SensorTaskBean, SceneTimerTaskBean, TaskBean).
     */
    List<?> tasks;
    /**
     * timertasks shares its name with the field inside TimerTaskBean, so both are written under
     * the same key.
     */
    List<TimerTaskBean> timertasks;
    /**
     * A number (the reset type) or a text (the history record type); written as what it holds.
     */
    Object type;
    Integer option;
    Integer addtime;
    /**
     * The underscores in upgrade_type and upgrade_url stay in the keys written for this bean.
     */
    String upgrade_type;
    String upgrade_url;
    /**
     * defenseid and defensestatus are boxed, so a bean that never sets them leaves them out, while
     * a set 0 is still sent as 0.
     */
    Integer defenseid;
    Integer defensestatus;
    String defensepassword;
    String uid;
    String aID;
    /**
     * start and end are text and limit is a number. Nothing here checks that start comes before
     * end or that limit is positive.
     */
    String start;
    String end;
    Integer limit;
    List<Integer> actions;
    /**
     * pushoption, appSN, appTAG and appLan, together with uid and aID, match PushSettingBean field
     * for field in name and type, so values move between the two beans with no conversion.
     */
    Integer pushoption;
    Integer appSN;
    String appTAG;
    Integer appLan;
    String ver;
    String productid;

    public String getAct() {
        return act;
    }

    public DeviceRequestBean setAct(String act) {
        this.act = act;
        return this;
    }

    /**
     * Returns Object, so a reader must check whether it holds an Integer or a String before
     * casting; a wrong cast throws ClassCastException.
     */
    public Object getCode() {
        return code;
    }

    /**
     * The int is boxed to an Integer, so setCode(12) gives "code":12, while setCode("12") gives
     * "code":"12". The two overloads share one field, so the last call wins.
     */
    public DeviceRequestBean setCode(int code) {
        this.code = code;
        return this;
    }

    public DeviceRequestBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getService() {
        return service;
    }

    public DeviceRequestBean setService(String service) {
        this.service = service;
        return this;
    }

    public String getAccessID() {
        return accessID;
    }

    public DeviceRequestBean setAccessID(String accessID) {
        this.accessID = accessID;
        return this;
    }

    public String getKey() {
        return key;
    }

    public DeviceRequestBean setKey(String key) {
        this.key = key;
        return this;
    }

    public String getBindid() {
        return bindid;
    }

    public DeviceRequestBean setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public String getBindstr() {
        return bindstr;
    }

    public DeviceRequestBean setBindstr(String bindstr) {
        this.bindstr = bindstr;
        return this;
    }

    public String getBindname() {
        return bindname;
    }

    public DeviceRequestBean setBindname(String bindname) {
        this.bindname = bindname;
        return this;
    }

    public String getUserNo() {
        return userNo;
    }

    public DeviceRequestBean setUserNo(String userNo) {
        this.userNo = userNo;
        return this;
    }

    public String getUserPass() {
        return userPass;
    }

    public DeviceRequestBean setUserPass(String userPass) {
        this.userPass = userPass;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceRequestBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public List<DeviceInfo> getDevs() {
        return devs;
    }

    public DeviceRequestBean setDevs(List<DeviceInfo> devs) {
        this.devs = devs;
        return this;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public DeviceRequestBean setGroups(List<GroupBean> groups) {
        this.groups = groups;
        return this;
    }

    public List<SceneBean> getScenes() {
        return scenes;
    }

    public DeviceRequestBean setScenes(List<SceneBean> scenes) {
        this.scenes = scenes;
        return this;
    }

    /**
     * The wildcard lets any list be passed, so nothing here keeps non-task objects out of it.
     */
    public List<?> getTasks() {
        return tasks;
    }

    public DeviceRequestBean setTasks(List<?> tasks) {
        this.tasks = tasks;
        return this;
    }

    public List<TimerTaskBean> getTimertasks() {
        return timertasks;
    }

    public DeviceRequestBean setTimertasks(List<TimerTaskBean> timertasks) {
        this.timertasks = timertasks;
        return this;
    }

    /**
     * Like getCode, the result is an Integer after setType(int), a String after setType(String),
     * or null if neither was called.
     */
    public Object getType() {
        return type;
    }

    /**
     * As with setCode, whichever of the two overloads was called last decides whether type is
     * written as a number or as text.
     */
    public DeviceRequestBean setType(int type) {
        this.type = type;
        return this;
    }

    public DeviceRequestBean setType(String type) {
        this.type = type;
        return this;
    }

    public Integer getOption() {
        return option;
    }

    public DeviceRequestBean setOption(Integer option) {
        this.option = option;
        return this;
    }

    public Integer getAddtime() {
        return addtime;
    }

    public DeviceRequestBean setAddtime(Integer addtime) {
        this.addtime = addtime;
        return this;
    }

    public String getUpgrade_type() {
        return upgrade_type;
    }

    public DeviceRequestBean setUpgrade_type(String upgrade_type) {
        this.upgrade_type = upgrade_type;
        return this;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public DeviceRequestBean setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
        return this;
    }

    public Integer getDefenseid() {
        return defenseid;
    }

    public DeviceRequestBean setDefenseid(Integer defenseid) {
        this.defenseid = defenseid;
        return this;
    }

    public Integer getDefensestatus() {
        return defensestatus;
    }

    public DeviceRequestBean setDefensestatus(Integer defensestatus) {
        this.defensestatus = defensestatus;
        return this;
    }

    public String getDefensepassword() {
        return defensepassword;
    }

    public DeviceRequestBean setDefensepassword(String defensepassword) {
        this.defensepassword = defensepassword;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public DeviceRequestBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getaID() {
        return aID;
    }

    public DeviceRequestBean setaID(String aID) {
        this.aID = aID;
        return this;
    }

    public String getStart() {
        return start;
    }

    public DeviceRequestBean setStart(String start) {
        this.start = start;
        return this;
    }

    public String getEnd() {
        return end;
    }

    public DeviceRequestBean setEnd(String end) {
        this.end = end;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }

    public DeviceRequestBean setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public List<Integer> getActions() {
        return actions;
    }

    public DeviceRequestBean setActions(List<Integer> actions) {
        this.actions = actions;
        return this;
    }

    public Integer getPushoption() {
        return pushoption;
    }

    public DeviceRequestBean setPushoption(Integer pushoption) {
        this.pushoption = pushoption;
        return this;
    }

    public Integer getAppSN() {
        return appSN;
    }

    public DeviceRequestBean setAppSN(Integer appSN) {
        this.appSN = appSN;
        return this;
    }

    public String getAppTAG() {
        return appTAG;
    }

    public DeviceRequestBean setAppTAG(String appTAG) {
        this.appTAG = appTAG;
        return this;
    }

    public Integer getAppLan() {
        return appLan;
    }

    public DeviceRequestBean setAppLan(Integer appLan) {
        this.appLan = appLan;
        return this;
    }

    public String getVer() {
        return ver;
    }

    public DeviceRequestBean setVer(String ver) {
        this.ver = ver;
        return this;
    }

    public String getProductid() {
        return productid;
    }

    public DeviceRequestBean setProductid(String productid) {
        this.productid = productid;
        return this;
    }
}
