package com.talvator.smart.view.view_interface;

import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;

import java.util.List;

/**
 * Remote list of an infrared repeater: the repeater and gateway it belongs to, its firmware
 * version and the remotes saved for it.
 */
public interface DeviceInfraredTreasureViewIF extends ViewIF {

    /**
     * Uuid of the repeater whose remotes are listed.
     */
    String UUID();

    String bingId();

    String password();

    /**
     * tag is InfraredChildDeviceListPresenter.GET_THE_INFRARED_VERSION_SUCCESS.
     */
    void getVersionSuccess(String version, String tag);

    /**
     * The remotes saved for this repeater.
     */
    void getInfrareListSuccess(List<InfraredRepeaterInfoBean> list);
}
