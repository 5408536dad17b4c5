/*
 * Holds one camera's listing data as plain fields, each written and read only through its own
 * accessor pair, with no validation, parsing or cross-field rules. Almost every value is a String,
 * including flags, times and sizes, so callers compare or parse the text themselves; only init and
 * status are int. The terminal list links the camera to its TerminalInfoBean entries and is passed
 * in and out by reference. No serialVersionUID is declared, so Java derives one from the class
 * shape, and changing any field stops instances serialized before the change from being read back.
 */
package com.solrinor.bean;

import java.util.List;

import java.io.Serializable;

/**
 * A camera of the partner device list (partnerDevList result).
 */
public class DeviceInfoBean implements Serializable {

    /**
     * img and imgServer are separate strings; nothing here joins them into one address.
     */
    private String img;
    /**
     * init and status are the only int fields: if never set they read 0, whereas every String
     * field reads null.
     */
    private int init;
    private String name;
    private String sid;
    private int status;
    /**
     * lock and lockPsd are stored as given; the class neither checks nor transforms the password
     * text.
     */
    private String lock;
    private String lockPsd;
    /**
     * version is kept as received, so comparing versions needs the caller to parse it, because
     * plain string comparison orders "10" before "9".
     */
    private String version;
    private String remark;
    private String ledStatus;
    private String soundLeadStatus;
    private String alarmStatus;
    private String alarmSoundStatus;
    /**
     * The alarm window bounds are kept as text in whatever format they arrive, and nothing
     * enforces start before end.
     */
    private String alarmStartTime;
    private String alarmEndTime;
    private String type;
    private String imgServer;
    /**
     * innerIP and macAddress are plain text with no format check.
     */
    private String innerIP;
    private String macAddress;
    /**
     * Nothing ties a show* field to the field it appears to go with; each is set on its own, so a
     * caller that needs both must read both.
     */
    private String showAlarm;
    private String showOffLineModel;
    private String offlineModelStatus;
    /**
     * definition and storeStatus are free text; nothing limits them to a set of values.
     */
    private String definition;
    private String storeStatus;
    private String sdcardStatus;
    /**
     * sdcardAvailable and sdcardTotal are strings, so a used-space or percentage figure needs both
     * parsed first, and Integer.parseInt throws NumberFormatException on a null or non-numeric
     * value.
     */
    private String sdcardAvailable;
    private String sdcardTotal;
    private String showLED;
    private String showSound;
    private String publicStatus;
    private String showLocalStore;
    private String alarmGrade;
    private String flipStat;
    private String showFlipStat;
    private String showWIFIName;
    private String showAlarmGrade;
    private String wifiName;
    /**
     * isShake, hideSpeaker, hideMicrophone and shakeDirection share their names with
     * CameraModelBean fields, but here they have no initial value: if never set they read null,
     * not "0".
     */
    private String isShake;
    private String hideSpeaker;
    private String hideMicrophone;
    /**
     * isFullView has no counterpart in CameraModelBean and is null until set.
     */
    private String isFullView;
    private String shakeDirection;
    /**
     * This list is null until one is set; an empty list and a missing one are different states.
     */
    private List<TerminalInfoBean> terminal;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns 0 when init was never set, which cannot be told apart from an explicit 0.
     */
    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * The same rule as getInit applies: a status that was never set and a status of 0 look alike.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getLockPsd() {
        return lockPsd;
    }

    public void setLockPsd(String lockPsd) {
        this.lockPsd = lockPsd;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(String ledStatus) {
        this.ledStatus = ledStatus;
    }

    public String getSoundLeadStatus() {
        return soundLeadStatus;
    }

    public void setSoundLeadStatus(String soundLeadStatus) {
        this.soundLeadStatus = soundLeadStatus;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getAlarmSoundStatus() {
        return alarmSoundStatus;
    }

    public void setAlarmSoundStatus(String alarmSoundStatus) {
        this.alarmSoundStatus = alarmSoundStatus;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    public void setAlarmEndTime(String alarmEndTime) {
        this.alarmEndTime = alarmEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgServer() {
        return imgServer;
    }

    public void setImgServer(String imgServer) {
        this.imgServer = imgServer;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public void setInnerIP(String innerIP) {
        this.innerIP = innerIP;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getShowAlarm() {
        return showAlarm;
    }

    public void setShowAlarm(String showAlarm) {
        this.showAlarm = showAlarm;
    }

    public String getShowOffLineModel() {
        return showOffLineModel;
    }

    public void setShowOffLineModel(String showOffLineModel) {
        this.showOffLineModel = showOffLineModel;
    }

    public String getOfflineModelStatus() {
        return offlineModelStatus;
    }

    public void setOfflineModelStatus(String offlineModelStatus) {
        this.offlineModelStatus = offlineModelStatus;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getSdcardStatus() {
        return sdcardStatus;
    }

    public void setSdcardStatus(String sdcardStatus) {
        this.sdcardStatus = sdcardStatus;
    }

    public String getSdcardAvailable() {
        return sdcardAvailable;
    }

    public void setSdcardAvailable(String sdcardAvailable) {
        this.sdcardAvailable = sdcardAvailable;
    }

    public String getSdcardTotal() {
        return sdcardTotal;
    }

    public void setSdcardTotal(String sdcardTotal) {
        this.sdcardTotal = sdcardTotal;
    }

    public String getShowLED() {
        return showLED;
    }

    public void setShowLED(String showLED) {
        this.showLED = showLED;
    }

    public String getShowSound() {
        return showSound;
    }

    public void setShowSound(String showSound) {
        this.showSound = showSound;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getShowLocalStore() {
        return showLocalStore;
    }

    public void setShowLocalStore(String showLocalStore) {
        this.showLocalStore = showLocalStore;
    }

    public String getAlarmGrade() {
        return alarmGrade;
    }

    public void setAlarmGrade(String alarmGrade) {
        this.alarmGrade = alarmGrade;
    }

    public String getFlipStat() {
        return flipStat;
    }

    public void setFlipStat(String flipStat) {
        this.flipStat = flipStat;
    }

    public String getShowFlipStat() {
        return showFlipStat;
    }

    public void setShowFlipStat(String showFlipStat) {
        this.showFlipStat = showFlipStat;
    }

    public String getShowWIFIName() {
        return showWIFIName;
    }

    public void setShowWIFIName(String showWIFIName) {
        this.showWIFIName = showWIFIName;
    }

    public String getShowAlarmGrade() {
        return showAlarmGrade;
    }

    public void setShowAlarmGrade(String showAlarmGrade) {
        this.showAlarmGrade = showAlarmGrade;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getIsShake() {
        return isShake;
    }

    public void setIsShake(String isShake) {
        this.isShake = isShake;
    }

    public String getHideSpeaker() {
        return hideSpeaker;
    }

    public void setHideSpeaker(String hideSpeaker) {
        this.hideSpeaker = hideSpeaker;
    }

    public String getHideMicrophone() {
        return hideMicrophone;
    }

    public void setHideMicrophone(String hideMicrophone) {
        this.hideMicrophone = hideMicrophone;
    }

    public String getIsFullView() {
        return isFullView;
    }

    public void setIsFullView(String isFullView) {
        this.isFullView = isFullView;
    }

    public String getShakeDirection() {
        return shakeDirection;
    }

    public void setShakeDirection(String shakeDirection) {
        this.shakeDirection = shakeDirection;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * camera's terminal list.
     */
    public List<TerminalInfoBean> getTerminal() {
        return terminal;
    }

    /**
     * Keeps the caller's list without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setTerminal(List<TerminalInfoBean> terminal) {
        this.terminal = terminal;
    }
}
