package com.talvator.smart.presenter.presenter_interface;

import android.support.annotation.NonNull;

import com.talvator.smart.user.bean.bean.HomeMemberNicknameParams;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;

/**
 * Invite, edit or remove a home member.
 */
public interface HomeMemberEditPresenterIF {

    /**
     * Changes the nickname, then the permission; either may be null.
     */
    void updateHomeMemberNickname(HomeMemberNicknameParams params, HomeMemberPermissionParams homeMemberPermissionParams);

    /**
     * Changes only the member's permission, without changing the nickname.
     */
    void updateHomeMemberPermission(HomeMemberPermissionParams params);

    /**
     * Adds the member described by params.
     */
    void addHomeMember(HomeMemberParams params);

    /**
     * Removes member memberId from home homeId. Neither may be null.
     */
    void deleteHomeMember(@NonNull String homeId, @NonNull String memberId);
}
