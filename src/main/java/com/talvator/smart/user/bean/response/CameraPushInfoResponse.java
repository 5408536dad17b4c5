/*
 * Nests a list of push targets in a data object under the base reply. Callers go through
 * getData(), then getCamerapushinfo(), then each CameraPushInfo's getters, checking for null at
 * each level because nothing here fills in a default. Every setter returns its own object, so
 * values can be chained.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

import java.util.List;

/**
 * App.Home.GetCameraPush reply: the push targets registered for a home's cameras.
 */
public class CameraPushInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public CameraPushInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        List<CameraPushInfo> camerapushinfo;

        public List<CameraPushInfo> getCamerapushinfo() {
            return camerapushinfo;
        }

        public Data setCamerapushinfo(List<CameraPushInfo> camerapushinfo) {
            this.camerapushinfo = camerapushinfo;
            return this;
        }
    }

    /**
     * One push target: the home id, appsn and a push option. pushoption is a boxed Integer, so it
     * may be null and must be checked before it is unboxed to an int.
     */
    public static class CameraPushInfo {
        String homeid;
        String appsn;
        Integer pushoption;

        public String getHomeid() {
            return homeid;
        }

        public CameraPushInfo setHomeid(String homeid) {
            this.homeid = homeid;
            return this;
        }

        public String getAppsn() {
            return appsn;
        }

        public CameraPushInfo setAppsn(String appsn) {
            this.appsn = appsn;
            return this;
        }

        public Integer getPushoption() {
            return pushoption;
        }

        public CameraPushInfo setPushoption(Integer pushoption) {
            this.pushoption = pushoption;
            return this;
        }
    }
}
