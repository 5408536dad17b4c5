// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push), which no registry serves: the push
// channel that can be turned on and off.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);
}
