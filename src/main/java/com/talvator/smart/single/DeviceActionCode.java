/*
 * Turns a numeric operation code, passed as a decimal string, into a short phrase describing what
 * a user did to a device, gateway, room or scene. Two lookups exist: one returns fixed Chinese
 * text, and the other returns localized text from the app's string resources, choosing an opposite
 * phrasing from a second flag argument for some codes. Both parse the code with Integer.valueOf,
 * switch on it, and return null for any code they do not list, so callers receive null for unknown
 * codes. The class keeps no data beyond its lazily created singleton, so every call behaves the
 * same whichever reference is used.
 */
package com.talvator.smart.single;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;

public class DeviceActionCode {

    private static DeviceActionCode instance;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private DeviceActionCode() {

    }

    /**
     * Creates the single instance on the first call. The outer null check skips locking once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static DeviceActionCode getInstance() {
        if (instance == null) {
            synchronized (DeviceActionCode.class) {
                if (instance == null) {
                    instance = new DeviceActionCode();
                }
            }
        }
        return instance;
    }


    //操作码对应的中文描述
    public String deviceCodeString2(String deviceACtionCode) {
        String nodeId;
        // Codes here do not match deviceCodeString one for one. On/off pairs use separate codes
        // (2201/2202 for lights, 2791/2792 for the alarm, 6261/6262 for arming), each task code
        // has its own phrase, and 605 is absent. A null or non-numeric argument makes
        // Integer.valueOf throw NumberFormatException before any case is tested.
        switch (Integer.valueOf(deviceACtionCode)) {

            //控制light
            case 2201:
                nodeId = "打开了";
                break;
            case 2202:
                nodeId = "关闭了";
                break;

            //温控器
            case 2741:
                nodeId = "把温控器锁定了";
                break;
            case 2742:
                nodeId = "把温控器解锁了";
                break;
            case 276:
                nodeId = "设置了温控器温度";
                break;

            case 277:
                nodeId = "设置了温控器模式";
                break;
            case 278:
                nodeId = "设置了温控器风速";
                break;

            //中央空调
            case 2591:
                nodeId = "打开了中央空调";
                break;
            case 2592:
                nodeId = "关闭了中央空调";
                break;

            case 260:
                nodeId = "设置了中央空调温度";
                break;
            case 261:
                nodeId = "设置了中央空调模式";
                break;
            case 262:
                nodeId = "设置了中央空调风速";
                break;

            //声光报警器
            case 2791:
                nodeId = "打开了声光报警器";
                break;
            case 2792:
                nodeId = "关闭了声光报警器";
                break;

            //晾衣架
            case 233:
                nodeId = "设置晾衣架状态";
                break;

            //网关
            case 218:
                nodeId = "把网关名字修改成";
                break;
            case 219:
                nodeId = "重置了网关";
                break;

            //红外宝
            case 239:
                nodeId = "匹配了遥控设备";
                break;
            case 241:
                nodeId = "添加了红外宝学习键";
                break;
            case 243:
                nodeId = "删除了所有红外宝学习键";
                break;
            case 246:
                nodeId = "更新了红外宝码库";
                break;

            /////////网关////////////

            case 232:
                nodeId = "升级了网关";
                break;
            //门锁
            case 207:
                nodeId = "开锁";
                break;
            case 202:
                nodeId = "把设备名字修改成";
                break;
            case 217:
                nodeId = "获取网关信息";
                break;

            //设备的操作
            case 215://0开电动窗帘 1 是关电动窗帘（指令方案）
                nodeId = "设置了设备开关程度";
                break;
            case 201:
                nodeId = "删除了设备";
                break;
            // 200 falls through to 237, so both codes produce the same added-device text.
            case 200://add外部添加
            case 237:
                nodeId = "添加了设备";
                break;

            ////////////////场景提醒/////////////////////////////
            //添加场景提醒
            case 6081:
                nodeId = "创建了房间";
                break;
            case 6082:
                nodeId = "创建了房间成员";
                break;
            case 6091:
                nodeId = "删除了房间";
                break;
            case 6092:
                nodeId = "删除了房间设备";
                break;
            case 6151:
                nodeId = "添加了任务";
                break;
            case 6152:
                nodeId = "修改了任务";
                break;
            case 6051:
                nodeId = "删除了场景设备";
                break;
            // Arming and disarming have separate codes here, while deviceCodeString folds them
            // into 626 and chooses between them by edp.
            case 6261:
                nodeId = "设置布防成功";
                break;
            case 6262:
                nodeId = "设置撤防成功";
                break;


            case 263:
                nodeId = "把场景开关绑定了设备";
                break;
            case 264:
                nodeId = "把场景开关绑定了场景";
                break;
            case 266:
                nodeId = "删除了场景开关绑定的设备";
                break;

            case 603:
                nodeId = "创建了场景";
                break;
            case 604:
                nodeId = "触发了场景";
                break;
            case 606:
                nodeId = "把场景名字修改成";
                break;
            case 611:
                nodeId = "修改了房间名字";
                break;
            case 615:
                nodeId = "添加了传感器任务";
                break;
            case 616:
                nodeId = "添加了场景任务";
                break;
            case 617:
                nodeId = "添加了定时任务";
                break;
            case 618:
                nodeId = "删除了任务";
                break;
            case 620:
                nodeId = "添加了设备任务";
                break;
            case 621:
                nodeId = "添加了任务组";
                break;
            case 622:
                nodeId = "删除了任务组";
                break;
            case 623:
                nodeId = "删除了设备任务";
                break;
            case 624:
                nodeId = "修改了定时任务设备";
                break;
            case 625:
                nodeId = "修改了定时任务组";
                break;
            // Codes that only deviceCodeString handles, such as 220, 605 and 626, fall through to
            // here and yield null.
            default:
                nodeId = null;
                break;
        }
        return nodeId;
    }

    //操作码对应的本地化描述，edp 为 "0" 时部分操作取关闭/撤防文案
    public final String deviceCodeString(String deviceACtionCode, String edp) {
        String nodeId;
        // Each phrase is read through the static MyApplication.applicationContext at call time.
        // That field must already be non-null, or calling getString on it throws
        // NullPointerException, and the text follows whichever locale the resources resolve to at
        // that moment. A non-numeric code throws NumberFormatException, and an unlisted code
        // returns null.
        switch (Integer.valueOf(deviceACtionCode)) {

            //控制light
            case 220:
                // edp matters only for codes 220, 2791 and 626. The test is "0".equals(edp), so
                // null or any value other than "0" picks the second string. Example: ("220","0")
                // gives R.string.closed, while ("220","1") or ("220",null) gives R.string.opened.
                nodeId = "0".equals(edp) ? MyApplication.applicationContext.getString(R.string.closed) : MyApplication.applicationContext.getString(R.string.opened);//关闭了/打开了
                break;

            //温控器
            case 2741:
                nodeId = MyApplication.applicationContext.getString(R.string.Locked_the_thermostat);//"把温控器锁定了
                break;
            case 2742:
                nodeId = MyApplication.applicationContext.getString(R.string.Unlocked_the_thermostat);//"把温控器解锁了
                break;
            case 276:
                nodeId = MyApplication.applicationContext.getString(R.string.Set_the_temperature_of_the_thermostat);//"设置了温控器温度
                break;

            case 277:
                nodeId = MyApplication.applicationContext.getString(R.string.Thermostat_mode_set);//"设置了温控器模式
                break;
            case 278:
                nodeId = MyApplication.applicationContext.getString(R.string.Set_the_thermostat_wind_speed);//"设置了温控器风速
                break;

            //中央空调
            case 2591:
                // Central air conditioning on and off still use two separate codes here rather
                // than the edp flag.
                nodeId = MyApplication.applicationContext.getString(R.string.Opened_central_air_conditioning);//"打开了中央空调
                break;
            case 2592:
                nodeId = MyApplication.applicationContext.getString(R.string.Central_air_conditioner_turned_off);//"关闭了中央空调
                break;

            case 260:
                nodeId = MyApplication.applicationContext.getString(R.string.Central_air_conditioning_temperature);//"设置了中央空调温度
                break;
            case 261:
                nodeId = MyApplication.applicationContext.getString(R.string.Central_air_conditioning_mode);//"设置了中央空调模式
                break;
            case 262:
                nodeId = MyApplication.applicationContext.getString(R.string.Central_air_conditioning_wind_speed);//"设置了中央空调风速
                break;

            //声光报警器
            case 2791:
                // Only 2791 is listed for the alarm, and edp "0" switches it to the turned-off
                // text; 2792, which deviceCodeString2 maps to the off phrase, returns null in this
                // method.
                nodeId = "0".equals(edp) ? MyApplication.applicationContext.getString(R.string.Sound_and_light_alarm_is_turned_off) : MyApplication.applicationContext.getString(R.string.Sound_and_light_alarm);//"打开了声光报警器
                break;

            // 晾衣架
            case 233:
                nodeId = MyApplication.applicationContext.getString(R.string.Set_the_status_of_the_clothes_hanger);//"设置晾衣架状态
                break;

            //网关
            case 218:
                nodeId = MyApplication.applicationContext.getString(R.string.Modify_the_gateway_name_to);//"把网关名字修改成
                break;
            case 219:
                nodeId = MyApplication.applicationContext.getString(R.string.Reset_the_gateway);//"重置了网关
                break;

            /////////网关////////////

            case 232:
                nodeId = MyApplication.applicationContext.getString(R.string.Upgraded_gateway);//"升级了网关
                break;
            //门锁
            case 207:
                nodeId = MyApplication.applicationContext.getString(R.string.unlock);//"开锁
                break;
            case 202:
                nodeId = MyApplication.applicationContext.getString(R.string.Change_the_device_name_to);//"把设备名字修改成
                break;
            case 217:
                nodeId = MyApplication.applicationContext.getString(R.string.Get_gateway_information);//"获取网关信息
                break;

            //设备的操作
            case 215://0开电动窗帘 1 是关电动窗帘（指令方案）
                nodeId = MyApplication.applicationContext.getString(R.string.Set_the_degree_of_device_switch);//"设置了设备开关程度
                break;
            case 201:
                nodeId = MyApplication.applicationContext.getString(R.string.Device_removed);//"删除了设备
                break;
            case 200://add外部添加
            case 237:
                nodeId = MyApplication.applicationContext.getString(R.string.Added_device);//"添加了设备
                break;

            ////////////////场景提醒/////////////////////////////
            //添加场景提醒
            case 6081:
                // 6082 maps to the modified-room text here, while deviceCodeString2 gives a
                // different phrase for the same code.
                nodeId = MyApplication.applicationContext.getString(R.string.Created_a_room);//"创建了房间
                break;
            case 6082:
                nodeId = MyApplication.applicationContext.getString(R.string.Modified_the_room);//"修改了房间
                break;
            case 6091:
                nodeId = MyApplication.applicationContext.getString(R.string.Deleted_the_room);//"删除了房间
                break;
            case 6092:
                nodeId = MyApplication.applicationContext.getString(R.string.Deleted_room_equipment);//"删除了房间设备
                break;
            case 6051:
                nodeId = MyApplication.applicationContext.getString(R.string.Scene_device_deleted);//删除了场景设备
                break;
            case 626:
                // A single arming code: edp "0" picks the disarmed text and anything else the
                // armed text, where deviceCodeString2 instead expects 6262 or 6261.
                nodeId = "0".equals(edp) ? MyApplication.applicationContext.getString(R.string.Set_the_disarming_success) : MyApplication.applicationContext.getString(R.string.Set_arming_success);//设置撤防成功/设置布防成功
                break;

            //场景开关
            case 263:
                nodeId = MyApplication.applicationContext.getString(R.string.Bind_the_scene_switch_to_the_device);//"把场景开关绑定了设备
                break;
            case 264:
                nodeId = MyApplication.applicationContext.getString(R.string.Bind_the_scene_switch_to_the_scene);//"把场景开关绑定了场景
                break;
            case 266:
                nodeId = MyApplication.applicationContext.getString(R.string.Removed_the_device_bound_to_the_scene_switch);//"删除了场景开关绑定的设备
                break;

            // 场景
            case 603:
            // This case and its neighbours, from 603 down to 6151, all collapse into one
            // created-scene text, so the sensor, scene, timer, device and group task distinctions
            // made by deviceCodeString2 do not show in this output.
            case 615:
            case 616:
            case 617:
            case 620:
            case 621:
            case 6151:
                nodeId = MyApplication.applicationContext.getString(R.string.Created_a_scene);//创建了场景
                break;
            case 604:
                nodeId = MyApplication.applicationContext.getString(R.string.Triggered_the_scene);//"触发了场景
                break;
            // All three task and group deletion codes share the scene-deleted text.
            case 618:
            case 622:
            case 623:
                nodeId = MyApplication.applicationContext.getString(R.string.Scene_deleted);//删除了场景
                break;
            // Scene rename (606), timer-task edits (624, 625) and task modification (6152) all map
            // to the modified-scene text, whereas deviceCodeString2 gives 606 a rename phrase.
            case 606:
            case 624:
            case 625:
            case 6152:
                nodeId = MyApplication.applicationContext.getString(R.string.Modified_the_scene);//"修改了场景
                break;
            case 611:
                nodeId = MyApplication.applicationContext.getString(R.string.Modified_the_room_name);//"修改了房间名字
                break;
            // 605 appears only in this method and gives the same text as 6051.
            case 605://删除了场景设备
                nodeId = MyApplication.applicationContext.getString(R.string.Scene_device_deleted);
                break;
            //红外宝
            case 239:
                nodeId = MyApplication.applicationContext.getString(R.string.Matched_remote_control_device);//匹配了遥控设备
                break;
            case 241:
                nodeId = MyApplication.applicationContext.getString(R.string.Added_infrared_treasure_learning_button);//添加了红外宝学习键
                break;
            case 243:
                nodeId = MyApplication.applicationContext.getString(R.string.Deleted_all_infrared_treasure_learning_keys);//删除了所有红外宝学习键
                break;
            case 246:
                nodeId = MyApplication.applicationContext.getString(R.string.Updated_the_infrared_treasure_code_library);//更新了红外宝码库
                break;
            // Codes 2201, 2202, 2792, 6261 and 6262, which only deviceCodeString2 lists, end here
            // as null.
            default:
                nodeId = null;
                break;
        }

        return nodeId;
    }
}
