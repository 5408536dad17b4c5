/*
 * Declares the home operations of the user cloud: creating, reading and updating homes, managing
 * members and invitations, binding gateways, reading records, syncing device operation records and
 * managing camera push entries. Every method returns void and reports through a callback, most of
 * them an OnResultCallback, while member lists, records, device operations and camera push info
 * have their own callback types. Two listener kinds, for homes and for home members, are added and
 * removed in pairs. Most identifiers are marked @NonNull, but the device-operation and camera-push
 * calls carry no annotations.
 */
package com.talvator.smart.user.api.api_if;

import android.support.annotation.NonNull;

import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.DeviceOperationFilterParam;
import com.talvator.smart.user.bean.bean.HomeMemberNicknameParams;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnCameraPushInfoCallback;
import com.talvator.smart.user.callback.OnDeviceOperationCallback;
import com.talvator.smart.user.callback.OnHomeListener;
import com.talvator.smart.user.callback.OnHomeMemberListener;
import com.talvator.smart.user.callback.OnHomeMembersCallback;
import com.talvator.smart.user.callback.OnHomeRecordsCallback;
import com.talvator.smart.user.callback.OnResultCallback;

import java.io.File;
import java.util.List;

/**
 * Home, member, gateway-binding, record and camera-push calls of the user cloud (App.Home.*).
 */
public interface HomeRequestIF {

    /**
     * Takes no home data, unlike createHomeWithHomeInfo, which passes a filled User.HomeInfo.
     */
    void createHome(@NonNull OnResultCallback callback);

    void updateHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback callback);

    void getHomeInfoList(@NonNull OnResultCallback callback);

    void getHomeInfo(@NonNull String homeId, @NonNull OnResultCallback callback);

    /**
     * Remove a member listener through unRegisterHomeMemberListener with the same instance.
     */
    void registerHomeMemberListener(OnHomeMemberListener listener);

    void unRegisterHomeMemberListener(OnHomeMemberListener listener);

    void registerHomeListener(OnHomeListener listener);

    void unRegisterHomeListener(OnHomeListener listener);

    void createHomeWithHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback callback);

    void updateHomePic(String homeId, File picFile, @NonNull OnResultCallback callback);

    /**
     * The bindId and bindStr pair names the gateway and homeId names the home it is bound to;
     * unBindGateway takes the same three values.
     */
    void bindGatewayLink(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId, @NonNull OnResultCallback callback);

    void unBindGateway(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId, @NonNull OnResultCallback callback);

    /**
     * duration is a plain int passed alongside the home id.
     */
    void getHomeInviteCode(@NonNull String homeId, int duration, @NonNull OnResultCallback callback);

    /**
     * Takes only the invite code; no home id is passed.
     */
    void addHomeMemberWithQrCode(@NonNull String invitecode, @NonNull OnResultCallback callback);

    void addHomeMember(@NonNull HomeMemberParams params, @NonNull OnResultCallback callback);

    void deleteHome(@NonNull String homeId, @NonNull OnResultCallback callback);

    void getHomeMemberList(@NonNull String homeId, @NonNull OnHomeMembersCallback callback);

    /**
     * objectId selects the member within the given home; transferHome uses the same pair.
     */
    void deleteHomeMember(@NonNull String homeId, @NonNull String objectId, @NonNull OnResultCallback callback);

    void updateHomeMemberNickname(@NonNull HomeMemberNicknameParams homeMemberNickname, @NonNull OnResultCallback callback);

    void updateHomeMemberPermission(@NonNull HomeMemberPermissionParams homeMemberPermission, @NonNull OnResultCallback callback);

    void quitHome(@NonNull String homeId, @NonNull OnResultCallback callback);

    void transferHome(@NonNull String homeId, @NonNull String objectId, @NonNull OnResultCallback callback);

    void getHomeRecord(@NonNull List<String> homeIds, HomeRecordParams params, @NonNull OnHomeRecordsCallback callback);

    void setInviteStatusWithMember(@NonNull String homeId, @NonNull int option, @NonNull OnResultCallback callback);

    /**
     * Uploads records of the DeviceOperation type; getDeviceOperations reads them back filtered by
     * a DeviceOperationFilterParam.
     */
    void setDeviceOperations(List<DeviceOperation> operations, OnResultCallback callback);

    void getDeviceOperations(DeviceOperationFilterParam filterParam, OnDeviceOperationCallback callback);

    void getCameraPush(String homeId, OnCameraPushInfoCallback callback);

    /**
     * appsn is a boxed Integer, so the signature allows null.
     */
    void addCameraPush(String homeId, Integer appsn, OnResultCallback callback);

    void deleteCameraPush(String homeId, Integer appsn, OnResultCallback callback);
}
