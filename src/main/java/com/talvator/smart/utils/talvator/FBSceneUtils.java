/*
 * Turns a scene item's linkage condition into a localized, readable status text. The single static
 * method branches on the item's device id, and for id 1026 also on its zone type. It then maps
 * conditionValue1 to string resources, and for some ids it also reads the boolean flags and
 * conditionValue2. The method keeps no state. Any code or value without a matching case yields an
 * empty string.
 */
package com.talvator.smart.utils.talvator;

import android.content.Context;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.bean.SmartScenesItemBean;

public class FBSceneUtils {


    /**
     * Used as the log tag when a device id or zone type has no matching case.
     */
    private static String TAG = FBSceneUtils.class.getSimpleName();

    public static String getDeviceStatusStringForLinkage(Context context, SmartScenesItemBean scenesItemBean) {
        // Stays empty when no case matches, including a known device id whose condition value has
        // no mapping, so callers must handle "".
        String statusString = "";

        int deviceId = scenesItemBean.getDeviceId();
        // The outer switch picks the text rules by device id; ids not listed fall to the default
        // that logs.
        switch (deviceId) {
            case 10://门锁
                int lockState = scenesItemBean.getConditionValue1();
                // Only values 1 and 2 produce text; any other lock value leaves the result empty.
                switch (lockState) {
                    case 1:
                        statusString = context.getResources().getString(R.string.bottomDialog_When_unlocking);
                        break;
                    case 2:
                        statusString = context.getResources().getString(R.string.bottomDialog_When_locked);
                        break;
                }
                break;
            case 1026://传感器
                int sensorType = scenesItemBean.getZoneType();
                // Sensors under device id 1026 are told apart by zone type, not device id.
                switch (sensorType) {
                    case 40: //SOS紧急按钮
                    case 44: //智能烟感
                        // Zone types 40 and 44 share one rule: value 1 gives the alarm text and
                        // any other value gives nothing.
                        int value = scenesItemBean.getConditionValue1();
                        if (value == 1) {
                            statusString = context.getResources().getString(R.string.alarm);
                        }
                        break;
                    case 32769:
                    case 43:
                        // Zone types 32769 and 43 produce the leakage text only for value 1.
                        int sensorValue = scenesItemBean.getConditionValue1();
                        if (sensorValue == 1) {
                            statusString = context.getResources().getString(R.string.leakage);
                        }
                        break;
                    case 21: //智能门磁
                        int value1 = scenesItemBean.getConditionValue1();
                        // Value 0 maps to the closed text and 1 to the turned-on text.
                        switch (value1) {
                            case 0:
                                statusString = context.getResources().getString(R.string.bottomDialog_When_closed);
                                break;
                            case 1:
                                statusString = context.getResources().getString(R.string.bottomDialog_When_turned_on);
                                break;
                        }
                        break;
                    case 42//智能水浸
                            : {
                        // The braces scope value2 to this case; 0 maps to the no-water text and 1
                        // to the have-water text.
                        int value2 = scenesItemBean.getConditionValue1();
                        switch (value2) {
                            case 0:
                                statusString = context.getResources().getString(R.string.not_water);
                                break;
                            case 1:
                                statusString = context.getResources().getString(R.string.have_water);
                                break;
                        }
                    }
                    break;
                    case 13://旧红外
                        int isTrigger =  scenesItemBean.getConditionValue1();
                        // Value 0 shares its "no one passes" text with zone type 32770, and value
                        // 1 uses the plain after-passing text.
                        switch (isTrigger) {
                            case 0:
                                statusString = context.getResources().getString(R.string.bottomDialog_When_no_one_passes);
                                break;
                            case 1:
                                statusString = context.getResources().getString(R.string.bottomDialog_After_passing);
                                break;
                        }
                        break;
                    case 32770:
                        int type = scenesItemBean.getConditionValue1();
                        // Unlike zone type 13, this type tells values 1 and 2 apart with two
                        // after-passing texts.
                        switch (type) {
                            case 0:
                                statusString = context.getResources().getString(R.string.bottomDialog_When_no_one_passes);
                                break;
                            case 1:
                                statusString = context.getResources().getString(R.string.bottomDialog_After_passing_1);
                                break;
                            case 2:
                                statusString = context.getResources().getString(R.string.bottomDialog_After_passing_2);
                                break;
                        }
                        break;
                    default:
                        // Unknown zone types are logged and the result stays empty.
                        Log.e(TAG, "showBottomDialog: zoneType " + scenesItemBean.getZoneType());
                        break;
                }
                break;
            case 770://温湿度传感器
            case 777://智能温湿度传感器
                // A flag equal to 1 means "less than"; any other value, including 0, means
                // "greater than".
                boolean isLowTempT = scenesItemBean.getConditionBoolValue1() == 1;
                // The stored value is a hundredth of a degree and integer division drops the
                // fraction, e.g. 2550 / 100 = 25 gives Temperature + greater_than + "25°C", and
                // -250 / 100 = -2.
                int tempValue = scenesItemBean.getConditionValue1() / 100;
                String speakTextT = context.getResources().getString(R.string.Temperature) + (isLowTempT ? context.getResources().getString(R.string.less_than) : context.getResources().getString(R.string.greater_than)) + tempValue + "°C";
                // The humidity clause is added only when the second flag is nonzero; 1 means less
                // than, and any other nonzero value means greater than.
                if (scenesItemBean.getConditionBoolValue2() != 0) {
                    boolean isLowTempH = scenesItemBean.getConditionBoolValue2() == 1;
                    // Same hundredths scaling as temperature, e.g. 6080 / 100 = 60 gives "60%".
                    int tempValueH = scenesItemBean.getConditionValue2() / 100;
                    speakTextT = speakTextT + context.getResources().getString(R.string.and)
                            + context.getResources().getString(R.string.Humidity) + (isLowTempH ? context.getResources().getString(R.string.less_than) : context.getResources().getString(R.string.greater_than)) + tempValueH + "%";
                }
                statusString = speakTextT;
                break;
            case 512://智能插座
                int isOpen = scenesItemBean.getConditionValue1();
                // Value 0 maps to the close text and 1 to the open text; other values stay empty.
                switch (isOpen) {
                    case 0:
                        statusString = context.getResources().getString(R.string.close);
                        break;
                    case 1:
                        statusString = context.getResources().getString(R.string.open);
                        break;
                }
                break;
            case 262://光照传感器
                boolean isLessThan = scenesItemBean.getConditionBoolValue1() == 1;
                // The value is used unscaled, e.g. 300 with flag 0 gives Illuminance +
                // greater_than + "300Lux".
                int value = scenesItemBean.getConditionValue1();
                statusString = context.getResources().getString(R.string.Illuminance) + (isLessThan ? context.getResources().getString(R.string.less_than) : context.getResources().getString(R.string.greater_than)) + value + "Lux";
                break;
            default:
                // Unknown device ids are logged and an empty string is returned.
                Log.e(TAG, "showBottomDialog: deviceId " + scenesItemBean.getDeviceId());
                break;
        }
        return statusString;
    }


}
