package com.talvator.smart.view.view_interface;

import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * Rename or delete a remote of an infrared repeater; the remotes are saved as one list on the
 * cloud.
 */
public interface InfraredDeviceSettingViewIF extends ViewIF {

    String bingId();

    String bingPassword();

    String uuid();

    /**
     * The edited list of all remotes to save.
     */
    List<InfraredRepeaterInfoBean> prarmList();

    /**
     * type tells which action, rename or delete, the returned list answers.
     */
    void getAllInfraredDevice(List<InfraredRepeaterInfoBean> list, int type);
}
