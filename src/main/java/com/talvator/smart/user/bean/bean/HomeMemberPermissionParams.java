/*
 * Names one home member by home id and account id and carries the two permission levels to give
 * that member; setters return this, so all four are set in one chain.
 */
package com.talvator.smart.user.bean.bean;

public class HomeMemberPermissionParams {
    String homeid;
    String objectid;
    Integer permission;
    /**
     * Both this and permission are boxed, so either may stay null; copied into RequestBean, a null
     * one is left out of the request, since that bean omits null fields.
     */
    Integer camerapermission;

    public String getHomeid() {
        return homeid;
    }

    public HomeMemberPermissionParams setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public String getObjectid() {
        return objectid;
    }

    public HomeMemberPermissionParams setObjectid(String objectid) {
        this.objectid = objectid;
        return this;
    }

    public Integer getPermission() {
        return permission;
    }

    public HomeMemberPermissionParams setPermission(Integer permission) {
        this.permission = permission;
        return this;
    }

    public Integer getCamerapermission() {
        return camerapermission;
    }

    public HomeMemberPermissionParams setCamerapermission(Integer camerapermission) {
        this.camerapermission = camerapermission;
        return this;
    }
}
