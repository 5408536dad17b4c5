package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.user.bean.bean.User;

import java.util.List;

/**
 * Reply of the calls that add the account to a home (create, invite, scan); data.homeInfo[0] is that home.
 */
public class AddHomeResponse extends BaseResponse {
    /**
     * data and homeInfo stay null when the reply lacks those keys. Check both, and check that the
     * list is not empty, before reading homeInfo.get(0).
     */
    Data data;

    public Data getData() {
        return data;
    }

    public AddHomeResponse setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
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
