/*
 * Turns the view's requests for one scene switch key into SDK calls and hands results or errors
 * back through the view interface, which supplies the key's uuid, the scene id and the device
 * lists on each call. Binding devices runs as a chain: first remove the devices the view marks for
 * unbinding, then add those it marks for binding, then report BIND_SUCCESS and read the binding
 * records again. A failing step stops the chain and passes its error code and message to the view.
 * Online and rename notices reach the view only for its own key, while registerDevListener is in
 * effect.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneSwitchBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.presenter.presenter_interface.SceneSwitchPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SceneSwitchViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a scene switch key (the view's uuid) to a scene or to devices; after each binding the
 * records are read again, so the view shows what the gateway keeps.
 */
public class SceneSwitchPresenter extends Base implements SceneSwitchPresenterIF, OnSwitchListener {

    /**
     * Success code handed to the view's onSuccess once a scene or device binding has gone through.
     */
    public static final String BIND_SUCCESS = "com.talvator.scene_switch_bind_success";

    private SceneSwitchViewIF sceneSwitchViewIF;

    public SceneSwitchPresenter(SceneSwitchViewIF sceneSwitchViewIF) {
        this.sceneSwitchViewIF = sceneSwitchViewIF;
    }

    @Override
    public void getSceneBingRecord() {
        TalvaTorSdk.getDeviceInstance().getSceneSwitchBindInfo(sceneSwitchViewIF.uuid(), new OnSceneSwitchCallback() {
            @Override
            public void onSuccess(List<SceneSwitchBean> linkRecords) {
                // A null reply becomes an empty list, so the view never gets null.
                sceneSwitchViewIF.getSceneBingRecordSuccess(linkRecords == null ? new ArrayList<SceneSwitchBean>() : linkRecords);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getSceneSwitchBindInfo...onError: " + errorCode + "..." + errorMsg);
                sceneSwitchViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void bindScene() {
        // Uses bound(), so a successful scene binding also reloads the records.
        TalvaTorSdk.getDeviceInstance().setSceneSwitchBindScene(sceneSwitchViewIF.uuid(), sceneSwitchViewIF.scenesId(), bound());
    }

    @Override
    public void bindDevices() {
        List<String> unbind = sceneSwitchViewIF.deleteDeviceUUIDList();
        // With nothing to remove, the delete call is skipped and the chain goes straight to
        // adding.
        if (unbind.isEmpty()) {
            linkDevices();
            return;
        }
        TalvaTorSdk.getDeviceInstance().deleteSceneSwitchBindDevices(sceneSwitchViewIF.uuid(), unbind, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Adding starts only after the removal succeeds, so a failed removal adds nothing.
                linkDevices();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "deleteSceneSwitchBindDevices...onError: " + errorCode + "..." + errorMsg);
                sceneSwitchViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void linkDevices() {
        List<String> bind = sceneSwitchViewIF.setDeviceUUIDList();
        // With nothing to add, bound() is fired directly with no results, so the view still gets
        // BIND_SUCCESS and fresh records; for example, only removals means delete, then reload.
        if (bind.isEmpty()) {
            bound().onSuccess();
            return;
        }
        TalvaTorSdk.getDeviceInstance().setSceneSwitchBindDevice(sceneSwitchViewIF.uuid(), bind, bound());
    }

    /**
     * A new callback is built for each bind; its success path ends in getSceneBingRecord, whose
     * own result or error also goes to the view.
     */
    private OnDeviceResultCallback bound() {
        return new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                sceneSwitchViewIF.onSuccess(BIND_SUCCESS);
                getSceneBingRecord();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "bind...onError: " + errorCode + "..." + errorMsg);
                sceneSwitchViewIF.onFailure(errorCode, errorMsg);
            }
        };
    }

    @Override
    public void registerDevListener() {
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unRegisterDevListener() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    /**
     * Switch state changes are not used on this screen.
     */
    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int onoff) {
    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int online) {
        // The view's uuid is the receiver of equals, so it must not be null; a notice for another
        // device or with a null uuid is ignored.
        if (sceneSwitchViewIF.uuid().equals(noticeBean.getUuid())) {
            sceneSwitchViewIF.online(online);
        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {
        if (sceneSwitchViewIF.uuid().equals(uuid)) {
            sceneSwitchViewIF.onDevInfoUpdateName(uuid, name);
        }
    }
}
