package com.talvator.smart.utils;

/**
 * Sorts devices by whether they can be controlled, from their ZigBee device id.
 */
public class JudgingControllableDeviceUtils {

    private JudgingControllableDeviceUtils() {
    }

    /**
     * True for devices that only report and cannot be switched: scene switches (0x0004), water
     * and electricity meters (0x0053), the illuminance sensor (0x0106), the repeater (0x0151),
     * temperature (0x0302), PM2.5 (0x0309) and environment (0x030a) sensors and the security
     * sensors (0x0402). Unknown ids count as not controllable.
     */
    public static boolean device(int deviceId) {
        // The ids listed here are the controllable ones and give false. Every other id, known or
        // unknown, gives true.
        switch (deviceId) {
            case 0x0000:
            case 0x0002:
            case 0x0009:
            case 0x000a:
            case 0x0051:
            case 0x0100:
            case 0x0101:
            case 0x010c:
            case 0x010d:
            case 0x0163:
            case 0x0200:
            case 0x0202:
            case 0x0204:
            case 0x0210:
            case 0x0220:
            case 0x0301:
            case 0x0303:
            case 0x0320:
            case 0x0340:
            case 0x0403:
                return false;
            default:
                return true;
        }
    }

    /**
     * True for devices a linkage can switch: every controllable device except the door lock
     * (0x000a), which is only opened with its password, and the IR blaster (0x0163), whose
     * actions are the keys of its remotes.
     */
    public static boolean deviceLinkage(int deviceId) {
        // device() counts both of these ids as controllable, so they have to be excluded before
        // its result is negated.
        if (deviceId == 0x000a || deviceId == 0x0163) {
            return false;
        }
        return !device(deviceId);
    }
}
