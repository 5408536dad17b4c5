/*
 * Plugs the air-conditioner key set into the shared infrared remote screen: it reports device type
 * 1, which goes into each control command and scene event, and lists the keys the grid shows,
 * sending each tapped key number as it is.
 */
package com.talvator.smart.view.activity.device.infrared;

import com.talvator.smart.R;
import com.talvator.smart.bean.StudyKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Air-conditioner remote of an infrared repeater (infrared device type 1).
 */
public class AirControlActivity extends BaseInfraredRemoteActivity {

    /**
     * Keys of the air-conditioner code library. A scene step shows key 1 as "off" and any other
     * key as "on".
     */
    public static final int KEY_POWER_OFF = 1;
    public static final int KEY_POWER_ON = 2;
    public static final int KEY_TEMPERATURE_UP = 3;
    public static final int KEY_TEMPERATURE_DOWN = 4;
    public static final int KEY_MODE = 5;
    public static final int KEY_WIND_SPEED = 6;

    @Override
    public int infraredDeviceType() {
        return 1;
    }

    @Override
    protected List<StudyKeyBean> remoteKeys(boolean sceneMode) {
        List<StudyKeyBean> keys = new ArrayList<>();
        keys.add(new StudyKeyBean(getString(R.string.open), KEY_POWER_ON));
        keys.add(new StudyKeyBean(getString(R.string.close), KEY_POWER_OFF));
        // A scene step holds only on or off, so in scene mode the grid stops at these two keys;
        // temperature, mode and wind keys appear only for direct control.
        if (!sceneMode) {
            keys.add(new StudyKeyBean(getString(R.string.remote_temperature_up), KEY_TEMPERATURE_UP));
            keys.add(new StudyKeyBean(getString(R.string.remote_temperature_down), KEY_TEMPERATURE_DOWN));
            keys.add(new StudyKeyBean(getString(R.string.air_mode_button), KEY_MODE));
            keys.add(new StudyKeyBean(getString(R.string.air_wind_speed_button), KEY_WIND_SPEED));
        }
        return keys;
    }
}
