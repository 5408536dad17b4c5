package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.DeviceLinkPresenterIF;
import com.talvator.smart.view.view_interface.DeviceLinkViewIF;

/**
 * Presenter of a device page of the scene-switch binding tabs. The page lists the devices it is
 * given, so there is no request to make here.
 */
public class DeviceLinkPresenter extends Base implements DeviceLinkPresenterIF {

    private DeviceLinkViewIF deviceLinkViewIF;

    /**
     * The constructor only stores the view; nothing else happens here.
     */
    public DeviceLinkPresenter(DeviceLinkViewIF deviceLinkViewIF) {
        this.deviceLinkViewIF = deviceLinkViewIF;
    }
}
