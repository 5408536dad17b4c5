/*
 * Gives an infrared TV or set-top-box remote its device type and its ordered list of labelled key
 * codes. The device type comes from the launching intent in initBase. The list order is the
 * on-screen key order, and each StudyKeyBean pairs a label with one of the KEY_ codes below.
 */
package com.talvator.smart.view.activity.device.infrared;

import com.talvator.smart.R;
import com.talvator.smart.adapter.InfraredChildDeviceListRecycleAdapter;
import com.talvator.smart.bean.StudyKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * TV (infrared device type 2) or set-top-box (type 3) remote of an infrared repeater; the type
 * comes in the "com.talvator.device_type" extra.
 */
public class TVOrBOXRemoteControlActivity extends BaseInfraredRemoteActivity {

    /**
     * Keys of the TV and set-top-box code libraries; the digits 0 to 9 are KEY_DIGIT_0 + n.
     */
    public static final int KEY_POWER = 1;
    public static final int KEY_MUTE = 2;
    public static final int KEY_VOLUME_UP = 3;
    public static final int KEY_VOLUME_DOWN = 4;
    public static final int KEY_CHANNEL_UP = 5;
    public static final int KEY_CHANNEL_DOWN = 6;
    public static final int KEY_UP = 7;
    public static final int KEY_DOWN = 8;
    public static final int KEY_LEFT = 9;
    public static final int KEY_RIGHT = 10;
    public static final int KEY_OK = 11;
    public static final int KEY_MENU = 12;
    public static final int KEY_BACK = 13;
    public static final int KEY_HOME = 14;
    public static final int KEY_DIGIT_0 = 15;

    /**
     * Stays 2 (TV) until initBase reads the extra, which also falls back to 2 when it is absent.
     */
    int deviceType = 2;

    @Override
    protected void initBase() {
        super.initBase();
        // Runs after the base setup. Any value in the extra, not only 2 or 3, is kept as it is and
        // returned by infraredDeviceType.
        deviceType = getIntent().getIntExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_TYPE, 2);
    }

    @Override
    public int infraredDeviceType() {
        return deviceType;
    }

    @Override
    protected List<StudyKeyBean> remoteKeys(boolean sceneMode) {
        List<StudyKeyBean> keys = new ArrayList<>();
        keys.add(new StudyKeyBean(getString(R.string.remote_power), KEY_POWER));
        keys.add(new StudyKeyBean(getString(R.string.remote_mute), KEY_MUTE));
        keys.add(new StudyKeyBean(getString(R.string.remote_home), KEY_HOME));
        keys.add(new StudyKeyBean(getString(R.string.remote_volume_up), KEY_VOLUME_UP));
        keys.add(new StudyKeyBean(getString(R.string.remote_up), KEY_UP));
        keys.add(new StudyKeyBean(getString(R.string.remote_channel_up), KEY_CHANNEL_UP));
        keys.add(new StudyKeyBean(getString(R.string.remote_left), KEY_LEFT));
        keys.add(new StudyKeyBean(getString(R.string.remote_ok), KEY_OK));
        keys.add(new StudyKeyBean(getString(R.string.remote_right), KEY_RIGHT));
        keys.add(new StudyKeyBean(getString(R.string.remote_volume_down), KEY_VOLUME_DOWN));
        keys.add(new StudyKeyBean(getString(R.string.remote_down), KEY_DOWN));
        keys.add(new StudyKeyBean(getString(R.string.remote_channel_down), KEY_CHANNEL_DOWN));
        // Three keys a row: the digits 1 to 9 as on a keypad, then menu, 0 and back.
        for (int i = 1; i <= 9; i++) {
            // The code is KEY_DIGIT_0 plus the digit: "1" gets 16 and "9" gets 24. The digit codes
            // therefore run from 15 to 24, above KEY_HOME (14), and never clash with the other
            // keys.
            keys.add(new StudyKeyBean(String.valueOf(i), KEY_DIGIT_0 + i));
        }
        keys.add(new StudyKeyBean(getString(R.string.remote_menu), KEY_MENU));
        // Zero uses KEY_DIGIT_0 itself (15) but is added last but one so it sits under the 8,
        // between menu and back.
        keys.add(new StudyKeyBean("0", KEY_DIGIT_0));
        keys.add(new StudyKeyBean(getString(R.string.remote_back), KEY_BACK));
        return keys;
    }
}
