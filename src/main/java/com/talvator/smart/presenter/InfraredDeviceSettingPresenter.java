/*
 * Backs the infrared device settings page. It writes the view's parameter list back to the
 * repeater and reads all of its child devices. Each method takes an int type that only decides how
 * the result is reported, not what is requested. The repeater is identified by the view's
 * bingId(), bingPassword() and uuid().
 */
package com.talvator.smart.presenter;

import com.talvator.smart.presenter.presenter_interface.InfraredDeviceSettingPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.InfraredDeviceSettingViewIF;

import java.util.List;

/**
 * 设备设置的页面
 */

public class InfraredDeviceSettingPresenter implements InfraredDeviceSettingPresenterIF {

    //红外设备操作成功时回传的标识
    public static final String RENAME_INFRARED_DEVICE = "com.talvator.rename_infrared_device";
    /**
     * Success tags for saveInfraredDevice: type 1 yields RENAME_INFRARED_DEVICE, type 2 yields
     * DELETE_INFRARED_DEVICE.
     */
    public static final String DELETE_INFRARED_DEVICE = "com.talvator.delete_infrared_device";
    private InfraredDeviceSettingViewIF infraredDeviceSettingViewIF;

    public InfraredDeviceSettingPresenter(InfraredDeviceSettingViewIF infraredDeviceSettingViewIF) {
        this.infraredDeviceSettingViewIF = infraredDeviceSettingViewIF;
    }

    /**
     * 保存数据
     */
    @Override
    public void saveInfraredDevice(final int type) {
        // The whole prarmList() is sent whatever the type. On success, any type other than 1 or 2
        // matches no case, so the view gets no success callback.
        TalvaTorSdk.getUserInstance().setInfraredRepeaterInfo(infraredDeviceSettingViewIF.bingId(), infraredDeviceSettingViewIF.bingPassword(), infraredDeviceSettingViewIF.uuid(), infraredDeviceSettingViewIF.prarmList(), new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                switch (type) {
                    case 1:
                        infraredDeviceSettingViewIF.onSuccess(RENAME_INFRARED_DEVICE);
                        break;
                    case 2:
                        infraredDeviceSettingViewIF.onSuccess(DELETE_INFRARED_DEVICE);
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the SDK code and message are passed to the view unchanged.
                infraredDeviceSettingViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getAllInfraredDevice(final int type) {
        // The type is handed back unchanged along with the fetched list.
        TalvaTorSdk.getUserInstance().getInfraredRepeaterInfos(infraredDeviceSettingViewIF.bingId(), infraredDeviceSettingViewIF.bingPassword(), infraredDeviceSettingViewIF.uuid(), new OnInfraredRepeaterCallback() {
            @Override
            public void onSuccess(List<InfraredRepeaterInfoBean> list) {
                if (list != null) {
                    infraredDeviceSettingViewIF.getAllInfraredDevice(list, type);
                } else {
                    // A null list is reported as code "-1" with the same USER_API_ERROR tag used
                    // for SDK errors.
                    infraredDeviceSettingViewIF.onFailure("-1", InfraredChildDeviceListPresenter.USER_API_ERROR);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                infraredDeviceSettingViewIF.onFailure(errorCode, InfraredChildDeviceListPresenter.USER_API_ERROR);
            }
        });
    }
}
