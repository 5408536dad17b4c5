/*
 * Turns raw device identifiers (a device class, a device type, a model name and a credential
 * string) into an app-level numeric type code and a display name, and adds small hex and binary
 * helpers. getDeviceType does the mapping and returns it in the nested DeviceType holder.
 * bytes2HexString turns bytes into uppercase hex text. HexString2Int uses HexStr2Byte to turn a
 * four-digit hex status word into a bit array. isSwitchDevice checks an int against a fixed set of
 * codes. The class holds no state of its own, but every branch that loads a localized name reads
 * resources through TalvaTorSdk.getContext(), so that context must be available before such calls.
 */
package com.talvator.smart.utils;

import android.util.Log;

import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;

public class FbDeviceUtils {
    private static final String TAG = "FbDeviceUtils";
    static final int defZoneType = 0xff;

    /**
     * Chooses the result by deviceClass first, then by deviceType, by substrings of deviceName, or
     * by the credential suffix, depending on the branch. Any combination that no branch handles
     * keeps the starting values: type 1 and an empty name. Branches that call deviceName.contains
     * throw NullPointerException when deviceName is null.
     */
    public static DeviceType getDeviceType(int deviceClass, int deviceType, String deviceName, String Credentials) {
        DeviceType deviceTypeMode = new DeviceType();
        int type = 1;
        String defaultName = "";
        main:
        {
            // Only a credential longer than two characters gives up its last two characters. Null
            // input and strings of one or two characters all fall back to "0", so "11" alone
            // parses as zero, not 0x11.
            String cre = "0";
            if (Credentials != null) {
                if (Credentials.length() > 2) {
                    cre = Credentials.substring(Credentials.length() - 2, Credentials.length());//取最后两位
                }
            }

            // The suffix is read as hex, so "ABCD11" gives "11" and credent 17 (0x11). A suffix
            // that is not hex throws NumberFormatException before any mapping happens.
            int credent = Integer.parseInt(cre, 16);
            switch (deviceClass) {
                // Class 0 gets a name but keeps the default type 1.
                case 0x0:
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_0);
                    break;
                case 0x0002:
                    //开关类
                    switch (deviceType) {
                        // For one-gang devices the model name decides the result. ZSJ01 gives type
                        // 30 and ZSG01 gives type 35. Every other name keeps type 1 and only picks
                        // between two switch names.
                        case 0x0001:
                            if (deviceName.contains("ZSJ01")) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_valve);
                                type = 30;
                            } else if (deviceName.contains("ZSG01")) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_Gas_valve);
                                type = 35;
                            } else {
                                if (deviceName.contains("ZSW1G")) {
                                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_1);
                                } else {
                                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_0);
                                }
                            }
                            break;
                        // Credent chooses the name for the two-gang switch. A value other than
                        // 0x10 or 0x11 still gives type 2 but leaves the name empty, unlike the
                        // three-gang case below, which has a fallback name.
                        case 0x0002:
                            type = 2;
                            if (credent == 0x10) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_2_1);
                            } else if (credent == 0x11) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_2_2);
                            }
                            break;
                        case 0x0003:
                            type = 3;
                            if (credent == 0x10) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_3_1);
                            } else if (credent == 0x11) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_3_2);
                            } else if (credent == 0x12) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_3_3);
                            } else {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_3);
                            }
                            break;
                        // Four-gang switches ignore credent and always get the same name.
                        case 0x0004:
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_switch_4);
                            type = 4;
                            break;
                    }
                    break;
                case 0x0004:
                    //情景开关
                    switch (deviceType) {
                        case 0x0002:
                            if (credent == 0x01) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_Two_scene_switch1);
                            } else if (credent == 0x02) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_Two_scene_switch2);
                            }
                            type = 36;
                            break;
                        case 0x0003:
                            if (credent == 0x01) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_three_scene_switch1);
                            } else if (credent == 0x02) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_three_scene_switch2);
                            } else if (credent == 0x03) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_three_scene_switch3);
                            }
                            type = 50;
                            break;
                        case 0x0004:
                            if (credent == 0x01) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_four_scene_switch1);
                            } else if (credent == 0x02) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_four_scene_switch2);
                            } else if (credent == 0x03) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_four_scene_switch3);
                            } else if (credent == 0x04) {
                                defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_four_scene_switch4);
                            }
                            type = 5;
                            break;
                    }
                    break;
                case 0x0009:
                    //插座/移动插座/智能插座
                    if (deviceType == 0x0001) {
                        type = 6;
                        defaultName = "五孔插座";
                    } else if (deviceType == 0x0002) {
                        type = 7;
                        if (credent == 0x10) {
                            defaultName = "开关移动智能插座";
                        } else if (credent == 0x11) {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_smart_socket_usb);
                        } else {
                            defaultName = "移动智能插座";
                        }
                    } else {
                        type = 6;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_smart_socket_not_usb);
                    }
                    break;
                case 0x000a:
                    //门锁
                    type = 8;
                    defaultName = "门锁";
                    break;
                case 0x0051:
                    //带计量插座
                    type = 44;
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_metering_socket);
                    break;
                case 0x0053:
                    // Only deviceType 0x0102 (meters told apart by the WMT03 and WMT04 model
                    // strings) and 0x0000 are handled. Any other deviceType under this class keeps
                    // type 1 and the empty name.
                    if (deviceType == 0x0102) {
                        //水表/冷水表/热水表
                        if (deviceName.contains("WMT03")) {
                            type = 9;
                            defaultName = "冷水表";
                        } else if (deviceName.contains("WMT04")) {
                            type = 46;
                            defaultName = "热水表";
                        } else {
                            type = 49;
                            defaultName = "水表";
                        }
                    } else if (deviceType == 0x0000) {
                        type = 10;
                        defaultName = "电表";
                    }
                    break;
                case 0x0100:
                    //调光灯
                    type = 39;
                    defaultName = "调光灯";
                    break;
                case 0x0101:
                    //调光面板
                    type = 45;
                    defaultName = "调光面板";
                    break;
                case 0x0106:
                    //光照度传感器
                    type = 43;
                    defaultName = "光照度传感器";
                    break;
                case 0x0151:
                    type = 11;  //PA中继器
                    defaultName = "PA中继器";
                    break;
                // A "CUR" model name selects the panel variants (37 and 38); other names select
                // the motor and track variants (13 and 14). In the final else branch, type is
                // first set to 13 and then replaced by 37 when the name contains "CUR".
                case 0x0202:
                    //窗帘类/窗帘位置/轨道
                    if (deviceType == 0x0001) {
                        Log.e(TAG, "getDeviceType: 窗帘" + deviceName);
                        if (deviceName.contains("CUR")) {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_curtain_panel_single_track);
                            type = 37;
                        } else {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_Curtain_motor_track);
                            type = 13;
                        }
                    } else if (deviceType == 0x0002) {
                        if (deviceName.contains("CUR")) {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_curtain_panel_double_track);
                            type = 38;
                        } else {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_curtain_double_track);
                            type = 14;
                        }

                    } else {
                        type = 13;
                        if (deviceName.contains("CUR")) {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_curtain_panel_track);
                            type = 37;
                        } else {
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_curtain_track);
                        }
                    }
                    break;

                case 0x0210:
                    //彩灯
                    type = 15;
                    defaultName = "彩灯";
                    break;
                // The two case labels fall through to the same branch, so both classes give type
                // 16.
                case 0x0220:
                case 0x010c:
                    //色温灯
                    type = 16;
                    defaultName = "色温灯";
                    break;
                case 0x010d:
                    //灯带
                    type = 15;
                    defaultName = "灯带";
                    break;
                case 0x0200:
                    //彩灯200/推窗器
                    if (deviceType != 0x0002 && !deviceName.contains("WPD01")) {
                        type = 42;
                        defaultName = "彩灯200";
                    } else {
                        type = 41;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.Window_pusher);
                    }
                    break;
                case 0x0204:
                    //晾衣架
                    type = 40;
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.Drying_rack);
                    break;
                case 0x0302:
                    //温度传感器
                    type = 18;
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_sensor_temp);
                    break;
                case 0x0301:
                    //温控器
                    type = 17;
                    defaultName = "温控器";
                    break;
                case 0x0320:
                    //中央空调
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_central_air);
                    type = 29;
                    break;
                case 0x0402:
                    //安防传感器
                    if (deviceType == 13) {
                        type = 20;
                        defaultName = "人体传感器";
                    } else if (deviceType == 21) {
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_door_sensor);
                        type = 21;
                    } else if (deviceType == 0x0028) {
                        type = 22;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_smoke_detector);
                    } else if (deviceType == 0x002A) {
                        type = 23;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_water_leakage_sensor);
                    } else if (deviceType == 0x002B) {
                        type = 24;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_gas_leakage_sensor);
                    } else if (deviceType == 0x002C) {
                        type = 25;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_sos);
                    } else if (deviceType == 0x00E3) {
                        type = 26;
                        defaultName = "安防遥控器";
                    } else if (deviceType == 0x8001) {
                        type = 27;
                        defaultName = "一氧化碳传感器";
                    } else if (deviceType == 0x8002) {
                        type = 51;
                        defaultName = "红外幕帘";
                    }
                    break;
                case 0x0309:
                    type=31;
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_pm_2_5);
                    break;
                case 0x0303:
                    // The ZSW2H model string separates the three-button fresh-air panel (type 47)
                    // from the generic air panel (type 19).
                    if (deviceName.contains("ZSW2H")) {
                        type=47;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.Three_button_fresh_air_panel);
                    } else {
                        type=19;
                        defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_air_panel);
                    }
                    break;
                case 0x030a:
                    //智能环境探测器
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.Intelligent_environment_detector);
                    type=48;
                    break;
                case 0x0403:
                    //声光报警
                    type = 28;
                    defaultName = "声光报警器";
                    break;

                case 0x0340:
                    //VRV
                    switch (credent) {
                        case 0x08:
                            type = 52;
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_vrv_air_conditioner);
                            break;  //空调
                        case 0x09:
                            type = 53;
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_vrv_floor_heating);
                            break;  //地暖
                        case 0X0a:
                            type = 54;
                            defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_vrv_air_panel);
                            break;  //新风
                        default:
                            break;
                    }
                    break;
                case 0x0163:
                    //红外遥控器
                    type = 12;
                    defaultName = TalvaTorSdk.getContext().getResources().getString(R.string.device_IR_blaster);
                    break;
            }
        }

        // The holder is filled once, after the switch, so every path through the labeled block,
        // matched or not, returns a non-null name and a type.
        deviceTypeMode.setType(type);
        deviceTypeMode.setDefaultName(defaultName);

        return deviceTypeMode;
    }


    /**
     * Looks up a string resource by name in the "com.talvator.smart" package. getIdentifier returns
     * 0 if no such resource exists.
     */
    public static int getStringId(String name) {

        // Resolves the name against the fixed package string passed here, not against the
        // context's own package.
        return TalvaTorSdk.getContext().getResources().getIdentifier(name, "string", "com.talvator.smart");

    }

    /**
     * Convert byte[] to hex
     * string.这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     *
     * @param b byte[] data
     * @return hex string
     */
    public static String bytes2HexString(byte[] b) {
        // Appends one two-character uppercase pair per byte. Masking with 0xFF turns negative
        // bytes into 0–255, and the padding restores the leading zero. For example, {0x0A, (byte)
        // 0xFF} gives "0AFF". An empty array returns "", and a null array throws
        // NullPointerException.
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }

        return ret;
    }

    //返回值倒序
    static public int[] HexString2Int(String zone_status) {
        // The result always has 16 entries, least significant bit first. Entries above the highest
        // set bit stay 0 because the binary string has no leading zeros.
        int[] iStatus = new int[16];
        int count = 0;
        // Swaps the first two hex byte pairs, so the input is read low byte first. Only the first
        // four characters are used. Input shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String zone = zone_status.substring(2, 4) + zone_status.substring(0, 2);
        String binStr = HexStr2Byte(zone);
        // Walking the binary string from its end puts bit 0 at index 0. For example, "0180"
        // becomes "8001", which is 32769, with binary "1000000000000001", so iStatus[0] and
        // iStatus[15] are 1.
        for (int i = binStr.length() - 1; i >= 0; i--) {
            String subStr = binStr.substring(i, i + 1);
            iStatus[count++] = Integer.parseInt(subStr);
        }
        Log.e(TAG, "HexString2Int: ");

        return iStatus;
    }

    static public String HexStr2Byte(String zone_status) {
        String byteStr = null;
        // Only an empty string returns null. HexString2Int always passes four characters, so it
        // never reaches this case.
        if (zone_status.length() < 1)
            return null;
        // Four hex digits are at most 65535, which fits an int, so toBinaryString gives at most 16
        // digits. For example, "00FF" becomes "11111111".
        int iStatus = Integer.parseInt(zone_status, 16);
        byteStr = Integer.toBinaryString(iStatus);
        return byteStr;
    }

    private static byte toByte(char c) {
        byte b = (byte) "0123456789abcdef".indexOf(c);
        return b;
    }

    /**
     * The accepted values include codes that getDeviceType assigns as types: 2, 3 and 4 for the
     * multi-gang switches, 6 and 7 for sockets, 15 and 16 for lights, 28, 30, 35, 39 and 44. Any
     * other value returns false.
     */
    public static boolean isSwitchDevice(int deviceClass) {
        return deviceClass == 1 || deviceClass == 2 || deviceClass == 3 || deviceClass == 4
                || deviceClass == 6 || deviceClass == 7
                || deviceClass == 15 || deviceClass == 16 || deviceClass == 28 || deviceClass == 30
                || deviceClass == 35 || deviceClass == 39 || deviceClass == 44;
    }

    /**
     * Plain mutable holder with package-private fields. Until the setters are called, type is 0
     * and defaultName is null. getDeviceType always sets both before returning.
     */
    public static class DeviceType {
        int type;
        String defaultName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }
    }
}
