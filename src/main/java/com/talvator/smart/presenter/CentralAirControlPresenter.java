/*
 * Sends each control of a central unit through the SDK device instance, always addressing the
 * view's uuid and, for most calls, the view's child id; state reads come back through view
 * callbacks. The setters split in two: on/off and temperature report success to the view with the
 * value sent, while mode, speed, antifreeze and record calls only log their success. Child names
 * are held by the user service and are read and written as a whole list with the view's bingId,
 * bingPassword and uuid.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.CentralConditionerBean;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.CentralAirControlPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.CentralAirControlViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * One indoor unit of a central air conditioner, floor heating or fresh-air gateway. Device errors
 * reach the view tagged DEVICE_API_ERROR, errors of the name list on the user service
 * USER_API_ERROR. Live state arrives as device notices the screen listens to itself.
 */
public class CentralAirControlPresenter extends Base implements CentralAirControlPresenterIF {

    /**
     * Tags passed as the second argument of onFailure in place of the SDK message, so the view can
     * tell which service failed; the SDK message reaches only the log.
     */
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    /**
     * Passed to onSuccess once the whole name list is saved.
     */
    public static final String CENTRAL_AIR_CHILD_RENAME_SUCCESS = "com.talvator.central_air_child_rename_success";

    private CentralAirControlViewIF centralAirControlViewIF;

    public CentralAirControlPresenter(CentralAirControlViewIF centralAirControlViewIF) {
        this.centralAirControlViewIF = centralAirControlViewIF;
    }

