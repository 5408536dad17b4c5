/*
 * Holds the fixed strings the client uses to reach the device service: base endpoints (HTTPS
 * addresses plus one secure WebSocket address) and a long list of action names, each a plain
 * string. The endpoint fields are public static but not final, so any code can reassign them at
 * run time and every later read sees the new value. The action fields are static final literals.
 * The class itself never pairs an action with an endpoint.
 */
package com.talvator.smart.sdk.api;

/**
 * There is no explicit constructor, so Java supplies a public no-argument one; since every member
 * is static, an instance carries no data.
 */
public class ApiDeviceUrl {

    /**
     * Unlike the slash-terminated endpoints below, this one names a single PHP script, so
     * appending a path to it would address something beneath that script rather than a sibling.
     */
    public static  String TALVATOR_DEVICE_API_ALL_DATAHISTORY = "https://dev.iot-hub.example/datahistory/index1.php";

    /**
     * The trailing slash lets a caller concatenate a script name or query directly; without it the
     * two parts would run together with no separator.
     */
    public static  String TALVATOR_DEVICE_API_CONTROL = "https://dev.iot-hub.example/devcontrol/";

    public static  String TALVATOR_DEVICE_API_DATAHISTORY = "https://dev.iot-hub.example/datahistory/";

    public static  String TALVATOR_DEVICE_API_DEVPUSH = "https://dev.iot-hub.example/devpush/";

    public static  String TALVATOR_DEVICE_API_DEVSCENECONTROL = "https://dev.iot-hub.example/devscenecontrol/";

    public static  String TALVATOR_DEVICE_API_MANAGE = "https://dev.iot-hub.example/devmanage/";

    public static  String TALVATOR_DEVICE_API_WX = "https://dev.iot-hub.example/devwx/wxcamera.php";

    /**
     * Uses the wss scheme with an explicit port rather than an HTTPS path, and has no trailing
     * slash, so anything appended must supply its own leading separator.
     */
    public static String TALVATOR_DEVICE_WebSocket= "wss://dev.iot-hub.example:8083";

    /**
     * Sits on a different host label from the other endpoints and ends in a slash, so a
     * brand-specific file path can be appended directly.
     */
    public static String TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH= "https://www.iot-hub.example/c2/IRdata/";

    //////////////////////////////DevControl请求动作///////////////////////////////////////
    //控制设备状态
    public final static String act_controlstate = "controlstate";

    //获取设备在线状态
    public final static String act_getdevonline = "getdevonline";
    //删除设备
    public final static String act_deletedev = "deletedev";
    //根据详情获取设备状态
    public final static String act_getdevstate = "getdevstate";
    //修改设备名称
    public final static String act_alterdevname = "alterdevname";
    /**
     * The name says getdev, but the value is getdevrefresh; anything that compares or sends the
     * raw string must use the value, not a guess from the name.
     */
    public final static String act_getdev = "getdevrefresh";

    //获取网关状态
    public final static String act_getgatewaystate = "getgatewaystate";
    /**
     * Every static final String literal here is a compile-time constant, so the Java compiler
     * copies its value into each class that reads it; after changing a value, those classes must
     * be recompiled or they keep the old text.
     */
    public final static String act_altergatewayname = "altergatewayname";
    public final static String act_upgrade = "upgrade";
    public final static String act_resetgateway = "resetgateway";

    //场景触发器
    public final static String act_triggerscene = "triggerscene";
    public final static String act_deletescenemembers = "deletescenemembers";
    public final static String act_setscenes = "setscenes";
    public final static String act_getscenes = "getscenes";
    public final static String act_getscenemembersbydetail = "getscenemembersbydetail";
    //获取网关信息
    public final static String act_getgatewayinfo = "getgatewayinfo";
    //删除分组
    public static final String act_DeleteGroups="DeleteGroups";
    //重置组名
    public static final String act_ResetGroupName="ResetGroupName";
    //触发任务
    public static final String act_triggerGroup="triggerGroup";
    //删除定时器
    public static final String act_deleteGroupTimerTask="deleteGroupTimerTask";
    /**
     * Device-level counterpart of deleteGroupTimerTask; the set and reset pairs below follow the
     * same group/device split.
     */
    public static final String act_deleteDeviceTimerTask="deleteDeviceTimerTask";
    //设置定时器
    public static final String act_setGroupTimerTask="setGroupTimerTask";
    //设置定时器
    public static final String act_setDeviceTimerTask="setDeviceTimerTask";
    //重置定时器
    public static final String act_resetGroupTimerTask="resetGroupTimerTask";
    //重置定时器
    public static final String act_resetDeviceTimerTask="resetDeviceTimerTask";
    //获取场景详情TimerID 详情表（定时场景）
    public static final String act_getTimerTaskDetail="getTimerTaskDetail";
    //重置场景名称
    public static final String act_ResetSceneName="ResetSceneName";
    //获取任务列表
    public static final String act_GetTasks="GetTasks";
    //根据详情Id获取场景或者设备详情(非定时场景）
    public static final String act_getTaskDetail="getTaskDetail";

    public final static String act_lockopen = "lockopen";
    public final static String act_deleteTasks = "deleteTasks";

