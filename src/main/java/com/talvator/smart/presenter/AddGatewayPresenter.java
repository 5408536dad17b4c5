package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.AddGatewayPresenterIF;
import com.talvator.smart.view.view_interface.BingGatewayViewIF;

/**
 * Presenter of the add-gateway screen. The screen opens the scan screen, which binds the gateway
 * (ScanPresenter), so there is no request to make here.
 */
public class AddGatewayPresenter extends Base implements AddGatewayPresenterIF {

    private BingGatewayViewIF bingGatewayViewIF;

    /**
     * Only stores the view; creating the presenter sends no request.
     */
    public AddGatewayPresenter(BingGatewayViewIF bingGatewayViewIF) {
        this.bingGatewayViewIF = bingGatewayViewIF;
    }
}
