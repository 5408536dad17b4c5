package com.talvator.smart.user.callback;

/**
 * Changes to the members of a home made through this SDK. Called on the main thread.
 */
public interface OnHomeMemberListener {

    void addHomeMember(String homeId, String targetId);

    void deleteHomeMember(String homeId, String targetId);

    void onNickNameChanged(String homeId, String targetId, String nickname);

    /**
     * The general permission and the camera permission always arrive together, as the member's
     * current values.
     */
    void onPermissionChanged(String homeId, String targetId, int targetCurrentPermission, int cameraPermission);
}