    public final static String act_deleteallinfrared = "deleteallinfrared";
    public final static String act_adddevs = "adddevs";
    public final static String act_linkingscenes = "linkingscenes";
    public final static String act_linkingtargetdevices = "linkingtargetdevices";
    public final static String act_deletelinkingtargetdevices = "deletelinkingtargetdevices";
    public final static String act_getlinkingrecords = "getlinkingrecords";

    /**
     * This constant has the wx_ prefix; it belongs with the TALVATOR_DEVICE_API_WX endpoint, not the
     * control endpoint.
     */
    public final static String wx_wxcameraapplication = "wxcameraapplication";
    /**
     * Most infrared values start with an uppercase letter, but saveInfrared, studyInfrared and
     * deleteInfrared start lowercase, so each value must be used with its exact casing rather than
     * rebuilt from a pattern.
     */
    public final static String act_MatchInfrared = "MatchInfrared";
    public final static String act_ControlInfrared = "ControlInfrared";
    public final static String act_QueryInfrared = "QueryInfrared";
    public final static String act_UploadInfrared = "UploadInfrared";
    public final static String act_saveInfrared = "saveInfrared";
    public final static String act_studyInfrared = "studyInfrared";
    /**
     * The constant name is shorter than its value, which is the full word deleteInfrared; refer to
     * the constant by its name exactly as spelled.
     */
    public final static String act_deleteInfrare = "deleteInfrared";
    public final static String act_UploadInfraredPackage = "UploadInfraredPackage";

    /**
     * act_controllight holds the same string as the unprefixed controllight constant further down.
     */
    public final static String act_controltemperature = "controltemperature";
    public final static String act_controllight = "controllight";
    public final static String act_controlhue = "controlhue";
    public final static String act_gettemperature = "gettemperature";
    public final static String act_getlevel = "getlevel";

    public final static String act_getmeasuringsocketallstate = "getmeasuringsocketallstate";
    public final static String act_getpower = "getpower";
    /**
     * Central air conditioning has both this all-states read and a separate
     * getcentralairconditionstates read, plus individual setters for status, mode, temperature and
     * wind speed.
     */
    public final static String act_getcentralairconditionallstates = "getcentralairconditionallstates";
    public final static String act_controlsoundandlightalarmstate = "controlsoundandlightalarmstate";
    public final static String act_getcentralairconditionstates = "getcentralairconditionstates";
    public final static String act_setcentralairconditionstatus = "setcentralairconditionstatus";
    public final static String act_getcentralaircondition = "getcentralaircondition";
    public final static String act_setcentralairconditionmode = "setcentralairconditionmode";
    public final static String act_setcentralairconditiontemperature = "setcentralairconditiontemperature";
    public final static String act_setcentralairconditionwindspeed = "setcentralairconditionwindspeed";
    public final static String act_getrgbw1 = "getrgbw1";
    public final static String act_setantifreezestate = "setantifreezestate";
    public final static String act_setlockedstate = "setlockedstate";
    public final static String act_getlockactive = "getlockactive";
    public final static String act_queryPMallstate = "queryPMallstate";
    public final static String act_setAutomaticColorChange = "setAutomaticColorChange";
    public final static String act_getthermostatallstate = "getthermostatallstate";
    public final static String act_setthermostatmode = "setthermostatmode";
    public final static String act_setthermostattemperature = "setthermostattemperature";
    public final static String act_setthermostatwindspeed = "setthermostatwindspeed";
    public final static String act_getFreshAirPanelAllStates = "getFreshAirPanelAllStates";
    public final static String act_setfreshairpanelwindspeed = "setfreshairpanelwindspeed";
    public final static String act_getfreshairpanelwindspeed = "getfreshairpanelwindspeed";

    public static final String act_GetGroups="GetGroups";
    public final static String act_getRSSI = "getRSSI";
    public final static String act_getdefensestatus = "getdefensestatus";
    public final static String act_SetDefensestatus = "SetDefensestatus";
    /**
     * Has no act_ prefix, but holds exactly the same value as act_controllight, so either constant
     * yields the identical string.
     */
    public  final static String controllight="controllight";
    public final static String act_getFloorHeatingAllStates = "getFloorHeatingAllStates";
    public static final String act_GetFirmwareVersion="GetFirmwareVersion";
    public final static String act_SetDeviceTask = "SetDeviceTask";
    public static final String act_ReadElectricity="ReadElectricity";
    public final static String act_SetGroups = "SetGroups";
    public final static String act_ControlDryingRackState = "ControlDryingRackState";
    public final static String act_AddDeviceWithIEEE = "AddDeviceWithIEEE";
    public final static String act_QueryDryingRackAllState = "QueryDryingRackAllState";
    public final static String act_SetLockTime = "SetLockTime";
    public static final String act_GetGroupMembers="GetGroupMembers";

    public final static String act_getStandardBattery = "getStandardBattery";
    /**
     * Scene timer action alongside the group and device timer actions earlier; its value begins
     * with an uppercase S, unlike setGroupTimerTask and setDeviceTimerTask.
     */
    public final static String act_SetSceneTimerTask="SetSceneTimerTask";
}
