package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.DeviceManuallyAddPresenterIF;
import com.talvator.smart.view.view_interface.DeviceManuallyAddViewIF;

/**
 * Presenter of the device category list. The screen only opens the series and search screens,
 * so there is no request to make here.
 */
public class DeviceManuallyAddPresenter extends Base implements DeviceManuallyAddPresenterIF {

    private DeviceManuallyAddViewIF deviceManuallyAddViewIF;

    /**
     * The constructor only stores the view; the screen itself opens the series and search screens.
     */
    public DeviceManuallyAddPresenter(DeviceManuallyAddViewIF deviceManuallyAddViewIF) {
        this.deviceManuallyAddViewIF = deviceManuallyAddViewIF;
    }
}