    /**
     * Shared callback for setters with no visible result: success is only logged, and failure logs
     * the SDK message and sends the code with DEVICE_API_ERROR.
     */
    private OnDeviceResultCallback logResult(final String action) {
        return new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, action + "...onSuccess");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, action + "...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        };
    }

    /**
     * Wraps one ChildDevice for the view's current child id, the list form the status and
     * antifreeze setters take; value 1 with child 3 becomes a one-item list holding child 3 and
     * value 1.
     */
    private List<ChildDevice> childDevices(int value) {
        List<ChildDevice> childDevices = new ArrayList<>();
        childDevices.add(new ChildDevice().setChilddeviceid(centralAirControlViewIF.childDeviceId()).setValue(value));
        return childDevices;
    }

    @Override
    public void centralRecord(int childDeviceId) {
        // Uses the childDeviceId argument, not the view's current one, so it can address a unit
        // other than the one on screen.
        TalvaTorSdk.getDeviceInstance().reportCentralAirConditionerStates(centralAirControlViewIF.uuid(), childDeviceId, logResult("reportCentralAirConditionerStates"));
    }

    /**
     * Shows the stored state of the unit: on or off first (the view ignores the other values while
     * the unit is off), then the set temperature (stepped up), mode and wind speed.
     */
    @Override
    public void getSingleChildDeviceRecord(final int childDeviceId) {
        TalvaTorSdk.getDeviceInstance().getCentralAirConditionerStates(centralAirControlViewIF.uuid(), new OnCentralConditionerStatesCallback() {
            @Override
            public void onSuccess(CentralConditionerStatesResponse response) {
                CentralConditionerBean.ChildDevice childDevice = findChild(response, childDeviceId);
                if (childDevice == null) {
                    // A missing unit reports code -1 with DEVICE_API_ERROR, so the screen handles
                    // it like any device error.
                    centralAirControlViewIF.onFailure("-1", DEVICE_API_ERROR);
                    return;
                }
                // State is boxed; null or any value other than 1 is shown as off.
                if (childDevice.getState() != null && childDevice.getState() == 1) {
                    centralAirControlViewIF.openAirConditioningSuccess();
                } else {
                    centralAirControlViewIF.closeAirConditioningSuccess();
                }
                if (childDevice.getTemperature() != null) {
                    // false is passed as the isImmediately flag, the same flag setAirTemperature
                    // forwards from its caller.
                    centralAirControlViewIF.airTempValue(childDevice.getTemperature(), false);
                }
                if (childDevice.getMode() != null) {
                    centralAirControlViewIF.airModeValue(childDevice.getMode());
                }
                if (childDevice.getWindspeed() != null) {
                    centralAirControlViewIF.airSpeedValue(childDevice.getWindspeed());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getCentralAirConditionerStates...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    /**
     * The unit with this child id, or null when the reply has none.
     */
    private CentralConditionerBean.ChildDevice findChild(CentralConditionerStatesResponse response, int childDeviceId) {
        // A null at any level of the reply yields null, which the caller turns into the -1
        // failure.
        if (response == null || response.getDev() == null || response.getDev().getChilddevices() == null) {
            return null;
        }
        // Matching by id comes first; if no unit carries id 2 in a list of 4, the fallback below
        // returns the element at index 2, while -1 or 4 give null.
        List<CentralConditionerBean.ChildDevice> childDevices = response.getDev().getChilddevices();
        for (CentralConditionerBean.ChildDevice childDevice : childDevices) {
            // The null check comes first because comparing a null Integer with an int would fail
            // on unboxing.
            if (childDevice.getChilddeviceid() != null && childDevice.getChilddeviceid() == childDeviceId) {
                return childDevice;
            }
        }
        // Units without an id are in id order, as the floor-heating screen reads them.
        return childDeviceId >= 0 && childDeviceId < childDevices.size() ? childDevices.get(childDeviceId) : null;
    }

    @Override
    public void setAntifreezeStatus(int antifreeze) {
        // Sends the opposite of the value given for the view's current child: antifreeze 1 sends
        // 0, and any other value sends 1.
        TalvaTorSdk.getDeviceInstance().setAntifreezeStatus(centralAirControlViewIF.uuid(), childDevices(antifreeze == 1 ? 0 : 1), logResult("setAntifreezeStatus"));
    }

    @Override
    public void getCentralFloorHeatingAllStates() {
        // Passes the whole reply on unfiltered, with no child lookup as in
        // getSingleChildDeviceRecord; the fresh-air call below works the same way.
        TalvaTorSdk.getDeviceInstance().getCentralFloorHeatingAllStates(centralAirControlViewIF.uuid(), new OnCentralConditionerStatesCallback() {
            @Override
            public void onSuccess(CentralConditionerStatesResponse response) {
                centralAirControlViewIF.showCentralFloorHeatingAllStates(response);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getCentralFloorHeatingAllStates...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    @Override
    public void getCentralFreshAirPanelAllStates() {
        TalvaTorSdk.getDeviceInstance().getCentralFreshAirPanelAllStates(centralAirControlViewIF.uuid(), new OnCentralConditionerStatesCallback() {
            @Override
            public void onSuccess(CentralConditionerStatesResponse response) {
                centralAirControlViewIF.showCentralFreshAirPanelAllStates(response);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getCentralFreshAirPanelAllStates...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    @Override
    public void changeCentralAirStatus() {
        // Read once before the request, so the callback shows the state that was sent even if the
        // view's status changes while waiting.
        final int status = centralAirControlViewIF.status();
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerStatus(centralAirControlViewIF.uuid(), childDevices(status), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Any status other than 1 counts as closed.
                if (status == 1) {
                    centralAirControlViewIF.openAirConditioningSuccess();
                } else {
                    centralAirControlViewIF.closeAirConditioningSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setCentralAirConditionerStatus...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    /**
     * The new mode shows when the unit reports it.
     */
    @Override
    public void setAirMode() {
        // Mode and speed take the child id as a separate argument rather than a ChildDevice list,
        // and their result goes only to logResult.
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerMode(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(),
                centralAirControlViewIF.setMode(), logResult("setCentralAirConditionerMode"));
    }

    /**
     * The new wind speed shows when the unit reports it.
     */
    @Override
    public void setAirSpeed() {
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerSpeed(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(),
                centralAirControlViewIF.setSpeed(), logResult("setCentralAirConditionerSpeed"));
    }

    @Override
    public void setAirTemperature(final boolean isImmediately) {
        // Captured before sending, so the view is told the value that was actually requested.
        final int temperature = centralAirControlViewIF.setTemperature();
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerTemp(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(), temperature, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The temperature is confirmed only after the SDK succeeds; isImmediately is
                // passed through unchanged for the view to act on.
                centralAirControlViewIF.airTempValue(temperature, isImmediately);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setCentralAirConditionerTemp...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    @Override
    public void getAllAirChildName() {
        TalvaTorSdk.getUserInstance().getAirconditionInfo(centralAirControlViewIF.bingId(), centralAirControlViewIF.bingPassword(), centralAirControlViewIF.uuid(), new OnAirConditionCallback() {
            @Override
            public void onSuccess(List<String> airconditionInfos) {
                // A null reply becomes an empty list, so the view never receives null.
                centralAirControlViewIF.getAllAirChildName(airconditionInfos == null ? new ArrayList<String>() : airconditionInfos);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getAirconditionInfo...onError: " + errorCode + "..." + errorMsg);
                centralAirControlViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        });
    }

    @Override
    public void centralReName() {
        // Sends the view's whole name list in one request.
        TalvaTorSdk.getUserInstance().setAirconditionInfo(centralAirControlViewIF.bingId(), centralAirControlViewIF.bingPassword(), centralAirControlViewIF.uuid(),
                centralAirControlViewIF.nameList(), new OnResultCallback() {
                    @Override
                    public void onSuccess(String... result) {
                        centralAirControlViewIF.onSuccess(CENTRAL_AIR_CHILD_RENAME_SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.e(TAG, "setAirconditionInfo...onError: " + errorCode + "..." + errorMsg);
                        centralAirControlViewIF.onFailure(errorCode, USER_API_ERROR);
                    }
                });
    }
}
