package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Drying rack screen: it supplies the device and the values to send, and shows the rack's states
 * and remaining times.
 */
public interface DryingRackViewIF extends ViewIF {

    /**
     * All states of the rack: motor operation, illumination, disinfection, drying, motor working
     * and air drying, then the remaining times of disinfection, drying and air drying. Values may
     * be null when the device leaves them out.
     */
    void getRunningTimeRemaining(Integer motorOperation, Integer illumination, Integer disinfection,
                                 Integer drying, Integer motorWorking, Integer airDrying,
                                 Integer disinfectionTime, Integer dryingTime, Integer airDryingTime);

    /**
     * A live work state of the rack, reported apart from the full state set.
     */
    void workStatusNotification(int status);

    String uuid();

    /**
     * The devices whose states are queried.
     */
    List<DeviceInfo> getDeviceInfoList();

    /**
     * Power state value of the device.
     */
    void getDeviceRunStatus(String value);

    /**
     * The device with the power value to set.
     */
    DeviceInfo setDeviceSwitchStatus();

    /**
     * The four switch values below are read for the function that dryType names.
     */
    int disinfectionSwitch();

    int dryingSwitch();

    int airDriedSwitch();

    int illuminationSwitch();

    /**
     * Which function setElectricClothesAirerStatus controls.
     */
    int dryType();

    void lightingStatusNotification(int status);

    void dryingStatusNotification(int status);

    void airDriedStatusNotification(int status);

    void disinfectionStatusNotification(int status);

    /**
     * These three remaining times are live reports. getRunningTimeRemaining delivers them all at
     * once.
     */
    void dryingStateRemainingTime(int time);

    void airDriedStateRemainingTime(int time);

    void disinfectionStateRemainingTime(int time);

    void online(int status);

    void updateName(String name);
}
