/*
 * Turns the view's requests into device SDK and user SDK calls for the view's uuid, and hands
 * every answer back through CentralAirListViewIF without keeping any results itself. The unit
 * count comes two ways: inside the controller object, from getAllCentralAirList or from the
 * floor-heating and fresh-air reads that share one callback, and as a pushed attribute through
 * onNumberListener once getAllCentralNumberRecord has registered it. The only state is
 * isListening, so the listener is registered at most once per presenter, even after
 * unRegisterDevListener. Names are read and written with the view's bind id and password.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.CentralConditionerBean;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.CentralConditionerStatesResponse;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.presenter.presenter_interface.CentralAirListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.CentralAirListViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Indoor units of a central air conditioner, floor heating or fresh-air gateway: the unit count,
 * the unit names kept on the cloud (one per unit, in unit order) and all-on / all-off. Device
 * errors reach the view tagged DEVICE_API_ERROR, user service errors USER_API_ERROR.
 */
public class CentralAirListPresenter extends Base implements CentralAirListPresenterIF {

    /**
     * The tag goes as the second argument of onFailure after the error code, so the view can tell
     * which SDK failed; the SDK's message is only logged.
     */
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    /**
     * Passed to the view's onSuccess once setAirconditionInfo answers; no result data comes with
     * it.
     */
    public static final String SAVE_NAME_SUCCESS = "com.talvator.SAVE_NAME_SUCCESS";

    private CentralAirListViewIF centralAirListViewIF;

    /**
     * Set on the first getAllCentralNumberRecord and never cleared, so later calls do not add the
     * listener again.
     */
    private boolean isListening = false;

    public CentralAirListPresenter(CentralAirListViewIF centralAirListViewIF) {
        this.centralAirListViewIF = centralAirListViewIF;
    }

    /**
     * Passes the unit count (cluster 0, attribute 0x400A) the view's controller reports.
     */
    private OnCentralAirConditionerListener onNumberListener = new OnCentralAirConditionerListener() {
        @Override
        public void onDeviceSize(NoticeBean noticeBean) {
            // The listener gets notices for every device, so it keeps only those of the view's
            // uuid for cluster 0x0000 and attribute 0x400A.
            if (centralAirListViewIF.uuid().equals(noticeBean.getUuid())
                    && noticeBean.getCid() == 0x0000 && noticeBean.getAid() == 0x400A) {
                // The value is read as hex: "0C" gives 12 units. A value that is not hex makes
                // parseInt throw NumberFormatException.
                centralAirListViewIF.recordDeviceSum(Integer.parseInt(noticeBean.getValue(), 16));
            }
        }

        // The listener interface requires these callbacks; each one here ignores its notice.
        @Override
        public void onTemp(List<NoticeBean> bean) {
        }

        @Override
        public void onLocalTemperature(List<NoticeBean> bean) {
        }

        @Override
        public void onMode(List<NoticeBean> bean) {
        }

        @Override
        public void onSpeed(List<NoticeBean> bean) {
        }

        @Override
        public void onStatus(List<NoticeBean> bean) {
        }

        @Override
        public void onAntifreezeStatus(NoticeBean model) {
        }

        @Override
        public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
        }

        @Override
        public void onOnlineStatus(NoticeBean noticeBean, int online) {
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {
        }
    };

