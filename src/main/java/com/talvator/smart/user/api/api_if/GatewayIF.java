/*
 * Declares gateway-level settings calls and the gateway listener registry. Infrared-repeater and
 * air-conditioner calls address one device by the bindid, bindstr and uuid triple, while the icon
 * and settings calls name no gateway at all. Two listener types each have their own register and
 * unregister overloads.
 */
package com.talvator.smart.user.api.api_if;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.SettingInfoBean;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnGatewayListener;
import com.talvator.smart.user.callback.OnGroupIconCallback;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.callback.OnSceneIconCallback;
import com.talvator.smart.user.callback.OnSettingInfoCallback;
import com.talvator.smart.user.callback.OnWeChatGatewayListener;

import java.util.List;

/**
 * Per-gateway settings kept in the user cloud (App.Gateway.*: room and scene icons, infrared
 * and air-conditioner codes, settings) and the gateway listeners.
 */
public interface GatewayIF {

    /**
     * Returns only OnGatewayListener instances; OnWeChatGatewayListener registrations are not of
     * this element type.
     */
    List<OnGatewayListener> getGatewayListener();

    /**
     * The overload is chosen at compile time by the argument's declared type, so a WeChat listener
     * must be removed through the matching overload.
     */
    void registerGatewayListener(OnWeChatGatewayListener mListener);

    void unRegisterGatewayListener(OnWeChatGatewayListener mListener);

    void registerGatewayListener(OnGatewayListener listener);

    void unRegisterGatewayListener(OnGatewayListener listener);

    /**
     * The bindid, bindstr and uuid values together identify the device whose stored codes are
     * read.
     */
    void getInfraredRepeaterInfos(String bindid, String bindstr, String uuid, OnInfraredRepeaterCallback callback);

    void setInfraredRepeaterInfo(String bindid, String bindstr, String uuid, List<InfraredRepeaterInfoBean> infraredInfos, OnResultCallback callback);

    void getGroupIcons(OnGroupIconCallback callback);

    void getSceneIcons(OnSceneIconCallback callback);

    /**
     * Takes the whole list of room icons in one call rather than one icon at a time.
     */
    void setGroupIcon(List<GroupPicBean> groupInfos, OnResultCallback callback);

    void setSceneIcon(List<ScenePicBean> sceneInfos, OnResultCallback callback);

    void getAirconditionInfo(String bindId, String bindStr, String uuid, OnAirConditionCallback callback);

    /**
     * Air-conditioner data travels as a list of plain strings, not as beans like the infrared
     * info.
     */
    void setAirconditionInfo(String bindId, String bindStr, String uuid, List<String> airconditionInfos, OnResultCallback callback);

    void getSettingInfo(OnSettingInfoCallback callback);

    /**
     * This is the only setter here that reports through OnBaseCallback instead of
     * OnResultCallback.
     */
    void setSettingInfo(SettingInfoBean infoBean, OnBaseCallback callback);
}
