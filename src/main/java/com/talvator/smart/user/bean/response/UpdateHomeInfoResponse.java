/*
 * Carries the updated home inside a list of User.HomeInfo at getData().getHomeInfo(), the same
 * layout as the home info reply. The data object and the list are null until set, and setters
 * return their own object.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.User;

import java.util.List;

/**
 * App.Home.Homeinfoupdate reply; data.homeInfo[0].pic is the new picture URL.
 */
public class UpdateHomeInfoResponse extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public UpdateHomeInfoResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        /**
         * Check that the list is non-empty before reading index 0.
         */
        List<User.HomeInfo> homeInfo;

        public List<User.HomeInfo> getHomeInfo() {
            return homeInfo;
        }

        public Data setHomeInfo(List<User.HomeInfo> homeInfo) {
            this.homeInfo = homeInfo;
            return this;
        }
    }
}
