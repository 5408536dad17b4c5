package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.ExecutionActionPresenterIF;
import com.talvator.smart.view.view_interface.ExecutionViewIF;

/**
 * Presenter of the scene action picker. The screen takes the devices the home screen holds and
 * reads the lamp states itself, so there is no request to make here.
 */
public class ExecutionActionPresenter extends Base implements ExecutionActionPresenterIF {

    /**
     * Only stored; this presenter sends no request and makes no call on the view.
     */
    private ExecutionViewIF executionViewIF;

    public ExecutionActionPresenter(ExecutionViewIF executionViewIF) {
        this.executionViewIF = executionViewIF;
    }
}