    /**
     * The controller entry of the view's device, or the first one when none matches.
     */
    @Override
    public void getAllCentralAirList() {
        // When no entry matches the view's uuid, the first entry is used. A null or empty list
        // reaches the view as a null bean.
        TalvaTorSdk.getDeviceInstance().getCentralAirConditioners(centralAirListViewIF.uuid(), new OnCentralAirConditionerCallback() {
            @Override
            public void onSuccess(List<CentralConditionerBean> list) {
                CentralConditionerBean bean = null;
                if (list != null) {
                    for (CentralConditionerBean conditionerBean : list) {
                        if (centralAirListViewIF.uuid().equals(conditionerBean.getUuid())) {
                            bean = conditionerBean;
                            break;
                        }
                    }
                    if (bean == null && list.size() > 0) {
                        bean = list.get(0);
                    }
                }
                centralAirListViewIF.getAllCentralAirListSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getCentralAirConditioners...onError: " + errorCode + "..." + errorMsg);
                // Only the error code reaches the view, with the device tag in place of the SDK
                // message.
                centralAirListViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    @Override
    public void getAllCentralNumberRecord() {
        // Checked before registering so that repeated calls do not hand the same listener to the
        // SDK twice.
        if (!isListening) {
            isListening = true;
            TalvaTorSdk.getDeviceInstance().registerDevListener(onNumberListener);
        }
    }

    @Override
    public void unRegisterDevListener() {
        // Removes onNumberListener but leaves isListening true, so a later
        // getAllCentralNumberRecord on this presenter does not register again.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onNumberListener);
    }

    /**
     * The floor-heating and fresh-air gateways answer with the same controller object, unit count
     * included, so the view handles them like the air conditioner list.
     */
    private OnCentralConditionerStatesCallback onAllStates = new OnCentralConditionerStatesCallback() {
        @Override
        public void onSuccess(CentralConditionerStatesResponse response) {
            // A null response becomes a null controller, the same thing getAllCentralAirList
            // passes on for an empty list.
            centralAirListViewIF.getAllCentralAirListSuccess(response == null ? null : response.getDev());
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LogUtils.e(TAG, "allStates...onError: " + errorCode + "..." + errorMsg);
            centralAirListViewIF.onFailure(errorCode, DEVICE_API_ERROR);
        }
    };

    @Override
    public void getCentralFloorHeatingAllStates() {
        // Both gateway reads share onAllStates, so the callback alone does not show which read
        // answered.
        TalvaTorSdk.getDeviceInstance().getCentralFloorHeatingAllStates(centralAirListViewIF.uuid(), onAllStates);
    }

    @Override
    public void getCentralFreshAirPanelAllStates() {
        TalvaTorSdk.getDeviceInstance().getCentralFreshAirPanelAllStates(centralAirListViewIF.uuid(), onAllStates);
    }

    @Override
    public void setCentralAirConditionerStatus(int airSum, int status) {
        List<ChildDevice> childDevices = new ArrayList<>();
        // Builds one child entry per unit id, all with the same value. For example, airSum 3 and
        // status 1 give ids 0, 1 and 2, each set to 1. An airSum of 0 or less sends an empty list.
        for (int i = 0; i < airSum; i++) {
            childDevices.add(new ChildDevice().setChilddeviceid(i).setValue(status));
        }
        // The wait dialog goes up before the request. onSuccess dismisses it before showing the
        // success toast.
        centralAirListViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerStatus(centralAirListViewIF.uuid(), childDevices, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                centralAirListViewIF.dismissAwaitDialog();
                centralAirListViewIF.showToast(centralAirListViewIF.getContext().getResources().getString(R.string.request_succeed));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "setCentralAirConditionerStatus...onError: " + errorCode + "..." + errorMsg);
                centralAirListViewIF.onFailure(errorCode, DEVICE_API_ERROR);
            }
        });
    }

    /**
     * An empty list when no names are saved yet, so the view saves its default names.
     */
    @Override
    public void getCentralListName() {
        // The user service needs the view's bind id and password along with the device uuid. Its
        // errors are tagged USER_API_ERROR.
        TalvaTorSdk.getUserInstance().getAirconditionInfo(centralAirListViewIF.bingId(), centralAirListViewIF.bingPassword(), centralAirListViewIF.uuid(), new OnAirConditionCallback() {
            @Override
            public void onSuccess(List<String> airconditionInfos) {
                // The names are positional, so index i is the name of unit i.
                centralAirListViewIF.getAllAirNameInfo(airconditionInfos == null ? new ArrayList<String>() : airconditionInfos);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getAirconditionInfo...onError: " + errorCode + "..." + errorMsg);
                centralAirListViewIF.onFailure(errorCode, USER_API_ERROR);
            }
        });
    }

    @Override
    public void saveCentralAllName() {
        // Sends whatever nameList returns at the moment of the call. The view's names must be in
        // place before this is called.
        TalvaTorSdk.getUserInstance().setAirconditionInfo(centralAirListViewIF.bingId(), centralAirListViewIF.bingPassword(), centralAirListViewIF.uuid(),
                centralAirListViewIF.nameList(), new OnResultCallback() {
                    @Override
                    public void onSuccess(String... result) {
                        centralAirListViewIF.onSuccess(SAVE_NAME_SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.e(TAG, "setAirconditionInfo...onError: " + errorCode + "..." + errorMsg);
                        centralAirListViewIF.onFailure(errorCode, USER_API_ERROR);
                    }
                });
    }
}
