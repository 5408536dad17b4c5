package com.talvator.smart.presenter.presenter_interface;

/**
 * Scene action picker. The screen reads the devices the home screen holds and the lamp states
 * itself, so it calls nothing here.
 */
public interface ExecutionActionPresenterIF {
}
