/*
 * Groups a home id, a member's account id and a new nickname; setters return this for chaining.
 * The id field is spelled objectId, while the other member beans spell it objectid, so code
 * copying between them must map the two names.
 */
package com.talvator.smart.user.bean.bean;

public class HomeMemberNicknameParams {
    String homeid;
    String objectId;
    String nickname;

    public String getHomeid() {
        return homeid;
    }

    public HomeMemberNicknameParams setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getObjectId() {
        return objectId;
    }

    public HomeMemberNicknameParams setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public HomeMemberNicknameParams setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}
