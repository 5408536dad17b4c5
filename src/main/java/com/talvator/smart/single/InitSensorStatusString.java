/*
 * Supplies display strings for alarm and presence sensors: per-type phrases for the triggered and
 * idle states, shared voltage and tamper phrases, and a static rule for whether a sensor's status
 * is shown with a time. initSensorStatusString writes the type-specific phrases into fields of the
 * singleton before packing them into the returned array, so those fields carry over between calls.
 */
package com.talvator.smart.single;

import android.content.Context;

import com.talvator.smart.R;

public class InitSensorStatusString {

    private static final String TAG = "InitSensorStatusString";
    private static InitSensorStatusString instance;

    private InitSensorStatusString() {

    }

    /**
     * Lazy double-checked creation; because the instance is shared, the phrase fields below are
     * shared by every caller too.
     */
    public static InitSensorStatusString getInstance() {
        if (instance == null) {
            synchronized (InitSensorStatusString.class) {
                if (instance == null) {
                    instance = new InitSensorStatusString();
                }
            }
        }
        return instance;
    }


    /**
     * These start empty and are only overwritten by matching cases, never reset. A type not in the
     * switch returns the phrases from the previous call, and open_2 is set only for type 32770, so
     * it keeps that text for later types.
     */
    private String open = "";
    private String open_2 = "";
    private String close = "";

    //13:人体感应器 (人在不在型)
    //21:门磁感应器
    //32769: CO浓度感应器
    //32770:有人无人
    //42: 水浸传感器
    //43: 燃气传感器
    //40: 烟雾传感器
    //44: 紧急按钮
    public String[] initSensorStatusString(Context context, int deviceType) {
        // The voltage and tamper phrases are read for every type, including types the switch
        // ignores.
        String voice_Low = context.getResources().getString(R.string.sensor_Tamper_exception);
        String voice_Low_Normal = context.getResources().getString(R.string.sensor_Tamper_normal);
        String sensor_Low_voltage = context.getResources().getString(R.string.sensor_Low_voltage);
        String sensor_Normal_voltage = context.getResources().getString(R.string.sensor_Normal_voltage);
        switch (deviceType) {
            case 13://人体感应器 (人在不在)
                open = context.getResources().getString(R.string.sensor_Someone_passed);
                close = context.getResources().getString(R.string.sensor_unmanned);
                break;
            case 42://"水浸传感器"
                open = context.getResources().getString(R.string.sensor_water_on);
                close = context.getResources().getString(R.string.sensor_water_off);
                break;
            case 40://烟雾传感器
                open = context.getResources().getString(R.string.Smoke);
                close = context.getResources().getString(R.string.No_smoke);
                break;
            case 43://"燃气传感器"
                open = context.getResources().getString(R.string.sensor_gas_no);
                close = context.getResources().getString(R.string.sensor_gas_off);
                break;
            case 32770://有人无人传感器
                open = context.getResources().getString(R.string.sensor_Someone_passed_1);
                open_2 = context.getResources().getString(R.string.sensor_Someone_passed_2);
                close = context.getResources().getString(R.string.sensor_unmanned);

                break;
            case 32769://CO浓度传感器
                open = context.getResources().getString(R.string.Carbon_monoxide_leak);
                close = context.getResources().getString(R.string.Normal_carbon_monoxide);
                break;
            case 44:
                open = context.getResources().getString(R.string.Emergency_alarm);
                close = context.getResources().getString(R.string.Emergency_normal);
                break;
            case 21:
                open = context.getResources().getString(R.string.sensor_Door_magnet_is_open);
                close = context.getResources().getString(R.string.sensor_Door_magnet_is_off);
                break;

        }

        // Positional result: 0 triggered, 1 idle, 2 sensor_Normal_voltage, 3 sensor_Low_voltage, 4
        // sensor_Tamper_normal, 5 sensor_Tamper_exception, 6 the second presence phrase.
        // Reordering changes what each index means.
        return new String[]{open, close, sensor_Normal_voltage, sensor_Low_voltage, voice_Low_Normal, voice_Low, open_2};

    }

    /**
     * 判断传感器状态，给前端提供依据 显示的时候是否展示时间
     *
     * @param deviceType 传感器类型
     * @return 返回时间显示的Model  1.正常显示  2.不显示
     */
    public static int showStatus(int deviceType) {
        // The default of 1 also covers 13, 42, 21 and 32770, whose cases only break; types 44, 43,
        // 40 and 32769 give 2. Example: showStatus(40) returns 2, and showStatus(99) returns 1.
        int dealModel = 1;

        switch (deviceType) {
            case 13:
            case 42:
            case 21://门磁感应器
            case 32770:
                break;
            case 44:
            case 43:
            case 40://烟雾传感器
            case 32769:

                dealModel = 2;
                break;

            default:
                break;
        }

        return dealModel;
    }

}
