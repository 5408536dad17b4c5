/*
 * Holds an int update status and a resource address with plain accessors and no checks.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * Firmware or app update information of a partner API reply.
 */
public class VersionBean implements Serializable {

    /**
     * If never set, updateStatus reads 0, the same as an explicit 0.
     */
    private int updateStatus;
    private String resourceUrl;

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
